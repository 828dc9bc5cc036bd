package com.talrevio.ussrradio;

/**
 * XML resource ids: automotive descriptor, FileProvider paths, remote config defaults and the
 * widget provider info.
 */
public final class R$xml {
    public static int automotive_app_desc = 2132148225;
    public static int file_paths = 2132148228;
    public static int remote_config_defaults = 2132148231;
    public static int widget_info = 2132148232;
}
