package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionDetailVO;

/**
 * Model for one wallet action. There is no constructor, so every field starts at its Java default.
 */
public class SSWalletActionModelVO extends SSResponseVO {

    /*
     * attributes
     */

    /*
     * Business fields
     */
    private SSMobileWalletCoreEnumType.WalletActionType walletActionType;
    private SSTransactionDetailVO transactionDetail;
    /**
     * Defaults to 0, which is indistinguishable from a bank id that was really set to 0.
     */
    private int bankId;

    /*
     * Properties
     */

    /**
     * @return the bankId
     */
    public int getBankId() {
        return bankId;
    }

    /**
     * @return the transactionDetailVO
     */
    public SSTransactionDetailVO getTransactionDetailVO() {
        // Accessor names end in VO while the field does not. Bean tools will expose this as
        // transactionDetailVO.
        return transactionDetail;
    }

    /**
     * @return the walletActionType
     */
    public SSMobileWalletCoreEnumType.WalletActionType getWalletActionType() {
        return walletActionType;
    }

    /**
     * @param bankId the bankId to set
     */
    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    /**
     * @param transactionDetail the transactionDetailVO to set
     */
    public void setTransactionDetailVO(SSTransactionDetailVO transactionDetail) {
        this.transactionDetail = transactionDetail;
    }

    /**
     * @param walletActionType the walletActionType to set
     */
    public void setWalletActionType(SSMobileWalletCoreEnumType.WalletActionType walletActionType) {
        this.walletActionType = walletActionType;
    }
}
