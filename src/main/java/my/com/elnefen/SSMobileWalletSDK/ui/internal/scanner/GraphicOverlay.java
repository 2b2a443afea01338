package my.com.elnefen.SSMobileWalletSDK.ui.internal.scanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The face scanner's overlay: the same view as the barcode scanner's overlay, under the name the
 * face tracking classes use; its Graphic is that overlay's Graphic.
 */
public class GraphicOverlay<T extends my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay.Graphic>
        extends my.com.elnefen.SSMobileUIComponent.barcodescanner.GraphicOverlay<T> {

    public GraphicOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
