package app.core;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.LinkedHashMap;

import javax.net.ssl.SSLException;

import app.core.b62;
import app.core.bb;
import app.core.bh1;
import app.core.cs;
import app.core.hj1;
import app.core.ij1;
import app.core.j40;
import app.core.jc0;
import app.core.kt;
import app.core.mf1;
import app.core.pk;
import app.core.pp;
import app.core.pz;
import app.core.sw1;
import app.core.u81;
import app.core.ur1;
import app.core.vg1;
import app.core.yg1;

/**
 * kind picks the task: 1 loads the gallery catalog, 0 clears stored data, and any other value
 * reports a stored size.
 */
public final class GalleryLoadCoroutine extends sw1 implements jc0 {

  public final byte kind;
  public final FileListCache cache;

  public GalleryLoadCoroutine(FileListCache cache, cs continuation, byte kind) {
    super(2, continuation);
    this.kind = kind;
    this.cache = cache;
  }

  @Override
  public final Object d(Object coroutineScope, Object continuation) {
    switch (kind) {
      case 0:
        return ((GalleryLoadCoroutine)
            o((kt) coroutineScope, (cs) continuation)).q(b62.a);
      case 1:
        return ((GalleryLoadCoroutine)
            o((kt) coroutineScope, (cs) continuation)).q(b62.a);
      default:
        return ((GalleryLoadCoroutine)
            o((kt) coroutineScope, (cs) continuation)).q(b62.a);
    }
  }

  @Override
  public final cs o(Object coroutineScope, cs continuation) {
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
  public final Object q(Object result) {
    Object finalResult;

    switch ((byte) this.kind) {
      case 1: {
        mf1.x(result);
        FileListCache context =
            this.cache;
        boolean isConnected = context.isNetworkUsable();
        String errorMessage = null;
        // The fetch is tried only when the network is usable and the URL passes the check. If the
        // check fails while online, no error is recorded, so the generic message is used.
        if (isConnected && UrlChecks.isTrustedUrl("https://catalog.example/kavithai-files.json")) {
          // The specific exception types are caught before Exception. Moving the Exception catch
          // above them would replace their messages with the generic one.
          try {
            // The response is capped at 5242880 bytes (5 × 1024 × 1024).
            HttpResponse response =
                HttpRequests.fetch(5242880,
                    "https://catalog.example/kavithai-files.json", "application/json"
                );
            int statusCode = response.code;
            if (200 <= statusCode && statusCode < 300) {
              String jsonString = new String(response.body, pk.a);
              Collection items = context.parseItems(jsonString);
              // Only a non-empty 2xx catalog is cached and returned, flagged FALSE because it did
              // not come from the cache. An empty catalog falls through to the cache.
              if (!items.isEmpty()) {
                context.writeCache(jsonString);
                u81 successState = new u81(items, Boolean.FALSE);
                finalResult = new ij1(successState);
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
        Collection cachedItems = j40.e;
        if (context.cacheFile().exists()) {
          try {
            long cacheSize = context.cacheFile().length();
            // The cache file uses the same byte cap as the fetch. An empty or oversized file is
            // not read, and any read or parse failure leaves the list empty.
            if (1L <= cacheSize && cacheSize < 5242881L) {
              String cacheContent = pp.C(context.cacheFile(), pk.a);
              cachedItems = context.parseItems(cacheContent);
            }
          } catch (Exception ignored) {
          }
        }
        // Items loaded from the cache are flagged TRUE.
        if (!cachedItems.isEmpty()) {
          u81 successState = new u81(cachedItems, Boolean.TRUE);
          finalResult = new ij1(successState);
        } else {
          // The offline message takes priority over any recorded error. If neither applies, the
          // generic text is used.
          String finalMessage =
              (!isConnected
                  ? "You are offline and no gallery catalog is cached yet. Connect to the internet once to load Kavithai images."
                  : (errorMessage != null
                      ? errorMessage
                      : "Unable to load image list from server. Please try again."));
          // The failure is returned wrapped, not thrown.
          IOException exception = new IOException(finalMessage);
          hj1 errorState = new hj1(exception);
          finalResult = new ij1(errorState);
        }
        return finalResult;
      }

      default: {
        mf1.x(result);

        // This returns 0 when there is no cookie, and clamps a negative size to 0. The size is
        // read under pool.l, after pool.b().
        yg1 manager = ur1.a(this.cache.context);
        Object holder = manager.a.e.getValue();
        vg1 cookie = (vg1) holder;
        long historySize = 0L;
        if (cookie != null) {
          pz pool = cookie.a;
          Object obj = pool.l;
          synchronized (obj) {
            pool.b();
            historySize = pool.m;
          }
        }
        return Long.valueOf(historySize >= 0 ? historySize : 0L);
      }

      case 0: {
        mf1.x(result);
        Object outcome;
        try {
          // Any exception is returned wrapped in hj1 rather than thrown.
          yg1 manager = ur1.a(this.cache.context);

          Object holder = manager.a.e.getValue();
          vg1 cookie = (vg1) holder;
          if (cookie != null) {
            cookie.a();
          }

          bh1 snapshot = manager.c();
          if (snapshot != null) {
            Object snapShotMutex = snapshot.c;
            // b is reset to 0 and map c is cleared together under the snapshot's lock.
            synchronized (snapShotMutex) {
              snapshot.a.b();
              bb cache = snapshot.b;
              cache.b = 0;
              ((LinkedHashMap) cache.c).clear();
            }
          }

          outcome = b62.a;
        } catch (Exception e) {
          outcome = new hj1(e);
        }
        return new ij1(outcome);
      }
    }
  }
}
