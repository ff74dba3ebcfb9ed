/*
 * Makes bounded HTTPS GET requests and returns the status, body bytes and content type together as
 * an HttpResponse. The overload without an Accept header rethrows the checked IOException
 * unchecked, through a generic cast.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

public final class HttpRequests {
    // GET over HTTPS; the body is read up to maxBytes, a longer one fails. accept (when not null) is the Accept header.
    public static HttpResponse fetch(int maxBytes, String url, Object accept) throws IOException {
        // A plain http URL makes this cast throw ClassCastException.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(15000);
            c.setReadTimeout(20000);
            if (accept != null) c.setRequestProperty("Accept", accept.toString());
            int code = c.getResponseCode();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Status 400 and above reads the error stream instead. That stream can be null, and
            // the loop's null check then leaves the body empty.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    // The check runs before writing. With maxBytes 10, reads of 8 and then 4 bytes
                    // fail on the second read instead of keeping 12 bytes.
                    if (out.size() + n > maxBytes) throw new IOException("Response is larger than " + maxBytes + " bytes");
                    out.write(buf, 0, n);
                }
            }
            String type = c.getContentType();
            // A missing content type becomes an empty string, so contentType is never null.
            return new HttpResponse(code, out.toByteArray(), type == null ? "" : type);
        } finally {
            c.disconnect();
        }
    }

    // The same without an Accept header, for callers that cannot declare IOException; it still propagates.
    public static HttpResponse fetch(int maxBytes, String url, String[] noAccept) {
        try {
            return fetch(maxBytes, url, (Object) null);
        } catch (IOException e) {
            return HttpRequests.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> HttpResponse rethrow(Throwable e) throws T {
        // Erasure makes the cast to T unchecked, so the original IOException is thrown although
        // the signature declares only RuntimeException.
        throw (T) e;
    }
}

final class HttpResponse {
    final int code;
    final byte[] body;
    final String contentType;

    HttpResponse(int code, byte[] body, String contentType) {
        this.code = code;
        this.body = body;
        this.contentType = contentType;
    }
}
