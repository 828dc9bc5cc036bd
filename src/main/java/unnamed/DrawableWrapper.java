/*
 * Holds a non-null Drawable as a loaded resource and lets initialize prepare its underlying bitmap
 * for drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableWrapper implements LoadedResource<Drawable>, InitializableResource {
    public final Drawable drawable;

    public DrawableWrapper(Drawable inDrawable) {
        this.drawable = (Drawable) Checks.checkNotNull(inDrawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // A new instance built from the constant state lets each caller keep its own drawable
        // state. Without a constant state, every call returns the same wrapped object.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof FrameDrawable) {
            ((FrameDrawable) drawable).getFrameBitmap().prepareToDraw();
        }
    }
}
