package unnamed;

import android.graphics.Bitmap;

import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

/**
 * What the now-playing notification shows: the model, its colour (0 for none) and its artwork.
 */
public interface NotificationDataProvider {

    YPYMusicModel getCurrentModel();

    int getNotificationColor();

    /**
     * Null when there is no artwork to show.
     */
    Bitmap getArtwork();
}
