/*
 * Wraps an ImageCache given at construction so it can be passed as an ImageCacheSource.
 */
package app.core;

public final class ImageCacheHolder implements ImageCacheSource {
    public final ImageCache cache;

    public ImageCacheHolder(ImageCache cache) {
        this.cache = cache;
    }
}
