/*
 * Shows a caller-supplied view as a toast-like floating window built on a Dialog. The constructor
 * builds the window at once. show displays it until dismiss is called, and show(long) also
 * schedules the same dismissal after a delay. The window has no title, no dimming and no frame,
 * ignores back presses and outside taps, and sits at the top, centre or bottom of the screen. Any
 * exception while showing or dismissing is swallowed and only logged at debug level.
 */
package my.com.elnefen.SSMobileUIComponent.view.toast;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;

public class CustomToast {
    private Dialog dialog;
    private Context context;
    private View contentView;
    /**
     * Must not be null, because initUI switches on it and a switch on a null enum throws
     * NullPointerException.
     */
    private CustomToastPositionType position;
    
    public CustomToast (Context context, View contentView, CustomToastPositionType position) {
        this.context = context;
        this.contentView = contentView;
        this.position = position;
        this.initUI();
    }
    
    public void dismiss() {
        // Does nothing when the window is not showing, so calling it twice or before show has no
        // effect.
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                try {
                    this.dialog.dismiss();
                }
                catch (Exception e) {
                    if (UIComponentAPI.getLogger() != null) {
                        if (UIComponentAPI.getLogger().isDebugEnabled()) {
                            UIComponentAPI.getLogger().debug("Dismiss CustomToast Caused Exception.");
                        }
                    }
                }
            }
        }
    }
    
    public void initUI() {
        // Calling this again replaces the dialog field, so later show and dismiss calls act only
        // on the newest window.
        this.dialog = new Dialog(this.context, android.R.style.Theme_Dialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(this.contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = this.dialog.getWindow().getAttributes();
        wmlp.dimAmount = 0.00f;
        // Offsets the window 20 pixels vertically from the position chosen by gravity; with top
        // gravity it sits 20 pixels below the top edge.
        wmlp.y = 20;
        switch (this.position) {
	        case CustomToastPositionTypeTop:
	            wmlp.gravity = Gravity.TOP;
	            break;
	        case CustomToastPositionTypeCenter:
	            wmlp.gravity = Gravity.CENTER;
	            break;
	        case CustomToastPositionTypeBottom:
	            wmlp.gravity = Gravity.BOTTOM;
	            break;
	        default:
	            break;
        }
        this.dialog.getWindow().setAttributes(wmlp);
        // Sizes the window to wrap its content rather than fill the screen, and the transparent
        // background removes the dialog frame.
        this.dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    public void show() {
        if (this.dialog != null) {
            try {
                this.dialog.show();
            }
            catch (Exception e) {
                if (UIComponentAPI.getLogger() != null) {
                    if (UIComponentAPI.getLogger().isDebugEnabled()) {
                        UIComponentAPI.getLogger().debug("Showing CustomToast Caused Exception.");
                    }
                }
            }
        }
    }
    
    public void show(long toastTime) {
        this.show();
        // The handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread, and the dismissal runs there.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // Reads the dialog field when the delay ends, so if the window was already
                // dismissed by hand this does nothing.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        }
                        catch (Exception e) {
                            if (UIComponentAPI.getLogger() != null) {
                                if (UIComponentAPI.getLogger().isDebugEnabled()) {
                                    UIComponentAPI.getLogger().debug("Dismiss CustomToast Caused Exception.");
                                }
                            }
                        }
                    }
                }
            }
        };
        // toastTime is in milliseconds. Nothing cancels this callback, so a window shown again
        // before it fires is also dismissed when it runs.
        handler.postDelayed(r, toastTime);
    }
}
