/*
 * Callback that receives the keypad's whole amount string after each accepted key press.
 */
package my.com.elnefen.SSMobileUIComponent.view.keypadView;

public interface KeypadViewDelegate {

    public void keypadViewDidOnClicked(String amount);

}
