/*
 * Holds one static int resource ID per layout, declared in alphabetical order of name. The fields
 * are static but not final, so each read loads the value at run time rather than having it inlined
 * as a compile-time constant, and an assignment anywhere would change the ID for every later
 * reader. Within each name group the values climb by one, and the groups are separated by jumps.
 */
package com.talrevio.ussrradio;

public final class R$layout {
    /**
     * Activity layouts take the unbroken run 2131558429 to 2131558436, one value per field in name
     * order.
     */
    public static int activity_equalizer = 2131558429;
    public static int activity_grant_permission = 2131558430;
    public static int activity_main = 2131558431;
    public static int activity_onboarding = 2131558432;
    public static int activity_show_url = 2131558433;
    public static int activity_sign_in = 2131558434;
    public static int activity_splash = 2131558435;
    public static int activity_upgrade_premium = 2131558436;
    /**
     * Dialog layouts restart at 2131558637, which is 201 past the last activity ID; no field here
     * holds a value in between.
     */
    public static int dialog_auto_clear_settings = 2131558637;
    public static int dialog_clear_history = 2131558638;
    public static int dialog_edit_text = 2131558639;
    public static int dialog_exit = 2131558640;
    public static int dialog_feedback = 2131558641;
    public static int dialog_loading = 2131558642;
    public static int dialog_loading_ad = 2131558643;
    public static int dialog_now_playing_screen = 2131558644;
    public static int dialog_rate = 2131558645;
    public static int dialog_sleep_time = 2131558646;
    public static int dialog_storage_permission = 2131558647;
    public static int dialog_term_of_condition = 2131558648;
    /**
     * The equalizer run starts at 2131558651, skipping 2131558649 and 2131558650, which no field
     * in this class uses.
     */
    public static int equalizer_item_drop_down = 2131558651;
    public static int equalizer_item_preset_name = 2131558652;
    public static int equalizer_vertical_item = 2131558653;
    /**
     * Fragment layouts run from 2131558665 to 2131558675 with no gap.
     */
    public static int fragment_add_radio = 2131558665;
    public static int fragment_audius_combined = 2131558666;
    public static int fragment_counties = 2131558667;
    public static int fragment_drag_drop = 2131558668;
    public static int fragment_genres = 2131558669;
    public static int fragment_global_search = 2131558670;
    public static int fragment_new_live = 2131558671;
    public static int fragment_profile = 2131558672;
    public static int fragment_recyclerview = 2131558673;
    public static int fragment_song_history = 2131558674;
    public static int fragment_stations_list = 2131558675;
    /**
     * This is the longest run: item IDs climb by one from 2131558691 to 2131558751, and the two
     * layout_widget fields continue it at 2131558752 and 2131558753. Every value in that range
     * already belongs to a field, so a new layout can't take one without sharing an ID.
     */
    public static int item_alphabet = 2131558691;
    public static int item_alphabet_letter = 2131558692;
    public static int item_audius_track = 2131558693;
    public static int item_countries_adapter = 2131558694;
    public static int item_country = 2131558695;
    public static int item_download_process = 2131558696;
    public static int item_drag_drop = 2131558697;
    public static int item_facebook_native_ad_outline = 2131558698;
    public static int item_flat_list_audio = 2131558699;
    public static int item_flat_list_episode = 2131558700;
    public static int item_flat_list_episode_mp3 = 2131558701;
    public static int item_flat_list_podcast = 2131558702;
    public static int item_flat_list_radio = 2131558703;
    public static int item_footer = 2131558704;
    public static int item_form_search = 2131558705;
    public static int item_genre = 2131558706;
    public static int item_genre_grid = 2131558707;
    public static int item_genre_list = 2131558708;
    public static int item_genres = 2131558709;
    public static int item_genres_new = 2131558710;
    public static int item_header_cloud_favorite = 2131558711;
    public static int item_header_detail_audio = 2131558712;
    public static int item_header_detail_podcast = 2131558713;
    public static int item_header_feature = 2131558714;
    public static int item_header_library = 2131558715;
    public static int item_header_radio_title = 2131558716;
    public static int item_header_search = 2131558717;
    public static int item_header_title = 2131558718;
    public static int item_letter = 2131558719;
    /**
     * The two notification layouts differ only by the _dark suffix and hold the adjacent IDs
     * 2131558720 and 2131558721.
     */
    public static int item_multi_notification_music = 2131558720;
    public static int item_multi_notification_music_dark = 2131558721;
    public static int item_my_radio = 2131558722;
    public static int item_native_ads = 2131558723;
    public static int item_native_medium_template = 2131558724;
    public static int item_onboarding = 2131558725;
    public static int item_play_background = 2131558726;
    public static int item_play_control = 2131558727;
    public static int item_play_info = 2131558728;
    public static int item_play_sleep = 2131558729;
    public static int item_podcast = 2131558730;
    public static int item_podcast_card = 2131558731;
    public static int item_podcast_slider = 2131558732;
    public static int item_podcast_slider_card = 2131558733;
    public static int item_premium = 2131558734;
    public static int item_preset_chip = 2131558735;
    public static int item_product = 2131558736;
    public static int item_progress_bar = 2131558737;
    public static int item_purchase = 2131558738;
    public static int item_radio_featured = 2131558739;
    public static int item_radio_station = 2131558740;
    public static int item_radio_station_slider = 2131558741;
    public static int item_s3_genre = 2131558742;
    public static int item_seekbar_podcast = 2131558743;
    public static int item_seekbar_volume = 2131558744;
    public static int item_setting = 2131558745;
    public static int item_skip_limit_banner = 2131558746;
    public static int item_song_history = 2131558747;
    public static int item_station = 2131558748;
    public static int item_tags_adapter = 2131558749;
    public static int item_toolbar = 2131558750;
    public static int item_track = 2131558751;
    public static int layout_widget_loading = 2131558752;
    public static int layout_widget_preview = 2131558753;
    /**
     * pager_item opens the last run at 2131558927, which is 174 past layout_widget_preview.
     */
    public static int pager_item = 2131558927;
    public static int row_now_playing_screen = 2131558928;
    /**
     * These five names match the artwork page styles listed in the playerStyle comment of
     * RadioApplication.
     */
    public static int row_viewpager_player_3d = 2131558929;
    public static int row_viewpager_player_circle = 2131558930;
    public static int row_viewpager_player_corner = 2131558931;
    public static int row_viewpager_player_corner_bottom = 2131558932;
    public static int row_viewpager_player_flat = 2131558933;
}
