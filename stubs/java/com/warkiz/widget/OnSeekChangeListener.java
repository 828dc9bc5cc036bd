package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's listener (library not served here), named as its callers use it. */
public interface OnSeekChangeListener {
    void onSeek(SeekParams seekParams);

    void onStartTracking(IndicatorSeekBar seekBar);

    void onStopTracking(IndicatorSeekBar seekBar);
}
