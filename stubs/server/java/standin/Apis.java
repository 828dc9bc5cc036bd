/*
 * Builds the server's JSON answers from a local dataset file, which data() reads on the first call
 * and then keeps for every later call. answer() routes a request by host and path to one handler
 * per imitated service. Each handler filters, sorts and pages the dataset records, then maps them
 * into response objects. An unknown host or path, a missing required parameter or a non-numeric
 * one raises HttpError, which carries the HTTP status to report. liveSong and hasTrack are
 * package-level readers of the same dataset.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The JSON APIs of the stand-in server (part of StandInServer), each answer computed from
 * stubs/server/data/dataset.json for the request's filters, search text and page:
 * - radioapi.example and api.example, /genre/ussrradio//apiV2/api.php?method=M&api_key=YOUR_API_KEY:
 *   {"status":200|203,"msg":..,"data":[..]} for getGenres, getCountries, getRadios (genre_id,
 *   country_id, is_feature, q, radio_id), getTopRadios (type editor|new_release, else the most
 *   viewed), getTrendingRadios, getPodcasts (is_feature, q); offset and limit page all lists.
 * - radio-api.example/newadmin/globalapp/: letters, genres?letter=, stations?genre_id=&page=&limit=,
 *   search?query=&page=&limit= (pages from 1, 40 a page by default).
 * - *.api.radio-browser.info/json/: tags[/filter], languages, countries, stations/search?name=,
 *   stations/bytag|bycountry|bylanguage/NAME.
 * - itunes.apple.com/search?term=&entity=song&limit=: songs whose words all are in the term, or
 *   whose artist, title and album hold every word of the term.
 * - storage.example/radio/: index.json, ID/metadata.json (tracks), ID/streams.json?offset=&limit=.
 */
final class Apis {

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final String STORAGE = "https://storage.example/radio/";
    private static final String LIVE = "https://api.example/live/";
    private static JsonObject data;

    private Apis() {
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/dataset.json"))).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    static String answer(String host, String path, Map<String, String> q) {
        if ((host.equals("radioapi.example") || host.equals("api.example")) && path.endsWith("/apiV2/api.php")) {
            return radioApi(q);
        }
        if (host.equals("radio-api.example") && path.startsWith("/newadmin/globalapp/")) {
            return globalApp(path.substring("/newadmin/globalapp/".length()), q);
        }
        if (host.endsWith(".api.radio-browser.info") && path.startsWith("/json/")) {
            return radioBrowser(path.substring("/json/".length()), q);
        }
        if (host.equals("itunes.apple.com") && path.equals("/search")) {
            return itunes(q);
        }
        if (host.equals("storage.example") && path.startsWith("/radio/")) {
            return storage(path.substring("/radio/".length()), q);
        }
        throw new HttpError(404, "not found: " + host + path);
    }

    // ---------------------------------------------------------------- radioapi

    private static String radioApi(Map<String, String> q) {
        if (!"YOUR_API_KEY".equals(q.get("api_key"))) return result(203, "invalid api_key", new JsonArray());
        JsonObject api = data().getAsJsonObject("radioapi");
        List<JsonObject> radios = objects(api.getAsJsonArray("radios"));
        String method = String.valueOf(q.get("method"));
        switch (method) {
            case "getGenres":
                return result(200, "ok", toArray(objects(api.getAsJsonArray("genres")), Apis::idName));
            case "getCountries":
                return result(200, "ok", toArray(objects(api.getAsJsonArray("countries")), Apis::idName));
            case "getRadios":
                if (q.containsKey("radio_id")) {
                    long id = number(q.get("radio_id"));
                    List<JsonObject> found = filter(radios, r -> r.get("id").getAsLong() == id);
                    return found.isEmpty() ? result(203, "radio not found", new JsonArray()) : result(200, "ok", toArray(found, Apis::radio));
                }
                List<JsonObject> list = radios;
                if (q.containsKey("genre_id")) list = filter(list, r -> r.get("genre_id").getAsLong() == number(q.get("genre_id")));
                if (q.containsKey("country_id")) list = filter(list, r -> r.get("country_id").getAsLong() == number(q.get("country_id")));
                if ("1".equals(q.get("is_feature"))) list = filter(list, r -> r.get("is_feature").getAsInt() == 1);
                if (q.containsKey("q")) list = filter(list, r -> contains(text(r, "name") + " " + text(r, "tags"), q.get("q")));
                return result(200, "ok", toArray(page(list, q), Apis::radio));
            case "getTopRadios": {
                String type = q.get("type");
                List<JsonObject> top;
                if (type == null) {
                    top = sorted(radios, r -> -r.get("view_count").getAsLong());
                } else if (type.equals("editor")) {
                    top = sorted(filter(radios, r -> r.get("is_feature").getAsInt() == 1), r -> -r.get("view_count").getAsLong());
                } else if (type.equals("new_release")) {
                    top = new ArrayList<>(radios);
                    top.sort(Comparator.comparing((JsonObject r) -> text(r, "created")).reversed());
                } else {
                    return result(203, "unknown type " + type, new JsonArray());
                }
                return result(200, "ok", toArray(page(top, q), Apis::radio));
            }
            case "getTrendingRadios":
                return result(200, "ok", toArray(page(sorted(radios, r -> -r.get("trend").getAsLong()), q), Apis::radio));
            case "getPodcasts": {
                List<JsonObject> podcasts = objects(api.getAsJsonArray("podcasts"));
                if ("1".equals(q.get("is_feature"))) podcasts = filter(podcasts, p -> p.get("is_feature").getAsInt() == 1);
                if (q.containsKey("q")) podcasts = filter(podcasts, p -> contains(text(p, "name"), q.get("q")));
                return result(200, "ok", toArray(page(podcasts, q), p -> {
                    JsonObject o = idName(p);
                    o.addProperty("img", "https://radioapi.example/images/podcast-" + p.get("id") + ".jpg");
                    return o;
                }));
            }
            default:
                return result(203, "unknown method " + method, new JsonArray());
        }
    }

    private static String result(int status, String msg, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", items);
        return o.toString();
    }

    private static JsonObject radio(JsonObject r) {
        JsonObject o = idName(r);
        o.addProperty("img", "https://radioapi.example/images/radio-" + r.get("id") + ".jpg");
        o.addProperty("link", LIVE + "radio-" + r.get("id"));
        o.add("tags", r.get("tags"));
        o.add("view_count", r.get("view_count"));
        return o;
    }

    private static JsonObject idName(JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("name", r.get("name"));
        return o;
    }

    /** offset (items to skip) and limit (0 or none: all). */
    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> q) {
        int offset = (int) Math.max(0, number(q.getOrDefault("offset", "0")));
        int limit = (int) number(q.getOrDefault("limit", "0"));
        int end = limit > 0 ? Math.min(list.size(), offset + limit) : list.size();
        return offset >= end ? new ArrayList<>() : list.subList(offset, end);
    }

    // ---------------------------------------------------------------- global search API

    private static String globalApp(String path, Map<String, String> q) {
        JsonObject api = data().getAsJsonObject("globalapp");
        List<JsonObject> genres = objects(api.getAsJsonArray("genres"));
        List<JsonObject> stations = objects(api.getAsJsonArray("stations"));
        Map<Long, String> genreNames = new TreeMap<>();
        for (JsonObject g : genres) genreNames.put(g.get("id").getAsLong(), text(g, "name"));
        Function<JsonObject, JsonObject> station = s -> {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("title", s.get("title"));
            o.addProperty("url", LIVE + "global-" + s.get("id"));
            o.addProperty("stream_url", LIVE + "global-" + s.get("id"));
            o.addProperty("genre_name", genreNames.get(s.get("genre_id").getAsLong()));
            o.addProperty("artwork", "https://radio-api.example/images/global-" + s.get("id") + ".png");
            return o;
        };
        switch (path) {
            case "letters": {
                Map<String, int[]> letters = new TreeMap<>();
                for (JsonObject g : genres) {
                    int[] counts = letters.computeIfAbsent(text(g, "name").substring(0, 1).toLowerCase(Locale.ROOT), k -> new int[2]);
                    counts[0]++;
                    counts[1] += filter(stations, s -> s.get("genre_id").equals(g.get("id"))).size();
                }
                JsonArray out = new JsonArray();
                letters.forEach((letter, counts) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("letter", letter);
                    o.addProperty("genre_count", counts[0]);
                    o.addProperty("total_stations", counts[1]);
                    out.add(o);
                });
                return out.toString();
            }
            case "genres": {
                String letter = required(q, "letter").toLowerCase(Locale.ROOT);
                return toArray(filter(genres, g -> text(g, "name").toLowerCase(Locale.ROOT).startsWith(letter)), g -> {
                    JsonObject o = idName(g);
                    o.addProperty("station_count", filter(stations, s -> s.get("genre_id").equals(g.get("id"))).size());
                    return o;
                }).toString();
            }
            case "stations": {
                long genreId = number(required(q, "genre_id"));
                return toArray(pageFromOne(filter(stations, s -> s.get("genre_id").getAsLong() == genreId), q), station).toString();
            }
            case "search": {
                String text = required(q, "query");
                return toArray(pageFromOne(filter(stations, s -> contains(text(s, "title") + " "
                        + genreNames.get(s.get("genre_id").getAsLong()), text)), q), station).toString();
            }
            default:
                throw new HttpError(404, "no such API: " + path);
        }
    }

    private static List<JsonObject> pageFromOne(List<JsonObject> list, Map<String, String> q) {
        int page = (int) Math.max(1, number(q.getOrDefault("page", "1")));
        int limit = (int) Math.max(1, number(q.getOrDefault("limit", "40")));
        int from = (page - 1) * limit;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + limit));
    }

    // ---------------------------------------------------------------- radio-browser

    private static String radioBrowser(String path, Map<String, String> q) {
        List<JsonObject> stations = objects(data().getAsJsonArray("radiobrowser"));
        String[] parts = path.split("/", 3);
        switch (parts[0]) {
            case "tags":
                return counted(stations, s -> Arrays.asList(text(s, "tags").split(",")), parts.length > 1 ? parts[1] : "");
            case "languages":
                return counted(stations, s -> List.of(text(s, "language")), parts.length > 1 ? parts[1] : "");
            case "countries":
                return counted(stations, s -> List.of(text(s, "country")), parts.length > 1 ? parts[1] : "");
            case "stations":
                break;
            default:
                throw new HttpError(404, "no such API: " + path);
        }
        List<JsonObject> found;
        if (parts.length == 2 && parts[1].equals("search")) {
            found = filter(stations, s -> contains(text(s, "name"), q.getOrDefault("name", "")));
        } else if (parts.length == 3 && parts[1].equals("bytag")) {
            found = filter(stations, s -> lower(Arrays.asList(text(s, "tags").split(","))).contains(parts[2].toLowerCase(Locale.ROOT)));
        } else if (parts.length == 3 && parts[1].equals("bycountry")) {
            found = filter(stations, s -> text(s, "country").equalsIgnoreCase(parts[2]));
        } else if (parts.length == 3 && parts[1].equals("bylanguage")) {
            found = filter(stations, s -> text(s, "language").equalsIgnoreCase(parts[2]));
        } else {
            throw new HttpError(404, "no such API: " + path);
        }
        // Station rows carry only these eight fields. Their stationuuid is "rb-" plus the
        // station's 1-based position in the dataset, so the third station gives "rb-3".
        // radio-browser's rows instead hold a real UUID and many more fields, such as codec,
        // bitrate and votes.
        return toArray(found, s -> {
            JsonObject o = new JsonObject();
            String id = "rb-" + (stations.indexOf(s) + 1);
            o.addProperty("stationuuid", id);
            o.add("name", s.get("name"));
            o.addProperty("url", LIVE + id);
            o.addProperty("url_resolved", LIVE + id);
            o.addProperty("favicon", "https://api.example/images/" + id + ".png");
            o.add("tags", s.get("tags"));
            o.add("country", s.get("country"));
            o.add("language", s.get("language"));
            return o;
        }).toString();
    }

    /** Rows {"name","stationcount"} of the names whose text holds filter, by name. */
    private static String counted(List<JsonObject> stations, Function<JsonObject, List<String>> names, String filter) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject s : stations) {
            for (String name : new HashSet<>(lower(names.apply(s)))) {
                if (name.contains(filter.toLowerCase(Locale.ROOT))) counts.merge(name, 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        counts.forEach((name, count) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("stationcount", count);
            out.add(o);
        });
        return out.toString();
    }

    // ---------------------------------------------------------------- iTunes

    private static String itunes(Map<String, String> q) {
        Set<String> term = words(q.getOrDefault("term", ""));
        boolean songs = q.getOrDefault("entity", "song").equals("song");
        int limit = (int) Math.max(1, number(q.getOrDefault("limit", "50")));
        List<JsonObject> catalogue = objects(data().getAsJsonArray("songs"));
        JsonArray results = new JsonArray();
        for (JsonObject song : catalogue) {
            // Any entity other than song stops the loop before the first song, so the answer is
            // resultCount 0. The iTunes Search API also answers other entities, such as album or
            // musicArtist.
            if (!songs || term.isEmpty() || results.size() >= limit) break;
            if (song.has("itunes") && !song.get("itunes").getAsBoolean()) continue;
            Set<String> named = words(text(song, "artist") + " " + text(song, "title"));
            Set<String> all = words(text(song, "artist") + " " + text(song, "title") + " " + text(song, "album"));
            if (term.containsAll(named) || all.containsAll(term)) {
                int id = catalogue.indexOf(song) + 1;
                // Each result has only these fields, and trackId is the song's 1-based place in
                // the dataset rather than a store id. iTunes results also carry fields such as
                // previewUrl and trackPrice, which are absent here.
                JsonObject o = new JsonObject();
                o.addProperty("wrapperType", "track");
                o.addProperty("kind", "song");
                o.addProperty("trackId", id);
                o.add("artistName", song.get("artist"));
                o.add("trackName", song.get("title"));
                o.add("collectionName", song.get("album"));
                o.addProperty("artworkUrl100", "https://itunes.apple.com/art/" + id + "/100x100bb.jpg");
                results.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCount", results.size());
        o.add("results", results);
        return o.toString();
    }

    /** The title the live station slug plays in its n-th song slot: "Artist - Title". */
    static String liveSong(String slug, int n) {
        JsonArray songs = data().getAsJsonArray("songs");
        JsonObject song = songs.get(Math.floorMod(slug.hashCode() + n, songs.size())).getAsJsonObject();
        return text(song, "artist") + " - " + text(song, "title");
    }

    // ---------------------------------------------------------------- S3 storage

    private static String storage(String path, Map<String, String> q) {
        List<JsonObject> stations = objects(data().getAsJsonArray("s3"));
        if (path.equals("index.json")) {
            JsonObject index = new JsonObject();
            index.addProperty("version", "1");
            index.addProperty("updated_at", "2024-05-01");
            index.add("stations", toArray(stations, s -> {
                JsonObject o = new JsonObject();
                for (String key : List.of("id", "name", "name_en", "description", "description_en", "genre", "main_category", "subcategory", "subcategory_en")) {
                    o.add(key, s.get(key));
                }
                o.addProperty("cover_url", STORAGE + "covers/" + text(s, "id") + ".jpg");
                o.addProperty("tracks_count", s.getAsJsonArray("tracks").size());
                o.addProperty("metadata_url", STORAGE + text(s, "id") + "/metadata.json");
                return o;
            }));
            return index.toString();
        }
        String[] parts = path.split("/");
        JsonObject s = parts.length == 2 ? station(stations, parts[0]) : null;
        if (s == null) throw new HttpError(404, "no such file: " + path);
        String id = text(s, "id");
        if (parts[1].equals("metadata.json")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("name", s.get("name"));
            o.addProperty("cover_url", STORAGE + "covers/" + id + "-large.jpg");
            List<JsonObject> tracks = objects(s.getAsJsonArray("tracks"));
            o.add("tracks", toArray(tracks, t -> {
                JsonObject track = new JsonObject();
                track.addProperty("id", id + "-" + (tracks.indexOf(t) + 1));
                track.add("filename", t.get("filename"));
                track.addProperty("url", STORAGE + id + "/" + URLEncoder.encode(text(t, "filename"), StandardCharsets.UTF_8).replace("+", "%20"));
                track.add("duration", t.get("duration"));
                return track;
            }));
            return o.toString();
        }
        if (parts[1].equals("streams.json")) {
            List<JsonObject> streams = objects(s.getAsJsonArray("streams"));
            JsonObject o = new JsonObject();
            o.addProperty("station_id", id);
            o.addProperty("version", "1");
            o.addProperty("total_streams", streams.size());
            o.add("streams", toArray(page(streams, q), st -> {
                JsonObject stream = st.deepCopy();
                int n = streams.indexOf(st) + 1;
                stream.addProperty("id", id + "-s" + n);
                stream.addProperty("url", LIVE + "s3-" + id + "-" + n);
                stream.addProperty("cover_url", STORAGE + "covers/" + id + ".jpg");
                return stream;
            }));
            return o.toString();
        }
        throw new HttpError(404, "no such file: " + path);
    }

    static boolean hasTrack(String path) {
        String[] parts = path.split("/");
        JsonObject s = parts.length == 4 ? station(objects(data().getAsJsonArray("s3")), parts[2]) : null;
        return s != null && objects(s.getAsJsonArray("tracks")).stream().anyMatch(t -> text(t, "filename").equals(parts[3]));
    }

    private static JsonObject station(List<JsonObject> stations, String id) {
        return stations.stream().filter(s -> text(s, "id").equals(id)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonArray toArray(List<JsonObject> list, Function<JsonObject, JsonObject> map) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(map.apply(o));
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Function<JsonObject, Long> key) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparing(key));
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT).trim());
    }

    private static List<String> lower(List<String> names) {
        return names.stream().map(n -> n.trim().toLowerCase(Locale.ROOT)).filter(n -> !n.isEmpty()).collect(Collectors.toList());
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) words.add(w);
        }
        return words;
    }

    private static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.trim().isEmpty()) throw new HttpError(400, key + " is required");
        return value;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "not a number: " + value);
        }
    }
}
