/*
 * Model wrapper around merchant data: a merchant detail and group, plus barcode data, an order
 * receival type id and a table id. The no-arg constructor tags it through PosBaseModelDAO with the
 * string form of the MerchantModel constant, while the String constructor passes any given type
 * instead. Fields are set and read one by one with no checks between them.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao.modelDao;

import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantGroupDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;

public class MerchantModelDAO extends PosBaseModelDAO {

    // other data
    private String barcodeData;
    // childClasses
    private MerchantDetailDAO merchantDetail;
    /**
     * The group and detail are independent references, both null until set, and nothing ties the
     * detail to the group.
     */
    private MerchantGroupDAO merchantGroup;
    // other data
    private int orderReceivalTypeId;
    /**
     * The table id is a string, and the receival type id above it is an int that reads 0 when
     * unset; neither is checked against merchantDetail.
     */
    private String tableId;

    public MerchantModelDAO() {
        super(PosEnumType.ModelType.MerchantModel.toString());
    }

    /**
     * Used when a caller wants a type string other than MerchantModel; the value reaches the base
     * constructor unchanged.
     */
    public MerchantModelDAO(String modelType) {
        super(modelType);
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public MerchantDetailDAO getMerchantDetail() {
        return merchantDetail;
    }

    public MerchantGroupDAO getMerchantGroup() {
        return merchantGroup;
    }

    public int getOrderReceivalTypeId() {
        return orderReceivalTypeId;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * The barcode data is stored exactly as the string given; no decoding or lookup happens here.
     */
    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setMerchantDetail(MerchantDetailDAO merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public void setMerchantGroup(MerchantGroupDAO merchantGroup) {
        this.merchantGroup = merchantGroup;
    }

    public void setOrderReceivalTypeId(int orderReceivalTypeId) {
        this.orderReceivalTypeId = orderReceivalTypeId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
