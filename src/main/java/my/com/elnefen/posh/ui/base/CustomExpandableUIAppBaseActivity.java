package my.com.elnefen.posh.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.customViews.CustomFontButton;

/**
 * A base class to store common UI (Toolbar, collapsing toolbar, navigation buttons etc)
 * that is inflated from a base layout. This class should be extended instead
 * of Appbase Activity.
 *
 * <p>
 * The base layout is activity_custom_expandable_ui_base, which contains:
 *      - appBarLayout
 *          - collapsingToolbarLayout
 *
 * </p>
 */

public class CustomExpandableUIAppBaseActivity extends AppBaseActivity implements AppBarLayout.OnOffsetChangedListener{
    private final int FADE_DURATION = 400;
    private static final int SCALE_UP_ANIMATIONS_DURATION = 100;
    private static final int SCALE_DOWN_ANIMATIONS_DURATION = 200;
    private static final int ALPHA_ANIMATIONS_DURATION              = 200;
    private static final float PERCENTAGE_TO_HIDE_CHILD_VIEW        = 0.3F;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR  = 0.9F;


    private   Toolbar toolBar;
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private LinearLayout layoutContainer, bottomBorder;
    private RelativeLayout p2pSendRequestLayout;
    private ImageButton btnBack, btnCancel, btnLeftOther;
    private Button btnSendRequest;
    private CustomFontButton btnRightItem;
    private ViewGroup customContentView;
    public boolean isNavBackButtonHidden = true;
    private boolean isNavCloseButtonHidden = true;
    private boolean isNavRightItemButtonHidden = true;

    private boolean mIsTheTitleVisible      = false;
    private boolean isBannerExpandable      = true;
    private boolean isChildViewVisible      = true;
    private Enums.BannerUITheme currentTheme;

    private boolean isAnimated = true;

    private View currentAttachedView;
    public boolean disableScrollViewContent = false;

    public void setContentViewWithAnimation(int layoutResID, Boolean animate)
    {
        // When scrolling is disabled, content goes into base_content_view2 instead of the
        // base_content_view found in initViews. This flag has to be set before the call, and this
        // overload must run after onCreate so the lookup finds the base layout.
        if (disableScrollViewContent)
        {
            customContentView = this.findViewById(R.id.base_content_view2);
            customContentView.setVisibility(View.VISIBLE);
        }

        // The view is inflated with no parent, so layout params from the root of the resource are
        // not applied to the container.
        final LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentViewWithAnimation(inflater.inflate(layoutResID, null), animate);
    }

    private View viewToBeRemove;
    public void setContentViewWithAnimation(View view, Boolean animate)
    {
        // Only one child is kept as the visible content. The previous child is faded out and
        // removed after the new one is added, so for FADE_DURATION (400 ms) both can sit in the
        // container at once.
        View viewAttached = view;
        // This clears every child before the new view is added, so the previous view is already
        // detached when the cross-fade below tries to run on it.
        customContentView.removeAllViews();

        // If the same view is passed in again, it is detached first so addView does not fail
        // on a view that already has this parent. The tracked reference is dropped so it is
        // not faded out or removed as the "old" view, with or without animation.
        if(currentAttachedView == viewAttached)
        {
            customContentView.removeView(currentAttachedView);
            currentAttachedView = null;
        }

        if(animate && (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1))
        {
            viewAttached.setAlpha(0.0f);

            customContentView.addView(viewAttached);

            viewAttached.animate().alpha(1.0f).setDuration(FADE_DURATION).setListener(null);
        }
        else
        {
            customContentView.addView(viewAttached);
        }

        if(currentAttachedView != null)
        {
            // The outgoing view is kept in a field so the end-of-animation listener can reach it.
            // A second call made within 400 ms overwrites this field, and the earlier listener
            // then removes whichever view is stored at that moment.
            viewToBeRemove = currentAttachedView;
            currentAttachedView = viewAttached;

            if(animate && (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1))
                viewToBeRemove.animate().alpha(0.0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        customContentView.removeView(viewToBeRemove);
                    }
                });
            else
            {
                customContentView.removeView(viewToBeRemove);
            }
        }
        else
        {
            currentAttachedView = viewAttached;
        }
    }
    public void playOnCreateAnimation()
    {
        setStartActivityTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
    }

    public void playFinishAnimation()
    {
        setFinishActivityTransition(R.anim.slide_activity_left_in, R.anim.slide_activity_right_out);
    }
    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack, @Nullable String tag, final boolean isAnimated)
    {
        FragmentManager fragmentManager      = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Custom animations are only set when the back stack already has entries. The first
        // fragment placed into an empty stack appears without animation, even when isAnimated is
        // true.
        if(isAnimated&&(fragmentManager.getBackStackEntryCount() > 0))
        {
            fragmentTransaction.setCustomAnimations(R.anim.slide_fragment_enter,R.anim.slide_fragment_exit,R.anim.slide_fragment_popenter, R.anim.slide_fragment_popexit);
        }
        fragmentTransaction.replace(containerId, fragment);

        if(addToBackStack)
        {
            fragmentTransaction.addToBackStack(tag);
        }

        fragmentTransaction.commit();
    }

    /**
     * Will replace the current fragment if exist or put ont if empty with custom animations
     * @param fragment
     * @param containerId
     * @param addToBackStack
     * @param tag
     * @param enter
     * @param exit
     * @param popin
     * @param popout
     */
    public void replaceFragmentWithCustomAnimations(Fragment fragment, int containerId, boolean addToBackStack, @Nullable String tag, int enter, int exit, int popin, int popout)
    {
        FragmentManager fragmentManager      = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // As in replaceFragment, the given animations are skipped while the back stack is empty.
        if(fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentTransaction.setCustomAnimations(enter, exit, popin, popout);
        }
        fragmentTransaction.replace(containerId, fragment);

        if(addToBackStack)
        {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }

    public void removeAllFragments(){
        // Each pop runs immediately, so the count goes down on every pass and the loop ends. Pops
        // scheduled earlier with the non-immediate popBackStack may be run during these calls.
        while (getSupportFragmentManager().getBackStackEntryCount() >0){
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    public void customPopBackStack(@Nullable String name, boolean inclusive){
        if (name != null){
            // When inclusive is true, POP_BACK_STACK_INCLUSIVE is passed, which also pops the
            // entry named by the tag. When it is false, entries are popped down to that entry but
            // it stays. Either way the pop is scheduled, not run at once.
            getSupportFragmentManager().popBackStack(name, inclusive?FragmentManager.POP_BACK_STACK_INCLUSIVE:0 );
        }else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start transition is set before the base layout is inflated. isAnimated() comes from
        // the parent class, not from the isAnimated field in this class.
        if(isAnimated())
            playOnCreateAnimation();
        // super is called directly so that any setContentView override in a subclass is bypassed
        // and the shared shell is always inflated. Child content then goes through
        // setContentViewWithAnimation.
        super.setContentView(R.layout.activity_custom_expandable_ui_base);
        initViews();
    }

    private void initViews(){
        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(this);

        toolBar = findViewById(R.id.toolbar);

        collapsingToolbar = findViewById(R.id.collapsingToolbar);

        layoutContainer = findViewById(R.id.layout_container);

        customContentView = findViewById(R.id.base_content_view);

        bottomBorder = findViewById(R.id.animation_border);

        p2pSendRequestLayout = findViewById(R.id.p2p_send_request_layout);

        btnBack         = findViewById(R.id.nav_btn_back);
        btnCancel       = findViewById(R.id.nav_btn_cancel);
        btnLeftOther    = findViewById(R.id.nav_btn_left_other);
        btnRightItem    = findViewById(R.id.btn_clear_notifiction);
        btnSendRequest  = findViewById(R.id.btn_send_request);

        // Every navigation control starts hidden. The hidden flags must match what is shown,
        // because ssOnBackPressed routes the Back key based on them.
        setNavBackButtonHidden(true, false);
        setNavCancelButtonHidden(true, false);
        setNavRightButtonButtonHidden(true);
        setNavLeftOtherButtonHidden(true, 0, 0);

        btnBack.setOnClickListener(this::btnBackOnClicked);
        btnLeftOther.setOnClickListener(this::btnLeftOtherClicked);
        btnCancel.setOnClickListener(this::btnCancelOnClicked);
        btnRightItem.setOnClickListener(this::rightItemButtonOnClicked);
        btnSendRequest.setOnClickListener(this::sendRequestBtnOnClick);
    }

    /**
     * Sets initial state of titlebar
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // super.getTitle() is used rather than the argument, so the collapsing title matches what
        // the activity stores.
        collapsingToolbar.setTitle(super.getTitle());
        if(title == null)
        {
            // A null title pushes the container down by 70 dp using the container's existing
            // params. A later non-null title does not undo this margin.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams)layoutContainer.getLayoutParams();
            layoutParams.setMargins(0, (int)AndroidDeviceUtil.dpToPixels(this.getApplicationContext(), 70),0,0);
            layoutContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the color of custom content view
     * @param color - id of color from resource
     */
    public void setViewBackgroundColor(int color) {
        customContentView.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * Set Expanded title margin
     * @param start
     * @param top
     * @param end
     * @param bottom
     */
    public void setExpandedTitleMarginInDp(int start, int top, int end, int bottom)
    {
        // The dp values are converted with the current active app context, not with this activity.
        // Each result is truncated to an int pixel count, so 1.5 px becomes 1.
        float startPixel = AndroidDeviceUtil.dpToPixels(SSPoshApp.getCurrentActiveContext(), start);
        float topPixel = AndroidDeviceUtil.dpToPixels(SSPoshApp.getCurrentActiveContext(), top);
        float endPixel = AndroidDeviceUtil.dpToPixels(SSPoshApp.getCurrentActiveContext(), end);
        float bottomPixel = AndroidDeviceUtil.dpToPixels(SSPoshApp.getCurrentActiveContext(), bottom);
        collapsingToolbar.setExpandedTitleMargin((int)startPixel, (int)topPixel, (int)endPixel, (int)bottomPixel);
    }

    /**
     * Callback for back button from action bar
     * @param v
     */
    public void btnBackOnClicked(View v){
        // To have implemented with every child activity
    }

    /**
     *Callback for Cancel button from action bar
     * @param v
     */
    public void btnCancelOnClicked(View v){
        // To  have implemented with every child activity
    }

    /**
     * Callback for right item button from action bar
     * @param v
     */
    public void rightItemButtonOnClicked(View v){
        // To have implemented with every child activity
    }

    /**
     * Callback for other item button from action bar
     * @param v
     */
    public void btnLeftOtherClicked(View v){
        // To have implemented with every child activity
    }

    /**
     * Callback for send request button button from action bar
     * @param v
     */
    public void sendRequestBtnOnClick(View v){
        // To have implemented with every child activity
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The finish transition is set before the parent handles the intent, and it is set even
        // when isAnimated() is false.
        playFinishAnimation();
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        // The exit transition is set after super.finish(), so it replaces the default close
        // animation for this finish.
        super.finish();
        if(isAnimated())
            playFinishAnimation();
    }

    /**
     * Set custom or default theme for the banner
     * @param uITheme
     */
    public void setBannerTheme(@Nullable Enums.BannerUITheme uITheme){
        currentTheme = uITheme;
        // A null theme, or one not listed here, leaves the banner unchanged.
        if (currentTheme != null) switch (currentTheme){
            case Normal:
                collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_normal));
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark);
                break;

            case Colored:
                collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_colored));
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light_Expanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Light);
                break;
            case Neutral:
                collapsingToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_neutral));
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark_Expanded);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CustomTextStyle_ActionBar_Title_Dark);
        }
    }

    /**
     * Add a view to the container below the banner
     * @param view
     */
    public void setChildView(View view){
        layoutContainer.addView(view);
    }

    /**
     * Set the right item text
     * @param text
     */
    public void setNavRightItemButtonText(String text){
        btnRightItem.setText(text);
    }

    /**
     * Will Hide navigation back button
     * @param hidden
     */
    public void setNavBackButtonHidden(boolean hidden, boolean isIconAdaptable) {
        isNavBackButtonHidden = hidden;
        btnBack.setVisibility(isNavBackButtonHidden? View.GONE: View.VISIBLE);
        if (!isNavBackButtonHidden){
            if (isIconAdaptable){
                btnBack.setImageResource(R.drawable.icn_navi_back_adaptable);
            }
            else{
                btnBack.setImageResource(R.drawable.icn_navi_back);
            }
        }
    }

    /**
     * Wii hide navigation cancel button
     * @param hidden
     */
    public void setNavCancelButtonHidden( boolean hidden, boolean isIconAdaptable) {

        isNavCloseButtonHidden = hidden;
        btnCancel.setVisibility(isNavCloseButtonHidden? View.GONE: View.VISIBLE);

        if (!isNavCloseButtonHidden){
            if (isIconAdaptable){
                btnCancel.setImageResource(R.drawable.icn_navi_close_adaptable);
            }
            else{
                btnCancel.setImageResource(R.drawable.icn_navi_close);
            }
        }
    }

    public void setP2PSendRequestHidden(boolean hidden){
        p2pSendRequestLayout.setVisibility(hidden? View.GONE : View.VISIBLE);
    }

    public void setDisableScrollViewContent(boolean isDisabled)
    {
        disableScrollViewContent = isDisabled;
    }

    public void setP2PSendRequestBtnEnabled(boolean enabled){
        btnSendRequest.setEnabled(enabled);
    }

    /**
     * Return layout containing send request layout
     * @return
     */
    public View returnSendRequestLayout(){
        return p2pSendRequestLayout;
    }

    /**
     * Will hide other button in action bar
     * @param hidden
     * @param resourceId - 0 to keep the current image
     */
    public void setNavLeftOtherButtonHidden(boolean hidden, @DrawableRes int resourceId, int tag) {
        // The tag is stored every time, even when the button is hidden. A resourceId of 0 keeps
        // the image already shown.
        btnLeftOther.setTag(tag);
        btnLeftOther.setVisibility(hidden? View.GONE: View.VISIBLE);
        if (!hidden){
            if (resourceId != 0){
                btnLeftOther.setImageResource(resourceId);
            }
        }
    }

    /**
     * Will hide the right item button in action bar
     * @param hidden
     */
    public void setNavRightButtonButtonHidden(boolean hidden){
        isNavRightItemButtonHidden = hidden;
        btnRightItem.setVisibility(isNavRightItemButtonHidden? View.GONE: View.VISIBLE);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(isBannerExpandable){
            // percentage is how far the banner has collapsed, from 0 when fully expanded to 1 when
            // fully collapsed. For example, an offset of -150 with a scroll range of 300 gives
            // 0.5. A scroll range of 0 gives NaN or Infinity, and NaN fails both thresholds.
            int maxScroll = appBarLayout.getTotalScrollRange();
            int verticalOffset = Math.abs(i);
            float percentage = (float) verticalOffset / (float) maxScroll;

            updateChildViewVisibility(percentage);
            updateTitleVisibility(percentage);
        }
    }

    /**
     * Will fade the bottom border in or out depending on the percentage
     * @param percentage
     */
    private void updateTitleVisibility(float percentage){
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR){
            // Each flag ensures an animation runs only when a threshold is crossed, not on every
            // offset callback. The border fades in at 90% collapse.
            if (!mIsTheTitleVisible){
                animateAlpha(bottomBorder, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else{
            if (mIsTheTitleVisible) {
                animateAlpha(bottomBorder, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Will set scale down/up to child view depending on the percentage
     * @param percentage
     */
    private void updateChildViewVisibility(float percentage){
        // The child container shrinks away once the banner is 30% collapsed and grows back below
        // that. It stays laid out, because only the drawing is animated.
        if (percentage >= PERCENTAGE_TO_HIDE_CHILD_VIEW) {
            if (isChildViewVisible) {
                animateScale(layoutContainer, SCALE_UP_ANIMATIONS_DURATION, View.INVISIBLE);
                isChildViewVisible = false;
            }
        } else {
            if (!isChildViewVisible) {
                animateScale(layoutContainer, SCALE_DOWN_ANIMATIONS_DURATION, View.VISIBLE);
                isChildViewVisible = true;
            }
        }
    }

    private void animateAlpha(View view, long duration, int visibility){
        Animation alphaAnimation = (visibility == View.VISIBLE)?
                new AlphaAnimation(0f, 1f) :
                new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        // setFillAfter keeps the end alpha after the animation, because the view's real visibility
        // is never changed.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    private void animateScale(View view, long duration, int visibility){
        Animation scaleAnimation = (visibility == View.VISIBLE)?
                new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
                : new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Set if banner is expandable or not
     * @param isExpandable
     */
    public void setBannerExpandable(boolean isExpandable){
        isBannerExpandable = isExpandable;
        // Clearing the scroll flags pins the banner open.
        if (!isExpandable) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
            // This path changes the params object but never calls setLayoutParams, so the new
            // flags may not apply until the next layout pass.
            params.setScrollFlags(0);
            customContentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else{
            SSPoshAppAPI.getLogger().verbose("setBannerExpandable - true");
            customContentView.requestLayout();
            // The scroll check waits 250 ms so the requested layout can finish first. Collapsing
            // is only turned on if the content can actually scroll, and a short page keeps the
            // banner fixed.
            SharedHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(customContentView.canScrollVertically(-1) || customContentView.canScrollVertically(1))
                    {
                        SSPoshAppAPI.getLogger().verbose("customContentView scrollable");
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        // SNAP settles a partly scrolled banner fully open or fully closed.
                        // EXIT_UNTIL_COLLAPSED keeps the toolbar showing when the banner is
                        // collapsed.
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        customContentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        collapsingToolbar.setLayoutParams(params);
                        customContentView.requestLayout();
                    }
                    else
                    {
                        SSPoshAppAPI.getLogger().verbose("customContentView not scrollable");
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                        params.setScrollFlags(0);
                        customContentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        collapsingToolbar.setLayoutParams(params);
                        customContentView.requestLayout();
                    }
                }
            }, 250);
        }
    }

    @Override
    public void ssOnBackPressed() {
        // The system Back key acts like the visible back button first, then the cancel button. The
        // parent handling runs only when both are hidden. The view argument passed is null.
        if(!isNavBackButtonHidden)
        {
            btnBackOnClicked(null);
        }
        else if(!isNavCloseButtonHidden)
        {
            btnCancelOnClicked(null);
        }
        else
        {
            super.ssOnBackPressed();
        }
    }
}
