/*
 * A compound view with a name label and two stacked images, one for the selected look and one for
 * the unselected look. It inflates its layout from either constructor, and setUI must be called
 * afterwards to supply the drawables and text. Selection is kept in this class's own field through
 * the isSelected and setSelected overrides. Each setSelected call fades the selected image in, or
 * fades it out and then hides it.
 */
package my.com.elnefen.posh.ui.component.customViews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewCustomGenderBinding

class CustomGenderView : ConstraintLayout {

    private lateinit var binding: ViewCustomGenderBinding
    /**
     * Read and written only by the overrides below; super.setSelected is never called, so View's
     * own selected state is left unchanged.
     */
    private var isSelected: Boolean = false
    /**
     * Loaded during property initialisation, which runs after the superclass constructor, so
     * context is already available.
     */
    @SuppressLint("PrivateResource")
    private val animFadeIn = AnimationUtils.loadAnimation(context, R.anim.anim_gender_fade_in)
    @SuppressLint("PrivateResource")
    private val animFadeOut = AnimationUtils.loadAnimation(context, R.anim.anim_gender_fade_out)

    constructor(context: Context): super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initBinding()
    }

    private fun initBinding() {
        val inflater = LayoutInflater.from(context)
        binding = ViewCustomGenderBinding.inflate(inflater, this, true)
    }

    fun setUI(drawableSelect: Drawable?, drawableUnselect: Drawable?, name: String?) {
        binding.lblCustomGenderName.text = name
        binding.imgCustomGenderSelected.setImageDrawable(drawableSelect)
        binding.imgCustomGenderUnselected.setImageDrawable(drawableUnselect)
        // The selected image starts hidden; only setSelected makes it visible.
        binding.imgCustomGenderSelected.visibility = GONE
    }

    /**
     * On deselection the view stays visible while the fade-out runs and becomes GONE when it ends.
     */
    private fun updateSelectionVisuals() {
        if (isSelected) {
            binding.imgCustomGenderSelected.visibility = VISIBLE
            binding.imgCustomGenderSelected.startAnimation(animFadeIn)
        } else {
            // The shared fade-out animation gets a new listener on each deselection, replacing the
            // previous one.
            animFadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // isSelected is checked again at the end, so a reselection during the fade-out
                    // keeps the image visible.
                    if (!isSelected) binding.imgCustomGenderSelected.visibility = GONE
                }
            })
            binding.imgCustomGenderSelected.startAnimation(animFadeOut)
        }
    }

    override fun isSelected(): Boolean {
        return isSelected
    }

    /**
     * Reruns the animation on every call, even when the value does not change.
     */
    override fun setSelected(selected: Boolean) {
        isSelected = selected
        updateSelectionVisuals()
    }
}
