/*
 * Holds what a profile update exchanges: a wallet id, the user profile, the selected wallet card,
 * the user's permission and feature config, a status, an OCR value and a refresh-all flag. The
 * constructor tags the model with the UpdateProfileModel type name, and every field is then
 * reached through a plain getter and setter with no checks.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.StatusDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserPermissionFeatureConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class UpdateProfileModelDAO extends BaseModelDAO {
    private String walletId;
    private UserProfileDAO userProfile;

    /**
     * The only field in this class with a Gson annotation, GsonExclusionDeserializer; every other
     * field has none.
     */
    private @GsonExclusionDeserializer
    StatusDAO status;
    /**
     * Plain int, so it reads 0 until setOcrValue runs, and setOcrValue accepts any value without a
     * range check.
     */
    private int  ocrValue;

    private WalletCardDAO selectedWalletCard;
    private UserPermissionFeatureConfigDAO userPermissionFeatureConfig;

    /**
     * Defaults to false; isRefreshAll and setRefreshAll are its only accessors.
     */
    private boolean isRefreshAll;

    public UpdateProfileModelDAO(){
        super(ServiceEndpoints.ModelType.UpdateProfileModel.toString());
        this.initialize();
    }

    private void initialize() {

    }


    /**
     * Gets ocr value.
     *
     * @return the ocr value.
     */
    public int getOcrValue() {
        return ocrValue;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }


    /**
     * Gets status.
     *
     * @return the status.
     */
    public StatusDAO getStatus() {
        return status;
    }

    public UserPermissionFeatureConfigDAO getUserPermissionFeatureConfig() {
        return userPermissionFeatureConfig;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public String getWalletId() {
        return walletId;
    }

    public boolean isRefreshAll() {
        return isRefreshAll;
    }


    /**
     * Sets ocr value.
     *
     * @param ocrValue the ocr value.
     */
    public void setOcrValue(int ocrValue) {
        this.ocrValue = ocrValue;
    }


    public void setRefreshAll(boolean refreshAll) {
        isRefreshAll = refreshAll;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * Sets status.
     *
     * @param status the status.
     */
    public void setStatus(StatusDAO status) {
        this.status = status;
    }

    public void setUserPermissionFeatureConfig(UserPermissionFeatureConfigDAO userPermissionFeatureConfig) {
        this.userPermissionFeatureConfig = userPermissionFeatureConfig;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }


}
