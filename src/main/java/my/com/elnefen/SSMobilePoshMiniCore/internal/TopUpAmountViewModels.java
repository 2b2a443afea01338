/*
 * Backs a top-up amount entry screen. A factory builds the view model from an optional argument
 * Bundle. The constructor reads wallet and ecom config plus session state, picks a default payment
 * method, and publishes its summary row, processing fee and denominations; it then clears the
 * session's top-up models. Typed text goes through a TextWatcher into applyAmountInput and
 * updateAmountState, which keep currentAmount and previousAmount in step and republish validity
 * and button highlighting through LiveData. submitPayment either runs a subsequent-charge request
 * first or goes straight to submitTopUp, whose SSTopUpModelVO is handed out only through
 * topUpModelLive.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerTrxFeatureConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UserPermissionFeatureConfigVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.Enums;
import my.com.elnefen.posh.common.PartnerConstants;
import my.com.elnefen.posh.model.vo.RoutingVO;
import my.com.elnefen.posh.model.vo.SingleRowModelVO;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the factory and the view model and has no state of its own.
 */
public final class TopUpAmountViewModels {

    /**
     * Passes the Bundle it was built with into every view model it creates.
     */
    public static final class TopUpAmountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Nullable
        private final Bundle arguments;

        public TopUpAmountViewModelFactory(@Nullable Bundle arguments) {
            this.arguments = arguments;
        }

        @Nullable
        public final Bundle getArguments() {
            return arguments;
        }

        /**
         * Whatever modelClass is asked for, a new TopUpAmountViewModel is returned, cast unchecked
         * to T.
         */
        @Override
        @NotNull
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            return (T) new TopUpAmountViewModel(arguments);
        }
    }

    /**
     * Each MutableLiveData field is exposed read-only as LiveData through a getter. The plain
     * fields hold the amount-entry and payment-method state those values are computed from.
     */
    public static final class TopUpAmountViewModel extends ViewModel {
        /**
         * Digits last written to the text field by updateAmountState. applyAmountInput reads new
         * text equal to this minus its last character as a backspace, and afterTextChanged blanks
         * the field when this parses to zero. It is null before the first update and after
         * afterTextChanged clears it; while it is null, no change counts as a backspace.
         */
        @Nullable
        private String previousAmount;
        /**
         * Continue is enabled only while this is non-null. refreshPaymentMethod sets it only on
         * the favourite-card path, and selectPaymentMethod sets it to whatever id its caller
         * passes.
         */
        @Nullable
        private String selectedCardId;
        private double selectedAmount;
        /**
         * Card the top-up will charge. It is set from the first favourite card or by
         * selectPaymentMethod, and cleared when an ecom method is chosen. submitPayment takes the
         * subsequent-charge route only while it is non-null.
         */
        @Nullable
        private SSWalletCardVO selectedCard;
        @Nullable
        private final Bundle arguments;
        @NotNull
        private final MutableLiveData<String> currencyCodeLive;
        @NotNull
        private final MutableLiveData<String> maxTopUpAmountLive;
        @NotNull
        private final MutableLiveData<SSWalletCardVO> selectedCardLive;
        @NotNull
        private final MutableLiveData<SingleRowModelVO> singleRowLive;
        @NotNull
        private final MutableLiveData<List<String>> denominationsLive;
        /**
         * True only when validateAmount sees a zero amount; any non-zero amount sets it false.
         */
        @NotNull
        private final MutableLiveData<Boolean> amountFormatValidLive;
        /**
         * Set only for non-zero amounts, from the comparison with minAmount in validateAmount.
         */
        @NotNull
        private final MutableLiveData<Boolean> minAmountValidLive;
        /**
         * updateAmountState and afterTextChanged set this to false before, and true after, each of
         * their writes to amountTextLive.
         */
        @NotNull
        private final MutableLiveData<Boolean> inputEnabledLive;
        @NotNull
        private final MutableLiveData<String> amountTextLive;
        @NotNull
        private final MutableLiveData<String> formattedAmountLive;
        @NotNull
        private final MutableLiveData<Boolean> continueEnabledLive;
        @NotNull
        private final MutableLiveData<SSTopUpModelVO> topUpModelLive;
        /**
         * True when the top-up credit limit config holds more than one positive value.
         */
        @NotNull
        private final MutableLiveData<Boolean> multipleCardsLive;
        @NotNull
        private final MutableLiveData<SSMobileWalletCoreEnumType.TopUpMethodType> methodTypeLive;
        @NotNull
        private final MutableLiveData<SSError> errorLive;
        @NotNull
        private final MutableLiveData<Boolean> loadingLive;
        @NotNull
        private final MutableLiveData<RoutingVO> routingLive;
        /**
         * Upper limit that applyAmountInput checks against the EMV-converted input, with both
         * parsed as long. It falls back to "0" when the session has no top-up model; then any
         * converted amount above zero fails the check.
         */
        @NotNull
        private String maxAmount;
        /**
         * Minimum from the session top-up model. validateAmount formats it and compares its digits
         * with currentAmount.
         */
        @Nullable
        private String minAmount;
        /**
         * Copy of the session's max top-up amount, kept because the constructor clears the session
         * top-up model. loadDenominations appends it as the last denomination, and the MAX button
         * uses it as its value.
         */
        @Nullable
        private String sessionMaxTopUpAmount;
        /**
         * Entered amount held as digits, without separators. updateAmountState shows "0" as an
         * empty field.
         */
        @Nullable
        private String currentAmount;
        /**
         * Display form of currentAmount, recomputed by validateAmount on each updateAmountState.
         */
        @NotNull
        private String formattedAmount;
        /**
         * Fee of the ecom method whose id matches methodTypeLive; it is reset to "" before each
         * lookup. A subsequent-charge result overwrites it before submitTopUp copies it into the
         * top-up detail.
         */
        @NotNull
        private String processingFee;
        /**
         * Denomination buttons supplied by the view. loadDenominations replaces this with an empty
         * list, so the selection loops have nothing to walk until setAmountButtons is called
         * again.
         */
        @NotNull
        private ArrayList<Button> amountButtons;
        /**
         * Active branch of the payment-method picker. It decides how submitTopUp fills the gateway
         * and card, and it is passed to the picker screen.
         */
        @NotNull
        private Enums.PaymentMethodOutputType paymentMethodType;
        /**
         * Positive whole numbers parsed from the wallet's top-up credit limit. Only its size and
         * first entry are used, to set maxTopUpAmountLive and multipleCardsLive.
         */
        @NotNull
        private ArrayList<String> denominations;
        @Nullable
        private WalletConfigVO walletConfig;
        @Nullable
        private EcomConfigVO ecomConfig;
        @Nullable
        private PartnerTrxFeatureConfigVO partnerTrxFeatureConfig;
        @Nullable
        private UserPermissionFeatureConfigVO userPermissionFeatureConfig;
        @Nullable
        private TextWatcher amountTextWatcher;

        /**
         * Order matters here. The configs are read before refreshPaymentMethod, which needs
         * ecomConfig. The session top-up model is read into maxAmount, minAmount and
         * sessionMaxTopUpAmount before the last two lines set it to null.
         */
        public TopUpAmountViewModel(@Nullable Bundle arguments) {
            this.arguments = arguments;
            currencyCodeLive = new MutableLiveData<>();
            maxTopUpAmountLive = new MutableLiveData<>();
            selectedCardLive = new MutableLiveData<>();
            singleRowLive = new MutableLiveData<>();
            denominationsLive = new MutableLiveData<>();
            amountFormatValidLive = new MutableLiveData<>();
            minAmountValidLive = new MutableLiveData<>();
            inputEnabledLive = new MutableLiveData<>();
            amountTextLive = new MutableLiveData<>();
            formattedAmountLive = new MutableLiveData<>();
            continueEnabledLive = new MutableLiveData<>();
            topUpModelLive = new MutableLiveData<>();
            multipleCardsLive = new MutableLiveData<>();
            methodTypeLive = new MutableLiveData<>();
            errorLive = new MutableLiveData<>();
            loadingLive = new MutableLiveData<>();
            routingLive = new MutableLiveData<>();
            maxAmount = "0";
            currentAmount = "0";
            formattedAmount = "0.00";
            processingFee = "";
            amountButtons = new ArrayList<>();
            paymentMethodType = Enums.PaymentMethodOutputType.None;
            denominations = new ArrayList<>();
            // The card id argument is resolved against stored wallet cards and published only to
            // selectedCardLive. It does not set selectedCard or selectedCardId;
            // refreshPaymentMethod sets those later.
            if (arguments != null && arguments.getString("Top_Up_Selected_Card_Id_Arg") != null) {
                String cardId = arguments.getString("Top_Up_Selected_Card_Id_Arg");
                selectedCardLive.setValue(cardId != null
                        ? ActivityPreferences.getShared().getWalletCardById(cardId) : null);
            }
            walletConfig = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig();
            ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig();
            WalletConfigVO config = walletConfig;
            partnerTrxFeatureConfig = config != null ? config.getPartnerTrxFeatureConfig() : null;
            WalletConfigVO config1 = walletConfig;
            userPermissionFeatureConfig = config1 != null ? config1.getUserPermissionFeatureConfig() : null;
            SSCurrencyFormatVO currencyFormat = WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat();
            currencyCodeLive.setValue(currencyFormat != null ? currencyFormat.getIsoCurrencyCode() : null);
            SSTopUpModelVO topUpModel = WalletSessionState.Companion.getOrCreateInstance().getTopUpModel();
            String maxTopUpAmount = topUpModel != null ? topUpModel.getMaxTopUpAmount() : null;
            sessionMaxTopUpAmount = maxTopUpAmount;
            maxAmount = maxTopUpAmount == null ? "0" : maxTopUpAmount;
            minAmount = topUpModel != null ? topUpModel.getMinTopUpAmount() : null;
            WalletConfigVO config2 = walletConfig;
            if (config2 != null) {
                String topupCreditLimit = config2.getTopupCreditLimit();
                if (topupCreditLimit != null) {
                    // Splitting with limit -1 keeps empty pieces. toLongOrNull turns those and
                    // non-numeric pieces into null, which counts as 0, so only values above zero
                    // are kept. Example: "50|100||x|0" gives [50, 100].
                    for (String limit : topupCreditLimit.split("\\|", -1)) {
                        Long value = StringsKt.toLongOrNull(limit);
                        if ((value != null ? value.longValue() : 0L) > 0L) {
                            denominations.add(limit);
                        }
                    }
                }
            }
            // With two or more limits the session max is shown, with one limit that limit, and
            // with none "0". multipleCardsLive uses the same more-than-one test.
            if (denominations.size() > 1) {
                SSTopUpModelVO model = WalletSessionState.Companion.getOrCreateInstance().getTopUpModel();
                maxTopUpAmountLive.setValue(model != null ? model.getMaxTopUpAmount() : null);
            } else {
                maxTopUpAmountLive.setValue(denominations.size() > 0 ? denominations.get(0) : "0");
            }
            multipleCardsLive.setValue(denominations.size() > 1);
            amountTextWatcher = createAmountTextWatcher();
            refreshPaymentMethod();
            WalletSessionState.Companion.getOrCreateInstance().setTopUpModel(null);
            WalletSessionState.Companion.getOrCreateInstance().setTopUpModelAlt(null);
        }

        /**
         * Formats a value with the session currency format. Callers strip non-digits from the
         * result to compare it with currentAmount.
         */
        private String formatCurrency(String what) {
            return AmountFormatter.formatEmv(what, WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat());
        }

        private TextWatcher createAmountTextWatcher() {
            return new TextWatcher() {
                // Runs after each edit. When the last written amount was zero, the field is
                // emptied with input disabled around the write, and previousAmount is dropped so
                // the next change is not compared against it.
                @Override
                public void afterTextChanged(@NotNull Editable editable) {
                    String previous = previousAmount;
                    if (previous != null && previous.length() != 0 && Long.parseLong(previous) == 0L) {
                        inputEnabledLive.setValue(Boolean.FALSE);
                        amountTextLive.setValue(null);
                        previousAmount = null;
                        inputEnabledLive.setValue(Boolean.TRUE);
                    }
                }

                @Override
                public void beforeTextChanged(@NotNull CharSequence charSequence, int start, int count, int after) {
                }

                // Skips echoes, applies the new text, republishes the amount state, then re-syncs
                // the denomination buttons.
                @Override
                public void onTextChanged(@NotNull CharSequence charSequence, int start, int before, int count) {
                    // Writing amountTextLive from updateAmountState re-enters this callback with
                    // the same text (empty for "0"). The check stops that echo from being
                    // processed a second time.
                    if (Objects.equals(charSequence.toString(), getCurrentAmount())
                            || (charSequence.length() == 0 && Objects.equals(getCurrentAmount(), "0"))) {
                        return;
                    }
                    // A backspace leaves currentAmount at its old value, so the last digit is
                    // removed here, with "0" when nothing is left. Example: "125" becomes "12",
                    // and "5" becomes "0".
                    if (applyAmountInput(charSequence.toString())) {
                        String amount = getCurrentAmount();
                        if (amount != null && amount.length() > 0) {
                            currentAmount = Objects.equals(StringsKt.dropLast(amount, 1), "")
                                    ? "0" : StringsKt.dropLast(amount, 1);
                        }
                    }
                    // Publishes the new amount, validity and continue state before the buttons are
                    // re-highlighted.
                    updateAmountState();
                    // A button is selected when the digits of its formatted tag equal
                    // currentAmount. Example: if a tag of 50 formats as 50.00, its digits are
                    // 5000, so it lights up only for an amount of 5000. The text colour then
                    // follows selected, enabled or disabled state.
                    int size = amountButtons.size();
                    for (int j = 0; j < size; j++) {
                        String amount = getCurrentAmount();
                        String formatted = formatCurrency(amountButtons.get(j).getTag().toString());
                        if (Objects.equals(amount, formatted.replaceAll("\\D+", ""))) {
                            selectedAmount = Double.parseDouble(amountButtons.get(j).getTag().toString());
                            amountButtons.get(j).setSelected(true);
                        } else {
                            amountButtons.get(j).setSelected(false);
                        }
                        if (amountButtons.get(j).isSelected()) {
                            amountButtons.get(j).setTextColor(SSPoshApp.getCurrentActiveContext()
                                    .getColor(R.color.button_title_denominator_highlighted));
                        } else if (amountButtons.get(j).isEnabled()) {
                            amountButtons.get(j).setTextColor(SSPoshApp.getCurrentActiveContext()
                                    .getColor(R.color.button_title_denominator));
                        } else {
                            amountButtons.get(j).setTextColor(SSPoshApp.getCurrentActiveContext()
                                    .getColor(R.color.text_dark_low));
                        }
                    }
                }
            };
        }

        /**
         * Chooses the default payment method, fills singleRowLive and methodTypeLive, and works
         * out processingFee. It then reloads the denominations for that method. Only the
         * constructor calls it.
         */
        private void refreshPaymentMethod() {
            selectedCard = null;
            SingleRowModelVO row = null;
            EcomConfigVO ecom = ecomConfig;
            // The favourite-card path needs card binding enabled and at least one favourite card;
            // the first card becomes the selection.
            if (ecom != null && ecom.getBindCardEnabled()
                    && WalletSessionState.Companion.getOrCreateInstance().getFavouriteCards().size() > 0) {
                // 有收藏卡 -> FavouriteCards
                SSWalletCardVO favCard = WalletSessionState.Companion.getOrCreateInstance().getFavouriteCards().get(0);
                selectedCard = favCard;
                selectedCardId = favCard.getCardId();
                paymentMethodType = Enums.PaymentMethodOutputType.FavouriteCards;
                SSWalletCardVO card = selectedCard;
                if (card != null) {
                    SingleRowModelVO vo = new SingleRowModelVO();
                    vo.setRowId(paymentMethodType.ordinal());
                    vo.setRowTag(favCard.getCardId());
                    vo.setShowIconImage(true);
                    String text;
                    // A known card type gives a local icon and the credit/debit method. Otherwise
                    // the logo URL comes from the first gateway bank whose id matches the card's,
                    // with a default icon as fallback. The account type then picks online banking,
                    // titled with the issuing bank name, or ATM cards.
                    if (card.getCardType() != null
                            && card.getCardType() != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                        vo.setIconID(CardUtils.getCardIconRes(card.getCardType()));
                        vo.setIconURL(null);
                        methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeCreditDebitCard);
                        text = null;
                    } else {
                        vo.setIconID(0);
                        String url = null;
                        WalletConfigVO config = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig();
                        if (config != null) {
                            List<SSBankVO> gatewayBankList = config.getGatewayBankList();
                            if (gatewayBankList != null) {
                                for (SSBankVO bank : gatewayBankList) {
                                    if (bank.getBankId() == card.getBankId()) {
                                        url = bank.getBankLogoUrl();
                                        break;
                                    }
                                }
                            }
                        }
                        vo.setIconURL(url);
                        vo.setFallbackIconID(R.drawable.icn_payment_card_default);
                        if (card.getCardAccountType() == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA) {
                            methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking);
                            text = card.getIssuingBankName();
                        } else {
                            methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards);
                            text = null;
                        }
                    }
                    // The title is the optional bank name and a space, then the masked card
                    // number. With no bank name, only the masked number remains.
                    String title = (text != null && text.length() > 0 ? text + " " : "")
                            + CardUtils.maskCardNumber(card.getCardNumber(), true);
                    vo.setRowTitle(title);
                    vo.setRowDescription(null);
                    row = vo;
                }
            } else {
                // 无收藏卡 -> EcomMethods
                paymentMethodType = Enums.PaymentMethodOutputType.EcomMethods;
                EcomConfigVO key = ecomConfig;
                if (key != null) {
                    List<SSEcomMethodVO> list = key.getEcomMethodList();
                    if (list != null) {
                        SSEcomMethodVO first = CollectionsKt.firstOrNull(list);
                        if (first != null) {
                            methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.fromId(first.getMethodId()));
                        }
                    }
                }
                SingleRowModelVO vo = new SingleRowModelVO();
                vo.setRowId(Enums.PaymentMethodOutputType.None.ordinal());
                vo.setRowTag(null);
                vo.setShowIconImage(false);
                vo.setRowDescription(null);
                // The placeholder title is set only when there is something to pick; otherwise the
                // row has no title.
                if (canSelectPaymentMethod()) {
                    vo.setRowTitle(SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.SPENDING_CONFIRM_SELECT_PAYMENT_METHOD));
                    vo.setRowTitleStyleId(R.style.CustomTextStyle_Subtitle1_Dark_Low);
                }
                row = vo;
            }

            // There is no break, so if several methods share the id, the last one's fee wins. With
            // no match the fee stays "", and with a null list it keeps its earlier value.
            EcomConfigVO config = ecomConfig;
            if (config != null) {
                List<SSEcomMethodVO> list = config.getEcomMethodList();
                if (list != null) {
                    processingFee = "";
                    for (SSEcomMethodVO method : list) {
                        SSMobileWalletCoreEnumType.TopUpMethodType value = methodTypeLive.getValue();
                        if (value != null && method.getMethodId() == value.getId()) {
                            processingFee = method.getProcessingFeeAmt();
                        }
                    }
                }
            }

            // The drop-down arrow is added only when openPaymentMethodScreen would act on a tap.
            if (row != null) {
                if (canSelectPaymentMethod()) {
                    row.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton);
                }
                singleRowLive.setValue(row);
            }

            // Must run after methodTypeLive is set, because loadDenominations filters ecom methods
            // by that type.
            loadDenominations();
        }

        /**
         * True when there are two or more favourite cards. With zero or one, it is true only if at
         * least one ecom method is configured. Example: one favourite card and an empty ecom list
         * give false.
         */
        private boolean canSelectPaymentMethod() {
            if (WalletSessionState.Companion.getOrCreateInstance().getFavouriteCards().size() <= 1) {
                EcomConfigVO ecom = ecomConfig;
                if (ecom != null) {
                    List<SSEcomMethodVO> list = ecom.getEcomMethodList();
                    if (list != null && list.size() > 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Does nothing unless currentAmount is non-null and non-zero. It builds a top-up detail
         * from the chosen method, the fee and the amount converted with toEmvAmount, and publishes
         * it through topUpModelLive.
         */
        private void submitTopUp() {
            String amount = currentAmount;
            if (amount != null && Double.parseDouble(amount) != 0.0) {
                SSTopUpModelVO model = new SSTopUpModelVO();
                SSTopUpDetailVO detail = new SSTopUpDetailVO();
                detail.setTopUpMethod(methodTypeLive.getValue());
                detail.setProcessingFee(processingFee);
                Enums.PaymentMethodOutputType type = paymentMethodType;
                // For a favourite card, the card itself and its gateway type go into the detail.
                if (type == Enums.PaymentMethodOutputType.FavouriteCards) {
                    SSWalletCardVO card = selectedCard;
                    if (card != null) {
                        detail.setGatewayType(card.getGatewayType());
                        detail.setCreditDebitCard(card);
                    }
                } else if (type == Enums.PaymentMethodOutputType.EcomMethods) {
                    EcomConfigVO ecom = ecomConfig;
                    if (ecom != null) {
                        List<SSEcomMethodVO> list = ecom.getEcomMethodList();
                        if (list != null) {
                            SSEcomMethodVO selectedMethod = null;
                            for (SSEcomMethodVO method : list) {
                                SSMobileWalletCoreEnumType.TopUpMethodType value = methodTypeLive.getValue();
                                if (value != null && method.getMethodId() == value.getId()) {
                                    selectedMethod = method;
                                    break;
                                }
                            }
                            if (selectedMethod != null) {
                                ArrayList<Integer> supportedGatewayTypeList = selectedMethod.getSupportedGatewayTypeList();
                                if (supportedGatewayTypeList != null) {
                                    Integer gatewayId = CollectionsKt.firstOrNull(supportedGatewayTypeList);
                                    if (gatewayId != null) {
                                        detail.setGatewayType(SSMobileWalletCoreEnumType.GatewayType.fromId(gatewayId.intValue()));
                                        SSWalletCardVO cardVo = new SSWalletCardVO();
                                        String profileId = null;
                                        SSUserProfileVO profile = WalletSessionState.Companion.getOrCreateInstance().getUserProfile2();
                                        if (profile != null) {
                                            List<SSWalletProfileVO> walletProfileList = profile.getWalletProfileList();
                                            if (walletProfileList != null) {
                                                SSWalletProfileVO walletProfile = CollectionsKt.firstOrNull(walletProfileList);
                                                if (walletProfile != null) {
                                                    profileId = walletProfile.getProfileId();
                                                }
                                            }
                                        }
                                        cardVo.setProfileId(profileId);
                                        detail.setCreditDebitCard(cardVo);
                                    }
                                }
                            }
                        }
                    }
                }
                detail.setAmount(AmountFormatter.toEmvAmount(amount,
                        WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat()));
                model.setTopUpDetail(detail);
                topUpModelLive.setValue(model);
            }
        }

        /**
         * Turns loading on and sends a subsequent-charge wallet action with the wallet id,
         * currentAmount and, when a card is selected, its bank id and gateway. The callback turns
         * loading off. An error goes to errorLive and ends the flow; a result updates
         * processingFee and continues into submitTopUp.
         */
        private void submitSubsequentCharge() {
            loadingLive.setValue(Boolean.TRUE);

            SSWalletActionModelVO model = new SSWalletActionModelVO();
            SSTransactionDetailVO detail = new SSTransactionDetailVO();
            detail.setAmount(currentAmount);
            model.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID());
            model.setWalletActionType(SSMobileWalletCoreEnumType.WalletActionType.WalletActionTypeSubsequentCharge);

            SSWalletCardVO card = selectedCard;
            if (card != null) {
                // requireNonNull throws if the selected card has no bank id.
                model.setBankId(Objects.requireNonNull(card.getBankId()));
                detail.setGatewayType(selectedCard != null ? selectedCard.getGatewayType() : null);
            }

            model.setTransactionDetailVO(detail);

            TopUpServiceProvider.Companion.getInstance().submitSubsequentCharge(
                    SSPoshApp.getCurrentActiveContext(), model,
                    new SharedModelService.SharedModelServiceListener() {
                        @Override
                        public void sharedModelServiceOnError(@Nullable SSError error) {
                            loadingLive.setValue(Boolean.FALSE);
                            errorLive.setValue(error);
                        }

                        @Override
                        public void sharedModelServiceOnResult(@Nullable Object vo) {
                            loadingLive.setValue(Boolean.FALSE);
                            SSWalletActionModelVO result = (SSWalletActionModelVO) vo;
                            if (result != null) {
                                processingFee = result.getTransactionDetailVO().getProcessingFee();
                            }
                            submitTopUp();
                        }
                    });
        }

        // 返回 true 表示本次输入是退格（由调用方删掉末位）
        private boolean applyAmountInput(String text) {
            // Non-digits are stripped, and empty input becomes "0". The EMV-converted value is
            // used only for the max check; currentAmount keeps the plain digits.
            String digits = text.replaceAll("\\D+", "");
            if (Objects.equals(digits, "")) {
                digits = "0";
            }
            String emvFormatAmount = AmountFormatter.toEmvAmount(digits,
                    WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat());
            // A backspace is text equal to previousAmount minus its last character. Example:
            // previous "125" and text "12" returns true without touching currentAmount, and the
            // caller drops the digit. Anything else is new input. It is accepted unless it hits
            // the length limit or its converted value exceeds maxAmount; otherwise the newest
            // digit is discarded, so "1234" becomes "123".
            String previous = previousAmount;
            boolean isBackspace = true;
            String beforeBackspace = previous != null ? StringsKt.dropLast(previous, 1) : null;
            if (previousAmount == null || !Objects.equals(beforeBackspace, text)) {
                // The length limit applies only when PartnerConstants.CHECK_AMOUNT_LENGTH is set,
                // and only when the raw text length equals the max_length resource exactly.
                boolean tooLong = text.length()
                        == SSPoshApp.getCurrentActiveContext().getResources().getInteger(R.integer.max_length)
                        && PartnerConstants.CHECK_AMOUNT_LENGTH;
                if (!tooLong && Long.parseLong(emvFormatAmount) <= Long.parseLong(maxAmount)) {
                    currentAmount = digits;
                } else if (digits.length() > 0) {
                    currentAmount = StringsKt.dropLast(digits, 1);
                }
                isBackspace = false;
            }
            return isBackspace;
        }

        /**
         * Gathers the '|'-separated denominations of each ecom method whose type matches
         * methodTypeLive, then appends sessionMaxTopUpAmount when present. Unlike the
         * constructor's parse, it keeps empty and non-numeric pieces. Example: "20|50|100" with a
         * max of "500" gives [20, 50, 100, 500].
         */
        private void loadDenominations() {
            // Empties the button list; the view supplies the new buttons through setAmountButtons.
            amountButtons = new ArrayList<>();

            ArrayList<String> denominationAmounts = new ArrayList<>();
            EcomConfigVO ecom = ecomConfig;
            if (ecom != null) {
                List<SSEcomMethodVO> list = ecom.getEcomMethodList();
                if (list != null) {
                    for (SSEcomMethodVO method : list) {
                        if (SSMobileWalletCoreEnumType.TopUpMethodType.fromId(method.getMethodId())
                                == methodTypeLive.getValue()) {
                            String denominationAmt = method.getDenominationAmt();
                            if (denominationAmt != null) {
                                for (String denom : denominationAmt.split("\\|", -1)) {
                                    denominationAmounts.add(denom);
                                }
                            }
                        }
                    }
                }
            }
            String maxTopUpAmount = sessionMaxTopUpAmount;
            if (maxTopUpAmount != null) {
                denominationAmounts.add(maxTopUpAmount);
            }

            denominationsLive.setValue(denominationAmounts);
        }

        /**
         * previousAmount is taken before the text is written, so the next onTextChanged can spot a
         * backspace. validateAmount runs before formattedAmountLive is set because it recomputes
         * formattedAmount.
         */
        private void updateAmountState() {
            inputEnabledLive.setValue(Boolean.FALSE);
            previousAmount = currentAmount;
            amountTextLive.setValue(!Objects.equals(currentAmount, "0") ? currentAmount : null);
            inputEnabledLive.setValue(Boolean.TRUE);
            // Continue needs an amount at or above the minimum and a non-null selectedCardId.
            continueEnabledLive.setValue(validateAmount() && selectedCardId != null);
            formattedAmountLive.setValue(formattedAmount);
        }

        /**
         * Formats currentAmount through its EMV form into formattedAmount. A zero amount ("0.00"
         * or "0") sets amountFormatValidLive to true and returns false. Otherwise the result is
         * whether currentAmount, as a long, is at least the digits of the formatted minimum.
         * Example: if a minimum of 10 formats as 10.00, the bound is 1000, so "500" fails and
         * "1000" passes.
         */
        private boolean validateAmount() {
            String rawDigits = currentAmount;
            SSCurrencyFormatVO currencyFormat = WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat();
            String formatted = AmountFormatter.formatEmv(AmountFormatter.toEmvAmount(rawDigits,
                    WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat()),
                    WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat());
            formattedAmount = formatted;
            if (!Objects.equals(formatted, "0.00") && !Objects.equals(formattedAmount, "0")) {
                amountFormatValidLive.setValue(Boolean.FALSE);
                String amount = currentAmount;
                long value = amount != null ? Long.parseLong(amount) : 0L;
                String minFormatted = formatCurrency(minAmount);
                minAmountValidLive.setValue(value >= Long.parseLong(minFormatted.replaceAll("\\D+", "")));
                return Objects.equals(minAmountValidLive.getValue(), Boolean.TRUE);
            }
            amountFormatValidLive.setValue(Boolean.TRUE);
            return false;
        }

        @NotNull
        public final LiveData<String> getFormattedAmountLive() {
            return formattedAmountLive;
        }

        @NotNull
        public final String getMaxAmount() {
            return maxAmount;
        }

        @NotNull
        public final LiveData<String> getMaxTopUpAmountLive() {
            return maxTopUpAmountLive;
        }

        @NotNull
        public final String getProcessingFee() {
            return processingFee;
        }

        @Nullable
        public final String getCurrentAmount() {
            return currentAmount;
        }

        @NotNull
        public final LiveData<RoutingVO> getRoutingLive() {
            return routingLive;
        }

        @NotNull
        public final LiveData<SingleRowModelVO> getSingleRowLive() {
            return singleRowLive;
        }

        @NotNull
        public final LiveData<SSWalletCardVO> getSelectedCardLive() {
            return selectedCardLive;
        }

        @NotNull
        public final LiveData<SSError> getErrorLive() {
            return errorLive;
        }

        @NotNull
        public final LiveData<Boolean> getLoadingLive() {
            return loadingLive;
        }

        @NotNull
        public final LiveData<String> getCurrencyCodeLive() {
            return currencyCodeLive;
        }

        @NotNull
        public final LiveData<SSTopUpModelVO> getTopUpModelLive() {
            return topUpModelLive;
        }

        @NotNull
        public final LiveData<SSMobileWalletCoreEnumType.TopUpMethodType> getMethodTypeLive() {
            return methodTypeLive;
        }

        @NotNull
        public final LiveData<Boolean> getMinAmountValidLive() {
            return minAmountValidLive;
        }

        @NotNull
        public final LiveData<Boolean> getMultipleCardsLive() {
            return multipleCardsLive;
        }

        @NotNull
        public final LiveData<Boolean> getAmountFormatValidLive() {
            return amountFormatValidLive;
        }

        /**
         * newType is stored even when the card id is unchanged, but nothing else is refreshed in
         * that case. Otherwise the matching favourite card becomes selectedCard; when no id
         * matches, the previous card stays. With a null selectedItem the method stops there.
         */
        public final void selectPaymentMethod(@Nullable Enums.PaymentMethodOutputType newType,
                @Nullable String newCardId, @Nullable SingleRowModelVO selectedItem) {
            if (newType != null) {
                paymentMethodType = newType;
            }
            // 只有当 id 真变化才更新 UI
            if (Objects.equals(selectedCardId, newCardId)) {
                return;
            }
            selectedCardId = newCardId;

            for (SSWalletCardVO card : WalletSessionState.Companion.getOrCreateInstance().getFavouriteCards()) {
                if (Objects.equals(card.getCardId(), selectedCardId)) {
                    selectedCard = card;
                }
            }

            if (selectedItem == null) {
                return;
            }

            // FavouriteCards derives the method from the card as refreshPaymentMethod does.
            // EcomMethods drops the card and reads the method id from the row tag, which must
            // parse as an int. Online banking and ATM cards are kept, and any other id maps to
            // credit/debit card. Other types leave methodTypeLive as it was.
            if (newType == Enums.PaymentMethodOutputType.FavouriteCards) {
                SSWalletCardVO card = selectedCard;
                if (card != null) {
                    if (card.getCardType() != null
                            && card.getCardType() != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                        methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeCreditDebitCard);
                    } else if (card.getCardAccountType()
                            == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA) {
                        methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking);
                    } else {
                        methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards);
                    }
                }
            } else if (newType == Enums.PaymentMethodOutputType.EcomMethods) {
                selectedCard = null;
                SSMobileWalletCoreEnumType.TopUpMethodType ecomType = null;
                String rowTag = selectedItem.getRowTag();
                if (rowTag != null) {
                    ecomType = SSMobileWalletCoreEnumType.TopUpMethodType.fromId(Integer.parseInt(rowTag));
                }
                if (ecomType == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking) {
                    methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking);
                } else if (ecomType == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards) {
                    methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards);
                } else {
                    methodTypeLive.setValue(SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeCreditDebitCard);
                }
            }

            // processingFee
            EcomConfigVO ecom = ecomConfig;
            // Same fee lookup as in refreshPaymentMethod: the last match wins, and the fee is ""
            // when none matches.
            if (ecom != null) {
                List<SSEcomMethodVO> list = ecom.getEcomMethodList();
                if (list != null) {
                    processingFee = "";
                    for (SSEcomMethodVO method : list) {
                        SSMobileWalletCoreEnumType.TopUpMethodType value = methodTypeLive.getValue();
                        if (value != null && method.getMethodId() == value.getId()) {
                            processingFee = method.getProcessingFeeAmt();
                        }
                    }
                }
            }

            if (canSelectPaymentMethod()) {
                selectedItem.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton);
            }

            // postValue delivers the row on a later main-thread pass, unlike the setValue calls
            // around it.
            singleRowLive.postValue(selectedItem);

            // Denominations are reloaded for the new method, then the entered amount is reset to
            // "0" and republished.
            loadDenominations();

            currentAmount = "0";
            updateAmountState();
        }

        /**
         * Does nothing when canSelectPaymentMethod is false. Otherwise it builds the picker intent
         * with the current type and card id and publishes it with routing code 2087 through
         * routingLive.
         */
        public final void openPaymentMethodScreen() {
            if (!canSelectPaymentMethod()) {
                return;
            }
            Intent intent = PaymentMethodRouter.Companion.buildIntent(Enums.PaymentMethodScreenUIType.TopUp,
                    paymentMethodType, selectedCardId, null, null);
            routingLive.setValue(new RoutingVO(Integer.valueOf(2087), intent));
        }

        /**
         * Needed after each loadDenominations, which empties the list.
         */
        public final void setAmountButtons(@NotNull ArrayList<Button> amountButtons) {
            this.amountButtons = amountButtons;
        }

        /**
         * Replaces the watcher returned by getTopUpAmountTextWatcher; the built-in one is created
         * in the constructor.
         */
        public final void setAmountTextWatcher(@Nullable TextWatcher amountTextWatcher) {
            this.amountTextWatcher = amountTextWatcher;
        }

        /**
         * The method matching methodTypeLive is looked up in the ecom config read fresh from the
         * SDK handler, not in the cached ecomConfig. The subsequent-charge route needs a selected
         * card and that method flagged as dynamic fee. Every other case goes straight to
         * submitTopUp.
         */
        public final void submitPayment() {
            // 当前选定类型为“动态处理费用”时先走 SubsequentCharge
            EcomConfigVO config = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig();
            SSEcomMethodVO selectedEcom = null;
            if (config != null) {
                List<SSEcomMethodVO> list = config.getEcomMethodList();
                if (list != null) {
                    for (SSEcomMethodVO method : list) {
                        SSMobileWalletCoreEnumType.TopUpMethodType value = methodTypeLive.getValue();
                        if (value != null && method.getMethodId() == value.getId()) {
                            selectedEcom = method;
                            break;
                        }
                    }
                }
            }

            if (selectedCard != null && selectedEcom != null && selectedEcom.isDynamicProcessingFee()) {
                submitSubsequentCharge();
            } else {
                submitTopUp();
            }
        }

        /**
         * The button whose tag equals the given tag is selected and highlighted, and currentAmount
         * becomes the digits of its formatted value. The MAX label tag uses sessionMaxTopUpAmount
         * instead of the tag text. Each other button is deselected and coloured by its enabled
         * state. updateAmountState runs once for each matching button.
         */
        public final void selectAmountButton(@NotNull Object tag) {
            int size = amountButtons.size();
            for (int i = 0; i < size; i++) {
                if (Objects.equals(amountButtons.get(i).getTag(), tag)) {
                    amountButtons.get(i).setSelected(true);
                    if (amountButtons.get(i).isSelected()) {
                        amountButtons.get(i).setTextColor(SSPoshApp.getCurrentActiveContext()
                                .getColor(R.color.button_title_denominator_highlighted));
                        String value;
                        if (Objects.equals(tag, SSPoshApp.getCurrentActiveContext().getString(R.string.TOPUP_AMOUNT_MAX_LBL))) {
                            value = sessionMaxTopUpAmount;
                        } else {
                            value = amountButtons.get(i).getTag().toString();
                        }
                        String formattedValue = formatCurrency(value);
                        currentAmount = formattedValue.replaceAll("\\D+", "");
                    } else {
                        currentAmount = "0";
                        amountButtons.get(i).setTextColor(SSPoshApp.getCurrentActiveContext()
                                .getColor(R.color.button_title_denominator));
                    }

                    updateAmountState();
                } else {
                    amountButtons.get(i).setSelected(false);
                    if (amountButtons.get(i).isSelected()) {
                        amountButtons.get(i).setTextColor(SSPoshApp.getCurrentActiveContext()
                                .getColor(R.color.button_title_denominator_highlighted));
                    } else if (amountButtons.get(i).isEnabled()) {
                        // Inactive but enabled
                        amountButtons.get(i).setTextColor(SSPoshApp.getCurrentActiveContext()
                                .getColor(R.color.button_title_denominator));
                    } else {
                        // Inactive & disabled
                        amountButtons.get(i).setTextColor(SSPoshApp.getCurrentActiveContext()
                                .getColor(R.color.text_dark_low));
                    }
                }
            }
        }

        /**
         * When the decimal separator is shown, the last three characters are cut, so a two-decimal
         * form such as "1,234.50" becomes "1,234".
         */
        @NotNull
        public final String formatDisplayAmount(@NotNull String amount) {
            String formattedAmount = AmountFormatter.formatEmv(amount,
                    WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat());
            SSCurrencyFormatVO currencyFormat = WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat();
            // 显示小数分隔符时去掉尾部 3 个字符
            if (currencyFormat != null && currencyFormat.isShowDecimalSeparator()) {
                formattedAmount = StringsKt.dropLast(formattedAmount, 3);
            }
            return formattedAmount;
        }

        /**
         * Delegates to formatEmvWithSign with the session currency format.
         */
        @NotNull
        public final String formatCurrencyWithSign(@Nullable String amount) {
            return AmountFormatter.formatEmvWithSign(amount,
                    WalletSessionState.Companion.getOrCreateInstance().getCurrencyFormat(), true);
        }

        @Nullable
        public final Bundle getArguments() {
            return arguments;
        }

        @NotNull
        public final LiveData<List<String>> getDenominationsLive() {
            return denominationsLive;
        }

        /**
         * Returns the field's list itself, so changes made through it reach the selection loops
         * here.
         */
        @NotNull
        public final ArrayList<Button> getAmountButtons() {
            return amountButtons;
        }

        @NotNull
        public final LiveData<Boolean> getContinueEnabledLive() {
            return continueEnabledLive;
        }

        @NotNull
        public final LiveData<String> getAmountTextLive() {
            return amountTextLive;
        }

        @NotNull
        public final LiveData<Boolean> getInputEnabledLive() {
            return inputEnabledLive;
        }

        /**
         * Returns the watcher created in the constructor unless setAmountTextWatcher replaced it.
         */
        @Nullable
        public final TextWatcher getTopUpAmountTextWatcher() {
            return amountTextWatcher;
        }

        @NotNull
        public final String getFormattedAmount() {
            return formattedAmount;
        }
    }
}
