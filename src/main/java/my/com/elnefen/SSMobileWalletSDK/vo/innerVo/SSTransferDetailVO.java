/*
 * Adds transfer data to the shared transaction detail: how the transfer input was entered, a
 * transfer name, a location and a user profile. All four are plain fields with no checks, and each
 * starts null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSTransferDetailVO extends SSTransactionDetailVO {

    /**
     * Any TransferInputType constant is accepted, and so is null.
     */
    private SSMobileWalletCoreEnumType.TransferInputType transferInputType;
    private String transferName;

    private GeoLocationInfoVO geoLocationInfo;
    private SSUserProfileVO userProfile;

    public GeoLocationInfoVO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public SSMobileWalletCoreEnumType.TransferInputType getTransferInputType() {
        return transferInputType;
    }

    public String getTransferName() {
        return transferName;
    }

    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    public void setGeoLocationInfo(GeoLocationInfoVO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public void setTransferInputType(SSMobileWalletCoreEnumType.TransferInputType transferInputType) {
        this.transferInputType = transferInputType;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }
}
