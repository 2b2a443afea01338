/*
 * Describes how one button is styled: a ColorStateList so the text color can follow the button's
 * state, a background Drawable, a Typeface, a text size and an alignment value from the core enum.
 * It can be filled all at once through the five-argument constructor or piece by piece through
 * setters. The getters return the stored references unchanged.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ComponentAlignmentType;

public class SSButtonVO {
    private ColorStateList textColorStateList;
    private Drawable backgroundDrawable;
    private Typeface textTypeface;
    private float textSize;
    private ComponentAlignmentType buttonAlignmentType;

    /**
     * Leaves every object field null and textSize at 0, so any field not set afterwards reads back
     * as null or 0.
     */
    public SSButtonVO() {
    }

    /**
     * Stores the arguments as given, in field order; null is accepted for any reference.
     */
    public SSButtonVO(ColorStateList textColorStateList, Drawable backgroundDrawable, Typeface textTypeface, float textSize, ComponentAlignmentType buttonAlignmentType) {
        this.textColorStateList = textColorStateList;
        this.backgroundDrawable = backgroundDrawable;
        this.textTypeface = textTypeface;
        this.textSize = textSize;
        this.buttonAlignmentType = buttonAlignmentType;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public ComponentAlignmentType getButtonAlignmentType() {
        return buttonAlignmentType;
    }

    public ColorStateList getTextColorStateList() {
        return textColorStateList;
    }

    public float getTextSize() {
        return textSize;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setButtonAlignmentType(ComponentAlignmentType buttonAlignmentType) {
        this.buttonAlignmentType = buttonAlignmentType;
    }

    public void setTextColorStateList(ColorStateList textColorStateList) {
        this.textColorStateList = textColorStateList;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextTypeface(Typeface textTypeface) {
        this.textTypeface = textTypeface;
    }
}
