// Stands in for Coil's image loader (SingletonImageLoader, its disk cache over files and its memory cache) as the files call it.
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ImageLoaders {
    private static final Map<Context, ImageLoader> LOADERS = new WeakHashMap<>();

    // One loader per application context.
    public static synchronized ImageLoader get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ImageLoader loader = LOADERS.get(app);
        // Loaders are kept per application context in a weak map, while Coil's
        // SingletonImageLoader keeps one loader for the whole process.
        if (loader == null) LOADERS.put(app, loader = new ImageLoader(app));
        return loader;
    }
}

// The loader: its configuration (with the lazily opened disk cache) and its memory cache.
final class ImageLoader {
    final LoaderConfig config;
    final ImageCacheHolder memory = new ImageCacheHolder(new MemoryCache());

    ImageLoader(Context context) {
        // The size limit is fixed at 250 MiB here, while Coil's default disk cache takes a share
        // of free disk space capped at that figure.
        config = new LoaderConfig(LazyKt.lazy(() -> new ImageDiskCache(new DiskCache(new File(context.getCacheDir(), "image_cache"), 250L * 1024 * 1024))));
    }

    MemoryCache getMemoryCache() { return (MemoryCache) memory.cache; }
}

final class LoaderConfig {
    final Lazy diskCache;

    LoaderConfig(Lazy diskCache) { this.diskCache = diskCache; }
}

interface ImageCacheSource {
}

interface ImageCache {
}

// Memory cache: its lock, strong cache and weak cache; nothing but GalleryLoadCoroutine 0 reaches it.
final class MemoryCache implements ImageCache {
    final Object lock = new Object();
    final StrongMemoryCache strongMemoryCache = new StrongMemoryCache();
    final WeakMemoryCache weakMemoryCache = new WeakMemoryCache();
}

final class StrongMemoryCache {
    final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>();

    void clearMemory() { map.clear(); }
}

// Weak cache: operations since the last clean-up and the map.
final class WeakMemoryCache {
    int operationsSinceCleanUp;
    final LinkedHashMap<String, ArrayList<java.lang.ref.WeakReference<Bitmap>>> cache = new LinkedHashMap<>();
}

// Coil's DiskCache over a DiskCache directory; clear() empties it.
final class ImageDiskCache {
    final DiskCache cache;

    ImageDiskCache(DiskCache cache) { this.cache = cache; }

    CacheSnapshot openSnapshot(String key) {
        synchronized (cache.lock) {
            cache.initialize();
            CacheEntry entry = cache.entries.get(DiskCache.hash(key));
            if (entry == null || !entry.files.get(1).toFile().exists()) return null;
            cache.journal("READ " + entry.name);
            return new CacheSnapshot(new LruSnapshot(entry));
        }
    }

    DiskCacheEditor edit(String key) {
        synchronized (cache.lock) {
            cache.initialize();
            // A new editor is made on every call, while Coil's DiskLruCache returns null while
            // another edit of the same key is still open.
            return new DiskCacheEditor(cache, new CacheEntry(cache.dir, DiskCache.hash(key)));
        }
    }

    void clear() {
        synchronized (cache.lock) {
            cache.initialize();
            for (CacheEntry entry : cache.entries.values()) entry.files.get(1).toFile().delete();
            cache.entries.clear();
            cache.size = 0;
            try { cache.rebuildJournal(); } catch (IOException e) { cache.rebuildFailed = true; }
        }
    }
}

final class StoragePath {
    final File file;

    StoragePath(File file) { this.file = file; }

    File toFile() { return file; }
}

// Files of one key: [0] metadata (unused here), [1] data; dirty is the data file being written.
final class CacheEntry {
    final String name;
    final List<StoragePath> files;
    final StoragePath dirty;

    CacheEntry(File dir, String name) {
        this.name = name;
        files = Arrays.asList(new StoragePath(new File(dir, name + ".0")), new StoragePath(new File(dir, name + ".1")));
        dirty = new StoragePath(new File(dir, name + ".1.tmp"));
    }
}

final class LruSnapshot {
    boolean closed;
    final CacheEntry entry;

    LruSnapshot(CacheEntry entry) { this.entry = entry; }
}

final class CacheSnapshot implements Closeable {
    final LruSnapshot entrySnapshot;

    CacheSnapshot(LruSnapshot entrySnapshot) { this.entrySnapshot = entrySnapshot; }

    public void close() { entrySnapshot.closed = true; }
}

final class DiskCacheEditor {
    final EditorHandle handle;
    private final CacheEntry entry;

    DiskCacheEditor(DiskCache cache, CacheEntry entry) {
        this.entry = entry;
        handle = new EditorHandle(cache, entry);
    }

    StoragePath dirtyFile() { return entry.dirty; }
}

final class EditorHandle {
    private final DiskCache cache;
    private final CacheEntry entry;

    EditorHandle(DiskCache cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    // true: the written file replaces the entry's data; false: it is dropped.
    void commit(boolean success) {
        File dirty = entry.dirty.toFile(), clean = entry.files.get(1).toFile();
        synchronized (cache.lock) {
            if (success && dirty.exists()) {
                cache.size -= clean.length();
                clean.delete();
                dirty.renameTo(clean);
                cache.size += clean.length();
                cache.entries.put(entry.name, entry);
                cache.journal("CLEAN " + entry.name);
            } else {
                dirty.delete();
            }
            if (cache.size > cache.maxSize || cache.redundantOpCount >= 2000) cache.launchCleanup();
        }
    }
}

final class MemoryBuffer extends java.io.ByteArrayOutputStream {
}

final class NullWriter extends OutputStreamWriter {
    NullWriter(MemoryBuffer buffer) { super(buffer); }
}

// Coil's DiskLruCache: entries by key hash, their total size, a journal of operations.
final class DiskCache {
    final Object lock = new Object();
    boolean initialized, closed, initializeFailed, rebuildFailed;
    int redundantOpCount;
    Writer journalWriter;
    long size;
    final File dir;
    final long maxSize;
    final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final CoroutineScope cleanupScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    DiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    static String hash(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Reads the directory once (oldest files first), then trims the cache to maxSize.
    void initialize() {
        synchronized (lock) {
            if (!initialized) {
                dir.mkdirs();
                File[] files = dir.listFiles();
                // Entries come from a scan of the directory ordered by modification time, while
                // Coil's DiskLruCache rebuilds them by reading its journal file.
                Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
                for (File f : files) {
                    String name = f.getName();
                    if (name.endsWith(".tmp")) f.delete();
                    else if (name.endsWith(".1")) {
                        entries.put(name.substring(0, name.length() - 2), new CacheEntry(dir, name.substring(0, name.length() - 2)));
                        size += f.length();
                    }
                }
                initialized = true;
            }
            for (Iterator<CacheEntry> it = entries.values().iterator(); size > maxSize && it.hasNext(); ) {
                File f = it.next().files.get(1).toFile();
                size -= f.length();
                f.delete();
                it.remove();
                // The REMOVE line carries no key here, while Coil writes the entry's key after the
                // word.
                journal("REMOVE");
            }
        }
    }

    void journal(String line) {
        try {
            if (journalWriter == null) rebuildJournal();
            journalWriter.write(line + "\n");
            journalWriter.flush();
            redundantOpCount++;
        } catch (IOException e) {
            rebuildFailed = true;
        }
    }

    // Writes one CLEAN line per entry into a fresh journal.
    void rebuildJournal() throws IOException {
        if (journalWriter != null) journalWriter.close();
        Writer w = new FileWriter(new File(dir, "journal"));
        // No header lines come before the entries, while Coil's journal starts with a magic
        // string, versions and a value count.
        for (String name : entries.keySet()) w.write("CLEAN " + name + "\n");
        w.flush();
        journalWriter = w;
        redundantOpCount = 0;
        rebuildFailed = false;
    }

    void launchCleanup() {
        Animations.launch(3, null, cleanupScope, new ImageFetcher(this, null, (byte) 0));
    }
}
