/*
 * Stores app settings, user session data, equalizer values and favourites as strings in one
 * private SharedPreferences file. Every typed getter and setter goes through saveSetting or
 * getSetting, converting with String.valueOf on the way in and a parse call on the way out. A null
 * context makes saves do nothing and reads return their defaults. The parse calls run outside
 * getSetting's try block, so a stored value that does not parse as the expected number throws from
 * the typed getter.
 */
package com.talrevio.ussrradio.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.UserModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class XRadioSettingManager implements IXRadioSettingConstants{

    /**
     * Every key in this class is read from and written to this single file, opened in
     * MODE_PRIVATE.
     */
    private static final String NAME_SHARPREFS = "app_prefs";
    private static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";
    private static final String KEY_FAVORITE_STATIONS = "favorite_stations";
    /**
     * Hides the interface constant of the same name, so setSkipNow and getSkipNow use the string
     * "KEY_SKIP_NOW" rather than "skip_now".
     */
    private static final String KEY_SKIP_NOW = "KEY_SKIP_NOW";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME_SHARPREFS, Context.MODE_PRIVATE);
    }

    /**
     * Uses apply, which updates the in-memory preferences at once and writes to disk in the
     * background, so a following getSetting already sees the new value. Exceptions are printed and
     * not rethrown, so a failed save leaves the old value in place.
     */
    private static void saveSetting(Context mContext, String mKey, String mValue) {
        if (mContext == null)
            return;

        try {
            SharedPreferences mSharedPreferences = getSharedPreferences(mContext);

            if (mSharedPreferences == null) {
                return;
            }

            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putString(mKey, mValue);
            mEditor.apply();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Returns the default when the context is null, when the preferences are unavailable, or when
     * getString throws, for example because the key holds a non-string value.
     */
    private static String getSetting(Context mContext, String mKey, String mDefValue) {
        if (mContext == null)
            return mDefValue;

        try {
            SharedPreferences mSharedPreferences = getSharedPreferences(mContext);

            if (mSharedPreferences == null) {
                return mDefValue;
            }

            return mSharedPreferences.getString(mKey, mDefValue);
        } catch (Exception err) {
            err.printStackTrace();
        }

        return mDefValue;
    }

    /**
     *
     * @param mContext :Context
     * @param mValue : true if last played station af MyRadio, false if last played is XRadio
     */
    public static void setLastPlayedMyRadio(Context mContext, boolean mValue) {
        // Stored as "true" or "false" and read back by getLastPlayedMyRadio.
        saveSetting(mContext, KEY_LAST_MY_RADIO, String.valueOf(mValue));
    }

    /**
     *
     * @param mContext : Context
     * @return true if last played station af MyRadio, false if last played is XRadio
     */
    public static boolean getLastPlayedMyRadio(Context mContext) {
        String mValue = getSetting(mContext, KEY_LAST_MY_RADIO, "false");
        // parseBoolean gives true only for "true" in any letter case, so a missing or unexpected
        // value reads as false.
        return Boolean.parseBoolean(mValue);
    }

    public static void setLastPlayedRadioId(Context mContext, long mValue) {
        saveSetting(mContext, KEY_LAST_RADIO_ID, String.valueOf(mValue));
    }

    public static long getLastPlayedRadioId(Context mContext) {
        String mValue = getSetting(mContext, KEY_LAST_RADIO_ID, "0");
        // With no saved station the default "0" yields 0.
        return Long.parseLong(mValue);
    }

    public static void setThemeId(Context mContext, long mValue) {
        saveSetting(mContext, KEY_THEMES_ID, String.valueOf(mValue));
    }

    public static long getThemeId(Context mContext) {
        String mValue = getSetting(mContext, KEY_THEMES_ID, "0");
        return Long.parseLong(mValue);
    }

    public static boolean isDarkMode(Context mContext) {
        // Theme id -1 marks dark mode. The default id 0 therefore means not dark.
        return getThemeId(mContext) == -1;
    }

    public static int getSleepMode(Context mContext) {
        String mValue = getSetting(mContext, KEY_TIME_SLEEP, "0");
        return Integer.parseInt(mValue);
    }
    public static void setSleepMode(Context mContext, int mValue) {
        saveSetting(mContext, KEY_TIME_SLEEP, String.valueOf(mValue));
    }

    public static void setAgreeTerm(Context mContext, boolean mValue) {
        saveSetting(mContext, KEY_AGREE_TERM, String.valueOf(mValue));
    }

    public static boolean getAgreeTerm(Context mContext) {
        String mValue = getSetting(mContext, KEY_AGREE_TERM, "false");
        return Boolean.parseBoolean(mValue);
    }

    public static void setIdMember(Context mContext, int mValue) {
        saveSetting(mContext, KEY_MEMBER_ID, String.valueOf(mValue));
    }

    public static int getIdMember(Context mContext) {
        String mValue = getSetting(mContext, KEY_MEMBER_ID, "0");
        return Integer.parseInt(mValue);
    }

    public static void setSkipNow(Context context, boolean isSkip) {
        saveSetting(context, KEY_SKIP_NOW, String.valueOf(isSkip));
    }

    public static boolean getSkipNow(Context context) {
        String mValue = getSetting(context, KEY_SKIP_NOW, "false");
        return Boolean.parseBoolean(mValue);
    }

    public static long getUserId(Context mContext) {
        String mValue = getSetting(mContext, KEY_USER_ID, "0");
        return Long.parseLong(mValue);
    }

    public static String getUserToken(Context mContext) {
        String mValue = getSetting(mContext, KEY_USER_TOKEN, "");
        return mValue;
    }

    public static String getUserEmail(Context mContext) {
        String mValue = getSetting(mContext, KEY_USER_EMAIL, "");
        return mValue;
    }

    public static String getUserAvatar(Context mContext) {
        String mValue = getSetting(mContext, KEY_USER_AVATAR, "");
        return mValue;
    }

    /**
     * Returns the saved name if it is non-empty. Otherwise it returns the saved email, possibly
     * "", when isGetEmail is true, or the localized unknown-name string. That last branch calls
     * mContext.getString, so it needs a non-null context.
     */
    public static String getDisplayName(Context mContext, boolean isGetEmail) {
        String mValue = getSetting(mContext, KEY_USER_NAME, "");

        if (TextUtils.isEmpty(mValue)) {
            if (isGetEmail)
                return getSetting(mContext, KEY_USER_EMAIL, "");
            else
                return mContext.getString(R.string.title_unknown_name);
        }

        return mValue;
    }

    /**
     * Resets the same five keys that saveUserModel writes. The user id becomes "0", so isSignedIn
     * then returns false.
     */
    public static void logOut(Context mContext) {
        try {
            saveSetting(mContext, KEY_USER_ID, String.valueOf(0));
            saveSetting(mContext, KEY_USER_EMAIL, "");
            saveSetting(mContext, KEY_USER_TOKEN, "");
            saveSetting(mContext, KEY_USER_NAME, "");
            saveSetting(mContext, KEY_USER_AVATAR, "");
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Name and avatar are written only when non-empty, so a value left from an earlier session
     * stays unless logOut ran first. A null userModel throws on getId, which is caught, and then
     * nothing is written.
     */
    public static void saveUserModel(Context mContext, UserModel userModel) {
        try {
            saveSetting(mContext, KEY_USER_ID, String.valueOf(userModel.getId()));
            saveSetting(mContext, KEY_USER_EMAIL, userModel.getEmail());
            saveSetting(mContext, KEY_USER_TOKEN, userModel.getUserToken());

            if (!TextUtils.isEmpty(userModel.getName()))
                saveSetting(mContext, KEY_USER_NAME, userModel.getName());

            if (!TextUtils.isEmpty(userModel.getImage()))
                saveSetting(mContext, KEY_USER_AVATAR, userModel.getImage());
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    // to check whether user is signed in or not
    public static boolean isSignedIn(Context mContext) {
        // Signed in means a non-empty token and a positive user id. A user id that does not parse
        // is caught here and yields false.
        boolean result = false;
        try {
            String userToken = getUserToken(mContext);
            long userId = getUserId(mContext);
            result = !TextUtils.isEmpty(userToken) && userId > 0;

        } catch (Exception err) {
            err.printStackTrace();
        }

        return result;
    }

    public static boolean getEqualizer(Context mContext) {
        String mValue = getSetting(mContext, KEY_EQUALIZER_ON, "false");
        return Boolean.parseBoolean(mValue);
    }

    public static void setEqualizer(Context mContext, boolean mValue) {
        saveSetting(mContext, KEY_EQUALIZER_ON, String.valueOf(mValue));
    }

    public static String getEqualizerPreset(Context mContext) {
        // Kept as a raw string, with "0" when nothing was saved.
        return getSetting(mContext, KEY_EQUALIZER_PRESET, "0");
    }

    public static void setEqualizerPreset(Context mContext, String mValue) {
        saveSetting(mContext, KEY_EQUALIZER_PRESET, mValue);
    }

    public static String getEqualizerParams(Context mContext) {
        // An empty string means no parameters were saved.
        return getSetting(mContext, KEY_EQUALIZER_PARAMS, "");
    }

    public static void setEqualizerParams(Context mContext, String mValue) {
        saveSetting(mContext, KEY_EQUALIZER_PARAMS, mValue);
    }

    public static short getBassBoost(Context mContext) {
        String mValue = getSetting(mContext, KEY_BASSBOOST, "0");
        // Values must fit in a short (-32768 to 32767) to parse back.
        return Short.parseShort(mValue);
    }

    public static void setBassBoost(Context mContext, short mValue) {
        saveSetting(mContext, KEY_BASSBOOST, String.valueOf(mValue));
    }

    public static short getVirtualizer(Context mContext) {
        String mValue = getSetting(mContext, KEY_VIRTUALIZER, "0");
        return Short.parseShort(mValue);
    }

    public static void setVirtualizer(Context mContext, short mValue) {
        saveSetting(mContext, KEY_VIRTUALIZER, String.valueOf(mValue));
    }

    public static void setDontAskAgainDownload(Context mContext, boolean mValue) {
        saveSetting(mContext, KEY_DONT_ASK_AGAIN_DOWNLOAD, String.valueOf(mValue));
    }

    public static boolean getDontAskAgainDownload(Context mContext) {
        String mValue = getSetting(mContext, KEY_DONT_ASK_AGAIN_DOWNLOAD, "false");
        return Boolean.parseBoolean(mValue);
    }

    /**
     * Read, increment and write are separate steps, for example a stored 2 becomes 3.
     */
    public static void increaseIAPMsgCount(Context context) {
        long count = getIAPMsgCount(context);
        count++;

        saveSetting(context, KEY_IN_APP_MSG_COUNT, String.valueOf(count));
    }

    public static long getIAPMsgCount(Context context) {
        String mValue = getSetting(context, KEY_IN_APP_MSG_COUNT, "0");
        return Long.parseLong(mValue);
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to "true" while the key is absent, so this reports a first launch until
        // setFirstLaunchCompleted or setFirstLaunch(false) runs.
        String mValue = getSetting(context, KEY_FIRST_LAUNCH, "true");
        return Boolean.parseBoolean(mValue);
    }

    public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
        saveSetting(context, KEY_FIRST_LAUNCH, String.valueOf(isFirstLaunch));
    }

    public static void setFirstLaunchCompleted(Context context) {
        setFirstLaunch(context, false);
    }

    /**
     * The JSON string is saved as given, and getFavoriteIds parses it as a list of RadioModel.
     */
    public static void setFavoriteStations(Context context, String json) {
        saveSetting(context, KEY_FAVORITE_STATIONS, json);
    }

    public static String getFavoriteStations(Context context) {
        return getSetting(context, KEY_FAVORITE_STATIONS, "");
    }

    /**
     * Downloads are for members; the membership comes from the store (none in this build).
     */
    public static boolean hasAccess(Context context) {
        // A member id must be positive. The default 0 denies access.
        return getIdMember(context) > 0;
    }

    /**
     * The S3 stations that a favourite belongs to.
     */
    public static Set<String> getFavoriteIds(Context context) {
        // Collects the S3 station ids of favourites that are flagged as S3 and have a non-null id,
        // with duplicates merged by the set. An empty favourites string gives an empty set. A
        // parse failure is printed, and whatever ids were added before it are returned.
        Set<String> ids = new HashSet<>();
        String json = getFavoriteStations(context);
        if (TextUtils.isEmpty(json)) return ids;
        try {
            ArrayList<RadioModel> favorites = new Gson().fromJson(json, new TypeToken<ArrayList<RadioModel>>() {}.getType());
            // Guards against fromJson producing no list, which returns an empty set instead of
            // failing in the loop.
            if (favorites == null) return ids;
            for (RadioModel radio : favorites) {
                if (radio.isS3Station() && radio.getS3StationId() != null) ids.add(radio.getS3StationId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
