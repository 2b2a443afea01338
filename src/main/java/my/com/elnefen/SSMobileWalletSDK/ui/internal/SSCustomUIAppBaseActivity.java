package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSToolbarDesignVO;

/**
 * Base activity hosting one swappable content view inside a fixed toolbar layout; initViews runs
 * in onCreate, so the setters below need onCreate to have run first.
 */
public class SSCustomUIAppBaseActivity extends AppCompatActivity {

    private ViewGroup baseLayout;
    private ViewGroup contentContainer;
    private Toolbar toolbar;
    private ImageButton cancelButton;
    private ImageButton backButton;
    private TextView titleView;
    private ActionBar actionBar;
    private View previousView;
    private View currentView;

    /**
     * Used for both fade-in and fade-out, so a swap takes about 0.4 s in total.
     */
    private final int animationDuration = 400; // ms
    int sdkVersion = Build.VERSION.SDK_INT;

    public void setContentViewWithAnimation(int id, Boolean withAnimation) {
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // container's defaults apply. The activity's inflater carries its theme, which the
        // layouts' material widgets need.
        View contentView =
                ((LayoutInflater)
                                this
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(id, null);
        setContentViewWithAnimation(contentView, withAnimation);
    }

    private void initViews() {
        baseLayout = findViewById(R.id.layout_main_custom_app_base);
        contentContainer = findViewById(R.id.base_content_view);
        toolbar = findViewById(R.id.toolbar);
        cancelButton = findViewById(R.id.nav_btn_cancel);
        backButton = findViewById(R.id.nav_btn_back);
        titleView = findViewById(R.id.toolbar_title);
        // The cancel button starts visible and back hidden; only one of the two shows at a time.
        setNavCancelButtonHidden(false);
        cancelButton.setOnClickListener(this::btnCancelOnClicked);
        backButton.setOnClickListener(this::btnBackOnClicked);
    }

    public void setContentViewWithAnimation(View view, Boolean withAnimation) {
        // Without animation the new view is added at once, and any old view is removed at once
        // below.
        // Passing the view already shown removes it first, so addView does not fail on a view
        // that already has a parent; it is then added as a new first view.
        if (currentView == view) {
            contentContainer.removeView(currentView);
            currentView = null;
        }
        if (withAnimation && sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            view.setAlpha(0.0f);
            contentContainer.addView(view);
            view.animate().alpha(1.0f).setDuration(animationDuration).setListener(null);
        } else {
            contentContainer.addView(view);
        }

        // When a view is replaced, both stay in the container during the fade, the old one fading
        // out over the new one's fade in.
        if (currentView != null) {
            previousView = currentView;
            currentView = view;

            if (withAnimation && sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                final View outgoingView = previousView;
                previousView
                        .animate()
                        .alpha(0.f)
                        .setDuration(animationDuration)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // This removes the view that was outgoing when this fade
                                        // started, even if another swap follows within 400 ms.
                                        contentContainer.removeView(outgoingView);
                                    }
                                });
            } else {
                contentContainer.removeView(previousView);
            }
        } else {
            currentView = view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The base layout is set through super; content pages go through
        // setContentViewWithAnimation into the inner container instead.
        super.setContentView(R.layout.ss_activity_wallet_sdk_customui_app_base);

        // Block screenshots and screen recording unless screen capture is allowed
        if (SdkRuntime.getCoreManager() != null
                && !SdkRuntime.getCoreManager().isCaptureScreenBackgroundEnabled()) {
            getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Views are looked up only after the base layout is set, otherwise findViewById returns
        // null.
        initViews();
    }

    /**
     * The system back key is ignored; navigation goes only through the toolbar buttons.
     */
    @Override
    public void onBackPressed() {
        // disable the default back button on app base activity
        return;
    }

    /**
     * To process the event when Back button in the navigation bar is clicked
     *
     * @param view for clicked control
     */
    public void btnBackOnClicked(View view) {
        // Empty by default; subclasses override to handle the toolbar back button.
        return;
    }

    /**
     * To process the event when Cancel button in the navigation bar is clicked
     *
     * @param view for clicked control
     */
    public void btnCancelOnClicked(View view) {
        // Empty by default; subclasses override to handle the toolbar cancel button.
        return;
    }

    /**
     * Hiding back shows cancel and showing back hides cancel, so the two always swap.
     */
    public void setNavBackButtonHidden(boolean hidden) {
        this.backButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        this.cancelButton.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    public void setNavCancelButtonHidden(boolean hidden) {
        this.cancelButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        this.backButton.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // getTitle is read back after super.setTitle, so the toolbar label shows the activity's
        // stored title.
        titleView.setText(this.getTitle());
    }

    /**
     * A null design, or any null part of it, leaves the current toolbar look unchanged.
     */
    public void setToolbarDesign(SSToolbarDesignVO toolbarDesign) {
        if (toolbarDesign != null) {
            if (toolbarDesign.getGradientDrawable() != null) {
                // Set the gradient background
                toolbar.setBackground(toolbarDesign.getGradientDrawable());
            }
            if (toolbarDesign.getCancelIconDrawable() != null) {
                // Set the cancel icon
                this.cancelButton.setImageDrawable(toolbarDesign.getCancelIconDrawable());
            }
            if (toolbarDesign.getToolBarTitleFont() != null) {
                // Set the title font
                if (toolbarDesign.getToolBarTitleFont().getColor() != 0) {
                    titleView.setTextColor(toolbarDesign.getToolBarTitleFont().getColor());
                }
                if (toolbarDesign.getToolBarTitleFont() != null) {
                    titleView.setTypeface(toolbarDesign.getToolBarTitleFont().getFontTypeFace());
                }
                // A size of 0 keeps the current text size; a nonzero size is applied in scaled
                // pixels.
                if (toolbarDesign.getToolBarTitleFont().getSize() != 0) {
                    titleView.setTextSize(toolbarDesign.getToolBarTitleFont().getSize());
                }
                if (toolbarDesign.getToolBarTitleFont().getTextAlignmentType() != null) {
                    switch (toolbarDesign.getToolBarTitleFont().getTextAlignmentType()) {
                        case ComponentAlignmentTypeRight:
                            titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                            break;
                        case ComponentAlignmentTypeMiddle:
                            titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            break;
                        case ComponentAlignmentTypeLeft:
                            titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            break;
                        // Alignment types not listed fall back to start alignment.
                        default:
                            titleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            break;
                    }
                }
            }
        }
    }
}
