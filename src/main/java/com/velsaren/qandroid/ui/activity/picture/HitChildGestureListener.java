/*
 * Gesture callbacks for a HitChildLinearLayout. Every down event is claimed, so a GestureDetector
 * driving this listener goes on to see the rest of the gesture. A single tap walks the layout's
 * children and then returns the base listener's result.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.graphics.Rect;
import android.view.MotionEvent;

final class HitChildGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{

    HitChildGestureListener(HitChildLinearLayout hitchildlinearlayout)
    {
        super();
        layout = hitchildlinearlayout;
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        return true;
    }

    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        int i = (int)motionevent.getX();
        int j = (int)motionevent.getY();
        Rect rect = new Rect();
        int k = layout.getChildCount();
        for(int l = 0; l < k; l++)
        {
            layout.getChildAt(l).getHitRect(rect);
            rect.contains(i, j);
        }

        return super.onSingleTapUp(motionevent);
    }

    private HitChildLinearLayout layout;
}
