/*
 * Holds the int IDs of custom XML attributes, all in the 0x7f01 block, from roundCorner at
 * 0x7f010000 to degree at 0x7f010078. Context.obtainStyledAttributes and TypedArray lookups take
 * attribute IDs like these, so each value must agree with the compiled resource table. The fields
 * are listed by name, but their entry indexes follow another order, with related attributes in
 * runs of consecutive indexes.
 */
package com.velsaren.qandroid;

public final class R$attr {
    /**
     * 2130772049 minus the block base 2130771968 gives 81, so SwipeBackLayoutStyle is entry 0x51.
     * It comes directly after edge_size, edge_flag and the three shadow_ fields, which hold
     * entries 76 to 80.
     */
    public static final int SwipeBackLayoutStyle = 2130772049;
    public static final int animDuration = 2130772083;
    public static final int animationVelocity = 2130772024;
    /**
     * autoLoad is entry 3. Together with roundCorner, noCache, imageUrl, fadeIn and the imgBox,
     * default and error fields, it fills entries 0 to 10 without gaps.
     */
    public static final int autoLoad = 2130771971;
    public static final int background_progressbar_color = 2130772062;
    public static final int background_progressbar_width = 2130772064;
    /**
     * borde, borde_color and borde_width are separate IDs at entries 97 to 99. They are distinct
     * from border_width and border_color, which sit at entries 31 and 32.
     */
    public static final int borde = 2130772065;
    public static final int borde_color = 2130772066;
    public static final int borde_width = 2130772067;
    public static final int border_color = 2130772000;
    public static final int border_overlay = 2130772001;
    public static final int border_overlay_outer = 2130772002;
    public static final int border_width = 2130771999;
    public static final int center_point = 2130772050;
    public static final int circularImageViewStyle = 2130772073;
    public static final int defaultBgRes = 2130771976;
    public static final int defaultImgRes = 2130771975;
    public static final int degree = 2130772088;
    public static final int drag_limit = 2130772057;
    public static final int drag_position = 2130772058;
    public static final int drag_view_id = 2130772053;
    public static final int edge_flag = 2130772045;
    public static final int edge_size = 2130772044;
    public static final int errorBgRes = 2130771978;
    public static final int errorImgRes = 2130771977;
    public static final int fadeIn = 2130771972;
    public static final int friction = 2130772056;
    public static final int hasStickyHeaders = 2130772086;
    public static final int hint = 2130772005;
    public static final int hintColor = 2130772009;
    public static final int imageUrl = 2130771970;
    public static final int imgBoxHeight = 2130771974;
    public static final int imgBoxWidth = 2130771973;
    /**
     * inputType is 2130772003, the base plus 35. After it come textGravity, hint, maxLength,
     * textSize, textColor and hintColor, running as entries 36 to 41.
     */
    public static final int inputType = 2130772003;
    public static final int insetBottom = 2130772030;
    public static final int insetLeft = 2130772027;
    public static final int insetRight = 2130772028;
    public static final int insetTop = 2130772029;
    public static final int isDrawingListUnderStickyHeader = 2130772087;
    public static final int length = 2130772052;
    public static final int lineSpacingExtra = 2130771979;
    public static final int maxLength = 2130772006;
    public static final int max_radius = 2130772051;
    public static final int measureFactor = 2130772026;
    public static final int noCache = 2130771969;
    public static final int offColor = 2130772021;
    public static final int offDrawable = 2130772011;
    public static final int onColor = 2130772020;
    public static final int onDrawable = 2130772010;
    public static final int padding = 2130772082;
    public static final int progress = 2130772060;
    public static final int progressbar_color = 2130772061;
    public static final int progressbar_width = 2130772063;
    /**
     * The thirteen psts fields fill entries 63 to 75 without gaps, starting at pstsIndicatorColor
     * (2130772031) and ending at pstsTextAllCaps (2130772043).
     */
    public static final int pstsDividerColor = 2130772033;
    public static final int pstsDividerPadding = 2130772036;
    public static final int pstsIndicatorColor = 2130772031;
    public static final int pstsIndicatorHeight = 2130772034;
    public static final int pstsItemWidth = 2130772040;
    public static final int pstsScrollOffset = 2130772038;
    public static final int pstsSelectTextSize = 2130772039;
    public static final int pstsShouldExpand = 2130772042;
    public static final int pstsTabBackground = 2130772041;
    public static final int pstsTabPaddingLeftRight = 2130772037;
    public static final int pstsTextAllCaps = 2130772043;
    public static final int pstsUnderlineColor = 2130772032;
    public static final int pstsUnderlineHeight = 2130772035;
    /**
     * The nineteen ptr fields fill entries 12 to 30 in an order unlike their names:
     * ptrRefreshableViewBackground is 12, ptrAdapterViewBackground 28 and ptrDrawableBottom 30.
     */
    public static final int ptrAdapterViewBackground = 2130771996;
    public static final int ptrAnimationStyle = 2130771992;
    public static final int ptrDrawable = 2130771986;
    public static final int ptrDrawableBottom = 2130771998;
    public static final int ptrDrawableEnd = 2130771988;
    public static final int ptrDrawableStart = 2130771987;
    public static final int ptrDrawableTop = 2130771997;
    public static final int ptrHeaderBackground = 2130771981;
    public static final int ptrHeaderSubTextColor = 2130771983;
    public static final int ptrHeaderTextAppearance = 2130771990;
    public static final int ptrHeaderTextColor = 2130771982;
    public static final int ptrListViewExtrasEnabled = 2130771994;
    public static final int ptrMode = 2130771984;
    public static final int ptrOverScroll = 2130771989;
    public static final int ptrRefreshableViewBackground = 2130771980;
    public static final int ptrRotateDrawableWhilePulling = 2130771995;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771993;
    public static final int ptrShowIndicator = 2130771985;
    public static final int ptrSubHeaderTextAppearance = 2130771991;
    public static final int radius = 2130772025;
    public static final int right_width = 2130772081;
    public static final int roundCorner = 2130771968;
    public static final int scrollDuration = 2130772084;
    public static final int selector = 2130772068;
    public static final int selector_color = 2130772069;
    public static final int selector_stroke_color = 2130772070;
    public static final int selector_stroke_width = 2130772071;
    public static final int shadow = 2130772072;
    public static final int shadow_bottom = 2130772048;
    public static final int shadow_left = 2130772046;
    public static final int shadow_right = 2130772047;
    public static final int shadow_view_id = 2130772054;
    /**
     * The seven sriv fields take entries 106 to 112. The four corner radii come first at 106 to
     * 109, then sriv_border_width, sriv_border_color and sriv_oval.
     */
    public static final int sriv_border_color = 2130772079;
    public static final int sriv_border_width = 2130772078;
    public static final int sriv_left_bottom_corner_radius = 2130772076;
    public static final int sriv_left_top_corner_radius = 2130772074;
    public static final int sriv_oval = 2130772080;
    public static final int sriv_right_bottom_corner_radius = 2130772077;
    public static final int sriv_right_top_corner_radius = 2130772075;
    public static final int stickyListHeadersListViewStyle = 2130772085;
    public static final int tension = 2130772055;
    public static final int textColor = 2130772008;
    public static final int textGravity = 2130772004;
    public static final int textSize = 2130772007;
    public static final int thumbColor = 2130772022;
    public static final int thumbDrawable = 2130772012;
    public static final int thumbPressedColor = 2130772023;
    public static final int thumb_height = 2130772019;
    /**
     * thumb_margin is entry 45, and the four side margins follow at 46 to 49 in the order top,
     * bottom, left, right rather than the name order of this listing.
     */
    public static final int thumb_margin = 2130772013;
    public static final int thumb_marginBottom = 2130772015;
    public static final int thumb_marginLeft = 2130772016;
    public static final int thumb_marginRight = 2130772017;
    public static final int thumb_marginTop = 2130772014;
    public static final int thumb_width = 2130772018;
    /**
     * type is entry 91 (0x7f01005b), right after tension, friction, drag_limit and drag_position
     * at 87 to 90.
     */
    public static final int type = 2130772059;

    /**
     * Every member is static, so callers read the IDs through the class name and never need an
     * instance.
     */
    public R$attr() {
    }
}
