/*
 * An overlay graphic that holds a tracking id and the latest detected face but paints nothing;
 * each new face still asks the overlay to redraw.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.graphics.Canvas;

import com.google.android.gms.vision.face.Face;

import my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner.GraphicOverlay;

public class FaceGraphic extends GraphicOverlay.Graphic {
    private int trackingId;
    private volatile Face face;

    public int getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(int trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * 构造函数
     *
     * @param overlay 包含绘图对象的Overlay类
     */
    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
    }

    /**
     * 不绘制任何内容
     *
     * @param canvas 用于绘制的画布
     */
    @Override
    public void draw(Canvas canvas) {}

    /**
     * 更改当前绘图的脸
     */
    public void setFace(Face face) {
        // The face field is volatile, so a face set on one thread is visible to any other thread
        // that reads this graphic.
        this.face = face;
        // The redraw request happens on every face update, even though draw leaves the canvas
        // untouched.
        postInvalidate();
    }
}
