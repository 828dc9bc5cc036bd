/*
 * Three static int resource IDs for the ic_launcher mipmap variants.
 */
package com.talrevio.ussrradio;

public final class R$mipmap {
    public static int ic_launcher = 2131755008;
    public static int ic_launcher_foreground = 2131755009;
    public static int ic_launcher_round = 2131755010;
}
