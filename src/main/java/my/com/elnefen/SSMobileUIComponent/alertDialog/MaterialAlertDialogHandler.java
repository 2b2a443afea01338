package my.com.elnefen.SSMobileUIComponent.alertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import my.com.elnefen.SSMobileUIComponent.R;

import org.junit.Assert;

/**
 * Material styled counterpart of AlertDialogHandler: one shared instance tracks one dialog at a
 * time, and the AlertDialogType decides the buttons and which of them reach the delegate, as
 * there.
 */
public final class MaterialAlertDialogHandler {
    private static MaterialAlertDialogHandler instance = null;

    private Context context = null;
    private AlertDialog dialog;
    private int dialogId = 0;
    private AlertDialogHandlerDelegate delegate = null;
    private AlertDialogType dialogType;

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

    /**
     * Shows a title and message dialog without icon that back or an outside tap cannot close.
     */
    public static final void showAlert(Context context, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId, String title, String message, String positiveText, String negativeText) {
        showAlert(context, 0, delegate, type, dialogId, 0, title, message, positiveText, negativeText);
    }

    /**
     * @param cancelable - 1 lets back or an outside tap close the dialog without calling the delegate
     * @param iconId - drawable resource id of the icon, or 0 for none
     */
    public static final void showAlert(Context context, int cancelable, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId, int iconId, String title, String message, String positiveText, String negativeText) {
        MaterialAlertDialogBuilder builder = getInstance().prepare(context, cancelable, delegate, type, dialogId);
        builder.setTitle(title);
        builder.setMessage(message);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        getInstance().addButtonsAndShow(context, builder, positiveText, negativeText);
    }

    /**
     * Shows the given view, which holds its own title and text, above the buttons.
     *
     * @param cancelable - 1 lets back or an outside tap close the dialog without calling the delegate
     */
    public static final void showCustomViewAlert(Context context, int cancelable, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId, View customView, String positiveText, String negativeText) {
        MaterialAlertDialogBuilder builder = getInstance().prepare(context, cancelable, delegate, type, dialogId);
        builder.setView(customView);
        getInstance().addButtonsAndShow(context, builder, positiveText, negativeText);
    }

    public static final void forceDismissAlertDialog() {
        // The context must be an Activity, since the dismiss is posted to its UI thread.
        if (getInstance().dialog != null && getInstance().dialog.isShowing()) {
            ((Activity) getInstance().context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getInstance().dialog.dismiss();
                    }
                    catch (Exception exp) {
                        getInstance().dialog = null;
                    }
                }
            });
        }
    }

    private MaterialAlertDialogHandler() {
        //prevent duplication
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    private static MaterialAlertDialogHandler getInstance() {
        if (instance == null) {
            instance = new MaterialAlertDialogHandler();
        }
        return instance;
    }

    /**
     * State is written to the shared instance before the build, because the click listener reads
     * dialogType, delegate and dialogId from it when a button is pressed.
     */
    private MaterialAlertDialogBuilder prepare(Context context, int cancelable, AlertDialogHandlerDelegate delegate, AlertDialogType type, int dialogId) {
        this.dialogType = type;
        this.dialogId = dialogId;
        this.context = context;
        // The NoAction type drops the delegate, so its button only dismisses the dialog.
        this.delegate = (type == AlertDialogType.AlertDialogTypeNoAction) ? null : delegate;

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogTheme);
        builder.setCancelable(cancelable == 1);
        return builder;
    }

    private void addButtonsAndShow(Context context, final MaterialAlertDialogBuilder builder, String positiveText, String negativeText) {
        // Only the two-button types get the negative button.
        switch (dialogType) {
            case AlertDialogTypeTwoButtonsSingleAction:
            case AlertDialogTypeTwoButtonsTwoActions:
                builder.setPositiveButton(positiveText, this.createButtonListener());
                builder.setNegativeButton(negativeText, this.createButtonListener());
                break;
            default:
                builder.setPositiveButton(positiveText, this.createButtonListener());
                break;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MaterialAlertDialogHandler.this.dialog = builder.create();
                MaterialAlertDialogHandler.this.dialog.show();
            }
        });
    }

    private DialogInterface.OnClickListener createButtonListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                AlertDialogHandlerDelegate listener = MaterialAlertDialogHandler.this.delegate;
                switch (MaterialAlertDialogHandler.this.dialogType) {
                    case AlertDialogTypeTwoButtonsSingleAction:
                        // Only the negative button reaches the delegate; the positive one just
                        // dismisses.
                        if (listener != null && whichButton == DialogInterface.BUTTON_NEGATIVE) {
                            listener.alertDialogHandlerButtonDidClicked(whichButton, MaterialAlertDialogHandler.this.dialogId);
                        }
                        break;
                    case AlertDialogTypeTwoButtonsTwoActions:
                    case AlertDialogTypeSingleAction:
                        if (listener != null) {
                            listener.alertDialogHandlerButtonDidClicked(whichButton, MaterialAlertDialogHandler.this.dialogId);
                        }
                        break;
                    default:
                        break;
                }
                dialogInterface.dismiss();
            }
        };
    }
}
