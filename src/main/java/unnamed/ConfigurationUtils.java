package unnamed;

import android.content.res.Configuration;

/** Utility methods for working with {@link Configuration}s. */
public abstract class ConfigurationUtils {
  public static void setColorMode(Configuration configuration, int colorMode) {
    // Changes the passed Configuration in place; no copy is made.
    configuration.colorMode = colorMode;
  }
}
