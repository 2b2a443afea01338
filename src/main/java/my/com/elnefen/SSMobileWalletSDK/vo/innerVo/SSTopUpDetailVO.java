/*
 * Holds a top-up's method, card type, location and the card used, on top of the shared transaction
 * detail.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSTopUpDetailVO extends SSTransactionDetailVO implements Serializable {
    private SSMobileWalletCoreEnumType.TopUpMethodType topUpMethod;
    private SSMobileWalletCoreEnumType.CardType cardType;
    private GeoLocationInfoVO geoLocationInfo;
    private SSWalletCardVO creditDebitCard;

    /**
     * Sets gatewayType to the same constant that SSTransactionDetailVO's field initializer already
     * assigns. A new top-up detail therefore reports that gateway until setGatewayType replaces
     * it. The superclass constructor and field initializers run first, so this call is the last
     * write before the object is returned.
     */
    public SSTopUpDetailVO()
    {
        super();

        setGatewayType(SSMobileWalletCoreEnumType.GatewayType.GatewayTypeIPay88);
    }

    public SSMobileWalletCoreEnumType.CardType getCardType() {
        return cardType;
    }

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public GeoLocationInfoVO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public SSMobileWalletCoreEnumType.TopUpMethodType getTopUpMethod() {
        return topUpMethod;
    }

    public void setCardType(SSMobileWalletCoreEnumType.CardType cardType) {
        this.cardType = cardType;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public void setGeoLocationInfo(GeoLocationInfoVO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public void setTopUpMethod(SSMobileWalletCoreEnumType.TopUpMethodType topUpMethod) {
        this.topUpMethod = topUpMethod;
    }
}
