package my.com.elnefen.SSMobileUIComponent.alertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Assert;

/**
 * Single shared instance; only one dialog is tracked at a time, and a new showAlert replaces the
 * previous dialog, id and delegate.
 */
public final class AlertDialogHandler {
    private static AlertDialogHandler instance = null;

    private Context context = null;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private int dialogId = 0;
    private AlertDialogHandlerDelegate delegate = null;
    private AlertDialogType dialogType ;

    /**
     * Checking the current dialog shows
     * @return boolean value whether the current dialog is showing
     */
    public static final boolean isAlertDialogShowing() {
        if (getInstance().dialog != null) {
           return getInstance().dialog.isShowing();
        }
        return false;
    }

    public static final void showAlert(Context context, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId, String title, String message, String positiveText, String negativeText) {
        showAlert(context, delegate, type, dialogId, title, message, positiveText, negativeText, -1);
    }

    public static final boolean isAlertDialogShowing(int dialogId) {
        // Matches only the most recent dialog id, so an older dialog still on screen is not
        // reported.
        if (getInstance().dialog != null && getInstance().dialogId == dialogId) {
            return getInstance().dialog.isShowing();
        }
        return false;
    }

    /**
     * Creating dialog
     *
     * @param context - context of the calling activity
     * @param delegate - AlertDialogHandlerDelegate instance
     * @param type - AlertDialogType type
     * @param dialogId - alert dialog unique identifier
     * @param title - alert dialog title text
     * @param message - alert dialog message text
     * @param positiveText - alert dialog positive text
     * @param negativeText - alert dialog negative text
     * @param theme - theme resource id, or -1 for the default theme
     */
    public static final void showAlert(Context context, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId, String title, String message, String positiveText, String negativeText, int theme) {
        getInstance().dialogType = type;
        getInstance().dialogId = dialogId;
        getInstance().context = context;
        // The NoAction type drops the delegate, so its button only dismisses the dialog.
        getInstance().delegate = (type == AlertDialogType.AlertDialogTypeNoAction) ? null : delegate;

        String shownNegativeText = null;

        // Only the two-button types keep the negative text; for other types it is forced to null
        // even if passed.
        switch (type) {
            case AlertDialogTypeTwoButtonsSingleAction:
            case AlertDialogTypeTwoButtonsTwoActions:
                shownNegativeText = negativeText;
                break;
            default:
                break;
        }

        // State is written to the shared instance before the build, because the click listener
        // reads dialogType, delegate and dialogId from it when a button is pressed.
        getInstance().buildAndShowDialog(context, title, message, positiveText, shownNegativeText, theme);
    }

    /*
     * Singleton class use getInstance() method to ensure no duplication on instance.
     */
    private AlertDialogHandler(){
        //prevent duplication
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final void forceDismissAlertDialog() {
        dismissCurrentDialog();
    }

    /**
     * Dismiss the alert handler
     */
    private static void dismissCurrentDialog() {
        // The context must be an Activity, since the cast is needed to reach runOnUiThread.
        if (getInstance().dialog != null && getInstance().dialog.isShowing()) {
            ((Activity) getInstance().context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getDialog(getHandler()).dismiss();
                    }
                    catch (Exception exp) {
                        // If dismiss throws, the reference is cleared so isAlertDialogShowing
                        // stops reporting it.
                        setDialog(getHandler(), null);
                    }
                }
            });
        }
    }

    /**
     * Showing alert dialog with the define context, title, message and all button, which depend on <b>alert type</b>
     * @param context - context of the calling activity
     * @param title - title of the dialog
     * @param message - message of the dialog
     * @param firstButtonName - the first button name on the alert
     * @param secondButtonName - the second button name on the alert
     *
     * @see AlertDialogHandler#showAlert
     */
    private void showDialog(final Context context, final String title, final String message,
                            final String firstButtonName, final String secondButtonName) {
        this.buildAndShowDialog(context, title, message, firstButtonName, secondButtonName, -1);
    }

    private void buildAndShowDialog(final Context context, final String title, final String message,
                                    final String firstButtonName, final String secondButtonName, int theme) {
        // -1 means no theme; any other value wraps the context in that theme.
        if (theme != -1) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, theme));
        }
        else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Not cancelable, so back or an outside tap cannot close it; a button or
        // forceDismissAlertDialog is the only way out.
        builder.setCancelable(false);

        switch (getInstance().dialogType) {
            case AlertDialogTypeTwoButtonsSingleAction:
            case AlertDialogTypeTwoButtonsTwoActions:
                builder.setPositiveButton(firstButtonName, this.createButtonListener());
                builder.setNegativeButton(secondButtonName, this.createButtonListener());
                break;
            default:
                builder.setPositiveButton(firstButtonName, this.createButtonListener());
                break;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogHandler handler = AlertDialogHandler.this;
                setDialog(handler, getBuilder(handler).create());
                getDialog(AlertDialogHandler.this).show();
            }
        });
    }

    private DialogInterface.OnClickListener createButtonListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogHandler handler;
                AlertDialogHandlerDelegate listener;
                switch (getDialogType(AlertDialogHandler.this)) {
                    case AlertDialogTypeTwoButtonsSingleAction:
                        handler = AlertDialogHandler.this;
                        listener = getDelegate(handler);
                        // In the single-action two-button type only the negative button reaches
                        // the delegate; the positive one just dismisses.
                        if (listener != null && which == DialogInterface.BUTTON_NEGATIVE) {
                            listener.alertDialogHandlerButtonDidClicked(which, getDialogId(handler));
                        }
                        break;
                    case AlertDialogTypeTwoButtonsTwoActions:
                    case AlertDialogTypeSingleAction:
                        handler = AlertDialogHandler.this;
                        listener = getDelegate(handler);
                        if (listener != null) {
                            listener.alertDialogHandlerButtonDidClicked(which, getDialogId(handler));
                        }
                        break;
                    default:
                        break;
                }
                // Every button dismisses the dialog, whether or not the delegate was called.
                dialog.dismiss();
            }
        };
    }

    // accessors for the members of the dialog handler instance

    private static AlertDialogHandler getInstance() {
        if (instance == null) {
            instance = new AlertDialogHandler();
        }

        return instance;
    }

    static AlertDialogType getDialogType(AlertDialogHandler instance) {
        return instance.dialogType;
    }

    static int getDialogId(AlertDialogHandler instance) {
        return instance.dialogId;
    }

    static AlertDialog.Builder getBuilder(AlertDialogHandler instance) {
        return instance.builder;
    }

    static AlertDialog getDialog(AlertDialogHandler instance) {
        return instance.dialog;
    }

    static AlertDialogHandlerDelegate getDelegate(AlertDialogHandler instance) {
        return instance.delegate;
    }

    static void setDialog(AlertDialogHandler instance, AlertDialog dialog) {
        instance.dialog = dialog;
    }

    static AlertDialogHandler getHandler() {
        return getInstance();
    }
}
