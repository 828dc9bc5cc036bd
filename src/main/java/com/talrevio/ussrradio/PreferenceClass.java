package com.talrevio.ussrradio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.model.RadioModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The app's own preference file, opened once by RadioApplication. It keeps the play queue as the
 * JSON of its radios under the key "arraylist", and whether the player animates its artwork.
 */
public class PreferenceClass {

    private static final String KEY_RADIO_LIST = "arraylist";
    private static final String KEY_ANIMATION = "animation_enabled";
    /**
     * The token keeps the element type, so Gson rebuilds RadioModel objects rather than maps.
     */
    private static final Type TYPE_RADIO_LIST = new TypeToken<ArrayList<RadioModel>>() {}.getType();

    private final SharedPreferences preferences;

    public PreferenceClass(Context context) {
        preferences = context.getSharedPreferences("radio_preferences", Context.MODE_PRIVATE);
    }

    /**
     * @return the saved queue, or null when none is saved
     */
    public ArrayList<RadioModel> getRadioModelList() {
        String json = preferences.getString(KEY_RADIO_LIST, null);
        // An empty stored string counts as no queue, the same as a missing key.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, TYPE_RADIO_LIST);
    }

    public void saveRadioModelList(ArrayList<RadioModel> radios) {
        preferences.edit().putString(KEY_RADIO_LIST, new Gson().toJson(radios, TYPE_RADIO_LIST)).apply();
    }

    /**
     * Takes any key of this file; "arraylist" drops the saved queue.
     */
    public void removePreference(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Stores the defaults of settings not set yet: the player's artwork animation is on.
     */
    public void init() {
        // The default is written only when the key is missing, so a false the user stored is kept.
        if (!preferences.contains(KEY_ANIMATION)) setAnimationEnabled(true);
    }

    public boolean isAnimationEnabled() {
        // This default of true agrees with init, so the answer is the same before init has run.
        return preferences.getBoolean(KEY_ANIMATION, true);
    }

    public void setAnimationEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ANIMATION, enabled).apply();
    }
}
