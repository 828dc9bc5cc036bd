/*
 * Loads a picture URL as a bitmap through Glide, blurs it off the main thread with BlurImage, and
 * shows the result in the given image view. If blurring fails, the unblurred bitmap is shown
 * instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrevio.ussrradio.ypylibs.view.roundimageview.BlurImage;

/**
 * Shows a blurred copy of a picture from the network in the player's background view.
 */
public class BlurHelper {

    private final AppCompatImageView imageView;
    private final Context context;

    public BlurHelper(AppCompatImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    public void loadBlur(String url) {
        // TextUtils.isEmpty covers both null and "", so neither starts a load.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Sampling 2 halves each side before a radius-25 box blur. BlurImage posts both
                // callbacks to the main thread, so the view can be set directly inside them.
                BlurImage.asyncBlur(context, resource, 2, 25, new BlurImage.BlurCallback() {
                    @Override
                    public void onBlurred(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBlurFailed(Exception e) {
                        imageView.setImageBitmap(resource);
                    }
                });
            }

            // Nothing is done when Glide clears the load, so the view keeps whatever image it last
            // received.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
