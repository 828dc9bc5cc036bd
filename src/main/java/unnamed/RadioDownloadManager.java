/*
 * Saves a radio's stream link as an mp3 under the app's files directory, named by the model's id,
 * then stores a copy of the model carrying that file's path in the data manager's list 19 and asks
 * the player fragment to refresh its download button. Every lookup reads the list afresh from
 * TotalDataManager, and every add, delete or move writes the whole list back with a change notice.
 * Moving hands the file to MediaStore and replaces the stored path with the content URI; deleting
 * handles both kinds of path.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.common.io.ByteStreams;
import com.google.gson.Gson;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.dataMng.DownloadFileService;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.fragment.FragmentDownloads;
import com.talrevio.ussrradio.fragment.FragmentDragDrop;
import com.talrevio.ussrradio.model.RadioModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads podcast episodes and S3 tracks into the app's files (music/download), keeps the
 * downloaded ones, with their local path, in the data manager's list of downloads, and deletes
 * them or moves them into the device's music.
 */
public class RadioDownloadManager {

    /**
     * Key of the downloads list; saveList, notifyDataChanged and the fragment's onListChanged all
     * receive it.
     */
    public static final int LIST_DOWNLOADS = 19;

    private final MainActivity activity;
    private final FragmentDragDrop playerFragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RadioDownloadManager(MainActivity activity, FragmentDragDrop playerFragment) {
        this.activity = activity;
        this.playerFragment = playerFragment;
    }

    /**
     * A new ArrayList, so adding to it or removing from it changes nothing stored until
     * saveDownloads writes it back.
     */
    private ArrayList<RadioModel> downloads() {
        return new ArrayList<RadioModel>(TotalDataManager.getInstance(activity).getRadioList(LIST_DOWNLOADS));
    }

    private void saveDownloads(ArrayList<RadioModel> list) {
        TotalDataManager data = TotalDataManager.getInstance(activity);
        data.saveList(LIST_DOWNLOADS, list);
        data.notifyDataChanged(LIST_DOWNLOADS);
    }

    /**
     * Matches by RadioModel.equals and returns the stored entry, whose path is set, rather than
     * the argument.
     */
    private RadioModel findDownload(RadioModel model) {
        for (RadioModel download : downloads()) {
            if (download.equals(model)) return download;
        }
        return null;
    }

    /**
     * True for a file of the device, or a radio whose download is kept.
     */
    public boolean isDownloaded(RadioModel model) {
        return model.isOfflineFile() || findDownload(model) != null;
    }

    public void download(RadioModel model) {
        // Null models, models that can't be downloaded and models already kept end here without a
        // request.
        if (model == null || !model.canDownload() || isDownloaded(model)) return;
        String link = model.getLinkRadio();
        // A null link, or one HttpUrl can't parse, shows the error toast before any request is
        // made.
        HttpUrl url = link != null ? HttpUrl.parse(link) : null;
        if (url == null) {
            activity.showToast(R.string.error_loading_data);
            return;
        }
        File dir = new File(activity.getFilesDir(), "music/download");
        // The id alone names the file; for example, id 42 gives music/download/42.mp3.
        File file = new File(dir, model.getId() + ".mp3");
        DownloadFileService service = new Retrofit.Builder()
                .baseUrl(url.resolve("/"))
                .client(NetworkClient.getClient(activity))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadFileService.class);
        activity.showToast(R.string.info_loading);
        // The request and the map step below, which writes to disk, run on the io scheduler, off
        // the main thread.
        service.downloadFile(link)
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    ResponseBody body = response.body();
                    // A non-2xx answer or a missing body becomes an error and reaches the error
                    // consumer, which shows a toast.
                    if (!response.isSuccessful() || body == null) throw new IllegalStateException("HTTP " + response.code());
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("no folder " + dir);
                    // The bytes go to a .part file that is renamed only after the whole copy, so a
                    // broken copy never sits under the final name.
                    File part = new File(dir, file.getName() + ".part");
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        ByteStreams.copy(in, out);
                    }
                    if (!part.renameTo(file)) throw new IllegalStateException("can't keep " + file);
                    return file;
                })
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(saved -> {
                    // The Gson round trip builds a new RadioModel, so setting its path leaves the
                    // caller's model as it was.
                    RadioModel download = new Gson().fromJson(new Gson().toJson(model), RadioModel.class);
                    download.setPath(saved.getPath());
                    ArrayList<RadioModel> list = downloads();
                    list.add(download);
                    saveDownloads(list);
                    activity.showToast(R.string.info_saved_file);
                    if (playerFragment != null) playerFragment.updateDownloadButton();
                }, error -> {
                    AppLog.error("RadioDownloadManager", "download failed: " + error);
                    activity.showToast(R.string.error_loading_data);
                });
    }

    public void deleteDownload(RadioModel model, FragmentDownloads fragment) {
        RadioModel download = findDownload(model);
        // The stored entry's path is preferred; without an entry, the model's own path is used.
        String path = download != null ? download.getPath() : model.getPath();
        if (path != null && path.startsWith("content://")) {
            activity.getContentResolver().delete(Uri.parse(path), null, null);
        } else if (path != null) {
            new File(path).delete();
        }
        ArrayList<RadioModel> list = downloads();
        // Removes the first entry equal to the model, if there is one.
        list.remove(model);
        saveDownloads(list);
        if (fragment != null) fragment.onListChanged(LIST_DOWNLOADS);
        if (playerFragment != null) playerFragment.updateDownloadButton();
    }

    /**
     * Puts the downloaded file into the device's music (Android 10 and later) and keeps the
     * download as that entry.
     */
    public void moveToGallery(RadioModel model, FragmentDownloads fragment) {
        RadioModel download = findDownload(model);
        // RELATIVE_PATH below needs Android 10, so older devices, and models with no stored entry,
        // return without a change.
        if (download == null || !VersionUtils.isAtLeastQ()) return;
        File file = new File(download.getPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, download.getName() + ".mp3");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/" + activity.getString(R.string.app_name));
        Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // If MediaStore creates no entry, nothing is copied and the local file stays.
        if (uri == null) return;
        try (InputStream in = new FileInputStream(file); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            ByteStreams.copy(in, out);
        } catch (Exception e) {
            AppLog.error("RadioDownloadManager", "moving to the gallery failed: " + e);
            return;
        }
        file.delete();
        download.setPath(uri.toString());
        saveDownloads(downloads());
        if (fragment != null) fragment.onListChanged(LIST_DOWNLOADS);
    }
}
