// Stands in for androidx.compose.runtime.Composer.Companion.Empty (the empty-slot marker).
package app.core;

public final class Sentinels {
    public static final SharedConstant EMPTY = new SharedConstant();
}

final class SharedConstant {
}
