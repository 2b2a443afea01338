package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Request and response model for transaction history queries with paging and an optional search
 * range.
 */
public class SSTransactionHistoryModelVO extends SSResponseVO {

    /*
     * attributes
     */

    /*
     * Business fields
     */
    private SSMobileWalletCoreEnumType.TransactionType transactionType;
    /**
     * Both paging fields start at -1 rather than Java's default 0, so -1 means not set while 0
     * stays a usable value.
     */
    private int itemsPerPage;
    private int pagingNo;
    private String searchWalletCardId;
    /**
     * Date-time bounds are held as strings. No format or ordering check is done here, so a "from"
     * later than "to" is stored as given.
     */
    private String searchFromDateTime;
    private String searchToDateTime;
    private SSWalletCardVO selectedWalletCard;
    private SSTransactionVO transaction;
    private List<SSTransactionCardVO> transactionCardList;

    /**
     * Calls initDefaults so the paging sentinels are in place before any setter runs.
     */
    public SSTransactionHistoryModelVO() {
        this.initDefaults();
    }

    /**
     * To initialize the defaults
     */
    private void initDefaults() {
        // A null transaction type means no type filter has been chosen.
        this.transactionType = null;
        // -1 sentinel: items per page not set. Code reading this must tell it apart from a real
        // page size.
        this.itemsPerPage = -1;
        // -1 sentinel: page number not set.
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
     * @return the pagingNo
     */
    public int getPagingNo() {
        return pagingNo;
    }

    /**
     * @return the searchFromDateTime
     */
    public String getSearchFromDateTime() {
        return searchFromDateTime;
    }

    /**
     * @return the searchToDateTime
     */
    public String getSearchToDateTime() {
        return searchToDateTime;
    }

    /**
     * @return the searchWalletCardId
     */
    public String getSearchWalletCardId() {
        return searchWalletCardId;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the transaction
     */
    public SSTransactionVO getTransaction() {
        return transaction;
    }

    /**
     * @return the transactionCardList
     */
    public List<SSTransactionCardVO> getTransactionCardList() {
        return transactionCardList;
    }

    /**
     * @return the transactionType
     */
    public SSMobileWalletCoreEnumType.TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * @param itemsPerPage the itemsPerPage to set
     */
    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * @param pagingNo the pagingNo to set
     */
    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    /**
     * @param searchFromDateTime the searchFromDateTime to set
     */
    public void setSearchFromDateTime(String searchFromDateTime) {
        this.searchFromDateTime = searchFromDateTime;
    }

    /**
     * @param searchToDateTime the searchToDateTime to set
     */
    public void setSearchToDateTime(String searchToDateTime) {
        this.searchToDateTime = searchToDateTime;
    }

    /**
     * @param searchWalletCardId the searchWalletCardId to set
     */
    public void setSearchWalletCardId(String searchWalletCardId) {
        this.searchWalletCardId = searchWalletCardId;
    }

    /**
     * @param selectedWalletCard the selectedWalletCard to set
     */
    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * @param transaction the transaction to set
     */
    public void setTransaction(SSTransactionVO transaction) {
        this.transaction = transaction;
    }

    /**
     * @param transactionCardList the transactionCardList to set
     */
    public void setTransactionCardList(List<SSTransactionCardVO> transactionCardList) {
        this.transactionCardList = transactionCardList;
    }

    /**
     * @param transactionType the transactionType to set
     */
    public void setTransactionType(SSMobileWalletCoreEnumType.TransactionType transactionType) {
        this.transactionType = transactionType;
    }
}
