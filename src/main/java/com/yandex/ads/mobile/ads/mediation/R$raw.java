/*
 * Holds integer identifiers for thirteen raw resource files, one static field each, letting
 * callers refer to each bundled file by a constant rather than a path.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$raw
{
    /**
     * Values ascend with the field order inside the shared 0x7f12 high part and are all distinct,
     * so each one picks out a single file.
     */
    public static int applovin_consent_flow_unified_cmp = 0x7f120000;
    
    public static int com_android_billingclient_heterodyne_info = 0x7f120001;
    
    public static int com_android_billingclient_registration_info = 0x7f120002;
    
    public static int keep_cronet_api = 0x7f120004;
    
    public static int mobileads_mytarget_mediation_keep = 0x7f120005;
    
    public static int monetization_ads_bundled_cert = 0x7f120006;
    
    public static int monetization_ads_keep = 0x7f120007;
    
    public static int monetization_ads_sdkinternalca = 0x7f120008;
    
    public static int omid_session_client_v1_5_7 = 0x7f120009;
    
    public static int omsdk_v1_4_12 = 0x7f12000a;
    
    public static int omsdk_v1_5_7 = 0x7f12000b;
    
    public static int russian_trusted_root_ca = 0x7f12000c;
    
    public static int russian_trusted_sub_ca = 0x7f12000d;
}
