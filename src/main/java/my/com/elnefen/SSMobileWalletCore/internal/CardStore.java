/*
 * Launches and tracks the wallet SDK's screens for card binding, card details, card scanning, PIN
 * entry, CDCVM, face validation, text scanning, card viewing and web views, all from the parent
 * activity held by SessionManager's design. Each open method first stores its callback in
 * SessionManager, then starts its screen with an Intent whose extras carry the mode and data. The
 * setters hold references to running screens so the matching close method can finish them and
 * clear SessionManager's context. The binding and card-detail flows keep a view type, a detail
 * object and two flags in fields, because the scanner reports back to this same object through
 * onCardScanned and onScanFinished, which then pick the bind or detail screen. One instance is
 * shared through getInstance, and applyLocale applies the configured language.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import io.card.payment.CreditCard;

import java.util.Locale;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.textScanner.WalletSdkTextScannerActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkBindCardActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCardDetailActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCardPinActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCardScannerActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkCdcvmActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkFaceValidationActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkTopUpWebViewActivity;
import my.com.elnefen.SSMobileWalletSDK.ui.internal.WalletSdkViewCardActivity;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO;

import org.junit.Assert;

/**
 * Implements CardScanListener so the binding and detail flows can pass this object to
 * openCardScanner and receive the scan result here.
 */
public class CardStore implements CardScanListener {

    private final static String logPrefix = "CardStore :: ";

    private static volatile CardStore instance;

    /**
     * Each of these nine activity references is set through its setter and read by its close
     * method; a null reference makes that close method do nothing.
     */
    private WalletSdkCdcvmActivity cdcvmActivity = null;
    private WalletSdkTopUpWebViewActivity topUpWebViewActivity = null;
    private WalletSdkBindCardActivity bindCardActivity = null;
    private WalletSdkCardDetailActivity cardDetailActivity = null;
    private WalletSdkCardScannerActivity cardScannerActivity = null;
    private WalletSdkFaceValidationActivity faceValidationActivity = null;
    private WalletSdkTextScannerActivity textScannerActivity = null;
    private WalletSdkCardPinActivity cardPinActivity = null;
    private WalletSdkViewCardActivity viewCardActivity = null;
    /**
     * These four fields carry one binding or detail flow across the scanner round trip:
     * openBindCard or openCardDetail sets them, and the scan callbacks read them to build the next
     * screen.
     */
    private WalletSdkEnum.BindCardViewType bindCardViewType = null;
    private SSBindCardDetailVO bindCardDetail = null;
    private boolean showCardDetail = false;
    private boolean isLinkCard = false;

    public CardStore(){
        // Constructing while instance is already held fails this JUnit assertion with an
        // AssertionError; getInstance constructs only under the lock when the field is null, and
        // resetInstance makes a new construction possible again.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Double-checked lazy creation. The field is volatile, so the outer check can run without
     * synchronization.
     */
    public static final CardStore getInstance()
    {
        if (instance == null)
        {
            synchronized (CardStore.class)
            {
                if (instance == null)
                {
                    instance = new CardStore();
                }
            }
        }

        return instance;
    }

    public static final void resetInstance()
    {
        // The next getInstance then builds a fresh store with every activity reference and all
        // flow state back at null or false; the old object itself is not changed.
        instance = null;
    }

    /**
     * Reads the application locale from SessionManager's config and, for "ms" or "en" in any
     * letter case, sets the JVM default locale and updates the context's resources with it before
     * storing the locale string in SdkConfigHolder. If any step throws, the store call is skipped
     * and the method still returns normally.
     */
    public void applyLocale(Context context){

        try {
            Locale locale_en = Locale.ENGLISH;
            Locale locale_ms = new Locale("ms");
            String applicationLocale = SessionManager.getInstance().getConfig().getApplicationLocale();
            // Starts as "en", so a non-null value that is neither "ms" nor "en", such as "fr",
            // falls through both branches, leaves resources untouched and still stores "en".
            String defaultLocale = "en";
            if (applicationLocale != null ) {

                boolean isMalay  = applicationLocale.equalsIgnoreCase("ms");
                boolean isEnglish = applicationLocale.equalsIgnoreCase("en");

                if (isMalay) {

                    // Keeps the caller's casing, so a configured "MS" is stored as "MS", not "ms";
                    // the English branch below does the same.
                    defaultLocale = applicationLocale;

                    Locale.setDefault(locale_ms);
                    Configuration config = new Configuration();
                    config.locale = locale_ms;
                    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                }else if(isEnglish){

                    defaultLocale = applicationLocale;

                    Locale.setDefault(locale_en);
                    Configuration config = new Configuration();
                    config.locale = locale_en;
                    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                }
            }

            else {
                defaultLocale = "en";
            }
            // Reached only when nothing above threw; the stored string is "en" or the configured
            // value that matched "ms" or "en" ignoring case.
            SdkConfigHolder.getInstance().setDefaultLocale (defaultLocale);

        }catch(Exception e){

        }

    }

    /**
     * Finishes the bind card screen if one is held, then clears SessionManager's context and only
     * this one reference. The scanner, text scanner and card detail close methods follow the same
     * pattern, whereas the PIN, CDCVM, face validation, top-up and view card close methods call
     * clearActivities instead.
     */
    public void closeBindCardActivity() {

        try {
            if(getBindCardActivity() != null){

                // Logging runs only when SdkRuntime has a logger with info enabled, so each close
                // method also works with no logger installed.
                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeBindCardActivity"  + " =====");
                }

                getBindCardActivity().finish();
                SessionManager.getInstance().setContext(null);
                setBindCardActivity(null);
            }
        }catch(Exception e){

        }
    }

    /**
     * Same finish, clear-context, clear-reference order as closeBindCardActivity, limited to the
     * scanner reference.
     */
    public void closeCardScannerActivity() {

        try {
            if(getCardScannerActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeCardScannerActivity"  + " =====");
                }

                getCardScannerActivity().finish();
                SessionManager.getInstance().setContext(null);
                setCardScannerActivity(null);
            }
        }catch(Exception e){

        }
    }

    /**
     * After finishing the PIN screen, clearActivities resets the context and all five references
     * it covers, so a CDCVM, top-up, face validation or view card screen that is still open loses
     * its reference and its close method then does nothing.
     */
    public void closeCardPinEntryActivity() {

        try {
            if(getCardPinActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeCardPinEntryActivity"  + " =====");
                }

                getCardPinActivity().finish();
                clearActivities();
            }
        }catch(Exception e){

        }
    }

    /**
     * Acts only when a CDCVM screen is held; the API type adjustment below runs before finish and
     * clearActivities.
     */
    public void closeCdcvmActivity() {

        try {
            if(getCdcvmActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeCdcvmActivity"  + " =====");
                }

                // For spending, withdrawal and top-up check the current API type is kept; any
                // other type is replaced with the one held by WalletSdkImpl before the activity
                // finishes.
                if(SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformSpending && SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformWithdrawal && SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck){
                    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                }
                getCdcvmActivity().finish();
                clearActivities();
            }
        }catch(Exception e){

        }
    }

    /**
     * Finishes the face validation screen, then clears the context and the five references handled
     * by clearActivities.
     */
    public void closeFaceValidationActivity() {

        try {
            if(getFaceValidationActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeFaceValidationActivity"  + " =====");
                }

                getFaceValidationActivity().finish();
                clearActivities();
            }
        }catch(Exception e){

        }
    }

    /**
     * Finish-then-clear for the text scanner only; the other held references are left as they are.
     */
    public void closeTextScannerActivity() {

        try {
            if(getTextScannerActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeTextdScannerActivity"  + " =====");
                }

                getTextScannerActivity().finish();
                SessionManager.getInstance().setContext(null);
                setTextScannerActivity(null);
            }
        }catch(Exception e){

        }
    }

    /**
     * The top-up web view screen is the one started by both openWebView and openWebViewByMode, so
     * this closes it whatever mode it was opened in.
     */
    public void closeTopUpWebView() {

        try {
            if(getTopUpWebViewActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeTopUpWebView"  + " =====");
                }

                getTopUpWebViewActivity().finish();
                clearActivities();
            }
        }catch(Exception e){

        }
    }

    /**
     * Finishes the view card screen, then resets the context and the five references covered by
     * clearActivities.
     */
    public void closeViewCardDetailActivity()
    {
        try {
            if(getViewCardActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "closeViewCardDetailActivity"  + " =====");
                }

                getViewCardActivity().finish();
                clearActivities();
            }
        }catch(Exception e){

        }
    }

    /**
     * Finish-then-clear for the card detail screen only, like the bind card and scanner close
     * methods.
     */
    public void closeCardDetailActivity() {

        try {
            if(getCardDetailActivity() != null){

                if(SdkRuntime.getLogger() != null  && SdkRuntime.getLogger().isInfoEnabled()){
                    SdkRuntime.getLogger().info(logPrefix  + "===== " + "getCurrentcurrentCardDetailAcitvity"  + " =====");
                }

                getCardDetailActivity().finish();
                SessionManager.getInstance().setContext(null);
                setCardDetailActivity(null);
            }
        }catch(Exception e){

        }
    }

    /**
     * Nulls SessionManager's context and the CDCVM, top-up, face validation, PIN and view card
     * references without finishing any screen; the bind card, scanner, text scanner and card
     * detail references are not touched.
     */
    public void clearActivities(){
        SessionManager.getInstance().setContext(null);
        setCdcvmActivity(null);
        setTopUpWebViewActivity(null);
        setFaceValidationActivity(null);
        setCardPinActivity(null);
        setViewCardActivity(null);
    }

    public WalletSdkBindCardActivity getBindCardActivity() {
        return bindCardActivity;
    }

    public WalletSdkCdcvmActivity getCdcvmActivity() {
        return cdcvmActivity;
    }

    public WalletSdkCardPinActivity getCardPinActivity() {
        return cardPinActivity;
    }

    public WalletSdkCardScannerActivity getCardScannerActivity() {
        return cardScannerActivity;
    }

    public WalletSdkFaceValidationActivity getFaceValidationActivity() {
        return faceValidationActivity;
    }

    public WalletSdkTextScannerActivity getTextScannerActivity() {
        return textScannerActivity;
    }

    public void setTextScannerActivity(WalletSdkTextScannerActivity textScannerActivity){
        this.textScannerActivity = textScannerActivity;
    }

    public WalletSdkTopUpWebViewActivity getTopUpWebViewActivity() {
        return topUpWebViewActivity;
    }

    public WalletSdkViewCardActivity getViewCardActivity() {
        return viewCardActivity;
    }

    public WalletSdkCardDetailActivity getCardDetailActivity() {
        return cardDetailActivity;
    }

    /**
     * The extras "Bind_Card_Type_Mode" and "Bind_Card_Detail_Vo" are the keys the bind card screen
     * receives; the parent activity from SessionManager's design is both the Intent context and
     * the launcher, so it must be set before this runs.
     */
    private void startBindCardActivity(WalletSdkEnum.BindCardViewType bindCardViewType, SSBindCardDetailVO bindCardDetailVO)
    {
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkBindCardActivity.class);
        intent.putExtra("Bind_Card_Type_Mode", bindCardViewType);
        intent.putExtra("Bind_Card_Detail_Vo", bindCardDetailVO);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * The link-card flag comes from the isLinkCard field, not a parameter, so openBindCard or
     * openCardDetail must have set it for the current flow.
     */
    private void startCardDetailActivity(SSBindCardDetailVO bindCardDetailVO)
    {
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkCardDetailActivity.class);
        intent.putExtra("Card_Detail_Is_Link_Card", isLinkCard);
        intent.putExtra("Card_Detail_Bind_Card_Detail_Vo", bindCardDetailVO);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    public void setBindCardActivity(WalletSdkBindCardActivity bindCardActivity)
    {
        this.bindCardActivity = bindCardActivity;
    }

    public void setCardDetailActivity(WalletSdkCardDetailActivity cardDetailActivity) {
        this.cardDetailActivity = cardDetailActivity;
    }

    public void setCardPinActivity(WalletSdkCardPinActivity cardPinActivity) {
        this.cardPinActivity = cardPinActivity;
    }

    public void setCardScannerActivity(WalletSdkCardScannerActivity cardScannerActivity) {
        this.cardScannerActivity = cardScannerActivity;
    }

    public void setCdcvmActivity(WalletSdkCdcvmActivity cdcvmActivity) {
        this.cdcvmActivity = cdcvmActivity;
    }

    public void setFaceValidationActivity(WalletSdkFaceValidationActivity faceValidationActivity) {
        this.faceValidationActivity = faceValidationActivity;
    }

    public void setTopUpWebViewActivity(WalletSdkTopUpWebViewActivity topUpWebViewActivity) {
        this.topUpWebViewActivity = topUpWebViewActivity;
    }

    public void setViewCardActivity(WalletSdkViewCardActivity viewCardActivity) {
        this.viewCardActivity = viewCardActivity;
    }

    /**
     * Called by the scanner with the scanned card; only a non-null card number fills the stored
     * detail and moves on to the next screen, otherwise nothing happens.
     */
    @Override
    public void onCardScanned(CreditCard card) {
        String selectedDate;
        // Pads single-digit months: expiryMonth 3 gives "03" and 11 stays "11"; the year follows
        // the slash unchanged, so month 3 gives "03/" plus the year digits.
        String sMonth = card.expiryMonth < 10?("0"+ String.valueOf(card.expiryMonth)):(String.valueOf(card.expiryMonth));
        selectedDate = sMonth + "/" + String.valueOf(card.expiryYear);
        if(card.cardNumber != null) {
            // bindCardDetail must be non-null with a credit/debit card object; openBindCard and
            // openCardDetail store it only on their scanner branch, just before the scanner
            // starts.
            bindCardDetail.getCreditDebitCard().setCardNumber(card.cardNumber);
            bindCardDetail.getCreditDebitCard().setExpiryDate(selectedDate);
            // true for the online banking or ATM card methods and for every openCardDetail flow;
            // false sends the stored view type and detail to the bind card screen.
            if(showCardDetail)
            {
                startCardDetailActivity(bindCardDetail);
            }
            else {
                startBindCardActivity(bindCardViewType, bindCardDetail);
            }

        }
    }
    @Override
    public void onScanFinished(boolean isScanned) {
        if(isScanned) {
            if(showCardDetail)
            {
                startCardDetailActivity(bindCardDetail);
            }
            else {
                startBindCardActivity(bindCardViewType, bindCardDetail);
            }
        }
        else
            SessionManager.getInstance().getCardListener().onProcessing();
    }

    /**
     * Stores the callback and flow state, then chooses manual entry or the scanner. Manual entry
     * is chosen when manual entry is the configured default, camera permission is not granted, the
     * view type is BindCardSubsequentCharge, or the method is online banking. Example: ATM cards,
     * camera granted, manual off, other view type gives the scanner, and after the scan
     * showCardDetail is true so the card detail screen opens. Online banking always opens the card
     * detail screen directly.
     */
    public void openBindCard(WalletSdkEnum.BindCardViewType bindCardViewType,boolean isAddSubsequentChargeLinkToCard, SSBindCardDetailVO bindCardDetailVO,BindCardCallback callback){
        SessionManager.getInstance().setCardListener(callback);
        this.bindCardViewType = bindCardViewType;
        this.isLinkCard = isAddSubsequentChargeLinkToCard;
        boolean isRequestManualCardEntry = false;
        // Any exception while reading the SDK config leaves manual entry off, so the scanner path
        // stays possible.
        try {
            isRequestManualCardEntry = WalletCoreManager.getSdkConfig().getManualCardEntryAsDefault();
        }catch(Exception  e){
            isRequestManualCardEntry = false;
        }

        // true for TopUpMethodTypeOnlineBanking or TopUpMethodTypeATMCards, false for every other
        // method, including a null one.
        showCardDetail = (bindCardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking)?true:(bindCardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards)?true:false;
        // Any PermissionUtil state other than GRANT counts as no camera permission and forces
        // manual entry.
        boolean isCameraPermission = PermissionUtil.check(SessionManager.getInstance().getDesign().getParentActivity(), Manifest.permission.CAMERA) == PermissionUtil.PermissionState.GRANT ? true:false;
        if(isRequestManualCardEntry || isCameraPermission == false || bindCardViewType == WalletSdkEnum.BindCardViewType.BindCardSubsequentCharge || bindCardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking){
            if(showCardDetail)
            {
                startCardDetailActivity(bindCardDetailVO);
            }
            else {
                startBindCardActivity(bindCardViewType, bindCardDetailVO);
            }
        }else{
            // Only the scanner branch stores the detail object, since only the scan callbacks read
            // it.
            bindCardDetail = bindCardDetailVO;
            openCardScanner(this);
        }
    }

    /**
     * Like openBindCard but with showCardDetail forced true, so both the direct and the scanner
     * path end on the card detail screen. The subsequent-charge view type is not checked here, and
     * bindCardViewType keeps its last value, so the scanner's activate-card extra follows the
     * previous openBindCard call.
     */
    public void openCardDetail(String subsequentChargeLinkToCardId,SSBindCardDetailVO bindCardDetailVO,
                                         boolean isAddSubsequentChargeLinkToCard, SSMobileWalletCoreEnumType.CardDetailType cardDetailType,BindCardCallback callback){
        SessionManager.getInstance().setCardListener(callback);
        showCardDetail = true;
        isLinkCard = isAddSubsequentChargeLinkToCard;
        boolean isRequestManualCardEntry = false;

        try {
            isRequestManualCardEntry = WalletCoreManager.getSdkConfig().getManualCardEntryAsDefault();
        }catch(Exception  e){
            isRequestManualCardEntry = false;
        }
        boolean isCameraPermission = PermissionUtil.check(SessionManager.getInstance().getDesign().getParentActivity(), Manifest.permission.CAMERA) == PermissionUtil.PermissionState.GRANT ? true:false;
        if(isRequestManualCardEntry || isCameraPermission == false || bindCardDetailVO.getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking){
            startCardDetailActivity(bindCardDetailVO);
        }else{
            bindCardDetail = bindCardDetailVO;
            openCardScanner(this);
        }
    }

    /**
     * Stores the PIN listener, then launches the PIN screen with the entry type; this is the only
     * open method that checks the parent activity for null before startActivity.
     */
    public void openCardPinEntry(WalletSdkEnum.CardPinEntryType cardViewType,CardPinListener hostLink){
        SessionManager.getInstance().setCardPinListener(hostLink);
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkCardPinActivity.class);
        intent.putExtra("Card_Pin_View_Type_Intent", cardViewType);
        if (SessionManager.getInstance().getDesign().getParentActivity() != null)
            SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    public void openCardScanner(CardScanListener eventObserver){
        // The observer, this store in the bind and detail flows, becomes SessionManager's scan
        // listener, which onCardScanned and onScanFinished answer to.
        SessionManager.getInstance().setCardScanListener(eventObserver);

        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkCardScannerActivity.class);
        // true only when the current bindCardViewType is VisaCardEntry.
        intent.putExtra("Card_Scanner_Is_Activate_Card", (bindCardViewType == WalletSdkEnum.BindCardViewType.VisaCardEntry)?true:false);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);


    }

    /**
     * The callback is held in SessionManager, not in the Intent; only the view type travels as an
     * extra.
     */
    public void openCdcvm(WalletSdkEnum.CDCVMViewType topupViewType, OtpViewCallback cdcvmListener){
        SessionManager.getInstance().setOtpViewCallback(cdcvmListener);
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkCdcvmActivity.class);
        intent.putExtra("CDCVM_View_Type_Intent", topupViewType);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * No extras are sent; the bitmap callback is held in SessionManager.
     */
    public void openFaceValidation(BitmapCallback faceImageListener){
        SessionManager.getInstance().setBitmapCallback(faceImageListener);
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkFaceValidationActivity.class);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * A non-null listener is stored and switches the mode to MyInfo; a null listener keeps top-up
     * mode and leaves any listener stored earlier in place.
     */
    public void openWebView(String data, String baseUrl, RegisterResultListener myInfoResultListener){
        SSMobileWalletCoreEnumType.WebViewMode webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeTopUp;
        if(myInfoResultListener != null){
            SessionManager.getInstance().setRegisterResultListener(myInfoResultListener);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeMyInfo;
        }

        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkTopUpWebViewActivity.class);
        intent.putExtra("Webview_Data_Intent", data);
        intent.putExtra("Webview_Base_Url_Intent", baseUrl);
        intent.putExtra("Webview_Mode", webViewMode);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * Reuses the session's update-profile model, or builds one with an empty user profile, then
     * overwrites identification number, type and full name before storing it back.
     */
    public void openTextScanner(boolean isNric, String identificationNo, String fullName, String countryCode, int identificationTypeCode, EkycCallback ekycCallback){

        SessionManager.getInstance().setEkycCallback(ekycCallback);
        SSUpdateProfileModelVO highLimitProfileModelVO = SessionManager.getInstance().getUpdateProfileModel();
        if(highLimitProfileModelVO == null)
        {
            highLimitProfileModelVO = new SSUpdateProfileModelVO();
            highLimitProfileModelVO.setUserProfile(new SSUserProfileVO());
        }
        highLimitProfileModelVO.getUserProfile().setIdentificationNo(identificationNo);
        // fromId maps the numeric code to the enum for the model, while the raw code is also sent
        // as an extra below.
        highLimitProfileModelVO.getUserProfile().setIdentificationType(SSMobileWalletCoreEnumType.IdentificationType.fromId(identificationTypeCode));
        highLimitProfileModelVO.getUserProfile().setFullName(fullName);

        SessionManager.getInstance().setUpdateProfileModel(highLimitProfileModelVO);

        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkTextScannerActivity.class);
        // The isNric flag is sent under the front-side key; the country code goes only into the
        // Intent and not into the profile model.
        intent.putExtra("High_Limit_Text_Scanner_Is_Front", isNric);
        intent.putExtra("High_Limit_User_Profile_Identification_No", identificationNo);
        intent.putExtra("High_Limit_User_Profile_Identification_type_id", identificationTypeCode);
        intent.putExtra("High_Limit_User_Profile_Full_Name", fullName);
        intent.putExtra("High_Limit_User_Profile_Country_Code", countryCode);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * Copies the selected card's number, expiry, CVV and id plus the supplementary wallet id into
     * extras; getSelectedWalletCard must return non-null.
     */
    public void openViewCard(SSWalletCardModelVO walletCardModelVO)
    {
        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkViewCardActivity.class);
        intent.putExtra("VISA_Card_Pan", walletCardModelVO.getSelectedWalletCard().getCardNumber());
        intent.putExtra("VISA_Expiry_Date", walletCardModelVO.getSelectedWalletCard().getExpiryDate());
        intent.putExtra("VISA_Cvv", walletCardModelVO.getSelectedWalletCard().getCvv());
        intent.putExtra("VISA_Card_Id", walletCardModelVO.getSelectedWalletCard().getCardId());
        intent.putExtra("VISA_Supp_Wallet_ID", walletCardModelVO.getSupplementWalletId());
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }

    /**
     * Only the first non-null listener in the order auth, spending, bind card, pre-auth is stored
     * and sets the mode. Example: with both spending and bind card listeners given, the mode is
     * direct spending and the bind card callback is not stored. An auth listener keeps top-up
     * mode, and no listener gives the terms and conditions mode.
     */
    public void openWebViewByMode(String subsequentChargeLinkToCardId, String data, String baseUrl, AuthListener listener, SpendingPassthroughListener spendingResultListener, BindCardCallback bindCardCallback, PreAuthResultListener preAuthResultListener){
        SSMobileWalletCoreEnumType.WebViewMode webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeTopUp;


        if(listener != null){
            SessionManager.getInstance().setAuthListener(listener);
        }else if(spendingResultListener != null){
            SessionManager.getInstance().setSpendingPassthroughListener(spendingResultListener);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeDirectSpending;
        }
        else if(bindCardCallback != null){
            SessionManager.getInstance().setCardListener(bindCardCallback);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModeBindCard;
        }
        else if(preAuthResultListener != null){
            SessionManager.getInstance().setPreAuthResultListener(preAuthResultListener);
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewModePreAuth;
        }
        else
        {
            webViewMode = SSMobileWalletCoreEnumType.WebViewMode.WebViewTermsAndConditions;
        }

        Intent intent = new Intent(SessionManager.getInstance().getDesign().getParentActivity(), WalletSdkTopUpWebViewActivity.class);
        intent.putExtra("Webview_Data_Intent", data);
        intent.putExtra("Webview_Base_Url_Intent", baseUrl);
        // The selected card id is sent in every mode, null included.
        intent.putExtra("Webview_Selected_Card_Id", subsequentChargeLinkToCardId);
        intent.putExtra("Webview_Mode", webViewMode);
        SessionManager.getInstance().getDesign().getParentActivity().startActivity(intent);
    }
}
