package unnamed;

import android.Manifest;

/**
 * The permission sets the app asks for: reading stored audio (API 33 and later ask for the
 * audio media permission, older ones for storage), and recording, which keeps the stream in the
 * app's music the same way and so needs that same permission (the base activity asks for it with
 * request code 1001).
 */
public interface AppPermissions {

    /**
     * READ_MEDIA_AUDIO exists from API 33 on.
     */
    String[] STORAGE_PERMISSIONS_NEW = {Manifest.permission.READ_MEDIA_AUDIO};

    String[] STORAGE_PERMISSIONS_OLD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * These are the same array objects as the storage sets, so editing one changes both.
     */
    String[] RECORD_PERMISSIONS_NEW = STORAGE_PERMISSIONS_NEW;

    String[] RECORD_PERMISSIONS = STORAGE_PERMISSIONS_OLD;
}
