/*
 * Loads, stores and orders a gallery's file list and downloads its images. Network work is handed
 * to coroutine objects run on the IO dispatcher, while companion helpers fetch bytes, check image
 * headers, pull names out of JSON and pick free file names. parseItems turns raw JSON text into
 * numbered CacheItems with image and download URLs, and writeCache stores text in the app's files
 * directory through a temporary file. shuffleItems returns a random order that moves recently seen
 * names out of the front window, drawing every choice from the shared secureRandom.
 */
package app.core

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.security.SecureRandom
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.*
import kotlinx.coroutines.withContext

internal class FileListCache(@JvmField val context: Context) {
  /**
   * Shared by both passes of shuffleItems: the full shuffle and the picks of unseen tail items.
   */
  @JvmField val secureRandom = SecureRandom()

  // Parser built from the default configuration with two flags switched on.
  val jsonClient = HttpClient(HttpConfig(
    AppConfig.Default.configuration.connectTimeoutMs,
    true,
    true,
    AppConfig.Default.configuration.followRedirects
  ))

  /**
   * Work runs on the IO dispatcher; the last argument picks the task mode, 1 (the catalog load)
   * here and in fetchRawList.
   */
  suspend fun fetchListFromNetwork(): Result<Pair<List<CacheItem>, Boolean>> =
    withContext(Dispatchers.IO, GalleryLoadCoroutine(this, null, 1) as suspend CoroutineScope.() -> Result<Pair<List<CacheItem>, Boolean>>)

  /**
   * Runs SaveImageCoroutine for the item on the IO dispatcher with mode 1 and returns its Result
   * unchanged.
   */
  suspend fun downloadItem(item: CacheItem): Result<String> =
    withContext(Dispatchers.IO, SaveImageCoroutine(item, this, null, 1) as suspend CoroutineScope.() -> Result<String>)

  suspend fun fetchRawList(): Result<Pair<List<CacheItem>, Boolean>> =
    withContext(Dispatchers.IO, GalleryLoadCoroutine(this, null, 1) as suspend CoroutineScope.() -> Result<Pair<List<CacheItem>, Boolean>>)

  companion object {
    // URLs rejected by UrlChecks.isTrustedUrl return null without any request being made.
    @JvmStatic fun downloadBytes(url: String): ByteArray? = when {
      !UrlChecks.isTrustedUrl(url) -> null
      else -> try {
        // Response body is capped at 25 MiB.
        val result = HttpRequests.fetch(26214400, url, null)
        // The body is kept only when all three checks pass: a 2xx status, a content type that is
        // blank or starts with image/ or application/octet-stream, and a body with at least one
        // byte.
        if (result.code in 200..299 &&
          (StringUtils.isBlank(result.contentType) || MimeUtils.startsWith(result.contentType, "image/",
            true) || MimeUtils.startsWith(result.contentType,
            "application/octet-stream", true)) &&
          result.body.isNotEmpty()
        ) result.body else null
      } catch (_: Exception) {
        // Network or parsing errors become null, the same result as a rejected response.
        null
      }
    }

    // Accepts PNG, JPEG or WEBP data whose header decodes to a non-empty bitmap.
    @JvmStatic fun isValidImage(bytes: ByteArray): Boolean {
      // Twelve bytes is the least the WEBP check needs, since it reads up to index 11; shorter
      // input is rejected outright.
      if (bytes.size >= 12) {
        val first = bytes[0]
        val isPng = first == 0x89.toByte() && bytes[1] == 0x50.toByte() &&
          bytes[2] == 0x4E.toByte() && bytes[3] == 0x47.toByte()
        val isJpeg = first == 0xFF.toByte() && bytes[1] == 0xD8.toByte() && bytes[2] == 0xFF.toByte()
        val isWebp = first == 0x52.toByte() && bytes[1] == 0x49.toByte() &&
          bytes[2] == 0x46.toByte() && bytes[3] == 0x46.toByte() &&
          bytes[8] == 0x57.toByte() && bytes[9] == 0x45.toByte() &&
          bytes[10] == 0x42.toByte() && bytes[11] == 0x50.toByte()
        if (isPng || isJpeg || isWebp) {
          try {
            val options = BitmapFactory.Options()
            // Only the header is read to fill outWidth and outHeight, so no pixel memory is
            // allocated for the check.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            if (options.outWidth > 0 && options.outHeight > 0) {
              return true
            }
          } catch (_: Exception) {
          }
        }
      }
      return false
    }

    // Plain strings are taken as file names; objects are searched for the first
    // usable name field.
    fun collectFileNames(names: ArrayList<String>, array: JsonArray) {
      for (element in array.content) {
        // A primitive whose content is null is dropped rather than added.
        if (element is JsonPrimitive) {
          val name = JsonElements.contentOrNull(element)
          if (name != null) names.add(name)
          continue
        }
        if (element is JsonObject) {
          // Keys are tried in order, so {"name":"a.png","url":"b.png"} yields "a.png"; values that
          // are not primitives are skipped, and nested arrays are never searched.
          val name = (element["filename"] as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
            ?: (element["file"] as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
            ?: (element["name"] as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
            ?: (element["image"] as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
            ?: (element["url"] as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
          if (name != null) names.add(name)
        }
      }
    }

    // Appends _1, _2, ... before the extension until the name is free (at most 999 tries).
    @JvmStatic fun uniqueFile(dir: File, name: String): File {
      var file = File(dir, name)
      if (!file.exists()) {
        return file
      }
      // For "photo.jpg" the base is "photo" and the extension "jpg", so the first candidate is
      // photo_1.jpg; a name with no extension gets a bare suffix such as "photo_1".
      val base = StringUtils.substringBeforeLast(name, '.')
      val extension = StringUtils.substringAfterLast(name, '.', "")
      var i = 1
      while (file.exists() && i < 1000) {
        val candidate = if (extension.length > 0) "${base}_$i.$extension" else "${base}_$i"
        file = File(dir, candidate)
        i++
      }
      // If all 999 suffixed names exist, the last candidate tried is returned even though it
      // exists.
      return file
    }
  }

  fun isNetworkUsable(): Boolean {
    var available = false
    try {
      // Any missing service, network or capability set leaves available false.
      val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
      if (manager != null) {
        val active = manager.getActiveNetwork()
        if (active != null) {
          val caps = manager.getNetworkCapabilities(active)
          if (caps != null) {
            val hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // The not-suspended capability is only queried from API 28 on; older devices treat the
            // network as not suspended.
            val notSuspended = Build.VERSION.SDK_INT < 28 ||
              caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
            available = hasInternet && validated && notSuspended
          }
        }
      }
    } catch (e: Exception) {
      // Treat any failure as offline.
    }
    return available
  }

  fun cacheFile(): File = File(context.filesDir, "gallery_files_list_cache.json")

  fun writeCache(data: String) {
    try {
      // Writing to a temporary file first means a successful rename replaces the cache file in one
      // step.
      val temp = File(context.filesDir, "gallery_files_list_cache.tmp")
      FileOutputStream(temp).use { it.write(data.toByteArray(Charsets.UTF_8)) }
      if (!temp.renameTo(cacheFile())) {
        // When the rename fails the data is written straight over the cache file and the temporary
        // file is removed; errors anywhere are swallowed and nothing is written back.
        FileOutputStream(cacheFile()).use { it.write(data.toByteArray(Charsets.UTF_8)) }
        temp.delete()
      }
    } catch (_: Exception) {
    }
  }

  fun parseItems(raw: String): List<CacheItem> = when {
    StringUtils.isBlank(raw) -> emptyList()
    else -> try {
      val items = ArrayList<CacheItem>()
      val names = ArrayList<String>()
      when (val root = jsonClient.parse(raw)) {
        is JsonArray -> collectFileNames(names, root)
        is JsonObject -> {
          // For an object root the named keys are tried in this order, and only if none holds an
          // array is the first array-valued entry of any key used.
          val files = root["files"] as? JsonArray ?: root["images"] as? JsonArray
          ?: root["data"] as? JsonArray ?: root["items"] as? JsonArray
          ?: (root.content.values.firstNotNullOfOrNull { value ->
            value as? JsonArray
          })
          if (files != null) collectFileNames(names, files)
        }
        else -> {}
      }
      // Names that sanitizeFileName maps to null are dropped, and duplicates differing only in
      // case keep their first spelling: ["a.png","A.PNG","b.jpg"] gives ids 1 for a.png and 2 for
      // b.jpg.
      for (name in names.mapNotNull(UrlChecks::sanitizeFileName).distinctBy { it.lowercase(Locale.US) }) {
        items.add(
          CacheItem(
            items.size + 1,
            name,
            "https://files.gallery.example/image/" + Uri.encode(name),
            "https://files.gallery.example/download/" + Uri.encode(name)
          )
        )
      }
      items
    } catch (_: Exception) {
      // A failure anywhere discards the items gathered so far instead of returning a partial list.
      emptyList()
    }
  }

  // Secure-random shuffle of the whole list, then recently seen items are
  // moved out of the first weightedWindowSize slots where unseen items are
  // available further back.  Only applies when recentNames is non-empty and
  // the list holds at least twice the window.
  fun shuffleItems(items: List<CacheItem>, recentNames: Set<String>, weightedWindowSize: Int): List<CacheItem> = when {
    // Lists of zero or one item are returned as the same instance, not copied.
    items.size <= 1 -> items
    else -> {
      val copy = ArrayList(items)
      // Full Fisher–Yates shuffle
      for (i in copy.lastIndex downTo 1) {
        val j = secureRandom.nextInt(i + 1)
        val tmp = copy[i]; copy[i] = copy[j]; copy[j] = tmp
      }
      // Swap each recently seen item in the window with a random unseen
      // item from the rest of the list.
      val window = weightedWindowSize.coerceIn(1, copy.size)
      if (recentNames.isNotEmpty() && copy.size >= window * 2) {
        // Holds the tail positions whose items are not in recentNames, the pool that window slots
        // may swap with.
        val tailLowVariety = ArrayList<Int>(copy.size - window)
        for (i in window until copy.size) {
          if (!recentNames.contains(copy[i].fileName)) tailLowVariety.add(i)
        }
        if (tailLowVariety.isNotEmpty()) {
          for (i in 0 until window) {
            if (recentNames.contains(copy[i].fileName)) {
              val idx = tailLowVariety[secureRandom.nextInt(tailLowVariety.size)]
              // remove takes the value here, so each tail position is used once and a recent item
              // moved into the tail is never swapped back; with 10 items, window 3 and two recent
              // names in the window, two distinct unseen tail items take their places.
              tailLowVariety.remove(idx)
              val tmp = copy[i]; copy[i] = copy[idx]; copy[idx] = tmp
              if (tailLowVariety.isEmpty()) break
            }
          }
        }
      }
      copy
    }
  }
}
