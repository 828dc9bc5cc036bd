/*
 * Holds one static, non-final int resource ID per menu in alphabetical name order, with values
 * rising by one from 2131689474 to 2131689483.
 */
package com.talrevio.ussrradio;

public final class R$menu {
    public static int menu_bottom_navigation = 2131689474;
    public static int menu_expanded_controller = 2131689475;
    public static int menu_main = 2131689476;
    public static int menu_my_radio = 2131689477;
    public static int menu_radios = 2131689478;
    public static int menu_record_files = 2131689479;
    public static int menu_song_history_item = 2131689480;
    public static int menu_sort_history = 2131689481;
    public static int menu_track_options = 2131689482;
    public static int playlist_menu = 2131689483;
}
