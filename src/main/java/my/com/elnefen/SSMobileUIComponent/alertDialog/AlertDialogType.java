/*
 * Kinds of dialog, each setting the button count and which clicks reach the delegate.
 */
package my.com.elnefen.SSMobileUIComponent.alertDialog;

public enum AlertDialogType {
    AlertDialogTypeNoAction,
    AlertDialogTypeSingleAction,
    AlertDialogTypeTwoButtonsSingleAction,
    AlertDialogTypeTwoButtonsTwoActions
}
