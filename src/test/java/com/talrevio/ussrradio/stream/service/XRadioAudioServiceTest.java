/*
 * Drives XRadioAudioService in-process under Robolectric and reads back the results. Commands
 * reach it in three ways: through onStartCommand with package-prefixed actions, through the media
 * session's transport controls bridged by connectSessionService, or as media-button broadcasts.
 * The effects are read from the player broadcasts (via events()), the foreground notification,
 * PlayerManager's current model and the service's private MediaPlayer. Each test starts
 * StandInServer, creates a new service and destroys it afterwards, and tests call saveQueue before
 * ACTION_PLAY. Main-looper time moves only through idle() and advance(), while results from worker
 * threads are polled in wall-clock time with waitFor.
 */
package com.talrevio.ussrradio.stream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrevio.ussrradio.MainScreen;
import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.manager.SongHistoryManager;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.model.S3RadioStation;
import com.talrevio.ussrradio.model.SongHistoryItem;
import com.talrevio.ussrradio.setting.XRadioSettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import unnamed.AdManager;
import unnamed.PlayerManager;
import unnamed.S3TrackManager;
import unnamed.S3TrackManagerTest;

/**
 * The playback service driven as the app drives it (package-prefixed intents, the media session's
 * transport controls, media-button intents) and watched through its broadcasts, its notification
 * and its player. Live stations play the stand-in server's streams; Robolectric's MediaPlayer
 * plays them: a live stream has no duration and runs an hour, a track file lasts 200 s.
 */
@RunWith(RobolectricTestRunner.class)
public class XRadioAudioServiceTest {

    /**
     * Base of the live links: queue(n) appends radio-1 to radio-n, and the player's data source is
     * compared against these.
     */
    private static final String LIVE = "https://api.example/live/";
    /**
     * The duration the tests expect the player to report for a track file, 200 s, used for
     * getDuration checks and the end-of-track clamp.
     */
    private static final int TRACK_MS = 200000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    /**
     * Rebuilt in each setUp, so no service instance carries over between tests.
     */
    private ServiceController<XRadioAudioService> controller;
    private XRadioAudioService service;

    @Before
    public void setUp() {
        // Started before the service is created.
        StandInServer.start();
        MainScreen.freshProcess();
        // Clears the AdManager singleton so an instance made in an earlier test is not reused.
        AdManager.instance = null;
        controller = Robolectric.buildService(XRadioAudioService.class).create();
        service = controller.get();
        // Must follow create(), since the media session it patches is only reachable once the
        // service exists.
        connectSessionService();
    }

    @After
    public void tearDown() {
        // Runs the service's onDestroy so the next test starts with a new instance.
        controller.destroy();
    }

    // ------------------------------------------------------------------ helpers

    private static RadioModel radio(long id, String name, String link) {
        // The image URL carries the id; every other field keeps the model's defaults.
        RadioModel radio = new RadioModel(id, name, "https://radioapi.example/images/radio-" + id + ".jpg");
        radio.setLinkRadio(link);
        return radio;
    }

    private static ArrayList<RadioModel> queue(int size) {
        ArrayList<RadioModel> radios = new ArrayList<>();
        // Numbered from 1, so queue(3) gives Радио 1 to Радио 3 with links LIVE + radio-1 to
        // radio-3; current() asserts on these names.
        for (int i = 1; i <= size; i++) radios.add(radio(i, "Радио " + i, LIVE + "radio-" + i));
        return radios;
    }

    /** Saves the queue and loads its first radio, as MainActivity.startPlayback does. */
    private void saveQueue(ArrayList<RadioModel> radios) {
        // Writes both the saved queue and PlayerManager's in-memory playlist, with the first radio
        // as current, so the service is started with a loaded queue.
        new PreferenceClass(app).saveRadioModelList(radios);
        PlayerManager.getInstance().setPlaylist(radios);
        PlayerManager.getInstance().setCurrentModel(radios.get(0));
    }

    private void send(String action) {
        send(new Intent(pkg + action));
    }

    private void send(Intent intent) {
        // Calls onStartCommand directly with flags 0 and start id 1, then idles so that work the
        // service posts to the main looper runs before the caller asserts.
        service.onStartCommand(intent.setClass(app, XRadioAudioService.class), 0, 1);
        idle();
    }

    private void sendValue(String action, int value) {
        send(new Intent(pkg + action).putExtra("value", value));
    }

    /** A media key as Android hands it to the manifest's MediaButtonReceiver, which starts the service. */
    private void mediaKey(int keyCode) {
        // The broadcast is addressed explicitly to MediaButtonReceiver, which turns the key into a
        // start of the service.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle();
        // Robolectric only records started services, so the forwarded intent is checked to target
        // XRadioAudioService and then delivered by hand through send.
        Intent forwarded = shadowOf(app).getNextStartedService();
        assertEquals(XRadioAudioService.class.getName(), forwarded.getComponent().getClassName());
        send(forwarded);
    }

    private MediaControllerCompat.TransportControls transport() {
        // These controls reach the session only through the binder proxy installed by
        // connectSessionService; callers idle afterwards so the callback runs.
        return service.mediaSession.getController().getTransportControls();
    }

    private static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long ms) {
        // Moves the main looper's clock forward by ms and runs scheduled work in order; player
        // preparation, position ticks and the sleep countdown progress this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (worker threads answer in real time). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 s of wall time. Each pass first idles the looper so that callbacks
        // posted by worker threads run, then sleeps 20 ms before checking again.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private List<Intent> broadcasts() {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only the player broadcast action is kept; its KEY_ACTION extra names the event it
            // carries.
            if ((pkg + ".action.ACTION_BROADCAST_PLAYER").equals(intent.getAction())) out.add(intent);
        }
        return out;
    }

    /**
     * The KEY_ACTION of each broadcast since the last call, with its value after "=" if any;
     * leaves out the song and cover news, which worker threads bring at their own time.
     */
    private List<String> events() {
        List<String> out = new ArrayList<>();
        for (Intent intent : broadcasts()) {
            String action = intent.getStringExtra("KEY_ACTION");
            // Song info and cover art come from worker threads at unpredictable times, so dropping
            // them keeps the exact list comparisons stable.
            if (action.endsWith("_INFO") || action.endsWith("_COVER_ART")) continue;
            // A value extra is appended after "=", so the timeout error, for example, reads
            // .action.ACTION_ERROR=2.
            out.add(intent.hasExtra("value") ? action + "=" + intent.getExtras().get("value") : action);
        }
        // Clearing makes each call return only what was sent since the previous call, so a bare
        // events() call discards earlier broadcasts.
        shadowOf(app).clearBroadcastIntents();
        return out;
    }

    private static String current() {
        return PlayerManager.getInstance().getCurrentModel().getName();
    }

    private MediaPlayer player() {
        // Reads playbackControl's private player field; several tests expect it to be null once
        // playback has stopped or been released.
        return ReflectionHelpers.getField(service.playbackControl, "player");
    }

    /** Android's media session service carries a controller's commands to the session's callback. */
    private void connectSessionService() {
        // The controller's binder is replaced with a proxy that calls the session's own callback
        // stub directly.
        Object session = service.mediaSession.getMediaSession();
        ISessionCallback callback = ReflectionHelpers.getField(session, "mCbStub");
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    // Media buttons take their own path: the callback expects the key wrapped in
                    // an ACTION_MEDIA_BUTTON intent, after the package name, pid 0 and uid 1000.
                    if (method.getName().equals("sendMediaButton")) {
                        callback.onMediaButtonFromController((String) args[0], 0, 1000,
                                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                        return true;
                    }
                    // Other calls map by name, so a call named next looks for onNext; the callback
                    // method has two more parameters, pid and uid, inserted after the first
                    // argument.
                    String name = "on" + Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1);
                    int count = args == null ? 0 : args.length;
                    for (Method target : ISessionCallback.class.getMethods()) {
                        // Example: a controller call with arguments (packageName, x) has count 2
                        // and matches a 4-parameter callback method, filled as packageName, 0,
                        // 1000, x by the copy below.
                        if (target.getName().equals(name) && target.getParameterCount() == count + 2) {
                            Object[] all = new Object[count + 2];
                            all[0] = args[0];
                            all[1] = 0;
                            all[2] = 1000;
                            System.arraycopy(args, 1, all, 3, count - 1);
                            return target.invoke(callback, all);
                        }
                    }
                    // A call with no matching callback does nothing and returns a default by
                    // return type: false, 0L or null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == long.class ? 0L : null;
                });
        // Swapped into the framework MediaController behind the compat controller, so transport()
        // calls go through the proxy.
        ReflectionHelpers.setField(service.mediaSession.getController().getMediaController(), "mSessionBinder", binder);
    }

    // ------------------------------------------------------------------ play, notification, toggle, stop

    @Test
    public void playsTheSavedQueueShowsItInTheNotificationTogglesAndStops() {
        saveQueue(queue(3));
        send(".action.ACTION_PLAY");
        advance(500);
        // With no sleep mode set, the countdown broadcast carries 0; loading then starts and ends,
        // and play is announced, with nothing in between.
        assertEquals(List.of(".action.ACTION_UPDATE_SLEEP_MODE=0", ".action.ACTION_LOADING", ".action.ACTION_DIMINISH_LOADING", ".action.ACTION_PLAY"), events());
        assertTrue(player().isPlaying());
        assertEquals(DataSource.toDataSource(LIVE + "radio-1"), shadowOf(player()).getDataSource());

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Id 503 and four actions are expected; the second action reads Pause while playing.
        assertEquals(503, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Радио 1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, notification.actions.length);
        assertEquals("Pause", notification.actions[1].title);
        // Tapping the notification opens MainActivity.
        assertEquals("com.talrevio.ussrradio.MainActivity", shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Each toggle flips between pause and play and sends exactly one broadcast.
        send(".action.ACTION_TOGGLE_PLAYBACK");
        assertEquals(List.of(".action.ACTION_PAUSE"), events());
        assertFalse(player().isPlaying());
        send(".action.ACTION_TOGGLE_PLAYBACK");
        assertEquals(List.of(".action.ACTION_PLAY"), events());
        assertTrue(player().isPlaying());

        send(".action.ACTION_STOP");
        assertTrue(events().contains(".action.ACTION_STOP"));
        // Stopping releases the player, leaves the foreground and stops the service itself.
        assertNull(player());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // ------------------------------------------------------------------ next / previous

    @Test
    public void nextAndPreviousMoveThroughTheQueueFromIntentsSessionAndMediaKeys() {
        saveQueue(queue(3));
        send(".action.ACTION_PLAY");
        // Each path (intent, session skip, media key) moves exactly one radio, so Радио 1 becomes
        // 2, then 3.
        send(".action.ACTION_NEXT");
        assertEquals("Радио 2", current());
        transport().skipToNext();
        idle();
        assertEquals("Радио 3", current());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Next from the last radio wraps to the first, and previous below wraps from the first
        // back to the last.
        assertEquals("the queue goes round", "Радио 1", current());
        send(".action.ACTION_PREVIOUS");
        assertEquals("Радио 3", current());
        transport().skipToPrevious();
        idle();
        assertEquals("Радио 2", current());
        // Half a second lets the last move prepare, so the player is streaming radio-2's link.
        advance(500);
        assertEquals(DataSource.toDataSource(LIVE + "radio-2"), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());

        // the player's pager hands over a radio of the queue; one not in it plays nothing
        send(new Intent(pkg + ".action.ACTION_VIEWPAGER_RADIO").putExtra("value", radio(3, "Радио 3", LIVE + "radio-3")));
        // The handed-over radio is a new object with radio 3's id and values, yet it becomes
        // current.
        assertEquals("Радио 3", current());
        send(new Intent(pkg + ".action.ACTION_VIEWPAGER_RADIO").putExtra("value", radio(9, "Радио 9", LIVE + "radio-9")));
        assertEquals("Радио 3", current());
        // A radio outside the queue leaves the current model as it was but releases the player.
        assertNull(player());
    }

    @Test
    public void mediaKeysAndTransportControlsActOnce() {
        saveQueue(queue(2));
        send(".action.ACTION_PLAY");
        advance(500);
        // Drains the start-up broadcasts so the checks below see only what each input caused.
        events();
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        // Each input must produce exactly one broadcast; a duplicate PAUSE or PLAY would make
        // these lists longer.
        assertEquals(List.of(".action.ACTION_PAUSE"), events());
        transport().play();
        idle();
        assertEquals(List.of(".action.ACTION_PLAY"), events());
        transport().pause();
        idle();
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        // The play key after the session's pause must start the player again.
        assertTrue(player().isPlaying());
        events();
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        assertEquals(List.of(".action.ACTION_STOP"), events());
    }

    // ------------------------------------------------------------------ S3 stations

    private RadioModel s3Current() {
        // The current model as a RadioModel, to read its S3 fields; null until something has been
        // made current.
        return (RadioModel) PlayerManager.getInstance().getCurrentModel();
    }

    @Test
    public void anS3StationPlaysItsNextTrackAndTheNextAndPreviousStation() throws Exception {
        S3TrackManager tracks = S3TrackManager.getInstance(app);
        // The result of S3TrackManagerTest.loadStations must be a List before the stations are
        // read.
        assertTrue(S3TrackManagerTest.loadStations(tracks) instanceof List);
        List<S3RadioStation> stations = tracks.getStations();
        // station 1 starts the way the service switches stations: its tracks load, then
        // StationLoadCallback plays the first
        service.playStationAt(1);
        // Station tracks load on worker threads, so the current model is polled until it is an S3
        // track.
        waitFor("station 1 plays", () -> s3Current() != null && s3Current().isS3Station());
        String stationId = stations.get(1).getId();
        assertEquals(stationId, s3Current().getS3StationId());
        assertTrue(broadcasts().stream().anyMatch(i -> ".action.ACTION_UPDATE_INFO".equals(i.getStringExtra("KEY_ACTION"))));

        String track = s3Current().getLinkRadio();
        // Six NEXT commands each load a different track, and every one stays on station 1 with its
        // link under that station's storage folder.
        for (int i = 0; i < 6; i++) {
            send(".action.ACTION_NEXT");
            String previous = track;
            waitFor("the next track", () -> !previous.equals(s3Current().getLinkRadio()));
            track = s3Current().getLinkRadio();
            assertEquals(stationId, s3Current().getS3StationId());
            assertTrue(track.startsWith("https://storage.example/radio/" + stationId + "/"));
        }
        advance(500);
        // After preparation, the player holds the last track's link and reports the 200 s a track
        // file has.
        assertEquals(DataSource.toDataSource(track), shadowOf(player()).getDataSource());
        assertEquals(TRACK_MS, player().getDuration());

        // a session skip asks for an ad; none fills, so exactly one next track loads
        events();
        String before = track;
        transport().skipToNext();
        waitFor("the track after the ad gate", () -> !before.equals(s3Current().getLinkRadio()));
        // Waits another 300 ms of wall time so that a late second track load or ad request would
        // still show up in the events.
        Thread.sleep(300);
        idle();
        List<String> afterSkip = events();
        assertFalse(afterSkip.contains(".action.SHOW_AD"));
        // Exactly one LOADING means the skip loaded a single track.
        assertEquals(1, afterSkip.stream().filter(".action.ACTION_LOADING"::equals).count());

        // SKIP_NEXT changes station, unlike NEXT, which changed track: station 1 goes to station
        // 2.
        send(".action.ACTION_SKIP_NEXT");
        waitFor("station 2", () -> stations.get(2).getId().equals(s3Current().getS3StationId()));
        send(".action.ACTION_PREVIOUS");
        waitFor("station 1 again", () -> stationId.equals(s3Current().getS3StationId()));
        // Each PREVIOUS moves one station back; from station 0 the next one wraps to the last
        // station.
        send(".action.ACTION_PREVIOUS");
        waitFor("station 0", () -> stations.get(0).getId().equals(s3Current().getS3StationId()));
        send(".action.ACTION_PREVIOUS");
        waitFor("the last station", () -> stations.get(stations.size() - 1).getId().equals(s3Current().getS3StationId()));
        // the session's skip back (a headset, the notification) also moves to the previous station
        transport().skipToPrevious();
        // The session's skip back goes from the last station to the one before it.
        waitFor("the station before the last", () -> stations.get(stations.size() - 2).getId().equals(s3Current().getS3StationId()));
    }

    // ------------------------------------------------------------------ position and seeking

    @Test
    public void positionIsBroadcastAndSeeksMoveItForAModelWithADuration() {
        RadioModel track = radio(7, "Трек", "https://storage.example/radio/st/track.mp3");
        ArrayList<RadioModel> one = new ArrayList<>();
        one.add(track);
        // A one-radio queue whose link is a track file, so the player gives it a duration and the
        // service treats it as seekable.
        saveQueue(one);
        send(".action.ACTION_PLAY");
        advance(100);
        // Drains the start-up broadcasts; the next 3000 ms must then bring exactly three position
        // ticks, one a second, and nothing else.
        events();
        advance(3000);
        List<String> ticks = events();
        assertEquals(3, ticks.size());
        assertTrue(ticks.get(0).startsWith(".action.UPDATE_POS="));
        // The model was built without a duration, so the service has written the player's 200000
        // back into it.
        assertEquals(TRACK_MS, track.getDuration());

        // UPDATE_POS seeks to the value in ms, and ACTION_UPDATE_FAST moves by value × 15 s: 60000
        // + 15000 = 75000, then 75000 − 30000 = 45000.
        sendValue(".action.UPDATE_POS", 60000);
        assertEquals(60000, service.playbackControl.getCurrentPosition());
        sendValue(".action.ACTION_UPDATE_FAST", 1);
        assertEquals(75000, service.playbackControl.getCurrentPosition());
        sendValue(".action.ACTION_UPDATE_FAST", -2);
        assertEquals(45000, service.playbackControl.getCurrentPosition());
        // 45000 − 60000 would be negative, so the position stops at 0.
        sendValue(".action.ACTION_UPDATE_FAST", -4);
        assertEquals("clamped to the start", 0, service.playbackControl.getCurrentPosition());
        // 199500 + 15000 passes the end, so the result is clamped to 200000 − 1000 = 199000.
        sendValue(".action.UPDATE_POS", 199500);
        sendValue(".action.ACTION_UPDATE_FAST", 1);
        assertEquals("clamped a second before the end", TRACK_MS - 1000, service.playbackControl.getCurrentPosition());
        transport().seekTo(30000);
        idle();
        assertEquals(30000, service.playbackControl.getCurrentPosition());
        // rewind and fastForward step by the same 15 s: 30000 → 15000 → 30000.
        transport().rewind();
        idle();
        assertEquals(15000, service.playbackControl.getCurrentPosition());
        transport().fastForward();
        idle();
        assertEquals(30000, service.playbackControl.getCurrentPosition());

        // From a second before the end, 1500 ms of playing reaches the end: a last tick at the
        // full 200000, then pause and completion, with the player released.
        sendValue(".action.UPDATE_POS", TRACK_MS - 1000);
        events();
        advance(1500);
        assertEquals(List.of(".action.UPDATE_POS=" + TRACK_MS, ".action.ACTION_PAUSE", ".action.ACTION_COMPLETE"), events());
        assertNull(player());
    }

    @Test
    public void aLiveStreamHasNoPositionToSeek() {
        saveQueue(queue(1));
        send(".action.ACTION_PLAY");
        advance(5000);
        // A live stream has no duration, so no position ticks are broadcast.
        assertFalse(events().stream().anyMatch(e -> e.startsWith(".action.UPDATE_POS")));
        long position = service.playbackControl.getCurrentPosition();
        sendValue(".action.ACTION_UPDATE_FAST", 1);
        sendValue(".action.UPDATE_POS", 1000);
        // Both seek commands are ignored: the position stays as it was and playback continues.
        assertEquals(position, service.playbackControl.getCurrentPosition());
        assertTrue(player().isPlaying());
    }

    // ------------------------------------------------------------------ sleep timer

    @Test
    public void theSleepTimerCountsDownAndStopsPlayback() {
        // The sleep mode is set before playing, so the countdown starts with playback and sends
        // the remaining ms a second apart, 59000 down to 50000 within 10 s.
        XRadioSettingManager.setSleepMode(app, 1);
        saveQueue(queue(2));
        send(".action.ACTION_PLAY");
        advance(10000);
        List<String> first = events();
        assertTrue(first.contains(".action.ACTION_UPDATE_SLEEP_MODE=59000"));
        assertTrue(first.contains(".action.ACTION_UPDATE_SLEEP_MODE=50000"));

        // setting it again starts over, with one countdown
        send(".action.ACTION_UPDATE_SLEEP_MODE");
        // Sending the action again restarts the countdown; exactly two ticks in 2 s show that the
        // old countdown was replaced rather than left running alongside.
        advance(2000);
        assertEquals(List.of(".action.ACTION_UPDATE_SLEEP_MODE=59000", ".action.ACTION_UPDATE_SLEEP_MODE=58000"), events());

        // The remaining 58 s run the countdown out: 1000, then 0, and STOP comes last, with the
        // player released and the service stopped.
        advance(58000);
        List<String> last = events();
        assertTrue(last.contains(".action.ACTION_UPDATE_SLEEP_MODE=1000"));
        assertTrue(last.contains(".action.ACTION_UPDATE_SLEEP_MODE=0"));
        assertEquals(".action.ACTION_STOP", last.get(last.size() - 1));
        assertNull(player());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // ------------------------------------------------------------------ recording

    /** Plays a live radio until its stream's first song has come, so its reader is reading. */
    private void playLive() throws InterruptedException {
        // A one-radio live queue; the first song info comes from the stream reader's worker
        // thread, so it is polled for.
        saveQueue(queue(1));
        send(".action.ACTION_PLAY");
        advance(500);
        waitFor("the stream's first song", () -> broadcasts().stream().anyMatch(i -> ".action.ACTION_UPDATE_INFO".equals(i.getStringExtra("KEY_ACTION"))));
        events();
    }

    private File[] records() {
        // listFiles gives null while the record folder does not exist, which is treated as no
        // recordings.
        File[] files = new File(app.getFilesDir(), "music/record").listFiles();
        return files == null ? new File[0] : files;
    }

    private static int le(byte[] b, int off, int size) {
        // Reads size bytes at off as a little-endian value, last byte first: bytes 0x40, 0x1F give
        // 0x1F40 = 8000.
        int value = 0;
        for (int i = size - 1; i >= 0; i--) value = (value << 8) | (b[off + i] & 0xFF);
        return value;
    }

    @Test
    public void recordingWritesTheStreamIntoAWavFile() throws Exception {
        playLive();
        send(".action.ACTION_RECORD_START");
        assertEquals(List.of(".action.ACTION_RECORD_START"), events());
        // Wall-clock time, since a worker thread reads the stream; 1.5 s yields more than one
        // second of audio.
        Thread.sleep(1500);
        send(".action.ACTION_RECORD_STOP");
        assertEquals(List.of(".action.ACTION_RECORD_FINISH"), events());

        File[] files = records();
        assertEquals(1, files.length);
        // The name is the radio name with its space turned into _, then groups of 8 and 6 digits,
        // then .wav.
        assertTrue(files[0].getName().matches("Радио_1_\\d{8}_\\d{6}\\.wav"));
        byte[] wav = new byte[(int) files[0].length()];
        try (RandomAccessFile in = new RandomAccessFile(files[0], "r")) {
            in.readFully(wav);
        }
        // Standard WAV header: the RIFF size is the file length − 8, channels are at 22, sample
        // rate at 24, byte rate at 28, bits per sample at 34, and data size at 40 after a 44-byte
        // header.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(wav.length - 8, le(wav, 4, 4));
        assertEquals("the stream's format: mono", 1, le(wav, 22, 2));
        assertEquals(8000, le(wav, 24, 4));
        // A byte rate of 16000 = 8000 Hz × 1 channel × 2 bytes per 16-bit sample, so 16000 data
        // bytes make one second.
        assertEquals(16000, le(wav, 28, 4));
        assertEquals(16, le(wav, 34, 2));
        assertEquals(wav.length - 44, le(wav, 40, 4));
        assertTrue("over a second of audio", wav.length - 44 >= 16000);
        int loud = 0;
        // Samples are signed 16-bit, hence the cast to short before taking the magnitude; a peak
        // above 500 rules out a silent file.
        for (int i = 44; i + 1 < wav.length; i += 2) loud = Math.max(loud, Math.abs((short) le(wav, i, 2)));
        assertTrue("the stream's tone, not silence", loud > 500);
    }

    @Test
    public void recordingErrorsAndALostConnectionEndTheRecording() throws Exception {
        // Sent while nothing plays, the start fails at once.
        send(".action.ACTION_RECORD_START");
        assertEquals("nothing plays", List.of(".action.ACTION_RECORD_ERROR_UNKNOWN"), events());

        playLive();
        // Gives the reader wall-clock time to deliver data before recording starts.
        Thread.sleep(300);
        send(".action.ACTION_RECORD_START");
        // A stop straight after the start is too short: a SHORT_TIME error follows and no file is
        // kept.
        send(".action.ACTION_RECORD_STOP");
        assertEquals(List.of(".action.ACTION_RECORD_START", ".action.ACTION_RECORD_ERROR_SHORT_TIME"), events());
        assertEquals(0, records().length);

        send(".action.ACTION_RECORD_START");
        Thread.sleep(1500);
        // After 1.5 s of recording, a lost connection pauses playback and finishes the recording,
        // which leaves one file.
        send(".action.ACTION_CONNECTION_LOST");
        assertEquals(List.of(".action.ACTION_RECORD_START", ".action.ACTION_PAUSE", ".action.ACTION_CONNECTION_LOST", ".action.ACTION_RECORD_FINISH"), events());
        assertEquals(1, records().length);

        // a track file is MP3, not PCM
        ArrayList<RadioModel> track = new ArrayList<>();
        track.add(radio(9, "Трек", "https://storage.example/radio/retro-hits/%D0%90%D0%BD%D1%81%D0%B0%D0%BC%D0%B1%D0%BB%D1%8C_%D0%A0%D0%B0%D1%81%D1%81%D0%B2%D0%B5%D1%82_-_%D0%9B%D0%B5%D1%82%D0%BD%D0%B8%D0%B9_%D0%B2%D0%B5%D1%87%D0%B5%D1%80.mp3"));
        saveQueue(track);
        send(".action.ACTION_PLAY");
        // The reader is a private object of playbackControl; recording is tried only after its
        // formatRead flag shows the track's first bytes have been read.
        Object reader = ReflectionHelpers.getField(service.playbackControl, "reader");
        waitFor("the track's first bytes", () -> ReflectionHelpers.<Boolean>getField(reader, "formatRead"));
        events();
        send(".action.ACTION_RECORD_START");
        // Recording a playing track is refused with ERROR_UNKNOWN.
        assertEquals(List.of(".action.ACTION_RECORD_ERROR_UNKNOWN"), events());
    }

    // ------------------------------------------------------------------ errors and the timeout

    @Test
    public void aFailingStreamSkipsToTheNext() {
        ArrayList<RadioModel> radios = queue(3);
        // MediaInfo(-1, 100) gives no duration and preparation after 100 ms; the error is
        // scheduled 1000 ms into playback, for radio 1's link only.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(-1, 100);
        broken.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radios.get(0).getLinkRadio()), broken);
        saveQueue(radios);
        send(".action.ACTION_PLAY");
        // At 500 ms radio 1 is still current; by 2000 ms its error has fired and radio 2 is
        // current, and it plays 500 ms later.
        advance(500);
        assertEquals("Радио 1", current());
        advance(1500);
        assertEquals("Радио 2", current());
        advance(500);
        assertTrue(player().isPlaying());
        assertEquals(DataSource.toDataSource(LIVE + "radio-2"), shadowOf(player()).getDataSource());
    }

    @Test
    public void noAnswerWithin15SecondsSendsErrorTwo() {
        ArrayList<RadioModel> radios = queue(2);
        // Radio 1's link takes 60 s to prepare, so it never answers within the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radios.get(0).getLinkRadio()), new ShadowMediaPlayer.MediaInfo(-1, 60000));
        saveQueue(radios);
        send(".action.ACTION_PLAY");
        advance(14000);
        // At 14 s there is no timeout yet; the next second crosses 15 s, and the last event is
        // ACTION_ERROR with value 2, with the player released.
        assertFalse(events().contains(".action.ACTION_ERROR=2"));
        advance(1000);
        List<String> timeout = events();
        assertEquals(".action.ACTION_ERROR=2", timeout.get(timeout.size() - 1));
        assertNull(player());
    }

    // ------------------------------------------------------------------ browsing and play from media id

    /** The media ids a browser connected to the service gets for parentId. */
    public static List<String> children(MediaBrowserCompat browser, String parentId) {
        // Collects the media ids from onChildrenLoaded in the order given.
        List<String> ids = new ArrayList<>();
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parent, List<MediaBrowserCompat.MediaItem> items) {
                for (MediaBrowserCompat.MediaItem item : items) ids.add(item.getMediaId());
            }
        });
        // Idling delivers the children to the callback before unsubscribing and returning.
        idle();
        browser.unsubscribe(parentId);
        return ids;
    }

    /** A media browser, as Android Auto's, connected to the service. */
    public static MediaBrowserCompat connectBrowser(Application app, XRadioAudioService service) {
        ComponentName component = new ComponentName(app, XRadioAudioService.class);
        // Registers the binder that onBind returns for the browser service interface, so
        // bindService connects the browser to this service in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        MediaBrowserCompat browser = new MediaBrowserCompat(app, component, new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // Runs the connection callbacks so the browser is connected when returned.
        idle();
        return browser;
    }

    @Test
    public void browsingAnswersThisPackageAndTheAllowedOnesWithTheRadioTree() {
        // This package and the two listed packages get __ROOT__; another package gets null and
        // cannot browse.
        assertEquals("__ROOT__", service.onGetRoot(pkg, 0, null).getRootId());
        assertEquals("__ROOT__", service.onGetRoot("com.google.android.projection.gearhead", 0, null).getRootId());
        assertEquals("__ROOT__", service.onGetRoot("com.google.android.googlequicksearchbox", 0, null).getRootId());
        assertNull(service.onGetRoot("com.example.other", 0, null));

        // The radios returned by getRadios are saved as list 2, and the all-stations and popular
        // folders are checked against them.
        List<?> live = XRadioNetUtils.getRadios(app, -1, -1, null, 0, 30, false).getListModels();
        TotalDataManager.getInstance(app).saveList(2, new ArrayList<>(live));
        ArrayList<RadioModel> favourites = queue(2);
        // Only radio 2 is flagged, so __FAVORITES__ lists just id 2 although list 5 holds both
        // radios.
        favourites.get(1).setFavorite(true);
        TotalDataManager.getInstance(app).saveList(5, favourites);

        MediaBrowserCompat browser = connectBrowser(app, service);
        // The root has exactly these three folders, in this order.
        assertEquals(List.of("__FAVORITES__", "__POPULAR__", "__ALL_STATIONS__"), children(browser, "__ROOT__"));
        List<String> all = children(browser, "__ALL_STATIONS__");
        assertEquals(live.size(), all.size());
        // Media ids are the radio ids as strings, in the saved order.
        assertEquals(String.valueOf(((RadioModel) live.get(0)).getId()), all.get(0));
        List<String> popular = children(browser, "__POPULAR__");
        // Popular holds at most 20 radios, the most viewed first.
        assertEquals(Math.min(20, live.size()), popular.size());
        RadioModel mostViewed = (RadioModel) live.stream().max((a, b) -> Long.compare(((RadioModel) a).getViewCount(), ((RadioModel) b).getViewCount())).get();
        assertEquals(String.valueOf(mostViewed.getId()), popular.get(0));
        assertEquals(List.of("2"), children(browser, "__FAVORITES__"));
        browser.disconnect();
    }

    @Test
    public void playFromMediaIdFindsTheRadioInThePlaylistTheLiveListOrTheFavourites() {
        ArrayList<RadioModel> live = queue(4);
        TotalDataManager.getInstance(app).saveList(2, live);
        ArrayList<RadioModel> favourites = new ArrayList<>();
        favourites.add(radio(20, "Любимое", LIVE + "radio-20"));
        favourites.add(radio(21, "Бывшее любимое", LIVE + "radio-21"));
        favourites.get(0).setFavorite(true);
        TotalDataManager.getInstance(app).saveList(5, favourites);
        // Drops the TotalDataManager singleton that saved the lists, so the lookups below use a
        // new instance.
        TotalDataManager.instance = null;

        // Id 3 is found in list 2; that whole list of four becomes the playlist, and the session
        // is active.
        transport().playFromMediaId("3", null);
        advance(500);
        assertEquals("Радио 3", current());
        assertEquals(4, PlayerManager.getInstance().getPlaylist().size());
        assertTrue(player().isPlaying());
        assertTrue(service.mediaSession.isActive());

        // Id 20 is found among the favourites; only flagged favourites form the new playlist, so
        // it holds one radio.
        transport().playFromMediaId("20", null);
        advance(500);
        assertEquals("Любимое", current());
        assertEquals("only the favourites", 1, PlayerManager.getInstance().getPlaylist().size());

        // Id 21 was saved in list 5 but not flagged, so it is not found: the session reports
        // STATE_ERROR with "Station not found", and the current radio stays.
        transport().playFromMediaId("21", null);
        idle();
        assertEquals(PlaybackStateCompat.STATE_ERROR, service.mediaSession.getController().getPlaybackState().getState());
        assertEquals("Station not found", service.mediaSession.getController().getPlaybackState().getErrorMessage().toString());
        assertEquals("Любимое", current());
    }

    // ------------------------------------------------------------------ song history

    @Test
    public void eachNewSongTitleOfAStreamGoesToTheSongHistory() throws Exception {
        ArrayList<RadioModel> radios = new ArrayList<>();
        radios.add(radio(11, "Радио 11", LIVE + "radio-11?song_seconds=1"));
        saveQueue(radios);
        send(".action.ACTION_PLAY");
        SongHistoryManager history = SongHistoryManager.getInstance(app);
        // The stream's titles come from a worker thread, so the history is polled until it holds
        // two entries, which must differ.
        waitFor("two songs in the history", () -> history.loadHistory().size() >= 2);
        List<SongHistoryItem> items = history.loadHistory();
        assertNotEquals(items.get(0), items.get(1));
        // the newest entry is a song of the data set, its artist and title split from the stream's
        // "Artist - Title"
        JsonObject newest = new Gson().toJsonTree(items.get(0)).getAsJsonObject();
        // Gson reads the item's fields radioName, artist and title by name, without getters.
        assertEquals("Радио 11", newest.get("radioName").getAsString());
        boolean known = false;
        // dataset.json is read relative to the working directory; the newest entry's artist and
        // title must both equal those of one of its songs.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/dataset.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement song : data.getAsJsonArray("songs")) {
            known |= song.getAsJsonObject().get("artist").equals(newest.get("artist")) && song.getAsJsonObject().get("title").equals(newest.get("title"));
        }
        assertTrue(newest.toString(), known);
        // The stream's songs also reach the app as UPDATE_INFO broadcasts.
        assertTrue(broadcasts().stream().anyMatch(i -> ".action.ACTION_UPDATE_INFO".equals(i.getStringExtra("KEY_ACTION"))));
    }
}
