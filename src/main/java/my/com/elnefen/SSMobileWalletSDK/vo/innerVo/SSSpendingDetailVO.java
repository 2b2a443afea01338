/*
 * Extends the shared transaction detail with the data of a spending transaction: tid, mid, trace
 * number, merchant name, approval code, barcode data, product description, location and an
 * optional bill payment record. Each member is a plain field with a getter and setter and no
 * checks, so any of them is null until a producer fills it in.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;

public class SSSpendingDetailVO extends SSTransactionDetailVO {

    private String tid;
    private String mid;
    private String traceNo;
    private String merchantName;
    private String approvalCode;
    /**
     * Barcode data is stored and returned as received; this class never reads or decodes it.
     */
    private String barcodeData;
    private String productDesc;
    private GeoLocationInfoVO geoLocationInfo;
    /**
     * Read and written through getBillPaymentModelVO and setBillPaymentModelVO. Those accessor
     * names differ from this field's name, so code looking for a billPaymentDetail accessor on
     * this class will not find one.
     */
    private SSBillPaymentDetailVO billPaymentDetail;

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public SSBillPaymentDetailVO getBillPaymentModelVO() {
        return billPaymentDetail;
    }

    public GeoLocationInfoVO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMid() {
        return mid;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTid() {
        return tid;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setBillPaymentModelVO(SSBillPaymentDetailVO miniBillInquiryModelVO) {
        this.billPaymentDetail = miniBillInquiryModelVO;
    }

    public void setGeoLocationInfo(GeoLocationInfoVO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

}
