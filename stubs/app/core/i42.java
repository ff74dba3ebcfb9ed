// Stands in for kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity (arity first) and kotlin's error(message), under the raw names the files use.
package app.core;

import kotlin.jvm.internal.TypeIntrinsics;

final class i42 {
    static Object g(int arity, Object function) { return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity); }
}

final class p50 {
    static void o(String message) { throw new IllegalStateException(message); }
}
