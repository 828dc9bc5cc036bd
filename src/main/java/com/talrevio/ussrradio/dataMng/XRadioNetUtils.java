/*
 * Builds query URLs for a remote radio API and for an iTunes song search, downloads each as text,
 * and parses the JSON into a ResultModel or an image URL. Most list methods build the URL the same
 * way: a base URL with a method name and api_key, then optional offset, limit and filters, then
 * user credentials when signed in, then a ts timestamp, and finally a call to fetchResult. The
 * country, genre and search helpers all pass into getRadios, using -1 or null for the filters they
 * leave out. Exceptions during URL building, download or parsing are caught and turned into a null
 * result, so callers must check for null. Credentials come from XRadioSettingManager and are
 * masked by hideToken before any URL is logged.
 */
package com.talrevio.ussrradio.dataMng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.model.CountryModel;
import com.talrevio.ussrradio.model.GenreModel;
import com.talrevio.ussrradio.model.PodCastModel;
import com.talrevio.ussrradio.model.PodCastModelMp3;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.TopRadioModel;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.lang.reflect.Type;

import unnamed.AppLog;
import unnamed.DownloadUtils;
import unnamed.JsonParsingUtils;
import unnamed.AppPermissions;
import unnamed.UrlEncodeUtils;

/**
 * Used only through its static methods; it holds no instance state.
 */
public abstract class XRadioNetUtils implements AppPermissions {
    /**
     * Gson needs the full generic type to parse ResultModel<T>. An anonymous TypeToken subclass
     * keeps that type despite erasure, so each constant is built once and passed to the parser.
     */
    private static final Type TYPE_RESULT_GENRE_MODEL = new TypeToken<ResultModel<GenreModel>>() {}.getType();
    private static final Type TYPE_RESULT_COUNTRY_MODEL = new TypeToken<ResultModel<CountryModel>>() {}.getType();
    private static final Type TYPE_RESULT_RADIO_MODEL = new TypeToken<ResultModel<RadioModel>>() {}.getType();
    private static final Type TYPE_RESULT_TOP_RADIO_MODEL = new TypeToken<ResultModel<TopRadioModel>>() {}.getType();
    private static final Type TYPE_RESULT_PODCAST_MODEL = new TypeToken<ResultModel<PodCastModel>>() {}.getType();

    /**
     * @return null when failed
     */
    public static String fetchItunesImage(String title, String artistName) {
        // Builds a term of the form artist-title and skips either part when it is empty; for
        // example, artist "Red Choir" and title "Morning Song" give "Red Choir-Morning Song".
        try {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(artistName)) {
                sb.append(artistName).append("-");
            }
            if (!TextUtils.isEmpty(title)) {
                sb.append(title);
            }
            // If both parts are empty, the term is empty and the request is still sent.
            String term = sb.toString();
            String url = "https://itunes.apple.com/search?term=%1$s&entity=song&limit=1";
            // Runs of whitespace become single hyphens before encoding, so the example becomes
            // "Red-Choir-Morning-Song"; limit=1 requests at most one song result.
            url = String.format(url, UrlEncodeUtils.encode(term.replaceAll("\\s+", "-")));
            String json = DownloadUtils.downloadString(url);
            String imageUrl = JsonParsingUtils.parseItunesImage(json);
            Log.e("DCM", "======>itunes IMAGE=" + imageUrl + "==>url=" + url);
            // A null or empty image URL falls through to the null return, as does any exception
            // from the download or the parser.
            if (!TextUtils.isEmpty(imageUrl)) {
                return imageUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The saved id is sent as text; null comes back if the lookup fails.
     */
    public static ResultModel getRadioByContext(Context context) {
        // The id is read outside any try block, so an exception from the settings lookup reaches
        // the caller; failures after that point come back as null from getRadioById.
        long id = XRadioSettingManager.getLastPlayedRadioId(context);
        return getRadioById(String.valueOf(id));
    }

    public static ResultModel getGenres() {
        // No paging, credentials or timestamp are added, and the download and parse happen inline
        // rather than through fetchResult, with their own catch that returns null.
        try {
            String url = "https://radioapi.example/genre/ussrradio/"
                    + String.format("/apiV2/api.php?method=%1$s", "getGenres")
                    + "&api_key=" + "YOUR_API_KEY";
            AppLog.debug("RADIO_USSR", "==========>getListGenreModel=" + url);
            String json = DownloadUtils.downloadString(url);
            return JsonParsingUtils.parseResult(json,
                    TYPE_RESULT_GENRE_MODEL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getCountries() {
        // Uses the same request shape as getGenres with the method getCountries, and the results
        // are parsed as CountryModel.
        try {
            String url = "https://radioapi.example/genre/ussrradio/"
                    + String.format("/apiV2/api.php?method=%1$s", "getCountries")
                    + "&api_key=" + "YOUR_API_KEY";
            AppLog.debug("RADIO_USSR", "====>getListCountryModel=" + url);
            final String json = DownloadUtils.downloadString(url);
            return JsonParsingUtils.parseResult(json,
                    TYPE_RESULT_COUNTRY_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getRadiosByCountry(Context context, long countryId, int page, int limit) {
        // Passes -1 as the genre id, which getRadios leaves out because it only sends ids above
        // zero.
        return getRadios(context, countryId, -1, null, page, limit, false);
    }

    public static ResultModel getRadiosByCountryAndGenre(Context context, long countryId, long genreId, int page, int limit) {
        return getRadios(context, countryId, genreId, null, page, limit, false);
    }

    public static ResultModel getRadios(Context context, long countryId, long genreId, String search, int page, int limit, boolean isFeature) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://radioapi.example/genre/ussrradio/");
            sb.append(String.format("/apiV2/api.php?method=%1$s", "getRadios"));
            sb.append("&api_key=");
            sb.append("YOUR_API_KEY");
            // page is sent unchanged as offset; zero is included and any negative value leaves the
            // parameter out, so page 0 gives &offset=0 while -1 adds nothing.
            if (page >= 0) {
                sb.append("&offset=").append(page);
            }
            if (limit > 0) {
                sb.append("&limit=").append(limit);
            }
            // Ids of zero or below are left out, which is how callers that pass -1 turn a filter
            // off.
            if (genreId > 0) {
                sb.append("&genre_id=").append(genreId);
            }
            if (countryId > 0) {
                sb.append("&country_id=").append(countryId);
            }
            if (isFeature) {
                sb.append("&is_feature=").append(1);
            }
            // Search text is URL-encoded, and null or empty text adds no q parameter.
            if (!TextUtils.isEmpty(search)) {
                sb.append("&q=").append(UrlEncodeUtils.encode(search));
            }
            // Only signed-in users send user_id and token; other requests carry neither.
            if (XRadioSettingManager.isSignedIn(context)) {
                sb.append("&user_id=").append(XRadioSettingManager.getUserId(context));
                sb.append("&token=").append(XRadioSettingManager.getUserToken(context));
            }
            appendTimestamp(sb);
            String url = sb.toString();
            // Only the logged copy has its token masked; the URL that is fetched keeps the real
            // token.
            AppLog.debug("RADIO_USSR", "==========>getListRadioModel=" + hideToken(url));
            return fetchResult(url, new TypeToken<ResultModel<RadioModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context {@link Context}
     * @return {@link ResultModel}
     */
    public static ResultModel searchRadios(Context context, String query, int page, int limit) {
        // Passing -1 for both country and genre leaves the search text, paging and user parameters
        // as the only filters.
        return getRadios(context, -1, -1, query, page, limit, false);
    }

    public static ResultModel getTopRadiosByType(Context context, String type, int page, int limit) {
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://radioapi.example/genre/ussrradio/");
            url.append(String.format("/apiV2/api.php?method=%1$s", "getTopRadios"));
            url.append("&api_key=");
            url.append("YOUR_API_KEY");
            // type is appended as given and is always sent, so a null type produces type=null.
            url.append("&type=").append(type);
            if (page >= 0) {
                url.append("&offset=").append(page);
            }
            if (limit > 0) {
                url.append("&limit=").append(limit);
            }
            if (XRadioSettingManager.isSignedIn(context)) {
                url.append("&user_id=").append(XRadioSettingManager.getUserId(context));
                url.append("&token=").append(XRadioSettingManager.getUserToken(context));
            }
            appendTimestamp(url);
            String result = url.toString();
            AppLog.debug("RADIO_USSR", "==========>getListHeaderTopModels=" + hideToken(result));
            // Results are parsed as RadioModel, while getTopRadios parses the same API method into
            // TopRadioModel.
            return fetchResult(result, TYPE_RESULT_RADIO_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getTopRadios(Context context, int limit) {
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://radioapi.example/genre/ussrradio/");
            url.append(String.format("/apiV2/api.php?method=%1$s", "getTopRadios"));
            url.append("&api_key=");
            url.append("YOUR_API_KEY");
            if (limit > 0) {
                url.append("&limit=").append(limit);
            }
            // Offset is fixed at 0, so only the first page is requested; limit is still left out
            // when it is not positive.
            url.append("&offset=").append(0);
            if (XRadioSettingManager.isSignedIn(context)) {
                url.append("&user_id=").append(XRadioSettingManager.getUserId(context));
                url.append("&token=").append(XRadioSettingManager.getUserToken(context));
            }
            appendTimestamp(url);
            AppLog.debug("RADIO_USSR", "==========>getListHeaderTopModels=" + hideToken(url.toString()));

            String result = url.toString();
            return fetchResult(result, TYPE_RESULT_TOP_RADIO_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getTrendingRadios(Context context, int page, int limit) {
        // Follows the same offset, limit and credential rules as getRadios, using the trending
        // method.
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://radioapi.example/genre/ussrradio/");
            url.append(String.format("/apiV2/api.php?method=%1$s", "getTrendingRadios"));
            url.append("&api_key=");
            url.append("YOUR_API_KEY");
            if (page >= 0) {
                url.append("&offset=").append(page);
            }
            if (limit > 0) {
                url.append("&limit=").append(limit);
            }
            if (XRadioSettingManager.isSignedIn(context)) {
                url.append("&user_id=").append(XRadioSettingManager.getUserId(context));
                url.append("&token=").append(XRadioSettingManager.getUserToken(context));
            }
            appendTimestamp(url);
            String result = url.toString();
            AppLog.debug("RADIO_USSR", "==========>getListTrendingRadios=" + hideToken(result));
            return fetchResult(result, TYPE_RESULT_RADIO_MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getPodcastsMp3(int page, int limit, boolean isFeature, String search) {
        // Sends no user credentials and no timestamp; page, limit, the feature flag and search
        // follow the same rules as getRadios, and the results are parsed as PodCastModelMp3.
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://radioapi.example/genre/ussrradio/");
            url.append(String.format("/apiV2/api.php?method=%1$s", "getPodcasts"));
            url.append("&api_key=");
            url.append("YOUR_API_KEY");
            if (page >= 0) {
                url.append("&offset=").append(page);
            }
            if (limit > 0) {
                url.append("&limit=").append(limit);
            }
            if (isFeature) {
                url.append("&is_feature=").append(1);
            }
            if (!TextUtils.isEmpty(search)) {
                url.append("&q=").append(UrlEncodeUtils.encode(search));
            }
            String result = url.toString();
            // Logged in full, since this URL carries no token.
            AppLog.debug("RADIO_USSR", "==========>getPodcastsMp3=" + result);
            return fetchResult(result, new TypeToken<ResultModel<PodCastModelMp3>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel getRadioById(String radioId) {
        try {
            StringBuilder url = new StringBuilder();
            url.append("https://radioapi.example/genre/ussrradio/");
            url.append(String.format("/apiV2/api.php?method=%1$s", "getRadios"));
            url.append("&api_key=");
            url.append("YOUR_API_KEY");
            // radioId is appended as given, and no paging, credentials or timestamp follow, so
            // radio_id is the only filter sent.
            url.append("&radio_id=").append(radioId);
            String result = url.toString();
            AppLog.debug("RADIO_USSR", "==========>getRadioById=" + result);
            return fetchResult(result, new TypeToken<ResultModel<RadioModel>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ResultModel fetchResult(String api, Type typeOfT) {
        // Any exception from the download or the parser is printed and becomes a null result, so
        // callers never receive it as a thrown exception.
        try {
            String json = DownloadUtils.downloadString(api);
            return JsonParsingUtils.parseResult(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void appendTimestamp(StringBuilder url) {
        // Adds ts with the current time in milliseconds, so two otherwise identical requests get
        // different URLs; it is appended at the current end of the builder, so callers add it
        // after their other parameters.
        url.append("&ts=");
        url.append(System.currentTimeMillis());
    }

    // Masks the user token before the URL is written to the log.
    private static String hideToken(String url) {
        // Replaces everything after token= up to the next & or the end of the string; for example,
        // &token=abc&ts=5 becomes &token=***&ts=5.
        return url.replaceAll("token=[^&]*", "token=***");
    }
}
