package my.com.elnefen.SSMobilePoshMiniCore.internal;

import java.io.Serializable;

/**
 * A dynamic link the app was opened with, kept in the session until its screen can be shown.
 */
public class DynamicLinkVO implements Serializable {
    private String screenType;
    private String keyId;
    private String thirdPart;

    public String getScreenType() { return screenType; }
    public void setScreenType(String screenType) { this.screenType = screenType; }

    public String getKeyId() { return keyId; }
    public void setKeyId(String keyId) { this.keyId = keyId; }

    public String getThirdPart() { return thirdPart; }
    public void setThirdPart(String thirdPart) { this.thirdPart = thirdPart; }
}
