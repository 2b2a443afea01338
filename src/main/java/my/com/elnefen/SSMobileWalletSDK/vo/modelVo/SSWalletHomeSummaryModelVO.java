package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO;

/**
 * Summary model for the wallet home screen: recent transactions, transfer list and pending request
 * count.
 */
public class SSWalletHomeSummaryModelVO extends SSResponseVO {

    /**
     * Defaults to 0 with no sentinel, so "no pending requests" and "not set" look the same.
     */
    private int pendingRequestFromCount;

    /*
     * Business fields
     */
    private SSWalletCardVO selectedWalletCard;
    private List<SSTransactionCardVO> transactionCardList;
    private List<SSWalletTransferDetailVO> p2pList;
    private int itemsPerPage;
    private int pagingNo;

    /**
     * Calls initDefaults so both paging fields start at the -1 sentinel.
     */
    public SSWalletHomeSummaryModelVO() {
        this.initDefaults();
    }

    /**
     * To initialize the defaults
     */
    private void initDefaults() {
        // -1 sentinel for both paging fields: not set, leaving 0 free as a real value.
        this.itemsPerPage = -1;
        this.pagingNo = -1;
    }

    /*
     * Properties
     */

    /**
     * @return the itemsPerPage
     */
    public int getItemsPerPage() {
        return itemsPerPage;
    }

    /**
     * @return the p2pList
     */
    public List<SSWalletTransferDetailVO> getP2pList() {
        return p2pList;
    }

    /**
     * @return the pagingNo
     */
    public int getPagingNo() {
        return pagingNo;
    }

    /**
     * @return the pendingRequestFromCount
     */
    public int getPendingRequestFromCount() {
        return pendingRequestFromCount;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the transactionCardList
     */
    public List<SSTransactionCardVO> getTransactionCardList() {
        return transactionCardList;
    }

    /**
     * @param itemsPerPage the itemsPerPage to set
     */
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * @param p2pList the p2pList to set
     */
    public void setP2pList(List<SSWalletTransferDetailVO> p2pList) {
        this.p2pList = p2pList;
    }

    /**
     * @param pagingNo the pagingNo to set
     */
    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    /**
     * @param pendingRequestFromCount the pendingRequestFromCount to set
     */
    public void setPendingRequestFromCount(int pendingRequestFromCount) {
        this.pendingRequestFromCount = pendingRequestFromCount;
    }

    /**
     * @param selectedWalletCard the selectedWalletCard to set
     */
    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * @param transactionCardList the transactionCardList to set
     */
    public void setTransactionCardList(List<SSTransactionCardVO> transactionCardList) {
        this.transactionCardList = transactionCardList;
    }
}
