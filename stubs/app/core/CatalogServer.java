// Stands in for the catalog and image hosts (catalog.example, files.gallery.example): an HTTPS server over a folder of images.
package app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

public final class CatalogServer {
    // Port 443 of -Dserver.address (default 127.0.0.1), keyed by the keystore -Dserver.keystore (password changeit).
    public static HttpsServer start(File folder) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("server.address", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> serve(ex, folder));
        server.start();
        return server;
    }

    // /kavithai-files.json: the folder's file names as a JSON array; /image/NAME and /download/NAME: the file; else 404.
    static void serve(HttpExchange ex, File folder) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.equals("/kavithai-files.json")) {
            List<JsonElement> names = new ArrayList<>();
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File f : files) names.add(JsonElementKt.JsonPrimitive(f.getName()));
            body = new JsonArray(names).toString().getBytes("UTF-8");
        } else {
            String name = path.replaceFirst("^/(image|download)/", "");
            File f = new File(folder, name);
            if (!name.equals(path) && !name.contains("/") && f.isFile()) {
                body = Files.readAllBytes(f.toPath());
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
                type = ext.equals("png") || ext.equals("webp") ? "image/" + ext : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream";
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
