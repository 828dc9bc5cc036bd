/*
 * Checks that an S3 track RadioModel keeps its fields through two round trips: as a Parcelable
 * extra in an Intent that is flattened into a Parcel and rebuilt, and as the queue that
 * PreferenceClass saves and reads back. Both tests build the same track with track() and check the
 * copy with assertSameTrack.
 */
package com.talrevio.ussrradio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.talrevio.ussrradio.PreferenceClass;
import com.talrevio.ussrradio.ypylibs.music.model.YPYMusicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A played S3 track reaches the service inside an Intent and is kept as the saved queue; it must
 * come back whole both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioModelTest {

    private static RadioModel track() {
        RadioModel model = new RadioModel(1700000000000L, "Ретро хиты", "https://itunes.apple.com/art/4/100x100bb.jpg");
        model.setLinkRadio("https://storage.example/radio/retro-hits/a.mp3");
        model.setArtist("Ретро хиты");
        model.setDuration(185000);
        model.setS3Station(true);
        model.setS3StationId("retro-hits");
        model.setStationArtworkUrl("https://storage.example/radio/covers/retro-hits-large.jpg");
        return model;
    }

    /**
     * getImage is expected to return the station artwork URL set in track(), not the image URL
     * passed to the constructor.
     */
    private static void assertSameTrack(RadioModel back) {
        assertEquals(1700000000000L, back.getId());
        assertEquals("https://storage.example/radio/retro-hits/a.mp3", back.getLinkRadio());
        assertEquals(185000, back.getDuration());
        assertTrue(back.isS3Station() && back.canDownload());
        assertEquals("retro-hits", back.getS3StationId());
        assertEquals("https://storage.example/radio/covers/retro-hits-large.jpg", back.getImage());
    }

    @Test
    public void survivesAnIntentParcel() {
        Intent intent = new Intent().putExtra("value", track());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading, or CREATOR would start reading at the end of
        // the written data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The rebuilt Intent needs a class loader that knows RadioModel before it can unpack the
        // extra.
        received.setExtrasClassLoader(RadioModel.class.getClassLoader());
        YPYMusicModel model = (YPYMusicModel) received.getParcelableExtra("value");
        assertSameTrack((RadioModel) model);
    }

    @Test
    public void survivesTheSavedQueue() {
        PreferenceClass preferences = new PreferenceClass(RuntimeEnvironment.getApplication());
        ArrayList<RadioModel> queue = new ArrayList<>();
        queue.add(track());
        preferences.saveRadioModelList(queue);
        assertSameTrack(preferences.getRadioModelList().get(0));
        // Removing the "arraylist" key drops the saved queue, after which getRadioModelList gives
        // null rather than an empty list.
        preferences.removePreference("arraylist");
        assertEquals(null, preferences.getRadioModelList());
    }
}
