/*
 * Shows Android alert dialogs through one shared instance and reports button clicks to a
 * ProgressListener along with a caller-chosen tag. show stores the type, tag, context and listener
 * on the shared instance, picks the negative button title from the type, and hands off to
 * buildDialog, which configures a new builder and creates and shows the dialog on the UI thread of
 * the context. The context must be an Activity, because both showing and dismissing cast it to
 * post work with runOnUiThread. dismiss and the isShowing checks act on whichever dialog was
 * created last.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Assert;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

/**
 * Lazily created singleton holding at most one dialog. Each show call overwrites the type, tag,
 * context and listener of the previous dialog.
 */
public final class AlertDialogManager {
    /**
     * Does nothing when no dialog exists or it is not showing; otherwise dismissal is posted to
     * the UI thread, so isShowing can still return true right after this returns.
     */
    public static final void dismiss()
    {
        dismissOnUiThread();
    }

    /**
     * Creates the shared instance if needed, and returns false until the posted Runnable in
     * buildDialog has created the dialog, which can be later than the return of show.
     */
    public static final boolean isShowing()
    {
        return (AlertDialogManager.ensureInstance().dialog != null
                ) ? AlertDialogManager.ensureInstance().dialog.isShowing() : false;
    }


    /**
     * True only when the current dialog carries this tag and is showing; for example, after show
     * with tag 5, isShowingTag(3) is false even while that dialog is visible.
     */
    public static final boolean isShowingTag(int tag) {
        return (AlertDialogManager.ensureInstance().dialog != null && AlertDialogManager.ensureInstance().tag == tag) ? AlertDialogManager.ensureInstance().dialog.isShowing() : false;
    }

    /**
     * @param listener ignored for AlertDialogTypeNoAction
     * @param negativeButton only used by the two-button dialog types
     */
    public static final void show(Context context, ProgressListener listener, AlertDialogType type, int tag, String title, String message, String positiveButton, String negativeButton)
    {
        final AlertDialogManager alertDialogManager = AlertDialogManager.ensureInstance();
        alertDialogManager.alertType = type;
        alertDialogManager.tag = tag;
        alertDialogManager.context = context;
        // For AlertDialogTypeNoAction the stored listener is null, so no click on that dialog
        // reaches any listener.
        alertDialogManager.listener = (type != AlertDialogType.AlertDialogTypeNoAction) ? listener : null;

        String finalNegativeBtnTitle;
        // The two two-button types pass negativeButton through, and every other type gets null;
        // buildDialog adds a negative button only for the two-button types, so the null title is
        // never used.
        switch (type) {
            case AlertDialogTypeSingleAction:
            {
                finalNegativeBtnTitle = null;
                break;
            }
            case AlertDialogTypeNoAction:
            {
                finalNegativeBtnTitle = null;
                break;
            }
            case AlertDialogTypeTwoButtonsSingleAction:
            {
                finalNegativeBtnTitle = negativeButton;
                break;
            }
            case AlertDialogTypeTwoButtonsTwoActions:
            {
                finalNegativeBtnTitle = negativeButton;
                break;
            }
            default:
                finalNegativeBtnTitle = null;
                break;
        }

        // Returns before the dialog exists, because buildDialog only posts its creation to the UI
        // thread.
        alertDialogManager.buildDialog(context, title, message, positiveButton, finalNegativeBtnTitle);
    }

    private AlertDialogType alertType;
    private int tag = 0;
    private Context context;
    private ProgressListener listener = null;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private AlertDialogManager()
    {
        super();
        // A second construction fails with an AssertionError; ensureInstance is the only caller.
        Assert.assertTrue("Duplication of singleton instance", AlertDialogManager.sharedInstance == null);
    }

    /**
     * Every static method goes through here, so the first call of any of them creates the
     * instance, and later calls return the same one.
     */
    private static AlertDialogManager ensureInstance()
    {
        if (AlertDialogManager.sharedInstance == null)
        {
            AlertDialogManager.sharedInstance = new AlertDialogManager();
        }

        return AlertDialogManager.sharedInstance;
    }

    private static AlertDialogManager sharedInstance;

    private void buildDialog(Context context, String title, String message, String positiveButton, String negativeButton)
    {
        // A new builder on each call, so the title, message and buttons of an earlier dialog do
        // not carry over.
        dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

        // Not cancelable, so the dialog closes only through a button click or dismiss.
        dialogBuilder.setCancelable(false);

        // Each button gets its own listener from createClickListener; they behave alike, and
        // onClick tells them apart only by the which argument.
        switch (AlertDialogManager.ensureInstance().alertType) {
            case AlertDialogTypeTwoButtonsSingleAction:
            case AlertDialogTypeTwoButtonsTwoActions:
            {
                dialogBuilder.setPositiveButton(positiveButton, createClickListener());
                dialogBuilder.setNegativeButton(negativeButton, createClickListener());
                break;
            }
            default:
            {
                dialogBuilder.setPositiveButton(positiveButton, createClickListener());
                break;
            }
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Replaces the reference to any earlier dialog, so from here on dismiss and
                // isShowing act only on this new one.
                AlertDialogManager.this.dialog = dialogBuilder.create();
                AlertDialogManager.this.dialog.show();
            }
        });
    }

    private static void dismissOnUiThread()
    {
        // The check runs on the calling thread, while the dismiss call itself runs later on the UI
        // thread of the stored context.
        if (AlertDialogManager.ensureInstance().dialog != null && AlertDialogManager.ensureInstance().dialog.isShowing()) {
            ((Activity)AlertDialogManager.ensureInstance().context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialogManager.ensureInstance().dialog.dismiss();
                    } catch (Exception e) {
                        // If dismiss throws, the reference is dropped, so later isShowing calls
                        // return false.
                        AlertDialogManager.ensureInstance().dialog = null;
                    }
                }
            });
        }

    }

    private DialogInterface.OnClickListener createClickListener()
    {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The type is read when the click happens, not when the dialog was built. A later
                // show call before the click changes which branch runs.
                switch (AlertDialogManager.this.alertType) {
                    case AlertDialogTypeNoAction:
                    {
                        break;
                    }
                    case AlertDialogTypeSingleAction:
                    {
                        ProgressListener tmpListener = AlertDialogManager.this.listener;
                        if (tmpListener != null) {
                            tmpListener.onProgress(which, AlertDialogManager.this.tag);
                        }
                        break;
                    }
                    case AlertDialogTypeTwoButtonsTwoActions:
                    {
                        ProgressListener tmpListener = AlertDialogManager.this.listener;
                        if (tmpListener != null) {
                            tmpListener.onProgress(which, AlertDialogManager.this.tag);
                        }
                        break;
                    }
                    case AlertDialogTypeTwoButtonsSingleAction:
                    {
                        // only the negative button reports back
                        ProgressListener tmpListener = AlertDialogManager.this.listener;
                        if (tmpListener != null && which == DialogInterface.BUTTON_NEGATIVE) {
                            tmpListener.onProgress(which, AlertDialogManager.this.tag);
                        }
                        break;
                    }
                }

                // Runs for every type after any listener call, including the types that report
                // nothing; the dialog field keeps its reference, and isShowing then reads false.
                dialog.dismiss();
            }
        };
    }
}
