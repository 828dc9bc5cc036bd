/*
 * Immutable image size, scale and timeout. The constructor rejects a width or height of zero or
 * less, and the builder supplies a default scale before handing its fields to that constructor.
 */
package unnamed;

public class ImageSpec {
   public final int width;
   public final int height;
   public final float scale;
   public final long timeout;

   public ImageSpec(int width, int height, float scale, long timeout) {
      ArgumentChecks.checkArgument(width > 0, "width must be positive, but is: " + width);
      ArgumentChecks.checkArgument(height > 0, "height must be positive, but is: " + height);
      this.width = width;
      this.height = height;
      this.scale = scale;
      this.timeout = timeout;
   }

   public static final class Builder {
      public int width;
      public int height;
      public float scale;
      public long timeout;

      /**
       * Scale starts at 1.0 and timeout at 0 unless set on the field. Width and height are not
       * checked here, so a bad size fails only when build calls the checking constructor.
       */
      public Builder(int width, int height) {
         this.width = width;
         this.height = height;
         this.scale = 1.0F;
      }

      public Builder setScale(float scale) {
         this.scale = scale;
         return this;
      }

      public ImageSpec build() {
         return new ImageSpec(this.width, this.height, this.scale, this.timeout);
      }
   }
}
