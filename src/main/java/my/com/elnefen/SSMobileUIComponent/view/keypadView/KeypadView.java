/*
 * Builds a four-row numeric keypad in code: 1 to 9 in three rows, then 00, 0 and delete. It keeps
 * the entered amount as a digit string. Callers set sizes, fonts, drawables and a starting amount
 * through the setters, then call drawUI, which reads those fields once to create and style the
 * buttons. Every key shares one click listener. That listener edits amount and amountLength
 * together, enforces the maximum digit count and refuses leading zeros, then hands the whole new
 * string to the delegate. Screen width in dp picks the small, medium or large button heights and
 * text sizes.
 */
package my.com.elnefen.SSMobileUIComponent.view.keypadView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;

public final class KeypadView extends LinearLayout {
    /**
     * Used to build child views and load resources; the key listener casts it to Activity, so the
     * view must be created with an Activity context.
     */
    private                Context context;
    private                Button                      button0              = null;
    private                Button                      button1              = null;
    private                Button                      button2              = null;
    private                Button                      button3              = null;
    private                Button                      button4              = null;
    private                Button                      button5              = null;
    private                Button                      button6              = null;
    private                Button                      button7              = null;
    private                Button                      button8              = null;
    private                Button                      button9              = null;
    private                Button                      buttonDoubleZero     = null;
    private                ImageButton                 deleteButton         = null;
    /**
     * Spacing in dp between keys and below rows; it is halved for the side margins in buildLayout.
     */
    private                int                         gap                  = 1;
    /**
     * Button heights in dp for narrow screens (under 360dp), normal screens, and wide screens
     * (600dp or more).
     */
    private                int                         buttonHeightSmall    = 50;
    private                int                         buttonHeightMedium   = 60;
    private                int                         buttonHeightLarge    = 80;
    private                int                         textColorNormal,     textColorPressed;
    /**
     * Text sizes picked by the same screen-width bands as the heights; Button.setTextSize treats
     * them as sp.
     */
    private                int                         textSizeSmall        = 24;
    private                int                         textSizeMedium       = 26;
    private                int                         textSizeLarge        = 30;
    private                Drawable                    buttonDrawableNormal,           buttonDrawablePressed,        backgroundDrawable;
    private                Drawable                    deleteDrawableNormal,           deleteDrawablePressed;
    /**
     * Count of characters in amount, kept in step with it so that delete can cut amount with
     * substring.
     */
    private                int                         amountLength         = 0;
    /**
     * Null until setKeypadViewAmount runs, and the key listener reads its length, so that setter
     * must be called before any key is pressed.
     */
    private                String                      amount               = null;
    private                KeypadViewDelegate delegate             = null;
    /**
     * Shared by every key; the listener tells keys apart by the numeric string stored in each
     * view's tag by buildLayout.
     */
    private                View.OnClickListener        keyClickListener     = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            UIUtil.dismissKeyboard((Activity)context);

            // The length the amount would have after one more digit. Delete is exempt from this
            // check, so it works even at the limit. With a limit of 6, "12345" plus a digit gives
            // 6 and is accepted, but "123456" plus a digit gives 7 and is dropped with no delegate
            // call.
            int amountNumberLength = amountLength + 1;
            int tag = Integer.parseInt((String)view.getTag());
            boolean isAllowUpdateAmount = true;

            if (tag != KEY_DELETE){
                if (amountNumberLength > PAYMENT_MAX_NUMBER_COUNT)
                    isAllowUpdateAmount = false;
            }

            if (isAllowUpdateAmount) {
                // Tags 1000 to 1009 are the digit keys and sit below KEY_DOUBLE_ZERO; the digit is
                // the tag minus the offset, so tag 1007 appends "7".
                if (tag < KEY_DOUBLE_ZERO) {
                    // A 0 pressed on an empty amount is ignored, so the amount never starts with
                    // zero.
                    if ((tag == KEY_NUMBER_ZERO) && (amount.length() == 0))
                        return;

                    amountLength += 1;
                    amount += String.valueOf(tag - KEY_NUMBER_OFFSET);
                } else {
                    // Both 00 and delete do nothing on an empty amount: the first would make
                    // leading zeros, and the second has nothing to remove.
                    if (amount.length() == 0)
                        return;

                    if (tag == KEY_DOUBLE_ZERO) {
                        // 00 adds two characters, so it needs its own check against the limit;
                        // with a limit of 6, "1234" accepts it but "12345" does not.
                        int newAmountLength = amountLength + 2;
                        if (newAmountLength > PAYMENT_MAX_NUMBER_COUNT)
                            return;
                        amountLength = newAmountLength;
                        amount += PAYMENT_DOUBLE_ZERO;
                    }
                    else if (tag == KEY_DELETE) {
                        amountLength -= 1;
                        // Drops the last character, so "1205" becomes "120"; the amount is
                        // non-empty here because the empty case returned above.
                        amount = amount.substring(0, amountLength);
                    }
                }
                // The delegate gets the full new amount only after an accepted key; ignored
                // presses make no call.
                KeypadViewDelegate delegate = KeypadView.this.delegate;
                if (delegate != null) {
                    delegate.keypadViewDidOnClicked(amount);
                }

            }
        }
    };
    /**
     * Tags are offset by 1000, so the digit keys map to 1000 through 1009 and the two special keys
     * sit above them, at 1020 and 1021.
     */
    private static final int                         KEY_NUMBER_OFFSET    = 1000;
    private static final int                         KEY_NUMBER_ZERO      = KEY_NUMBER_OFFSET + 0;
    private static final int                         KEY_DOUBLE_ZERO      = KEY_NUMBER_OFFSET + 20;
    private static final int                         KEY_DELETE           = KEY_NUMBER_OFFSET + 21;
    public  static final String                      PAYMENT_DOUBLE_ZERO  = "00";
    /**
     * Read once when the class is loaded; later changes to what getPaymentMaxCount returns are not
     * seen by this view.
     */
    public  static final int                         PAYMENT_MAX_NUMBER_COUNT  = UIComponentAPI.getPaymentMaxCount();

    public KeypadView(Context context) {
        super(context);
        this.context = context;
    }

    public KeypadView(Context context,
            AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public KeypadView(Context context,
            AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Gives a digit key the shared look and the shared listener. The delete key is an ImageButton
     * and gets its background and listener in buildLayout instead. Text size is chosen per screen
     * band: a 411dp-wide screen gets textSizeMedium.
     */
    private Button styleButton(Button button) {
        button.setTextColor(UIUtil.getColorSelector(textColorNormal,
                textColorPressed));
        // text size follows the device screen size
        button.setTextSize(((AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) >= 600.0f)? this.textSizeLarge:((AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) < 360.0f)? this.textSizeSmall:this.textSizeMedium)));
        button.setIncludeFontPadding(false);
        button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        button.setShadowLayer(1, 0, 1,Color.parseColor("#ffffff"));
        // Each button gets its own selector built from the same normal and pressed drawables, so
        // setKeypadViewDrawable must run first.
        button.setBackgroundDrawable(UIUtil.getButtonDrawableSelector(buttonDrawableNormal, buttonDrawablePressed));
        button.setOnClickListener(keyClickListener);

        return button;
    }

    /**
     * Reads gap, heights, text settings and drawables as they stand at call time, so every setter
     * must run before this. Each call appends four new rows to whatever children the view already
     * has.
     */
    private void buildLayout() {
        LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams buttonLayoutParams1      = null;
        LinearLayout.LayoutParams buttonLayoutParams2      = null;
        LinearLayout.LayoutParams buttonLayoutParams3      = null;
        LinearLayout.LayoutParams robotLayoutParams        = null;
        LinearLayout roboLayout                = null;
        LinearLayout roboLayout1               = null;

        this.setLayoutParams(linearLayoutLayoutParams);
        this.setBackgroundDrawable(backgroundDrawable);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding((int)UIUtil.dpToPixels(context, 1), (int)UIUtil.dpToPixels(context, 1), (int)UIUtil.dpToPixels(context, 1), (int)UIUtil.dpToPixels(context, 1));
        this.setWeightSum(4);
        // Column margins split the gap. Left keys get gap/2 on their right, right keys gap/2 on
        // their left, and middle keys gap/2 on both sides, so each seam is gap dp wide. Integer
        // division turns gap 1 into 0, so the middle key then uses 1dp on each side instead, which
        // keeps a 1dp seam. Gap 3 gives 1 plus 1, a 2dp seam.
        buttonLayoutParams1 = createButtonLayoutParams();
        buttonLayoutParams1.setMargins(0, 0, (int)UIUtil.dpToPixels(context, this.gap / 2), 0);
        buttonLayoutParams2 = createButtonLayoutParams();
        buttonLayoutParams2.setMargins((this.gap == 1)? (int)UIUtil.dpToPixels(context, 1):(int)UIUtil.dpToPixels(context, this.gap / 2), 0, (this.gap == 1)? (int)UIUtil.dpToPixels(context, 1):(int)UIUtil.dpToPixels(context, this.gap / 2), 0);
        buttonLayoutParams3 = createButtonLayoutParams();
        buttonLayoutParams3.setMargins((int)UIUtil.dpToPixels(context, this.gap / 2), 0, 0, 0);

        //First Row
        robotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows one to three get gap dp below them; the fourth row has no bottom margin.
        robotLayoutParams.setMargins(0, 0, 0, (int)UIUtil.dpToPixels(context, this.gap));
        roboLayout = new LinearLayout(this.context);
        roboLayout.setLayoutParams(robotLayoutParams);
        // Three zero-width, weight-1 buttons under a weight sum of 3 each take a third of the row.
        roboLayout.setWeightSum(3);
        roboLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(roboLayout);

        this.button1 = new Button(this.context);
        // The three LayoutParams objects are shared by the key in the same column of every row, so
        // editing one changes that column in all four rows.
        this.button1.setLayoutParams(buttonLayoutParams1);
        // The tag encodes the key for the listener: 1001 means digit 1.
        this.button1.setTag(String.valueOf(KEY_NUMBER_OFFSET + 1));
        this.button1.setText("1");
        this.button1 = styleButton(button1);
        roboLayout.addView(this.button1);

        this.button2 = new Button(this.context);
        this.button2.setLayoutParams(buttonLayoutParams2);
        this.button2.setTag(String.valueOf(KEY_NUMBER_OFFSET + 2));
        this.button2.setText("2");
        this.button2 = styleButton(button2);
        roboLayout.addView(this.button2);

        this.button3 = new Button(this.context);
        this.button3.setLayoutParams(buttonLayoutParams3);
        this.button3.setTag(String.valueOf(KEY_NUMBER_OFFSET + 3));
        this.button3.setText("3");
        this.button3 = styleButton(button3);
        roboLayout.addView(this.button3);

        //Second Row
        robotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        robotLayoutParams.setMargins(0, 0, 0, (int)UIUtil.dpToPixels(context, this.gap));
        roboLayout = new LinearLayout(this.context);
        roboLayout.setLayoutParams(robotLayoutParams);
        roboLayout.setWeightSum(3);
        roboLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(roboLayout);

        this.button4 = new Button(this.context);
        this.button4.setLayoutParams(buttonLayoutParams1);
        this.button4.setTag(String.valueOf(KEY_NUMBER_OFFSET + 4));
        this.button4.setText("4");
        this.button4 = styleButton(button4);
        roboLayout.addView(this.button4);

        this.button5 = new Button(this.context);
        this.button5.setLayoutParams(buttonLayoutParams2);
        this.button5.setTag(String.valueOf(KEY_NUMBER_OFFSET + 5));
        this.button5.setText("5");
        this.button5 = styleButton(button5);
        roboLayout.addView(this.button5);

        this.button6 = new Button(this.context);
        this.button6.setLayoutParams(buttonLayoutParams3);
        this.button6.setTag(String.valueOf(KEY_NUMBER_OFFSET + 6));
        this.button6.setText("6");
        this.button6 = styleButton(button6);
        roboLayout.addView(this.button6);

        //Third Row
        robotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        robotLayoutParams.setMargins(0, 0, 0, (int)UIUtil.dpToPixels(context, this.gap));
        roboLayout = new LinearLayout(this.context);
        roboLayout.setLayoutParams(robotLayoutParams);
        roboLayout.setWeightSum(3);
        roboLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(roboLayout);

        this.button7 = new Button(this.context);
        this.button7.setLayoutParams(buttonLayoutParams1);
        this.button7.setTag(String.valueOf(KEY_NUMBER_OFFSET + 7));
        this.button7.setText("7");
        this.button7 = styleButton(button7);
        roboLayout.addView(this.button7);

        this.button8 = new Button(this.context);
        this.button8.setLayoutParams(buttonLayoutParams2);
        this.button8.setTag(String.valueOf(KEY_NUMBER_OFFSET + 8));
        this.button8.setText("8");
        this.button8 = styleButton(button8);
        roboLayout.addView(this.button8);

        this.button9 = new Button(this.context);
        this.button9.setLayoutParams(buttonLayoutParams3);
        this.button9.setTag(String.valueOf(KEY_NUMBER_OFFSET + 9));
        this.button9.setText("9");
        this.button9 = styleButton(button9);
        roboLayout.addView(this.button9);

        //Fourth Row
        robotLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        roboLayout1 = new LinearLayout(this.context);
        roboLayout1.setLayoutParams(robotLayoutParams);
        roboLayout1.setWeightSum(3);
        roboLayout1.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(roboLayout1);

        this.buttonDoubleZero = new Button(this.context);
        this.buttonDoubleZero.setLayoutParams(buttonLayoutParams1);
        // Uses KEY_DOUBLE_ZERO rather than a digit tag, which routes this key to the listener's
        // special-key branch.
        this.buttonDoubleZero.setTag(String.valueOf(KEY_DOUBLE_ZERO));
        this.buttonDoubleZero.setText(PAYMENT_DOUBLE_ZERO);
        this.buttonDoubleZero = styleButton(buttonDoubleZero);
        roboLayout1.addView(this.buttonDoubleZero);

        this.button0 = new Button(this.context);
        this.button0.setLayoutParams(buttonLayoutParams2);
        // Tag 1000 puts zero in the digit branch, where it yields "0" but is refused on an empty
        // amount.
        this.button0.setTag(String.valueOf(KEY_NUMBER_ZERO));
        this.button0.setText("0");
        this.button0 = styleButton(button0);
        roboLayout1.addView(this.button0);

        // Not passed through styleButton, so it shows the delete icon selector instead of text and
        // gets none of the text styling.
        this.deleteButton = new ImageButton(this.context);
        this.deleteButton.setLayoutParams(buttonLayoutParams3);
        this.deleteButton.setTag(String.valueOf(KEY_DELETE));
        this.deleteButton.setBackgroundDrawable(UIUtil.getButtonDrawableSelector(buttonDrawableNormal, buttonDrawablePressed));
        this.deleteButton.setImageDrawable(UIUtil.getButtonDrawableSelector(deleteDrawableNormal, deleteDrawablePressed));
        this.deleteButton.setOnClickListener(keyClickListener);
        roboLayout1.addView(this.deleteButton);

    }

    /**
     * Width 0 with weight 1 makes the buttons in a row share its width equally. The height is the
     * dp value for the screen band: 600dp or wider gets large, under 360dp gets small, and
     * anything else gets medium. For example, a 411dp-wide screen gets buttonHeightMedium.
     */
    private LinearLayout.LayoutParams createButtonLayoutParams() {
        // button height follows the device screen size
        if (AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) >= 600.0f) {
            return new LinearLayout.LayoutParams(0,
                    (int)UIUtil.dpToPixels(context, this.buttonHeightLarge),
                    1.0f);
        }
        if (AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH) < 360.0f) {
            return new LinearLayout.LayoutParams(0,
                    (int)UIUtil.dpToPixels(context, this.buttonHeightSmall),
                    1.0f);
        }
        return new LinearLayout.LayoutParams(0,
                (int)UIUtil.dpToPixels(context, this.buttonHeightMedium),
                1.0f);
    }

    /**
     * Builds the keypad from the current settings; call it only after the setters.
     */
    public final void drawUI() {
        buildLayout();
    }

    public void setDelegate(KeypadViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Stores the starting amount and its length together. Null or empty becomes "", and a
     * non-empty string is kept as given, so "250" gives length 3. The string is not compared with
     * the digit limit; if it is longer, digit keys are refused while delete still works.
     */
    public final void setKeypadViewAmount(String amount) {

        int amountLength = 0;

        if (amount != null){
            if (amount.length() > 0){
                this.amount = amount;
                amountLength = amount.length();
            }else{
                this.amount = new String("");
                amountLength = 0;
            }
        }
        else{
            this.amount = new String("");
            amountLength = 0;
        }
        this.amountLength = amountLength;
    }

    /**
     * Values are in dp and are read by buildLayout, so they only take effect if set before drawUI.
     */
    public final void setKeypadViewButtonSize(int buttonGap,
            int buttonHeightSmall,
            int buttonHeightMedium,
            int buttonHeightLarge)
    {
        this.gap = buttonGap;
        this.buttonHeightSmall = buttonHeightSmall;
        this.buttonHeightMedium = buttonHeightMedium;
        this.buttonHeightLarge = buttonHeightLarge;
    }

    /**
     * The colors feed the text color selector and the sizes feed the screen-width bands; both take
     * effect only if set before drawUI.
     */
    public final void setKeypadViewButtonTitleFont(
            int buttonTitleNormalColor,
            int buttonTitlePressedColor,
            int buttonTitleFontSizeSmall,
            int buttonTitleFontSizeMedium,
            int buttonTitleFontSizeLarge)
    {
        this.textColorNormal = buttonTitleNormalColor;
        this.textColorPressed = buttonTitlePressedColor;
        this.textSizeSmall = buttonTitleFontSizeSmall;
        this.textSizeMedium = buttonTitleFontSizeMedium;
        this.textSizeLarge = buttonTitleFontSizeLarge;
    }

    /**
     * Loads the four key drawables from resource ids through the context and uses the background
     * drawable as given. It must run before drawUI, since the selectors are built there.
     */
    public final void setKeypadViewDrawable(
            int buttonDrawableIdNormal,
            int buttonDrawableIdPressed,
            int deleteDrawableIdNormal,
            int deleteDrawableIdPressed,
            Drawable backgroundDrawable)
    {
        this.buttonDrawableNormal = this.context.getResources().getDrawable(buttonDrawableIdNormal);
        this.buttonDrawablePressed = this.context.getResources().getDrawable(buttonDrawableIdPressed);
        this.deleteDrawableNormal = this.context.getResources().getDrawable(deleteDrawableIdNormal);
        this.deleteDrawablePressed = this.context.getResources().getDrawable(deleteDrawableIdPressed);
        this.backgroundDrawable = backgroundDrawable;
    }

}
