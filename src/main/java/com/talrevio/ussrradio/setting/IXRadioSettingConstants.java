/*
 * Holds the SharedPreferences key strings under which settings, equalizer values and the signed-in
 * user's profile are stored. XRadioSettingManager implements this interface and reads them as
 * inherited constants.
 */
package com.talrevio.ussrradio.setting;

public interface IXRadioSettingConstants {
    String KEY_LAST_RADIO_ID = "last_radio_id";
    String KEY_AGREE_TERM = "agree_term";
    String KEY_THEMES_ID = "themes_id";
    String KEY_TIME_SLEEP = "time_sleep";
    String KEY_IN_APP_MSG_COUNT = "in_app_msg_count";
    String KEY_DONT_ASK_AGAIN_DOWNLOAD = "dont_ask_again_download";
    String KEY_VIRTUALIZER = "virtualizer";
    String KEY_EQUALIZER_ON = "equalizer";
    String KEY_EQUALIZER_PRESET = "equalizer_preset";
    String KEY_EQUALIZER_PARAMS = "equalizer_param";
    String KEY_BASSBOOST = "bassbootst";

    String KEY_MEMBER_ID = "member_id";

    String KEY_USER_ID = "user_id";
    String KEY_USER_TOKEN = "user_token";
    String KEY_USER_EMAIL = "user_email";
    String KEY_USER_NAME = "user_name";
    String KEY_USER_AVATAR = "user_avatar";

    String KEY_LAST_MY_RADIO = "last_my_radio_type";

    /**
     * XRadioSettingManager declares its own KEY_SKIP_NOW with a different string, which hides this
     * one inside that class.
     */
    String KEY_SKIP_NOW = "skip_now";


}
