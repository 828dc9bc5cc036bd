package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs' DialogAction (its served AAR needs support libraries that are
 * not served): the button a callback is called for.
 */
public enum DialogAction {
    /**
     * The library also has NEUTRAL.
     */
    POSITIVE,
    NEGATIVE
}
