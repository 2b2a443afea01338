/*
 * Bundles one text style, made of a color int, a Typeface, a size and an alignment from the core
 * enum, which the screen design holders in this package use as a building block. It can be filled
 * through the four-argument constructor or through setters, and it stores each value as given.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.Typeface;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType;

public class SSFontVO {
    private int color;
    private Typeface fontTypeFace;
    private float size;
    private ComponentAlignmentType textAlignmentType;

    /**
     * Leaves color and size at 0 and the typeface and alignment null until they are set.
     */
    public SSFontVO() {

    }

    public SSFontVO(int color, Typeface fontTypeFace, float size, ComponentAlignmentType textAlignmentType) {
        this.color = color;
        this.fontTypeFace = fontTypeFace;
        this.size = size;
        this.textAlignmentType = textAlignmentType;
    }

    public int getColor() {
        return color;
    }

    public Typeface getFontTypeFace() {
        return fontTypeFace;
    }

    public float getSize() {
        return size;
    }

    public ComponentAlignmentType getTextAlignmentType() {
        return textAlignmentType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFontTypeFace(Typeface fontTypeFace) {
        this.fontTypeFace = fontTypeFace;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setTextAlignmentType(ComponentAlignmentType textAlignmentType) {
        this.textAlignmentType = textAlignmentType;
    }
}
