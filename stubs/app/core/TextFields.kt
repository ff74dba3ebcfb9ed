// Stands in for androidx.compose text pieces (AnnotatedString and its Builder, TextRange, TextFieldValue, TextFieldSelectionManager, HandleState, ClipEntry/Clipboard, TextLayout).
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.text.Layout

/**
 * Only the plain text is kept and compared here; Compose's AnnotatedString also carries span and
 * paragraph styles and counts them in equals.
 */
class RichText(@JvmField val raw: String) {
    override fun equals(other: Any?) = other is RichText && other.raw == raw
    override fun hashCode() = raw.hashCode()
}
typealias StyledText = RichText

class StyledTextBuilder(t: RichText) {
    private val sb = StringBuilder(t.raw)
    fun append(t: RichText) { sb.append(t.raw) }
    fun build() = RichText(sb.toString())
}

// A text range packed in a long: start in the high, end in the low 32 bits.
class RangeValue(@JvmField val packed: Long) {
    override fun equals(other: Any?) = other is RangeValue && other.packed == packed
    override fun hashCode() = packed.hashCode()

    companion object {
        fun of(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
        fun start(r: Long) = (r shr 32).toInt()
        fun end(r: Long) = r.toInt()
        @JvmStatic fun isCollapsed(r: Long) = start(r) == end(r)
        fun min(r: Long) = minOf(start(r), end(r))
        fun max(r: Long) = maxOf(start(r), end(r))
    }
}
typealias TextRanges = RangeValue
typealias RangeFactory = RangeValue

class FieldValue(@JvmField val text: RichText, @JvmField val selection: Long)

object TextValues {
    fun selectedText(v: FieldValue) = RichText(v.text.raw.substring(RangeValue.min(v.selection), RangeValue.max(v.selection)))
    fun textBeforeSelection(v: FieldValue, n: Int) = RangeValue.min(v.selection).let { RichText(v.text.raw.substring(maxOf(0, it - n), it)) }
    fun textAfterSelection(v: FieldValue, n: Int) = RangeValue.max(v.selection).let { RichText(v.text.raw.substring(it, minOf(v.text.raw.length, it + n))) }
}

enum class HandleMode { None }

fun interface ValueListener { fun onChange(v: FieldValue) }

class FieldState { var edited = false }

class PlatformClipboard(val manager: ClipboardManager) {
    fun setClip(c: ClipDataHolder) = manager.setPrimaryClip(c.clipData)
}

object ClipUtils { fun toClip(t: RichText) = ClipDataHolder(ClipData.newPlainText("plain text", t.raw)) }

class TextSelectionManager(var current: FieldValue, val clipboard: PlatformClipboard?, private val editable: Boolean) {
    val valueListener = ValueListener { current = it }
    val fieldState = FieldState()
    var handle = HandleMode.None

    fun value() = current
    fun isEditable() = editable
    fun setHandleState(m: HandleMode) { handle = m }

    companion object { fun createValue(t: RichText, r: Long) = FieldValue(t, r) }
}

class TextLayoutHelper(val layout: Layout) {
    fun lineEnd(line: Int) = layout.getLineEnd(line)
    /**
     * upstream is ignored in this stub, while Compose's TextLayout uses it to choose the position
     * at a line or bidi-run boundary.
     */
    fun primaryHorizontal(offset: Int, upstream: Boolean) = layout.getPrimaryHorizontal(offset)
    fun secondaryHorizontal(offset: Int, upstream: Boolean) = layout.getSecondaryHorizontal(offset)
}
