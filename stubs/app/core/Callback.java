// Stands in for kotlin.jvm.functions.Function1 as the files name it.
package app.core;

import kotlin.jvm.functions.Function1;

public interface Callback extends Function1<Object, Object> {
}
