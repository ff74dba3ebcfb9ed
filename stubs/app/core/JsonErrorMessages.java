// Stands in for kotlinx.serialization.json.internal's exception-message builder (offset, path, hint and input around the message).
package app.core;

final class JsonErrorMessages {
    static String format(int offset, String message, String path, String hint, String input) {
        return (offset >= 0 ? "Unexpected JSON token at offset " + offset + ": " : "") + message
                + (path != null ? " at path: " + path : "") + (hint != null ? "\n" + hint : "")
                + (input != null ? "\nJSON input: " + input : "");
    }
}
