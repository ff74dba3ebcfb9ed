// Stands in for androidx.compose.ui.graphics.vector ImageVector/Builder/PathBuilder, SolidColor, Color and material-icons caches (held as VectorIcon data).
package app.core;

import java.util.ArrayList;

final class ImageVector {
    final VectorIcon icon;

    ImageVector(VectorIcon icon) { this.icon = icon; }
}

final class ImageVectorBuilder {
    private final VectorIconBuilder b;

    ImageVectorBuilder(String name, float w, float h, float vw, float vh, long tint, int blendMode, boolean autoMirror, int defaults) {
        b = new VectorIconBuilder(name, w, h, vw, vh, tint, blendMode, autoMirror, defaults);
    }

    static void addPath(ImageVectorBuilder builder, ArrayList nodes, SolidColor fill) {
        VectorIconBuilder.addPath(builder.b, nodes, new SolidFill(fill.color));
    }

    ImageVector build() { return new ImageVector(b.build()); }
}

final class SolidColor {
    final long color;

    SolidColor(long color) { this.color = color; }
}

final class VectorDefaults { static final int DEFAULT_FILL_TYPE = PathDefaults.fillType; }

// Colours are packed like Compose's Color: 0xAARRGGBB in the high 32 bits.
final class Colors {
    static final long BLACK = ColorValues.black;

    static long withAlpha(float alpha, long color) {
        // The alpha goes into the top byte for any colour, while Compose puts it there only for
        // sRGB colours and packs it among the low bits for others.
        return color & 0xFFFFFFFFFFFFFFL | (long) Math.round(alpha * 255) << 56;
    }
}

final class PathBuilder extends PathRecorder {
    PathBuilder(byte kind) { super(kind); }
}

final class RoundedIcons { static ImageVector folderSpecial, keyboardArrowLeft; }

final class PrivacyIcons { static ImageVector privacyTip; }

final class ExtraIcons { static ImageVector casino; }

final class Materializer { static ImageVector keyboardArrowRight; }
