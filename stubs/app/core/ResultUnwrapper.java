// Stands in for kotlin.ResultKt.throwOnFailure as the files name it.
package app.core;

import kotlin.ResultKt;

public final class ResultUnwrapper {
    private ResultUnwrapper() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
