// Stands in for the Kotlin stdlib's throwers: NoWhenBranchMatchedException for an unmatched when, and error(message).
package app.core;

import kotlin.NoWhenBranchMatchedException;

final class Errors {
    static void noWhenBranch() { throw new NoWhenBranchMatchedException(); }

    static void fail(String message) { throw new IllegalStateException(message); }
}
