package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's change event (library not served here): what its callers read. */
public class SeekParams {
    /** True when the change came from a touch on the bar, false when code set the progress. */
    public boolean fromUser;

    /**
     * Only fromUser is carried here; the library's SeekParams also gives the progress.
     */
    SeekParams(boolean fromUser) {
        this.fromUser = fromUser;
    }
}
