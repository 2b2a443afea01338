/*
 * Holds how PIN entry is drawn: a ColorStateList for the PIN lines so their color can vary with
 * view state, plus a text color and size for the digits. The no-argument constructor leaves the
 * list null and both numbers 0.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.content.res.ColorStateList;

public class SSPinDesignVO {
    private ColorStateList pinLineColorStateList;
    private int            pinTextColor;
    private float          pinTextSize;

    public SSPinDesignVO() {

    }

    /**
     * Stores the arguments in the order given with no range check, so a negative size is kept as
     * is.
     */
    public SSPinDesignVO(ColorStateList pinLineColorStateList, int pinTextColor, float pinTextSize) {
        this.pinLineColorStateList = pinLineColorStateList;
        this.pinTextColor = pinTextColor;
        this.pinTextSize = pinTextSize;
    }

    public ColorStateList getPinLineColorStateList() {
        return pinLineColorStateList;
    }

    public int getPinTextColor() {
        return pinTextColor;
    }

    public float getPinTextSize() {
        return pinTextSize;
    }

    public void setPinLineColorStateList(ColorStateList pinLineColorStateList) {
        this.pinLineColorStateList = pinLineColorStateList;
    }

    public void setPinTextColor(int pinTextColor) {
        this.pinTextColor = pinTextColor;
    }

    public void setPinTextSize(float pinTextSize) {
        this.pinTextSize = pinTextSize;
    }
}
