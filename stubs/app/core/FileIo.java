// Stands in for kotlin.io file helpers and small Compose helpers (materialize, icon caches) as the files call them.
package app.core;

import java.io.File;
import kotlin.io.FilesKt;

public final class FileIo {
    public static VectorIcon cachedOfflineIcon;

    public static byte[] readBytes(File file) { return FilesKt.readBytes(file); }

    // DpSize(width.dp, height.dp) packed as two floats.
    static long dpSize(int width, int height) { return ScreenDensity.pack(width, height); }

    // Composer.materialize: Compose expands composed { } elements here; this modifier model has none.
    public static UiModifier modifierFor(UiComposer composer, UiModifier modifier) { return modifier; }
}
