// Stands in for androidx.compose.ui.graphics.vector (ImageVector, its Builder, PathBuilder), SolidColor, Color.Black and material-icons caches.
package app.core

class PathNode(@JvmField val cmd: Char, @JvmField val args: FloatArray)

/**
 * The fill is dropped here; a Compose vector path keeps its fill brush for drawing.
 */
class VectorPath(@JvmField val nodes: List<PathNode>, fill: SolidFill)

class VectorIcon(@JvmField val viewportWidth: Float, @JvmField val viewportHeight: Float, @JvmField val paths: List<VectorPath>)

class SolidFill(color: Long)

object ColorValues { const val black = -0x100000000000000L }

object PathDefaults { const val fillType = 0 }

/**
 * Only the viewport size and paths reach the built icon; ImageVector.Builder also keeps the name,
 * default size, tint, blend mode and auto-mirror flag.
 */
class VectorIconBuilder(
    name: String, w: Float, h: Float, private val vw: Float, private val vh: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    private val paths = ArrayList<VectorPath>()

    fun build() = VectorIcon(vw, vh, paths)

    companion object {
        @JvmStatic fun addPath(b: VectorIconBuilder, nodes: ArrayList<*>, fill: SolidFill) {
            b.paths.add(VectorPath(nodes.map { it as PathNode }, fill))
        }

        // Builds a 24x24 rounded icon from SVG path data written with spaces between numbers.
        @JvmStatic fun of(name: String, d: String): VectorIcon {
            val p = PathRecorder(22)
            Regex("([A-Za-z])([^A-Za-z]*)").findAll(d).forEach { m ->
                val a = m.groupValues[2].trim().split(' ').filter { it.isNotEmpty() }.map { it.toFloat() }
                p.add(m.groupValues[1][0], *a.toFloatArray())
            }
            val b = VectorIconBuilder(name, 24f, 24f, 24f, 24f, 0, 0, false, 96)
            addPath(b, p.nodes, SolidFill(ColorValues.black))
            return b.build()
        }
    }
}

open class PathRecorder(kind: Byte) {
    @JvmField val nodes = ArrayList<PathNode>()
    fun add(c: Char, vararg a: Float) { nodes.add(PathNode(c, a)) }
    fun moveTo(x: Float, y: Float) = add('M', x, y)
    fun lineTo(x: Float, y: Float) = add('L', x, y)
    fun lineToRelative(x: Float, y: Float) = add('l', x, y)
    fun horizontalLineTo(x: Float) = add('H', x)
    fun horizontalLineToRelative(x: Float) = add('h', x)
    fun verticalLineTo(y: Float) = add('V', y)
    fun verticalLineToRelative(y: Float) = add('v', y)
    fun curveTo(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) = add('C', a, b, c, d, e, f)
    fun curveToRelative(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) = add('c', a, b, c, d, e, f)
    fun reflectiveCurveTo(a: Float, b: Float, c: Float, d: Float) = add('S', a, b, c, d)
    fun reflectiveCurveToRelative(a: Float, b: Float, c: Float, d: Float) = add('s', a, b, c, d)
    fun close() = add('Z')
}

// Icons the files do not draw themselves get a plain placeholder shape each.
object IconCache {
    @JvmField var tune: VectorIcon? = null
    private var shuffle: VectorIcon? = null
    private var refresh: VectorIcon? = null

    @JvmStatic fun shuffle() = shuffle ?: VectorIconBuilder.of("Rounded.Shuffle", "M4 4 H20 V20 H4 Z").also { shuffle = it }

    @JvmStatic fun refresh() = refresh ?: VectorIconBuilder.of("Rounded.Refresh", "M12 2 L22 12 L12 22 L2 12 Z").also { refresh = it }
}

object PreviewIcons {
    @JvmField var errorOutline: VectorIcon? = null
    @JvmField var fullscreen: VectorIcon? = null
}

object NavIcons {
    @JvmField var firstPage: VectorIcon? = null
    @JvmField var scrollUp: VectorIcon? = null
}

object PaletteIcons { @JvmField var palette: VectorIcon? = null }

object StorageIcons { @JvmField var storage: VectorIcon? = null }
