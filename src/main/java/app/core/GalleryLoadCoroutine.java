/*
 * Runs one of three suspend jobs over a FileListCache, picked by kind. Kind 0 clears the image
 * loader's disk and memory caches. Kind 1 loads the gallery catalog from the network, falling back
 * to a cached copy on disk. Any other value reports the disk cache size in bytes. invoke builds a
 * fresh coroutine through create, carrying the same cache and kind, and runs its invokeSuspend at
 * once, so each call starts from a new instance. Kinds 0 and 1 return through BoxedResult.of, with
 * failures as failure values instead of thrown exceptions.
 */
package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;

import javax.net.ssl.SSLException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.Charsets;
import kotlin.io.FilesKt;
import kotlin.Pair;

public final class GalleryLoadCoroutine extends SuspendLambdaBase implements CacheContinuation {

  /**
   * Selects the job in invokeSuspend. Every value above 1 reaches the default branch, and create
   * maps such values to 2.
   */
  public final byte kind;
  public final FileListCache cache;

  public GalleryLoadCoroutine(FileListCache cache, Continuation continuation, byte kind) {
    super(2, continuation);
    this.kind = kind;
    this.cache = cache;
  }

  @Override
  public final Object invoke(Object coroutineScope, Object continuation) {
    // All three cases do the same thing, because the kind travels inside the copy made by create.
    switch (kind) {
      case 0:
        return ((GalleryLoadCoroutine)
            create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
      case 1:
        return ((GalleryLoadCoroutine)
            create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
      default:
        return ((GalleryLoadCoroutine)
            create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
  }

  @Override
  public final Continuation create(Object coroutineScope, Continuation continuation) {
    FileListCache cache = this.cache;
    switch (kind) {
      case 0:
        return new GalleryLoadCoroutine(cache, continuation, (byte) 0);
      case 1:
        return new GalleryLoadCoroutine(cache, continuation, (byte) 1);
      default:
        return new GalleryLoadCoroutine(cache, continuation, (byte) 2);
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    Object finalResult;

    switch (this.kind) {
      case 1: {
        // A failed resume result is thrown before any work starts.
        ResultUnwrapper.throwOnFailure(result);
        FileListCache context =
            this.cache;
        boolean isConnected = context.isNetworkUsable();
        String errorMessage = null;
        // The fetch runs only when the network is usable and the URL passes the check. Otherwise
        // errorMessage stays null and the cache file is the only source.
        if (isConnected && UrlChecks.isTrustedUrl("https://catalog.example/kavithai-files.json")) {
          // Any exception in the fetch is caught and turned into a message, so a network failure
          // still reaches the cache fallback below.
          try {
            HttpResponse response =
                HttpRequests.fetch(5242880,
                    "https://catalog.example/kavithai-files.json", "application/json"
                );
            int statusCode = response.code;
            // Only a 2xx response with at least one parsed item counts as success. In that case
            // the raw JSON is written to the cache and returned as (items, false), where false
            // marks a network result. An empty list, a 5xx, 404 or 429, or any other code sets a
            // message and falls through to the cache. Example: status 503 sets the
            // server-unavailable message.
            if (200 <= statusCode && statusCode < 300) {
              String jsonString = new String(response.body, Charsets.UTF_8);
              Collection items = context.parseItems(jsonString);
              if (!items.isEmpty()) {
                context.writeCache(jsonString);
                Pair successState = new Pair(items, Boolean.FALSE);
                finalResult = BoxedResult.of(successState);
                return finalResult;
              }
              errorMessage = "The gallery catalog is currently empty.";
            } else if (500 <= statusCode && statusCode < 600) {
              errorMessage = "Server is temporarily unavailable (HTTP " + statusCode + "). Please try again shortly.";
            } else if (statusCode == 404) {
              errorMessage = "Gallery catalog was not found (HTTP 404).";
            } else if (statusCode == 429) {
              errorMessage = "Too many requests. Please wait a moment and try again.";
            } else {
              errorMessage = "Unable to load gallery (HTTP " + statusCode + ").";
            }
          } catch (SocketTimeoutException ex) {
            errorMessage = "Connection timed out. Please check your internet speed and try again.";
          } catch (UnknownHostException ex) {
            errorMessage = "Unable to reach the server. Please check your internet connection.";
          } catch (SSLException ex) {
            errorMessage = "Secure HTTPS connection could not be verified. Check your device date/time or network.";
          } catch (Exception ex) {
            errorMessage = "Unable to load image list from server. Please try again.";
          }
        }
        Collection cachedItems = EmptyList.INSTANCE;
        if (context.cacheFile().exists()) {
          try {
            long cacheSize = context.cacheFile().length();
            // The cache is read only when it holds 1 to 5242880 bytes. An empty or larger file, or
            // a read or parse error, leaves cachedItems empty.
            if (1L <= cacheSize && cacheSize < 5242881L) {
              String cacheContent = FilesKt.readText(context.cacheFile(), Charsets.UTF_8);
              cachedItems = context.parseItems(cacheContent);
            }
          } catch (Exception ignored) {
          }
        }
        // Cached items win over any network error and come back as (items, true).
        if (!cachedItems.isEmpty()) {
          Pair successState = new Pair(cachedItems, Boolean.TRUE);
          finalResult = BoxedResult.of(successState);
        } else {
          // The offline message takes priority. When online, the last network message is used, or
          // the generic one when no fetch ran, for example when the URL check failed.
          String finalMessage =
              (!isConnected
                  ? "You are offline and no gallery catalog is cached yet. Connect to the internet once to load Kavithai images."
                  : (errorMessage != null
                      ? errorMessage
                      : "Unable to load image list from server. Please try again."));
          IOException exception = new IOException(finalMessage);
          Object errorState = ResultKt.createFailure(exception);
          finalResult = BoxedResult.of(errorState);
        }
        return finalResult;
      }

      default: {
        ResultUnwrapper.throwOnFailure(result);

        // This returns 0 when there is no disk cache, and clamps a negative size to 0. The size is
        // read under the cache's lock, after initialize().
        ImageLoader manager = ImageLoaders.get(this.cache.context);
        ImageDiskCache diskCache = (ImageDiskCache) manager.config.diskCache.getValue();
        long size = 0L;
        if (diskCache != null) {
          DiskCache lruCache = diskCache.cache;
          synchronized (lruCache.lock) {
            lruCache.initialize();
            size = lruCache.size;
          }
        }
        return Long.valueOf(size >= 0 ? size : 0L);
      }

      case 0: {
        ResultUnwrapper.throwOnFailure(result);
        Object outcome;
        try {
          // Any exception is returned wrapped in a failed result rather than thrown.
          ImageLoader manager = ImageLoaders.get(this.cache.context);

          ImageDiskCache diskCache = (ImageDiskCache) manager.config.diskCache.getValue();
          if (diskCache != null) {
            // Disk entries are cleared first, then memory, and a null cache at either level is
            // skipped.
            diskCache.clear();
          }

          MemoryCache memoryCache = manager.getMemoryCache();
          if (memoryCache != null) {
            // The weak cache's count is reset to 0 and its map cleared together under the memory
            // cache's lock.
            synchronized (memoryCache.lock) {
              memoryCache.strongMemoryCache.clearMemory();
              WeakMemoryCache cache = memoryCache.weakMemoryCache;
              cache.operationsSinceCleanUp = 0;
              cache.cache.clear();
            }
          }

          outcome = Unit.INSTANCE;
        } catch (Exception e) {
          outcome = ResultKt.createFailure(e);
        }
        return BoxedResult.of(outcome);
      }
    }
  }
}
