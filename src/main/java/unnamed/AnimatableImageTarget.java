/*
 * Displays load results in an ImageView and drives any resource that is Animatable.
 * onResourceReady either lets the transition handle display or calls setResource, which hands the
 * resource to the subclass's showResource and then starts it if it animates. The started
 * Animatable is kept in a field so onStart and onStop can resume and pause it. Load start, failure
 * and clear first reset the resource to null, which also clears that field, and then put the
 * placeholder, error or fallback drawable into the view.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageTarget extends ViewLoadTarget implements ResourceTransition.Adapter {
    public Animatable animatable;

    public AnimatableImageTarget(ImageView view) {
        super(view);
    }

    public final void setResource(Object resource) {
        showResource(resource);
        startAnimatable(resource);
    }

    public final void startAnimatable(Object resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
            return;
        }
        // Any non-Animatable resource, including null, clears the field, so onStart and onStop
        // then act on nothing.
        animatable = null;
    }

    @Override
    public void onResourceReady(Object resource, ResourceTransition transition) {
        // When applyTo returns true, showResource is skipped and only the animation check runs for
        // the resource.
        if (transition != null && transition.applyTo(resource, this)) {
            startAnimatable(resource);
        } else {
            setResource(resource);
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return ((ImageView) view).getDrawable();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        setResource(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable fallback) {
        super.onLoadCleared(fallback);
        // As in onLoadFailed, the running animation stops before its reference is dropped.
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        setDrawable(fallback);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    public abstract void showResource(Object resource);
}
