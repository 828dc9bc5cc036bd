/*
 * Keeps one OkHttpClient and its disk cache in static fields, all guarded by the class lock. init
 * and getClient build them on first use. shutdown drops them, and the next init builds new ones.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's shared HTTP client with its disk cache, made when the main screen starts and shut
 * down when it goes; downloads go through it.
 */
public final class NetworkClient {

    private static OkHttpClient client;
    private static Cache cache;

    private NetworkClient() {
    }

    public static synchronized void init(Context context) {
        // A second init does nothing, so the first context's cache directory is kept.
        if (client != null) return;
        // A 10 MiB response cache in the "http" folder of the app's cache directory.
        cache = new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
        client = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpClient getClient(Context context) {
        init(context);
        return client;
    }

    public static synchronized void trimCache() {
        if (cache == null) return;
        try {
            // evictAll deletes every stored response; the cache stays usable.
            cache.evictAll();
        } catch (IOException e) {
            AppLog.error("NetworkClient", "trimming the cache failed: " + e);
        }
    }

    public static synchronized void shutdown() {
        if (client == null) return;
        // Stops the dispatcher's threads and closes idle pooled connections before both fields are
        // cleared.
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
        client = null;
        cache = null;
    }
}
