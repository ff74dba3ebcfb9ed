// Stands in for kotlin.jvm.functions.Function2 as the files name it.
package app.core;

import kotlin.jvm.functions.Function2;

public interface CacheContinuation extends Function2<Object, Object, Object> {
}
