/*
 * Holds three ordering switches: contactless dine-in, contactless pick-up and merchant third-party
 * delivery. Each is a primitive boolean that defaults to false and is set and read on its own.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PosOrderingConfigDAO {
    /**
     * Unlike the other feature configs, these fields have no "is" prefix. The field name
     * contactlessOrderDineInEnabled therefore matches the property name that bean naming derives
     * from isContactlessOrderDineInEnabled() and setContactlessOrderDineInEnabled().
     */
    private boolean contactlessOrderDineInEnabled;
    private boolean contactlessOrderPickUpEnabled;
    private boolean merchant3rdPartyDeliveryEnabled;

    public boolean isContactlessOrderDineInEnabled() {
        return contactlessOrderDineInEnabled;
    }

    public boolean isContactlessOrderPickUpEnabled() {
        return contactlessOrderPickUpEnabled;
    }

    public boolean isMerchant3rdPartyDeliveryEnabled() {
        return merchant3rdPartyDeliveryEnabled;
    }

    public void setContactlessOrderDineInEnabled(boolean contactlessOrderDineInEnabled) {
        this.contactlessOrderDineInEnabled = contactlessOrderDineInEnabled;
    }

    public void setContactlessOrderPickUpEnabled(boolean contactlessOrderPickUpEnabled) {
        this.contactlessOrderPickUpEnabled = contactlessOrderPickUpEnabled;
    }

    public void setMerchant3rdPartyDeliveryEnabled(boolean merchant3rdPartyDeliveryEnabled) {
        this.merchant3rdPartyDeliveryEnabled = merchant3rdPartyDeliveryEnabled;
    }
}
