/*
 * Mutable bean for the fields of a consumer QR code. It is the input to
 * ConsumerQRCodeHandler.generate and the result of parse. Plain fields are strings, and the three
 * template groups are maps from an ID string to a list of TemplateItem. Each getter returns
 * exactly the reference its setter stored, with no copying or checks, and every field stays null
 * until it is set.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto;

import java.util.List;
import java.util.Map;

/**
 * Consumer QR Data Object
 */
public class ConsumerQRDTO {
    /**
     * Held as a string like every scalar field here, so leading zeros survive.
     */
    private String payloadFormatIndicator;

    private String applicationLabel;

    private String applicationPan;

    /**
     * Each key maps to a list, so one ID can carry several TemplateItem entries.
     */
    private Map<String, List<TemplateItem>> applicationTemplateMap;

    /**
     * Plain string with no format check in this class.
     */
    private String ssReservedPointOfInit;

    private String ssReservedQREnvIndicator;

    /**
     * Same shape as applicationTemplateMap: an ID string mapped to a list of items.
     */
    private Map<String, List<TemplateItem>> ssReservedStaticTemplateMap;

    /**
     * Same shape as the static map, but kept apart so the two groups can be set and read
     * separately.
     */
    private Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap;

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getApplicationPan() {
        return applicationPan;
    }

    /**
     * Returns the stored map itself, so a caller that changes it also changes this object.
     */
    public Map<String, List<TemplateItem>> getApplicationTemplateMap() {
        return applicationTemplateMap;
    }

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    /**
     * Method to retrieve SS Reserved Dynamic Template Map
     */
    public Map<String,List<TemplateItem>> getSsReservedDynamicTemplateMap() {
        // Returns null if the setter was never called.
        return ssReservedDynamicTemplateMap;
    }

    public String getSsReservedPointOfInit() {
        return ssReservedPointOfInit;
    }

    public String getSsReservedQREnvIndicator() {
        return ssReservedQREnvIndicator;
    }

    /**
     * Method to retrieve SS Reserved Static Template Map
     */
    public Map<String,List<TemplateItem>> getSsReservedStaticTemplateMap() {
        return ssReservedStaticTemplateMap;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public void setApplicationPan(String applicationPan) {
        this.applicationPan = applicationPan;
    }

    /**
     * Stores the caller's map reference, so later changes to that map show up here.
     */
    public void setApplicationTemplateMap(
            Map<String, List<TemplateItem>> applicationTemplateMap) {
        this.applicationTemplateMap = applicationTemplateMap;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    /**
     * Method to set SS Reserved Dynamic Template Map
     */
    public void setSsReservedDynamicTemplateMap(
            Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap) {
        // The reference is kept as given, and null is accepted.
        this.ssReservedDynamicTemplateMap = ssReservedDynamicTemplateMap;
    }

    public void setSsReservedPointOfInit(String ssReservedPointOfInit) {
        this.ssReservedPointOfInit = ssReservedPointOfInit;
    }

    public void setSsReservedQREnvIndicator(String ssReservedQREnvIndicator) {
        this.ssReservedQREnvIndicator = ssReservedQREnvIndicator;
    }

    /**
     * Method to set SS Reserved Static Template Map
     */
    public void setSsReservedStaticTemplateMap(
            Map<String, List<TemplateItem>> ssReservedStaticTemplateMap) {
        this.ssReservedStaticTemplateMap = ssReservedStaticTemplateMap;
    }
}
