/*
 * One static int resource ID, for the raw resource speaker.
 */
package com.talrevio.ussrradio;

public final class R$raw {
    public static int speaker = 2131886094;
}
