/*
 * Base activity that wraps each screen in a shared layout with a toolbar, navigation buttons, a
 * status card and a content container. onCreate inflates the view binding, installs it through
 * super.setContentView and runs initViews, which caches the views and hides every navigation
 * control. Subclasses then place their own screen into the container with
 * setContentViewWithAnimation, turn toolbar controls on with the setNav… methods and override the
 * empty click hooks those controls call. setMenuSettings and setHomePage must be called before
 * this onCreate runs, and the view setters only after it, because they read views that initViews
 * assigns. Fragment helpers wrap the support FragmentManager, and ssOnBackPressed sends a back
 * press to the back or cancel hook while that button is shown.
 */
package my.com.elnefen.posh.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.databinding.ActivityCustomUiAppBaseBinding;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

public class CustomUIAppBaseActivity extends AppBaseActivity {
    /**
     * Duration in milliseconds of each fade; the incoming view fades in while the outgoing one
     * fades out.
     */
    private final int FADE_DURATION = 400;

    private ActivityCustomUiAppBaseBinding vb;

    private ViewGroup layoutMainCustomAppBase;
    private ViewGroup layoutTutorialContainer;

    private Toolbar toolBar;
    private ActionBar actionBar;
    /**
     * The view that setContentViewWithAnimation last placed in customContentView, or null before
     * the first call.
     */
    private View currentAttachedView = null;

    private TextView debugInfo;
    private TextView toolBarTitle;
    private TextView toolBarLeftTitle;

    private ViewGroup layoutToolBarLeftTitle;
    private ViewGroup customContentView;

    //User Option Menu Buttons
    private ImageButton btnNotification;
    private ImageButton btnBack;
    private ImageButton btnCancel;
    private ImageButton btnLeftOther;
    private ImageButton btnRightOther;
    private CustomFontTextView lblNavRight;

    private boolean isMenuSettings = false;
    private boolean isHomePage = false;

    /**
     * Read once when the activity object is built and compared against the API level that the fade
     * animations need.
     */
    int currentapiVersion = Build.VERSION.SDK_INT;

    /**
     * Public flags kept in sync by setNavBackButtonHidden and setNavCancelButtonHidden;
     * ssOnBackPressed reads them to choose where a back press goes.
     */
    public boolean isNavBackButtonHidden = true; //default to be hidden
    public boolean isNavCloseButtonHidden = true; //default but will be changed further down this class

    private void initViews(){
        layoutMainCustomAppBase = vb.layoutMainCustomAppBase;
        layoutTutorialContainer = vb.layoutTutorialContainer;

        toolBar = vb.toolbar;
        toolBarTitle = vb.toolbarTitle;

        // Copies whatever title the activity already has, such as its manifest label, into the
        // custom title view.
        if(this.getTitle() != null){
            toolBarTitle.setText(this.getTitle());
        }

        toolBarLeftTitle = vb.toolbarLeftTitle;
        layoutToolBarLeftTitle = vb.layoutToolbarLeftTitle;

        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null; the built-in title is turned off so only toolBarTitle shows text.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        actionBar = getSupportActionBar();
        customContentView = vb.baseContentView;

        btnBack = vb.navBtnBack;
        btnCancel = vb.navBtnCancel;
        btnLeftOther = vb.navBtnLeftOther;

        btnRightOther = vb.navBtnRightOther;
        lblNavRight = vb.lblNavRight;

        btnNotification = vb.navBtnNotification;

        // debugInfo is assigned only inside this branch, so it stays null whenever the version
        // label is switched off.
        if(SSPoshAppAPI.getConfiguration().SHOW_APP_VERSION_LABEL()){
            debugInfo = vb.debugInfo;

            String demoSuffix = "";

            if(SSPoshAppAPI.getConfiguration().SIMULATE_MODE()){
                demoSuffix = "_demo";
            }

            debugInfo.setVisibility(View.VISIBLE);
            String debugSansText;

            String appVersionCode = "1.2.8";

            if(SSPoshAppAPI.getConfiguration().SERVER_PORT().isEmpty()){
                debugSansText = "kpjProd_v"+appVersionCode+"_"+ SSPoshAppAPI.getConfiguration().SERVER_IP() + demoSuffix;
            } else {
                debugSansText = "kpjProd_v"+appVersionCode+"_"+ SSPoshAppAPI.getConfiguration().SERVER_IP() + ":" +SSPoshAppAPI.getConfiguration().SERVER_PORT()+ demoSuffix;
            }

            debugInfo.setText(debugSansText);
        }

        //incase activity did not disabled one of them
        setNavBackButtonHidden(true,false);
        setNavCancelButtonHidden(true,false);

        // Passing 0 as the drawable keeps the image from the layout, and the tag becomes 0.
        setNavLeftOtherButtonHidden(true, 0, 0);
        setNavRightOtherButtonHidden(true,0,0);
        setNavNotificationButtonHidden(true, false);

        // Hiding the status card also clears its label.
        this.setNavLeftStatusCardHidden(true);
    }

    //To be overrided
    public void btnBackOnClicked(View view){

    }

    /**
     * Empty hook; ssOnBackPressed calls it when only the cancel button is visible, and a subclass
     * overrides it to act.
     */
    public void btnCancelOnClicked(View view){

    }

    public void btnLeftOtherClicked(View view){

    }

    public void btnRightOtherClicked(View view){

    }

    public void btnNotificationClicked(View view){

    }

    public void btnRightWithTextClicked(View view){

    }

    /**
     * Called through the title layout's click listener, which setTitle(title, true) or
     * setTitleClickable(true) installs.
     */
    public void toolBarTitleOnClicked(View view){

    }

    //To be overrided

    //ensure to use the overriden setContentView, instead just use this function
    public void setContentViewWithAnimation(int superContentViewId,Boolean needAnimation) {
        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent drops the layout_ attributes of the layout's root, so
        // addView gives it customContentView's default layout params.
        View inflatedView = inflater.inflate(superContentViewId, null);
        setContentViewWithAnimation(inflatedView,needAnimation);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // toolBarTitle is only assigned in initViews, so this override must not run before
        // onCreate has run.
        toolBarTitle.setText(getTitle());
    }

    public void setTitle(CharSequence title, boolean showDropDownArrow) {
        super.setTitle(title);
        toolBarTitle.setText(getTitle());

        // When false, only the chevron is hidden; a listener installed earlier stays until
        // setTitleClickable(false) clears it.
        if(showDropDownArrow){
            vb.layoutToolbarTitle.setOnClickListener(this::toolBarTitleOnClicked);
        }
        vb.titleWalletChevronDownIcn.setVisibility(
                showDropDownArrow?
                        View.VISIBLE:View.GONE
        );

    }

    ///viewToBeRemove is used by variable in setContentViewWithAnimation
    //ensure to use the overriden setContentView, instead just use this function
    private View viewToBeRemove;
    public void setContentViewWithAnimation(View innerContent,Boolean needAnimation){

        // Re-adding the view that is already attached would add it to the parent twice, so it
        // is detached first, with or without animation. currentAttachedView then becomes null,
        // which makes the code below treat this call as a first attach.
        if(currentAttachedView == innerContent){
            customContentView.removeView(currentAttachedView);
            currentAttachedView = null;
        }

        // Alpha is set to 0 before the view is added so it never shows at full opacity. Clearing
        // the listener stops a removal listener left by an earlier fade-out of this same view from
        // firing when this fade-in ends.
        if(needAnimation && currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            innerContent.setAlpha(0f);
            customContentView.addView(innerContent);
            innerContent.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
        } else {
            customContentView.addView(innerContent);
        }

        // A non-null value here means a different view from an earlier call is still attached and
        // must be taken out.
        if (currentAttachedView != null) {
            // The view being faded out is captured when the animation starts, so a swap that
            // starts before the previous fade ends does not change which view a listener removes.
            viewToBeRemove = currentAttachedView;
            currentAttachedView = innerContent;

            if(needAnimation && currentapiVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                final View fadingView = viewToBeRemove;
                fadingView.animate()
                        .alpha(0f)
                        .setDuration(FADE_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Both views stay in the container and overlap for the 400 ms of
                                // the fade; the old one is removed only when its fade ends.
                                customContentView.removeView(fadingView);
                            }
                        });
            } else {
                // Without animation the old view is removed at once, so only the new view stays
                // attached.
                customContentView.removeView(viewToBeRemove);
            }

        } else {
            // First attach, or re-attach of the same view after the branch at the top cleared the
            // field.
            currentAttachedView = innerContent;
        }
    }

    public void playOnCreateAnimation(){
        // Default enter transition; onCreate uses it only when the activity is animated and is
        // neither the menu settings nor the home page.
        this.setStartActivityTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
    }

    public void playFinishAnimation(){
        this.setFinishActivityTransition(R.anim.slide_activity_left_in, R.anim.slide_activity_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Menu settings takes priority over home page if both flags are set, so both must be set
        // before this point to have any effect.
        if (isAnimated()) {
            if (isMenuSettings) {
                this.setStartActivityTransition(R.anim.slide_menu_settings_in, R.anim.slide_menu_settings_stay);
            }else if (isHomePage) {
                this.setStartActivityTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
            } else{
                playOnCreateAnimation();
            }
        }

        // The base layout becomes the real content view; it must be inflated before initViews,
        // which reads every view from vb.
        vb = ActivityCustomUiAppBaseBinding.inflate(getLayoutInflater());
        super.setContentView(vb.getRoot());

        initViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        //Animate in super's onCreate, animate out in onNewIntent and finish()
        playFinishAnimation();

        // The finish transition is requested before the new intent reaches the superclass.
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        super.finish();

        // The transition is chosen after super.finish(). The home page flag is not checked here,
        // so a home page ends with playFinishAnimation.
        if (isAnimated()) {
            if (isMenuSettings) {
                setFinishActivityTransition(R.anim.slide_menu_settings_stay, R.anim.slide_menu_settings_out);
            } else{
                playFinishAnimation();
            }
        }
    }

    /**
     * A null stateName pops only the top entry. With a name, inclusive=true also pops the named
     * entry (POP_BACK_STACK_INCLUSIVE); false pops only the entries above it. Both pops are
     * asynchronous.
     */
    public void customPopBackStack(@Nullable String stateName, boolean inclusive) {
        if (stateName == null) {
            getSupportFragmentManager().popBackStack();
        } else {
            getSupportFragmentManager().popBackStack(stateName, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    public void removeAllFragments(){
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // stops once the back stack is empty.
        while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void removeFragment(Fragment fragment, boolean isPopBack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The removal is not added to the back stack and runs asynchronously after commit.
        ft.remove(fragment);
        ft.commit();

        if (isPopBack) {
            // The hook receives a null view here, so overrides must not rely on the view argument.
            btnBackOnClicked(null);
        }
    }

    public void replaceFragment(Fragment fragment, int layoutId, boolean isNeedBackStack, @Nullable String stackStateName, boolean isNeedTransition){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Animations apply only when the back stack already has entries, so the first fragment
        // shown appears without a slide. The four resources are enter, exit, pop enter and pop
        // exit.
        if (isNeedTransition && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ft.setCustomAnimations(R.anim.slide_fragment_enter, R.anim.slide_fragment_exit, R.anim.slide_fragment_popenter, R.anim.slide_fragment_popexit);
        }
        ft.replace(layoutId, fragment);

        if (isNeedBackStack) {
            // stackStateName may be null; a named entry can later be the target of
            // customPopBackStack.
            ft.addToBackStack(stackStateName);
        }
        ft.commit();
    }

    public void replaceFragmentWithCustomAnimations(Fragment fragment, int layoutId, boolean isNeedBackStack, @Nullable String stackStateName, int enter, int exit, int popenter, int popexit){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Same rule as replaceFragment: the caller's four animations are used only when the back
        // stack is not empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ft.setCustomAnimations(enter, exit, popenter, popexit);
        }
        ft.replace(layoutId, fragment);

        if (isNeedBackStack) {
            ft.addToBackStack(stackStateName);
        }
        ft.commit();
    }

    public void setMenuSettings(boolean menuSettings) {
        // Read in onCreate and in finish, so it must be set before onCreate runs.
        isMenuSettings = menuSettings;
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    public ViewGroup getLayoutMainCustomAppBase() {
        return layoutMainCustomAppBase;
    }

    //set uiState
    public void setTitleClickable(boolean isTitleClickable){
        // Passing false removes the listener, so title clicks no longer reach
        // toolBarTitleOnClicked, and the chevron is hidden.
        if (isTitleClickable){
            vb.layoutToolbarTitle.setOnClickListener(this::toolBarTitleOnClicked);
        }else{
            vb.layoutToolbarTitle.setOnClickListener(null);
        }
        vb.titleWalletChevronDownIcn.setVisibility(isTitleClickable? View.VISIBLE: View.GONE);
    }

    public void setLayoutTutorialVisibility(boolean isVisible) {
        if (isVisible) {
            layoutTutorialContainer.setVisibility(View.VISIBLE);
        } else {
            layoutTutorialContainer.setVisibility(View.GONE);
        }
    }

    public void setNavBackButtonHidden(boolean hidden, boolean isIconAdaptable) {
        // The flag is stored before the view changes so ssOnBackPressed matches what is shown; the
        // icon is only changed when the button is shown.
        isNavBackButtonHidden = hidden;
        btnBack.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            if (isIconAdaptable){
                btnBack.setImageResource(R.drawable.icn_navi_back_adaptable);
            } else {
                btnBack.setImageResource(R.drawable.icn_navi_back);
            }
        }
    }

    public void setNavCancelButtonHidden(boolean hidden, boolean isIconAdaptable) {
        isNavCloseButtonHidden = hidden;
        btnCancel.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            if (isIconAdaptable) {
                btnCancel.setImageResource(R.drawable.icn_navi_close_adaptable);
            } else {
                btnCancel.setImageResource(R.drawable.icn_navi_close);
            }
        }
    }

    public void setNavLeftOtherButtonHidden(boolean hidden, @DrawableRes int drawableResId, int buttonTag) {
        // The tag is stored even when the button is hidden, so a click handler can tell callers
        // apart by the tag set last.
        btnLeftOther.setTag(buttonTag);

        btnLeftOther.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            // A resource id of 0 keeps the current image, which lets callers show the button again
            // without passing its icon.
            if (drawableResId != 0) {
                btnLeftOther.setImageResource(drawableResId);
            }
        }
    }

    public void setNavRightOtherButtonHidden(boolean hidden, @DrawableRes int drawableResId, int buttonTag) {
        btnRightOther.setTag(buttonTag);

        btnRightOther.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            if (drawableResId != 0) {
                btnRightOther.setImageResource(drawableResId);
            }
        }
    }

    public void setNavRightWithTextButtonHidden(boolean hidden, String labelText) {
        lblNavRight.setVisibility(hidden ? View.GONE : View.VISIBLE);

        // An empty label keeps the previous text, even when the label is being shown.
        if(!StringFormatUtil.isEmptyString(labelText)) {
            lblNavRight.setText(labelText);
        }
    }

    public void setNavRightTextStyle(int resid){
        lblNavRight.setTextAppearance(resid);
    }

    public void setTitleTextAppearance(int resid){
        toolBarTitle.setTextAppearance(resid);
    }

    /**
     * The dp value is converted to pixels. This replaces the label's layout params with wrap width
     * and full height.
     */
    public void setNavRightTextRightMargin(int dp){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, (int)AndroidDeviceUtil.dpToPixels(SSPoshApp.getCurrentActiveContext(), dp), 0);
        lblNavRight.setLayoutParams(params);
    }

    public void setNavBackButtonImage(int drawableResId) {
        // Zero is ignored, leaving the current image.
        if (drawableResId != 0) {
            btnBack.setImageResource(drawableResId);
        }
    }

    public void setNavNotificationButtonHidden(boolean hidden, boolean hasNewNotification) {
        btnNotification.setVisibility(hidden ? View.GONE : View.VISIBLE);

        // The icon is updated even when the button is hidden, so it is already correct when the
        // button is shown again.
        if(hasNewNotification){
            btnNotification.setImageResource(R.drawable.icn_navi_notialert_adaptable);
        } else {
            btnNotification.setImageResource(R.drawable.icn_navi_noti_adaptable);
        }
    }

    //status card
    public void setNavLeftStatusCardHidden(boolean hiddenState){
        vb.navStatusCard.setVisibility(hiddenState ? View.GONE : View.VISIBLE);
        // Every call clears the label, so set the label after changing visibility, not before.
        this.setStatusCardStatusLabel("");
    }

    public void setStatusCardStatusLabel(String stringtext){
        vb.statusCardLbl.setText(stringtext);
    }

    public void setStatusCardStatusStyles(int stringtextId,
                                          int lblTextColorId,
                                          int lblcardViewBackgroundResId){
        // Each argument is a resource id; 0 leaves that property unchanged, so a call can change
        // only the color, for example.
        if(stringtextId != 0){ vb.statusCardLbl.setText(this.getText(stringtextId)); }
        if(lblTextColorId != 0){ vb.statusCardLbl.setTextColor(this.getColor(lblTextColorId));}
        if(lblcardViewBackgroundResId != 0){vb.statusCardLayout.setCardBackgroundColor(this.getColor(lblcardViewBackgroundResId));}
    }

    public void setNavBarLeftTitle(String stringtext){
        toolBarLeftTitle.setText(stringtext);
    }

    public void setNavBarLeftTitleHidden(boolean leftTitleIsHidden) {
        if (leftTitleIsHidden){
            layoutToolBarLeftTitle.setVisibility(View.GONE);
        } else {
            layoutToolBarLeftTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param alpha 0.0 -> 1.0
     */
    public void setNavBarAlpha(Float alpha) {
        // Only these four views fade; the left-other, notification and right text controls keep
        // their alpha.
        toolBarTitle.setAlpha(alpha);

        btnBack.setAlpha(alpha);
        btnCancel.setAlpha(alpha);
        btnRightOther.setAlpha(alpha);
    }

    public void setViewBackgroundColor(int color) {
        customContentView.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    public void showNavLeftMenuItemByType(int typeEnum, boolean isNotMobiWallet) {
        // typeEnum is used as an index into the enum values; a number outside that range throws
        // ArrayIndexOutOfBoundsException, and types other than Back and Cancel change nothing.
        // isNotMobiWallet is passed on as the icon-adaptable choice.
        final Enums.LeftMenuItemType menuItemType = Enums.LeftMenuItemType.values()[typeEnum];

        if (menuItemType == Enums.LeftMenuItemType.Back) {
            setNavBackButtonHidden(false,isNotMobiWallet);
        }
        else if (menuItemType == Enums.LeftMenuItemType.Cancel) {
            setNavCancelButtonHidden(false,isNotMobiWallet);
        }
    }

    public void setActionBarHidden(boolean isHidden){
        // actionBar wraps the same toolbar that initViews installed.
        if(isHidden ) actionBar.hide();
        else actionBar.show();
    }

    /**
     * A null theme, or a theme not listed here, leaves the toolbar unchanged.
     */
    public void setBannerTheme(@Nullable Enums.BannerUITheme theme) {
        if (theme != null) switch (theme) {
            case Normal:
                toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_normal));
                toolBarTitle.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark);
                break;
            case Neutral:
                toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_neutral));
                toolBarTitle.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark);
                break;
            case Colored:
                toolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_colored));
                toolBarTitle.setTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Adaptable);
                break;
        }
    }

    public void setActionBarFixedWithScrollableContent(boolean isFixed, boolean isScrollable) {
        // Turns the built-in action bar title back on, which initViews turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The cast requires the toolbar's parent to be an AppBarLayout; with another parent it
        // throws ClassCastException.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)toolBar.getLayoutParams();

        if (isFixed) {
            // No scroll flags pins the toolbar; SCROLL with ENTER_ALWAYS moves it off screen as
            // content scrolls up and brings it back on any scroll down.
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }

        // ScrollingViewBehavior places the content below the app bar and links its scrolling to
        // the toolbar; a null behavior lets the content lay out without regard to the app bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)customContentView.getLayoutParams();
        if (isScrollable) {
            layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        } else {
            layoutParams.setBehavior((CoordinatorLayout.Behavior) null);
        }

        // The new params take effect only after this layout pass.
        customContentView.requestLayout();
    }

    public void setActionBarTransparentWithButtons(boolean isTitleVisible) {
        // Toolbar colors stay as they are; only the title's visibility, the scroll flags and the
        // content behavior change.
        toolBarTitle.setVisibility(isTitleVisible ? View.VISIBLE : View.GONE);

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)toolBar.getLayoutParams();

        // Pins the toolbar and detaches the content from the app bar, the same as the fixed,
        // non-scrollable setting above.
        params.setScrollFlags(0);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)customContentView.getLayoutParams();

        layoutParams.setBehavior((CoordinatorLayout.Behavior)null);

        customContentView.requestLayout();
    }


    @Override
    public void ssOnBackPressed() {
        // A visible back button wins over a visible cancel button; with neither shown the press
        // goes to the superclass. Each hook receives its button view.
        if (!isNavBackButtonHidden) {
            //action directly
            btnBackOnClicked(vb.navBtnBack);
        } else if (!isNavCloseButtonHidden) {
            //action directly
            btnCancelOnClicked(vb.navBtnCancel);
        } else {
            super.ssOnBackPressed();
        }
    }
    //set uiState
}
