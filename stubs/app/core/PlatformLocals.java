// Stands in for compose-ui's platform CompositionLocals: LocalView, LocalCursorBlinkEnabled, LocalWindowInfo.
package app.core;

final class AndroidLocals {
    static final LocalKey localView = new LocalKey(() -> {
        throw new IllegalStateException("CompositionLocal LocalView not present");
    }, (byte) 1);
}

final class PlatformLocals {
    static final LocalKey blinkLocal = new LocalKey(() -> true, (byte) 1);
    /**
     * Unprovided, gives a new window info; compose-ui's LocalWindowInfo throws.
     */
    static final LocalKey windowLocal = new LocalKey(WindowFocusInfoImpl::new, (byte) 1);
}
