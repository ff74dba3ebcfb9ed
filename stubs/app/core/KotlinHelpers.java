// Stands in for kotlin stdlib internals (setOf, Regex, Intrinsics, map sizing, error) as the files call them.
package app.core;

import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

final class SetUtils {
    static Set<String> setOf(String[] items) { return SetsKt.setOf(items); }
}

/**
 * Holds only the compiled java.util.regex Pattern, with none of Kotlin Regex's own matching
 * methods or options.
 */
final class RegexPattern {
    final Pattern pattern;
    RegexPattern(String regex) { pattern = Pattern.compile(regex); }
}

final class ObjectChecks {
    static boolean areEqual(Object a, Object b) { return Objects.equals(a, b); }
}

final class MapSizing {
    static int mapCapacity(int n) { return MapsKt.mapCapacity(n); }
}

final class CollectionSizing {
    static int sizeOrDefault(Iterable items, int fallback) { return CollectionsKt.collectionSizeOrDefault(items, fallback); }
}

final class IllegalStateReporter {
    static void report(String message) { throw new IllegalStateException(message); }
}

final class MessageBuilder {
    static String build(int code, String prefix, String suffix) { return prefix + code + suffix; }
}
