// Stands in for material-icons caches R8 merged into holder classes (Icons.Rounded.CloudOff, AutoAwesome, Close) and the merged lambda's last branch.
package app.core;

final class ImageIcons {
    static VectorIcon autoAwesome;
    private static VectorIcon cloudOff;

    static synchronized VectorIcon imageUnavailable() {
        if (cloudOff == null) cloudOff = VectorIconBuilder.of("Rounded.CloudOff", "M12 3 L22 21 H2 Z");
        return cloudOff;
    }
}

final class ResourceFns {
    static VectorIcon closeIcon;

    // IconPreviewLambda defines kinds 0 to 28 only; no caller builds another kind.
    static Object invokeDefault(Object first, Object second) {
        throw new IllegalArgumentException("No IconPreviewLambda kind for (" + first + ", " + second + ")");
    }
}
