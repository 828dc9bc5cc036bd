package com.talrevio.ussrradio.model;

/**
 * One station row of a radio-browser station list; no caller reads its fields yet.
 */
public class RadioListResponseItem {
}
