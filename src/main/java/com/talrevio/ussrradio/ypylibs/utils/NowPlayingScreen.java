package com.talrevio.ussrradio.ypylibs.utils;

import com.talrevio.ussrradio.R;

/**
 * The player's artwork page styles, in the order of their numbers in the player (1 circle, 2 flat,
 * 3 reflection, 4 blurred background, 5 rounded corners, 6 rounded bottom corners), each with its
 * title and preview picture.
 */
public enum NowPlayingScreen {
    /**
     * The entries follow the numbers 1 to 6 above, so each ordinal() is one less than its number.
     */
    CIRCLE(R.string.title_screen_circle, R.drawable.preview_screen_circle),
    FLAT(R.string.title_screen_flat, R.drawable.preview_screen_flat),
    REFLECTION(R.string.title_screen_reflection, R.drawable.preview_screen_reflection),
    BLUR(R.string.title_screen_blur, R.drawable.preview_screen_blur),
    CORNER(R.string.title_screen_corner, R.drawable.preview_screen_corner),
    CORNER_BOTTOM(R.string.title_screen_corner_bottom, R.drawable.preview_screen_corner_bottom);

    /**
     * A string and a drawable resource id, shown when the style is picked.
     */
    public final int titleRes;
    public final int drawableResId;

    NowPlayingScreen(int titleRes, int drawableResId) {
        this.titleRes = titleRes;
        this.drawableResId = drawableResId;
    }
}
