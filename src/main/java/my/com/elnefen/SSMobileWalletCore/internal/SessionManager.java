/*
 * Holds shared wallet session state behind a lazily created singleton: tokens, config, design, the
 * app context, and listener callbacks that setters store and getters hand back. Card, bank,
 * biller, payment-method and profile lists are built on first use by wrapping DAO lists from
 * SdkConfigHolder in view objects, then cached until a setter replaces them or clearInstance drops
 * the whole manager. The bank, pre-auth, ecom and biller catalogue loaders cache an empty list
 * before loading, so a failed load is never retried. The wallet card, user profile, favourite and
 * supplementary lists stay uncached while the holder has none, so they are asked for again on the
 * next call. Balance updates and bill-payment merges write derived lists back into these caches,
 * and updateWalletCardBalance also passes the changed card DAOs back to SdkConfigHolder.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.service.dao.BankDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

public class SessionManager {

    private SSUserProfileVO userProfile;
    /**
     * Flat card list across all profiles; getWalletCardsByProfileId falls back to it when a
     * profile id is unknown.
     */
    private List<SSWalletCardVO> walletCardList;
    private List<SSEcomMethodVO> ecomMethodList;
    private List<SSEcomMethodVO> preAuthMethodList;
    private List<SSBankVO> gatewayBankList;
    /**
     * Biller catalogue from the wallet config, loaded by getBillPaymentDetailList and used as the
     * base for mergeBillPaymentDetails; it is a separate list from billPaymentDetailList.
     */
    private List<SSBillPaymentDetailVO> billPaymentList;
    private SSUpdateProfileModelVO updateProfileModel;
    private List<SSUserProfileVO> userProfileList;
    /**
     * Favourite biller list served by getAllBillPaymentDetails; setBillPaymentFavouriteList and
     * mergeBillPaymentDetails each replace it wholesale.
     */
    private List<SSBillPaymentDetailVO> billPaymentDetailList;
    private String maxTopUpAmount;
    private String minTopUpAmount;
    /**
     * Cards from the holder's favourite card list, searched by findWalletCardInList; kept apart
     * from walletCardList.
     */
    private List<SSWalletCardVO> allWalletCards;
    private OtpViewCallback otpViewCallback = null;
    private AuthListener authListener = null;
    private RegisterResultListener registerResultListener = null;
    private BindCardCallback cardListener = null;
    private SpendingPassthroughListener spendingPassthroughListener = null;
    private CardScanListener cardScanListener = null;
    private PreAuthResultListener preAuthResultListener = null;
    private BitmapCallback bitmapCallback = null;
    private EkycCallback ekycCallback = null;
    private CardPinListener cardPinListener = null;
    private SelfieCaptureCallback selfieCaptureCallback = null;
    private WebViewHandlerListener webViewHandlerListener = null;
    private Context appContext = null;
    private String accessToken;
    private String refreshToken;
    private SuccessErrorCallback resourceHolder = null;
    private SSConfigVO config = null;
    private SSDesignVO design = null;
    private boolean debugMode = false;
    private boolean featureEnabled = true;
    /**
     * Written by getInstance, setInstance and clearInstance; the constructor reads it to reject a
     * second instance.
     */
    private static volatile SessionManager instance = null;
    private WalletSdkApiType apiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
    /**
     * Keys are wallet profile ids exactly as the user profile gives them, so lookup through this
     * HashMap is case-sensitive even though cards are grouped ignoring case; each
     * setWalletCardList call rebuilds the map.
     */
    private Map<String, List<SSWalletCardVO>> walletCardsByProfileId =
            new HashMap<String, List<SSWalletCardVO>>();

    public void setContext(Context context) {
        appContext = context;
    }

    public BindCardCallback getCardListener() {
        return cardListener;
    }

    /**
     * Returns its own argument; passing null makes the next getUserProfileList reload from the
     * holder.
     */
    public List<SSUserProfileVO> setUserProfileList(List<SSUserProfileVO> userProfileList) {
        this.userProfileList = userProfileList;
        return userProfileList;
    }

    public CardScanListener getCardScanListener() {
        return cardScanListener;
    }

    public OtpViewCallback getOtpViewCallback() {
        return otpViewCallback;
    }

    public void setCardPinListener(CardPinListener cardPinListener) {
        this.cardPinListener = cardPinListener;
    }

    public void setAllWalletCards(List<SSWalletCardVO> allWalletCards) {
        this.allWalletCards = allWalletCards;
    }

    public CardPinListener getCardPinListener() {
        return cardPinListener;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void setRefreshToken(String token) {
        refreshToken = token;
    }

    public void setCardScanListener(CardScanListener cardScanListener) {
        this.cardScanListener = cardScanListener;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * A known profile id returns its grouped list, which may be empty. A null or unknown id
     * returns the walletCardList field as it stands, which stays null until something sets or
     * loads it, because this path does not call the lazy loader in getWalletCardList.
     */
    public List<SSWalletCardVO> getWalletCardsByProfileId(String profileId) {
        if (profileId != null && walletCardsByProfileId.containsKey(profileId)) {
            return walletCardsByProfileId.get(profileId);
        }

        return walletCardList;
    }

    public void setWalletCardList(List<SSWalletCardVO> walletCardList) {
        // The map is replaced rather than cleared, so entries for profiles no longer present
        // vanish; each current wallet profile gets an entry, possibly an empty list.
        walletCardsByProfileId = new HashMap<String, List<SSWalletCardVO>>();

        // Needs getUserProfile() to return a profile. Cards are matched ignoring case, so a card
        // with profile "ab1" lands under wallet profile "AB1", and a card that matches no profile
        // appears only in the flat list.
        for (SSWalletProfileVO walletProfileVO : getUserProfile().getWalletProfileList()) {
            List<SSWalletCardVO> cards = new ArrayList<>();

            for (SSWalletCardVO card : walletCardList) {
                if (card.getProfileId().equalsIgnoreCase(walletProfileVO.getProfileId()))
                    cards.add(card);
            }

            walletCardsByProfileId.put(walletProfileVO.getProfileId(), cards);
        }

        this.walletCardList = walletCardList;
    }

    public void setOtpViewCallback(OtpViewCallback otpViewCallback) {
        this.otpViewCallback = otpViewCallback;
    }

    /**
     * Searches the lazily loaded flat list from getWalletCardList and returns the first card whose
     * id equals cardId exactly; returns null when that list is unavailable or nothing matches.
     */
    public SSWalletCardVO getWalletCardByCardId(String cardId) {
        if (getWalletCardList() != null) {
            for (SSWalletCardVO card : getWalletCardList()) {
                if (card.getCardId().equals(cardId)) return card;
            }
        }
        return null;
    }

    public void setSpendingPassthroughListener(SpendingPassthroughListener spendingPassthroughListener) {
        this.spendingPassthroughListener = spendingPassthroughListener;
    }

    public void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    public void setRegisterResultListener(RegisterResultListener registerResultListener) {
        this.registerResultListener = registerResultListener;
    }

    public void setPreAuthResultListener(PreAuthResultListener preAuthResultListener) {
        this.preAuthResultListener = preAuthResultListener;
    }

    public void setEkycCallback(EkycCallback ekycCallback) {
        this.ekycCallback = ekycCallback;
    }

    public void setSelfieCaptureCallback(SelfieCaptureCallback selfieCaptureCallback) {
        this.selfieCaptureCallback = selfieCaptureCallback;
    }

    public void setWebViewHandlerListener(WebViewHandlerListener webViewHandlerListener) {
        this.webViewHandlerListener = webViewHandlerListener;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    public void setApiType(WalletSdkApiType apiType) {
        this.apiType = apiType;
    }

    /**
     * Registers the given manager directly; that object passed the constructor check only if it
     * was built while no instance was registered.
     */
    public static void setInstance(SessionManager instance) {
        SessionManager.instance = instance;
    }

    public void setResourceHolder(SuccessErrorCallback resourceHolder) {
        this.resourceHolder = resourceHolder;
    }

    public void setCardListener(BindCardCallback cardListener) {
        this.cardListener = cardListener;
    }

    public void setConfig(SSConfigVO config) {
        this.config = config;
    }

    public void setDesign(SSDesignVO design) {
        this.design = design;
    }

    public void setUpdateProfileModel(SSUpdateProfileModelVO model) {
        updateProfileModel = model;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    public List<SSBillPaymentDetailVO> getBillPaymentDetailList() {
        // The field gets an empty list before loading, so an empty or failed load stays cached. No
        // setter exists for this field, so only a new manager reloads the catalogue; an SSError is
        // swallowed.
        if (billPaymentList == null) {
            try {
                billPaymentList = new ArrayList<>();
                List<BillPaymentDetailDAO> extList =
                        SdkConfigHolder.getInstance()
                                .getWalletConfig()
                                .getBillPaymentList();
                if (extList != null && !extList.isEmpty()) {
                    for (BillPaymentDetailDAO dao : extList) {
                        billPaymentList.add(new SSBillPaymentDetailVO(dao));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return billPaymentList;
    }

    /**
     * Looks in the favourite cards from getAllWalletCards, not the flat wallet card list; cards
     * without an id are skipped, and a null cardId matches nothing.
     */
    public SSWalletCardVO findWalletCardInList(String cardId) {
        if (getAllWalletCards() != null) {
            for (SSWalletCardVO card : getAllWalletCards()) {
                if (card.getCardId() == null) continue;

                if (card.getCardId().equals(cardId)) return card;
            }
        }
        return null;
    }

    /**
     * Builds a new favourites list by pairing each incoming detail with catalogue entries that
     * share its product code; the result replaces billPaymentDetailList wholesale, so an empty
     * input leaves it empty.
     */
    public void mergeBillPaymentDetails(List<SSBillPaymentDetailVO> billPaymentList) {
        List<SSBillPaymentDetailVO> prevList = getBillPaymentDetailList();
        List<SSBillPaymentDetailVO> updateList = new ArrayList<>();
        if (!billPaymentList.isEmpty()) {
            for (SSBillPaymentDetailVO detail : billPaymentList) {
                // Incoming details with no catalogue match are dropped, and output order follows
                // the incoming list; a product code repeated in either list yields one entry per
                // matching pair.
                for (SSBillPaymentDetailVO pr : prevList) {
                    if (detail.getProductCode().equals(pr.getProductCode())) {
                        List<SSBillPaymentInputFieldVO> updateFields = new ArrayList<>();
                        List<SSBillPaymentInputFieldVO> prevFields = pr.getBillPaymentInputFieldList();
                        List<SSBillPaymentInputFieldVO> newFields =
                                detail.getBillPaymentInputFieldList();
                        // The field set comes from the catalogue entry, so incoming fields with
                        // names the catalogue lacks are dropped. Example: catalogue fields acct
                        // with no value and ref "x", incoming acct "123", give acct "123" and ref
                        // "x".
                        for (SSBillPaymentInputFieldVO prf : prevFields) {
                            SSBillPaymentInputFieldVO field = new SSBillPaymentInputFieldVO();
                            field.setBillPaymentFieldName(prf.getBillPaymentFieldName());
                            field.setBillPaymentFieldValue(prf.getBillPaymentFieldValue());
                            field.setBillPaymentFieldLength(prf.getBillPaymentFieldLength());
                            field.setBillPaymentFieldInputType(prf.getBillPaymentFieldInputType());
                            // Every incoming field with the same name is checked, so when names
                            // repeat the last non-null value wins; a null incoming value keeps the
                            // catalogue value.
                            for (SSBillPaymentInputFieldVO nf : newFields) {
                                if (nf.getBillPaymentFieldName() != null
                                        && nf.getBillPaymentFieldName()
                                                .equals(prf.getBillPaymentFieldName())) {
                                    if (nf.getBillPaymentFieldValue() != null)
                                        field.setBillPaymentFieldValue(
                                                nf.getBillPaymentFieldValue());
                                }
                            }
                            updateFields.add(field);
                        }
                        // Every attribute except the input fields is copied from the catalogue
                        // entry, so the biller name, amounts, remark or logo sent with the
                        // incoming detail have no effect.
                        SSBillPaymentDetailVO latest = new SSBillPaymentDetailVO();
                        latest.setBillerSubCategory(pr.getBillerSubCategory());
                        latest.setBillerName(pr.getBillerName());
                        latest.setBillerPlatformType(pr.getBillerPlatformType());
                        latest.setProductCode(pr.getProductCode());
                        latest.setBillTransactionType(pr.getBillTransactionType());
                        latest.setBillAmountType(pr.getBillAmountType());
                        latest.setRequiredAmount(pr.getRequiredAmount());
                        latest.setBillPaymentRemark(pr.getBillPaymentRemark());
                        latest.setLogoURL(pr.getLogoURL());
                        latest.setBillPaymentInputFieldList(updateFields);
                        updateList.add(latest);
                    }
                }
            }
        }
        this.billPaymentDetailList = updateList;
    }

    /**
     * A null card is ignored. Balances are set on the DAOs returned by the holder's getCardList,
     * walletCardList is rebuilt from all of them, and that same list is handed back through
     * setCardList.
     */
    public void updateWalletCardBalance(SSWalletCardVO walletCard) {
        if (walletCard != null) {
            try {
                // Both flags are unboxed in the branch test below, so the partner feature config
                // must supply non-null values.
                Boolean isBalanceSharedAccrossCards =
                        SdkConfigHolder.getInstance()
                                .getWalletConfig()
                                .getPartnerWalletAccFeatureConfig()
                                .isMultiplePremiumCardSharedBalance();
                Boolean isBalancePartitionAccrossCards =
                        SdkConfigHolder.getInstance()
                                .getWalletConfig()
                                .getPartnerWalletAccFeatureConfig()
                                .isMultiplePremiumCardPartitionBalance();
                List<WalletCardDAO> extWalletCardList =
                        SdkConfigHolder.getInstance().getCardList();
                // With no holder card list nothing changes, including walletCardList.
                if (extWalletCardList == null) return;
                walletCardList = new ArrayList<>();
                for (WalletCardDAO cardDAO : extWalletCardList) {

                    // Only shared and not partitioned copies the balance to every card; shared
                    // plus partitioned, or not shared, updates only the card whose id matches
                    // ignoring case. Example: three cards with shared true and partition false all
                    // take the passed card's balance.
                    if (isBalanceSharedAccrossCards && !isBalancePartitionAccrossCards) {
                        // Balance shared across cards
                        cardDAO.setCardBalance(walletCard.getCardBalance());
                        // A null frozen balance on the passed card leaves each card's frozen
                        // balance as it was, while the card balance is always copied.
                        if (walletCard.getFrozenBalance() != null) {
                            cardDAO.setFrozenBalance(walletCard.getFrozenBalance());
                        }
                    } else {
                        // Balance not shared across cards
                        if (cardDAO.getCardId().equalsIgnoreCase(walletCard.getCardId())) {
                            cardDAO.setCardBalance(walletCard.getCardBalance());
                            if (walletCard.getFrozenBalance() != null) {
                                cardDAO.setFrozenBalance(walletCard.getFrozenBalance());
                            }
                        }
                    }
                    // Each DAO is re-wrapped whether or not it changed, so the flat list mirrors
                    // the holder's full card list; walletCardsByProfileId is not rebuilt here.
                    walletCardList.add(new SSWalletCardVO(cardDAO));
                }
                SdkConfigHolder.getInstance().setCardList(extWalletCardList);
            } catch (SSError e) {
                // ignore
            }
        }
    }

    /**
     * Throws an AssertionError from JUnit's Assert if an instance is already registered.
     * getInstance constructs only while instance is null, so any other construction must follow
     * clearInstance or setInstance(null).
     */
    public SessionManager() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Only drops the static reference: the next getInstance builds a fresh manager with empty
     * caches and no listeners, while code still holding the old one keeps its state.
     */
    public static final void clearInstance() {
        instance = null;
    }

    /**
     * Double-checked lazy creation. The instance field is volatile, and clearInstance is not
     * synchronized.
     */
    public static final SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public List<SSWalletCardVO> getWalletCardList() {
        // Caches only when the holder has a card list; otherwise it returns null and asks again on
        // the next call. An SSError after the list is created leaves it empty or partial, and
        // still cached.
        if (walletCardList == null) {
            try {
                if (SdkConfigHolder.getInstance().getCardList() != null) {
                    walletCardList = new ArrayList<>();
                    for (WalletCardDAO dao : SdkConfigHolder.getInstance().getCardList()) {
                        walletCardList.add(new SSWalletCardVO(dao));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return walletCardList;
    }

    public List<SSBankVO> getBankList() {
        if (gatewayBankList == null) {
            try {
                // Same load-once pattern as the biller catalogue, read from the wallet config's
                // gateway banks; with no setter, only a new manager reloads it.
                gatewayBankList = new ArrayList<>();
                List<BankDAO> extList =
                        SdkConfigHolder.getInstance().getWalletConfig().getGatewayBankList();
                if (extList != null && !extList.isEmpty()) {
                    for (BankDAO dao : extList) {
                        gatewayBankList.add(new SSBankVO(dao));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return gatewayBankList;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * True only for a setup with an ecom config but no wallet config; any exception, not just
     * SSError, yields FALSE, so the result is never null.
     */
    public Boolean isWalletSdkUnavailable() {
        try {
            return SdkConfigHolder.getInstance().getWalletConfig() == null
                    && SdkConfigHolder.getInstance().getEcomConfig() != null;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * The next getUserProfile call reloads the holder's profile and wraps it again.
     */
    public void clearUserProfile() {
        this.userProfile = null;
    }

    public SSConfigVO getConfig() {
        return config;
    }

    public Context getContext() {
        return appContext;
    }

    public SSDesignVO getDesign() {
        return design;
    }

    public SpendingPassthroughListener getSpendingPassthroughListener() {
        return spendingPassthroughListener;
    }

    public BitmapCallback getBitmapCallback() {
        return bitmapCallback;
    }

    /**
     * Top-up limits of the last top-up response, as amount text.
     */
    public void setMaxTopUpAmount(String maxTopUpAmount) {
        this.maxTopUpAmount = maxTopUpAmount;
    }

    public void setMinTopUpAmount(String minTopUpAmount) {
        this.minTopUpAmount = minTopUpAmount;
    }

    public String getMaxTopUpAmount() {
        return maxTopUpAmount;
    }

    public String getMinTopUpAmount() {
        return minTopUpAmount;
    }

    /**
     * Replaces the favourite biller list returned by getAllBillPaymentDetails.
     */
    public void setBillPaymentFavouriteList(List<SSBillPaymentDetailVO> billPaymentFavouriteList) {
        // This is the same field that mergeBillPaymentDetails writes; passing null makes the next
        // getAllBillPaymentDetails reload favourites from the holder.
        this.billPaymentDetailList = billPaymentFavouriteList;
    }

    public List<SSBillPaymentDetailVO> getAllBillPaymentDetails() {
        if (billPaymentDetailList == null) {
            try {
                // When the holder has no favourites, a fresh empty list is returned without
                // caching, so the next call asks the holder again and changes to that returned
                // list are lost.
                if (SdkConfigHolder.getInstance().getFavouriteBillPaymentList() == null)
                    return new ArrayList<>();
                billPaymentDetailList = new ArrayList<>();
                for (BillPaymentDetailDAO dao :
                        SdkConfigHolder.getInstance().getFavouriteBillPaymentList()) {
                    billPaymentDetailList.add(new SSBillPaymentDetailVO(dao));
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return billPaymentDetailList;
    }

    public List<SSWalletCardVO> getAllWalletCards() {
        if (allWalletCards == null) {
            try {
                // Same pattern as getAllBillPaymentDetails: an uncached empty list comes back
                // while the holder has no favourite cards, and setAllWalletCards(null) forces a
                // reload.
                if (SdkConfigHolder.getInstance().getFavouriteCardList() == null)
                    return new ArrayList<>();
                allWalletCards = new ArrayList<>();
                for (WalletCardDAO dao : SdkConfigHolder.getInstance().getFavouriteCardList()) {
                    allWalletCards.add(new SSWalletCardVO(dao));
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return allWalletCards;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public RegisterResultListener getRegisterResultListener() {
        return registerResultListener;
    }

    public PreAuthResultListener getPreAuthResultListener() {
        return preAuthResultListener;
    }

    public List<SSEcomMethodVO> getPreAuthMethodList() {
        if (preAuthMethodList == null) {
            try {
                // Load-once pattern over the wallet config's pre-auth methods; the empty list is
                // cached before loading, and nothing here resets it.
                preAuthMethodList = new ArrayList<>();
                List<EcomMethodDAO> extList =
                        SdkConfigHolder.getInstance().getWalletConfig().getPreAuthMethodList();
                if (extList != null && !extList.isEmpty()) {
                    for (EcomMethodDAO dao : extList) {
                        preAuthMethodList.add(new SSEcomMethodVO(dao));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return preAuthMethodList;
    }

    public WalletSdkApiType getApiType() {
        return apiType;
    }

    public SSUpdateProfileModelVO getUpdateProfileModel() {
        return updateProfileModel;
    }

    public List<SSUserProfileVO> getUserProfileList() {
        if (userProfileList == null) {
            try {
                // One profile per supplementary wallet card DAO; the field stays null and is
                // retried while the holder returns none.
                if (SdkConfigHolder.getInstance().getSupplementaryWalletCardList() != null) {
                    userProfileList = new ArrayList<>();
                    for (UserProfileDAO userProfileDAO :
                            SdkConfigHolder.getInstance().getSupplementaryWalletCardList()) {
                        userProfileList.add(new SSUserProfileVO(userProfileDAO));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return userProfileList;
    }

    public EkycCallback getEkycCallback() {
        return ekycCallback;
    }

    public AuthListener getAuthListener() {
        return authListener;
    }

    public List<SSEcomMethodVO> getEcomMethodList() {
        if (ecomMethodList == null) {
            try {
                ecomMethodList = new ArrayList<>();
                // Reads the ecom config, unlike the bank and pre-auth lists, which read the wallet
                // config.
                List<EcomMethodDAO> extList =
                        SdkConfigHolder.getInstance().getEcomConfig().getEcomMethodList();
                if (extList != null && !extList.isEmpty()) {
                    for (EcomMethodDAO dao : extList) {
                        ecomMethodList.add(new SSEcomMethodVO(dao));
                    }
                }
            } catch (SSError e) {
                // ignore
            }
        }
        return ecomMethodList;
    }

    public SSUserProfileVO getUserProfile() {
        if (userProfile == null) {
            try {
                // Wraps the holder's profile in a new view object; on SSError the field stays null
                // and the next call retries, so callers such as setWalletCardList can receive
                // null.
                userProfile = new SSUserProfileVO(SdkConfigHolder.getInstance().getUserProfile());
            } catch (SSError ex) {
                // ignore
            }
        }
        return userProfile;
    }

    public SuccessErrorCallback getResourceHolder() {
        return resourceHolder;
    }
}
