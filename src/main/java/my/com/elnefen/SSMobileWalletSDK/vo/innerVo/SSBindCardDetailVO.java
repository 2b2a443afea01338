/*
 * Extends SSTransactionDetailVO with a wallet card, an mid string, a gateway type, an ecom method
 * type and a user profile. Each has a plain getter and setter, and the class adds no other logic.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GatewayType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TopUpMethodType;

public class SSBindCardDetailVO extends SSTransactionDetailVO
{
    private SSWalletCardVO                  creditDebitCard;

    private  String                         mid;

    /**
     * The gateway type starts as GatewayTypeIPay88 and ecomMethod starts as
     * TopUpMethodTypeUnknown. Neither reads null unless a caller sets null.
     */
    private GatewayType        gatewayType     = GatewayType.GatewayTypeIPay88;

    private TopUpMethodType    ecomMethod      = TopUpMethodType.TopUpMethodTypeUnknown;

    private SSUserProfileVO                 userProfile;

    public SSBindCardDetailVO()
    {
    }

    public SSWalletCardVO getCreditDebitCard() {
        return creditDebitCard;
    }

    public TopUpMethodType getEcomMethod() {
        return ecomMethod;
    }

    /**
     * This override and the overriding setter below both use this class's own gatewayType field.
     * Whatever is set through the setter is what this getter returns.
     */
    @Override
    public GatewayType getGatewayType() {
        return gatewayType;
    }

    public String getMid() {
        return mid;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setCreditDebitCard(SSWalletCardVO creditDebitCard) {
        this.creditDebitCard = creditDebitCard;
    }

    public void setEcomMethod(TopUpMethodType ecomMethod) {
        this.ecomMethod = ecomMethod;
    }

    @Override
    public void setGatewayType(GatewayType gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }
}
