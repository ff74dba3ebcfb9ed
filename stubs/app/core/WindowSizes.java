// Stands in for androidx.window metrics calculators and compose-ui Density/DpSize packing used by SwitchTask.
package app.core;

import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

final class WindowSizeInfo {
    final long pixelSize, dpSize;

    WindowSizeInfo(long pixelSize, long dpSize) {
        this.pixelSize = pixelSize;
        this.dpSize = dpSize;
    }
}

final class WindowConfig { Object options; }

final class WindowDefaults { static final WindowConfig config = new WindowConfig(); }

final class WindowBounds {
    private final Rect rect;

    WindowBounds(Rect rect) { this.rect = rect; }

    Rect bounds() { return rect; }
}

class MetricsApi30 {
    static final MetricsApi30 INSTANCE = new MetricsApi30();

    WindowBounds computeMetrics(ContextWrapper context, Object options) {
        return new WindowBounds(context.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds());
    }
}

final class MetricsApi34 extends MetricsApi30 {
    static final MetricsApi34 INSTANCE = new MetricsApi34();
}

final class MetricsLegacy {
    static final MetricsLegacy INSTANCE = new MetricsLegacy();

    @SuppressWarnings("deprecation")
    WindowBounds computeMetrics(ContextWrapper context, Object options) {
        Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();
        Point p = new Point();
        display.getRealSize(p);
        return new WindowBounds(new Rect(0, 0, p.x, p.y));
    }
}

final class ScreenDensity {
    private final float density;

    ScreenDensity(float density) { this.density = density; }

    long toDpSize(long size) { return scale(size, 1f / density); }

    long toPixelSize(long dpSize) { return scale(dpSize, density); }

    private static long scale(long packed, float f) {
        return pack(Float.intBitsToFloat((int) (packed >> 32)) * f, Float.intBitsToFloat((int) packed) * f);
    }

    static long pack(float a, float b) {
        return (long) Float.floatToRawIntBits(a) << 32 | Float.floatToRawIntBits(b) & 0xFFFFFFFFL;
    }
}
