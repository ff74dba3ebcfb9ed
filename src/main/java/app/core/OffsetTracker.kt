/*
 * Holds either a TextLayoutHelper, for horizontal offset lookups with a one-entry cache, or a
 * DeltaHandler, whose consumed deltas accumulate in value. The constructor decides which method
 * may be called, because each method casts source to its own type.
 */
package app.core

class OffsetTracker {
    var value: Float = 0f
    var key: Int
    val source: Any

    constructor(source: TextLayoutHelper) {
        this.source = source
        key = -1
    }

    constructor(key: Int, source: DeltaHandler) {
        this.key = key
        this.source = source
    }

    fun horizontalOffset(offset: Int, upstream: Boolean, cache: Boolean, primary: Boolean): Float {
        val helper = source as TextLayoutHelper
        var variant = 1
        val atLineEdge: Boolean
        if (upstream) {
            val line = TextHelpers.lineForOffset(helper.layout, offset, upstream)
            val lineStart = helper.layout.getLineStart(line)
            val lineEnd = helper.lineEnd(line)
            atLineEdge = offset == lineStart || offset == lineEnd
        } else {
            atLineEdge = false
        }
        // The cache key combines the offset with the kind of lookup.
        val base = offset shl 2
        if (primary) {
            if (atLineEdge) {
                variant = 0
            }
        } else {
            variant = if (atLineEdge) 2 else 3
        }
        val cacheKey = base + variant
        // Only the last cached lookup is kept, and only when cache was true.
        if (key == cacheKey) {
            return value
        }
        val result = if (primary) helper.primaryHorizontal(offset, upstream) else helper.secondaryHorizontal(offset, upstream)
        if (cache) {
            key = cacheKey
            value = result
        }
        return result
    }

    suspend fun dispatch(delta: Float) {
        val consumed = (source as DeltaHandler).consume(delta)
        // Only the part of delta that the handler reports as consumed is added.
        value += consumed
    }
}
