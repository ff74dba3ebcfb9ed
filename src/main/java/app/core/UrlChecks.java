package app.core;

import android.net.Uri;

import java.util.Locale;
import java.util.Set;

/**
 * URL and file name validation helpers.
 *
 * <p>Holds the trusted-host whitelist (HTTPS only) and the path-traversal-safe file name check.
 */
public abstract class UrlChecks {

    public static final Set<String> IMAGE_EXTENSIONS = SetUtils.setOf(new String[]{"png", "jpg", "jpeg", "webp"});
    public static final RegexPattern FILE_NAME_PATTERN =
            new RegexPattern("^[a-zA-Z0-9][a-zA-Z0-9._-]*$");

    /** Returns true when [url] points to an approved host with HTTPS, the default port and no user info. */
    public static boolean isTrustedUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean schemeOk = scheme != null && scheme.equalsIgnoreCase("https");
            String host = uri.getHost();
            String lowerHost = host != null ? host.toLowerCase(Locale.US) : "";
            if (lowerHost == null) {
                lowerHost = "";
            }
            boolean portOk = uri.getPort() == -1 || uri.getPort() == 443;
            String user = uri.getUserInfo();
            boolean userOk = user == null || user.length() == 0;
            boolean hostOk = false;
            if (!lowerHost.equals("catalog.example")) {
                hostOk = lowerHost.equals("files.gallery.example");
            } else {
                hostOk = true;
            }
            return schemeOk && hostOk && portOk && userOk;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the file name when it is a safe basename (no path separators, no traversal) and has an
     * allowed image extension. Returns null otherwise.
     */
    public static String sanitizeFileName(String input) {
        if (input == null || StringUtils.isBlank(input)) {
            return null;
        }
        String trimmed = StringUtils.trim(input).toString();
        if (StringUtils.containsChar(trimmed, '\u0000')) {
            return null;
        }
        if (StringUtils.containsText(trimmed, "%2e", true) || StringUtils.containsText(trimmed, "%2f", true) ||
                StringUtils.containsText(trimmed, "%5c", true)) {
            return null;
        }
        String decoded = MimeUtils.decode(trimmed);
        String name = StringUtils.substringAfterLast(decoded, '/', decoded);
        if (StringUtils.isBlank(name) || name.length() > 180 || MimeUtils.startsWith(name, ".", false) ||
                StringUtils.containsText(name, "..", false) || !FILE_NAME_PATTERN.pattern.matcher(name).matches()) {
            return null;
        }
        String ext = StringUtils.substringAfterLast(name, '.', "").toLowerCase(Locale.US);
        if (IMAGE_EXTENSIONS.contains(ext) == false) {
            return null;
        }
        return name;
    }
}
