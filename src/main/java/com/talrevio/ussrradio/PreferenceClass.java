package com.talrevio.ussrradio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file, opened once by RadioApplication.
 */
public class PreferenceClass {

    private final SharedPreferences preferences;

    public PreferenceClass(Context context) {
        preferences = context.getSharedPreferences("radio_preferences", Context.MODE_PRIVATE);
    }
}
