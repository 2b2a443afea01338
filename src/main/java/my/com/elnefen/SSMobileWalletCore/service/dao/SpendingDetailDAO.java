/*
 * Extends the transaction detail with spending data: barcode data and trace number, merchant id
 * and name, approval code, product description, a bill payment detail and geolocation.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

public class SpendingDetailDAO extends TransactionDetailDAO {
    private String barcodeData;
    private String traceNo;
    /**
     * merchantName and approvalCode carry the deserializer exclusion annotation. barcodeData,
     * traceNo, mid, productDesc and billPaymentDetail carry none.
     */
    @GsonExclusionDeserializer
    private String merchantName;
    @GsonExclusionDeserializer
    private String approvalCode;
    private String mid;
    private String productDesc;
    private BillPaymentDetailDAO billPaymentDetail;
    /**
     * geoLocationInfo is the only field here marked with the serializer exclusion annotation
     * rather than the deserializer one. The geoLocationInfo field in PreAuthDetailDAO carries no
     * annotation.
     */
    @GsonExclusionSerializer
    private GeoLocationInfoDAO geoLocationInfo;

    public SpendingDetailDAO() {
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    /**
     * Null until set, and returned exactly as stored.
     */
    public BillPaymentDetailDAO getBillPaymentDetail() {
        return billPaymentDetail;
    }

    public GeoLocationInfoDAO getGeoLocationInfo() {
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

    public String getTraceNo() {
        return traceNo;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setBillPaymentDetail(BillPaymentDetailDAO billPaymentDetail) {
        this.billPaymentDetail = billPaymentDetail;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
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

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
