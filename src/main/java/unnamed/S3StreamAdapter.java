/*
 * Lists one station's streams. Each row shows the bitrate or the codec and the stream's heart, and
 * a tap on the heart flips the stream's favourite flag and reports it. The playing stream is
 * marked by comparing its URL with the link last set.
 */
package unnamed;

import android.content.Context;

import com.talrevio.ussrradio.model.S3Stream;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The rows of one S3 station's streams: name, bitrate, cover and the heart; the stream that plays
 * (by its link) is marked.
 */
public class S3StreamAdapter extends RadioListAdapter<S3Stream> {

    /**
     * isFavorite is the new value, after the tap has already flipped the stream's flag.
     */
    public interface OnFavoriteClickListener {
        void onFavoriteClick(S3Stream stream, boolean isFavorite);
    }

    private String playingLink;
    private OnFavoriteClickListener favoriteClickListener;

    public S3StreamAdapter(Context context, ArrayList<S3Stream> streams) {
        super(context, streams);
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener favoriteClickListener) {
        this.favoriteClickListener = favoriteClickListener;
    }

    public void setPlayingLink(String link) {
        // An unchanged link returns without redrawing the list.
        if (Objects.equals(playingLink, link)) return;
        playingLink = link;
        notifyDataSetChanged();
    }

    @Override
    public void bindRow(RadioHolder holder, S3Stream stream) {
        // A bitrate of 128 gives "128 kbps"; a bitrate of 0 or less shows the codec.
        String info = stream.getBitrate() > 0 ? stream.getBitrate() + " kbps" : stream.getCodec();
        showRow(holder, stream.getName(), info, stream.getCoverUrl(), stream.getUrl() != null && stream.getUrl().equals(playingLink));
        showHeart(holder, stream.isFavorite(), v -> {
            // The flag is flipped and the list redrawn before the listener runs, so the heart
            // changes even when no listener is set.
            boolean favorite = !stream.isFavorite();
            stream.setFavorite(favorite);
            notifyDataSetChanged();
            if (favoriteClickListener != null) favoriteClickListener.onFavoriteClick(stream, favorite);
        });
    }
}
