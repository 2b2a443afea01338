/*
 * Shows one card's number, CVV, expiry date and holder name on a details screen, styled by the
 * session design when one is set. onCreate runs in a fixed order: inflate the layout, bind the
 * views, read the card values from the intent and look up the holder name, then style the views
 * and fill in the text. Styling and filling need both earlier steps. The holder name comes from
 * the session's card for the configured wallet, or from the user profile that matches a supplement
 * wallet id. After a successful load the activity registers itself with SessionManager and
 * CardStore, and closing is handed to CardStore.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSVisaCardDetailDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

public class WalletSdkViewCardActivity extends SSCustomUIAppBaseActivity {

    private LinearLayout bottomLayout;
    private ConstraintLayout mainLayout;

    private FrameLayout visaCardHeader;
    private TextView cardDetailTitleText;
    private TextView cardPanTitleText;
    private TextView cardHolderNameText;
    private TextView cardPanText;
    private TextView cvvTitleText;
    private TextView cvvText;
    private TextView expiryDateTitleText;
    private TextView expiryDateText;
    private TextView descriptionText;
    private ImageView visaCardImage;
    private ImageView fasspayCreditImage;


    /**
     * Card values copied from the intent extras; each stays null when its extra is absent.
     */
    private String cardPan;
    private String expiryDate;
    private String cvv;
    private String cardHolderName;
    private String cardId;
    /**
     * When true, populateCardDetails hides the holder name instead of showing it.
     */
    private boolean preIssueCard;
    /**
     * Empty, or equal to the configured wallet id, means the card is looked up as the main
     * wallet's card rather than a supplement profile's.
     */
    private String supplementWalletId;
    /**
     * Taken from the session at load time; null leaves every view with its layout defaults.
     */
    private SSDesignVO design;

    /**
     * Any SSError raised while reading the session propagates to onCreate, which then finishes the
     * activity before anything is displayed.
     */
    private void loadIntentData() throws SSError {

        design = SessionManager.getInstance().getDesign();

        if (getIntent() != null){
            cardPan = getIntent().getStringExtra("VISA_Card_Pan");
            expiryDate = getIntent().getStringExtra("VISA_Expiry_Date");
            cvv = getIntent().getStringExtra("VISA_Cvv");
            cardId = getIntent().getStringExtra("VISA_Card_Id");
            supplementWalletId = getIntent().getStringExtra("VISA_Supp_Wallet_ID");

            // The emptiness check runs first, so equals is only reached when an id was supplied.
            // Own-wallet cards take the name and the pre-issue flag from the session card found by
            // cardId.
            if (StringFormatUtil.isEmptyString(supplementWalletId) || supplementWalletId.equals(SdkConfigHolder.getInstance().getWalletId())) {
                SSWalletCardVO walletCardVO = SessionManager.getInstance().getWalletCardByCardId(cardId);
                cardHolderName = walletCardVO.getCardHolderName();
                preIssueCard = walletCardVO.isPreIssueCard();
            } else {
                List<SSUserProfileVO> userProfileList = SessionManager.getInstance().getUserProfileList();
                // Every profile is scanned with no break, so if several share the wallet id, the
                // last match sets the name. If none matches, cardHolderName stays null.
                for (SSUserProfileVO userProfileVO : userProfileList) {
                    if (userProfileVO.getProfileSettings().getWalletId().equals(supplementWalletId)) {
                        cardHolderName = userProfileVO.getProfileSettings().getSupplementCard().getCardHolderName();
                    }
                }
                // Supplement cards are never treated as pre-issued, so their name view is always
                // filled.
                preIssueCard = false;

            }
        }

    }

    /**
     * The keyboard is dismissed before the hand-off to CardStore, which was given this activity in
     * onCreate.
     */
    private void closeScreen() {
        UIUtil.dismissKeyboard(this);
        CardStore.getInstance().closeViewCardDetailActivity();
    }

    /**
     * Card fields are searched inside the view with id home_visa_card_layout, and the others from
     * the activity root. This must run before applyDesign and populateCardDetails, which write to
     * these fields.
     */
    private void bindViews(){
        mainLayout = findViewById(R.id.main_layout);
        cardDetailTitleText = findViewById(R.id.lbl_card_detail_title);
        cardPanTitleText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_card_pan_title);
        cardHolderNameText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_card_holdername);
        cardPanText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_card_pan);
        cvvTitleText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_cvv_title);
        cvvText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_cvv);
        expiryDateTitleText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_expiry_date_title);
        expiryDateText = findViewById(R.id.home_visa_card_layout).findViewById(R.id.lbl_expiry_date);
        descriptionText = findViewById(R.id.lbl_description);
        visaCardImage = findViewById(R.id.home_visa_card_layout).findViewById(R.id.visa_card_img);


        fasspayCreditImage = findViewById(R.id.img_credit_fasspay);
        bottomLayout = findViewById(R.id.bottom_linear_layout);
        visaCardHeader = findViewById(R.id.visa_card_header);
    }

    /**
     * Each style value replaces the layout default only when it is set. A zero colour or size, or
     * a null font or drawable, means the default is kept.
     */
    private void applyDesign() {
        if (design != null) {
            if (design.getToolbar() != null) {
                setToolbarDesign(design.getToolbar());
            }

            if (design.getVisaCardDetail() != null) {
                SSVisaCardDetailDesignVO cardDetailVO = design.getVisaCardDetail();

                // A nonzero background colour only triggers applying the design's gradient here.
                // If that gradient is null, the background is cleared and then set to the plain
                // colour further down.
                if (cardDetailVO.getBackgroundColor() != 0) {
                    mainLayout.setBackground(design.getGradientDrawable());
                }

                // Only the colour of the title font is applied; its typeface and size are never
                // read.
                if (cardDetailVO.getCardDetailTitleFont() != null) {
                    if (cardDetailVO.getCardDetailTitleFont().getColor() != 0) {
                        cardDetailTitleText.setTextColor(cardDetailVO.getCardDetailTitleFont().getColor());
                    }
                }

                if (cardDetailVO.getVisaCardHeaderColor() != 0) {
                    // The header value goes through getColor, so it must be a colour resource id.
                    // The text colours below are passed on directly as colour ints. The tint
                    // recolours the header's existing background drawable.
                    visaCardHeader.getBackground().setTintList(ColorStateList.valueOf(getColor(cardDetailVO.getVisaCardHeaderColor())));
                }

                if (cardDetailVO.getCardPanTitle() != null) {
                    if (cardDetailVO.getCardPanTitle().getColor() != 0) {
                        cardPanTitleText.setTextColor(cardDetailVO.getCardPanTitle().getColor());
                    }
                    if (cardDetailVO.getCardPanTitle().getFontTypeFace() != null) {
                        cardPanTitleText.setTypeface(cardDetailVO.getCardPanTitle().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardPanTitle().getSize() != 0) {
                        // The one-argument setTextSize reads the value in scaled pixels (sp), and
                        // the same holds for every size below.
                        cardPanTitleText.setTextSize(cardDetailVO.getCardPanTitle().getSize());
                    }
                }

                if (cardDetailVO.getCardExpiryDateTitle() != null) {
                    if (cardDetailVO.getCardExpiryDateTitle().getColor() != 0) {
                        expiryDateTitleText.setTextColor(cardDetailVO.getCardExpiryDateTitle().getColor());
                    }
                    if (cardDetailVO.getCardExpiryDateTitle().getFontTypeFace() != null) {
                        expiryDateTitleText.setTypeface(cardDetailVO.getCardExpiryDateTitle().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardExpiryDateTitle().getSize() != 0) {
                        expiryDateTitleText.setTextSize(cardDetailVO.getCardExpiryDateTitle().getSize());
                    }
                }

                if (cardDetailVO.getCardCvvTitle() != null) {
                    if (cardDetailVO.getCardCvvTitle().getColor() != 0) {
                        cvvTitleText.setTextColor(cardDetailVO.getCardCvvTitle().getColor());
                    }
                    if (cardDetailVO.getCardCvvTitle().getFontTypeFace() != null) {
                        cvvTitleText.setTypeface(cardDetailVO.getCardCvvTitle().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardCvvTitle().getSize() != 0) {
                        cvvTitleText.setTextSize(cardDetailVO.getCardCvvTitle().getSize());
                    }
                }


                if (cardDetailVO.getCardPanFont() != null) {
                    if (cardDetailVO.getCardPanFont().getColor() != 0) {
                        cardPanText.setTextColor(cardDetailVO.getCardPanFont().getColor());
                    }
                    if (cardDetailVO.getCardPanFont().getFontTypeFace() != null) {
                        cardPanText.setTypeface(cardDetailVO.getCardPanFont().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardPanFont().getSize() != 0) {
                        cardPanText.setTextSize(cardDetailVO.getCardPanFont().getSize());
                    }
                }

                if (cardDetailVO.getCardExpiryFont() != null) {
                    if (cardDetailVO.getCardExpiryFont().getColor() != 0) {
                        expiryDateText.setTextColor(cardDetailVO.getCardExpiryFont().getColor());
                    }
                    if (cardDetailVO.getCardExpiryFont().getFontTypeFace() != null) {
                        expiryDateText.setTypeface(cardDetailVO.getCardExpiryFont().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardExpiryFont().getSize() != 0) {
                        expiryDateText.setTextSize(cardDetailVO.getCardExpiryFont().getSize());
                    }
                }

                if (cardDetailVO.getCardCvvFont() != null) {
                    if (cardDetailVO.getCardCvvFont().getColor() != 0) {
                        cvvText.setTextColor(cardDetailVO.getCardCvvFont().getColor());
                    }
                    if (cardDetailVO.getCardCvvFont().getFontTypeFace() != null) {
                        cvvText.setTypeface(cardDetailVO.getCardCvvFont().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardCvvFont().getSize() != 0) {
                        cvvText.setTextSize(cardDetailVO.getCardCvvFont().getSize());
                    }
                }

                if (cardDetailVO.getCardholderNameFont() != null) {
                    if (cardDetailVO.getCardholderNameFont().getColor() != 0) {
                        cardHolderNameText.setTextColor(cardDetailVO.getCardholderNameFont().getColor());
                    }
                    if (cardDetailVO.getCardholderNameFont().getFontTypeFace() != null) {
                        cardHolderNameText.setTypeface(cardDetailVO.getCardholderNameFont().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardholderNameFont().getSize() != 0) {
                        cardHolderNameText.setTextSize(cardDetailVO.getCardholderNameFont().getSize());
                    }
                }

                if (cardDetailVO.getCardDescriptionFont() != null) {
                    if (cardDetailVO.getCardDescriptionFont().getColor() != 0) {
                        descriptionText.setTextColor(cardDetailVO.getCardDescriptionFont().getColor());
                    }
                    if (cardDetailVO.getCardDescriptionFont().getFontTypeFace() != null) {
                        descriptionText.setTypeface(cardDetailVO.getCardDescriptionFont().getFontTypeFace());
                    }
                    if (cardDetailVO.getCardDescriptionFont().getSize() != 0) {
                        descriptionText.setTextSize(cardDetailVO.getCardDescriptionFont().getSize());
                    }
                }

                // The card artwork is replaced only when the design supplies an actual drawable.
                if (cardDetailVO.getVisaCardImage() != null) {
                    if (cardDetailVO.getVisaCardImage().getDrawable() != null) {
                        visaCardImage.setImageDrawable(cardDetailVO.getVisaCardImage().getDrawable());
                    }
                }

                // The plain colour is only used when the design has no gradient, so a gradient
                // set above stays on mainLayout.
                if (cardDetailVO.getBackgroundColor() != 0 && design.getGradientDrawable() == null) {
                    mainLayout.setBackgroundColor(cardDetailVO.getBackgroundColor());
                }
            }
        }
    }

    /**
     * Relies on loadIntentData having set cardPan, cvv and expiryDate, and on bindViews having
     * found the text views.
     */
    private void populateCardDetails() {
        // The card number is passed to StringFormatUtil with a section length of 4 before display.
        cardPanText.setText(StringFormatUtil.formatCardNumberIntoSection(cardPan,4));
        cvvText.setText(cvv);
        if (preIssueCard) {
            // INVISIBLE, not GONE, keeps the name's space in the layout, so the other card fields
            // do not shift.
            cardHolderNameText.setVisibility(View.INVISIBLE);
        } else {
            cardHolderNameText.setText(cardHolderName);
        }
        // Expiry date arrives as year-month; shown as MM/YY
        String[] split = expiryDate.split("-");
        // The year is the part before the first dash and keeps its last two characters; the month
        // is the part after it. For "1234-56" the text becomes "56/34". A value with no dash
        // throws on split[1], and a year part shorter than two characters throws in substring.
        String shortYear = split[0].substring(split[0].length() - 2);
        expiryDateText.setText(split[1] + "/" + shortYear);
    }

    @Override
    public void btnCancelOnClicked(View view) {
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewWithAnimation(R.layout.ss_visa_card_details, Boolean.FALSE);
        // Binding happens before loading so applyDesign and populateCardDetails always have their
        // target views.
        bindViews();
        // An SSError from loading closes the screen, since the card cannot be populated.
        try {
            loadIntentData();
        } catch (SSError e) {
            finish();
            // Returning here stops styling and text filling from running on values that were never
            // loaded. It also skips the session and CardStore registration.
            return;
        }
        applyDesign();
        populateCardDetails();

        // Tapping the background hides the keyboard and asks for focus on the layout itself.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtil.dismissKeyboard(WalletSdkViewCardActivity.this);
                mainLayout.requestFocus();
            }
        });
        // Registration happens only after a successful load. The CardStore instance set here is
        // the same one closeScreen calls to close the screen.
        SessionManager.getInstance().setContext(this);
        CardStore.getInstance().setViewCardActivity(this);
    }

    /**
     * Nothing screen-specific happens on pause or resume; both only call the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
