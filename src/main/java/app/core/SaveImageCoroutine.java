/*
 * Packs six unrelated suspend bodies into one class, selected by switchId: marking navigator
 * back-stack entries complete, saving a cached or downloaded image to shared storage, launching
 * two page tasks, ordering recent items around a queue, shuffling page images, and logging a
 * screen event. invoke calls create to build a fresh instance bound to the receiver and
 * continuation, then runs that instance's invokeSuspend. create keeps switchId, source and target,
 * and either copies data or, for ids 1, 2 and 5, stores the receiver there as the body's scope or
 * event sink. For ids 0 and 5 invoke returns Unit; the others return what invokeSuspend returns.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class SaveImageCoroutine extends SuspendLambdaBase implements CacheContinuation {
    /**
     * Selects the body in invoke, create and invokeSuspend; any value other than 0 to 4 runs the
     * event-logging body.
     */
    public final byte switchId;
    /**
     * Captured at construction for ids 0, 3 and 4, or set by create to the coroutine receiver for
     * ids 1, 2 and 5.
     */
    public Object data;
    /**
     * Captured arguments whose types depend on switchId; each body casts them back.
     */
    public final Object source;
    public final Object target;

    /**
     * This instance serves only as a template: every call runs a new instance built by create.
     */
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        byte id = this.switchId;
        Unit unit = Unit.INSTANCE;
        switch (id) {
            case 0:
                // For id 0 the body's result is discarded and Unit returned.
                SaveImageCoroutine createCallerLambda = (SaveImageCoroutine) create((CoroutineScope) receiver, (Continuation) continuation);
                createCallerLambda.invokeSuspend(unit);
                return unit;
            case 1:
                return ((SaveImageCoroutine) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unit);
            case 2:
                return ((SaveImageCoroutine) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unit);
            case 3:
                return ((SaveImageCoroutine) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unit);
            case 4:
                return ((SaveImageCoroutine) create((CoroutineScope) receiver, (Continuation) continuation)).invokeSuspend(unit);
            default:
                SaveImageCoroutine createCallerLambda2 = (SaveImageCoroutine) create((LambdaScope) receiver, (Continuation) continuation);
                createCallerLambda2.invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Rebuilds an instance with the same switchId; ids 1, 2 and 5 use the four-argument
     * constructor and then keep value as data, while the others pass this.data through the
     * collection constructor.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte id = this.switchId;
        Object target = this.target;
        Object source = this.source;
        switch (id) {
            case 0:
                return new SaveImageCoroutine((StateValue) this.data, (EntryNavigator) source, (EntryList) target, continuation, (byte) 0);
            case 1:
                SaveImageCoroutine callerLambda = new SaveImageCoroutine((CacheItem) source, (FileListCache) target, continuation, (byte) 1);
                callerLambda.data = value;
                return callerLambda;
            case 2:
                SaveImageCoroutine callerLambda2 = new SaveImageCoroutine((PageState) source, (PageViewModel) target, continuation, (byte) 2);
                callerLambda2.data = value;
                return callerLambda2;
            case 3:
                return new SaveImageCoroutine((PageViewModel) this.data, (PageState) source, (List) target, continuation, (byte) 3);
            case 4:
                return new SaveImageCoroutine((PageViewModel) this.data, (PageState) source, (HashSet) target, continuation, (byte) 4);
            default:
                SaveImageCoroutine callerLambda3 = new SaveImageCoroutine((ScreenHost) source, (ScreenEvent) target, continuation, (byte) 5);
                callerLambda3.data = value;
                return callerLambda3;
        }
    }

    /**
     * Each body calls ResultUnwrapper.throwOnFailure(result) before its main work.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        byte id = this.switchId;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object source = this.source;
        switch (id) {
            case 0:
                ResultUnwrapper.throwOnFailure(result);
                // Each entry in the set held by the StateValue is marked complete unless it still
                // appears in the navigator state's pending entries or in the excluded list.
                Iterator iterator = ((Set) ((StateValue) this.data).getValue()).iterator();
                BaseNavigator navigator = (EntryNavigator) source;
                EntryList excluded = (EntryList) target;
                while (iterator.hasNext()) {
                    BackStackEntry entry = (BackStackEntry) iterator.next();
                    if (!((List) navigator.getState().pending.entries.getValue()).contains(entry)) {
                        if (!excluded.contains(entry)) {
                            navigator.getState().markComplete(entry);
                        }
                    }
                }
                return unit;
            case 1:
                CacheItem item = (CacheItem) source;
                FileListCache fileListCache = (FileListCache) target;
                Context context = fileListCache.context;
                CoroutineScope scope = (CoroutineScope) this.data;
                ResultUnwrapper.throwOnFailure(result);
                try {
                    Set allowed = UrlChecks.IMAGE_EXTENSIONS;
                    // A null from sanitizeFileName aborts with a SecurityException, which the
                    // outer catch turns into a failed result.
                    String fileName = UrlChecks.sanitizeFileName(item.fileName);
                    if (fileName == null) {
                        throw new SecurityException("Invalid image filename.");
                    }
                    String imageUrl = item.imageUrl;
                    byte[] bytes = null;
                    // Prefer the copy from the image disk cache; any failure here falls back to downloading
                    try {
                        ImageDiskCache diskCache = (ImageDiskCache) ImageLoaders.get(context).config.diskCache.getValue();
                        CacheSnapshot snapshot = diskCache != null ? diskCache.openSnapshot(imageUrl) : null;
                        if (snapshot != null) {
                            byte[] cached = null;
                            try {
                                LruSnapshot entrySnapshot = snapshot.entrySnapshot;
                                if (entrySnapshot.closed) {
                                    throw new IllegalStateException("snapshot is closed");
                                }
                                // Reads file index 1 of the cache entry only when it holds between
                                // 1 and 26,214,400 bytes; an empty or larger file leaves cached
                                // null, and the download path is taken.
                                File file = entrySnapshot.entry.files.get(1).toFile();
                                if (file.exists()) {
                                    long length = file.length();
                                    if (1L <= length && length < 26214401L) {
                                        cached = FileIo.readBytes(file);
                                    }
                                }
                            } catch (Throwable error) {
                                // The snapshot is closed via Animations.closeFinally with the
                                // error attached and the error rethrown; if it is an Exception,
                                // the enclosing catch sets bytes to null.
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    Animations.closeFinally(snapshot, error);
                                    throw rethrown;
                                }
                            }
                            // The success path closes the snapshot too, so it is closed on both
                            // paths.
                            Animations.closeFinally(snapshot, null);
                            bytes = cached;
                        }
                    } catch (Exception ignored) {
                        bytes = null;
                    }
                    if (bytes == null) {
                        // With no usable network there is no fallback, and this IOException
                        // becomes a failed result.
                        if (!fileListCache.isNetworkUsable()) {
                            throw new IOException("Image is not cached yet. Connect to the internet to download it.");
                        }
                        String downloadUrl = item.downloadUrl;
                        // downloadUrl is tried first, then imageUrl; if both return null the save
                        // fails.
                        bytes = FileListCache.downloadBytes(downloadUrl);
                        if (bytes == null) {
                            bytes = FileListCache.downloadBytes(item.imageUrl);
                            if (bytes == null) {
                                throw new IOException("Download failed. Please check your internet connection.");
                            }
                        }
                    }
                    // The bytes must pass isValidImage before anything is written; the MIME type
                    // follows the file name's ending, with image/jpeg for anything not .png or
                    // .webp.
                    if (FileListCache.isValidImage(bytes)) {
                        String mimeType = MimeUtils.endsWith(fileName, ".png", true) ? "image/png" : MimeUtils.endsWith(fileName, ".webp", true) ? "image/webp" : "image/jpeg";
                        // On API 29 and later the image goes through MediaStore: the row is
                        // inserted with is_pending set to 1, the bytes are written, then the row
                        // is updated to is_pending 0.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_display_name", fileName);
                            contentValues.put("mime_type", mimeType);
                            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/KavithaiImages");
                            contentValues.put("is_pending", 1);
                            ContentResolver resolver = context.getContentResolver();
                            Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (insert != null) {
                                try {
                                    OutputStream outputStream = resolver.openOutputStream(insert);
                                    if (outputStream != null) {
                                        try {
                                            outputStream.write(bytes);
                                        } catch (Throwable error) {
                                            try {
                                                throw error;
                                            } catch (Throwable rethrown) {
                                                IoUtils.closeFinally(outputStream, error);
                                                throw rethrown;
                                            }
                                        }
                                        outputStream.close();
                                        // contentValues is reused for the update, so it is cleared
                                        // first and the update sends only is_pending.
                                        contentValues.clear();
                                        contentValues.put("is_pending", 0);
                                        resolver.update(insert, contentValues, null, null);
                                        return BoxedResult.of("Saved to Pictures/KavithaiImages");
                                    } else {
                                        // This is thrown inside the try, so the inserted row is
                                        // deleted before the failure is returned.
                                        throw new IOException("Failed to open output stream.");
                                    }
                                } catch (Exception failure) {
                                    // Remove the pending MediaStore entry when writing fails
                                    resolver.delete(insert, null, null);
                                    // Rethrown to the outer catch, which wraps it as a failed
                                    // result.
                                    throw failure;
                                }
                            } else {
                                throw new IOException("Could not create MediaStore entry.");
                            }
                        } else {
                            // Below API 29 the file goes under the app's external Pictures
                            // directory, or a Pictures folder in internal storage when that is
                            // unavailable, inside a subfolder created on demand.
                            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            if (externalFilesDir == null) {
                                externalFilesDir = new File(context.getFilesDir(), "Pictures");
                            }
                            File directory = new File(externalFilesDir, "KavithaiImages");
                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            // uniqueFile picks the target file for fileName in the directory;
                            // after writing, MediaScannerConnection.scanFile is asked to index the
                            // path with the MIME type.
                            File uniqueFile = FileListCache.uniqueFile(directory, fileName);
                            FileOutputStream out = new FileOutputStream(uniqueFile);
                            try {
                                out.write(bytes);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    IoUtils.closeFinally(out, error);
                                    throw rethrown;
                                }
                            }
                            out.close();
                            MediaScannerConnection.scanFile(context, new String[]{uniqueFile.getAbsolutePath()}, new String[]{mimeType}, null);
                            return BoxedResult.of("Saved image: " + uniqueFile.getName());
                        }
                    } else {
                        throw new IOException("Downloaded file is not a valid image.");
                    }
                } catch (Exception e) {
                    return BoxedResult.of(kotlin.ResultKt.createFailure(e));
                }
            case 2:
                ResultUnwrapper.throwOnFailure(result);
                CoroutineScope scope2 = (CoroutineScope) this.data;
                PageState pageState = (PageState) source;
                PageViewModel viewModel = (PageViewModel) target;
                // Starts two ScopedTask coroutines, ids 1 and 2, in the receiver scope with the
                // same page state and view model, and returns what the second launch returns.
                Animations.launch(1, null, scope2, new ScopedTask(pageState, viewModel, null, (byte) 1));
                return Animations.launch(1, null, scope2, new ScopedTask(pageState, viewModel, null, (byte) 2));
            case 3:
                ResultUnwrapper.throwOnFailure(result);
                FileListCache fileListCache2 = ((PageViewModel) this.data).repository;
                PageState queue = (PageState) source;
                List recentItems = (List) target;
                fileListCache2.getClass();
                EmptySet emptySet = EmptySet.INSTANCE;
                // With an empty queue the recent items are only shuffled, passing an empty set;
                // with no recent items the result is an empty list.
                if (queue.images.isEmpty()) {
                    return fileListCache2.shuffleItems(recentItems, emptySet, 10);
                }
                if (recentItems.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                // Map capacity comes from mapCapacity of the list size, with a floor of 16.
                int capacity = MapSizing.mapCapacity(CollectionSizing.sizeOrDefault(recentItems, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // Keyed by fileName, so when two recent items share a name the later one is the
                // one a lookup finds.
                LinkedHashMap map = new LinkedHashMap(capacity);
                for (Object recent : recentItems) {
                    map.put(((CacheItem) recent).fileName, recent);
                }
                // Keep the queued order first, then scatter the remaining items randomly
                ArrayList ordered = new ArrayList(recentItems.size());
                HashSet usedFilenames = new HashSet(recentItems.size());
                // Each queued name adds at most one item, in queue order; queued names missing
                // from the recent items are skipped.
                for (CacheItem queued : queue.images) {
                    CacheItem match = (CacheItem) map.get(queued.fileName);
                    if (match != null && usedFilenames.add(match.fileName)) {
                        ordered.add(match);
                    }
                }
                // Items whose name was not matched, including every duplicate of an unmatched
                // name, are shuffled and each inserted at a random index from 0 to the current
                // size; with ordered [A, B], nextInt(3) places the next item before A, between
                // them, or after B. Queued matches keep their relative order while the rest are
                // interleaved at random.
                ArrayList remaining = new ArrayList();
                for (Object recent : recentItems) {
                    if (!usedFilenames.contains(((CacheItem) recent).fileName)) {
                        remaining.add(recent);
                    }
                }
                if (!remaining.isEmpty()) {
                    Iterator shuffled = fileListCache2.shuffleItems(remaining, emptySet, 10).iterator();
                    while (shuffled.hasNext()) {
                        ordered.add(fileListCache2.secureRandom.nextInt(ordered.size() + 1), (CacheItem) shuffled.next());
                    }
                }
                return ordered;
            case 4:
                ResultUnwrapper.throwOnFailure(result);
                // Shuffles the page's images through shuffleItems, passing the captured HashSet
                // where the ordering body passes an empty set.
                return ((PageViewModel) this.data).repository.shuffleItems(((PageState) source).images, (HashSet) target, 10);
            default:
                // The receiver kept in data is the sink; the host's screen is logged with the
                // event's name().
                LambdaScope eventSink = (LambdaScope) this.data;
                ResultUnwrapper.throwOnFailure(result);
                ScreenHost host = (ScreenHost) source;
                eventSink.log((Screen) host.screen, ((ScreenEvent) target).name());
                return unit;
        }
    }

    /**
     * Used for ids 1, 2 and 5, whose data is set afterwards by create.
     */
    public SaveImageCoroutine(Object source, Object target, Continuation continuation, byte id) {
        super(2, continuation);
        this.switchId = id;
        this.source = source;
        this.target = target;
    }

    /**
     * Used for ids 0, 3 and 4, which capture data up front; target has to be a Collection here.
     */
    public SaveImageCoroutine(Object data, Object source, Collection target, Continuation continuation, byte id) {
        super(2, continuation);
        this.switchId = id;
        this.data = data;
        this.source = source;
        this.target = target;
    }
}
