/*
 * Provides integer tables for custom view attributes in Android's styleable form. Each int array
 * lists the attribute ids for one view or style. Each constant named Group_attribute gives that
 * attribute's position inside the array of the same group. Under that convention, the array is
 * passed to obtainStyledAttributes and the constant is the index into the resulting TypedArray.
 * Constants are written in name order, so their values, not their line order, give the slot. The
 * class holds only static data, and the arrays without an initializer at their declaration get
 * their values once in the static initializer.
 */
package com.velsaren.qandroid;

public final class R$styleable {
    /**
     * The four CircleImageView indices 0 to 3 match the four entries of the CircleImageView array.
     * border_width is slot 0 even though it is listed last, and border_color reads the second
     * entry.
     */
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_overlay_outer = 3;
    public static final int CircleImageView_border_width = 0;
    /**
     * CircularImageView indices run from 0 to 7 with no gaps, one for each entry of the
     * eight-element CircularImageView array below. borde is slot 0 and shadow is slot 7.
     */
    public static final int CircularImageView_borde = 0;
    public static final int CircularImageView_borde_color = 1;
    public static final int CircularImageView_borde_width = 2;
    public static final int CircularImageView_selector = 3;
    public static final int CircularImageView_selector_color = 4;
    public static final int CircularImageView_selector_stroke_color = 5;
    public static final int CircularImageView_selector_stroke_width = 6;
    public static final int CircularImageView_shadow = 7;
    /**
     * CircularProgressBar uses slots 0 to 4 of its five-entry array. progress is slot 0, and the
     * two width attributes sit at 3 and 4.
     */
    public static final int CircularProgressBar_background_progressbar_color = 2;
    public static final int CircularProgressBar_background_progressbar_width = 4;
    public static final int CircularProgressBar_progress = 0;
    public static final int CircularProgressBar_progressbar_color = 1;
    public static final int CircularProgressBar_progressbar_width = 3;
    /**
     * CleanableEditText indices cover 0 to 6, matching the seven entries of its array. inputType
     * is first and hintColor is last.
     */
    public static final int CleanableEditText_hint = 2;
    public static final int CleanableEditText_hintColor = 6;
    public static final int CleanableEditText_inputType = 0;
    public static final int CleanableEditText_maxLength = 3;
    public static final int CleanableEditText_textColor = 5;
    public static final int CleanableEditText_textGravity = 1;
    public static final int CleanableEditText_textSize = 4;
    /**
     * This group has one attribute, so its only index is 0.
     */
    public static final int CustomCircularImageViewTheme_circularImageViewStyle = 0;
    /**
     * PagerSlidingTabStrip indices fill 0 to 12, thirteen slots, the same count as the
     * pagerSlidingTabStrip list built in the static initializer. pstsIndicatorColor is slot 0 and
     * pstsTextAllCaps is slot 12.
     */
    public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
    public static final int PagerSlidingTabStrip_pstsItemWidth = 9;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
    public static final int PagerSlidingTabStrip_pstsSelectTextSize = 8;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 11;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 10;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 12;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    /**
     * PullToRefresh indices cover 0 to 18 exactly once each, matching the nineteen entries given
     * to the PullToRefresh field in the static initializer. ptrRefreshableViewBackground is slot 0
     * and ptrDrawableBottom is slot 18.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * RefreshView has a single attribute at slot 0.
     */
    public static final int RefreshView_type = 0;
    /**
     * RemoteImageView and ResImageView share their first two slots: roundCorner is 0 and noCache
     * is 1 in both groups, and the first two ids in their lists below are identical.
     */
    public static final int RemoteImageView_noCache = 1;
    public static final int RemoteImageView_roundCorner = 0;
    /**
     * ResImageView continues from there up to slot 10, eleven slots in all, with errorBgRes as the
     * last one.
     */
    public static final int ResImageView_autoLoad = 3;
    public static final int ResImageView_defaultBgRes = 8;
    public static final int ResImageView_defaultImgRes = 7;
    public static final int ResImageView_errorBgRes = 10;
    public static final int ResImageView_errorImgRes = 9;
    public static final int ResImageView_fadeIn = 4;
    public static final int ResImageView_imageUrl = 2;
    public static final int ResImageView_imgBoxHeight = 6;
    public static final int ResImageView_imgBoxWidth = 5;
    public static final int ResImageView_noCache = 1;
    public static final int ResImageView_roundCorner = 0;
    /**
     * RotateTextView and ScrollTextView each have one attribute at slot 0.
     */
    public static final int RotateTextView_degree = 0;
    public static final int ScrollTextView_lineSpacingExtra = 0;
    /**
     * SelectableRoundedImageView has eight slots, 0 to 7. The android_-prefixed scaleType is slot
     * 0, matching the one id in its list below that falls outside the run of larger ids. The sriv_
     * attributes take slots 1 to 7.
     */
    public static final int SelectableRoundedImageView_android_scaleType = 0;
    public static final int SelectableRoundedImageView_sriv_border_color = 6;
    public static final int SelectableRoundedImageView_sriv_border_width = 5;
    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 1;
    public static final int SelectableRoundedImageView_sriv_oval = 7;
    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 2;
    /**
     * StickyListHeadersListView has 25 slots. The 22 android_-prefixed names take 0 to 21 and line
     * up with the 22 smaller ids at the head of the StickyListHeadersListView array, whose entries
     * rise in value from first to last.
     */
    public static final int StickyListHeadersListView_android_cacheColorHint = 14;
    public static final int StickyListHeadersListView_android_choiceMode = 17;
    public static final int StickyListHeadersListView_android_clipToPadding = 8;
    public static final int StickyListHeadersListView_android_divider = 15;
    public static final int StickyListHeadersListView_android_dividerHeight = 16;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
    public static final int StickyListHeadersListView_android_listSelector = 9;
    public static final int StickyListHeadersListView_android_overScrollMode = 19;
    public static final int StickyListHeadersListView_android_padding = 1;
    public static final int StickyListHeadersListView_android_paddingBottom = 5;
    public static final int StickyListHeadersListView_android_paddingLeft = 2;
    public static final int StickyListHeadersListView_android_paddingRight = 4;
    public static final int StickyListHeadersListView_android_paddingTop = 3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
    public static final int StickyListHeadersListView_android_scrollbars = 6;
    public static final int StickyListHeadersListView_android_scrollingCache = 12;
    public static final int StickyListHeadersListView_android_stackFromBottom = 11;
    public static final int StickyListHeadersListView_android_transcriptMode = 13;
    /**
     * The three attributes without the android_ prefix come last, at 22, 23 and 24, matching the
     * three larger ids that end the array.
     */
    public static final int StickyListHeadersListView_hasStickyHeaders = 23;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
    public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
    /**
     * SwipeBackLayout uses slots 0 to 4. edge_size is 0, edge_flag is 1 and the three shadow
     * attributes take 2 to 4.
     */
    public static final int SwipeBackLayout_edge_flag = 1;
    public static final int SwipeBackLayout_edge_size = 0;
    public static final int SwipeBackLayout_shadow_bottom = 4;
    public static final int SwipeBackLayout_shadow_left = 2;
    public static final int SwipeBackLayout_shadow_right = 3;
    /**
     * SwitchButton has 21 slots, 0 to 20, the size of the switchButton list in the static
     * initializer. onDrawable is 0 and insetBottom is 20.
     */
    public static final int SwitchButton_animationVelocity = 14;
    public static final int SwitchButton_insetBottom = 20;
    public static final int SwitchButton_insetLeft = 17;
    public static final int SwitchButton_insetRight = 18;
    public static final int SwitchButton_insetTop = 19;
    public static final int SwitchButton_measureFactor = 16;
    public static final int SwitchButton_offColor = 11;
    public static final int SwitchButton_offDrawable = 1;
    public static final int SwitchButton_onColor = 10;
    public static final int SwitchButton_onDrawable = 0;
    public static final int SwitchButton_radius = 15;
    public static final int SwitchButton_thumbColor = 12;
    public static final int SwitchButton_thumbDrawable = 2;
    public static final int SwitchButton_thumbPressedColor = 13;
    public static final int SwitchButton_thumb_height = 9;
    public static final int SwitchButton_thumb_margin = 3;
    public static final int SwitchButton_thumb_marginBottom = 5;
    public static final int SwitchButton_thumb_marginLeft = 6;
    public static final int SwitchButton_thumb_marginRight = 7;
    public static final int SwitchButton_thumb_marginTop = 4;
    public static final int SwitchButton_thumb_width = 8;
    /**
     * WaveView has three slots: center_point is 0, max_radius is 1 and length is 2.
     */
    public static final int WaveView_center_point = 0;
    public static final int WaveView_length = 2;
    public static final int WaveView_max_radius = 1;
    /**
     * Lower-case group names sort after all upper-case ones. autoScrollHeight uses slots 0 to 2 of
     * its three-entry array.
     */
    public static final int autoScrollHeight_animDuration = 1;
    public static final int autoScrollHeight_padding = 0;
    public static final int autoScrollHeight_scrollDuration = 2;
    /**
     * dragger_layout covers 0 to 5, six slots. drag_view_id is 0 and drag_position is 5.
     */
    public static final int dragger_layout_drag_limit = 4;
    public static final int dragger_layout_drag_position = 5;
    public static final int dragger_layout_drag_view_id = 0;
    public static final int dragger_layout_friction = 3;
    public static final int dragger_layout_shadow_view_id = 1;
    public static final int dragger_layout_tension = 2;
    /**
     * swipelistviewstyle has one slot, 0, matching its one-entry array.
     */
    public static final int swipelistviewstyle_right_width = 0;
    /**
     * Each entry is the id at the slot named by a CircleImageView_ constant; for example, index 2
     * (border_overlay) reads the third value here.
     */
    public static final int[] CircleImageView = {2130771999, 2130772000, 2130772001, 2130772002};
    /**
     * Eight ids, one for each CircularImageView index from 0 to 7.
     */
    public static final int[] CircularImageView = {2130772065, 2130772066, 2130772067, 2130772068, 2130772069,
            2130772070, 2130772071, 2130772072};
    /**
     * Five ids for the CircularProgressBar indices 0 to 4.
     */
    public static final int[] CircularProgressBar = {2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
    /**
     * Seven ids for the CleanableEditText indices 0 to 6.
     */
    public static final int[] CleanableEditText = {2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
            2130772008, 2130772009};
    /**
     * These four are declared final without an initializer, so each must be assigned exactly once
     * in the static block below. Java rejects the class if any is left unassigned or is set twice.
     */
    public static final int[] PullToRefresh;
    public static final int[] StickyListHeadersListView;
    public static final int[] autoScrollHeight;
    public static final int[] swipelistviewstyle;

    static {
        (new int[1])[0] = 2130772073;
        int[] pagerSlidingTabStrip = {2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036,
                2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043};
        // Nineteen ids, slots 0 to 18, for the PullToRefresh_ indices.
        PullToRefresh = new int[]{2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
                2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
                2130771995, 2130771996, 2130771997, 2130771998};
        (new int[1])[0] = 2130772059;
        int[] remoteImageView = {2130771968, 2130771969};
        // Eleven ids for ResImageView slots 0 to 10. Its first two equal the two ids of
        // remoteImageView, which is why roundCorner and noCache share indices across both groups.
        int[] resImageView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
                2130771975, 2130771976, 2130771977, 2130771978};
        (new int[1])[0] = 2130772088;
        (new int[1])[0] = 2130771979;
        int[] selectableRoundedImageView = {16843037, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078,
                2130772079, 2130772080};
        // 25 ids in ascending order. The index constants follow this order rather than name order,
        // which is why android_scrollbarStyle is 0 and hasStickyHeaders is 23.
        StickyListHeadersListView = new int[]{16842879, 16842965, 16842966, 16842967, 16842968, 16842969, 16842974,
                16842976, 16842987, 16843003, 16843004, 16843005, 16843006, 16843008, 16843009, 16843049, 16843050,
                16843051, 16843302, 16843457, 16843573, 16843685, 2130772085, 2130772086, 2130772087};
        int[] swipeBackLayout = {2130772044, 2130772045, 2130772046, 2130772047, 2130772048};
        int[] switchButton = {2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
                2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024,
                2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030};
        int[] waveView = {2130772050, 2130772051, 2130772052};
        // Three ids for autoScrollHeight slots 0 to 2.
        autoScrollHeight = new int[]{2130772082, 2130772083, 2130772084};
        int[] draggerLayout = {2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058};
        // A single id, read through swipelistviewstyle_right_width at index 0.
        swipelistviewstyle = new int[]{2130772081};
    }
}
