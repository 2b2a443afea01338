/*
 * Groups a page of transactions under a wallet card id, with a flag that tells whether more can be
 * loaded. Unlike the other VOs here it is not Serializable. The transaction list stays null until
 * setTransactionList is called.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.util.List;

public class SSTransactionCardVO {

    private String walletCardId;
    /**
     * False by default, so a card built without setting it reports that no more transactions are
     * available.
     */
    private boolean isLoadMoreAvailable;
    private List<SSTransactionVO> transactionList;

    public SSTransactionCardVO()
    {
        super();

        init();
    }

    private void init() {
    }

    public List<SSTransactionVO> getTransactionList() {
        return transactionList;
    }

    public String getWalletCardId() {
        return walletCardId;
    }

    public boolean isLoadMoreAvailable() {
        return isLoadMoreAvailable;
    }

    public void setLoadMoreAvailable(boolean loadMoreAvailable) {
        isLoadMoreAvailable = loadMoreAvailable;
    }

    public void setTransactionList(List<SSTransactionVO> transactionList) {
        this.transactionList = transactionList;
    }

    public void setWalletCardId(String walletCardId) {
        this.walletCardId = walletCardId;
    }
}
