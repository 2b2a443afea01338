package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUpgradeProgressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Response model for profile updates and upgrade progress.
 */
public class SSUpdateProfileModelVO extends SSResponseVO implements Serializable {

    /*
     * attributes
     */
    private int ocrValue;
    private boolean hasPassportInfoError;
    private SSWalletCardVO selectedWalletCard;
    private SSUserProfileVO userProfile;
    private SSUpgradeProgressVO upgradeProgress;
    /**
     * Explicitly false. Callers must opt in through setRefreshAll to ask for a full refresh.
     */
    private boolean isRefreshAll = false;

    /**
     * initDefaults is empty, so every field keeps its Java default: null, 0 or false.
     */
    public SSUpdateProfileModelVO() {
        this.initDefaults();
    }

    /**
     * To initialize the defaults
     */
    private void initDefaults() {

    }

    /*
     * Properties
     */

    /**
     * @return the ocrValue
     */
    public int getOcrValue() {
        return ocrValue;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the upgradeProgress
     */
    public SSUpgradeProgressVO getUpgradeProgress() {
        return upgradeProgress;
    }

    /**
     * @return the userProfile
     */
    public SSUserProfileVO getUserProfile() {
        return userProfile;
    }

    /**
     * @return the hasPassportInfoError
     */
    public boolean hasPassportInfoError() {
        // Named like the field instead of with the is prefix, so bean-style tools may not see this
        // as a property.
        return hasPassportInfoError;
    }

    /**
     * @return the isRefreshAll
     */
    public boolean isRefreshAll() {
        return isRefreshAll;
    }

    /**
     * @param hasPassportInfoError the hasPassportInfoError to set
     */
    public void setHasPassportInfoError(boolean hasPassportInfoError) {
        this.hasPassportInfoError = hasPassportInfoError;
    }

    /**
     * @param ocrValue the ocrValue to set
     */
    public void setOcrValue(int ocrValue) {
        this.ocrValue = ocrValue;
    }

    /**
     * @param isRefreshAll the isRefreshAll to set
     */
    public void setRefreshAll(boolean isRefreshAll) {
        this.isRefreshAll = isRefreshAll;
    }

    /**
     * @param selectedWalletCard the selectedWalletCard to set
     */
    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * @param upgradeProgress the upgradeProgress to set
     */
    public void setUpgradeProgress(SSUpgradeProgressVO upgradeProgress) {
        this.upgradeProgress = upgradeProgress;
    }

    /**
     * @param userProfile the userProfile to set
     */
    public void setUserProfile(SSUserProfileVO userProfile) {
        this.userProfile = userProfile;
    }
}
