/*
 * Shows a full-screen translucent dialog over an Activity, with a spinner and a text message, and
 * keeps it as one shared static instance. The static startLoadingView overloads set the
 * back-cancel flag, create the instance through getInstance if needed, apply the message and
 * window animation style, and show it. stopLoadingView dismisses the dialog and clears the
 * instance, and onStop clears it too, so the next start builds a fresh dialog for the context it
 * is given. updateLoadingViewMessage changes the text of the current instance, and onBackPressed
 * acts only when the static back-cancel flag is set.
 */
package my.com.elnefen.SSMobileUIComponent.view.loadingView;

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
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;

import org.junit.Assert;

public final class LoadingViewDialog extends Dialog
{
    private static final String defaultMessage = "Loading ...";
    /**
     * Static and shared by every start call; each start overload and stopLoadingView resets it, so
     * a value set through setAllowBackCancel lasts until the next such call.
     */
    private static boolean allowBackCancel = false;

    /**
     * The single shared dialog; null until getInstance builds one, and set back to null by
     * stopLoadingView and by onStop.
     */
    private static LoadingViewDialog instance;

    private LoadingLayout layout;

    private Context context;

    /**
     * Window animation resource read in onStart, so it must be stored before show() is called.
     */
    private int animationStyle;

    /**
     * Shows the dialog without touching the message text, so a newly built instance shows the
     * default text.
     */
    public static void startLoadingView(Context context, int animationStyle)
    {
        setAllowBackCancel(false);
        getInstance(context).showLoadingView(context, animationStyle);
    }

    public static void startLoadingView(Context context, int animationStyle, String message)
    {
        setAllowBackCancel(false);
        // Only an Activity that is not finishing gets the dialog; any other Context makes the call
        // do nothing, though the back-cancel flag has already been reset.
        if (context instanceof Activity && !((Activity)context).isFinishing())
            getInstance(context).showLoadingViewWithMessage(context, animationStyle, message);
    }

    public static void startLoadingView(Context context, int animationStyle, String message, boolean isAllowBackCancel)
    {
        setAllowBackCancel(isAllowBackCancel);
        if (context instanceof Activity && !((Activity)context).isFinishing())
            getInstance(context).showLoadingViewWithMessage(context, animationStyle, message);
    }

    /**
     * Private so that instances come only from getInstance; the assertion throws if a second
     * instance is built while one is still stored.
     */
    private LoadingViewDialog(Context context)
    {
        // The translucent no-title theme lets the dimmed layout show as an overlay.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        Assert.assertTrue("Duplication of singleton instance", instance == null);

        this.context = context;

        // Not cancelable, so the system does not cancel the dialog on a back press; back handling
        // is left to onBackPressed.
        this.setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Widen the window to the full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        layout = new LoadingLayout(this.context);
        setContentView(layout);
    }

    private void showLoadingView(Context context, int animationStyle)
    {
        // Goes through getInstance rather than this; both are the same object while the static
        // instance is set.
        getInstance(context).animationStyle = animationStyle;

        getInstance(context).show();
    }

    /**
     * The message is written into the layout before show(), so the dialog appears with the new
     * text.
     */
    private void showLoadingViewWithMessage(Context context, int animationStyle, String message)
    {
        if (context instanceof Activity && !((Activity)context).isFinishing())
        {
            LoadingViewDialog loadingViewDialog = getInstance(context);

            if (loadingViewDialog.layout != null && loadingViewDialog.layout.getMessageView() != null)
                loadingViewDialog.layout.getMessageView().setText(message);

            loadingViewDialog.animationStyle = animationStyle;

            loadingViewDialog.show();
        }
    }

    /**
     * Builds the shared dialog with the first context passed; later calls ignore their context and
     * return the stored instance until it is cleared.
     */
    public static final LoadingViewDialog getInstance(Context context)
    {
        if (instance == null)
            instance = new LoadingViewDialog(context);

        return instance;
    }

    public static boolean isAllowBackCancel()
    {
        return allowBackCancel;
    }

    public static boolean isLoadingViewShowing()
    {
        // False when no instance exists; otherwise reports whether the stored dialog is showing.
        return (instance != null) && getInstance(instance.context).isShowing();
    }

    public static void setAllowBackCancel(boolean allowBackCancel)
    {
        LoadingViewDialog.allowBackCancel = allowBackCancel;
    }

    /**
     * Clears the shared instance even when the dialog was not showing, so the next start builds a
     * new dialog. Exceptions from dismiss are caught and logged only at debug level, and only when
     * a logger exists and the exception has a message.
     */
    public static void stopLoadingView()
    {
        setAllowBackCancel(false);
        try
        {
            if (instance != null && instance.context != null)
            {
                Dialog dialog = getInstance(instance.context);
                if (dialog.isShowing())
                    dialog.dismiss();

                instance = null;
            }
        }
        catch (Exception e)
        {
            if (e.getMessage() != null && UIComponentAPI.getLogger() != null &&
                    UIComponentAPI.getLogger().isDebugEnabled())
                UIComponentAPI.getLogger().debug("LoadingViewDialog CATCH Exception ! " + e.getMessage());
        }
    }

    /**
     * Does nothing when no dialog exists; changing the text does not show a hidden dialog.
     */
    public static void updateLoadingViewMessage(String message)
    {
        if (instance != null)
        {
            LoadingViewDialog loadingViewDialog = getInstance(instance.context);

            if (loadingViewDialog.layout != null && loadingViewDialog.layout.getMessageView() != null)
                loadingViewDialog.layout.getMessageView().setText(message);
        }
    }

    @Override
    public void onBackPressed()
    {
        // With back-cancel allowed, the back press is first forwarded to the owning Activity and
        // the dialog is then stopped; otherwise the press is ignored.
        if (isAllowBackCancel())
        {
            Activity activity = (Activity) instance.context;
            if (activity != null)
                activity.onBackPressed();

            stopLoadingView();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Applied on every start, so the style from the latest start call is used.
        getWindow().setWindowAnimations(animationStyle);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Dropping the static reference when the dialog stops lets the next start replace a
        // dismissed dialog with a new one.
        instance = null;
    }

    /**
     * Dimmed full-screen layout with a bold white message in the centre and a spinner above it.
     */
    private class LoadingLayout extends RelativeLayout
    {
        private TextView messageView;
        private ProgressBar progressBar;
        private Context context;

        public LoadingLayout(Context context)
        {
            super(context);
            this.context = context;
            initViews();
        }

        public LoadingLayout(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            this.context = context;
            initViews();
        }

        public LoadingLayout(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
            this.context = context;
            initViews();
        }

        private void initViews()
        {
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setGravity(Gravity.CENTER);
            // ARGB colour: black with partial alpha, so the screen behind stays faintly visible.
            setBackgroundColor(Color.parseColor("#98000000"));

            LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);

            messageView = new TextView(this.context);
            // The fixed id lets the spinner's ABOVE rule refer to this view.
            messageView.setId(MESSAGE_VIEW_ID);
            messageView.setLayoutParams(params);
            messageView.setText(defaultMessage);
            messageView.setTextColor(Color.WHITE);
            messageView.setTypeface(null, Typeface.BOLD);
            messageView.setTextSize(15);
            addView(messageView);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The spinner sits above the message, with a 25 dp gap between them.
            params.addRule(RelativeLayout.ABOVE, MESSAGE_VIEW_ID);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, 0, 0, (int) UIUtil.dpToPixels(context, 25));

            // Screen info values below 360 get the normal-sized spinner,
            // otherwise the large one.
            if (AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) < 360.0f)
            {
                progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyle);
            }
            else
            {
                progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleLarge);
            }
            progressBar.setLayoutParams(params);
            addView(progressBar);
        }

        public TextView getMessageView()
        {
            return messageView;
        }

        /**
         * Used only as the anchor for the relative layout rules inside this layout.
         */
        private static final int MESSAGE_VIEW_ID = 10001;
    }
}
