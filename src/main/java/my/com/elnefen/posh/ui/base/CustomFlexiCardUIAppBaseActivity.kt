/*
 * Hosts a collapsing app-bar screen that shows a card image with labels, a swappable content area,
 * an optional bottom bar and navigation buttons. onCreate sets the binding root as the content,
 * then initViews registers the offset listener and loads a default content layout. As the app bar
 * scrolls, onOffsetChanged cross-fades the expanded card against a single-line collapsed card.
 * setupCardDetails loads the card images and sets text colours from the image's brightness. The
 * setNav...Hidden methods record flags that ssOnBackPressed reads to route the back press to the
 * back callback, then the cancel callback, then the default.
 */
package my.com.elnefen.posh.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityCustomFlexiCardUiAppBaseBinding

import kotlin.math.abs

/**
 * Registers itself in initViews as the app bar's offset listener, so every scroll of the app bar
 * calls onOffsetChanged on this instance.
 */
open class CustomFlexiCardUIAppBaseActivity : AppBaseActivity(),
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Read once at construction and compared with HONEYCOMB_MR1 (API 12) to decide whether content
     * swaps use View.animate fades.
     */
    private val currentApiVersion = Build.VERSION.SDK_INT

    /**
     * Both flags start true, matching initViews, which hides every nav button; ssOnBackPressed
     * reads them to choose which callback handles back.
     */
    private var isNavBackButtonHidden = true
    private var isNavCloseButtonHidden = true

    private var currentTheme: Enums.BannerUITheme? = null
    /**
     * The view currently in the content container; it stays null until the first
     * setContentViewWithAnimation call, and the next swap treats it as the outgoing view.
     */
    private var currentAttachedView: View? = null
    /**
     * Set to the outgoing view on each swap; it is internal, so other classes in the module can
     * read it.
     */
    internal var viewToBeRemove: View? = null
    /**
     * While true, onOffsetChanged leaves the alpha of both card layouts unchanged.
     */
    private var isLessContent = false

    // View binding
    private val binding: ActivityCustomFlexiCardUiAppBaseBinding by lazy {
        // Inflated on first access, so onCreate and every setter share one binding instance; a
        // setter called before onCreate inflates it early, but nothing shows until setContentView.
        ActivityCustomFlexiCardUiAppBaseBinding.inflate(layoutInflater)
    }

    companion object {
        private const val PERCENTAGE_VISIBLE = 1.0f
        /**
         * An integer; it is converted with toFloat() where it is used as an alpha.
         */
        private const val PERCENTAGE_INVISIBLE = 0
        private const val FADE_DURATION = 400
        /**
         * When the expanded card's alpha ratio drops to this value or below, the single-line
         * layout starts to fade in.
         */
        private const val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.5f
    }

    /**
     * Inflates with a null root, so the XML root's layout_ attributes are not applied; animated
     * must be non-null, since !! throws NullPointerException on null.
     */
    open fun setContentViewWithAnimation(id: Int, animated: Boolean?) {
        val inflater = baseContext
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(id, null)
        setContentViewWithAnimation(contentView, animated!!)
    }

    /**
     * Clears the container, adds the new view, and fades it from alpha 0 to 1 over 400 ms when
     * animated is true on API 12 or later. The stored references are then swapped. The first call
     * only records the view. A later call with a different view records the old one in
     * viewToBeRemove and removes it, after a fade when animated.
     */
    open fun setContentViewWithAnimation(view: View, animated: Boolean) {
        val binding = this.binding

        binding.flexiCardBaseContentView.removeAllViews()
        // Re-adding the view that is already attached would throw because it still has a
        // parent. After removeAllViews above this normally has no effect, but it also clears
        // the reference so the branch below treats the view as a fresh first attach, with or
        // without animation, and does not remove it as the outgoing view.
        if (currentAttachedView == view) {
            binding.flexiCardBaseContentView.removeView(currentAttachedView)
            currentAttachedView = null
        }
        if (animated && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            view.alpha = 0f
            binding.flexiCardBaseContentView.addView(view)
            // A view's ViewPropertyAnimator is reused across calls, so clearing the listener stops
            // a fade-out listener from an earlier swap from removing this view when the fade-in
            // ends.
            view.animate()
                .alpha(PERCENTAGE_VISIBLE)
                .setDuration(FADE_DURATION.toLong())
                .setListener(null)
        } else {
            binding.flexiCardBaseContentView.addView(view)
        }

        val attachedView = currentAttachedView
        if (attachedView != null) {
            // The fade-out listener removes the outgoing view that its own animation faded out, so
            // a swap that starts before the previous fade ends does not change which view it removes.
            viewToBeRemove = attachedView
            currentAttachedView = view
            if (animated && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Fade out the previously attached view, then remove it
                val animator = attachedView.animate()
                    ?.alpha(PERCENTAGE_INVISIBLE.toFloat())
                    ?.setDuration(FADE_DURATION.toLong())
                animator?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Captures the local attachedView rather than the field, so the view that
                        // is removed is the one this animation faded.
                        binding.flexiCardBaseContentView.removeView(attachedView)
                    }
                })
            } else {
                binding.flexiCardBaseContentView.removeView(attachedView)
            }
        } else {
            currentAttachedView = view
        }
    }

    // -------------------------
    // Main UI Logics
    // -------------------------
    private fun initViews() {
        val binding = this.binding

        // After this, every vertical offset change of the app bar reaches onOffsetChanged.
        binding.appbar.addOnOffsetChangedListener(this)

        // Set touch listener to dismiss keyboard when clicking outside
        binding.flexiCardMain.setOnTouchListener { view, event ->
            onFlexiCardTouched( this, binding, view, event)
        }

        // Hide all navigation buttons and show the default content
        setNavBackButtonHidden(true, false)
        setNavCancelButtonHidden(true, false)
        setNavQrButtonHidden(true, false)
        // This default content fades in inside onCreate; a subclass can replace it by calling
        // setContentViewWithAnimation again.
        setContentViewWithAnimation(R.layout.activity_membership_details, true)
    }

    /**
     * Returning true consumes every event on flexiCardMain, including moves and ups, so the
     * keyboard is dismissed on each one and that view's own onTouchEvent does not run.
     */
    private fun onFlexiCardTouched(
        activity: CustomFlexiCardUIAppBaseActivity,
        binding: ActivityCustomFlexiCardUiAppBaseBinding,
        view: View,
        event: MotionEvent
    ): Boolean {
        UIUtil.dismissKeyboard(activity)  // Hide the keyboard
        binding.flexiCardBaseContentView.clearFocus()  // Clear focus from any EditText in content
        return true // Return true to indicate that the touch event was handled
    }

    // -------------------------
    // Flexi Card Specific Logics
    // -------------------------
    private fun loadCardImages(cardImgUrl: String?) {
        // Card image for the expanded view
        if (!StringFormatUtil.isEmptyString(cardImgUrl)) {
            // Glide shows the default card drawable while loading, on error and for a null model.
            // When the URL is empty, no request is made and the view keeps its current drawable.
            Glide.with(this).load(cardImgUrl).placeholder(R.drawable.img_card_membership_default)
                .error(R.drawable.img_card_membership_default)
                .fallback(R.drawable.img_card_membership_default)
                .into(binding.imgFlexiCard.imgTierCard)
        }

        // Card image for the collapsed single-line view
        if (!StringFormatUtil.isEmptyString(cardImgUrl)) {
            Glide.with(this).load(cardImgUrl).placeholder(R.drawable.img_card_membership_default)
                .error(R.drawable.img_card_membership_default)
                .fallback(R.drawable.img_card_membership_default)
                .into(binding.imgFlexiCardSingleLine)
        }

        // Delayed so Glide has a chance to put the image, or its placeholder, into the view before
        // its brightness is sampled. It is posted to the card view, so it runs on the main thread.
        binding.imgFlexiCard.imgTierCard.postDelayed({
            // Runs only once; an image that finishes loading after the 100 ms delay does not
            // trigger a new colour check.
            updateCardTextColors(this)
        }, 100)
    }

    /**
     * Picks light text colours when CardUtils.isImageDark reports the tier card image as dark, and
     * dark colours otherwise. Only lblCardTitle and lblCardValue are recoloured; lblCardTitleOnly
     * keeps its colour.
     */
    private fun updateCardTextColors(activity: CustomFlexiCardUIAppBaseActivity) {
        val imgTierCard = activity.binding.imgFlexiCard.imgTierCard

        if (CardUtils.isImageDark(imgTierCard)) {
            // Change title text color to light low when background is dark
            activity.binding.imgFlexiCard.lblCardTitle.setTextColor(
                SSPoshApp.getAppContext().getColor(R.color.text_light_low))
            // Change value text color to light high when background is dark
            activity.binding.imgFlexiCard.lblCardValue.setTextColor(
                SSPoshApp.getAppContext().getColor(R.color.text_light_high))
        } else {
            // Change title text color to dark low when background is light
            activity.binding.imgFlexiCard.lblCardTitle.setTextColor(
                SSPoshApp.getAppContext().getColor(R.color.text_dark_low))
            // Change value text color to dark high when background is light
            activity.binding.imgFlexiCard.lblCardValue.setTextColor(
                SSPoshApp.getAppContext().getColor(R.color.text_dark_high))
        }
    }

    // -------------------------
    // User Action Callbacks
    // -------------------------
    open fun btnBackOnClicked(view: View?) {
        // TO override
    }

    open fun btnCancelOnClicked(view: View?) {
        // Overrides that still want the keyboard dismissed on cancel have to call super.
        UIUtil.dismissKeyboard(this)
        // TO override
    }

    open fun btnBottomViewOnClicked(view: View?) {
        // TO override
    }

    open fun btnQrOnClicked(view: View?) {
        // TO override
    }

    // -------------------------
    // Overrides & Lifecycle Methods
    // -------------------------
    override fun finish() {
        super.finish()
        // isAnimated comes from AppBaseActivity; when it is set, the exit transition pairs
        // slide_activity_left_in with slide_activity_right_out.
        if (isAnimated) {
            playFinishAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshApp.setCurrentActiveContext(this)
        if (isAnimated) {
            playOnCreateAnimation()
        }
        // The content view is the binding root, so initViews afterwards places the default layout
        // into the container that is now on screen.
        super.setContentView(binding.getRoot())
        initViews()
    }

    override fun onNewIntent(intent: Intent?) {
        // Sets the exit-style transition before the superclass handles the new intent.
        playFinishAnimation()
        super.onNewIntent(intent)
    }

    /**
     * Example with totalScrollRange 300. At offset -300, the card alpha is 0 and the single line
     * is 1. At offset 0, the card is 1 and the single line is 0. At -200, the ratio is
     * (300-200)/300 ≈ 0.333, at or below 0.5, so the single line is 1-0.333-0.4 ≈ 0.267. At -100,
     * the ratio is 0.667 and the single line stays 0.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val binding = this.binding
        if (!isLessContent) {
            if (appBarLayout != null && abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.layoutFlexiCard.alpha = 0f
                binding.layoutFlexiCardSingleLine.alpha =
                    PERCENTAGE_VISIBLE
            } else if (verticalOffset == 0) {
                binding.layoutFlexiCard.alpha =
                    PERCENTAGE_VISIBLE
                binding.layoutFlexiCardSingleLine.alpha =
                    0f
            } else {
                val alpha = abs(verticalOffset).toFloat()
                val totalScrollRange = if (appBarLayout != null) appBarLayout.totalScrollRange else 0
                val ratioVal =
                    (totalScrollRange - alpha) / totalScrollRange.toFloat()
                binding.layoutFlexiCard.alpha = ratioVal
                if (ratioVal <= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
                    binding.layoutFlexiCardSingleLine.alpha =
                        1 - ratioVal - 0.4f
                } else {
                    binding.layoutFlexiCardSingleLine.alpha = 0f
                }
            }
        }
    }

    open fun playFinishAnimation() {
        // Open, so subclasses can swap these slide resources for the exit transition.
        setFinishActivityTransition(
            R.anim.slide_activity_left_in, R.anim.slide_activity_right_out)
    }

    open fun playOnCreateAnimation() {
        // Open, so subclasses can swap these slide resources for the entry transition.
        setStartActivityTransition(
            R.anim.slide_right_to_left, R.anim.slide_left_to_right)
    }

    /**
     * Colored uses background_neutral with the light title styles. Normal and Neutral both use
     * background_normal with the dark styles. A null theme leaves the toolbar unchanged.
     */
    open fun setBannerTheme(theme: Enums.BannerUITheme?) {
        val binding = this.binding

        // Apply the banner theme to the collapsing toolbar
        when (theme) {
            Enums.BannerUITheme.Colored -> {
                binding.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_neutral
                    )
                )
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light_Expanded)
            }

            Enums.BannerUITheme.Normal -> {
                binding.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_normal
                    )
                )
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
            }

            Enums.BannerUITheme.Neutral -> {
                binding.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_normal
                    )
                )
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
            }

            else -> {}
        }
    }

    /**
     * When enabled is true, the content gets 220 px of bottom padding and the button text is set.
     * Its final visibility then depends on fixed: fixed true leaves layoutBottomView GONE while
     * the padding stays. When enabled is false, the padding is reset to 0 and the bar is hidden.
     */
    fun setBottomViewEnabled(enabled: Boolean, fixed: Boolean, buttonText: String?) {
        val binding = this.binding

        if (enabled) {
            binding.layoutBottomView.visibility = View.VISIBLE

            binding.flexiCardBaseContentView.setPadding(0, 0, 0, 220)
            binding.btnBottom.setText(buttonText)
            if (fixed) {
                binding.layoutBottomView.visibility = View.GONE
            } else {
                binding.layoutBottomView.visibility = View.VISIBLE
            }
        } else {
            binding.flexiCardBaseContentView.setPadding(0, 0, 0, 0)
            binding.layoutBottomView.visibility = View.GONE
        }
    }

    fun setBottomViewTextOne(textOne: String?) {
        val binding = this.binding

        // An empty text hides the label entirely rather than showing blank space.
        if (!StringFormatUtil.isEmptyString(textOne)) {
            binding.lblBottomTitle.visibility = View.VISIBLE
            binding.lblBottomTitle.text = textOne
        } else {
            binding.lblBottomTitle.visibility = View.GONE
        }
    }

    fun setBottomViewTextTwo(textTwo: String?) {
        val binding = this.binding

        // An empty amount hides the label entirely rather than showing blank space.
        if (!StringFormatUtil.isEmptyString(textTwo)) {
            binding.lblBottomAmount.visibility = View.VISIBLE
            binding.lblBottomAmount.text = textTwo
        } else {
            binding.lblBottomAmount.visibility = View.GONE
        }
    }

    open fun setNavBackButtonHidden(hidden: Boolean, darkThemed: Boolean) {
        val binding = this.binding

        // Stored before the view changes so ssOnBackPressed follows this call; the icon is only
        // set when the button is shown, with darkThemed choosing the adaptable drawable.
        isNavBackButtonHidden = hidden
        binding.leftNavBtnBack.visibility = if (hidden) View.GONE else View.VISIBLE
        if (!hidden) {
            if (darkThemed) {
                binding.leftNavBtnBack.setImageResource(R.drawable.icn_navi_back_adaptable)
            } else {
                binding.leftNavBtnBack.setImageResource(R.drawable.icn_navi_back)
            }
        }
    }

    open fun setNavCancelButtonHidden(hidden: Boolean, darkThemed: Boolean) {
        val binding = this.binding

        // Stored so ssOnBackPressed can route back presses to btnCancelOnClicked while this button
        // is visible.
        isNavCloseButtonHidden = hidden
        binding.leftNavBtnCancel.visibility = if (hidden) View.GONE else View.VISIBLE
        if (!hidden) {
            if (darkThemed) {
                binding.leftNavBtnCancel.setImageResource(R.drawable.icn_navi_close_adaptable)
            } else {
                binding.leftNavBtnCancel.setImageResource(R.drawable.icn_navi_close)
            }
        }
    }

    /**
     * Stores no flag for the QR button itself, so its visibility never affects back handling.
     */
    open fun setNavQrButtonHidden(hidden: Boolean, darkThemed: Boolean) {
        val binding = this.binding

        // Keeps isNavCloseButtonHidden matching the cancel button's own visibility, so hiding or
        // showing the QR button does not change what ssOnBackPressed does.
        isNavCloseButtonHidden = binding.leftNavBtnCancel.visibility != View.VISIBLE
        binding.rightNavBtnQr.visibility = if (hidden) View.GONE else View.VISIBLE
        if (!hidden) {
            if (darkThemed) {
                binding.rightNavBtnQr.setImageResource(R.drawable.icn_navi_showqr_adaptable)
            } else {
                binding.rightNavBtnQr.setImageResource(R.drawable.icn_navi_showqr_dark)
            }
        }
    }

    /**
     * Mirrors the title into lblToolBarTitle as well as the activity title.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val binding = this.binding
        binding.lblToolBarTitle.text = title
    }

    /**
     * Starts the image loads first, so the colour check 100 ms later sees the labels set here. The
     * chosen label set is made visible but the other set is never hidden, so switching isTitleOnly
     * between calls can leave both showing. An empty cardTitle keeps the previous text. An empty
     * value or title-only text shows the default dash. cardNameSingleLine is set as given.
     */
    fun setupCardDetails(
        cardTitle: String?,
        cardTitleOnly: String?,
        cardValue: String?,
        cardNameSingleLine: String?,
        cardImgUrl: String?,
        isTitleOnly: Boolean
    ) {
        // Load card images
        loadCardImages(cardImgUrl)

        // Set the texts based on title-only or title-value layout
        val binding = this.binding
        if (isTitleOnly) {
            binding.imgFlexiCard.lblCardTitleOnly.visibility = View.VISIBLE
            if (!StringFormatUtil.isEmptyString(cardTitleOnly)) {
                binding.imgFlexiCard.lblCardTitleOnly.text = cardTitleOnly
            } else {
                binding.imgFlexiCard.lblCardTitleOnly.text = getString(R.string.TXT_DEFAULT_DASH)
            }
        } else {
            binding.imgFlexiCard.lblCardTitle.visibility = View.VISIBLE
            binding.imgFlexiCard.lblCardValue.visibility = View.VISIBLE
            if (!StringFormatUtil.isEmptyString(cardTitle)) {
                binding.imgFlexiCard.lblCardTitle.text = cardTitle
            }
            if (!StringFormatUtil.isEmptyString(cardValue)) {
                binding.imgFlexiCard.lblCardValue.text = cardValue
            } else {
                binding.imgFlexiCard.lblCardValue.text = getString(R.string.TXT_DEFAULT_DASH)
            }
        }
        binding.lblFlexiCardSingleLineName.text = cardNameSingleLine
    }

    /**
     * Priority goes: a visible back button calls btnBackOnClicked(null), then a visible cancel
     * button calls btnCancelOnClicked(null), and otherwise the superclass handles back. Because
     * initViews hides both, the superclass path applies until a setter shows one.
     */
    override fun ssOnBackPressed() {
        if (!isNavBackButtonHidden) {
            btnBackOnClicked(null)
        } else {
            if (!isNavCloseButtonHidden) {
                btnCancelOnClicked(null)
            } else {
                super.ssOnBackPressed()
            }
        }
    }
}
