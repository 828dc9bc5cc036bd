package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls, which can't be had here: radioapi.example (and
 * api.example, BuildConfig's host of the same API), radio-api.example, the radio-browser mirrors
 * at1/de2/fi1.api.radio-browser.info, itunes.apple.com and storage.example. One HTTPS server on
 * 127.0.0.1:443 tells them apart by the Host header and computes each answer from the data set
 * stubs/server/data/dataset.json (see Apis). The JVM finds the names through
 * -Djdk.net.hosts.file=stubs/server/net/hosts and trusts the keytool-made certificate through
 * -Djavax.net.ssl.trustStore=stubs/server/net/truststore.p12 (surefire's argLine), so no URL in
 * the app changes. It also serves:
 * - https://api.example/live/SLUG: a live stream of 16-bit mono PCM at 8000 Hz in a WAV container
 *   (the 44-byte header first, its sizes unknown, then a quiet tone), paced in real time after a
 *   2-second burst and closed after an hour; with the request header "Icy-MetaData: 1" it
 *   answers "icy-metaint: 8192" and puts a metadata block (StreamTitle='Artist - Title';) after
 *   every 8192 bytes of the stream. The song changes every 10 seconds of stream time
 *   (?song_seconds=N changes that); the station's playlist runs through the data set's songs
 *   from a place fixed by its slug.
 * - storage.example's track files (*.mp3): two seconds of silent MP3 frames.
 * - any path ending in .jpg/.jpeg/.png: a one-colour picture, its colour fixed by the path and
 *   its size by a "WxH" in the path (at most 600, else 120).
 * Tests and the start command call start(); it starts one server per JVM and fails loudly when
 * the port can't be bound. fault() makes one host answer badly, to walk the callers' error paths.
 */
public final class StandInServer {

    private static final String STARTED = "standin.server.started";
    private static final String FAULT = "standin.fault.";
    private static final String NET = "stubs/server/net/";

    /** One MPEG-1 layer III frame, 32 kbps, 44.1 kHz, mono, all side info zero: silence. */
    private static final byte[] SILENT_FRAME = new byte[104];
    private static final double FRAMES_PER_SECOND = 44100.0 / 1152;
    private static final int METAINT = 8192;
    /** Samples a second of the live streams. */
    private static final int LIVE_RATE = 8000;

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x10;
        SILENT_FRAME[3] = (byte) 0xC0;
    }

    private StandInServer() {
    }

    /**
     * Starts the server unless this JVM already runs it (test classes may be loaded more than
     * once, so the mark is a system property).
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return;
            try {
                System.setProperty("java.awt.headless", "true");
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                try (FileInputStream in = new FileInputStream(NET + "server.p12")) {
                    keyStore.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
                kmf.init(keyStore, "changeit".toCharArray());
                // The default provider: under Robolectric that is Conscrypt, and a SunJSSE server
                // would fail in the same JVM.
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", StandInServer::handle);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start on 127.0.0.1:443", e);
            }
            System.setProperty(STARTED, "443");
        }
    }

    /**
     * Until clearFaults(), host answers every request with kind: "http" (HTTP 503), "empty" (200
     * with no body) or "garbage" (200 with a page that is not JSON).
     */
    public static void fault(String host, String kind) {
        System.setProperty(FAULT + host, kind);
    }

    public static void clearFaults() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(FAULT)) System.clearProperty(name);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String fault = System.getProperty(FAULT + host);
            if ("http".equals(fault)) {
                send(ex, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            } else if ("empty".equals(fault)) {
                ex.sendResponseHeaders(200, -1);
            } else if ("garbage".equals(fault)) {
                send(ex, 200, "text/html", "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*\\.(jpg|jpeg|png)")) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image(path));
            } else if (host.equals("api.example") && path.startsWith("/live/")) {
                live(ex, path.substring("/live/".length()), query);
            } else if (host.equals("storage.example") && path.endsWith(".mp3")) {
                if (!Apis.hasTrack(path)) throw new Apis.HttpError(404, "no such track");
                send(ex, 200, "audio/mpeg", silence(2));
            } else {
                send(ex, 200, "application/json; charset=utf-8", Apis.answer(host, path, query).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Apis.HttpError e) {
            sendQuietly(ex, e.status, e.getMessage());
        } catch (Exception e) {
            sendQuietly(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendQuietly(HttpExchange ex, int status, String message) {
        try {
            send(ex, status, "text/plain", String.valueOf(message).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the client has gone
        }
    }

    private static byte[] silence(int seconds) {
        int frames = (int) (seconds * FRAMES_PER_SECOND);
        byte[] out = new byte[frames * SILENT_FRAME.length];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(SILENT_FRAME, 0, out, i * SILENT_FRAME.length, SILENT_FRAME.length);
        }
        return out;
    }

    /** The one colour of the picture at path. */
    public static int colour(String path) {
        return Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.8f);
    }

    private static byte[] image(String path) throws IOException {
        Matcher m = Pattern.compile("(\\d+)x(\\d+)").matcher(path);
        int w = 120, h = 120;
        if (m.find()) {
            w = Math.min(600, Integer.parseInt(m.group(1)));
            h = Math.min(600, Integer.parseInt(m.group(2)));
        }
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        int rgb = colour(path);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /**
     * A live station: PCM audio in a WAV container (header first, its sizes unknown), a quiet tone
     * in real time, with ICY metadata when asked for.
     */
    private static void live(HttpExchange ex, String slug, Map<String, String> query) throws IOException {
        int songSeconds = Math.max(1, Integer.parseInt(query.getOrDefault("song_seconds", "10")));
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.getResponseHeaders().set("icy-name", slug);
        ex.getResponseHeaders().set("icy-br", String.valueOf(LIVE_RATE * 16 / 1000));
        if (icy) ex.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        ex.sendResponseHeaders(200, 0);
        long start = System.nanoTime();
        long samples = 0;
        int untilMeta = METAINT;
        byte[] data = wavHeader();
        try (OutputStream out = ex.getResponseBody()) {
            while (samples < 3600L * LIVE_RATE) {
                int off = 0;
                while (off < data.length) {
                    if (icy && untilMeta == 0) {
                        out.write(icyBlock(Apis.liveSong(slug, (int) (samples / LIVE_RATE / songSeconds))));
                        untilMeta = METAINT;
                    }
                    int n = icy ? Math.min(untilMeta, data.length - off) : data.length - off;
                    out.write(data, off, n);
                    off += n;
                    untilMeta -= n;
                }
                data = tone(samples, LIVE_RATE / 20);
                samples += LIVE_RATE / 20;
                double ahead = (double) samples / LIVE_RATE - 2 - (System.nanoTime() - start) / 1e9;
                if (ahead > 0) {
                    out.flush();
                    Thread.sleep((long) (ahead * 1000));
                }
            }
        } catch (IOException | InterruptedException e) {
            // the listener has gone
        }
    }

    /** The 44-byte header of a 16-bit mono PCM WAV stream whose length is not known. */
    private static byte[] wavHeader() {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(LIVE_RATE).putInt(LIVE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        return b.array();
    }

    /** count samples of a quiet 440 Hz tone from sample number first on. */
    private static byte[] tone(long first, int count) {
        ByteBuffer b = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            b.putShort((short) (1000 * Math.sin(2 * Math.PI * 440 * (first + i) / LIVE_RATE)));
        }
        return b.array();
    }

    private static byte[] icyBlock(String title) {
        byte[] text = ("StreamTitle='" + title.replace("'", "") + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
