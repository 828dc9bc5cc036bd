/*
 * Holds one static, non-final int resource ID per style or theme. Most fields are declared in
 * ascending value order, but the AppTheme group is not, so declaration order can't be taken as ID
 * order.
 */
package com.talrevio.ussrradio;

public final class R$style {
    public static int AppMaterialButton = 2132017164;
    public static int AppMaterialButtonOutlined = 2132017165;
    public static int AppTextAppearance = 2132017166;
    public static int AppTheme = 2132017167;
    public static int AppThemeDarkFull = 2132017170;
    public static int AppThemeFull_AppBarOverlay = 2132017171;
    public static int AppThemeFull_PopupOverlay = 2132017172;
    public static int AppThemeLightFull = 2132017173;
    /**
     * By value, AppTheme_AppBarOverlay (2132017168) and AppTheme_PopupOverlay (2132017169) sit
     * between AppTheme (2132017167) and AppThemeDarkFull (2132017170), even though they are
     * declared after AppThemeLightFull.
     */
    public static int AppTheme_AppBarOverlay = 2132017168;
    public static int AppTheme_PopupOverlay = 2132017169;
    /**
     * From here on the values are not contiguous; for example, CustomSwitch is 2132017461 while
     * DialogAnimation is 2132017469.
     */
    public static int BottomNavigationViewTextStyleActive = 2132017452;
    public static int BottomNavigationViewTextStyleInActive = 2132017453;
    public static int CardViewStyle = 2132017457;
    public static int CircleImageView = 2132017458;
    public static int CircularProgressBar = 2132017459;
    public static int CustomChipChoice = 2132017460;
    public static int CustomSwitch = 2132017461;
    public static int DialogAnimation = 2132017469;
    public static int DialogTheme = 2132017470;
    public static int MediaControlButton = 2132017542;
    public static int MediaControlIcon = 2132017543;
    public static int MediaControlRipple = 2132017544;
    public static int MineCustomTabText = 2132017545;
    public static int MyActionBar = 2132017561;
    public static int MyActionBarDrawerArrowStyle = 2132017562;
    public static int MyActionBarTitleText = 2132017563;
    public static int NativeAdsTheme = 2132017564;
    public static int NativeAdsTheme_AdAttribution = 2132017565;
    public static int PlayButton = 2132017580;
    public static int SearchViewAutoCompleteTextView = 2132017599;
    public static int SearchViewStyle = 2132017600;
    public static int ShapeAppearance_Circle = 2132017603;
    public static int SpinnerStyle = 2132017667;
    public static int TextViewStyle = 2132017793;
}
