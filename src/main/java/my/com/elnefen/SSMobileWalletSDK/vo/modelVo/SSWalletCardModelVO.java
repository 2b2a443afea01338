package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSAddressVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Model for wallet card listing, issuing, bill payment and related settings. Lists are stored by
 * reference and may be null until set.
 */
public class SSWalletCardModelVO extends SSResponseVO {

    private SSAddressVO deliveryAddress;
    /**
     * Amounts here are strings. Parse them before doing arithmetic or comparisons.
     */
    private String emoneyMaxAmount;
    /**
     * SSBillPaymentDetailVO is not imported, so it must resolve from this same package.
     */
    private List<SSBillPaymentDetailVO> billPaymentFavouriteList;
    private List<SSBillPaymentDetailVO> billPaymentList;
    private SSMobileWalletCoreEnumType.CDCVMPinStatusType cdcvmPinStatus;
    private String partnerCode;
    private String supplementWalletId;
    private String refereeRewardAmount;
    private String referrerRewardAmount;
    private String paramBillPaymentResponseURL;
    /**
     * Defaults to false, meaning not blocked, until a setter says otherwise.
     */
    private boolean isWebCdcvmBlocked;

    /*
     * Business fields
     */
    private SSWalletCardVO selectedWalletCard;
    private List<SSWalletCardVO> walletCardList;
    private List<SSWalletCardVO> issueNewCardList;
    private List<SSWalletCardVO> topUpFavouriteCardList;
    private List<SSUserProfileVO> supplementaryProfileList;
    private SSUserProfileVO userProfileVO;
    private boolean isRefreshAll;
    /**
     * Starts at -1, meaning the count is unknown. 0 means a real, empty count.
     */
    private int totalWalletCardCount;
    /**
     * Card ids are held apart from the card objects. Nothing here keeps this list in step with
     * walletCardList.
     */
    private List<String> selectedWalletCardIdList;
    /**
     * Defaults to false, so issuing is off unless it is set explicitly.
     */
    private boolean allowIssueCard;

    /**
     * Calls initDefaults so totalWalletCardCount starts at -1 and not 0.
     */
    public SSWalletCardModelVO() {
        this.initDefaults();
    }

    /**
     * To initialize the defaults
     */
    private void initDefaults() {
        // -1 sentinel: total wallet card count not yet known.
        this.totalWalletCardCount = -1;
    }

    /*
     * Properties
     */

    /**
     * @return the billPaymentFavouriteList
     */
    public List<SSBillPaymentDetailVO> getBillPaymentFavouriteList() {
        return billPaymentFavouriteList;
    }

    /**
     * @return the billPaymentList
     */
    public List<SSBillPaymentDetailVO> getBillPaymentList() {
        return billPaymentList;
    }

    /**
     * @return the cdcvmPinStatus
     */
    public SSMobileWalletCoreEnumType.CDCVMPinStatusType getCdcvmPinStatus() {
        return cdcvmPinStatus;
    }

    /**
     * @return the deliveryAddress
     */
    public SSAddressVO getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * @return the emoneyMaxAmount
     */
    public String getEmoneyMaxAmount() {
        return emoneyMaxAmount;
    }

    /**
     * @return the issueNewCardList
     */
    public List<SSWalletCardVO> getIssueNewCardList() {
        return issueNewCardList;
    }

    /**
     * @return the paramBillPaymentResponseURL
     */
    public String getParamBillPaymentResponseURL() {
        return paramBillPaymentResponseURL;
    }

    /**
     * @return the partnerCode
     */
    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * @return the refereeRewardAmount
     */
    public String getRefereeRewardAmount() {
        return refereeRewardAmount;
    }

    /**
     * @return the referrerRewardAmount
     */
    public String getReferrerRewardAmount() {
        return referrerRewardAmount;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the selectedWalletCardIdList
     */
    public List<String> getSelectedWalletCardIdList() {
        return selectedWalletCardIdList;
    }

    /**
     * @return the supplementWalletId
     */
    public String getSupplementWalletId() {
        return supplementWalletId;
    }

    /**
     * @return the supplementaryProfileList
     */
    public List<SSUserProfileVO> getSupplementaryProfileList() {
        return supplementaryProfileList;
    }

    /**
     * @return the topUpFavouriteCardList
     */
    public List<SSWalletCardVO> getTopUpFavouriteCardList() {
        return topUpFavouriteCardList;
    }

    /**
     * @return the totalWalletCardCount
     */
    public int getTotalWalletCardCount() {
        // Returns -1 until a count has been set.
        return totalWalletCardCount;
    }

    /**
     * @return the userProfileVO
     */
    public SSUserProfileVO getUserProfileVO() {
        return userProfileVO;
    }

    /**
     * @return the walletCardList
     */
    public List<SSWalletCardVO> getWalletCardList() {
        return walletCardList;
    }

    /**
     * @return the allowIssueCard
     */
    public boolean isAllowIssueCard() {
        return allowIssueCard;
    }

    /**
     * @return the isRefreshAll
     */
    public boolean isRefreshAll() {
        return isRefreshAll;
    }

    /**
     * @return the isWebCdcvmBlocked
     */
    public boolean isWebCdcvmBlocked() {
        return isWebCdcvmBlocked;
    }

    /**
     * @param allowIssueCard the allowIssueCard to set
     */
    public void setAllowIssueCard(boolean allowIssueCard) {
        this.allowIssueCard = allowIssueCard;
    }

    /**
     * @param billPaymentFavouriteList the billPaymentFavouriteList to set
     */
    public void setBillPaymentFavouriteList(List<SSBillPaymentDetailVO> billPaymentFavouriteList) {
        this.billPaymentFavouriteList = billPaymentFavouriteList;
    }

    /**
     * @param billPaymentList the billPaymentList to set
     */
    public void setBillPaymentList(List<SSBillPaymentDetailVO> billPaymentList) {
        this.billPaymentList = billPaymentList;
    }

    /**
     * @param cdcvmPinStatus the cdcvmPinStatus to set
     */
    public void setCdcvmPinStatus(SSMobileWalletCoreEnumType.CDCVMPinStatusType cdcvmPinStatus) {
        this.cdcvmPinStatus = cdcvmPinStatus;
    }

    /**
     * @param deliveryAddress the deliveryAddress to set
     */
    public void setDeliveryAddress(SSAddressVO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * @param emoneyMaxAmount the emoneyMaxAmount to set
     */
    public void setEmoneyMaxAmount(String emoneyMaxAmount) {
        this.emoneyMaxAmount = emoneyMaxAmount;
    }

    /**
     * @param issueNewCardList the issueNewCardList to set
     */
    public void setIssueNewCardList(List<SSWalletCardVO> issueNewCardList) {
        this.issueNewCardList = issueNewCardList;
    }

    /**
     * @param paramBillPaymentResponseURL the paramBillPaymentResponseURL to set
     */
    public void setParamBillPaymentResponseURL(String paramBillPaymentResponseURL) {
        this.paramBillPaymentResponseURL = paramBillPaymentResponseURL;
    }

    /**
     * @param partnerCode the partnerCode to set
     */
    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    /**
     * @param refereeRewardAmount the refereeRewardAmount to set
     */
    public void setRefereeRewardAmount(String refereeRewardAmount) {
        this.refereeRewardAmount = refereeRewardAmount;
    }

    /**
     * @param referrerRewardAmount the referrerRewardAmount to set
     */
    public void setReferrerRewardAmount(String referrerRewardAmount) {
        this.referrerRewardAmount = referrerRewardAmount;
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
     * @param selectedWalletCardIdList the selectedWalletCardIdList to set
     */
    public void setSelectedWalletCardIdList(List<String> selectedWalletCardIdList) {
        this.selectedWalletCardIdList = selectedWalletCardIdList;
    }

    /**
     * @param supplementWalletId the supplementWalletId to set
     */
    public void setSupplementWalletId(String supplementWalletId) {
        this.supplementWalletId = supplementWalletId;
    }

    /**
     * @param supplementaryProfileList the supplementaryProfileList to set
     */
    public void setSupplementaryProfileList(List<SSUserProfileVO> supplementaryProfileList) {
        this.supplementaryProfileList = supplementaryProfileList;
    }

    /**
     * @param topUpFavouriteCardList the topUpFavouriteCardList to set
     */
    public void setTopUpFavouriteCardList(List<SSWalletCardVO> topUpFavouriteCardList) {
        this.topUpFavouriteCardList = topUpFavouriteCardList;
    }

    /**
     * @param totalWalletCardCount the totalWalletCardCount to set
     */
    public void setTotalWalletCardCount(int totalWalletCardCount) {
        this.totalWalletCardCount = totalWalletCardCount;
    }

    /**
     * @param userProfileVO the userProfileVO to set
     */
    public void setUserProfileVO(SSUserProfileVO userProfileVO) {
        this.userProfileVO = userProfileVO;
    }

    /**
     * @param walletCardList the walletCardList to set
     */
    public void setWalletCardList(List<SSWalletCardVO> walletCardList) {
        this.walletCardList = walletCardList;
    }

    /**
     * @param isWebCdcvmBlocked the isWebCdcvmBlocked to set
     */
    public void setWebCdcvmBlocked(boolean isWebCdcvmBlocked) {
        this.isWebCdcvmBlocked = isWebCdcvmBlocked;
    }
}
