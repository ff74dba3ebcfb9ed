// Stands in for kotlinx.serialization.json.internal's exception-message helpers (minify and the message builder).
package app.core;

import kotlinx.serialization.json.internal.JsonExceptionsKt;

final class or {
    static CharSequence G(String input, int offset) {
        return JsonExceptionsKt.minify(input, offset);
    }

    static String t(int offset, String message, String path, String hint, String input) {
        return (offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " : "") + message
                + (path != null ? " at path: " + path : "") + (hint != null ? "\n" + hint : "")
                + (input != null ? "\nJSON input: " + input : "");
    }
}
