/*
 * Shows a full-screen translucent modal with a progress spinner above a message, driven through
 * static methods that share one lazily created dialog and a static blocking flag. The show methods
 * create the dialog for the given context if none exists, set the message and window animation,
 * and show it; setMessage updates the text of an existing dialog, and hideLoading dismisses it.
 * The shared instance is cleared by hideLoading and by onStop, so the next show builds a new
 * dialog bound to the context passed then. While blocking is set, a back press goes to the owning
 * activity and hides the dialog; otherwise back presses do nothing.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileWalletCore.R;

import org.junit.Assert;

public final class LoadingViewDialog2 extends Dialog
{
    private Context context;
    /**
     * The one shared dialog; it stays bound to the context it was created with until cleared.
     */
    private static LoadingViewDialog2 instance;
    private int windowAnimations;
    private LoadingLayout layout;

    /**
     * Decides what a back press does; every show method and hideLoading overwrite it.
     */
    private static boolean blocking = false;

    public static void setBlocking(boolean block)
    {
        blocking = block;
    }

    public static boolean isLoadingShowing()
    {
        // Since instance is non-null here, getInstance returns that same dialog and creates
        // nothing.
        if(instance!=null && LoadingViewDialog2.getInstance(instance.context).isShowing())
            return true;
        return false;
    }

    public static void hideLoading() {
        setBlocking(false);
        try {
            if (instance != null && instance.context != null) {
                Dialog dialog = LoadingViewDialog2.getInstance(instance.context);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Cleared after dismissing, so a later show creates a fresh dialog instead of
                // reusing one bound to an old context.
                instance = null;
            }
        }
        catch(Exception ex) {
            // Failures while dismissing are only logged, and only when the message is non-null and
            // an error-enabled logger exists; the instance is then left uncleared.
            if (ex.getMessage() != null && SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("EWalletLoadingViewDialog CATCH Exception ! "+ex.getMessage());
            }
        }
    }

    public static boolean isBlocking() {
        return blocking;
    }

    /**
     * Shows whatever text the message view holds, the default string on a new dialog, and skips
     * the activity check the other show methods make.
     */
    public static void showWithMessageResId(Context context, int windowAnimations) {
        setBlocking(false);
        LoadingViewDialog2.getInstance(context).showAnimated(context, windowAnimations);
    }

    private void showAnimated(Context context, int windowAnimations) {
        // The animations are stored before show() because onStart applies them to the window.
        LoadingViewDialog2.getInstance(context).windowAnimations = windowAnimations;
        LoadingViewDialog2.getInstance(context).show();
    }

    public static final LoadingViewDialog2 getInstance(Context context) {
        // Not synchronized; the context is used only on creation, so an existing dialog ignores
        // the one passed.
        if(instance == null)
            instance = new LoadingViewDialog2(context);
        return instance;
    }



    public static void showMessage(Context context, int windowAnimations, String message) {
        setBlocking(false);
        // Nothing is shown unless the context is an Activity that is not finishing; blocking has
        // already been reset by then.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        LoadingViewDialog2.getInstance(context).showInternal(context, windowAnimations, message);
    }

    public static void showMessageBlocking(Context context, int windowAnimations, String message, boolean blocking) {
        // The blocking flag is set before the activity check, so it changes even when nothing is
        // shown.
        setBlocking(blocking);
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        LoadingViewDialog2.getInstance(context).showInternal(context, windowAnimations, message);
    }

    public static void  setMessage(String message)
    {
        // Does nothing when no dialog exists, for example after hideLoading or onStop.
        if(instance!=null && LoadingViewDialog2.getInstance(instance.context)!=null && LoadingViewDialog2.getInstance(instance.context).layout!=null
                && LoadingViewDialog2.getInstance(instance.context).layout.getMessageView()!=null
        )
        {
            instance.layout.getMessageView().setText(message);
        }

    }

    private LoadingViewDialog2(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar); // No title bar for full-screen
        // Reached only through getInstance while instance is null; a second construction fails the
        // JUnit assertion.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
        this.context = context;
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is forced to full width; the layout then fills it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        layout = new LoadingLayout(this.context);
        setContentView(layout);
    }

    private void showInternal(Context context, int windowAnimations, String message)
    {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing())
        {
            // Only show the dialog on an active activity
            return;
        }


        LoadingViewDialog2 instance = LoadingViewDialog2.getInstance(context);
        if (instance.layout != null && instance.layout.getMessageView() != null) {
            instance.layout.getMessageView().setText(message);
        }
        instance.windowAnimations = windowAnimations;
        instance.show();
    }

    @Override
    public void onBackPressed() {
        if (LoadingViewDialog2.isBlocking()) {
            // Casts the shared dialog's context to Activity and forwards the back press to it
            // before hiding.
            Activity activity = (Activity)LoadingViewDialog2.instance.context;
            if (activity != null) {
                activity.onBackPressed();
            }
            LoadingViewDialog2.hideLoading();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the animations stored by the show methods each time the dialog starts.
        getWindow().setWindowAnimations(windowAnimations);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the shared instance whenever the dialog stops, including after a dismiss, so
        // setMessage and isLoadingShowing see no dialog afterwards.
        instance = null;
    }

    private class LoadingLayout extends RelativeLayout
    {
        private Context context;
        private TextView messageView;
        private ProgressBar progressBar;

        /**
         * A fixed id lets the progress bar be placed ABOVE the message with a RelativeLayout rule.
         */
        private static final int MESSAGE_VIEW_ID = 1001;

        public LoadingLayout(Context context) {
            super(context);
            this.context = context;
            buildLayout();
        }

        public LoadingLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
            buildLayout();
        }

        public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            buildLayout();
        }

        private void buildLayout()
        {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setGravity(Gravity.CENTER);
            // ARGB colour: alpha 0x98 over black darkens the screen behind the dialog.
            setBackgroundColor(Color.parseColor("#98000000"));

            RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParams.addRule(CENTER_HORIZONTAL);
            textLayoutParams.addRule(CENTER_VERTICAL);
            messageView = new TextView(context);
            messageView.setId(MESSAGE_VIEW_ID);
            messageView.setLayoutParams(textLayoutParams);
            // The default text comes from the SDK runtime context's resources, not from the
            // dialog's context.
            messageView.setText(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_LOADING_VIEW_MSG_DEFAULT_MSG));
            messageView.setTextColor(Color.WHITE);
            messageView.setTypeface(null, Typeface.BOLD);
            messageView.setTextSize(15.0f);
            addView(messageView);

            RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressLayoutParams.addRule(RelativeLayout.ABOVE, MESSAGE_VIEW_ID);
            progressLayoutParams.addRule(CENTER_HORIZONTAL);
            // 25 dp is converted to pixels so the gap between spinner and text stays the same
            // across screen densities.
            float progressMarginBottom = AndroidDeviceUtil.dpToPixels(context, 25.0f);
            progressLayoutParams.setMargins(0, 0, 0, (int)progressMarginBottom);

            // Screens narrower than 360 dp get the normal spinner, wider ones the large one.
            if(AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) < 360)
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
            else
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

            progressBar.setLayoutParams(progressLayoutParams);
            addView(progressBar);
        }

        public TextView getMessageView()
        {
            return messageView;
        }
    }
}
