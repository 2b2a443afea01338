/*
 * Holds a merchant's id, name and service charge percentage, plus a list of PeriodDetailDAO time
 * slots.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

import java.util.List;

public class MerchantDetailDAO {

    private List<PeriodDetailDAO> availableTimeSlots;
    private String merchantId;
    private String merchantName;
    /**
     * The percentage is kept as a String, so this class does no numeric parsing or range check.
     */
    private String serviceChargePercentage;

    public List<PeriodDetailDAO> getAvailableTimeSlots() {
        return availableTimeSlots;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    /**
     * Stores the given list reference, so changes the caller makes to it remain visible through
     * getAvailableTimeSlots.
     */
    public void setAvailableTimeSlots(List<PeriodDetailDAO> availableTimeSlots) {
        this.availableTimeSlots = availableTimeSlots;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setServiceChargePercentage(String serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }
}
