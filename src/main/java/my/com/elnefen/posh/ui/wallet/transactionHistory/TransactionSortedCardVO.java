package my.com.elnefen.posh.ui.wallet.transactionHistory;

import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO;

/**
 * One wallet card's transactions as the history lists show them: grouped under their date
 * headers in order, with the paging state of the card's list.
 */
public class TransactionSortedCardVO {
    private String walletCardId;
    private boolean isLoadMoreAvailable;
    private int itemsPerPage;
    private int pagingNo;
    private Map<String, List<SSTransactionVO>> sortedTransactionVOMap;

    public String getWalletCardId() {
        return walletCardId;
    }

    public void setWalletCardId(String walletCardId) {
        this.walletCardId = walletCardId;
    }

    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    public void setLoadMoreAvailable(boolean isLoadMoreAvailable) {
        this.isLoadMoreAvailable = isLoadMoreAvailable;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public int getPagingNo() {
        return pagingNo;
    }

    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    public Map<String, List<SSTransactionVO>> getSortedTransactionVOMap() {
        return sortedTransactionVOMap;
    }

    public void setSortedTransactionVOMap(Map<String, List<SSTransactionVO>> sortedTransactionVOMap) {
        this.sortedTransactionVOMap = sortedTransactionVOMap;
    }
}
