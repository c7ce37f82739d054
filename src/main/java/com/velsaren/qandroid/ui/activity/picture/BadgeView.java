/*
 * Draws a rounded text badge with a fixed background color. When it has a target, it rewires the
 * view tree so the badge sits over that view or tab. The full constructor sets defaults: top-right
 * placement, 5 dp offsets and padding, bold white text. Then applyTo wraps the target in a
 * FrameLayout, and show builds the background and layout params and makes the badge visible.
 * isShown reports the shown flag rather than the view's real on-screen state.
 */
package com.velsaren.qandroid.ui.activity.picture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * TextView drawn as a small rounded badge over a target view or tab. It is shown at once, with or
 * without a target.
 */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        // The cast is needed because a bare null would match both the AttributeSet and TabWidget
        // three-argument constructors.
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, View target) {
        // A plain view target passes tab index 0, which applyTo only reads for a TabWidget.
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(Context context, TabWidget target, int tabIndex) {
        this(context, null, android.R.attr.textViewStyle, target, tabIndex);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    /**
     * Every other constructor ends here, so defaults set below apply to all badges.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle,
            View target, int tabIndex) {
        super(context, attrs, defStyle);

        this.context = context;
        this.target = target;
        anchorIndex = tabIndex;

        position = BadgeView.POSITION_TOP_RIGHT;
        // dipToPixels truncates, so 5 dp at density 1.5 gives 7 px rather than 7.5.
        horizontalOffset = dipToPixels(5);
        verticalOffset = horizontalOffset;
        badgeColor = BadgeView.BACKGROUND_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        // Both animations are static, so each new badge replaces the instances shared by all
        // badges.
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);

        shown = false;

        // With a target, the badge is first placed inside a wrapper. In either case it is shown
        // immediately.
        if (this.target != null) {
            // Wrapping happens before show, because show builds FrameLayout params that expect the
            // wrapper as parent.
            applyTo(this.target);
        }
        show();
    }

    /**
     * For a TabWidget, the target becomes the tab view at anchorIndex, and a full-size wrapper is
     * added inside that tab to hold the badge. For any other view, the wrapper takes the target's
     * slot in its parent, the target moves into the wrapper, and the badge is added after it.
     */
    private void applyTo(View target) {

        // The layout params and parent are read before any change, because removeView below
        // detaches the target.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(context);

        if (target instanceof TabWidget) {
            // The tab view must be a ViewGroup for the addView below, or the cast fails.
            target = ((TabWidget) target).getChildTabViewAt(anchorIndex);
            this.target = target;

            ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            // The badge stays hidden inside the wrapper until show makes it visible.
            this.setVisibility(View.GONE);
            container.addView(this);

        } else {
            // The target must have a ViewGroup parent; with no parent, indexOfChild throws.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);

            group.removeView(target);
            // Reusing the old index and layout params keeps the wrapper where the target was, at
            // its size.
            group.addView(container, index, lp);

            container.addView(target);

            this.setVisibility(View.GONE);
            // Added last, so the badge draws above the target inside the wrapper.
            container.addView(this);

            group.invalidate();
        }

    }

    private void show() {
        // A background already on the view is kept; otherwise one ShapeDrawable is built once and
        // cached in background.
        if (getBackground() == null) {
            if (background == null) {
                int radius = dipToPixels(8);
                // Eight radii, an x and y pair for each of the four corners, all 8 dp.
                background = new ShapeDrawable(new RoundRectShape(new float[] {
                        radius, radius, radius, radius, radius, radius, radius, radius }, null, null));
                background.getPaint().setColor(badgeColor);
            }

            setBackgroundDrawable(background);
        }

        @SuppressWarnings("deprecation")
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // For top-right, the gravity is RIGHT|TOP with top and right margins of 5 dp each, which
        // sets the badge in from that corner. An unknown position leaves the gravity unset and the
        // margins at zero.
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalOffset, verticalOffset, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalOffset, horizontalOffset, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalOffset, 0, 0, verticalOffset);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalOffset, verticalOffset);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            default:
                break;
        }

        setLayoutParams(lp);

        setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * Returns the flag set by show, not whether the view and its ancestors are actually visible.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    private static Animation showAnimation;
    private static Animation hideAnimation;

    private View target;
    private Context context;
    private ShapeDrawable background;

    private int badgeColor;
    private int position;

    private int horizontalOffset;
    private int verticalOffset;
    private boolean shown;
    private int anchorIndex;

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Used as badgeColor by every constructor; nothing in the class changes it.
     */
    private static final int BACKGROUND_COLOR = Color.parseColor("#CCFF0000");
}
