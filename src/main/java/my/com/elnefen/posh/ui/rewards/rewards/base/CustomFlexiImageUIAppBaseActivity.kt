/*
 * Hosts a screen with a collapsing image banner, a toolbar, an optional tab bar and a bottom
 * action bar, and places subclass content in one NestedScrollView. Subclasses place content
 * through setContentViewWithAnimation, switch fragments through the fragment helpers, and
 * configure the header, nav buttons, tabs and bottom bar through setters. Each app bar offset
 * change is posted back to the app bar and then recomputes header and title alphas and nav icons.
 * The back-button flag, close-button flag and tab flags are kept in fields here and read by both
 * the offset handler and back handling.
 */
package my.com.elnefen.posh.ui.rewards.rewards.base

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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityCustomFlexiImageUiAppBaseBinding
import my.com.elnefen.posh.ui.base.AppBaseActivity
import kotlin.math.abs

/**
 * Subclasses and callers get a compiler deprecation warning pointing them to the same-named class
 * in the ui.base package.
 */
@Deprecated(
    replaceWith = ReplaceWith("my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity"),
    message = "Use @my.com.elnefen.posh.ui.base.CustomFlexiImageUIAppBaseActivity instead"
)

/**
 * The activity is its own app bar offset listener and tab listener; setupViews registers it with
 * both, and the empty tab callbacks and button handlers are meant to be overridden.
 */
open class CustomFlexiImageUIAppBaseActivity : AppBaseActivity(),
    AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener {

    /**
     * The binding is inflated once, on first access, and every method below works on that same
     * instance; onCreate makes its root the content view.
     */
    private val binding by lazy { ActivityCustomFlexiImageUiAppBaseBinding.inflate(layoutInflater) }

    /**
     * The SDK level is read once, and both fade paths in setContentViewWithAnimation check it.
     */
    private val currentApiVersion = Build.VERSION.SDK_INT
    /**
     * This is the view setContentViewWithAnimation last added, and it is compared against the next
     * view passed in.
     */
    private var currentAttachedView: View? = null
    /**
     * The outgoing view is held here so the fade-out listener can remove it once the animation
     * ends.
     */
    private var viewToBeRemove: View? = null

    /**
     * Both flags start true and change only through setNavBackButtonHidden and
     * setNavCancelButtonHidden; each setter reads the other flag before showing a button.
     */
    private var isNavBackButtonHidden = true
    private var isNavCloseButtonHidden = true

    /**
     * This overload inflates the layout and hands it to the View overload, so both entry points
     * share one attach and fade path.
     */
    fun setContentViewWithAnimation(layoutResID: Int, enableAnimation: Boolean) {

        // Inflating with a null parent gives the view no layout params from the scroll view;
        // addView later supplies default ones.
        val inflater = baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutResID, null)

        setContentViewWithAnimation(view, enableAnimation)
    }

    /**
     * The first call adds the view and records it as current; each later call adds the new view
     * and then fades out or removes the one recorded before it.
     */
    fun setContentViewWithAnimation(v: View, enableAnimation: Boolean) {

        parentNestedScrollView?.removeAllViews()

        // Re-adding the view that is already attached would make the outgoing fade (or removal,
        // without animation) target the same view and then remove it. It is detached first and
        // the tracked reference is cleared, so the code below treats it as a first attach.
        if (currentAttachedView == v) { // removes view immediately if it exists
            parentNestedScrollView?.removeView(currentAttachedView)
            currentAttachedView = null
        }

        // A fade-in needs both the flag and an SDK at or above HONEYCOMB_MR1; otherwise the view
        // is added at full opacity.
        if (enableAnimation && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {

            // Alpha is zeroed before the view is attached, so it never draws at full opacity
            // before the fade starts.
            v.alpha = 0F

            parentNestedScrollView?.addView(v)
            // setListener(null) clears any end listener that a fade-out on this same view's
            // animator left behind. Without it, that listener could remove the view as soon as the
            // fade-in ends.
            v.animate().alpha(1F).setDuration(FADE_DURATION.toLong()).setListener(null)
        } else {
            parentNestedScrollView?.addView(v)
        }

        // A non-null current view means an earlier view is on screen. It moves to viewToBeRemove
        // and the new view becomes current before the removal starts.
        if (currentAttachedView != null) {
            viewToBeRemove = currentAttachedView
            currentAttachedView = v

            if (enableAnimation && currentApiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                // The old view fades to alpha 0 over FADE_DURATION (400 ms), and onAnimationEnd
                // then removes it from the scroll view.
                viewToBeRemove
                    ?.animate()
                    ?.alpha(0F)
                    ?.setDuration(FADE_DURATION.toLong())
                    ?.setListener(object : AnimatorListenerAdapter() {
                        // This reads viewToBeRemove when the animation ends, not when it starts.
                        override fun onAnimationEnd(animation: Animator) {
                            parentNestedScrollView?.removeView(viewToBeRemove)
                        }
                    })
            } else {
                parentNestedScrollView?.removeView(viewToBeRemove)
            }
        } else {
            currentAttachedView = v
        }
    }

    /**
     * The incoming activity slides in from the left while this one slides out to the right. It
     * only takes effect when called right after finish or in onNewIntent.
     */
    private fun playFinishAnimation() {
        overridePendingTransition(
            R.anim.slide_activity_left_in,
            R.anim.slide_activity_right_out
        )
    }

    /**
     * This runs in onCreate before the content is set, replacing the default open transition with
     * a right-to-left slide.
     */
    private fun playOnCreateAnimation() {
        overridePendingTransition(
            R.anim.slide_right_to_left,
            R.anim.slide_left_to_right
        )
    }

    /**
     * These button handlers do nothing here. removeFragment and ssOnBackPressed call
     * btnBackOnClicked with a null view, so overrides must accept null.
     */
    open fun btnBackOnClicked(view: View?) {
        //Override in subclass
    }

    open fun btnBottomViewOnClicked(view: View?) {
        //Override in subclass
    }

    open fun btnCancelOnClicked(view: View?) {
        //Override in subclass
    }

    open fun btnMenuOnClicked(view: View?) {
        //Override in subclass
    }

    open fun btnSingleBottomRightOnClicked(view: View?) {
        //Override in subclass
    }

    /**
     * A null name pops only the top entry. With a name, entries above it are popped, and inclusive
     * also pops the named entry itself, passing flag 0 otherwise. Both calls are asynchronous.
     */
    fun customPopBackStack(name: String?, inclusive: Boolean) {
        if (name == null) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.popBackStack(
                name,
                if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
            )
        }
    }

    /**
     * The transition is set after super.finish so it applies to the closing transition, and only
     * when isAnimated is true.
     */
    override fun finish() {
        super.finish()
        if (isAnimated) {
            playFinishAnimation()
        }
    }

    /**
     * When this is true the offset handler never changes the tab layout's alpha or visibility.
     */
    fun isTabLayoutAlwaysVisible(isTabLayoutAlwaysVisible: Boolean) {
        this.isTabLayoutAlwaysVisible = isTabLayoutAlwaysVisible
    }

    /**
     * The order matters. The active context is registered first, because updateToolbarOnOffset
     * loads images through it. The transition is set next, then the root. bindScrollContent must
     * run before anything calls setContentViewWithAnimation, since parentNestedScrollView is null
     * until then and every ?. call on it is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshApp.setCurrentActiveContext(this)
        if (isAnimated) {
            playOnCreateAnimation()
        }
        // super.setContentView is called directly, so subclass content goes into the scroll view
        // rather than replacing this layout.
        super.setContentView(binding.root)

        bindScrollContent()
        setupViews()

    }

    /**
     * The finish-style slide is applied before super.onNewIntent whenever the activity is brought
     * back with a new intent, whatever isAnimated holds.
     */
    override fun onNewIntent(intent: Intent?) {
        playFinishAnimation()
        super.onNewIntent(intent)

    }

    /**
     * The update is posted to the app bar's queue, so it runs after the current layout or scroll
     * pass and sees the final totalScrollRange. A null app bar skips it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val bind = binding
        appBarLayout?.post { updateToolbarOnOffset(bind, offset, appBarLayout) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Override in subclass
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Override in subclass
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Override in subclass
    }

    /**
     * popBackStackImmediate runs each pop synchronously, so backStackEntryCount drops on every
     * pass and the loop ends at zero.
     */
    fun removeAllFragments() {
        while (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * A null fragment throws a NullPointerException at the !! below. The removal is not added to
     * the back stack.
     */
    fun removeFragment(fragment: Fragment?, goBack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.remove(fragment!!)
        transaction.commit()

        if (goBack) {
            // commit only schedules the removal, so btnBackOnClicked runs before the fragment is
            // actually gone.
            btnBackOnClicked(null)
        }
    }

    // METHOD FOR REPLACING FRAGMENT, WITH OPTION OF ADDING TO BACKSTACK OR NOT
    fun replaceFragment(
        fragment: Fragment?, containerId: Int, addToBackStack: Boolean,
        backStackName: String?,
        animated: Boolean
    ) {

        // Slide animations are set only when the flag is true and the back stack already holds an
        // entry. The first fragment therefore appears without a slide.
        val transaction = supportFragmentManager.beginTransaction()

        if (animated && supportFragmentManager.backStackEntryCount > 0) {
            transaction.setCustomAnimations(
                R.anim.slide_fragment_enter, R.anim.slide_fragment_exit,
                R.anim.slide_fragment_popenter, R.anim.slide_fragment_popexit
            )
        }

        // A null fragment throws here. backStackName may be null, which adds an unnamed entry that
        // customPopBackStack(null, …) can pop.
        transaction.replace(containerId, fragment!!)
        if (addToBackStack) {
            transaction.addToBackStack(backStackName)
        }
        transaction.commit()
    }

    /**
     * This works like replaceFragment, but the caller supplies the four animation ids. They are
     * applied whenever the back stack is non-empty, with no flag.
     */
    open fun replaceFragmentWithCustomAnimations(
        fragment: Fragment?,
        containerId: Int,
        addToBackStack: Boolean,
        backStackName: String?,
        enterAnimId: Int,
        exitAnimId: Int,
        popEnterAnimId: Int,
        popExitAnimId: Int
    ) {
        val transaction = supportFragmentManager.beginTransaction()

        if (supportFragmentManager.backStackEntryCount > 0) {
            transaction.setCustomAnimations(
                enterAnimId, exitAnimId,
                popEnterAnimId, popExitAnimId
            )
        }

        transaction.replace(containerId, fragment!!)
        if (addToBackStack) {
            transaction.addToBackStack(backStackName)
        }
        transaction.commit()
    }

    /**
     * The theme is stored even when it is null or matches no branch below; in that case the
     * toolbar keeps its previous look.
     */
    private var currentTheme: Enums.BannerUITheme? = null

    /**
     * Colored pairs its own background with light title styles. Normal and Neutral each use their
     * own background color but share the dark title styles.
     */
    fun setBannerTheme(theme: Enums.BannerUITheme?) {
        currentTheme = theme
        val bind = binding
        when (theme) {
            Enums.BannerUITheme.Colored -> {
                bind.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_colored
                    )
                )
                bind.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light_Expanded)
                bind.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light)
            }

            Enums.BannerUITheme.Normal -> {
                bind.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_normal
                    )
                )
                bind.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
                bind.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }

            Enums.BannerUITheme.Neutral -> {
                bind.collapsingToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.background_neutral
                    )
                )
                bind.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded)
                bind.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }

            else -> {}
        }
    }

    /**
     * Showing the bar sets the button text and, when isSingleLbl is true, hides the text row.
     * Hiding the bar also zeroes the content view padding, and showing it again does not restore
     * that padding.
     */
    fun setBottomViewEnabled(visible: Boolean, isSingleLbl: Boolean, message: String?) {
        val bind = binding
        if (visible) {
            bind.layoutBottomView.visibility = View.VISIBLE
            bind.btnBottomView.text = message

            if (isSingleLbl) {
                bind.layoutBottomViewText.visibility = View.GONE
            } else {
                bind.layoutBottomViewText.visibility = View.VISIBLE
            }
        } else {
            bind.layoutBottomView.visibility = View.GONE
            bind.contentView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * An empty or null text hides the label but leaves its old text in place. setBottomViewTextTwo
     * follows the same rule.
     */
    fun setBottomViewTextOne(text: String?) {
        val bind = binding
        if (!StringFormatUtil.isEmptyString(text)) {
            bind.lblBottomViewOne.visibility = View.VISIBLE
            bind.lblBottomViewOne.text = text
        } else {
            bind.lblBottomViewOne.visibility = View.GONE
        }
    }

    fun setBottomViewTextTwo(text: String?) {
        val bind = binding
        if (!StringFormatUtil.isEmptyString(text)) {
            bind.lblBottomViewTwo.visibility = View.VISIBLE
            bind.lblBottomViewTwo.text = text
        } else {
            bind.lblBottomViewTwo.visibility = View.GONE
        }
    }

    /**
     * The visibility is always applied. Text and icon change only when it is VISIBLE: empty text
     * keeps the previous text, and icon id 0 keeps the previous icon.
     */
    fun setBtnSingleBottomRight(visibility: Int, text: String?, iconDrawableResID: Int) {
        val bind = binding
        bind.btnSingleBottom.visibility = visibility

        if (visibility == View.VISIBLE) {
            if (!StringFormatUtil.isEmptyString(text)) {
                bind.btnSingleBottom.text = text
            }

            // The icon is set as the left compound drawable at its intrinsic size; top, right and
            // bottom are cleared.
            if (iconDrawableResID != 0) {
                bind.btnSingleBottom.setCompoundDrawablesWithIntrinsicBounds(
                    iconDrawableResID,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * The app bar animates to the expanded or collapsed state, which triggers onOffsetChanged and
     * the alpha updates below.
     */
    fun setExpanded(expanded: Boolean) {
        binding.appbar.setExpanded(expanded, true)
    }

    /**
     * The logo container is always made visible. defaultImageResID is shown while loading, on
     * failure and for a null URL, and the loaded image is centre-cropped and then cut to a circle.
     */
    fun setHeaderLogoUrl(imageUrl: String?, defaultImageResID: Int) {
        val bind = binding
        bind.layoutHeaderOutletLogo.visibility = View.VISIBLE
        Glide.with(this)
            .load(imageUrl).placeholder(defaultImageResID) // can also be a drawable
            .error(defaultImageResID) // will be displayed if the image cannot be loaded
            .fallback(defaultImageResID) // can also be a drawable
            .centerCrop() // center crop the image
            .apply(RequestOptions.circleCropTransform()) // to make image circle
            .into(bind.imgHeaderOutletLogo)
    }

    /**
     * This converts dp to px with rounding. For example, 200 dp at density 2.75 gives 200 × 2.75 +
     * 0.5 = 550.5, which truncates to 550 px.
     */
    fun setImageHeight(heightDp: Int) {
        val scale = resources.displayMetrics.density
        val heightPx = (heightDp * scale + 0.5f).toInt()
        val bind = binding
        val params = bind.imgHeader.layoutParams
        params.height = heightPx
        bind.imgHeader.layoutParams = params
        bind.imgHeader.requestLayout()
    }

    /**
     * These values are only stored. updateToolbarOnOffset applies them, so the header image
     * changes on the next app bar offset change.
     */
    private var imageUrl: String? = null
    private var defaultImageId = 0
    fun setImageUrl(imageUrl: String?, defaultImageResID: Int) {
        this.imageUrl = imageUrl
        defaultImageId = defaultImageResID
    }

    /**
     * When true, the offset handler always draws the expanded look; nothing in this class changes
     * it from false.
     */
    private var isLessContent = false
    private var isTabLayoutAlwaysVisible = false

    /**
     * setTabLayout sets this flag, and the offset handler fades tabs only when it is true.
     */
    private var isTabLayoutEnabled = false
    /**
     * This shows the outlet block and hides the status label when the status is empty. The logo
     * loads with the same placeholder and circle crop as setHeaderLogoUrl.
     */
    fun setMerchantDetails(
        outletName: String?,
        operationStatus: String?,
        logoUrl: String?,
        defaultImageResID: Int
    ) {

        val bind = binding
        bind.layoutOutlet.visibility = View.VISIBLE
        bind.lblOutletName.text = outletName
        if (!StringFormatUtil.isEmptyString(operationStatus)) {
            bind.lblOutletOperationStatus.visibility = View.VISIBLE
            bind.lblOutletOperationStatus.text = operationStatus
        } else {
            bind.lblOutletOperationStatus.visibility = View.GONE
        }

        Glide.with(this)
            .load(logoUrl).placeholder(defaultImageResID) // can also be a drawable
            .error(defaultImageResID) // will be displayed if the image cannot be loaded
            .fallback(defaultImageResID) // can also be a drawable
            .centerCrop() // center crop the image
            .apply(RequestOptions.circleCropTransform()) // to make image circle
            .into(bind.imgOutletLogo)
    }

    /**
     * Besides the visibility, showing the button picks its icon from navItemType: WhiteBg for a
     * light background, ColorBg for a dark one and Transparent over the header image.
     */
    open fun setNavBackButtonHidden(hidden: Boolean, navItemType: Enums.NavItemType) {
        isNavBackButtonHidden = hidden
        val bind = binding

        // Showing the back button hides cancel, and hiding it shows cancel only if cancel is not
        // hidden, so at most one of them is visible from this call.
        bind.navBtnBack.visibility = if (hidden) View.GONE else View.VISIBLE
        bind.navBtnCancel.visibility = if (hidden && !isNavCloseButtonHidden) View.VISIBLE else View.GONE
        if (!hidden) {
            when (navItemType) {
                Enums.NavItemType.WhiteBg -> bind.navBtnBack.setImageResource(R.drawable.custom_btn_nav_back_light_bg)
                Enums.NavItemType.ColorBg -> bind.navBtnBack.setImageResource(R.drawable.custom_btn_nav_back_dark_bg)
                Enums.NavItemType.Transparent -> bind.navBtnBack.setImageResource(R.drawable.icn_back_imgoverlay)
                else -> {}
            }
        }
    }

    fun setNavCancelButtonHidden(hidden: Boolean, isRewardsScreen: Boolean) {
        isNavCloseButtonHidden = hidden
        val bind = binding
        bind.navBtnCancel.visibility = if (hidden) View.GONE else View.VISIBLE
        // This mirrors setNavBackButtonHidden. Showing cancel hides back, and hiding cancel shows
        // back only while the back flag is false.
        bind.navBtnBack.visibility = if (hidden && !isNavBackButtonHidden) View.VISIBLE else View.GONE
        if (!hidden) {
            if (isRewardsScreen) {
                bind.navBtnCancel.setImageResource(R.drawable.icn_rewards_close)
            } else {
                bind.navBtnCancel.setImageResource(R.drawable.icn_navi_close)
            }
        }
    }

    /**
     * setupViews hides the menu button; it appears only when a subclass calls this with false.
     */
    fun setNavMenuButtonHidden(hidden: Boolean) {
        val bind = binding
        bind.navBtnMenu.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * setupViews already registers this listener, so false is the usual call, for example to
     * select a tab without the callbacks firing.
     */
    open fun setOnTabSelectedListener(enabled: Boolean) {
        val bind = binding
        if (enabled) {
            bind.tabLayout.addOnTabSelectedListener(this)
        } else {
            bind.tabLayout.removeOnTabSelectedListener(this)
        }
    }

    open fun setSelectedTabLayout(index: Int) {
        val bind = binding

        if (index == -1 && bind.tabLayout.tabCount > 0) {
            // -1 selects the last tab. With no tabs it falls through and is ignored.
            setSelectedTabLayout(bind.tabLayout.tabCount - 1)
        } else {
            // getTabAt returns null for any other out-of-range index, so such an index selects
            // nothing.
            val tab: TabLayout.Tab? = bind.tabLayout.getTabAt(index)
            tab?.select()
        }
    }

    /**
     * Tabs are appended, so a second call adds its titles after the existing tabs. Calling this
     * also makes the offset handler fade the tab bar.
     */
    fun setTabLayout(tabTitle: List<String>) {
        isTabLayoutEnabled = true
        val bind = binding
        bind.layoutTabBar.visibility = View.VISIBLE
        for (i in tabTitle.indices) {
            bind.tabLayout.addTab(
                bind.tabLayout.newTab().setText(
                    tabTitle[i]
                )
            )

        }
    }

    /**
     * The text goes to the custom toolbar label, whose alpha the offset handler drives, instead of
     * the activity title.
     */
    override fun setTitle(title: CharSequence) {
        val bind = binding
        bind.lblToolbarTitle.text = title
    }

    /**
     * The argument is a color resource id, resolved here, not a color value. It does nothing
     * before onCreate.
     */
    fun setViewBackgroundColor(colorResID: Int) {
        parentNestedScrollView?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                colorResID
            )
        )
    }

    fun smoothScrollTo(x: Int, y: Int) {
        parentNestedScrollView?.smoothScrollTo(x, y)
    }

    /**
     * Back wins when its flag is false and it is actually visible. Otherwise cancel is chosen if
     * its flag is false, and only with both hidden does default back handling run.
     */
    public override fun ssOnBackPressed() {
        if (!isNavBackButtonHidden && binding.navBtnBack.visibility == View.VISIBLE) {
            btnBackOnClicked(null)
        } else if (!isNavCloseButtonHidden) {
            btnCancelOnClicked(null)
        } else {
            super.ssOnBackPressed()
        }
    }

    /**
     * The scroll container is bound once; from then on every content, scroll and background call
     * targets it.
     */
    private fun bindScrollContent() {
        parentNestedScrollView = binding.contentView
    }

    private fun setupViews() {
        val bind = binding
        bind.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        bind.tabLayout.addOnTabSelectedListener(this)
        bind.appbar.addOnOffsetChangedListener(this)
        // The listener returns true, so touches that reach layoutMain are consumed after the
        // keyboard is dismissed and focus is cleared.
        bind.layoutMain.setOnTouchListener { view, motionEvent ->
            dismissKeyboardOnTouch(
                view,
                motionEvent
            )
        }
        setNavMenuButtonHidden(true)
    }

    private fun dismissKeyboardOnTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        UIUtil.dismissKeyboard(this)
        parentNestedScrollView?.clearFocus()
        return true
    }

    /**
     * The property is public for reading and set only by bindScrollContent; it is null before
     * onCreate.
     */
    var parentNestedScrollView: NestedScrollView? = null
        private set

    /**
     * Each offset picks one of three states: fully collapsed, fully expanded, or between them with
     * alphas scaled by how far the bar has scrolled. isLessContent forces the expanded state.
     */
    private fun updateToolbarOnOffset(
        bind: ActivityCustomFlexiImageUiAppBaseBinding,
        offset: Int,
        appBarLayout: AppBarLayout
    ) {
        // The default image is set as background and the URL is reloaded through Glide on every
        // offset change, so an empty URL leaves only the default showing.
        bind.imgHeader.setBackgroundResource(defaultImageId)
        if (!StringFormatUtil.isEmptyString(imageUrl)) {

            Glide.with(SSPoshApp.getCurrentActiveContext())
                .load(imageUrl) // can also be a drawable
                .into(bind.imgHeader)
        }

        if (!isLessContent) {
            // This is the fully collapsed case. A zero scroll range with offset 0 also matches
            // here, which keeps that case out of the division below.
            if (abs(offset) == appBarLayout.totalScrollRange) {
                bind.layoutHeaderOutletLogo.alpha = 0f
                // Resource id 0 clears the loaded header image; the background set above stays.
                bind.imgHeader.setImageResource(0)
                bind.layoutOutlet.alpha = 0f
                bind.lblToolbarTitle.alpha = 1f

                // The visibility checks re-apply icons only for buttons already shown. Because
                // showing back hides cancel, the cancel check after it fires only when back was
                // not visible.
                if (bind.navBtnBack.visibility == View.VISIBLE) {
                    setNavBackButtonHidden(false, Enums.NavItemType.WhiteBg)
                }

                if (bind.navBtnCancel.visibility == View.VISIBLE) {
                    setNavCancelButtonHidden(false, false)
                }

                if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                    bind.tabLayout.alpha = 1f
                    bind.tabLayout.visibility = View.VISIBLE
                }
            } else if (offset == 0) {
                bind.layoutHeaderOutletLogo.alpha = 1f
                bind.imgHeader.alpha = 1f
                bind.layoutOutlet.alpha = 1f
                bind.lblToolbarTitle.alpha = 0f


                if (bind.navBtnBack.visibility == View.VISIBLE) {
                    setNavBackButtonHidden(false, Enums.NavItemType.Transparent)
                }

                if (bind.navBtnCancel.visibility == View.VISIBLE) {
                    setNavCancelButtonHidden(false, true)
                }

                if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                    bind.tabLayout.alpha = 0f
                    bind.tabLayout.visibility = View.GONE
                }
            } else {
                // This is the fraction of the banner still visible. With a range of 400 and an
                // offset of −300 it is (400 − 300) / 400 = 0.25.
                val offsetAlpha =
                    (appBarLayout.totalScrollRange - abs(offset)) / appBarLayout.totalScrollRange.toFloat()

                bind.layoutHeaderOutletLogo.alpha = offsetAlpha
                bind.imgHeader.alpha = offsetAlpha
                bind.layoutOutlet.alpha = offsetAlpha

                // At or below 0.5 the title fades in. With 0.25 its alpha is (1 − 0.25) − 0.4 =
                // 0.35, and it stays under 0.6 until the fully collapsed branch sets 1.
                if (offsetAlpha <= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) { // show title on toolbar

                    bind.lblToolbarTitle.alpha = (1 - offsetAlpha) - 0.4f
                    if (bind.navBtnBack.visibility == View.VISIBLE) {
                        setNavBackButtonHidden(false, Enums.NavItemType.WhiteBg)
                    }

                    if (bind.navBtnCancel.visibility == View.VISIBLE) {
                        setNavCancelButtonHidden(false, false)
                    }

                    if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                        bind.tabLayout.alpha = (1 - offsetAlpha) - 0.4f
                        bind.tabLayout.visibility = View.VISIBLE
                    }
                } else { // hide title while the banner is mostly visible

                    // Here, with more than half the banner visible, back keeps the Transparent
                    // icon but cancel takes the non-rewards icon, unlike the fully expanded
                    // branch.
                    if (bind.navBtnBack.visibility == View.VISIBLE) {
                        setNavBackButtonHidden(false, Enums.NavItemType.Transparent)
                    }

                    if (bind.navBtnCancel.visibility == View.VISIBLE) {
                        setNavCancelButtonHidden(false, false)
                    }

                    bind.lblToolbarTitle.alpha = 0f

                    if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                        bind.tabLayout.alpha = 0f
                        bind.tabLayout.visibility = View.GONE
                    }
                }
            }
        } else {
            // This forced expanded state matches the offset-0 branch whatever the real offset is.
            bind.layoutHeaderOutletLogo.alpha = 1f
            bind.imgHeader.alpha = 1f
            bind.layoutOutlet.alpha = 1f
            bind.lblToolbarTitle.alpha = 0f


            if (bind.navBtnBack.visibility == View.VISIBLE) {
                setNavBackButtonHidden(false, Enums.NavItemType.Transparent)
            }

            if (bind.navBtnCancel.visibility == View.VISIBLE) {
                setNavCancelButtonHidden(false, true)
            }

            if (isTabLayoutEnabled && !isTabLayoutAlwaysVisible) {
                bind.tabLayout.alpha = 0f
                bind.tabLayout.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The fade duration is in milliseconds and is used for both the fade-in and the fade-out
         * in setContentViewWithAnimation.
         */
        private const val FADE_DURATION = 400

        private const val PERCENTAGE_VISIBLE = 1.0f
        private const val PERCENTAGE_INVISIBLE = 0
        /**
         * This is the visible-fraction threshold at or below which the title and tabs fade in.
         * offsetAlpha is compared against it.
         */
        private const val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.5f
    }
}
