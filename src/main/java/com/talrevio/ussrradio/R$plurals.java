/*
 * One static int resource ID, for the numberOfTracks plurals.
 */
package com.talrevio.ussrradio;

public final class R$plurals {
    public static int numberOfTracks = 2131820547;
}
