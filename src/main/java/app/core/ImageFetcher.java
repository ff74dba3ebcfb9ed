/*
 * Packs four suspendable tasks into one class, chosen by the kind byte and acting on the matching
 * target object. The invoke method builds a fresh instance through create and runs its
 * invokeSuspend. Kind 0 re-initializes a disk cache under its lock and compacts its journal. Kind
 * 1 clears a boolean holder. Kind 2 builds a decoder and stores it on a fetch state. Kind 3 loads
 * an image from the disk cache, or else from the network, writes fetched bytes back to the cache
 * and decodes them.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ImageFetcher extends SuspendLambdaBase implements CacheContinuation {
    /**
     * Selects the task: 0 disk cache, 1 mutable holder, 2 fetch state, any other value image
     * request; create and invokeSuspend must agree on this mapping.
     */
    public final byte kind;
    public final Object target;

    public ImageFetcher(Object target, Continuation continuation, byte kind) {
        // The arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope1 = (CoroutineScope) scope;
        Continuation continuation1 = (Continuation) continuation;
        switch (kind) {
            case 0:
                return ((ImageFetcher) create(scope1, continuation1)).invokeSuspend(unit);
            case 1:
                {
                    ((ImageFetcher) create(scope1, continuation1)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                return ((ImageFetcher) create(scope1, continuation1)).invokeSuspend(unit);
            default:
                return ((ImageFetcher) create(scope1, continuation1)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return new ImageFetcher((DiskCache) target, continuation, (byte) 0);
            case 1:
                return new ImageFetcher((MutableHolder) target, continuation, (byte) 1);
            case 2:
                return new ImageFetcher((FetchState) target, continuation, (byte) 2);
            default:
                return new ImageFetcher((ImageRequest) target, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                {
                    ResultUnwrapper.throwOnFailure(result);
                    DiskCache cache = (DiskCache) this.target;
                    // The whole initialize-and-compact sequence holds the cache lock, so it cannot
                    // interleave with other code that locks cache.lock.
                    synchronized (cache.lock) {
                        // Work proceeds only when the cache is already initialized and not closed;
                        // otherwise the task returns at once.
                        if (!cache.initialized || cache.closed) {
                            return Unit.INSTANCE;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            cache.initialize();
                        } catch (IOException e) {
                            // An initialize failure is recorded rather than thrown, and the
                            // journal check below still runs.
                            cache.initializeFailed = true;
                        }
                        try {
                            // The journal is rebuilt once 2000 or more redundant operations have
                            // built up; at 1999 nothing happens.
                            if (cache.redundantOpCount >= 2000) {
                                cache.rebuildJournal();
                            }
                        } catch (IOException e) {
                            cache.rebuildFailed = true;
                            // After a failed rebuild, later journal writes go to a writer wrapping
                            // a fresh in-memory buffer instead of the journal.
                            MemoryBuffer buffer = new MemoryBuffer();
                            cache.journalWriter = new NullWriter(buffer);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                ResultUnwrapper.throwOnFailure(result);
                ((MutableHolder) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                {
                    ResultUnwrapper.throwOnFailure(result);
                    FetchState state = (FetchState) this.target;
                    // The decoder is stored on the state and also returned as the task's result.
                    return state.result = ImageDecoders.create(state.source, state.options);
                }
            default:
                {
                    ResultUnwrapper.throwOnFailure(result);
                    ImageRequest request = (ImageRequest) this.target;
                    ImageDiskCache store = request.store;
                    String url = request.url;
                    ImageOptions options = request.options;
                    // An explicit disk key overrides the URL; with a null diskKey the URL itself
                    // is the cache key.
                    String key = options.diskKey;
                    if (key == null) {
                        key = url;
                    }
                    boolean readable = CachePolicies.canRead(options.diskPolicy);
                    ImageResult imageResult = null;
                    // The disk lookup is skipped when the policy forbids reads or there is no
                    // store.
                    if (readable && store != null) {
                        byte[] bytes;
                        l1: {
                            l2: {
                                l3: {
                                    CacheSnapshot snapshot;
                                    Exception failure;
                                    try {
                                        snapshot = store.openSnapshot(key);
                                        if (snapshot == null) {
                                            // A missing entry breaks to l2, which sets bytes to
                                            // null and falls through to the network path.
                                            break l2;
                                        }
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break l3;
                                    }
                                    try {
                                        LruSnapshot entry = snapshot.entrySnapshot;
                                        if (entry.closed) {
                                            throw new IllegalStateException("snapshot is closed");
                                        }
                                        // Bytes come from the entry's file at index 1 of its file
                                        // list.
                                        File file = entry.entry.files.get(1).toFile();
                                        if (file.exists()) {
                                            long length = file.length();
                                            // Only files from 1 byte up to 26214400 bytes are
                                            // read, the same cap passed to the network fetch; an
                                            // empty or larger file counts as a miss.
                                            if (1L <= length && length < 26214401L) {
                                                bytes = FileIo.readBytes(file);
                                            } else {
                                                bytes = null;
                                            }
                                        } else {
                                            bytes = null;
                                        }
                                    } catch (Throwable t) {
                                        // On a read failure the snapshot is closed with the
                                        // failure attached and the failure is rethrown; if it is
                                        // an Exception it is caught and treated as a miss, but an
                                        // Error propagates.
                                        try {
                                            throw t;
                                        } catch (Throwable t2) {
                                            try {
                                                Animations.closeFinally(snapshot, t);
                                                throw t2;
                                            } catch (Exception ex2) {
                                                failure = ex2;
                                                break l3;
                                            }
                                        }
                                    }
                                    try {
                                        // A successful read closes the snapshot and breaks past
                                        // the null assignment; if closing throws, the bytes
                                        // already read are discarded.
                                        Animations.closeFinally(snapshot, null);
                                        break l1;
                                    } catch (Exception ex3) {
                                        failure = ex3;
                                    }
                                }
                            }
                            // Reached on a miss, on a failed open or read, or when closing fails,
                            // so every such case moves on to the network path.
                            bytes = null;
                        }
                        if (bytes != null && bytes.length != 0) {
                            ByteBuffer buffer = new ByteBuffer();
                            buffer.write(bytes, bytes.length);
                            DecodedImage decoded = ImageDecoding.decode(buffer, options.decoderConfig);
                            // Disk hits have no stored content type, so the type is derived from
                            // the URL.
                            String mimeType = ImageRequest.keyFor(url);
                            DataSource source = DataSource.DISK;
                            return new ImageResult(decoded, mimeType, source);
                        }
                    }
                    if (CachePolicies.canRead(options.networkPolicy)) {
                        // Fetches at most 26214400 bytes; the null third argument is passed as is.
                        HttpResponse response = HttpRequests.fetch(26214400, url, null);
                        byte[] body = response.body;
                        int code = response.code;
                        // Only a 2xx status with a non-empty body is used; a 304 or an empty 200
                        // goes to the failure report.
                        if (200 <= code && code < 300 && body.length != 0) {
                            String contentType = response.contentType;
                            int semi = StringUtils.indexOf(contentType, ';', 0, 6);
                            // Drops any parameters after the first semicolon and trims, so
                            // "image/png; charset=x" gives "image/png".
                            String mimeType = StringUtils.trim(semi != -1 ? contentType.substring(0, semi) : contentType).toString();
                            // A blank or parameter-only content type falls back to the type
                            // derived from the URL.
                            if (StringUtils.isBlank(mimeType)) {
                                mimeType = ImageRequest.keyFor(url);
                            }
                            l4: {
                                // Caching the fetched bytes is optional: any failure below is
                                // swallowed, and decoding proceeds either way.
                                if (CachePolicies.canWrite(options.diskPolicy) && store != null) {
                                    l5: {
                                        DiskCacheEditor editor;
                                        Exception failure;
                                        l6: {
                                            FileOutputStream stream;
                                            Exception ex;
                                            try {
                                                editor = store.edit(key);
                                                if (editor == null) {
                                                    // A null editor skips caching entirely, with no
                                                    // commit.
                                                    break l4;
                                                }
                                                try {
                                                    File file = editor.dirtyFile().toFile();
                                                    stream = new FileOutputStream(file);
                                                } catch (Exception ex2) {
                                                    ex = ex2;
                                                    // If the dirty file cannot be opened, control goes
                                                    // to commit(false) so the edit is released.
                                                    break l6;
                                                }
                                            } catch (Exception ex3) {
                                                failure = ex3;
                                                break l5;
                                            }
                                            try {
                                                stream.write(body);
                                            } catch (Throwable t) {
                                                try {
                                                    // A write failure closes the stream with that
                                                    // failure attached, then rethrows; an Exception
                                                    // lands at l6 for commit(false).
                                                    throw t;
                                                } catch (Throwable t2) {
                                                    try {
                                                        IoUtils.closeFinally(stream, t);
                                                        throw t2;
                                                    } catch (Exception ex4) {
                                                        ex = ex4;
                                                        break l6;
                                                    }
                                                }
                                            }
                                            try {
                                                stream.close();
                                                // The stream is closed before committing so all
                                                // bytes are on disk when the entry is published.
                                                editor.handle.commit(true);
                                                break l4;
                                            } catch (Exception ex5) {
                                                ex = ex5;
                                            }
                                        }
                                        try {
                                            // Commits with false after any failure to open, write,
                                            // close or commit with true; a failure here is ignored
                                            // too.
                                            editor.handle.commit(false);
                                        } catch (Exception ex6) {
                                            failure = ex6;
                                        }
                                    }
                                }
                            }
                            ByteBuffer buffer = new ByteBuffer();
                            // The decoded result comes from the in-memory body, not the cached
                            // file, so it does not depend on the cache write.
                            buffer.write(body, body.length);
                            DecodedImage decoded = ImageDecoding.decode(buffer, options.decoderConfig);
                            DataSource source = DataSource.NETWORK;
                            imageResult = new ImageResult(decoded, mimeType, source);
                        } else {
                            // The message is built from the status code and its fixed text parts.
                            IllegalStateReporter.report(MessageBuilder.build(code, "Failed to fetch image (HTTP ",
                                    ")."));
                        }
                    } else {
                        IllegalStateReporter.report("Network disabled and image is not cached.");
                    }
                    // Stays null unless the network path decoded an image, so it is null whenever
                    // either report call returns normally.
                    return imageResult;
                }
        }
    }
}
