package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.util.Size;

/**
 * A camera or display size known by its long and short side, whatever the orientation.
 */
public final class CameraSize {
    private final Size size;
    private final int longSide;
    private final int shortSide;

    public CameraSize(int width, int height) {
        this.size = new Size(width, height);
        this.longSide = Math.max(width, height);
        this.shortSide = Math.min(width, height);
    }

    public int getLongSide() {
        return longSide;
    }

    public int getShortSide() {
        return shortSide;
    }

    public Size toSize() {
        return size;
    }
}
