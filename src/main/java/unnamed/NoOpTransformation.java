/*
 * A converter that returns the given resource unchanged. getInstance casts the one shared instance
 * to any type, because convert never reads the value.
 */
package unnamed;

public class NoOpTransformation implements ResourceConverter<Object> {

    public static final NoOpTransformation INSTANCE = new NoOpTransformation();

    @SuppressWarnings("unchecked")
    public static <T> ResourceConverter<T> getInstance() {
        return (ResourceConverter<T>) INSTANCE;
    }

    @Override
    public LoadedResource<Object> convert(LoadedResource<Object> resource, LoadOptions options) {
        return resource;
    }
}
