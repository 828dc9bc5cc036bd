package com.afollestad.materialdialogs;

import android.view.Gravity;

/**
 * Stand-in for material-dialogs' GravityEnum (its served AAR needs support libraries that are
 * not served): where a dialog's title sits.
 */
public enum GravityEnum {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    END(Gravity.END);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    public int getGravityInt() {
        return gravity;
    }
}
