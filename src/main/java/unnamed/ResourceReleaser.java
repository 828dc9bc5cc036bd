/*
 * Releases several kinds of resource through one entry point. It picks close, recycle or release
 * by runtime type and falls back to ResourceUtil.close for anything else. The checks run in order,
 * so an object that is AutoCloseable and also one of the later types is closed, not released. Any
 * throwable, including checked exceptions from close, is rethrown unchanged without being
 * declared.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public abstract class ResourceReleaser {

  public static void close(Object resource) {
    try {

      if (resource instanceof java.lang.AutoCloseable) {
        ((java.lang.AutoCloseable) resource).close();
        return;
      }

      if (resource instanceof ExecutorService) {
        ExecutorUtil.close((ExecutorService) resource);
        return;
      }

      if (resource instanceof TypedArray) {
        ((TypedArray) resource).recycle();
        return;
      }

      if (resource instanceof MediaMetadataRetriever) {
        ((MediaMetadataRetriever) resource).release();
        return;
      }

      if (resource instanceof MediaDrm) {
        ((MediaDrm) resource).release();
        return;
      }

      if (resource instanceof DrmManagerClient) {
        ((DrmManagerClient) resource).release();
        return;
      }

      if (resource instanceof ContentProviderClient) {
        ((ContentProviderClient) resource).release();
        return;
      }

      ResourceUtil.close(resource);

    } catch (Throwable e) {

      // rethrow never returns; writing throw lets this catch block end without needing a return
      // value.
      throw rethrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
