package com.talrevio.ussrradio.dataMng;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.model.RadioModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppLog;

/**
 * The app's numbered radio lists (2 = the live tab's radios, 5 = the favourites), kept in memory
 * and, one JSON file per list, on disk so that the service finds them after a restart.
 */
public class TotalDataManager {

    private static final String TAG = "TotalDataManager";
    private static final Type TYPE_RADIO_LIST = new TypeToken<ArrayList<RadioModel>>() {}.getType();
    /** An open ad is tried on every third start. */
    private static final long FREQ_CLICK = 3;

    public static TotalDataManager instance;

    /**
     * Hears that a list was changed by saveList and announced with notifyDataChanged.
     */
    public interface OnListChangedListener {
        void onListChanged(int type);
    }

    private final List<OnListChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final File dir;
    /**
     * Keyed by list number. An absent entry means the list is not loaded yet, which is what
     * getRadioList checks.
     */
    private final Map<Integer, ArrayList> lists = new HashMap<>();

    private TotalDataManager(Context context) {
        // Only the application's files directory is kept, so the singleton holds no activity.
        dir = context.getApplicationContext().getFilesDir();
    }

    public static synchronized TotalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TotalDataManager(context);
        }
        return instance;
    }

    /**
     * @return list number type as it is in memory, or null when it is not loaded
     */
    public synchronized ArrayList getCachedList(int type) {
        return lists.get(type);
    }

    /**
     * @return list number type, read from disk first when it is not in memory
     */
    public synchronized ArrayList getRadioList(int type) {
        // After a reload the entry is never null, so a missing file yields an empty list here.
        if (lists.get(type) == null) reloadFromDisk(type);
        return lists.get(type);
    }

    /**
     * Replaces list number type and writes it to disk.
     */
    public synchronized void saveList(int type, ArrayList list) {
        // Memory is replaced even if the write below fails, so memory and disk can differ until
        // the next reload.
        lists.put(type, list);
        try {
            // The whole file is rewritten. For example, list 5 goes to radio_list_5.json.
            Files.write(file(type).toPath(), new Gson().toJson(list, TYPE_RADIO_LIST).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLog.error(TAG, "saving list " + type + " failed: " + e);
        }
    }

    /**
     * Reads list number type from disk into memory; a missing or unreadable file leaves it empty.
     */
    public synchronized void reloadFromDisk(int type) {
        ArrayList<RadioModel> list = null;
        File f = file(type);
        if (f.exists()) {
            try {
                list = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), TYPE_RADIO_LIST);
            } catch (Exception e) {
                AppLog.error(TAG, "reading list " + type + " failed: " + e);
            }
        }
        // Gson returns null for an empty file or the text "null"; both become an empty list.
        lists.put(type, list != null ? list : new ArrayList<>());
    }

    /**
     * Drops the lists from memory; the files stay.
     */
    public synchronized void releaseData() {
        // Afterwards getCachedList returns null, and getRadioList reads from disk again.
        lists.clear();
    }

    public void addListener(OnListChangedListener listener) {
        // The contains check keeps one listener from being called twice per change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(OnListChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners, on the main thread after the caller's work, that list number type
     * changed.
     */
    public void notifyDataChanged(int type) {
        // post runs the calls after the current main-thread work, even when the caller is already
        // on the main thread.
        mainHandler.post(() -> {
            // The copy-on-write list lets a listener remove itself during this loop.
            for (OnListChangedListener listener : listeners) listener.onListChanged(type);
        });
    }

    /**
     * True when both lists hold the same stations in the same order.
     */
    public boolean isSameQueue(List<?> queue, List<RadioModel> radios) {
        // Compares element by element using RadioModel.equals; a null on either side gives false.
        return queue != null && radios != null && radios.equals(queue);
    }

    public long getFreqClick() {
        return FREQ_CLICK;
    }

    private File file(int type) {
        return new File(dir, "radio_list_" + type + ".json");
    }
}
