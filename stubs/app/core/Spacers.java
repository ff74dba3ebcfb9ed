// Stands in for foundation Spacer (and two material-icons caches R8 merged into its class).
package app.core;

final class Spacers {
    static VectorIcon warningAmber, security;

    static void spacer(UiComposer c, UiModifier m) { Nodes.emit(c, m, null); }
}
