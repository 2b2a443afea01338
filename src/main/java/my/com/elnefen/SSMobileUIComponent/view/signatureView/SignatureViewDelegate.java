package my.com.elnefen.SSMobileUIComponent.view.signatureView;

public interface SignatureViewDelegate {
    //Touch on the signature view event.
    void signatureViewDidOnTouch();
}
