// Stands in for kotlinx.coroutines.coroutineScope (and small coroutine helpers) as the files call them.
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object CoroutineUtils {
    suspend fun runInScope(block: suspend CoroutineScope.() -> Any?): Any? = coroutineScope(block)

    // The same with the caller's continuation passed by hand; returns COROUTINE_SUSPENDED when it suspends.
    @JvmStatic
    fun runBlock(block: suspend CoroutineScope.() -> Any?, c: Continuation<Any?>): Any? =
        suspend { coroutineScope(block) }.startCoroutineUninterceptedOrReturn(c)

    // compose-ui IntSize.toSize(): packed ints to packed floats.
    @JvmStatic
    fun toSize(s: Long): Long = ScreenDensity.pack((s shr 32).toInt().toFloat(), s.toInt().toFloat())
}
