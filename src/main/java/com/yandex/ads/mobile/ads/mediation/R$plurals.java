/*
 * Holds integer identifiers for two plural-string resources, one static field each.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$plurals
{
    public static int exo_controls_fastforward_by_amount_description = 0x7f110000;
    
    public static int exo_controls_rewind_by_amount_description = 0x7f110001;
}
