/*
 * Files a finished recording in the library or deletes it. Both actions act on the newest .wav
 * file in music/record under the app's files directory, as found by lastRecording. save prepends
 * that file as a RadioModel to the library tab's list, stores the list, notifies it, then runs the
 * callback. cancel deletes the file.
 */
package unnamed;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.fragment.FragmentTabLibrary;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.task.IYPYCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * What happens to a finished recording (music/record of the app's files): saved, it joins the
 * library's list of recordings; cancelled, its file is deleted.
 */
public class LibraryActions {

    private final MainActivity activity;
    private final FragmentTabLibrary libraryTab;

    public LibraryActions(MainActivity activity, FragmentTabLibrary libraryTab) {
        this.activity = activity;
        this.libraryTab = libraryTab;
    }

    /**
     * The newest recording, or null.
     */
    private File lastRecording() {
        // listFiles returns null when the folder does not exist or can't be read, hence the null
        // check; on equal timestamps the first file found is kept.
        File[] files = new File(activity.getFilesDir(), "music/record").listFiles((dir, name) -> name.endsWith(".wav"));
        File last = null;
        if (files != null) {
            for (File file : files) {
                if (last == null || file.lastModified() > last.lastModified()) last = file;
            }
        }
        return last;
    }

    public void save(IYPYCallback onSaved) {
        File file = lastRecording();
        if (file == null) return;
        // Bundle.getInt gives 0 when "type" is absent, so a tab with arguments but no "type" uses
        // list 0, not tabPosition.
        int list = libraryTab.getArguments() != null ? libraryTab.getArguments().getInt("type") : libraryTab.tabPosition;
        ArrayList<RadioModel> recordings = new ArrayList<RadioModel>(activity.totalDataManager.getRadioList(list));
        for (RadioModel recording : recordings) {
            // A file already in the list ends save here, and onSaved is not run.
            if (file.getPath().equals(recording.getPath())) return;
        }
        // The file's lastModified becomes the model's first value. replace strips every ".wav" in
        // the name, so "Station_X.wav" is titled "Station_X".
        RadioModel recording = new RadioModel(file.lastModified(), file.getName().replace(".wav", ""), null);
        recording.setPath(file.getPath());
        recordings.add(0, recording);
        activity.totalDataManager.saveList(list, recordings);
        activity.totalDataManager.notifyDataChanged(list);
        if (onSaved != null) onSaved.onAction();
    }

    public void cancel() {
        File file = lastRecording();
        // Deletes whatever .wav is newest at call time, which need not be the recording just made
        // if another file was touched later.
        if (file != null) file.delete();
    }
}
