/*
 * Shows text as a QR code inside a FrameLayout, drawn only once the image view has been laid out.
 * setUpLayout stores the data and registers a one-shot global-layout listener. When the listener
 * fires, renderQrBitmap encodes the text with ZXing at high error correction and copies the matrix
 * into a black-and-white bitmap, and the layout then shows it and hides the refresh control. If
 * encoding throws, the image is dimmed and the refresh button appears; tapping that button only
 * notifies the delegate, which can call setUpLayout again.
 */
package my.com.elnefen.posh.ui.component.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.EnumMap
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.LayoutShowQrViewBinding

class SSShowQRViewLayout : FrameLayout {

    private lateinit var binding: LayoutShowQrViewBinding
    private var delegate: SSShowQRViewLayoutDelegate? = null
    /**
     * Read inside the layout listener rather than captured, so the value from the most recent
     * setUpLayout call is the one encoded.
     */
    private var passedInBarcodeData: String? = null
    /**
     * Assigned before initBinding in both constructors because initBinding inflates from it.
     */
    private var layoutContext: Context? = null

    interface SSShowQRViewLayoutDelegate {
        fun onRefreshButtonClicked()
    }

    constructor(context: Context) : super(context) {
        layoutContext = context
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutContext = context
        initBinding()
    }

    fun setUpLayout(passedInBarcodeData: String?, width: Int, height: Int) {
        this.setUpLayout(passedInBarcodeData, false, width, height)
    }

    /**
     * Only when both width and height are non-zero are they used; otherwise both come from the
     * image view, so setUpLayout(data, 0, 300) renders at the view's own size.
     */
    fun setUpLayout(passedInBarcodeData: String?, isHideLogo: Boolean, width: Int, height: Int) {
        this.passedInBarcodeData = passedInBarcodeData

        val observer = binding.imageViewShowQr.viewTreeObserver
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes rendering happen once per setUpLayout call;
                // left registered, every later layout pass would re-encode and reset the bitmap.
                binding.imageViewShowQr.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {

                    // A null value is turned into an empty string here, and ZXing rejects empty
                    // contents with IllegalArgumentException, so missing data ends up showing the
                    // refresh button.
                    val bitmap: Bitmap? = if (width != 0 && height != 0) {
                        renderQrBitmap(
                            this@SSShowQRViewLayout.passedInBarcodeData ?: "",
                            null,
                            "TEXT_TYPE",
                            BarcodeFormat.QR_CODE,
                            width,
                            height
                        )

                    } else {
                        // The view's width and height are valid here because this runs after a
                        // layout pass.
                        renderQrBitmap(
                            this@SSShowQRViewLayout.passedInBarcodeData ?: "",
                            null,
                            "TEXT_TYPE",
                            BarcodeFormat.QR_CODE,
                            binding.imageViewShowQr.width,
                            binding.imageViewShowQr.height
                        )
                    }

                    binding.imageViewShowQr.setImageBitmap(bitmap)
                    binding.imageViewLogo.visibility = if(isHideLogo) GONE else VISIBLE
                    // A successful render also clears any earlier failure state.
                    setRefreshVisible(false)
                } catch (e: WriterException) {
                    SSPoshAppAPI.getLogger().debug("Could not encode QR Code : $e")
                    setRefreshVisible(true)
                } catch (e: IllegalArgumentException) {
                    SSPoshAppAPI.getLogger().debug("Could not encode QR Code : $e")
                    setRefreshVisible(true)
                }
            }
        })
    }

    private fun renderQrBitmap(
        data: String?,
        options: Bundle?,
        qrcType: String,
        format: BarcodeFormat,
        width: Int,
        height: Int
    ): Bitmap? {
        // A null result reaches setImageBitmap and clears the image.
        if (data != null) {
            val hints: MutableMap<EncodeHintType, Any> =
                EnumMap(EncodeHintType::class.java)
            // Level H lets the code survive the logo drawn over its centre.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            val encoding = getCharsetHint(data)
            // The zero margin is set only when UTF-8 is needed; otherwise the writer's default
            // quiet zone is kept.
            if (encoding != null) {
                hints[EncodeHintType.CHARACTER_SET] = encoding
                hints[EncodeHintType.MARGIN] = 0

            }
            val writer = MultiFormatWriter()
            var result: BitMatrix

            // The bitmap is sized from the returned matrix, not from the requested width and
            // height, since the two can differ.
            result = writer.encode(data, format, width, height, hints)

            val tempWidth = result.width
            val tempHeight = result.height
            // Row-major ARGB pixels: a 300 by 300 matrix gives 90000 entries, with pixel (x, y) at
            // y * 300 + x.
            val pixels = IntArray(tempWidth * tempHeight)
            for (y in 0 until tempHeight) {
                val offset = y * tempWidth
                for (x in 0 until tempWidth) {
                    pixels[offset + x] = if (result[x, y]) Color.BLACK else Color.WHITE
                }
            }
            val bitmap: Bitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, tempWidth, 0, 0, tempWidth, tempHeight)
            return bitmap
        }
        return null
    }

    private fun getCharsetHint(contents: CharSequence): String? {
        var needUnicode = false
        for (i in 0 until contents.length) {
            // Only characters above 0xFF switch to UTF-8: "café" (é is 0xE9) keeps the default
            // charset, while "€" (0x20AC) needs UTF-8.
            if (contents[i].toInt() > 0xFF) {
                needUnicode = true
                break
            }
        }
        return if (needUnicode) "UTF-8" else null
    }


    private fun initBinding() {
        val inflater: LayoutInflater = LayoutInflater.from(layoutContext)
        // The row is attached to this layout, and the refresh tap is wired once here.
        binding = LayoutShowQrViewBinding.inflate(inflater, this, true)
        binding.imageViewRefresh.setOnClickListener { onRefreshClicked(this@SSShowQRViewLayout, it) }
    }

    private fun onRefreshClicked(layout: SSShowQRViewLayout, view: View) {
        layout.delegate?.onRefreshButtonClicked()
    }

    /**
     * Scales each axis on its own: resizing 100 by 50 to 200 by 200 gives factors 2.0 and 4.0,
     * which stretches the image.
     */
    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap? {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height, matrix, false
        )
        // The input is recycled, so callers must not use bm after this call.
        bm.recycle()
        return resizedBitmap
    }

    fun setDelegate(delegate: SSShowQRViewLayoutDelegate?) {
        this.delegate = delegate
    }

    /**
     * While the refresh button shows, the stale QR stays faintly visible at 10% opacity.
     */
    fun setRefreshVisible(refreshVisible: Boolean) {
        if (refreshVisible) {
            binding.imageViewRefresh.visibility = VISIBLE
            binding.imageViewShowQr.alpha = 0.1f

        } else {
            binding.imageViewRefresh.visibility = GONE
            binding.imageViewShowQr.alpha = 1.0f
        }
    }
}
