// Stands in for kotlin.Result's box (Result.box-impl), which Java cannot call.
package app.core

object BoxedResult {
    // A value made by kotlin.ResultKt.createFailure boxes into a failed Result.
    @JvmStatic
    fun of(value: Any?): Any = Result.success(value)
}
