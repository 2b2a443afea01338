/*
 * Provides a base activity that wraps each screen in a toolbar with a search field, a back button
 * and a cancel button, and places the screen's own content in a shared container view. onCreate
 * picks the enter transition from the menu-settings and home-page flags, inflates the base layout
 * and runs initViews; the button, search and container helpers all depend on the views that
 * initViews looks up. Subclasses are expected to override btnBackOnClicked, btnCancelOnClicked and
 * searchText, which are empty here. Text typed into the search field is debounced by a shared
 * Handler and Runnable, so searchText fires once typing pauses for the delay.
 */
package my.com.elnefen.posh.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.SSPoshAppAPI;

public class CustomUIAppSearchBarBaseActivity extends AppBaseActivity implements CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    /**
     * Length in milliseconds of both the fade-in of a new content view and the fade-out of the old
     * one.
     */
    private final int FADE_DURATION = 400;
    /**
     * Read in onCreate and finish, so a subclass must set it before super.onCreate for it to
     * change the enter transition.
     */
    private boolean isMenuSettings = false;
    private boolean isHomePage = false;
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * Public and read by ssOnBackPressed to decide whether a system back press goes to
     * btnBackOnClicked.
     */
    public boolean isNavBackButtonHidden = true;
    public boolean isNavCloseButtonHidden = true;
    private ViewGroup layoutMainCustomAppBase;
    private Toolbar toolBar;
    private ViewGroup customContentView;
    private ImageButton btnBack;
    private ImageButton btnCancel;
    private CustomClearableEditText tilSearch;
    private TextView debugInfo;
    private View viewToBeRemove;
    /**
     * The content view currently shown inside customContentView; null until the first
     * setContentViewWithAnimation call.
     */
    private View currentAttachedView;
    private ActionBar actionBar;
    String searchText;
    /**
     * Debounce window in milliseconds; last_text_edit holds the time of the latest qualifying edit
     * and searchText holds that edit's text.
     */
    long delay = 1000;
    long last_text_edit = 0;
    Handler handler = new Handler();
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Each qualifying edit posts this check, but only the one that runs a full delay after
            // the newest edit passes. Typing at 0 ms and 600 ms posts checks for 1000 and 1600 ms;
            // at 1000, 1000 < 600 + 1000, so it skips and only the 1600 check searches.
            if (System.currentTimeMillis() >= (last_text_edit + delay)) {
                searchText(searchText);
            }
        }
    };

    public void setActionBarTransparentWithButtons(boolean useSpacing) {
        // Scroll flags of 0 pin the toolbar so it no longer scrolls away, and clearing the
        // behavior stops the coordinator from laying the content out below the app bar, so the
        // content starts at the top behind it. useSpacing is not read.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolBar.getLayoutParams();
        params.setScrollFlags(0);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) customContentView.getLayoutParams();
        layoutParams.setBehavior(null);
        customContentView.requestLayout();
    }

    public void setActionBarScrollableWithContent() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolBar.getLayoutParams();
        // The app bar scrolls off with the content and comes back as soon as scrolling reverses;
        // ScrollingViewBehavior keeps the content placed below the app bar while it moves.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) customContentView.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        customContentView.requestLayout();
    }

    public void setActionBarHidden(boolean isHidden) {
        if (isHidden == true) {
            actionBar.hide();
        } else {
            actionBar.show();
        }


    }

    public void setContentViewWithAnimation(int layoutId, Boolean doAnimation) {
        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not taken from the
        // container before addView attaches it.
        View inflatedView = layoutInflater.inflate(layoutId, null);

        setContentViewWithAnimation(inflatedView, doAnimation);
    }

    public void setContentViewWithAnimation(View view, Boolean doAnimation) {
        // Just in case we are removing the view in the middle of custom animation, or setting it
        // again without animation
        if (currentAttachedView == view) {
            customContentView.removeView(currentAttachedView);
            currentAttachedView = null;
        }

        // The new view starts fully transparent and fades in over FADE_DURATION; the null listener
        // clears any end listener left on this view's animator by an earlier fade-out.
        if (doAnimation && currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            view.setAlpha(0f);
            customContentView.addView(view);
            view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
        } else {
            customContentView.addView(view);
        }

        // With an earlier view present, the new view becomes current and the old one is faded out
        // or removed at once; without one, the new view simply becomes current.
        if (currentAttachedView != null) {
            viewToBeRemove = currentAttachedView;
            currentAttachedView = view;
            if (doAnimation && currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                // The view being faded out is captured when the animation starts, so a second call
                // within FADE_DURATION (400 ms) does not change which view the listener removes.
                final View fadingView = viewToBeRemove;
                fadingView.animate().alpha(0f).setDuration(FADE_DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                customContentView.removeView(fadingView);
                            }
                        });
            } else {
                customContentView.removeView(viewToBeRemove);
            }
        } else {
            currentAttachedView = view;
        }
    }


    public ViewGroup getLayoutMainCustomAppBase() {
        return layoutMainCustomAppBase;
    }


    private void initViews() {
        // Every lookup below needs the base layout, which onCreate sets via super.setContentView
        // just before calling this method.
        layoutMainCustomAppBase = (ViewGroup) findViewById(R.id.layout_main_custom_app_search_bar_base);

        toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();

        customContentView = findViewById(R.id.base_content_view);
        btnBack = (ImageButton) findViewById(R.id.nav_btn_back);
        btnCancel = (ImageButton) findViewById(R.id.nav_btn_cancel);
        tilSearch = findViewById(R.id.til_search_edittext);
        // Uses the grey clear icon for the search field's clear button, and routes its text events
        // to this activity's listener methods.
        tilSearch.setCustomClearableEditTextUI(getResources().getDrawable(R.drawable.icn_clear_grey, null));
        tilSearch.setCustomClearableEditTextOnTextChangeListener(this);


        // When the configuration asks for a version label, the debug text is a fixed prefix, the
        // server IP, ":" plus the port only when the port is non-empty, and "_demo" in simulate
        // mode.
        if (SSPoshAppAPI.getConfiguration().SHOW_APP_VERSION_LABEL() == true) {
            debugInfo = (TextView) findViewById(R.id.debug_info);
            String strDebugInfo;

            String simMode = "";
            if (SSPoshAppAPI.getConfiguration().SIMULATE_MODE() == true) {
                simMode = "_demo";
            }

            debugInfo.setVisibility(View.VISIBLE);
            if (SSPoshAppAPI.getConfiguration().SERVER_PORT().isEmpty()) {
                strDebugInfo = "kpjProd_v1.2.8_" + SSPoshAppAPI.getConfiguration().SERVER_IP() + simMode;
            } else {
                strDebugInfo = "kpjProd_v1.2.8_" + SSPoshAppAPI.getConfiguration().SERVER_IP() + ":" + SSPoshAppAPI.getConfiguration().SERVER_PORT() + simMode;
            }
            debugInfo.setText(strDebugInfo);
        }


        // Both buttons start hidden, so back presses go to the superclass until a subclass shows
        // one.
        setNavBackButtonHidden(true, false);
        setNavCancelButtonHidden(true, false);

        btnBack.setOnClickListener(this::btnBackOnClicked);
        btnCancel.setOnClickListener(this::btnCancelOnClicked);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Menu settings wins over home page; when neither flag is set the default slide from
        // playOnCreateAnimation is used.
        if (isAnimated() == true) {
            if (isMenuSettings == true) {
                setStartActivityTransition(R.anim.slide_menu_settings_in, R.anim.slide_menu_settings_stay);
            } else if (isHomePage == true) {
                setStartActivityTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
            } else {
                playOnCreateAnimation();
            }
        }

        super.setContentView(R.layout.activity_custom_ui_app_search_bar_base);
        initViews();
    }

    public void playOnCreateAnimation() {
        setStartActivityTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
    }

    public void playFinishAnimation() {
        setFinishActivityTransition(R.anim.slide_activity_left_in, R.anim.slide_activity_right_out);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The finish-style transition is set before the superclass handles the new intent.
        playFinishAnimation();
        super.onNewIntent(intent);
    }

    public void setMenuSettings(boolean menuSettings) {
        isMenuSettings = menuSettings;
    }

    public void setHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    @Override
    public void finish() {
        super.finish();
        if (isAnimated() == true) {

            // Menu-settings screens close with their own stay/out pair instead of the default
            // slide.
            if (isMenuSettings == true) {
                setFinishActivityTransition(R.anim.slide_menu_settings_stay, R.anim.slide_menu_settings_out);
            } else {
                playFinishAnimation();
            }
        }
    }

    public void setNavBackButtonHidden(boolean isHidden, boolean isAdaptable) {
        isNavBackButtonHidden = isHidden;
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar; the icon
        // is only set when it is shown.
        btnBack.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        if (isHidden == false) {
            if (isAdaptable)
                btnBack.setImageResource(R.drawable.icn_navi_back_adaptable);
            else
                btnBack.setImageResource(R.drawable.icn_navi_back);

        }
    }

    public void setNavCancelButtonHidden(boolean isHidden, boolean isAdaptable) {
        isNavCloseButtonHidden = isHidden;
        btnCancel.setVisibility(isHidden ? View.GONE : View.VISIBLE);

        if (isHidden == false) {
            if (isAdaptable)
                btnCancel.setImageResource(R.drawable.icn_navi_close_adaptable);
            else
                btnCancel.setImageResource(R.drawable.icn_navi_close);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down outside the focused clearable field, focus is cleared and the keyboard
        // hidden; the event is then dispatched as usual, so the touched view still gets it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof CustomClearableEditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void btnBackOnClicked(View view) {

    }

    public void btnCancelOnClicked(View view) {

    }

    @Override
    public void ssOnBackPressed() {
        // Back takes priority over cancel when both are visible; only when both are hidden does
        // the superclass handle the press.
        if (isNavBackButtonHidden == false) {
            btnBackOnClicked(null);
        } else if (isNavCloseButtonHidden == false) {
            btnCancelOnClicked(null);
        } else {
            super.ssOnBackPressed();
        }
    }

    public void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate pops synchronously, so the count falls on every pass; an
        // asynchronous pop would leave the count unchanged and the loop would not end.
        while (fm.getBackStackEntryCount() > 0)
            fm.popBackStackImmediate();
    }

    public void customPopBackStack(@Nullable String tag, boolean inclusive) {
        if (tag == null) {
            getSupportFragmentManager().popBackStack();
        } else {
            // True passes POP_BACK_STACK_INCLUSIVE, which also pops the tagged entry itself.
            getSupportFragmentManager().popBackStack(tag, inclusive == true ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
    }

    public void removeFragment(Fragment fragment, boolean goBack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        // The removal is committed asynchronously, so btnBackOnClicked may run before the fragment
        // is actually gone.
        if (goBack == true) {
            btnBackOnClicked(null);
        }
    }

    public void replaceFragment(Fragment fragment, int layoutId, boolean needsBackStack, @Nullable String tag, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Slide animations apply only when the back stack already has entries, so the first
        // fragment appears without one; they are set before replace so they apply to it.
        if (animated == true && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            transaction.setCustomAnimations(R.anim.slide_fragment_enter, R.anim.slide_fragment_exit, R.anim.slide_fragment_popenter, R.anim.slide_fragment_popexit);
        }

        transaction.replace(layoutId, fragment);
        if (needsBackStack == true) {
            // A null tag still adds an unnamed entry, which customPopBackStack can pop only with a
            // null tag.
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void replaceFragmentWithCustomAnimations(Fragment fragment, int layoutId, boolean needsBackStack, @Nullable String tag, int enter, int exit, int popenter, int popexit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // As in replaceFragment, the caller's animation resources are skipped while the back stack
        // is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            transaction.setCustomAnimations(enter, exit, popenter, popexit);
        }

        transaction.replace(layoutId, fragment);
        if (needsBackStack == true) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void isCloseSoftInput(boolean status) {
        // False shows the keyboard: focus is cleared and requested again so the field regains
        // focus, and the show request is posted 100 ms later through the field's own queue. True
        // clears focus and hides the keyboard at once.
        if (status == false) {
            tilSearch.clearFocus();
            tilSearch.setShowSoftInputOnFocus(true);
            tilSearch.requestFocus();
            tilSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tilSearch, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100);
        } else {
            tilSearch.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tilSearch.getWindowToken(), 0);
        }
    }

    public void showNavLeftMenuItemByType(int enums, boolean isAdaptable) {

        // The int is an ordinal of LeftMenuItemType, so a value outside its range throws; it only
        // ever shows a button and never hides the other.
        Enums.LeftMenuItemType leftMenu = Enums.LeftMenuItemType.values()[enums];

        if (leftMenu == Enums.LeftMenuItemType.Back) {
            setNavBackButtonHidden(false, isAdaptable);
        } else if (leftMenu == Enums.LeftMenuItemType.Cancel) {
            setNavCancelButtonHidden(false, isAdaptable);
        }

    }

    public void isDisableBackBtn(boolean isBroadcasting) {
        if (isBroadcasting == true) {
            // Only clickability changes; the button stays visible, and ssOnBackPressed can still
            // call btnBackOnClicked while it is not clickable.
            btnBack.setClickable(false);
        } else {
            btnBack.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(View v, Editable input) {
        // Caps the field at 50 characters; the filter is set again on every change.
        tilSearch.getEditableText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        String field = input.toString();
        // Whitespace is ignored when counting, so "  " counts 0 and searches at once with the raw
        // text, for example to clear results. One or two non-space characters start nothing, and
        // three or more start the debounce.
        if (field.replaceAll("\\s", "").length() == 0) {
            searchText(input.toString());
        } else if (field.replaceAll("\\s", "").length() >= 3) {
            searchText = input.toString();
            last_text_edit = System.currentTimeMillis();
            handler.postDelayed(input_finish_checker, delay);
        }
    }

    @Override
    public void beforeTextChanged(View textView, CharSequence keyword) {
    }

    public void searchText(String keyword) {
    }


    public void setSearchText(String keyword) {
        tilSearch.setText(keyword);
    }

    public void stopRunnableSearchString(boolean isStop) {
        if (isStop == true) {
            // Only true cancels a pending search; false does nothing.
            handler.removeCallbacks(input_finish_checker);
        }
    }

    @Override
    public void textOnChanged(String keyword) {
        // Each text change cancels any pending check, so an older text cannot be searched after
        // newer input arrives.
        handler.removeCallbacks(input_finish_checker);
    }
}
