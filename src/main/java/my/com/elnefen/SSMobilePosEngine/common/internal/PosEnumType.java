/*
 * Adds two enums to the shared SSMobilePosEnumType. PosServiceType pairs each service with the
 * relative URL path of its endpoint and the ServiceType it answers to. ModelType names the models
 * whose names key the DAO map built in PosEngine.
 */
package my.com.elnefen.SSMobilePosEngine.common.internal;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

public class PosEnumType extends SSMobilePosEnumType {

    public enum PosServiceType {

        /**
         * Has an empty path and gets ServiceTypeUnknown through the one-argument constructor.
         */
        PosServiceTypeUnknown(""),
        PosServiceTypeGetMerchantDetailByQR("/v3/posh/pos/merchant/detailByQR",ServiceType.ServiceTypeGetMerchantDetailByQR),
        PosServiceTypeGetItemListByCategory("/v3/posh/pos/inventory/itemListByCategory", ServiceType.ServiceTypeGetItemListByCategory),
        PosServiceTypeOrderCalculate("/v3/posh/pos/order/calculate", ServiceType.ServiceTypeOrderCalculate),
        PosServiceTypeOrderPlace("/v3/posh/pos/order/place", ServiceType.ServiceTypeOrderPlace),
        PosServiceTypeGetOrderPickupTimeSlots("/v3/posh/pos/order/pickupTimeSlots", ServiceType.ServiceTypeGetOrderPickupTimeSlots),
        PosServiceTypeGetOrderHistory("/v3/posh/pos/order/history", ServiceType.ServiceTypeGetOrderHistory),
        PosServiceTypeGetOrderDetail("/v3/posh/pos/order/historyDetail", ServiceType.ServiceTypeGetOrderDetail),
        PosServiceTypeOrderPayment("/pos/orderPayment",ServiceType.ServiceTypeOrderPayment),
        PosServiceTypeOrderPaymentCheckStatus("/pos/payment/checkStatus",ServiceType.ServiceTypeOrderPaymentCheckStatus),
        PosServiceTypeMonthlyPassPayment("/pos/monthlyPassPayment", ServiceType.ServiceTypeMonthlyPassPayment),
        PosServiceTypeMonthlyPassCheckStatus("/pos/payment/monthlyPassPayment/checkStatus",ServiceType.ServiceTypeMonthlyPassCheckStatus),
        ;

        private String urlPath;
        private ServiceType serviceType;

        private PosServiceType(String urlPath) {
            this.urlPath = urlPath;
            this.serviceType = ServiceType.ServiceTypeUnknown;
        }

        private PosServiceType(String urlPath, ServiceType serviceType) {
            this.urlPath = urlPath;
            this.serviceType = serviceType;
        }

        /**
         * Scans in declaration order and returns the first entry whose ServiceType matches;
         * ServiceTypeOrderPlace, for example, yields PosServiceTypeOrderPlace with path
         * /v3/posh/pos/order/place. ServiceTypeUnknown, null, or a ServiceType with no entry all
         * give PosServiceTypeUnknown.
         */
        public static PosServiceType fromServiceType(ServiceType serviceType) {

            if(serviceType == ServiceType.ServiceTypeUnknown) {
                return PosServiceTypeUnknown;
            }

            for(PosServiceType posServiceType : PosServiceType.values()) {

                if(posServiceType.serviceType == serviceType) {
                    return posServiceType;
                }
            }

            return PosServiceTypeUnknown;
        }

        public ServiceType getServiceType() {
            return this.serviceType;
        }

        public String getUrlPath() {
            return this.urlPath;
        }
    }

    /**
     * Each constant's toString() is a key in PosEngine.registerModelDaos, so renaming a constant
     * changes the key its DAO is filed under.
     */
    public enum ModelType {
        MerchantModel,
        ItemCategoryModel,
        OrderModel,
        PaymentModel
    }
}
