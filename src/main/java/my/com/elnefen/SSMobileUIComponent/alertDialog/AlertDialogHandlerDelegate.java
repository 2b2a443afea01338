package my.com.elnefen.SSMobileUIComponent.alertDialog;

/**
 * whichButton holds the DialogInterface.BUTTON_* constant for the pressed button.
 */
public interface AlertDialogHandlerDelegate {

    /**
     * Trigger when the button was clicked;
     */
    void alertDialogHandlerButtonDidClicked(int whichButton, int dialogId);
}
