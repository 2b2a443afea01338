/*
 * Provides an open base activity whose screen is a collapsing app bar over a header image, outlet
 * logo and name, optional tabs, navigation buttons and bottom action bars. Subclass content goes
 * into a NestedScrollView or into fragments. onCreate inflates the binding, makes it the activity
 * view, records the scroll view and registers the activity as the tab and app bar offset listener,
 * so the content and fragment helpers only work after super.onCreate. Each app bar offset change
 * reloads the header image and fades the header parts, title, tabs and nav icons by how far the
 * bar has collapsed. The nav button setters keep two flags that ssOnBackPressed reads to route the
 * back key.
 */
package my.com.elnefen.posh.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums.BannerUITheme
import my.com.elnefen.posh.common.Enums.NavItemType
import my.com.elnefen.posh.databinding.ActivityCustomFlexiImageUiAppBaseBinding

/**
 * Acts as its own AppBarLayout offset listener and TabLayout selection listener; the tab callbacks
 * are empty here, so subclasses override them to react to tab changes.
 */
open class CustomFlexiImageUIAppBaseActivity : AppBaseActivity(), AppBarLayout.OnOffsetChangedListener,TabLayout.OnTabSelectedListener {

    companion object {
        /**
         * Visible fraction of the header at or below which the toolbar title and tabs start to
         * fade in and the nav icons switch to their non-overlay versions.
         */
        private const val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.5f
        /**
         * Used as the alpha that hides the toolbar title and tabs while the header is still mostly
         * visible.
         */
        private const val PERCENTAGE_INVISIBLE = 0
        private const val PERCENTAGE_VISIBLE = 1.0f
        /**
         * Length in milliseconds of both the fade-in of new content and the fade-out of the
         * previous content.
         */
        private const val FADE_DURATION = 400
    }

    /**
     * Read once when the activity is constructed and compared with HONEYCOMB_MR1 before any fade
     * is started.
     */
    private val currentApiVersion = Build.VERSION.SDK_INT

    private var currentTheme: BannerUITheme? = null
    /**
     * Both flags start true, so until a nav setter runs, ssOnBackPressed falls through to the base
     * handler.
     */
    private var isNavBackButtonHidden = true
    private var isNavCloseButtonHidden = true
    /**
     * Read on every app bar offset change: a non-empty value is loaded into the header with Glide,
     * otherwise defaultImageId is set as the header background.
     */
    private var imageUrl: String? = null
    /**
     * Set only by setTabLayout; while false, the offset handler never touches the tab layout.
     */
    private var isTabLayoutEnabled: Boolean = false
    /**
     * When true, the offset handler ignores the scroll position and always keeps the expanded
     * look.
     */
    private var isLessContent: Boolean = false
    private var defaultImageId: Int = 0
    private var isTabLayoutAlwaysVisible: Boolean = false

    /**
     * Inflated on first access; onCreate is the first to touch it, so every view lookup below
     * depends on super.onCreate having run.
     */
    private val binding: ActivityCustomFlexiImageUiAppBaseBinding by lazy {
        ActivityCustomFlexiImageUiAppBaseBinding.inflate(layoutInflater)
    }

    /**
     * Inflates with a null parent, so layout_ attributes on the layout's root are not applied,
     * then hands the view to the View overload.
     */
    fun setContentViewWithAnimation(layoutResID: Int, animate: Boolean) {
        val inflater: LayoutInflater = layoutInflater
        val child = inflater.inflate(layoutResID, null)
        setContentViewWithAnimation(child, animate)
    }

    /**
     * A NestedScrollView may host only one direct child and throws on a second, so the scroll view
     * is emptied before the new view is added.
     */
    fun setContentViewWithAnimation(view: View, animate: Boolean) {
        parentNestedScrollView?.removeAllViews()

        // The fade runs only when asked and on API 12 or later, where View.animate() exists.
        // Otherwise the view is swapped in at once.
        // Re-adding the view already attached would fail, so it is detached first and treated
        // as if nothing was attached, with or without animation.
        if (currentAttachedView === view) {
            parentNestedScrollView?.removeView(currentAttachedView)
            currentAttachedView = null // mark as *no* view
        }

        // The new view starts fully transparent and fades to alpha 1. Clearing the listener
        // removes any end listener left on this view's animator by an earlier fade-out, which
        // would otherwise remove the view when this fade-in ends.
        if (animate && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            view.setAlpha(0f)
            parentNestedScrollView?.addView(view)
            view.animate()
                .alpha(1f)
                .setDuration(FADE_DURATION.toLong())
                .setListener(null)
        } else {
            parentNestedScrollView?.addView(view)
        }

        // set the current view and remove the previous one
        val previousView = currentAttachedView
        // previousView is non-null only when a different view was attached before this call,
        // because re-attaching the same view cleared currentAttachedView above.
        if (previousView != null) {
            // fade out the previous view
            viewToBeRemove = previousView
            currentAttachedView = view

            if (animate && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                previousView.animate()
                    .alpha(0f)
                    .setDuration(FADE_DURATION.toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            parentNestedScrollView?.removeView(viewToBeRemove)
                        }
                    })
            } else {
                parentNestedScrollView?.removeView(previousView)
            }
        } else {
            currentAttachedView = view
        }
    }

    /**
     * The view most recently passed to setContentViewWithAnimation, used to tell a re-attach from
     * a swap.
     */
    private var currentAttachedView: View? = null
    private var viewToBeRemove: View? = null
    /**
     * Null until onCreate runs initContentView; every use is null-safe, so calls made before that
     * silently do nothing.
     */
    var parentNestedScrollView: NestedScrollView? = null
        private set

    private fun initContentView() {
        parentNestedScrollView = binding.contentView
    }

    /**
     * Called once from onCreate after the binding is set as the content view.
     */
    private fun setupListeners() {

        binding.tabLayout.apply {
            this.tabGravity = TabLayout.GRAVITY_CENTER
            // The activity registers itself here, so setOnTabSelectedListener(true) is only needed
            // after an earlier unregister.
            this.addOnTabSelectedListener(this@CustomFlexiImageUIAppBaseActivity)

        }

        binding.appbar.apply {
            // Registers onOffsetChanged, which drives all header fading below.
            this.addOnOffsetChangedListener(this@CustomFlexiImageUIAppBaseActivity)
        }

        // A touch on the main layout hides the keyboard and drops focus from the content.
        // Returning true consumes the event, so layoutMain's own click handling never receives it.
        binding.layoutMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this@CustomFlexiImageUIAppBaseActivity)
            parentNestedScrollView?.clearFocus()
            true
        }

        // The delete button and the menu button start hidden; subclasses show them through
        // setBtnBottomViewDeleteVisibility and setNavMenuButtonHidden.
        binding.btnBottomViewDelete.visibility = View.GONE

        setNavMenuButtonHidden(true)
    }

    private fun playOnCreateAnimation() {
        setStartActivityTransition(
            R.anim.slide_right_to_left,
            R.anim.slide_left_to_right
        )
    }

    private fun playFinishAnimation() {
        setFinishActivityTransition(
            R.anim.slide_activity_left_in,
            R.anim.slide_activity_right_out
        )
    }

    /**
     * The finish transition is requested before the base class handles the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        playFinishAnimation()
        super.onNewIntent(intent)
    }

    /**
     * Invoked with a null view by ssOnBackPressed and by removeFragment, so overrides must not
     * rely on the argument.
     */
    open fun btnBackOnClicked(view: View?) {}

    /**
     * Invoked with a null view by ssOnBackPressed when the close button is the active nav button.
     */
    open fun btnCancelOnClicked(view: View?) {}

    open fun btnMenuOnClicked(view: View?) {}

    open fun btnMerchantMoreInfoOnClicked(view: View?) {}

    open fun btnSelectPickUpTimeOnClicked(view: View?) {}

    open fun btnBottomViewOnClicked(view: View?) {}

    open fun btnBottomViewDeleteOnClicked(view: View?) {}

    open fun btnSingleBottomRightOnClicked(view: View?) {}


    /**
     * The current context is registered before any view work, since the offset handler later loads
     * the header image through SSPoshApp.getCurrentActiveContext().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshApp.setCurrentActiveContext(this)

        if (isAnimated) {
            playOnCreateAnimation()
        }

        // The binding root becomes the whole activity view; subclasses place their own layouts
        // into the scroll view with setContentViewWithAnimation instead of replacing it.
        super.setContentView(binding.root)
        initContentView()
        setupListeners()
    }

    /**
     * Slide animations apply only when useAnimation is set and the back stack already has an
     * entry, so the first fragment appears without a slide. A null fragment throws at the non-null
     * assertion, and commit schedules the change instead of running it at once.
     */
    fun replaceFragment(fragment: Fragment?, FragmentLayoutID: Int, addToBackStack: Boolean, tag: String?, useAnimation: Boolean) {
        val ft = this.supportFragmentManager.beginTransaction()

        if(useAnimation) {
            if (this.supportFragmentManager.backStackEntryCount > 0) {

                ft.setCustomAnimations(
                    R.anim.slide_fragment_enter,
                    R.anim.slide_fragment_exit,
                    R.anim.slide_fragment_popenter,
                    R.anim.slide_fragment_popexit
                )
            }
        }

        ft.replace(FragmentLayoutID, fragment!!)

        if (addToBackStack) {
            // The tag becomes the back stack entry name that customPopBackStack can pop to.
            ft.addToBackStack(tag)
        }

        ft.commit()
    }

    /**
     * Shows the frame container and hides the scroll view content. The replacement is not added to
     * the back stack, and nothing in this class shows the scroll view again.
     */
    fun replaceFragmentIntoFrameView(fragment: Fragment?) {
        binding.frameView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE

        val ft = this.supportFragmentManager.beginTransaction()
        ft.replace(binding.frameView.id, fragment!!)
        ft.commit()
    }

    /**
     * Like replaceFragment, but with caller-supplied animations, still skipped while the back
     * stack is empty.
     */
    open fun replaceFragmentWithCustomAnimations(fragment: Fragment?, FragmentLayoutID: Int, addToBackStack: Boolean, tag: String?, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) {
        val ft = this.supportFragmentManager.beginTransaction()

        if (supportFragmentManager.backStackEntryCount > 0) {
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
        }

        ft.replace(FragmentLayoutID, fragment!!)

        if (addToBackStack) {
            ft.addToBackStack(tag)
        }

        ft.commit()
    }

    /**
     * Pops synchronously one entry at a time until the stack is empty; fragments added without a
     * back stack entry stay in place.
     */
    fun removeAllFragments() {
        val fm: FragmentManager = supportFragmentManager
        while (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate()
        }
    }

    /**
     * The removal is committed asynchronously, so with navigateCallBack set,
     * btnBackOnClicked(null) runs before the fragment has actually been removed.
     */
    fun removeFragment(fragment: Fragment?, navigateCallBack: Boolean) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.remove(fragment!!)
        fragmentTransaction.commit()

        if (navigateCallBack) {
            btnBackOnClicked(null)
        }
    }

    /**
     * The exit transition is requested only after the base finish call and only when the base
     * class's isAnimated is set.
     */
    override fun finish() {
        super.finish()

        if (isAnimated) {
            playFinishAnimation()
        }
    }

    fun getTabLayout(): TabLayout {
        return binding.tabLayout
    }

    /**
     * Null or any other value only records the theme and leaves the toolbar colour and title
     * styles as they were.
     */
    fun setBannerTheme(theme: BannerUITheme?) {
        currentTheme = theme

        when (theme) {
            BannerUITheme.Colored -> {
                binding.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_colored))
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light_Expanded)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light)

            }
            BannerUITheme.Normal -> {
                binding.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_normal))
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }
            BannerUITheme.Neutral -> {
                binding.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_neutral))
                binding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
                binding.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }
            else -> {}
        }
    }


    /**
     * Shows the outlet block; the status label is hidden for an empty or null status. Glide shows
     * defaultLogoId while loading, on failure and when the URL is null, and crops the logo to a
     * circle.
     */
    fun setMerchantDetails(outletName: String?, operationStatus: String?, outletLogoUrl: String?, defaultLogoId: Int) {
        binding.layoutOutlet.visibility = View.VISIBLE
        binding.lblOutletName.text = outletName

        if (!StringFormatUtil.isEmptyString(operationStatus)) {
            binding.lblOutletOperationStatus.visibility = View.VISIBLE
            binding.lblOutletOperationStatus.text = operationStatus
        } else {
            binding.lblOutletOperationStatus.visibility = View.GONE
        }

        Glide.with(this)
            .load(outletLogoUrl)
            .placeholder(defaultLogoId)
            .error(defaultLogoId)
            .fallback(defaultLogoId)
            .centerCrop()
            .apply(RequestOptions.circleCropTransform())
            .into(binding.imgOutletLogo)
    }

    @SuppressLint("ResourceAsColor")
    fun setMerchantStatus(isOpen: Boolean?) {
        binding.layoutMerchantStatus.visibility = View.VISIBLE

        if (isOpen == true) {
            binding.lblMerchantStatusOpen.visibility = View.VISIBLE
            binding.lblMerchantStatusClose.visibility = View.GONE
        } else {
            binding.lblMerchantStatusOpen.visibility = View.GONE
            binding.lblMerchantStatusClose.visibility = View.VISIBLE
        }
    }

    /**
     * An index of -1 means the last tab: with three tabs the method calls itself once with 2. With
     * no tabs, or any other out-of-range index, getTabAt returns null and nothing is selected.
     */
    open fun setSelectedTabLayout(index: Int) {
        var index = index

        with(binding) {
            if (index == -1 && tabLayout.tabCount > 0) {
                index = tabLayout.tabCount - 1
                setSelectedTabLayout(index)
            } else {
                tabLayout.getTabAt(index)?.select()
            }
        }
    }

    /**
     * When true, the offset handler leaves the tab layout's alpha and visibility alone in every
     * branch.
     */
    fun isTabLayoutAlwaysVisible(isTabLayoutAlwaysVisible: Boolean) {
        this.isTabLayoutAlwaysVisible = isTabLayoutAlwaysVisible
    }

    fun hideTabLayout() {
        binding.tabLayout.visibility = View.GONE
    }

    /**
     * Tabs are appended to any already present, and the flag makes the offset handler manage tab
     * visibility from now on.
     */
    fun setTabLayout(tabTitle: List<String>, padding: Int) {
        isTabLayoutEnabled = true
        binding.layoutTabBar.visibility = View.VISIBLE

        for (tabStr in tabTitle) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabStr))
        }

        // The tab views sit inside the TabLayout's first child. The loop stops one short of
        // tabCount, so with three tabs only tabs 0 and 1 get the side margins.
        for (i in 0 until (binding.tabLayout.tabCount - 1)) {
            val vg = binding.tabLayout.getChildAt(0) as ViewGroup
            val tab = vg.getChildAt(i)

            val lp = tab.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(padding, 0, padding, 0)
            tab.requestLayout()
        }
    }

    open fun setOnTabSelectedListener(isRegister: Boolean) {
        if(isRegister) {
            binding.tabLayout.addOnTabSelectedListener(this)
        } else {
            binding.tabLayout.removeOnTabSelectedListener(this)
        }
    }

    /**
     * Showing the bar leaves the content padding as it was, while hiding it resets the scroll view
     * padding to zero. isOpaque hides the text row above the button.
     */
    fun setBottomViewEnabled(show: Boolean, isOpaque: Boolean, buttonTxt: String?) {
        if (show) {
            binding.layoutBottomView.visibility = View.VISIBLE
            binding.btnBottomView.text = buttonTxt

            if (isOpaque) {
                binding.layoutBottomViewText.visibility = View.GONE
            } else {
                binding.layoutBottomViewText.visibility = View.VISIBLE
            }
        } else {
            binding.layoutBottomView.visibility = View.GONE
            binding.contentView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Null or empty text hides the label instead of showing a blank line.
     */
    fun setBottomViewTextOne(text: String?) {
        if (!StringFormatUtil.isEmptyString(text)) {
            binding.lblBottomViewOne.visibility = View.VISIBLE
            binding.lblBottomViewOne.text = text
        } else {
            binding.lblBottomViewOne.visibility = View.GONE
        }
    }

    fun setBottomViewTextTwo(text: String?) {
        if (!StringFormatUtil.isEmptyString(text)) {
            binding.lblBottomViewTwo.visibility = View.VISIBLE
            binding.lblBottomViewTwo.text = text
        } else {
            binding.lblBottomViewTwo.visibility = View.GONE
        }
    }

    /**
     * Takes a string resource id; null leaves the button text unchanged.
     */
    fun setBtnBottomViewValues(buttonName: Int?) {
        if (buttonName != null) {
            binding.btnBottomView.text = getString(buttonName)
        }
    }

    fun setBtnBottomViewIsEnabled(isEnabled: Boolean) {
        binding.btnBottomView.isEnabled = isEnabled
    }

    fun setBtnBottomViewVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.btnBottomView.visibility = View.VISIBLE
        } else {
            binding.btnBottomView.visibility = View.GONE
        }
    }

    fun setBtnBottomViewDeleteValues(buttonName: Int?) {
        if (buttonName != null) {
            binding.btnBottomViewDelete.text = getString(buttonName)
        }
    }

    fun setBtnBottomViewDeleteIsEnabled(isEnabled: Boolean) {
        binding.btnBottomViewDelete.isEnabled = isEnabled
    }

    fun setBtnBottomViewDeleteVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.btnBottomViewDelete.visibility = View.VISIBLE
        } else {
            binding.btnBottomViewDelete.visibility = View.GONE
        }
    }

    fun setPickUpTimeText(time: String) {
        binding.lblPickUpTime.text = time
    }

    /**
     * Only ever shows the pick-up time row; false or null leaves its visibility as it was.
     */
    fun enablePickUpTime(isEnabled: Boolean?) {
        if (isEnabled == true) {
            binding.layoutPickUpTime.visibility = View.VISIBLE
        }
    }

    /**
     * Only stores the values; the header changes on the next app bar offset callback, where
     * onOffsetChanged reads them.
     */
    fun setImageUrl(imageUrl: String?, defaultImageId: Int) {
        this.imageUrl = imageUrl
        this.defaultImageId = defaultImageId
    }

    /**
     * Uses the same Glide chain as the outlet logo: the default image covers loading, failure and
     * a null URL, and the result is cropped to a circle.
     */
    fun setHeaderLogoUrl(imageUrl: String?, defaultImageId: Int) {
        with (binding) {
            layoutHeaderOutletLogo.visibility = View.VISIBLE
            Glide.with(this@CustomFlexiImageUIAppBaseActivity)
                .load(imageUrl)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .into(imgHeaderOutletLogo)
        }
    }

    /**
     * Animates the app bar, which fires onOffsetChanged and so refreshes the header fades.
     */
    fun setExpanded(expanded: Boolean) {
        binding.appbar.setExpanded(expanded, true)
    }

    /**
     * For example, 101 dp on a screen with density 2.75 gives 277.75 + 0.5 = 278.25, truncated to
     * 278 px.
     */
    fun setImageHeight(dp: Int) {
        // Convert dp to pixels, multiply wanted dp by the scaling factor: get it by dividing current density by default density
        // (which is the 1.0 x scale on 160 dpi screens); add 0.5f for rounding before converting to int
        val height = (dp * resources.displayMetrics.density + 0.5f).toInt()

        // Set this height to the ImageView
        with (binding) {
            val params: ViewGroup.LayoutParams = imgHeader.layoutParams
            params.height = height
            imgHeader.layoutParams = params
            imgHeader.requestLayout()
        }
    }

    /**
     * The amount label is dimmed to 0.3 alpha while the button is disabled, so both read as
     * inactive.
     */
    fun enableBtnSingleBottomRight(isEnabled: Boolean) {
        with(binding) {
            btnSingleBottom.isEnabled = isEnabled

            if (!isEnabled) {
                lblItemCurrentAmount.alpha = 0.3f
            } else {
                lblItemCurrentAmount.alpha = 1f
            }
        }
    }

    /**
     * visibility takes a View constant. Text is updated only when it is VISIBLE and the new value
     * is non-empty, so a null or empty argument keeps the previous text.
     */
    fun setBtnSingleBottomRight(visibility: Int, currentAmount: String?, buttonTxt: String?) {
        with(binding) {
            layoutBtnSingleBottom.visibility = visibility

            if (visibility == View.VISIBLE) {
                if (!StringFormatUtil.isEmptyString(buttonTxt)) {
                    btnSingleBottom.text = buttonTxt
                }

                if (!StringFormatUtil.isEmptyString(currentAmount)) {
                    lblItemCurrentAmount.text = currentAmount
                }
            }
        }
    }

    /**
     * The back and close buttons are kept mutually exclusive: hidden = true shows the close button
     * and clears its flag. The icon changes only when the back button is shown, and any other
     * NavItemType keeps the current icon.
     */
    open fun setNavBackButtonHidden(hidden: Boolean, navItemType: NavItemType) {
        isNavBackButtonHidden = hidden
        isNavCloseButtonHidden = !hidden
        with(binding) {
            navBtnBack.visibility = if (hidden) View.GONE else View.VISIBLE
            navBtnCancel.visibility = if (hidden) View.VISIBLE else View.GONE

            if (!hidden) {
                when(navItemType){
                    NavItemType.WhiteBg -> {
                        navBtnBack.setImageResource(R.drawable.custom_btn_nav_back_light_bg)
                    }
                    NavItemType.ColorBg -> {
                        navBtnBack.setImageResource(R.drawable.custom_btn_nav_back_dark_bg)
                    }
                    NavItemType.Transparent -> {
                        navBtnBack.setImageResource(R.drawable.icn_back_imgoverlay)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Flips the visibility of both buttons but updates only isNavCloseButtonHidden;
     * isNavBackButtonHidden keeps its last value. rewardBack selects the rewards close icon, which
     * the offset handler uses while the header is mostly visible.
     */
    fun setNavCancelButtonHidden(hidden: Boolean, rewardBack: Boolean) {
        isNavCloseButtonHidden = hidden
        with(binding) {
            navBtnCancel.visibility = if (hidden) View.GONE else View.VISIBLE
            navBtnBack.visibility = if (hidden) View.VISIBLE else View.GONE

            if (!hidden) {
                if(rewardBack){
                    navBtnCancel.setImageResource(R.drawable.icn_rewards_close)
                }else{
                    navBtnCancel.setImageResource(R.drawable.icn_navi_close)
                }
            }
        }
    }

    fun setNavMenuButtonHidden(isHidden: Boolean) {
        binding.navBtnMenu.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * color is a colour resource id, resolved through ContextCompat, not a packed colour value.
     */
    fun setViewBackgroundColor(color: Int) {
        parentNestedScrollView?.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    fun smoothScrollTo(x: Int, y: Int) {
        parentNestedScrollView?.smoothScrollTo(x, y)
    }

    /**
     * With a name, inclusive selects POP_BACK_STACK_INCLUSIVE, which also pops the named entry. A null
     * name pops only the top entry.
     */
    fun customPopBackStack(name: String?, inclusive: Boolean) {
        if (name == null) {
            this.supportFragmentManager.popBackStack()
        } else {
            if (inclusive) {
                this.supportFragmentManager.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                this.supportFragmentManager.popBackStack(name, 0)
            }
        }

    }

    /**
     * Writes to the toolbar label instead of the window title; that label's alpha is then driven
     * by the offset handler.
     */
    override fun setTitle(title: CharSequence){
        binding.lblToolbarTitle.text = title
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * verticalOffset is 0 when fully expanded and reaches -totalScrollRange when fully collapsed.
     * The work is posted to run later on the UI thread, and the header image is reloaded on every
     * callback.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) {
            return
        }
        appBarLayout.post {
            val maxScroll = appBarLayout.totalScrollRange
            if (!StringFormatUtil.isEmptyString(imageUrl)) {
                Glide.with(SSPoshApp.getCurrentActiveContext())
                    .load(imageUrl)
                    .into((binding.imgHeader))
            } else {
                with(binding) {
                    imgHeader.setBackgroundResource(defaultImageId)
                }
            }

            binding.let {
                // When totalScrollRange is 0 and the offset is 0, the collapsed branch matches
                // first, so the division in the partial branch never sees a zero range.
                if (!isLessContent) {
                    // The offset from AppBarLayout is zero or negative, so abs(verticalOffset) equal to the
                    // total scroll range means fully collapsed.
                    if (abs(verticalOffset) == maxScroll) {
                        it.layoutHeaderOutletLogo.alpha = 0f
                        // Clearing the image resource at full collapse hides the header picture;
                        // the next callback loads imageUrl into it again.
                        it.imgHeader.setImageResource(0)
                        it.layoutOutlet.alpha = 0f
                        it.lblToolbarTitle.alpha = 1f
                        // The nav setters run only for the button that is already visible, so they
                        // swap its icon to the variant for a plain background without changing
                        // which button shows.
                        if (it.navBtnBack.visibility == View.VISIBLE) {
                            setNavBackButtonHidden(
                                false,
                                NavItemType.WhiteBg
                            )
                        }

                        if (it.navBtnCancel.visibility == View.VISIBLE) {
                            setNavCancelButtonHidden(false, false)
                        }

                        if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                            it.tabLayout.alpha = 1f
                            it.tabLayout.visibility = View.VISIBLE
                        }
                    } else if (verticalOffset == 0) {
                        it.layoutHeaderOutletLogo.alpha = 1f
                        it.imgHeader.alpha = 1f
                        it.layoutOutlet.alpha = 1f
                        it.lblToolbarTitle.alpha = 0f
                        if (it.navBtnBack.visibility == View.VISIBLE) {
                            setNavBackButtonHidden(
                                false,
                                NavItemType.Transparent
                            )
                        }

                        if (it.navBtnCancel.visibility == View.VISIBLE) {
                            setNavCancelButtonHidden(false, true)
                        }

                        if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                            it.tabLayout.alpha = 0f
                            it.tabLayout.visibility = View.GONE
                        }
                    } else {
                        // The visible fraction of the header: with a range of 400 and an offset of
                        // -300 it is (400 - 300) / 400 = 0.25.
                        var opacityPercentage: Float =
                            (maxScroll - abs(verticalOffset)) / maxScroll.toFloat()

                        it.layoutHeaderOutletLogo.alpha = opacityPercentage
                        it.imgHeader.alpha = opacityPercentage
                        it.layoutOutlet.alpha = opacityPercentage

                        // At 0.25 the title gets 1 - 0.25 - 0.4 = 0.35 alpha, and the tabs share
                        // that value. At exactly 0.5 the title gets 0.1, and near full collapse it
                        // approaches 0.6 before the collapsed branch sets 1.
                        if (opacityPercentage <= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
                            opacityPercentage = PERCENTAGE_VISIBLE - opacityPercentage
                            opacityPercentage -= 0.4f
                            it.lblToolbarTitle.alpha = opacityPercentage
                            if (it.navBtnBack.visibility == View.VISIBLE) {
                                setNavBackButtonHidden(
                                    false,
                                    NavItemType.WhiteBg
                                )
                            }

                            if (it.navBtnCancel.visibility == View.VISIBLE) {
                                setNavCancelButtonHidden(false, false)
                            }

                            if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                                it.tabLayout.alpha = opacityPercentage
                                it.tabLayout.visibility = View.VISIBLE
                            }
                        } else {
                            // Above the threshold, for example offset -100 with a range of 400,
                            // giving 0.75, the overlay icons are used, the title is hidden and the
                            // tabs are removed from layout.
                            if (it.navBtnBack.visibility == View.VISIBLE) {
                                setNavBackButtonHidden(
                                    false,
                                    NavItemType.Transparent
                                )
                            }

                            if (it.navBtnCancel.visibility == View.VISIBLE) {
                                setNavCancelButtonHidden(false, true)
                            }
                            it.lblToolbarTitle.alpha = PERCENTAGE_INVISIBLE.toFloat()

                            if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                                it.tabLayout.alpha = PERCENTAGE_INVISIBLE.toFloat()
                                it.tabLayout.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // Keeps the expanded look: full header alpha, hidden title, overlay icons and
                    // hidden tabs, whatever the scroll offset.
                    it.layoutHeaderOutletLogo.alpha = 1f
                    it.imgHeader.alpha = 1f
                    it.layoutOutlet.alpha = 1f
                    it.lblToolbarTitle.alpha = 0f
                    if (it.navBtnBack.visibility == View.VISIBLE) {
                        setNavBackButtonHidden(
                            false,
                            NavItemType.Transparent
                        )
                    }

                    if (it.navBtnCancel.visibility == View.VISIBLE) {
                        setNavCancelButtonHidden(false, true)
                    }

                    if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                        it.tabLayout.alpha = 0f
                        it.tabLayout.visibility = View.GONE
                    }
                }
            }
        }
    }


    /**
     * The back key goes to btnBackOnClicked when the back button flag says it is shown, otherwise
     * to btnCancelOnClicked when the close flag says it is shown, and only then to the base
     * handler.
     */
    public override fun ssOnBackPressed() {

        if (!isNavBackButtonHidden) {
            btnBackOnClicked(null)
        } else if (!isNavCloseButtonHidden) {
            btnCancelOnClicked(null)
        } else {
            super.ssOnBackPressed()
        }

    }
}
