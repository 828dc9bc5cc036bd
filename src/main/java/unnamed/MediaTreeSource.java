package unnamed;

import android.Manifest;

/**
 * The permission sets the app asks for: reading stored audio (API 33 and later ask for the
 * audio media permission, older ones for storage) and recording, which also needs notifications
 * on API 33 and later for the recording service's notice.
 */
public interface MediaTreeSource {

    String[] STORAGE_PERMISSIONS_NEW = {Manifest.permission.READ_MEDIA_AUDIO};

    String[] STORAGE_PERMISSIONS_OLD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    String[] RECORD_PERMISSIONS_NEW = {Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS};

    String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
