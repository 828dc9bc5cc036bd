package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talrevio.ussrradio.model.ITunesResponse;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.lang.reflect.Type;

/**
 * Reads the servers' JSON answers. Malformed JSON throws JsonSyntaxException to the caller.
 */
public final class JsonParsingUtils {

    private JsonParsingUtils() {
    }

    /**
     * @param typeOfResult a ResultModel type with its item type, e.g. ResultModel&lt;RadioModel&gt;
     * @return null for an empty answer
     */
    public static ResultModel parseResult(String json, Type typeOfResult) {
        // A null or empty answer gives null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Takes a Type rather than a Class so the item type inside ResultModel survives. A Class
        // would leave the items as Gson's default maps.
        return new Gson().fromJson(json, typeOfResult);
    }

    /**
     * The artwork URL of the first iTunes search result, or null when nothing was found.
     */
    public static String parseItunesImage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson gives null for whitespace-only input, which the next check covers.
        ITunesResponse response = new Gson().fromJson(json, ITunesResponse.class);
        // A missing results field or an empty list means no artwork.
        if (response == null || response.getResults() == null || response.getResults().isEmpty()) {
            return null;
        }
        // Only the first result is used; its artwork field may itself be null.
        return response.getResults().get(0).getArtworkUrl100();
    }
}
