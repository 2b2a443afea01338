package my.com.elnefen.posh.ui.component.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Dimmed overlay over the camera preview with a clear frame cut out of it, where the code to scan
 * is placed. The frame is given in this view's coordinates.
 */
class ViewPort : View {

    private val frame = RectF()
    private var frameBorderRadius = 0f
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The cut-out needs its own layer to clear through the dimmed background.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setViewPortFrame(x: Int, y: Int, width: Int, height: Int) {
        frame.set(x.toFloat(), y.toFloat(), (x + width).toFloat(), (y + height).toFloat())
        invalidate()
    }

    /**
     * The radius of the frame's corners, in dp.
     */
    fun setViewPortFrameBorderRadius(radius: Int) {
        frameBorderRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius.toFloat(), resources.displayMetrics)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (!frame.isEmpty) {
            canvas.drawRoundRect(frame, frameBorderRadius, frameBorderRadius, clearPaint)
        }
    }
}
