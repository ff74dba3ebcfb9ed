// Stands in for kotlin.jvm.functions.Function0 (a click or callback lambda) as the files name it.
package app.core;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0<Object> {
}
