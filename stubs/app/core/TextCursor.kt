// Stands in for foundation's legacy text-field cursor (CursorAnimationState, its LaunchedEffect block, the cursor draw lambda) and collectAsState's collecting effect.
package app.core

import kotlinx.coroutines.delay

class CursorAnimation(private val blink: Boolean) {
    @JvmField val alpha = MutableHolder(0f)

    suspend fun snapToVisibleAndAnimate() {
        alpha.setValue(1f)
        while (blink) {
            delay(500)
            alpha.setValue(0f)
            delay(500)
            alpha.setValue(1f)
        }
    }
}

class CursorEffect(private val cursor: CursorAnimation, cont: Any?, kind: Byte) : CacheContinuation {
    override fun invoke(scope: Any?, cont: Any?): Any? = suspendWith(cont) { cursor.snapToVisibleAndAnimate() }
}

class ColorSpec(@JvmField val color: Long)

class FieldFocus(@JvmField var focused: Boolean) {
    fun hasFocus() = focused
}

fun interface PositionMapper {
    fun originalToTransformed(offset: Int): Int
}

class WindowFocusInfoImpl {
    @JvmField val focused = MutableHolder(true)
}

// Draws nothing itself yet: records where the caret goes and how visible it is, for the renderer.
class CursorDrawer(
    private val cursor: CursorAnimation, private val mapper: PositionMapper, private val value: FieldValue,
    private val focus: FieldFocus, color: ColorSpec,
) : Callback {
    @JvmField var offset = 0
    @JvmField var alpha = 0f

    override fun invoke(scope: Any?): Any? {
        offset = mapper.originalToTransformed((value.selection shr 32).toInt())
        alpha = if (focus.hasFocus()) cursor.alpha.getValue() as Float else 0f
        return Unit
    }
}

// collectAsState's effect: copies each value of the flow into the state.
class CollectEffect(private val flow: kotlinx.coroutines.flow.StateFlow<*>, private val holder: MutableHolder) : CacheContinuation {
    override fun invoke(scope: Any?, cont: Any?): Any? = suspendWith(cont) { flow.collect { holder.setValue(it) } }
}
