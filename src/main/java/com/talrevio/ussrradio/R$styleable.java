/*
 * Pairs an attribute ID array with index constants for each of three views. Each int constant is
 * the position of one attribute within the int[] that shares its prefix, so
 * CircularProgressBar_cpb_color = 1 picks CircularProgressBar[1], which is 2130968970. The
 * constants number the entries from 0 in declaration order. Moving an array entry without
 * renumbering its constant pairs that name with the wrong attribute.
 */
package com.talrevio.ussrradio;

public final class R$styleable {
    /**
     * Eight indices, 0 to 7, cover the eight entries below; cpb_sweep_speed = 7 selects the last
     * entry, 2130968976.
     */
    public static int CircularProgressBar_cpbStyle = 0;
    public static int CircularProgressBar_cpb_color = 1;
    public static int CircularProgressBar_cpb_colors = 2;
    public static int CircularProgressBar_cpb_max_sweep_angle = 3;
    public static int CircularProgressBar_cpb_min_sweep_angle = 4;
    public static int CircularProgressBar_cpb_rotation_speed = 5;
    public static int CircularProgressBar_cpb_stroke_width = 6;
    public static int CircularProgressBar_cpb_sweep_speed = 7;
    public static int[] CircularProgressBar = {
        2130968969, 
        2130968970, 
        2130968971, 
        2130968972, 
        2130968973, 
        2130968974, 
        2130968975, 
        2130968976
    };
    /**
     * Eleven indices, 0 to 10, cover the eleven entries below. For example,
     * CircularProgressView_max = 2 selects 2130969492, and startingAngle = 10 selects 2130969860.
     */
    public static int CircularProgressView_backgroundAlphaEnabled = 0;
    public static int CircularProgressView_backgroundColor = 1;
    public static int CircularProgressView_max = 2;
    public static int CircularProgressView_progressBarColor = 3;
    public static int CircularProgressView_progressBarRounded = 4;
    public static int CircularProgressView_progressBarThickness = 5;
    public static int CircularProgressView_progressCircle = 6;
    public static int CircularProgressView_progressThumb = 7;
    public static int CircularProgressView_reverse = 8;
    public static int CircularProgressView_shadow = 9;
    public static int CircularProgressView_startingAngle = 10;
    public static int[] CircularProgressView = {
        2130968661, 
        2130968662, 
        2130969492, 
        2130969711, 
        2130969713, 
        2130969715, 
        2130969716, 
        2130969718, 
        2130969744, 
        2130969788, 
        2130969860
    };
    public static int RoundedImageView_android_scaleType = 0;
    public static int RoundedImageView_riv_border_color = 1;
    public static int RoundedImageView_riv_border_width = 2;
    public static int RoundedImageView_riv_corner_radius = 3;
    public static int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static int RoundedImageView_riv_corner_radius_top_left = 6;
    public static int RoundedImageView_riv_corner_radius_top_right = 7;
    public static int RoundedImageView_riv_mutate_background = 8;
    public static int RoundedImageView_riv_oval = 9;
    public static int RoundedImageView_riv_tile_mode = 10;
    public static int RoundedImageView_riv_tile_mode_x = 11;
    public static int RoundedImageView_riv_tile_mode_y = 12;
    /**
     * Entry 0 is the platform attribute android.R.attr.scaleType, indexed by
     * RoundedImageView_android_scaleType = 0. Entries 1 to 12 hold the riv attributes in the same
     * order as their constants.
     */
    public static int[] RoundedImageView = {
        android.R.attr.scaleType, 
        2130969747, 
        2130969748, 
        2130969749, 
        2130969750, 
        2130969751, 
        2130969752, 
        2130969753, 
        2130969754, 
        2130969755, 
        2130969756, 
        2130969757, 
        2130969758
    };
}
