/*
 * Holds integer identifiers for five XML resource files, one static field each, all sharing the
 * 0x7f16 high part.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$xml
{
    public static int ad_services_config = 0x7f160000;
    
    public static int com_android_billingclient_phenotype = 0x7f160002;
    
    public static int debug_panel_file_paths = 0x7f160003;
    
    public static int gma_ad_services_config = 0x7f160005;
    
    public static int image_share_filepaths = 0x7f160006;
}
