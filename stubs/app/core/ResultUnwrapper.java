// Stands in for kotlin.ResultKt.throwOnFailure as the files name it.
package app.core;

import kotlin.ResultKt;

public final class ResultUnwrapper {
    private ResultUnwrapper() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // The raw failure value that invokeSuspend receives (kotlin's internal createFailure).
    public static Object failure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
