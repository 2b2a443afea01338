package my.com.elnefen.posh.ui.component.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import my.com.elnefen.posh.R

/**
 * Text view that takes its typeface from the `customFont` attribute: the name of a font file
 * under the `fonts/` assets folder. Without the attribute it keeps the theme's typeface.
 */
class CustomFontTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyCustomFont(this, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyCustomFont(this, attrs)
    }
}

/**
 * Typefaces already read from the assets, by file name, so each font file is read once.
 */
private val typefaceCache = HashMap<String, Typeface>()

/**
 * Sets the typeface named by the view's `customFont` attribute. A name that is not found in the
 * assets leaves the typeface as it is.
 */
internal fun applyCustomFont(view: TextView, attrs: AttributeSet?) {
    if (attrs == null) {
        return
    }
    val typedArray = view.context.obtainStyledAttributes(attrs, R.styleable.CustomFontView)
    val fontName = typedArray.getString(R.styleable.CustomFontView_customFont)
    typedArray.recycle()

    if (fontName.isNullOrEmpty()) {
        return
    }
    val typeface = synchronized(typefaceCache) {
        typefaceCache[fontName] ?: try {
            Typeface.createFromAsset(view.context.assets, "fonts/$fontName").also { typefaceCache[fontName] = it }
        } catch (e: RuntimeException) {
            null
        }
    }
    if (typeface != null) {
        view.typeface = typeface
    }
}
