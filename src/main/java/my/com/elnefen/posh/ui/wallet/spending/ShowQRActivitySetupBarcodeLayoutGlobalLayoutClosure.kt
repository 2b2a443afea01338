/*
 * Draws a CODE_128 barcode into the ImageView only once the view is laid out, so the bitmap
 * matches the view's real size.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.zxing.BarcodeFormat

/**
 * Layout listener for barcode image that generates barcode bitmap when layout is ready.
 */
class ShowQRActivitySetupBarcodeLayoutGlobalLayoutClosure(
    private val layoutBarcode: ImageView,
    private val barcodeData: String?,
    private val activity: ShowQRActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first because global layout fires on every layout pass, and the bitmap only
        // needs building once.
        layoutBarcode.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Width and height are only known after layout, which is why this runs in the listener.
        val width = layoutBarcode.width
        val height = layoutBarcode.height
        val barcodeBitmap =
            barcodeData?.let {
                activity.generateQRBitmap(
                    it,
                    null,
                    "TEXT_TYPE",
                    BarcodeFormat.CODE_128,
                    width,
                    height,
                )
            }
        // Null barcode data gives a null bitmap, which leaves the view with no image.
        layoutBarcode.setImageBitmap(barcodeBitmap)
    }
}
