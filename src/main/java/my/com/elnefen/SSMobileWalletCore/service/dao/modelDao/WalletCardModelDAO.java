/*
 * Holds the wallet card model's state: the user's cards and the selected card, favourite lists for
 * bill payment and top-up, supplementary profiles, a delivery address, the user profile and
 * several flags. The constructor registers the WalletCardModel type name with BaseModelDAO and
 * sets the card count to -1. Beyond that, callers fill the model through the setters and read it
 * back through the getters. Each list or object is stored by reference as passed, with no copy or
 * null check.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import java.util.List;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class WalletCardModelDAO extends BaseModelDAO {
    private boolean allowIssueCard;

    /**
     * The exclusion annotations on this field and the later ones are handled by the parser engine
     * that defines them, not by this class. Adding or removing one changes how that parser treats
     * the field, while the getters and setters here work the same either way.
     */
    @GsonExclusionDeserializer
    private List<BillPaymentDetailDAO>  billPaymentFavouriteList;
    private AddressDAO  deliveryAddress;
    private boolean     isRefreshAll;
    private WalletCardDAO selectedWalletCard;
    /**
     * The list of card ids is kept apart from the single selectedWalletCard. Each has its own
     * setter and nothing keeps the two in step, so a caller that changes one must update the other
     * itself.
     */
    private List<String> selectedWalletCardIdList;
    private String		supplementWalletId;
    @GsonExclusionDeserializer
    private List<UserProfileDAO>		supplementaryProfileList;
    @GsonExclusionDeserializer
    private List<WalletCardDAO>		topUpFavouriteCardList;
    /**
     * This is a primitive int, so it can never be null. A value of -1, set by the constructor,
     * marks a count that has not been supplied.
     */
    @GsonExclusionDeserializer
    private int                 	totalWalletCardCount;
    /**
     * This is the only field here marked with the serializer-side exclusion annotation. The others
     * that carry an annotation use the deserializer-side one.
     */
    @GsonExclusionSerializer
    private boolean                 unblockWebCdcvm;
    @GsonExclusionDeserializer
    private UserProfileDAO 			userProfile;
    @GsonExclusionDeserializer
    private List<WalletCardDAO>     walletCardList;
    /**
     * The accessors for this flag are getWebCdcvmBlocked and setWebCdcvmBlocked, while
     * isRefreshAll uses isRefreshAll and setRefreshAll. Anything matched by name must follow those
     * exact spellings.
     */
    @GsonExclusionDeserializer
    private boolean                 isWebCdcvmBlocked;
    public WalletCardModelDAO() {
        super(ServiceEndpoints.ModelType.WalletCardModel.toString());
        resetTotalWalletCardCount();
    }

    /**
     * This is called only from the constructor. A new instance returns -1 from
     * getTotalWalletCardCount until the setter runs, which keeps it apart from a real count such
     * as 0 after setTotalWalletCardCount(0).
     */
    private void resetTotalWalletCardCount() {
        this.totalWalletCardCount = -1;
    }

    public List<BillPaymentDetailDAO> getBillPaymentFavouriteList() {
        return billPaymentFavouriteList;
    }

    public AddressDAO getDeliveryAddress() {
        return deliveryAddress;
    }

    public WalletCardDAO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public List<String> getSelectedWalletCardIdList() {
        return selectedWalletCardIdList;
    }

    public String getSupplementWalletId() {
        return supplementWalletId;
    }

    public List<UserProfileDAO> getSupplementaryProfileList() {
        return supplementaryProfileList;
    }

    public List<WalletCardDAO> getTopUpFavouriteCardList() {
        return topUpFavouriteCardList;
    }

    public int getTotalWalletCardCount() {
        return totalWalletCardCount;
    }

    /**
     * This returns false until setUnblockWebCdcvm(true) is called, as it does for every boolean
     * field here.
     */
    public boolean getUnblockWebCdcvm() {
        return unblockWebCdcvm;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public List<WalletCardDAO> getWalletCardList() {
        return walletCardList;
    }

	public boolean getWebCdcvmBlocked() {
		return this.isWebCdcvmBlocked;
	}

    public boolean isAllowIssueCard() {
        return allowIssueCard;
    }

    public boolean isRefreshAll() {
        return isRefreshAll;
    }

    public void setAllowIssueCard(boolean allowIssueCard) {
        this.allowIssueCard = allowIssueCard;
    }

    public void setBillPaymentFavouriteList(
            List<BillPaymentDetailDAO> billPaymentFavouriteList) {
        this.billPaymentFavouriteList = billPaymentFavouriteList;
    }

    public void setDeliveryAddress(AddressDAO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setRefreshAll(boolean isRefreshAll) {
        this.isRefreshAll = isRefreshAll;
    }

    public void setSelectedWalletCard(WalletCardDAO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public void setSelectedWalletCardIdList(List<String> selectedWalletCardIdList) {
        this.selectedWalletCardIdList = selectedWalletCardIdList;
    }

    public void setSupplementWalletId(String supplementWalletId) {
        this.supplementWalletId = supplementWalletId;
    }

    public void setSupplementaryProfileList(
            List<UserProfileDAO> supplementaryProfileList) {
        this.supplementaryProfileList = supplementaryProfileList;
    }

    public void setTopUpFavouriteCardList(List<WalletCardDAO> topUpFavouriteCardList) {
        this.topUpFavouriteCardList = topUpFavouriteCardList;
    }

    /**
     * Any int is accepted without a check. Passing -1 brings back the same unset marker the
     * constructor uses.
     */
    public void setTotalWalletCardCount(int totalWalletCardCount) {
        this.totalWalletCardCount = totalWalletCardCount;
    }

    public void setUnblockWebCdcvm(boolean unblockWebCdcvm) {
        this.unblockWebCdcvm = unblockWebCdcvm;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }

    public void setWalletCardList(List<WalletCardDAO> walletCardList) {
        this.walletCardList = walletCardList;
    }

	public void setWebCdcvmBlocked(boolean isWebCdcvmBlocked) {
		this.isWebCdcvmBlocked = isWebCdcvmBlocked;
	}
}
