/*
 * Loads data for integer resource ids. Each nested factory both builds the loader and acts as its
 * ResourceOpener, so one object decides how a resource is opened, closed and typed. buildLoadData
 * keys the request by the id and creates a ResourceFetcher. The fetcher opens the resource with
 * the theme from the load options, or with the application's resources when no theme is set. It
 * holds the opened data until cleanup closes it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceModelLoader<DataType> implements ModelLoader<Integer, DataType> {

  public final Context appContext;
  public final ResourceOpener<DataType> opener;

  public ResourceModelLoader(Context context, ResourceOpener<DataType> opener) {

    // Only the application context is kept, so the loader keeps no reference to a shorter-lived
    // context passed in.
    this.appContext = context.getApplicationContext();
    this.opener = opener;
  }

  public static ModelLoaderFactory<Integer, AssetFileDescriptor> assetFileDescriptorFactory(
      Context context) {

    return new AssetFileDescriptorFactory(context);
  }

  public static ModelLoaderFactory<Integer, Drawable> drawableFactory(Context context) {

    return new DrawableFactory(context);
  }

  public static ModelLoaderFactory<Integer, InputStream> inputStreamFactory(Context context) {

    return new StreamFactory(context);
  }

  @Override
  public boolean canHandle(@NonNull Integer resourceId) {

    // Every Integer is accepted; an id with no matching resource fails later in loadData, not
    // here.
    return true;
  }

  @Nullable
  @Override
  public LoadData<DataType> buildLoadData(@NonNull Integer resourceId, int w, int h,
      @NonNull LoadOptions options) {

    // Null when the load options carry no theme.
    Resources.Theme theme = options.get(ThemeOptionKeys.THEME);

    // A theme's own Resources are used when present, so themed attributes resolve against that
    // theme; otherwise the application resources are used.
    Resources resources = null
        != theme
        ? theme.getResources()
        : appContext.getResources();

    // The cache key is built from the id alone; the theme only reaches the fetcher.
    return new LoadData<>(
        new IntegerKey(resourceId),
        new ResourceFetcher<>(theme, resources, opener, resourceId)
    );
  }

  /**
   * Plugged into the loader per data type: open runs once per load, close runs on cleanup, and
   * getDataClass reports the produced type.
   */
  public interface ResourceOpener<Data> {

    Data open(@Nullable Resources.Theme theme, Resources resources, int resourceId);

    void close(Data decoded) throws IOException;

    Class<Data> getDataClass();
  }

  public static final class ResourceFetcher<Data> implements DataFetcher<Data> {

    public final @Nullable Resources.Theme theme;

    public final Resources resources;
    public final ResourceOpener<Data> opener;
    public final int resourceId;

    /**
     * Set by loadData and read by cleanup; it stays null if open threw, so cleanup then does
     * nothing.
     */
    public Data data;

    public ResourceFetcher(
        @Nullable Resources.Theme theme,
        Resources resources,
        ResourceOpener<Data> opener,
        int resourceId) {

      this.theme = theme;
      this.resources = resources;
      this.opener = opener;
      this.resourceId = resourceId;
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataFetcher.DataCallback<? super Data> callback) {

      try {

        // The opened data is kept in the field before the callback, so cleanup can close it later.
        data = opener.open(theme, resources, resourceId);
        callback.onDataReady(data);
      } catch (Resources.NotFoundException e) {

        // Only Resources.NotFoundException is turned into a load failure; other runtime exceptions
        // from open propagate out of loadData.
        callback.onLoadFailed(e);
      }
    }

    @Override
    public void cleanup() {

      // Guards against cleanup before loadData ran or after open failed.
      if (null == data) {
        return;
      }

      try {

        // IOException from close is swallowed, so cleanup never throws it.
        opener.close(data);
      } catch (IOException ignore) {

      }
    }

    /**
     * Opening finishes inside loadData, so cancel has nothing to stop.
     */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<Data> getDataClass() {

      return opener.getDataClass();
    }

    @Override
    public @NonNull DataSource getDataSource() {

      // Resources bundled with the app are reported as local data.
      return DataSource.LOCAL;
    }
  }

  public static final class StreamFactory implements ModelLoaderFactory<Integer, InputStream>,
      ResourceOpener<InputStream> {

    public final Context context;

    public StreamFactory(Context context) {

      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, InputStream> build(@NonNull MultiModelFactory multiFactory) {

      // The factory passes itself as the opener; teardown is empty because it holds nothing that
      // needs releasing.
      return new ResourceModelLoader<>(context, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public InputStream open(@Nullable Resources.Theme theme, Resources resources, int resourceId) {

      // The theme is ignored for raw streams; an unknown id throws NotFoundException, which
      // loadData reports as a failure.
      return resources.openRawResource(resourceId);
    }

    @Override
    public void close(InputStream data) throws IOException {

      data.close();
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {

      return InputStream.class;
    }
  }

  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Integer,
      AssetFileDescriptor>, ResourceOpener<AssetFileDescriptor> {

    public final Context context;

    public AssetFileDescriptorFactory(Context context) {

      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, AssetFileDescriptor> build(
        @NonNull MultiModelFactory multiFactory) {

      return new ResourceModelLoader<>(context, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public AssetFileDescriptor open(@Nullable Resources.Theme theme, Resources resources,
        int resourceId
    ) {

      // Also ignores the theme; the descriptor opened here is closed in close when the fetcher
      // cleans up.
      return resources.openRawResourceFd(resourceId);
    }

    @Override
    public void close(AssetFileDescriptor data) throws IOException {

      data.close();
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {

      return AssetFileDescriptor.class;
    }
  }

  public static final class DrawableFactory implements ModelLoaderFactory<Integer, Drawable>,
      ResourceOpener<Drawable> {

    public final Context context;

    public DrawableFactory(Context context) {

      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Integer, Drawable> build(@NonNull MultiModelFactory multiFactory) {

      return new ResourceModelLoader<>(context, this);
    }

    @Override
    public void teardown() {
    }

    @Override
    public Drawable open(@Nullable Resources.Theme theme, Resources resources, int resourceId) {

      // Uses the factory's context and the theme; the resources argument is unused for drawables.
      return DrawableResources.getDrawable(context, resourceId, theme);
    }

    @Override
    public void close(Drawable data) {
    }

    @NonNull
    @Override
    public Class<Drawable> getDataClass() {

      return Drawable.class;
    }
  }
}
