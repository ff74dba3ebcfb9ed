package app.core;

import android.webkit.MimeTypeMap;
import java.util.Locale;

// The app's image fetch: the URL, the loader's disk cache and the options ImageFetcher kind 3 loads it by.
final class ImageRequest {
    final ImageDiskCache store;
    final String url;
    final ImageOptions options;

    ImageRequest(ImageDiskCache store, String url, ImageOptions options) {
        this.store = store;
        this.url = url;
        this.options = options;
    }

    // The MIME type named by the URL's file extension, or null.
    static String keyFor(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase(Locale.US));
    }
}
