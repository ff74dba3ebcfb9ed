/*
 * Holds the gallery's whole UI state as one immutable value, which PageViewModel replaces through
 * copy in its state flow. copyWith builds a new state from an old one, the full set of field
 * arguments and a bit mask. A set bit keeps the old value, and a clear bit takes the argument.
 */
package app.core

data class PageState(
    @JvmField val loading: Boolean = true,
    @JvmField val refreshing: Boolean = false,
    @JvmField val shuffling: Boolean = false,
    @JvmField val images: List<CacheItem> = emptyList(),
    @JvmField val page: Int = 1,
    @JvmField val offline: Boolean = false,
    @JvmField val cached: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val preview: CacheItem? = null,
    @JvmField val cacheBytes: Long = 0L,
    @JvmField val jumpDialog: Boolean = false,
    @JvmField val scrollRequest: Int = 0,
    @JvmField val revision: Int = 0,
    @JvmField val imageReloads: Int = 0
) {
    companion object {
        // Mask bit per field; a set bit keeps the current value. Bits 5 and 13 hold no field.
        private val BITS = intArrayOf(0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 14, 15)

        fun copyWith(
            s: PageState, loading: Boolean, refreshing: Boolean, shuffling: Boolean, images: List<CacheItem>?,
            page: Int, offline: Boolean, cached: Boolean, error: String?, preview: CacheItem?, cacheBytes: Long,
            jumpDialog: Boolean, scrollRequest: Int, revision: Int, imageReloads: Int, mask: Int
        ): PageState {
            // keep maps field index i to its mask bit through BITS. For example, offline is index
            // 5 and tests bit 6, so mask 0x40 keeps offline and replaces every other field. images
            // is the exception: a null images argument always keeps the old list.
            fun keep(i: Int) = mask and (1 shl BITS[i]) != 0
            return PageState(
                if (keep(0)) s.loading else loading,
                if (keep(1)) s.refreshing else refreshing,
                if (keep(2)) s.shuffling else shuffling,
                if (keep(3) || images == null) s.images else images,
                if (keep(4)) s.page else page,
                if (keep(5)) s.offline else offline,
                if (keep(6)) s.cached else cached,
                if (keep(7)) s.error else error,
                if (keep(8)) s.preview else preview,
                if (keep(9)) s.cacheBytes else cacheBytes,
                if (keep(10)) s.jumpDialog else jumpDialog,
                if (keep(11)) s.scrollRequest else scrollRequest,
                if (keep(12)) s.revision else revision,
                if (keep(13)) s.imageReloads else imageReloads
            )
        }
    }
}
