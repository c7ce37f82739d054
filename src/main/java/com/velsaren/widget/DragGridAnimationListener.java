/*
 * Keeps DragGrid's drag state in step with its move animation. Start marks the grid as animating.
 * The end of the tagged animation swaps the two items in the adapter and makes the target slot the
 * new origin and drag position.
 */
package com.velsaren.widget;

import android.view.animation.Animation;

import com.velsaren.qandroid.ui.fragment.home.community.CommunityAdapter;

final class DragGridAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    DragGridAnimationListener(DragGrid draggrid)
    {
        super();
        grid = draggrid;
    }

    public final void onAnimationStart(Animation animation)
    {
        grid.isAnimating = true;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationEnd(Animation animation)
    {
        // The animation is matched by its toString against animationTag, so when any other
        // animation ends, isAnimating stays set. The adapter must be a CommunityAdapter or this
        // cast throws.
        if(animation.toString().equalsIgnoreCase(grid.animationTag))
        {
            ((CommunityAdapter)grid.getAdapter()).swapItems(grid.originPosition, grid.targetPosition);
            grid.originPosition = grid.targetPosition;
            grid.dragPosition = grid.targetPosition;
            grid.isAnimating = false;
        }
    }

    private DragGrid grid;
}
