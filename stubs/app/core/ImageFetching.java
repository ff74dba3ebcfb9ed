// Stands in for Coil's fetch and decode types (Options, CachePolicy, SourceFetchResult, DataSource, okio Buffer, ImageSource, decoder factory).
package app.core;

import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;

enum CachePolicy {
    /**
     * Only ENABLED exists in this stub; Coil's CachePolicy also has READ_ONLY, WRITE_ONLY and
     * DISABLED.
     */
    ENABLED(true, true);

    final boolean read, write;

    CachePolicy(boolean read, boolean write) {
        this.read = read;
        this.write = write;
    }
}

final class CachePolicies {
    static boolean canRead(CachePolicy p) { return p.read; }

    static boolean canWrite(CachePolicy p) { return p.write; }
}

final class ImageOptions {
    final String diskKey;
    final CachePolicy diskPolicy, networkPolicy;
    final BitmapFactory.Options decoderConfig;

    ImageOptions(String diskKey, CachePolicy diskPolicy, CachePolicy networkPolicy, BitmapFactory.Options decoderConfig) {
        this.diskKey = diskKey;
        this.diskPolicy = diskPolicy;
        this.networkPolicy = networkPolicy;
        this.decoderConfig = decoderConfig;
    }
}

enum DataSource { DISK, NETWORK }

final class ByteBuffer extends ByteArrayOutputStream {
    void write(byte[] bytes, int length) { write(bytes, 0, length); }
}

// The fetched bytes.
final class DecodedImage {
    final byte[] bytes;

    DecodedImage(byte[] bytes) { this.bytes = bytes; }
}

final class ImageDecoding {
    static DecodedImage decode(ByteBuffer buffer, BitmapFactory.Options options) { return new DecodedImage(buffer.toByteArray()); }
}

final class ImageResult {
    final DecodedImage image;
    final DataSource dataSource;

    /**
     * mimeType is dropped here, while Coil's SourceFetchResult keeps it as a property.
     */
    ImageResult(DecodedImage image, String mimeType, DataSource dataSource) {
        this.image = image;
        this.dataSource = dataSource;
    }
}

// A decode step: source (an ImageResult) and options in, the decoded bitmap kept in result.
final class FetchState {
    final Object source;
    final ImageOptions options;
    Object result;

    FetchState(Object source, ImageOptions options) {
        this.source = source;
        this.options = options;
    }
}

final class ImageDecoders {
    static Object create(Object source, ImageOptions options) {
        DecodedImage image = ((ImageResult) source).image;
        return BitmapFactory.decodeByteArray(image.bytes, 0, image.bytes.length, options.decoderConfig);
    }
}
