/*
 * Plays one model at a time and reports each state to the media session, the listener and
 * PlayerManager. playModel first releases the previous player. That release finishes any recording
 * and closes the old StreamReader before a new MediaPlayer prepares the URL. Once the data source
 * is accepted, a StreamReader thread opens the same URL itself: ICY titles it finds are posted to
 * the main handler, and PCM samples from a WAV stream go to the current WavFile. startRecording
 * hands that reader a file; finishRecording, reached by the finish command or by any release,
 * keeps or deletes it. Artwork loads on a thread of its own and is kept only while its model is
 * still current.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.talrevio.ussrradio.manager.SongHistoryManager;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.stream.service.XRadioAudioService;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;
import com.talrevio.ussrradio.ypylibs.music.record.IRecordStream;
import com.talrevio.ussrradio.ypylibs.music.record.WavFile;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player of both media services. It plays the current model's stream URL through
 * android.media.MediaPlayer and tells its listener (and the media session) each state:
 * CONNECTING while it prepares, PLAYING, PAUSED (also at the end of the stream, told as
 * ACTION_COMPLETE; play starts it again), STOPPED, and ERROR when the stream fails. Beside
 * the player, a reader opens the stream itself for what MediaPlayer does not give: the song titles
 * of its ICY metadata (each new one goes to the listener and the song history) and, for a PCM
 * stream in a WAV container, the audio that a recording writes into a WAV file.
 */
public class PlayerControl implements NotificationDataProvider {

    public static final String TAG = "PlayerControl";
    /**
     * Step of fastForward and rewind, in milliseconds.
     */
    private static final long STEP_MS = 15000;
    /**
     * Advertised in every published state, whether or not the current model can seek.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_FAST_FORWARD
            | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID;
    /**
     * Non-greedy group 1 stops at the first "';"; DOTALL lets a title span line breaks.
     */
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);

    private final Context context;
    private final MediaSessionCompat session;
    private final PlayerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * prepared is true only between onPrepared and releasePlayer, so a true prepared implies a
     * non-null player; the getters rely on this.
     */
    private MediaPlayer player;
    private boolean prepared;
    /**
     * onSong compares against this field, so titles from a replaced reader are dropped.
     */
    private StreamReader reader;
    private Bitmap artwork;
    /**
     * Non-null exactly while a recording runs; recordFile is the path it writes.
     */
    private WavFile recording;
    private File recordFile;

    public PlayerControl(Context service, MediaSessionCompat session, PlayerListener listener) {
        this.context = service;
        this.session = session;
        this.listener = listener;
    }

    /**
     * Starts the model from the beginning: the player prepares its URL (CONNECTING) and plays
     * once it is prepared.
     */
    public void playModel(YPYMusicModel model) {
        // Releasing first also finishes any running recording of the previous stream; a null model
        // leaves everything released with no new state.
        releasePlayer();
        if (model == null) return;
        // Clears the previous stream's song so it isn't shown for the new model.
        PlayerManager.getInstance().metadata = null;
        // An online RadioModel plays its radio link; offline and other models play their path.
        String url = model instanceof RadioModel && !model.isOfflineModel() ? ((RadioModel) model).getLinkRadio() : model.getPath();
        session.setMetadata(metadata(model, null));
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onLoadingFinished();
            mp.start();
            publish(PlaybackStateCompat.STATE_PLAYING);
        });
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            AppLog.warn(TAG, "player error " + what + "/" + extra + " for " + url);
            releasePlayer();
            publish(PlaybackStateCompat.STATE_ERROR);
            return true;
        });
        // With the player released, the next resume plays the model again from the start.
        mediaPlayer.setOnCompletionListener(mp -> {
            releasePlayer();
            publish(PlaybackStateCompat.STATE_PAUSED);
            broadcast(".action.ACTION_COMPLETE");
        });
        publish(PlaybackStateCompat.STATE_CONNECTING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppLog.warn(TAG, "can't open " + url + ": " + e);
            // Told after this call, as the player tells its own errors.
            mainHandler.post(() -> {
                // Only this player's failure is reported; a later playModel may already have
                // replaced it.
                if (player == mediaPlayer) {
                    releasePlayer();
                    publish(PlaybackStateCompat.STATE_ERROR);
                }
            });
            return;
        }
        // The reader starts only once the data source was accepted, so a failed open leaves reader
        // null.
        reader = new StreamReader(model, url);
        reader.start();
        loadArtwork(model);
    }

    /**
     * Goes on where it paused; with no player, starts the current model.
     */
    public void resume() {
        // While the player is still preparing, nothing happens here; onPrepared starts it.
        if (player == null) {
            playModel(PlayerManager.getInstance().getCurrentModel());
        } else if (prepared && !player.isPlaying()) {
            player.start();
            publish(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    public void play() {
        resume();
    }

    public void pause() {
        // Pausing while preparing is ignored, so the stream still starts when prepared.
        if (isStreamActive()) {
            player.pause();
            publish(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    public void togglePlayPause() {
        if (isStreamActive()) {
            pause();
        } else {
            resume();
        }
    }

    public void stop() {
        releasePlayer();
        // STOPPED is published even when nothing was playing.
        publish(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Drops the player without a state, before the next model plays.
     */
    public void resetPlayer() {
        // Publishes no state, unlike stop, so listeners don't see a stop between two models.
        releasePlayer();
        PlayerManager.getInstance().release();
    }

    public void skipNext() {
        // Whatever model PlayerManager.move returns is played; null leaves the player released.
        playModel(PlayerManager.getInstance().move(1));
    }

    public void skipPrevious() {
        playModel(PlayerManager.getInstance().move(-1));
    }

    /**
     * Only a model with a duration can seek; a live stream has none.
     */
    public void seekTo(long position) {
        // getDuration is 0 until prepared and not positive for a live stream, so the cast and seek
        // only run on a prepared player with a length.
        if (getDuration() > 0) {
            player.seekTo((int) position);
        }
    }

    public void fastForward() {
        // Position 50000 with duration 60000 gives min(65000, 60000) = 60000.
        seekTo(Math.min(getCurrentPosition() + STEP_MS, getDuration()));
    }

    public void rewind() {
        // Position 10000 gives max(-5000, 0) = 0.
        seekTo(Math.max(getCurrentPosition() - STEP_MS, 0));
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public boolean isStreamActive() {
        return prepared && player.isPlaying();
    }

    /**
     * The one command: ".action.ACTION_RECORD_FINISH" ends the recording and keeps its file.
     */
    public void sendCommand(String command) {
        if (".action.ACTION_RECORD_FINISH".equals(command)) {
            finishRecording();
        }
    }

    /**
     * Records the playing stream into music/record/NAME_TIME.wav of the app's files. Only a PCM
     * stream can be recorded; other streams answer ACTION_RECORD_ERROR_UNKNOWN, and a folder or
     * file that can't be made ACTION_RECORD_ERROR_SD.
     */
    public void startRecording() {
        // A second call while recording does nothing.
        if (recording != null) return;
        StreamReader streamReader = reader;
        // Until the header has been read the recording starts anyway. record writes only once pcm
        // is set, so a stream that proves not to be PCM leaves 0 bytes, and finishRecording drops
        // it as short.
        if (streamReader == null || (streamReader.formatRead && !streamReader.pcm)) {
            broadcast(".action.ACTION_RECORD_ERROR_UNKNOWN");
            return;
        }
        File dir = new File(context.getFilesDir(), "music/record");
        // Each run of non-letters and non-digits becomes one underscore: "Radio 1 (FM)" becomes
        // "Radio_1_FM_", and a null name becomes "null".
        String name = String.valueOf(streamReader.model.getName()).replaceAll("[^\\p{L}\\p{N}]+", "_");
        // Locale.US keeps the timestamp in ASCII digits.
        File file = new File(dir, name + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".wav");
        WavFile wavFile = dir.isDirectory() || dir.mkdirs() ? new WavFile(file.getPath()) : null;
        // The file must exist once the WavFile is made, or the SD error is sent and no state
        // changes.
        if (wavFile == null || !file.isFile()) {
            broadcast(".action.ACTION_RECORD_ERROR_SD");
            return;
        }
        // State is set before the reader gets the file, so a finish can't find recording null
        // while bytes are being written.
        recording = wavFile;
        PlayerManager.getInstance().recording = true;
        recordFile = file;
        streamReader.startRecording(wavFile);
        broadcast(".action.ACTION_RECORD_START");
    }

    /**
     * Ends a recording: under one second of audio is dropped (ACTION_RECORD_ERROR_SHORT_TIME),
     * else the file is saved (ACTION_RECORD_FINISH).
     */
    private void finishRecording() {
        if (recording == null) return;
        // Detaching the file first means recorded can no longer grow while it is judged.
        reader.stopRecording();
        long bytes = reader.recorded;
        WavFile wavFile = recording;
        recording = null;
        PlayerManager.getInstance().recording = false;
        // 44100 Hz stereo 16-bit gives 176400 bytes per second, so 100000 recorded bytes are
        // dropped. With no known format the threshold is 1, so only an empty recording is dropped.
        if (bytes < reader.bytesPerSecond()) {
            wavFile.onDestroy();
            recordFile.delete();
            broadcast(".action.ACTION_RECORD_ERROR_SHORT_TIME");
        } else {
            wavFile.save();
            broadcast(".action.ACTION_RECORD_FINISH");
        }
    }

    @Override
    public YPYMusicModel getCurrentModel() {
        return PlayerManager.getInstance().getCurrentModel();
    }

    /**
     * The player has no colour of its own: 0 lets the notification use the app's.
     */
    @Override
    public int getNotificationColor() {
        return 0;
    }

    @Override
    public Bitmap getArtwork() {
        return artwork;
    }

    private void releasePlayer() {
        // A recording in progress is kept or dropped by the one-second rule before the reader
        // closes.
        finishRecording();
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void publish(int state) {
        // PlayerManager's state always matches the last published state; the position is 0 unless
        // prepared, and the speed is 1.
        PlayerManager.getInstance().state = state;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, getCurrentPosition(), 1f);
        if (state == PlaybackStateCompat.STATE_ERROR) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "The stream failed");
        }
        PlaybackStateCompat playbackState = builder.build();
        session.setPlaybackState(playbackState);
        listener.onPlaybackStateChanged(playbackState);
    }

    private void broadcast(String action) {
        // Outside XRadioAudioService the actions go nowhere.
        if (context instanceof XRadioAudioService) {
            ((XRadioAudioService) context).broadcastAction(action);
        }
    }

    /**
     * A stream song replaces title and artist; the album stays the model's name.
     */
    private static MediaMetadataCompat metadata(YPYMusicModel model, PlaybackInfo.Metadata song) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song != null ? song.title : model.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song != null ? song.artist : model.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, model.getName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, model.getDuration())
                .build();
    }

    /**
     * The model's artwork for the notification; the cover is announced once it is here.
     */
    private void loadArtwork(YPYMusicModel model) {
        // Cleared first so the previous model's cover isn't shown while the new one loads.
        artwork = null;
        String url = model instanceof RadioModel ? ((RadioModel) model).getArtWork() : null;
        if (TextUtils.isEmpty(url)) return;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> {
                    // decodeStream gives null for data it can't decode; a bitmap arriving after
                    // the model changed is dropped.
                    if (bitmap != null && model == getCurrentModel()) {
                        artwork = bitmap;
                        listener.onCoverArtChanged(url);
                    }
                });
            } catch (Exception e) {
                AppLog.warn(TAG, "no artwork from " + url + ": " + e);
            }
        }, "artwork").start();
    }

    /**
     * Reads the playing stream on a connection of its own, asking for ICY metadata: each new
     * StreamTitle='Artist - Title'; is told on the main thread, and when the stream is PCM in a
     * WAV container (header first, then samples) its samples go to the WAV file being recorded.
     */
    private final class StreamReader extends Thread implements IRecordStream {
        final YPYMusicModel model;
        final String url;
        /**
         * Cleared by close; the read loop checks it before each read.
         */
        volatile boolean running = true;
        /**
         * Also set when run ends, so startRecording can tell a decided format from an unread one.
         */
        volatile boolean formatRead;
        volatile boolean pcm;
        private volatile HttpURLConnection connection;
        /**
         * Audio bytes between metadata blocks, 0 when the server sends none; untilMeta counts down
         * to the next block.
         */
        private int metaint;
        private int untilMeta;
        private String lastTitle;
        private int channels;
        private int sampleRate;
        private int bits;
        private WavFile wavFile;
        private boolean headerWritten;
        /**
         * Bytes written to the current recording, read by finishRecording.
         */
        volatile long recorded;

        StreamReader(YPYMusicModel model, String url) {
            super("stream-reader");
            this.model = model;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // A connection separate from MediaPlayer's, to the same URL.
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                // 0 when the server sent no icy-metaint header.
                metaint = connection.getHeaderFieldInt("icy-metaint", 0);
                untilMeta = metaint;
                InputStream in = new BufferedInputStream(connection.getInputStream());
                // The header is read through readAudio too, so metadata blocks inside it are
                // stripped.
                readFormat(in);
                // With neither PCM audio nor titles there is nothing to read, and finally closes
                // the connection.
                if (!pcm && metaint == 0) return;
                byte[] buffer = new byte[4096];
                int n;
                while (running && (n = readAudio(in, buffer, 0, buffer.length)) >= 0) {
                    record(buffer, n);
                }
            } catch (Exception e) {
                // After close, running is false, so the exception caused by closing isn't logged.
                if (running) AppLog.warn(TAG, "stream reader stopped: " + e);
            } finally {
                formatRead = true;
                close();
            }
        }

        /** Reads a RIFF/WAVE header up to its data chunk; any other stream is not PCM. */
        private void readFormat(InputStream in) throws IOException {
            byte[] riff = new byte[12];
            // A WAV file starts with 12 bytes: "RIFF", a size, then "WAVE"; any other start leaves
            // pcm false.
            if (readFully(in, riff) && ascii(riff, 0).equals("RIFF") && ascii(riff, 8).equals("WAVE")) {
                byte[] chunk = new byte[8];
                while (readFully(in, chunk)) {
                    // Each chunk header is a 4-byte id and a 4-byte little-endian size.
                    int size = le(chunk, 4, 4);
                    if (ascii(chunk, 0).equals("data")) {
                        // The data chunk's samples follow at once, so the stream is left
                        // positioned at the first sample.
                        pcm = channels > 0 && bits > 0 && sampleRate > 0;
                        break;
                    }
                    // A negative or over-64 KiB chunk ends the parse with pcm false.
                    if (size < 0 || size > 65536) break;
                    byte[] body = new byte[size];
                    if (!readFully(in, body)) break;
                    // Format tag 1 is uncompressed PCM; channels sit at offset 2, the sample rate
                    // at 4 and bits per sample at 14.
                    if (ascii(chunk, 0).equals("fmt ") && le(body, 0, 2) == 1) {
                        channels = le(body, 2, 2);
                        sampleRate = le(body, 4, 4);
                        bits = le(body, 14, 2);
                    }
                }
            }
            formatRead = true;
        }

        /** Reads audio bytes, taking out the metadata blocks that come every metaint bytes. */
        private int readAudio(InputStream in, byte[] buffer, int off, int len) throws IOException {
            // Reaching 0 means a metadata block is next, so it is consumed before further audio.
            if (metaint > 0 && untilMeta == 0) {
                readMetadata(in);
                untilMeta = metaint;
            }
            // The read never crosses into a metadata block: with untilMeta 100 and len 4096, at
            // most 100 bytes are read.
            int n = in.read(buffer, off, metaint > 0 ? Math.min(len, untilMeta) : len);
            // End of stream (-1) leaves the count unchanged.
            if (n > 0 && metaint > 0) untilMeta -= n;
            return n;
        }

        private boolean readFully(InputStream in, byte[] buffer) throws IOException {
            for (int off = 0, n; off < buffer.length; off += n) {
                n = readAudio(in, buffer, off, buffer.length - off);
                // End of stream before the buffer is full reports false.
                if (n < 0) return false;
            }
            return true;
        }

        private void readMetadata(InputStream in) throws IOException {
            // The length byte counts 16-byte units, so 2 means 32 bytes; end of stream gives -16,
            // caught below, and 0 gives an empty block with no title.
            int length = in.read() * 16;
            if (length < 0) throw new EOFException();
            byte[] block = new byte[length];
            for (int off = 0, n; off < length; off += n) {
                n = in.read(block, off, length - off);
                if (n < 0) throw new EOFException();
            }
            Matcher matcher = STREAM_TITLE.matcher(new String(block, StandardCharsets.UTF_8));
            String title = matcher.find() ? matcher.group(1).trim() : "";
            // Empty titles and a repeat of the last one are not reported.
            if (!title.isEmpty() && !title.equals(lastTitle)) {
                lastTitle = title;
                PlaybackInfo.Metadata song = new PlaybackInfo.Metadata();
                // "Artist - Song" gives artist "Artist" and title "Song"; without " - " the artist
                // is null and the whole text is the title.
                int dash = title.indexOf(" - ");
                song.artist = dash < 0 ? null : title.substring(0, dash).trim();
                song.title = dash < 0 ? title : title.substring(dash + 3).trim();
                mainHandler.post(() -> onSong(song));
            }
        }

        private void onSong(PlaybackInfo.Metadata song) {
            // A title from a reader that was closed and replaced is ignored.
            if (reader != this) return;
            PlayerManager.getInstance().metadata = song;
            session.setMetadata(metadata(model, song));
            listener.onInfoChanged(song);
            if (model instanceof RadioModel) {
                SongHistoryManager.getInstance(context).addToHistory((RadioModel) model, song);
            }
        }

        /**
         * Synchronized with startRecording and stopRecording, so the file can't be swapped or
         * detached during a write.
         */
        private synchronized void record(byte[] buffer, int n) {
            if (wavFile == null || !pcm || n <= 0) return;
            if (!headerWritten) {
                // The header is written with the first samples, when the format is known; the
                // second value is bytes per frame, 4 for stereo 16-bit.
                wavFile.writeHeaders(sampleRate, channels * bits / 8, channels);
                headerWritten = true;
            }
            // Copies exactly n bytes, as the buffer is refilled by the next read.
            wavFile.appendBytes(Arrays.copyOf(buffer, n));
            recorded += n;
        }

        @Override
        public synchronized void startRecording(WavFile stream) {
            wavFile = stream;
            headerWritten = false;
            recorded = 0;
        }

        @Override
        public synchronized void stopRecording() {
            wavFile = null;
        }

        long bytesPerSecond() {
            // At least 1, so an unknown format never gives a zero threshold.
            return Math.max(1, (long) sampleRate * channels * bits / 8);
        }

        void close() {
            // Ends the loop after the current read; disconnect runs on its own thread so close
            // returns without waiting.
            running = false;
            HttpURLConnection c = connection;
            if (c != null) new Thread(c::disconnect, "stream-close").start();
        }
    }

    private static String ascii(byte[] bytes, int off) {
        // Four bytes as ASCII, the length of a RIFF id.
        return new String(bytes, off, 4, StandardCharsets.US_ASCII);
    }

    private static int le(byte[] bytes, int off, int size) {
        int value = 0;
        // Little-endian: bytes 0x44 0xAC 0x00 0x00 give 0xAC44 = 44100; a 4-byte value with its
        // top bit set comes out negative.
        for (int i = size - 1; i >= 0; i--) value = (value << 8) | (bytes[off + i] & 0xFF);
        return value;
    }
}
