/*
 * Hosts a web page in a WebView for one flow at a time (top-up, direct spending, pre-auth, MyInfo,
 * bind card or terms and conditions), chosen by the "Webview_Mode" extra, and reports the outcome
 * to the listener that SessionManager holds for that flow. onCreate reads the extras and the
 * session listeners, resets the flow's flags in SdkConfigHolder and in the module helpers, and
 * caches the flow's transaction request id. It then loads content through a WebViewHandler2, whose
 * callbacks come back to this activity. Four events end up in one mode-specific request method: a
 * finished page whose URL contains the configured response, cancel or MyInfo URL, a load failure,
 * a cancel or back press, and a resume while a helper flag is set. That method builds a result
 * object and passes it to the listener together with the cancelled flag. A return from the
 * background after more than ten minutes is handled as a cancel.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WebViewMode;
import my.com.elnefen.SSMobileWalletCore.internal.AuthListener;
import my.com.elnefen.SSMobileWalletCore.internal.BindCardCallback;
import my.com.elnefen.SSMobileWalletCore.internal.BindCardModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.CardStore;
import my.com.elnefen.SSMobileWalletCore.internal.LoadingViewDialog2;
import my.com.elnefen.SSMobileWalletCore.internal.MyInfoModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.PreAuthModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.PreAuthResultListener;
import my.com.elnefen.SSMobileWalletCore.internal.RegisterResultListener;
import my.com.elnefen.SSMobileWalletCore.internal.SdkConfigHolder;
import my.com.elnefen.SSMobileWalletCore.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletCore.internal.SessionManager;
import my.com.elnefen.SSMobileWalletCore.internal.SpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletCore.internal.SpendingPassthroughModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.TopUpModuleHelper;
import my.com.elnefen.SSMobileWalletCore.internal.WebViewHandler2;
import my.com.elnefen.SSMobileWalletCore.internal.WebViewHandlerListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSPreAuthModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

public class WalletSdkTopUpWebViewActivity extends SSCustomUIAppBaseActivity implements WebViewHandlerListener {

    /**
     * Static, so it is shared by every instance of this activity; onCreate assigns it, and
     * onDestroy clears it only while it still holds this instance's handler.
     */
    private static WebViewHandler2 webViewHandler;
    /**
     * This instance's own handler, kept so onDestroy can tell whether the static field still
     * points to it and can detach this activity as its listener.
     */
    private WebViewHandler2 ownWebViewHandler;
    private static final String LOG_TAG = "WalletSdkTopUpWebViewActivity :: ";

    RelativeLayout webViewContainer;
    private WebView webView;
    /**
     * Chosen once in onCreate from webViewData. WebViewHandler2 keeps its own load mode, which
     * webViewHandlerDidFinishLoad switches to URL after a data load.
     */
    private WebViewHandler2.LoadMode loadType;

    private String baseUrl;
    private String webViewData;
    /**
     * Picks which listener, SdkConfigHolder id slot and helper flags each branch below touches. It
     * stays null when no extras arrive, and then none of the mode branches run.
     */
    private WebViewMode mode;
    private String cancelUrl;
    private String responseUrl;
    private String processUrl;
    /**
     * These four come from SdkConfigHolder in onCreate and are tested against page URLs with
     * contains, so a configured value matches anywhere inside a page URL; a null or empty value
     * disables that match.
     */
    private String myInfoUrl;

    private String selectedCardId;
    /**
     * Read once in onCreate from the mode's SdkConfigHolder slot. Each request method returns
     * without calling its listener while this is null, and a cancel with a null id just closes the
     * activity.
     */
    private String transactionRequestId;

    /**
     * Set by onPause and still zero before the first pause; isTimedOut treats zero or less as
     * never backgrounded.
     */
    private long backgroundTimeMillis;
    /**
     * Set to true only by btnCancelOnClicked and never reset, so every listener call after a
     * cancel carries true, while URL matches and load failures before any cancel carry false.
     */
    private boolean cancelled;

    private SSDesignVO designVo;
    private AuthListener topUpHandler;
    private SpendingPassthroughListener directSpendingHandler;
    private BindCardCallback bindCardHandler;
    private PreAuthResultListener preAuthHandler;
    /**
     * Fetched from SessionManager in readIntentExtras. The request methods call the listener for
     * the active mode directly, so that listener must be registered in SessionManager before this
     * activity starts.
     */
    private RegisterResultListener myInfoHandler;

        /**
         * Removes every '%' from the URL before it is logged, so "a%20b" is logged as "a20b"; url
         * must be non-null because replaceAll is called on it.
         */
        private String sanitizeUrl(String url) {
            return url.replaceAll("%", "");
        }

       /**
        * Session values come first and need no extras. If extras are present, the base URL falls
        * back to a fixed default whenever "Webview_Base_Url_Intent" is empty. With no extras at
        * all, baseUrl, selectedCardId and mode all stay null.
        */
       private void readIntentExtras() {
            this.designVo = SessionManager.getInstance().getDesign();
            this.topUpHandler = SessionManager.getInstance().getAuthListener();
            this.directSpendingHandler = SessionManager.getInstance().getSpendingPassthroughListener();
            this.bindCardHandler = SessionManager.getInstance().getCardListener();
            this.preAuthHandler = SessionManager.getInstance().getPreAuthResultListener();
            this.myInfoHandler = SessionManager.getInstance().getRegisterResultListener();

            Bundle extras  = getIntent().getExtras();
            if (extras != null) {
                // load type "Webview_Data_Intent"
                if (!StringFormatUtil.isEmptyString(extras.getString("Webview_Data_Intent"))) {
                    // Only non-empty data is kept; otherwise webViewData stays null, and onCreate
                    // then picks URL loading.
                    this.webViewData =  extras.getString("Webview_Data_Intent");
                }
                // Base URL
                this.baseUrl = !StringFormatUtil.isEmptyString(extras.getString("Webview_Base_Url_Intent")) ? extras.getString("Webview_Base_Url_Intent") : "https://webview-host.example:8801/napas/processResponse";
                // Selected Card ID
                if (extras.getString("Webview_Selected_Card_Id") != null) {
                    // The card id is later sent to the listener as the selected wallet card; an
                    // empty string passes this null check but is skipped by most request methods.
                    this.selectedCardId = getIntent().getStringExtra("Webview_Selected_Card_Id");
                }
                // WebViewMode
                if (extras.getSerializable("Webview_Mode") != null) {
                    // The cast expects the serialized extra to be a WebViewMode; any other
                    // serializable type would throw ClassCastException here.
                    this.mode = (WebViewMode) getIntent().getSerializableExtra("Webview_Mode");
                }
            }
        }

        /**
         * The WebView is built in code and fills the container. This must run after
         * webViewContainer is looked up and before configureWebSettings, which uses the webView
         * field.
         */
        private void setupWebView() {
            // Create a new WebView
            this.webView = new WebView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.webView.setLayoutParams(params);
            // Add the WebView to the layout
            this.webViewContainer.addView(webView);
        }

        /**
         * Called at the start of a cancel, before any status check is dispatched; the field keeps
         * its reference after destroy().
         */
        private void destroyWebView() {
            if (this.webView != null) {
                this.webView.destroy();
            }
        }

        /**
         * Bind-card outcome. The card detail is attached only when selectedCardId is non-empty, so
         * otherwise the model reaches onSuccess with no bind-card detail set. onSuccess is called
         * for cancels, failures and response URLs alike, and the cancelled argument is what tells
         * them apart.
         */
        private void requestBindCardCheckStatus(String triggeredBy) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestBindCardCheckStatus trying to be triggered by :  =====" + triggeredBy);
            }

            // check if no TransactionID call ignore
            if (this.transactionRequestId == null) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestBindCardCheckStatus currentTransactionRequestID is NULL =====");
                }
                return;
            }
            SSBindCardModelVO bindCardModelVO = new SSBindCardModelVO();
            SSBindCardDetailVO bindCardDetailVO = new SSBindCardDetailVO();
            bindCardModelVO.setAsyncCheck(false);
            if (selectedCardId != null && !selectedCardId.isEmpty()) {
                SSWalletCardVO walletCardVO = new SSWalletCardVO();
                walletCardVO.setCardId(selectedCardId);
                bindCardDetailVO.setCreditDebitCard(walletCardVO);
                bindCardModelVO.setBindCardDetail(bindCardDetailVO);
            }
            // this.transactionRequestId is known to be non-null here, so if the mode's
            // SdkConfigHolder slot has become null since onCreate, addTransactionRequestId writes
            // the cached id back before the listener runs.
            if (getTransactionRequestId() == null) {
                addTransactionRequestId();
            }

            bindCardHandler.onSuccess(bindCardModelVO, cancelled);
        }

        /**
         * Pre-auth outcome, built like the bind-card one except that the card goes straight onto
         * the model as its selected wallet card, and only when selectedCardId is non-empty.
         */
        private void requestPreAuthCheckStatus(String triggeredBy) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestPreAuthCheckStatus trying to be triggered by :  =====" + triggeredBy);
            }
            // check if no TransactionID call ignore
            if (this.transactionRequestId == null) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestPreAuthCheckStatus currentTransactionRequestID is NULL =====");
                }
                return;
            }
            SSPreAuthModelVO preAuthModelVO = new SSPreAuthModelVO();
            preAuthModelVO.setAsyncCheck(false);
            if (selectedCardId != null && !selectedCardId.isEmpty()) {
                SSWalletCardVO walletCardVO = new SSWalletCardVO();
                walletCardVO.setCardId(selectedCardId);
                preAuthModelVO.setSelectedWalletCard(walletCardVO);
            }

            // Puts the cached id back into the pre-auth slot if that slot is now empty, as in the
            // bind-card path.
            if (getTransactionRequestId() == null) {
                addTransactionRequestId();
            }

            preAuthHandler.onPreAuthResult(preAuthModelVO, cancelled);
        }

        /**
         * Writes this.transactionRequestId into the slot that matches mode. Terms mode or a null
         * mode writes nothing, and an SSError from SdkConfigHolder is swallowed, which leaves the
         * slot as it was.
         */
        private void addTransactionRequestId() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== addTransactionRequestID:  ===== " + this.transactionRequestId);
            }
                try {
                    if (mode == WebViewMode.WebViewModeTopUp) {
                        SdkConfigHolder.getInstance().setTopUpRequestId(this.transactionRequestId);
                    } else if (mode == WebViewMode.WebViewModeDirectSpending) {
                        SdkConfigHolder.getInstance().setSpendingRequestId(this.transactionRequestId);
                    } else if (mode == WebViewMode.WebViewModePreAuth) {
                        SdkConfigHolder.getInstance().setPreauthRequestId(this.transactionRequestId);
                    } else if (mode == WebViewMode.WebViewModeMyInfo) {
                        SdkConfigHolder.getInstance().setMyinfoRequestId(this.transactionRequestId);
                    } else if (mode == WebViewMode.WebViewModeBindCard) {
                        SdkConfigHolder.getInstance().setBindcardRequestId(this.transactionRequestId);
                    }
                } catch (SSError e) {
                }
       }

        /**
         * The timestamp recorded here is what isTimedOut measures against on the next resume. The
         * loading dialog is hidden so it does not stay up over whatever screen comes next.
         */
        private void handleGoingToBackground() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " Activity LifeCycle --  [ handleGoingToBackground ]");
            }
            backgroundTimeMillis = Calendar.getInstance().getTimeInMillis();
            LoadingViewDialog2.hideLoading();
        }

        /**
         * Reads the slot that matches mode. It returns null for terms mode, for a null mode, for
         * an empty slot, or when SdkConfigHolder throws SSError.
         */
        private String getTransactionRequestId() {
            try {
                String transactionRequestId = null;
                if (mode == WebViewMode.WebViewModeTopUp) {
                    transactionRequestId = SdkConfigHolder.getInstance().getTopUpRequestId();
                } else if (mode == WebViewMode.WebViewModeDirectSpending) {
                    transactionRequestId = SdkConfigHolder.getInstance().getSpendingRequestId();
                } else if (mode == WebViewMode.WebViewModePreAuth) {
                    transactionRequestId = SdkConfigHolder.getInstance().getPreauthRequestId();
                } else if (mode == WebViewMode.WebViewModeMyInfo) {
                    transactionRequestId = SdkConfigHolder.getInstance().getMyinfoRequestId();
                } else if (mode == WebViewMode.WebViewModeBindCard) {
                    transactionRequestId = SdkConfigHolder.getInstance().getBindcardRequestId();
                }
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG +" ===== getTransactionRequestID:  ===== " + transactionRequestId);
                }
                return transactionRequestId;
            } catch (SSError e) {
            }
            return null;

        }

        /**
         * MyInfo outcome: no card is attached. Instead the model carries the cached transaction
         * id, and onRegisterResult receives it with the cancelled flag.
         */
        private void requestRetrieveMyInfo(String triggeredBy) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestRetrieveMyInfo trying to be triggered by :  =====" + triggeredBy);
            }
            if (this.transactionRequestId == null) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestRetrieveMyInfo currentTransactionRequestID is NULL =====");
                }
                return;

            }
            if (getTransactionRequestId() == null) {
                addTransactionRequestId();
            }
            SSRegisterModelVO registerModelVO = new SSRegisterModelVO();
            registerModelVO.setTransactionRequestId(this.transactionRequestId);
            myInfoHandler.onRegisterResult(registerModelVO, cancelled);
        }

        /**
         * Top-up differs from the other flows: it always attaches a wallet card, even when
         * selectedCardId is null or empty, so the card id sent can be null.
         */
        private void requestTopUpCheckStatus(String triggeredBy) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestTopUpCheckStatus trying to be triggered by :  =====" + triggeredBy);
            }
           // check if no TransactionID call ignore
            if (this.transactionRequestId == null) {
                if (SdkRuntime.getLogger() != null &&  SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestTopUpCheckStatus currentTransactionRequestID is NULL =====");
                }
                return;
            }

            SSTopUpModelVO topUpModelVO = new SSTopUpModelVO();
            topUpModelVO.setAsyncCheck(false);
            SSWalletCardVO walletCardVO = new SSWalletCardVO();
            walletCardVO.setCardId(this.selectedCardId);
            topUpModelVO.setSelectedWalletCard(walletCardVO);

            // Puts the cached id back into the top-up slot if that slot is now empty.
            if (getTransactionRequestId() == null) {
                addTransactionRequestId();
            }

            topUpHandler.checkStatus(topUpModelVO, cancelled);
        }

        /**
         * Direct-spending outcome: the card is attached only when selectedCardId is non-empty,
         * then the model goes to onPassthroughResult.
         */
        private void requestDirectSpendingCheckStatus(String triggeredBy) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestDirectSpendingCheckStatus trying to be triggered by :  =====" + triggeredBy);
            }
            // check if no TransactionID call ignore
            if (this.transactionRequestId == null) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                    SdkRuntime.getLogger().debug(LOG_TAG + " ===== requestDirectSpendingCheckStatus currentTransactionRequestID is NULL =====");
                }
                return;
            }

            SSSpendingPassthroughModelVO spendingPassthroughModelVO = new SSSpendingPassthroughModelVO();
            spendingPassthroughModelVO.setAsyncCheck(false);
            if (selectedCardId != null && !selectedCardId.isEmpty()) {
                SSWalletCardVO walletCardVO = new SSWalletCardVO();
                walletCardVO.setCardId(selectedCardId);
                spendingPassthroughModelVO.setSelectedWalletCard(walletCardVO);
            }
            if (getTransactionRequestId() == null) {
                    addTransactionRequestId();
            }

            // PROCESS FOR DIRECT_SPENDING
            directSpendingHandler.onPassthroughResult(spendingPassthroughModelVO, cancelled);
        }

        /**
         * A timed-out return follows exactly the cancel path, including the cancelled flag and
         * WebView destruction; the null argument stands for the button view, which is not used.
         */
        private void handleReturnFromBackground() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG + " Activity LifeCycle --  [ handleReturnFromBackground ]");
            }
            // check if timeout
            if (isTimedOut()) {
                //if yes then end acvitity
                btnCancelOnClicked(null);
            }
        }

        /**
         * designVo comes from SessionManager.getDesign(), so a design must be set before this
         * activity starts; only a non-null toolbar design is applied.
         */
        private void applyToolbarDesign() {
            if (this.designVo.getToolbar() != null) {
                setToolbarDesign(this.designVo.getToolbar());
            }
        }

        /**
         * JavaScript, DOM storage and automatic images are enabled, zoom controls and scrollbars
         * are turned off, and third-party cookies are accepted for this WebView only.
         */
        private void configureWebSettings() {
            WebSettings webSettings = webView.getSettings();


            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBuiltInZoomControls(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);


        }

        @Override
        public void btnCancelOnClicked(View v) {
            // The flag is set before any request method runs, so the listener sees cancelled as
            // true.
            cancelled = true;
            destroyWebView();

            // Without a transaction id there is nothing to check, so the activity closes at once.
            // The mode branches below do not call finish themselves, and only terms mode or a null
            // mode falls through to finish.
            if (this.transactionRequestId == null) {
                finish();
                return;
            }

            if (mode == WebViewMode.WebViewModeTopUp) {
                requestTopUpCheckStatus("Cancel button pressed");
            } else if (mode == WebViewMode.WebViewModeDirectSpending) {
                requestDirectSpendingCheckStatus("Cancel button pressed");
            } else if (mode == WebViewMode.WebViewModePreAuth) {
                requestPreAuthCheckStatus("Cancel button pressed");
            } else if (mode == WebViewMode.WebViewModeMyInfo) {
                requestRetrieveMyInfo("Cancel button pressed");
            } else if (mode == WebViewMode.WebViewModeBindCard) {
                requestBindCardCheckStatus("Cancel button pressed");
            } else {
                finish();
            }
        }

        /**
         * Ten minutes is 10 * 60 * 1000 = 600000 ms. If the activity was paused at 1000000 and
         * resumed at 1600001, the gap is 600001, which is more than 600000, so this returns true;
         * a gap of exactly 600000 returns false.
         */
        public boolean isTimedOut() {
            if (backgroundTimeMillis <= 0) {
                return false;
            }

            long currentBackgroundTime = Calendar.getInstance().getTimeInMillis();
            return (currentBackgroundTime - backgroundTimeMillis) > (10 * 60 * 1000);
        }

          @Override
            public void onBackPressed() {
                // The back button goes through the same cancel path, so a flow with a transaction
                // id still reports to its listener instead of just closing.
                btnCancelOnClicked(null);
           }

        @Override
        public void onCreate(Bundle savedInstanceState){
            // The order matters: the container must exist before setupWebView, the extras must be
            // read before the toolbar design and every mode branch, and the WebView must be
            // configured before anything loads.
            super.onCreate(savedInstanceState);
            super.setContentViewWithAnimation(R.layout.ss_activity_wallet_sdk_topup_webview, Boolean.FALSE);
            webViewContainer = findViewById(R.id.ss_mobile_top_up_webview_layout);
            setupWebView();
            readIntentExtras();

            applyToolbarDesign();

            // Load the web URLs from the SdkConfigHolder instance
            try {
                // If any of these calls throws SSError, the rest of the try block is skipped,
                // including the begin-process reset below, and the URLs already read stay as they
                // are.
                this.responseUrl = SdkConfigHolder.getInstance().getEcomConfig().getEcomWebUrlResponse();
                this.cancelUrl = SdkConfigHolder.getInstance().getEcomConfig().getEcomWebUrlCancel();
                this.processUrl = SdkConfigHolder.getInstance().getEcomConfig().getEcomWebUrlProcess();
                this.myInfoUrl = SdkConfigHolder.getInstance().getMyInfoResponseUrl();
                // Begin-process flags start as false for this session; webViewHandlerDidStartLoad
                // sets them to true when a page under the process URL starts loading.
                if (this.mode == WebViewMode.WebViewModeTopUp) {
                    SdkConfigHolder.getInstance().setTopUpBeginProcess(false);
                } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                    SdkConfigHolder.getInstance().setSpendingBeginProcess(false);
                } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                    SdkConfigHolder.getInstance().setPreauthBeginProcess(false);
                } else if (this.mode == WebViewMode.WebViewModeMyInfo) {
                    SdkConfigHolder.getInstance().setMyinfoBeginProcess(false);
                } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                    SdkConfigHolder.getInstance().setBindcardBeginProcess(false);
                }

            } catch (SSError ssError) {
            }

                 // onResume runs right after onCreate and checks one of these helper flags per
                 // mode, so clearing them here stops the first resume from starting a status
                 // check. In MyInfo mode the pre-auth helper's status-checking flag is cleared as
                 // well.
                 if (this.mode == WebViewMode.WebViewModeTopUp) {
                    TopUpModuleHelper.getInstance().setWebViewOpen(false);
                    TopUpModuleHelper.getInstance().setCheckStatusInProgress(false);
                } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                    SpendingPassthroughModuleHelper.getInstance().setDirectSpendingActive(false);
                    SpendingPassthroughModuleHelper.getInstance().setCheckStatusActive(false);
                } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                    PreAuthModuleHelper.getInstance().setProcessing(false);
                    PreAuthModuleHelper.getInstance().setStatusChecking(false);
                } else if (this.mode == WebViewMode.WebViewModeMyInfo) {
                    MyInfoModuleHelper.getInstance().setCompleted(false);
                    PreAuthModuleHelper.getInstance().setStatusChecking(false);

                } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                    BindCardModuleHelper.getInstance().setTopUpWebViewActive(false);
                    BindCardModuleHelper.getInstance().setBindCardActive(false);

                }

                // Picks the load mode from the payload itself. A case-insensitive "<html>"
                // anywhere in webViewData means markup is rendered directly; anything else is
                // treated as a URL. When "Webview_Data_Intent" is not supplied, webViewData stays
                // null and the URL mode is used.
                this.loadType =  this.webViewData != null && this.webViewData.toLowerCase().contains("<html>")?WebViewHandler2.LoadMode.loadByData:WebViewHandler2.LoadMode.loadByURL;
                
             // Read only after mode is known, because the slot depends on mode; every request
             // method relies on this cached value.
             this.transactionRequestId = getTransactionRequestId();
             configureWebSettings();

            // This assigns the static field through this, so the handler is shared across
            // instances, and ownWebViewHandler records which handler belongs to this activity.
            this.webViewHandler = new WebViewHandler2();
            this.ownWebViewHandler = webViewHandler;
            this.webViewHandler.setListener(this);
            // Terms mode always loads baseUrl as a plain URL and ignores webViewData. Every other
            // mode passes the data, the base URL and the load mode chosen above.
            if(this.mode == WebViewMode.WebViewTermsAndConditions){
                super.setTitle(getString(R.string.SSMOBILEWALLETSDK_WEBVIEW_TERMS_AND_CONDITIONS_TITLE));
                webViewHandler.loadUrl(this.baseUrl, webView);
            }else{
                webViewHandler.loadContent(this.webViewData, this.baseUrl, webView,this.loadType);
            }

            // Registers this activity as the current WebView listener and context in
            // SessionManager, and in CardStore, so code outside this class can reach it.
            SessionManager.getInstance().setWebViewHandlerListener(this);
            SessionManager.getInstance().setContext(this);
            CardStore.getInstance().setTopUpWebViewActivity(this);

        }

        @Override
        public void onPause() {
            super.onPause();
            // Runs on every pause, including when webViewHandlerOverrideUrlLoading opens another
            // activity, so time spent there counts toward the timeout.
            handleGoingToBackground();

        }

        @Override
        public void onDestroy() {
            // The static handler is cleared only while it is still this instance's, so destroying
            // an older instance later does not drop a newer instance's handler.
            if (webViewHandler != null && webViewHandler == this.ownWebViewHandler) {
                webViewHandler = null;
            }
            // A page that finishes loading after this point no longer reaches this activity.
            if (this.ownWebViewHandler != null) {
                this.ownWebViewHandler.setListener(null);
            }
            this.ownWebViewHandler = null;
            super.onDestroy();
        }

        @Override
        protected void onResume() {
            // For each mode with a pending flag, the flag is cleared before the status check so
            // that a second resume does not repeat it, and the early return skips the timeout
            // check. MyInfo mode, terms mode and a null mode always fall through to the timeout
            // check.
            super.onResume();
            if (this.mode == WebViewMode.WebViewModeTopUp) {
                if (TopUpModuleHelper.getInstance().isCheckStatusInProgress()) {
                    TopUpModuleHelper.getInstance().setCheckStatusInProgress(false);
                    requestTopUpCheckStatus("handleReturnFromBackground");
                    return;
                }

            } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                if (SpendingPassthroughModuleHelper.getInstance().isCheckStatusActive()) {
                    SpendingPassthroughModuleHelper.getInstance().setCheckStatusActive(false);
                    requestDirectSpendingCheckStatus("handleReturnFromBackground");
                    return;
                }
            } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                if (PreAuthModuleHelper.getInstance().isProcessing()) {
                    PreAuthModuleHelper.getInstance().setProcessing(false);
                    requestPreAuthCheckStatus("handleReturnFromBackground");
                    return;
                }
            } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                if (BindCardModuleHelper.getInstance().getBindCardActive()) {
                    BindCardModuleHelper.getInstance().setBindCardActive(false);
                    requestBindCardCheckStatus("handleReturnFromBackground");
                    return;
                }
            }
            // On the first resume after onCreate, backgroundTimeMillis is still zero, so this
            // never cancels then.
            handleReturnFromBackground();
        }

        @Override
        public void webViewHandlerDidCloseConnection() {
        }

        @Override
        public void webViewHandlerDidFinishLoad(WebView webView) {
            // Every page start shows the loading dialog, so it is hidden here on each finish.
            LoadingViewDialog2.hideLoading();
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== webViewHandlerDidFinishLoad :  ===== " + sanitizeUrl(webView.getUrl()));

            }
              // After the first finish of a data load, the handler is switched to URL mode, so
              // later navigations inside the page are handled as URL loads.
              if (webViewHandler.getLoadMode() == WebViewHandler2.LoadMode.loadByData) {
                //load the URL next
                  webViewHandler.setLoadMode(WebViewHandler2.LoadMode.loadByURL);
            }
                  this.webView.getUrl();

             // The checks run in order: response URL, then cancel URL, then MyInfo URL, and the
             // first contains match wins. They read this.webView rather than the callback
             // argument. Response and cancel matches trigger the same status check and differ only
             // in the logged trigger; MyInfo mode reacts only to the MyInfo URL, and other modes
             // ignore it.
             if (this.responseUrl != null && !responseUrl.isEmpty() && this.webView.getUrl().contains(this.responseUrl)) {

                    //Response URL Matched
                    if (this.mode == WebViewMode.WebViewModeTopUp) {
                        requestTopUpCheckStatus("Response URL");
                    } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                        requestDirectSpendingCheckStatus("Response URL");
                    } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                        requestPreAuthCheckStatus("Response URL");
                    } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                        requestBindCardCheckStatus("Response URL");
                    }
                } else if (cancelUrl != null && !cancelUrl.isEmpty() && this.webView.getUrl().contains(this.cancelUrl)) {
                    //Cancel URL Matched
                    if (this.mode == WebViewMode.WebViewModeTopUp) {
                        requestTopUpCheckStatus("Cancel URL");
                    } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                        requestDirectSpendingCheckStatus("Cancel URL");
                    } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                        requestPreAuthCheckStatus("Cancel URL");
                    } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                        requestBindCardCheckStatus("Cancel URL");
                    }
                } else if (this.myInfoUrl != null && !this.myInfoUrl.isEmpty() && this.webView.getUrl().contains(this.myInfoUrl)) {

                    // A MyInfo URL match reaches the listener only in MyInfo mode; the trigger
                    // text reuses "Response URL".
                    if (this.mode == WebViewMode.WebViewModeMyInfo) {
                        requestRetrieveMyInfo("Response URL");
                    }
                }
        }

        @Override
        public void webViewHandlerDidLoadFailed(WebView webView, SSError error) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                // This debug logging calls getUrl() on the WebView passed in and getCode() and
                // getMessage() on the error, so both must be non-null when debug logging is on.
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== webViewHandlerDidLoadFailed :  ===== " + sanitizeUrl(webView.getUrl()));
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== Error :  ====="+error.getCode() + " - "+error.getMessage());

            }
            // Unlike a finished load, any failure triggers a status check for all five flows,
            // MyInfo included, with cancelled still false unless the user cancelled earlier; terms
            // mode does nothing.
            if (this.mode == WebViewMode.WebViewModeTopUp) {
                requestTopUpCheckStatus("webViewHandlerDidLoadFailed");
            } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                requestDirectSpendingCheckStatus("webViewHandlerDidLoadFailed");
            } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                requestPreAuthCheckStatus("webViewHandlerDidLoadFailed");
            } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                requestBindCardCheckStatus("webViewHandlerDidLoadFailed");
            } else if (this.mode == WebViewMode.WebViewModeMyInfo) {
                requestRetrieveMyInfo("webViewHandlerDidLoadFailed");
            }
        }

        @Override
        public void webViewHandlerDidOpenConnection() {
        }

        @Override
        public void webViewHandlerDidStartLoad(WebView webView) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== webViewHandlerDidStartLoad :  ===== " + sanitizeUrl(webView.getUrl()));

            }
            if (SdkRuntime.getLogger() != null) {
                SdkRuntime.getLogger().debug(LOG_TAG +" ===== webViewHandlerDidStartLoad :  ===== " + sanitizeUrl(webView.getUrl()));
            }
            // The dialog is shown on every page start and is hidden again by
            // webViewHandlerDidFinishLoad or by handleGoingToBackground.
            LoadingViewDialog2.showWithMessageResId(this, R.style.SSFadeInOutAnim);

            // A page under the process URL marks the flow as begun in SdkConfigHolder, which
            // undoes the reset done in onCreate. MyInfo mode sets no flag here, and an SSError
            // leaves the flag unchanged.
            if(this.processUrl != null && !this.processUrl.isEmpty() && this.webView.getUrl().contains(this.processUrl)) {
                try {
                if (this.mode == WebViewMode.WebViewModeTopUp) {
                    SdkConfigHolder.getInstance().setTopUpBeginProcess(true);
                } else if (this.mode == WebViewMode.WebViewModeDirectSpending) {
                    SdkConfigHolder.getInstance().setSpendingBeginProcess(true);
                } else if (this.mode == WebViewMode.WebViewModePreAuth) {
                    SdkConfigHolder.getInstance().setPreauthBeginProcess(true);
                } else if (this.mode == WebViewMode.WebViewModeBindCard) {
                    SdkConfigHolder.getInstance().setBindcardBeginProcess(true);
                }
                } catch (SSError ssError) {
                 }
            }
        }

        @Override
        public void webViewHandlerOverrideUrlLoading(WebView webView, String url) {
            // Each URL the handler reports here is opened in another app through ACTION_VIEW
            // rather than in this WebView. startActivity throws ActivityNotFoundException when no
            // app handles the URI, and leaving for that app pauses this activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

}
