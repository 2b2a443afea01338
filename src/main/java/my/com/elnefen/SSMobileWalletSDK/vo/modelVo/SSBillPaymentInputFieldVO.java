/*
 * Holds one bill payment input field as a serializable value copied from a
 * BillPaymentInputFieldDAO. The field's input type id is turned into a BillPaymentFieldInputType
 * enum on the way in. The bill payment detail VO builds one of these for each DAO in its input
 * field list, and the setters let callers change any value afterwards.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.BillPaymentFieldInputType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;

/**
 * Implements Serializable, so the enum, the strings and the int length are all written when an
 * instance is serialized.
 */
public class SSBillPaymentInputFieldVO implements Serializable {
    private BillPaymentFieldInputType billPaymentFieldInputType;
    private String                    billPaymentFieldName;
    /**
     * A primitive int, so an unset length reads as 0 rather than null.
     */
    private int                       billPaymentFieldLength;
    private String                    billPaymentFieldValue;
    private String                    billPaymentDefaultPrefix;

    public SSBillPaymentInputFieldVO() {
        super();
    }

    /**
     * Copies each DAO value across. With a null DAO nothing is copied, so the references stay null
     * and the length stays 0, which is the same state the no-argument constructor leaves.
     */
    public SSBillPaymentInputFieldVO(BillPaymentInputFieldDAO billPaymentInputFieldDAO) {
        if (billPaymentInputFieldDAO != null) {
            // The raw type id is converted here, so the getter returns a BillPaymentFieldInputType
            // rather than the stored id.
            this.billPaymentFieldInputType    = BillPaymentFieldInputType.fromId(billPaymentInputFieldDAO.getBillPaymentFieldInputTypeId());
            this.billPaymentFieldName         = billPaymentInputFieldDAO.getBillPaymentFieldName();
            this.billPaymentFieldLength       = billPaymentInputFieldDAO.getBillPaymentFieldLength();
            this.billPaymentFieldValue        = billPaymentInputFieldDAO.getBillPaymentFieldValue();
            this.billPaymentDefaultPrefix     = billPaymentInputFieldDAO.getBillPaymentDefaultPrefix();
        }
    }

    public String getBillPaymentDefaultPrefix() {
        return this.billPaymentDefaultPrefix;
    }

    public BillPaymentFieldInputType getBillPaymentFieldInputType() {
        return this.billPaymentFieldInputType;
    }

    public int getBillPaymentFieldLength() {
        return this.billPaymentFieldLength;
    }

    public String getBillPaymentFieldName() {
        return this.billPaymentFieldName;
    }

    public String getBillPaymentFieldValue() {
        return this.billPaymentFieldValue;
    }

    public void setBillPaymentDefaultPrefix(String _billPaymentDefaultPrefix) {
        this.billPaymentDefaultPrefix = _billPaymentDefaultPrefix;
    }

    public void setBillPaymentFieldInputType(BillPaymentFieldInputType _billPaymentFieldInputType) {
        this.billPaymentFieldInputType = _billPaymentFieldInputType;
    }

    public void setBillPaymentFieldLength(int _billPaymentFieldLength) {
        this.billPaymentFieldLength = _billPaymentFieldLength;
    }

    public void setBillPaymentFieldName(String _billPaymentFieldName) {
        this.billPaymentFieldName = _billPaymentFieldName;
    }

    public void setBillPaymentFieldValue(String _billPaymentFieldValue) {
        this.billPaymentFieldValue = _billPaymentFieldValue;
    }

}
