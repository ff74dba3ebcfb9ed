/*
 * One catalog entry: its id, file name, image URL and download URL.
 */
package app.core

data class CacheItem(
    @JvmField val id: Int,
    @JvmField val fileName: String,
    @JvmField val imageUrl: String,
    @JvmField val downloadUrl: String
)
