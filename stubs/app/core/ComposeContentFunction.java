// Stands in for kotlin.jvm.functions.Function3 (a composable lambda) as the files name it.
package app.core;

import kotlin.jvm.functions.Function3;

public interface ComposeContentFunction extends Function3<Object, Object, Object, Object> {
}
