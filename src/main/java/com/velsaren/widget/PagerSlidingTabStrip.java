/*
 * A horizontally scrolling tab strip that follows a ViewPager. PageListener takes the pager's
 * callbacks, stores the selected page and fractional offset in fields shared with this class,
 * scrolls the strip to follow the current tab and requests a redraw. onDraw reads those same
 * fields to slide an indicator between neighbouring tabs and draws dividers between tabs.
 * TabClickListener turns a tab tap into a page change plus a tabSelectedListener call. The
 * selected index is written into a SavedState and read back on restore, which then clears and
 * restyles the tab container.
 */
package com.velsaren.widget;

import com.velsaren.qandroid.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * When the pager's adapter implements this, tabs are built as ImageButtons showing the
     * returned resource; since no position is passed, every tab gets the same icon.
     */
    public static interface IconProvider {
        int getIconResId();
    }

    /**
     * Page-change callback that writes the strip's selection fields directly, so onDraw and the
     * scroll position follow paging.
     */
    class PageListener implements ViewPager.OnPageChangeListener {

        private PagerSlidingTabStrip tabStrip = PagerSlidingTabStrip.this;

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            // position is the page left of the current scroll and positionOffset the fraction from
            // 0 to 1 toward the next; onDraw interpolates from both.
            tabStrip.selectedPosition = position;
            tabStrip.positionOffset = positionOffset;

            // Skipped while no tab views exist, because getChildAt(position) would return null.
            if (tabStrip.tabsContainer.getChildCount() > 0) {

                final int positionWidth = tabStrip.tabsContainer.getChildAt(position)
                        .getWidth();
                // Example: a 200px tab with offset 0.25 gives 50, so the strip scrolls to that
                // tab's left plus 50px.
                final int offset = (int) (positionWidth * positionOffset);

                if (tabStrip.tabCount != 0) {
                    final int oldX = tabStrip.tabsContainer.getChildAt(position).getLeft()
                            + offset;
                    // Comparing with lastScrollX avoids repeating scrollTo for the same x across
                    // consecutive callbacks.
                    if (oldX != tabStrip.lastScrollX) {
                        tabStrip.lastScrollX = oldX;
                        tabStrip.scrollTo(oldX, 0);
                    }
                }

                tabStrip.invalidate();
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Once paging settles, snap so the current tab's left edge is at the scroll origin,
            // dropping any fractional offset from the drag.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                final int currentPosition = tabStrip.viewPager.getCurrentItem();
                if (tabStrip.tabCount != 0) {
                    final int newX = tabStrip.tabsContainer.getChildAt(currentPosition)
                            .getLeft();
                    if (newX != tabStrip.lastScrollX) {
                        tabStrip.lastScrollX = newX;
                        tabStrip.scrollTo(newX, 0);
                    }
                }
            }
        }

        @Override
        public final void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.tabsContainer.getChildCount(); i++) {
                View child = (View) tabStrip.tabsContainer.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tab = (TextView) child;
                    // Selection is decided by the pager's current item, not the position argument;
                    // tabs that are not TextViews are left untouched.
                    if (i == tabStrip.viewPager.getCurrentItem()) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
                        tab.setSelected(true);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
                        tab.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Each tab gets its own instance holding that tab's index.
     */
    private class TabClickListener implements OnClickListener {
        private int position = 0;
        private PagerSlidingTabStrip tabStrip;

        public TabClickListener(PagerSlidingTabStrip tab, int position) {
            this.tabStrip = tab;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // setCurrentItem makes the pager report the change through its page-change listeners;
            // tabSelectedListener, when set, then receives the tapped index.
            tabStrip.viewPager.setCurrentItem(position);
            if (tabStrip.tabSelectedListener != null) {
                tabStrip.tabSelectedListener.a(position);
            }
        }
    }

    /**
     * Adds only the selected index to the base view state; writeToParcel and the Parcel
     * constructor must read and write in the same order.
     */
    static class SavedState extends BaseSavedState {
        int position;

        /**
         * Parcelable requires this public static CREATOR so the framework can rebuild instances
         * from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        /**
         * The byte parameter only gives SavedStateCreator a non-private constructor to call; its
         * value is never read.
         */
        SavedState(Parcel in, byte ignored) {
            this(in);
        }

        private SavedState(Parcel in) {
            // Super state is read first, matching writeToParcel, which writes it before the int.
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Used when saving; onSaveInstanceState assigns position right after.
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

    private static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, (byte) 0);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }

    /**
     * Makes the view focusable, gives it a click listener bound to its index and inserts it into
     * the container at that index, so tab order matches page order.
     */
    private void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener(this, position));
        LinearLayout.LayoutParams lp_tab = null;
        lp_tab.setMargins(0, 0, 0, 0);
        tabView.setLayoutParams(lp_tab);
        tabsContainer.addView(tabView, position, lp_tab);
    }

    /**
     * Resets every tab to unselected with no background, then re-selects only the tab at
     * selectedPosition; the re-select sits inside the TextView branch, so icon tabs stay
     * unselected.
     */
    private void updateTabStyles() {
        // Loops to tabCount, so tabCount must not exceed the container's child count.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);

            v.setSelected(false);
            v.setBackgroundResource(0);

            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
                // Style 0 is Typeface.NORMAL on the default family, clearing any bold left from
                // earlier selection.
                tab.setTypeface(null, 0);

                if (i == selectedPosition) {
                    v.setSelected(true);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
                }
            }
        }
    }

    protected PagerSlidingTabStrip() {
        super(null);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or before any tabs exist, since the code below
        // indexes into tabsContainer.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        Paint rectPaint = new Paint();
        Paint dividerPaint = new Paint();

        rectPaint.setColor(0);

        // draw underline across all tabs
        canvas.drawRect(0, height, tabsContainer.getWidth(), height, rectPaint);

        rectPaint.setColor(0);

        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(selectedPosition);
        // The indicator spans the current tab exactly unless a page drag is in progress.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates
        // between current and next tab
        if (positionOffset > 0f && selectedPosition < (tabCount - 1)) {

            // Only reached with a nonzero offset and a next tab present, so selectedPosition + 1
            // stays in range.
            View nextTab = tabsContainer.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear interpolation: offset 0.4, current tab 0–200, next 200–360 gives left
            // 0.4*200+0.6*0 = 80 and right 0.4*360+0.6*200 = 264.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
                    * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
                    * lineRight);
        }

        canvas.drawRect(lineLeft, height, lineRight, height, rectPaint);

        // draw divider
        dividerPaint.setColor(0);
        // A divider at the right edge of each tab except the last, so n tabs get n - 1 lines.
        for (int i = 0; i < (tabCount - 1); i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), 0, tab.getRight(), height, dividerPaint);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {

        // The cast expects the state produced by onSaveInstanceState; the unwrapped super state is
        // passed up to the base class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Set before updateTabStyles runs below, since it decides which tab is marked selected.
        this.selectedPosition = savedState.position;
        requestLayout();

        // set up tabs
        tabsContainer.removeAllViews();
        tabCount = 0;

        View tabView = null;

        for (int i = 0; i < tabCount; i++) {
            // The adapter's type picks the tab view: an ImageButton with the IconProvider icon, or
            // a centred single-line TextView whose title needs getPageTitle(i) to be non-null.
            if (viewPager.getAdapter() instanceof IconProvider) {

                int icon = ((IconProvider) viewPager.getAdapter()).getIconResId();

                tabView = new ImageButton(getContext());
                ((ImageButton) tabView).setImageResource(icon);

                addTab(i, tabView);
            } else {
                String title = viewPager.getAdapter().getPageTitle(i).toString();
                tabView = new TextView(getContext());
                ((TextView) tabView).setText(title);
                ((TextView) tabView).setGravity(Gravity.CENTER);
                ((TextView) tabView).setSingleLine();
                addTab(i, tabView);
            }
        }

        updateTabStyles();

        // Registers a TabStripLayoutListener holding this strip on the view tree observer, so it
        // is called on later global layout passes.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The base state is wrapped so onRestoreInstanceState can unwrap it and hand it back to
        // the superclass.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = selectedPosition;
        return savedState;
    }

    /**
     * Holds the tab views in page order; PageListener, onDraw and updateTabStyles all index into
     * it by page number.
     */
    private LinearLayout tabsContainer;
    private ViewPager viewPager;

    /**
     * onDraw and updateTabStyles loop to this count, and PageListener treats 0 as having no tab to
     * scroll to.
     */
    int tabCount;

    /**
     * selectedPosition is written by PageListener and restore and read when drawing and styling;
     * lastScrollX caches the last scrollTo target.
     */
    int selectedPosition, lastScrollX;

    /**
     * Fraction from 0 to 1 of the way from selectedPosition toward the next page.
     */
    private float positionOffset;

    /**
     * Called by TabClickListener with the tapped tab's index whenever it is non-null.
     */
    public ActionBarDrawerToggle.b tabSelectedListener;

    public ViewPager.OnPageChangeListener pageChangeListener;

    static {
        int[] ATTRS = new int[] { android.R.attr.textSize,
                android.R.attr.textColor };
    }
}
