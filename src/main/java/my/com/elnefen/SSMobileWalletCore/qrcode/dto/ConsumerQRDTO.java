/*
 * Mutable holder for the values of a consumer QR payload: plain string fields plus three maps from
 * a string key to a list of TemplateItem entries. Each getter returns exactly what its setter last
 * stored, or null if that setter was never called. No field is derived from another, so set and
 * read calls may come in any order.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;

public class ConsumerQRDTO {
    private String payloadFormatIndicator;
    private String ssReservedQREnvIndicator;

    private String applicationPan;
    private String applicationLabel;
    private String ssReservedPointOfInit;
    /**
     * The map getters and setters pass back the same reference they hold, so a caller that changes
     * a returned map or one of its lists also changes what this object holds.
     */
    private Map<String, List<TemplateItem>> applicationTemplateMap;
    /**
     * The dynamic and static maps are separate slots with the same shape; nothing here merges them
     * or checks one against the other or against applicationTemplateMap.
     */
    private Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap;
    private Map<String, List<TemplateItem>> ssReservedStaticTemplateMap;

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public String getApplicationPan() {
        return applicationPan;
    }

    public Map<String, List<TemplateItem>> getApplicationTemplateMap() {
        return applicationTemplateMap;
    }

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public Map<String, List<TemplateItem>> getSsReservedDynamicTemplateMap() {
        return ssReservedDynamicTemplateMap;
    }

    public String getSsReservedPointOfInit() {
        return ssReservedPointOfInit;
    }

    public String getSsReservedQREnvIndicator() {
        return ssReservedQREnvIndicator;
    }

    public Map<String, List<TemplateItem>> getSsReservedStaticTemplateMap() {
        return ssReservedStaticTemplateMap;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public void setApplicationPan(String applicationPan) {
        this.applicationPan = applicationPan;
    }

    public void setApplicationTemplateMap(Map<String, List<TemplateItem>> applicationTemplateMap) {
        this.applicationTemplateMap = applicationTemplateMap;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public void setSsReservedDynamicTemplateMap(Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap) {
        this.ssReservedDynamicTemplateMap = ssReservedDynamicTemplateMap;
    }

    public void setSsReservedPointOfInit(String ssReservedPointOfInit) {
        this.ssReservedPointOfInit = ssReservedPointOfInit;
    }

    public void setSsReservedQREnvIndicator(String ssReservedQREnvIndicator) {
        this.ssReservedQREnvIndicator = ssReservedQREnvIndicator;
    }

    public void setSsReservedStaticTemplateMap(Map<String, List<TemplateItem>> ssReservedStaticTemplateMap) {
        this.ssReservedStaticTemplateMap = ssReservedStaticTemplateMap;
    }
}
