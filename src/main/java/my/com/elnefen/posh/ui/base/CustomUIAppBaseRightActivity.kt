/*
 * Hosts a subclass's screen inside a shared layout with a custom toolbar, navigation buttons, a
 * send-request panel and a content area. onCreate picks the enter transition from isMenuSettings
 * and isHomePage, inflates the binding, then setupViews caches the views and hides every
 * navigation button. Subclasses then add content through setChildView, setContentViewWithAnimation
 * or the fragment helpers, and call the toolbar and button setters. The back and cancel visibility
 * flags decide what ssOnBackPressed does. currentAttachedView and viewToBeRemove carry state
 * between calls to setContentViewWithAnimation so that each new view cross-fades with the one it
 * replaces.
 */
package my.com.elnefen.posh.ui.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityCustomUiAppBaseRightBinding

/**
 * Subclasses that want isHomePage or isMenuSettings to take effect must set them before this
 * class's onCreate runs, because the transition choice reads them there.
 */
open class CustomUIAppBaseRightActivity : AppBaseActivity()
{
    // using View Binding
    private var vb: ActivityCustomUiAppBaseRightBinding? = null

    var isHomePage = false
    var isMenuSettings = false

    var layoutMainCustomAppBase: ViewGroup? = null
    private var layoutContainer: ViewGroup? = null
    private var customContentView: ViewGroup? = null

    private var toolBarTitle: TextView? = null
    private var toolBar: Toolbar? = null
    private var actionBar: ActionBar? = null
    private var btnBack: ImageButton? = null
    private var btnCancel: ImageButton? = null
    private var btnLeftOther: ImageButton? = null
    private var debugInfo: TextView? = null

    // For animation
    private var currentAttachedView: View? = null
    private var viewToBeRemove: View? = null
    /**
     * Fade-in and fade-out length in milliseconds, used for both halves of a cross-fade.
     */
    private val FADE_DURATION = 400

    /**
     * Starts true, and setupViews hides the button again, so a back press falls through to the
     * default handling until a subclass shows the back button.
     */
    var isNavBackButtonHidden = true

    var isNavCloseButtonHidden = true

    /**
     * Read once when the activity is constructed, and compared with HONEYCOMB_MR1 to decide
     * whether view fades may run.
     */
    var currentapiVersion: Int = Build.VERSION.SDK_INT

    // This can be overridden by sub-class
    open fun returnSendRequestLayout(): View?
    {
        // By default the send-request layout is the general child container, the same view
        // setChildView adds to.
        return vb?.layoutContainer
    }

    open fun sendRequestBtnOnClick(@Suppress("UNUSED_PARAMETER") v: View?)
    {
    }

    open fun btnBackOnClicked(@Suppress("UNUSED_PARAMETER") v: View?)
    {
    }

    open fun btnCancelOnClicked(@Suppress("UNUSED_PARAMETER") v: View?)
    {
    }

    open fun setP2PSendRequestHidden(isHidden: Boolean)
    {
        // Only GONE and VISIBLE are used, so hiding also frees the panel's space in the layout.
        // Does nothing before onCreate has inflated the binding or when the layout has no such
        // panel.
        vb?.let {
            it.p2pSendRequestLayout?.let { its ->
                if (isHidden)
                {
                    its.visibility = View.GONE
                }
                else
                {
                    its.visibility = View.VISIBLE
                }
            }
        }
    }

    open fun setP2PSendRequestBtnEnabled(enabled: Boolean)
    {
        vb?.let {
            it.btnSendRequest?.let { its ->

                its.isEnabled = enabled
            }
        }
    }

    open fun isP2PSendRequestHidden(): Boolean?
    {
        // True only when the panel exists and is GONE; an INVISIBLE panel, a missing panel or a
        // missing binding all give false.
        vb?.let {
            return it.p2pSendRequestLayout?.visibility == View.GONE
        }
        return false
    }

    open fun setChildView(view: View?)
    {
        // Appends the view to layoutContainer. Calling it twice with the same view makes addView
        // throw, because the view already has a parent.
        vb?.let {
            it.layoutContainer?.addView(view)
        }
    }

    /**
     * Works on the same layoutContainer used by setChildView, so hiding the tutorial also hides
     * any child views added there.
     */
    fun setLayoutTutorialVisibility(tutorialOff: Boolean)
    {
        if (!tutorialOff)
        {
            layoutContainer?.let {
                it.visibility = View.VISIBLE
            }
        }
        else
        {
            layoutContainer?.let {
                it.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Settings menu screens slide in, home pages fade, and every other screen uses the slide
        // from playOnCreateAnimation. Nothing is set when isAnimated is false.
        if (isAnimated)
        {
            if (isMenuSettings)
            {
                // Transition for pop up menu (via Settings)
                setStartActivityTransition(R.anim.slide_menu_settings_in, R.anim.slide_menu_settings_stay)
            }
            else
            {
                if (isHomePage)
                {
                    setStartActivityTransition(R.anim.fade_in_anim, R.anim.fade_out_anim)
                }
                else
                {
                    playOnCreateAnimation()
                }
            }
        }

        // Put after setStartActivityTransition()
        vb = ActivityCustomUiAppBaseRightBinding.inflate(layoutInflater)
        // The base class's setContentView is called directly so that the shared layout becomes the
        // window content, and subclass layouts are then placed inside it.
        super.setContentView(vb!!.root)

        // Must follow the inflation above, since setupViews reads every view from the binding.
        setupViews()
    }

    override fun finish()
    {
        super.finish()

        // The exit transition is chosen after super.finish(); settings menu screens slide out and
        // all others use playFinishAnimation.
        if (isAnimated)
        {
            if (isMenuSettings)
            {
                // Transition for pop up menu (via Settings)
                setFinishActivityTransition(R.anim.slide_menu_settings_stay, R.anim.slide_menu_settings_out)
            }
            else
            {
                playFinishAnimation()
            }
        }
    }

    override fun onNewIntent(intent: Intent?)
    {
        // The finish transition is set before the new intent is handed on.
        playFinishAnimation()
        super.onNewIntent(intent)
    }

    override fun ssOnBackPressed()
    {
        // Back takes priority over cancel: when both buttons are shown, a system back press
        // behaves as a back-button tap.
        if (!isNavBackButtonHidden)
        {
            btnBackOnClicked(null)
        }
        else if (!isNavCloseButtonHidden)
        {
            btnCancelOnClicked(null)
        }
        else
        {
            super.ssOnBackPressed()
        }
    }

    // --------------------------------------------------------------------------------------------
    // Utilities
    // --------------------------------------------------------------------------------------------

    fun setContentViewWithAnimation(layoutResID: Int, withAnimation: Boolean)
    {
        // Re-reads baseContentView and makes it visible before inflating the layout and handing it
        // to the View overload below.
        customContentView = vb?.baseContentView
        customContentView?.let {
            it.visibility = View.VISIBLE
        }

        setContentViewWithAnimation(
            (baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layoutResID, null), withAnimation)
    }

    fun setActionBarFixedWithScrollableContent(scrollFixed: Boolean, contentScrollable: Boolean)
    {
        supportActionBar!!.setDisplayShowTitleEnabled(true)

        // The casts assume the toolbar sits in an AppBarLayout and the content view in a
        // CoordinatorLayout. Scroll flags 0 pin the toolbar, while SCROLL with ENTER_ALWAYS lets
        // it scroll off and return on any upward scroll.
        var params: AppBarLayout.LayoutParams = this.toolBar!!.layoutParams as AppBarLayout.LayoutParams
        if (scrollFixed)
            params.scrollFlags = 0
        else
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS

        // ScrollingViewBehavior places the content below the app bar and links its scrolling to
        // it; a null behavior leaves the content unlinked.
        var contentParams: CoordinatorLayout.LayoutParams = this.customContentView!!.layoutParams as CoordinatorLayout.LayoutParams
        if (contentScrollable)
            contentParams.behavior = AppBarLayout.ScrollingViewBehavior()
        else
            contentParams.behavior = null

        // Layout param changes are applied only on the next layout pass, so one is requested here.
        this.customContentView!!.requestLayout()
    }

    fun setActionBarTransparentWithButtons(showTitle: Boolean)
    {
        this.toolBarTitle?.let {
            if (showTitle)
            {
                it.visibility = View.VISIBLE
            }
            else
            {
                it.visibility = View.GONE
            }
        }

        // Same effect as setActionBarFixedWithScrollableContent(true, false): the toolbar is
        // pinned and the content is unlinked from the app bar.
        var params: AppBarLayout.LayoutParams = this.toolBar?.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0

        var contentParams: CoordinatorLayout.LayoutParams = this.customContentView?.layoutParams as CoordinatorLayout.LayoutParams
        contentParams.behavior = null
        this.customContentView?.requestLayout()
    }

    fun setViewBackgroundColor(colorResId: Int)
    {
        customContentView?.let {
            it.setBackgroundColor(ContextCompat.getColor(this, colorResId))
        }
    }

    /**
     * The flag is stored before the button is updated, so ssOnBackPressed follows this call even
     * when the button view is absent. The icon is changed only when the button is shown.
     */
    fun setNavBackButtonHidden(isHidden: Boolean, isShowAminatedIcon: Boolean)
    {
        this.isNavBackButtonHidden = isHidden
        this.btnBack?.let {
            if (isHidden)
            {
                it.visibility = View.GONE
            }
            else
            {
                it.visibility = View.VISIBLE
            }
        }

        if (!isHidden)
        {
            if (isShowAminatedIcon)
            {
                this.btnBack?.setImageResource(R.drawable.icn_navi_back_adaptable)
            }
            else
            {
                this.btnBack?.setImageResource(R.drawable.icn_navi_back)
            }
        }
    }

    fun setNavCancelButtonHidden(isHidden: Boolean, isShowAminatedIcon: Boolean)
    {
        // Same pattern as the back button, but it drives the cancel branch of ssOnBackPressed.
        this.isNavCloseButtonHidden = isHidden
        this.btnCancel?.let {
            if (isHidden)
            {
                it.visibility = View.GONE
            }
            else
            {
                it.visibility = View.VISIBLE
            }
        }

        if (!isHidden)
        {
            if (isShowAminatedIcon)
            {
                this.btnCancel?.setImageResource(R.drawable.icn_navi_close_adaptable)
            }
            else
            {
                this.btnCancel?.setImageResource(R.drawable.icn_navi_close)
            }
        }
    }

    /**
     * The tag is set even when the button is hidden. A resId of 0, as passed by setupViews, keeps
     * the current image.
     */
    fun setNavLeftOtherButtonHidden(isHide: Boolean, @DrawableRes resId: Int, tag: Int)
    {
        btnLeftOther?.tag = tag

        btnLeftOther?.let {
            if (isHide)
            {
                it.visibility = View.GONE
            }
            else
            {
                it.visibility = View.VISIBLE
            }
        }

        if (!isHide && resId != 0)
        {
            btnLeftOther?.setImageResource(resId)
        }
    }

    fun showNavLeftMenuItemByType(menuItemType: Int, shouldIntegrateWithSection3: Boolean)
    {
        // menuItemType is used as an ordinal, so a value outside the enum's range throws. For
        // example, the ordinal of Back shows the back button and passes
        // shouldIntegrateWithSection3 as the animated-icon choice.
        when (Enums.LeftMenuItemType.values()[menuItemType])
        {
            Enums.LeftMenuItemType.Back ->
                setNavBackButtonHidden(false, shouldIntegrateWithSection3)

            Enums.LeftMenuItemType.Cancel ->
                setNavCancelButtonHidden(false, shouldIntegrateWithSection3)

            else ->
            {
                // Do nothing.
            }
        }
    }

    fun setBannerTheme(type: Enums.BannerUITheme?)
    {
        when (type)
        {
            // Normal and Neutral use the dark title style, Colored uses the light one. A null type
            // changes nothing.
            Enums.BannerUITheme.Normal ->
            {
                this.toolBar?.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.background_normal))

                // Each theme sets the appearance on the custom title view.
                this.toolBarTitle?.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }

            Enums.BannerUITheme.Colored ->
            {
                this.toolBar?.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.background_colored))

                this.toolBarTitle?.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light)
            }

            Enums.BannerUITheme.Neutral ->
            {
                this.toolBar?.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.background_neutral))

                this.toolBarTitle?.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark)
            }

            else ->
            {
                // Do nothing...
            }
        }
    }

    fun setTitleTextAppearance(textAppearanceId: Int)
    {
        // Unlike the other setters, this throws when the title view has not been set up yet.
        this.toolBarTitle!!.setTextAppearance(textAppearanceId)
    }

    fun setActionBarHidden(isHidden: Boolean)
    {
        if (isHidden)
        {
            this.actionBar?.hide()
        }
        else
        {
            this.actionBar?.show()
        }
    }

    override fun setTitle(title: CharSequence)
    {
        super.setTitle(title)
        toolBarTitle?.text = title
    }

    /**
     * The size goes through TextView.setTextSize(float), so it is read as sp.
     */
    fun setTitle(title: CharSequence?, titleSize: Int)
    {
        super.setTitle(title)
        toolBarTitle?.text = title
        toolBarTitle?.textSize = titleSize.toFloat()
    }

    fun playFinishAnimation()
    {
        setFinishActivityTransition(R.anim.slide_activity_left_in, R.anim.slide_activity_right_out)
    }

    fun playOnCreateAnimation()
    {
        setStartActivityTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right)
    }

    open fun removeAllFragments()
    {
        // Each popBackStackImmediate runs at once, so the count drops on every pass and the loop
        // ends when the stack is empty.
        val fm = this.supportFragmentManager

        while (fm.backStackEntryCount > 0)
        {
            fm.popBackStackImmediate()
        }
    }

    fun removeFragment(fragmentToBeRemoved: Fragment?, isTriggerBack: Boolean)
    {
        val fm = this.supportFragmentManager
        // The transaction is committed even when no fragment is given, and the back handler runs
        // right after commit, which is asynchronous, so the removal may not have happened yet when
        // it runs.
        val ft = fm.beginTransaction()

        if (fragmentToBeRemoved != null)
        {
            ft.remove(fragmentToBeRemoved)
        }
        ft.commit()

        if (isTriggerBack)
        {
            btnBackOnClicked(null)
        }
    }

    fun customPopBackStack(fragmentName: String?, inclusive: Boolean)
    {
        // A null name pops only the top entry. With a name, flag 0 pops the entries above the
        // named one, while POP_BACK_STACK_INCLUSIVE also pops the named entry.
        if (null == fragmentName)
        {
            supportFragmentManager.popBackStack()
        }
        else
        {
            supportFragmentManager.popBackStack(fragmentName, if (inclusive) FragmentManager.POP_BACK_STACK_INCLUSIVE else 0)
        }
    }

    open fun replaceFragment(fragmentToBeReplace: Fragment?,
                             contentResourceId: Int,
                             isAddToBackStack: Boolean,
                             backStackName: String?,
                             shouldHaveAnimation: Boolean)
    {
        val fm = this.supportFragmentManager
        val ft = fm.beginTransaction()

        // Animations are used only when the back stack already holds an entry, so the first
        // fragment appears without a slide.
        if (shouldHaveAnimation && supportFragmentManager.backStackEntryCount > 0)
            ft.setCustomAnimations(R.anim.slide_fragment_enter, R.anim.slide_fragment_exit, R.anim.slide_fragment_popenter,
                R.anim.slide_fragment_popexit)

        if (fragmentToBeReplace != null)
            ft.replace(contentResourceId, fragmentToBeReplace)

        // A null backStackName still adds an unnamed entry, which customPopBackStack(null, …) can
        // pop.
        if (isAddToBackStack)
            ft.addToBackStack(backStackName)

        ft.commit()
    }

    fun replaceFragmentWithCustomAnimations(fragmentToBeReplace: Fragment?,
                                            contentResourceId: Int,
                                            isAddToBackStack: Boolean,
                                            backStackName: String?,
                                            enterAnimation: Int,
                                            exitAnimation: Int,
                                            shouldEnterAnimation: Int,
                                            shouldExitAnimation: Int)
    {
        val fm = this.supportFragmentManager
        val ft = fm.beginTransaction()

        // As in replaceFragment, the given animations are skipped while the back stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0)
            ft.setCustomAnimations(enterAnimation, exitAnimation, shouldEnterAnimation, shouldExitAnimation)

        if (fragmentToBeReplace != null)
            ft.replace(contentResourceId, fragmentToBeReplace)

        if (isAddToBackStack)
            ft.addToBackStack(backStackName)

        ft.commit()
    }

    fun setContentViewWithAnimation(newView: View, withAnimation: Boolean)
    {
        // The fade uses ViewPropertyAnimator, which needs API 12 (HONEYCOMB_MR1) or later. Below
        // that, or without animation, the view is added at full opacity and the old view is
        // removed at once.
        // just in case sub-activity re-create the same view, with or without animation: detach it first!
        if (currentAttachedView === newView)
        {
            // A view cannot be added while it still has a parent, so a repeated view is detached
            // first. currentAttachedView is cleared so that the view is then treated as a first
            // view and nothing is faded out.
            customContentView?.removeView(currentAttachedView)
            currentAttachedView = null
        }

        // Example: with view A showing, a call with B and animation adds B at alpha 0 and fades it
        // in over 400 ms while A fades out and is removed when its fade ends.
        if (withAnimation && currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            // Make it Alpha 0.0f for the fade-in animation below.
            newView.alpha = 0.0f

            customContentView?.addView(newView)

            // normal case!!
            newView.animate().alpha(1.0f).setDuration(FADE_DURATION.toLong()).setListener(null)
        }
        else
        {
            customContentView?.addView(newView)
        }// api < HONEYCOMB_MR1 case OR withAnimation == false

        // When a view was already attached, the new view becomes current and the old one is
        // removed, after its fade-out when animating or at once otherwise. Each fade-out end
        // callback removes the view that it faded out.
        if (currentAttachedView != null)
        {
            // viewToBeRemove is a shared field that a later call can overwrite, so the listener
            // keeps its own copy of the view it faded out.
            viewToBeRemove = currentAttachedView
            currentAttachedView = newView

            if (withAnimation && currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1)
            {
                viewToBeRemove?.animate()
                    ?.alpha(0.0f)
                    ?.setDuration(FADE_DURATION.toLong())
                    ?.setListener(object : AnimatorListenerAdapter()
                    {
                        // Captured when the listener is built. If another call replaces
                        // viewToBeRemove before this fade ends, this listener still removes only
                        // its own view.
                        private val outgoingView = viewToBeRemove

                        override fun onAnimationEnd(animation: Animator)
                        {
                            customContentView?.removeView(outgoingView)
                        }
                    })
            }
            else
            {
                // Without animation the old view is removed at once, so only the new view stays
                // attached.
                customContentView?.removeView(viewToBeRemove)
            }// api < HONEYCOMB_MR1 case OR withAnimation == false
        }
        else
        {
            currentAttachedView = newView
        }// normal use cases
    }

    private fun setupViews()
    {
        layoutMainCustomAppBase = vb?.layoutMainCustomAppBase
        layoutContainer = vb?.layoutContainer
        toolBar = vb?.toolbar
        toolBarTitle = vb?.toolbarTitle

        // A title set before the views existed, such as one from the manifest label, is copied
        // into the custom title view.
        title?.let { s ->
            toolBarTitle?.let {
                it.text = s
            }
        }

        setSupportActionBar(toolBar)
        // The default toolbar title is turned off so that only the custom title TextView shows
        // text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        actionBar = supportActionBar

        // customContentView is set here so that the setters and the View overload of
        // setContentViewWithAnimation work even when the layout-id overload is never called.
        customContentView = vb?.baseContentView

        btnBack = vb?.navBtnBack
        btnCancel = vb?.navBtnCancel

        // show app version
        if (SSPoshAppAPI.getConfiguration().SHOW_APP_VERSION_LABEL())
        {
            debugInfo = vb?.debugInfo
            var isDemo = ""
            // The label joins a fixed prefix, the server IP, the port after a colon when one is
            // set, and a "_demo" suffix in simulate mode.
            if (SSPoshAppAPI.getConfiguration().SIMULATE_MODE())
            {
                isDemo = "_demo"
            }
            debugInfo?.visibility = View.VISIBLE

            var infoText = ""
            // check whether port is empty
            var portText = SSPoshAppAPI.getConfiguration().SERVER_PORT()
            if (portText.isEmpty())
            {
                infoText = "kpjProd_v1.2.8_" + SSPoshAppAPI.getConfiguration().SERVER_IP() + isDemo
            }
            else
            {
                infoText = "kpjProd_v1.2.8_" + SSPoshAppAPI.getConfiguration().SERVER_IP() + ":" + SSPoshAppAPI.getConfiguration().SERVER_PORT() + isDemo
            }
            debugInfo?.text = infoText
        }

        // Resets all three navigation buttons to hidden, which also sets both visibility flags to
        // true, so back presses use the default handling until a subclass shows a button.
        setNavBackButtonHidden(true, false)
        setNavCancelButtonHidden(true, false)
        setNavLeftOtherButtonHidden(true, 0, 0)
    }
}
