package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

// The catalog server stand-in, started once per test JVM (kept in the system properties, which every
// Robolectric sandbox shares) over a folder in the build dir; the app's network; waiting for jobs.
final class TestServer {
    static final File FOLDER = new File(new File(System.getProperty("server.keystore")).getParent(), "catalog");

    // Fills FOLDER with the sample images and `copies` more (p01.png, ...), restores the catalog's
    // answer and puts the app online.
    static HttpsServer start(int copies) throws Exception {
        HttpsServer server = (HttpsServer) System.getProperties().get("catalog.server");
        if (server == null) {
            FOLDER.mkdirs();
            System.getProperties().put("catalog.server", server = CatalogServer.start(FOLDER));
        }
        try {
            server.removeContext("/kavithai-files.json");
        } catch (IllegalArgumentException none) {
        }
        for (File f : FOLDER.listFiles()) f.delete();
        for (File f : new File("stubs/sample").listFiles()) Files.copy(f.toPath(), new File(FOLDER, f.getName()).toPath());
        for (int i = 1; i <= copies; i++) Files.copy(new File("stubs/sample/red.png").toPath(), new File(FOLDER, String.format("p%02d.png", i)).toPath());
        online(true);
        return server;
    }

    // Online: a network with internet, validated and not suspended; offline: one with none of these.
    static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            for (int c : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                    NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED}) shadowOf(caps).addCapability(c);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    // Runs the main looper until done holds (jobs hop to IO and back).
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(5);
        }
        throw new AssertionError("the job did not finish");
    }

    static PageViewModel loaded() throws InterruptedException {
        PageViewModel vm = new PageViewModel(RuntimeEnvironment.getApplication());
        vm.load();
        await(() -> !vm.state.getValue().loading);
        return vm;
    }

    // The next message the view model shows.
    static String message(PageViewModel vm) throws InterruptedException {
        await(() -> vm.messages.current.getValue() != null);
        String m = vm.messages.current.getValue();
        vm.messages.current.setValue(null);
        return m;
    }

    // Fetches an item's image as its card does: ImageFetcher kind 3 over the loader's disk cache.
    static ImageResult fetchImage(CacheItem item) {
        ImageDiskCache disk = (ImageDiskCache) ImageLoaders.get(RuntimeEnvironment.getApplication()).config.diskCache.getValue();
        ImageOptions options = new ImageOptions(null, CachePolicy.ENABLED, CachePolicy.ENABLED, new BitmapFactory.Options());
        return (ImageResult) new ImageFetcher(new ImageRequest(disk, item.imageUrl, options), null, (byte) 3).invoke(null, null);
    }
}
