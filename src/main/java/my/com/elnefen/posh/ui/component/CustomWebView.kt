/*
 * Hosts web pages in three containers (a FrameLayout view, a Fragment and an Activity) that share
 * one WebViewHandler and one delegate instance, both kept in the companion object. Each container
 * inflates the same layout, stores its WebView in the shared companion field, sets the singleton
 * as the handler's delegate and asks the handler to load the URL. The handler's callbacks then
 * switch the progress bar, error view and WebView visibility through those shared fields. The
 * activity also runs a bill payment flow: it starts with a pay-bill init request instead of a URL
 * load. When a loaded page's URL contains the configured bill-pay response URL, it retrieves the
 * payment info, stores it in the wallet session state and opens spending confirmation. Since all
 * of this state is static, the container created most recently owns the WebView and views.
 */
package my.com.elnefen.posh.ui.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.BillPaymentRequestService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.view.webView.WebViewHandler
import my.com.elnefen.SSMobileUIComponent.view.webView.WebViewHandlerDelegate
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.base.AppBaseActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

/*
 * This is a WebView wrapper, it use ssmobileUI webview handler to load the URL.
 */
class CustomWebView : WebViewHandlerDelegate {
    /**
     * A view that does all its setup in its constructor: it inflates the shared layout into itself
     * and starts loading the given URL at once.
     */
    class CustomWebViewLayout(parentContext: Context, url: String, delegate: CustomWebViewLayoutDelegate?) :
        FrameLayout(parentContext) {

        private var parentContext = parentContext

        /**
         * These callbacks are forwarded from the handler delegate methods of the shared
         * CustomWebView instance.
         */
        interface CustomWebViewLayoutDelegate {
            fun customWebViewLayoutDidFinishLoad()
            fun customWebViewLayoutDidLoadFailed()
            fun customWebViewLayoutDidStartLoad()
        }

        companion object {
            /**
             * Static, so building a second layout replaces the first one's delegate. It is also
             * called when the fragment or activity loads a page, because the forwarding happens in
             * the shared instance.
             */
            var delegate: CustomWebViewLayoutDelegate? = null
        }

        private var strURL: String = ""

        /**
         * getUIElementVariables must run before prepareWebview, because it is what assigns the
         * shared webView that prepareWebview receives.
         */
        init {
            if (instance == null) {
                instance = CustomWebView()
            }

            webViewHandler.setDelegate(instance)
            CustomWebViewLayout.delegate = delegate
            strURL = url
            if (!strURL.startsWith("http")) {
                strURL = "http://$strURL"
            }
            getUIElementVariables()

            currentURL = strURL
            webViewHandler.prepareWebview(strURL, webView)
        }

        /**
         * Inflates with this view as the attached root, then points the shared webView field at
         * this layout's WebView.
         */
        fun getUIElementVariables() {
            val inflater = (getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
            inflater.inflate(R.layout.view_custom_web_view, this)
            webView = findViewById<View>(R.id.webView) as WebView
        }

        /**
         * Disconnects the shared handler, which also affects any other container that is using it.
         */
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            webViewHandler.disconnectWebViewConnection()
        }
    }

    class CustomWebViewFragment : Fragment() {
        companion object {
            /**
             * The URL is stored under "Webview_Url_Intent", the same key the activity reads. A
             * null URL is stored as null.
             */
            fun newInstance(strURL: String?): CustomWebViewFragment {
                val fragment = CustomWebViewFragment()
                val args = Bundle()
                args.putString("Webview_Url_Intent", strURL)
                fragment.setArguments(args)
                return fragment
            }
        }

        private var strURL: String? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Only overwrites strURL when the argument is present and non-null. Otherwise a value
            // given earlier through setURL is kept.
            if (getArguments() != null && requireArguments().getString("Webview_Url_Intent") != null) {
                strURL = requireArguments().getString("Webview_Url_Intent")
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {

            val view: View = inflater.inflate(R.layout.view_custom_web_view, container, false)
            if (instance == null) {
                instance = CustomWebView()
            }

            bindWebView(view)

            webViewHandler.setDelegate(instance)
            currentURL = strURL
            webViewHandler.prepareWebViewWithLoadByType(
                strURL,
                webView,
                WebViewHandler.WebViewHandlerLoadByType.loadByURL
            )

            return view
        }

        private fun bindWebView(view: View) {
            webView = view.findViewById<View>(R.id.webView) as WebView
        }

        /**
         * The handler connection is dropped each time this fragment pauses.
         */
        override fun onPause() {
            super.onPause()
            webViewHandler.disconnectWebViewConnection()
        }

        /**
         * Only takes effect for a load made later, in onCreateView, and is replaced if onCreate
         * finds a URL argument.
         */
        fun setURL(strURL: String?) {
            this.strURL = strURL
        }
    }

    class CustomWebViewActivity : CustomUIAppBaseActivity() {
        private var strURL: String? = ""
        /**
         * Stays null unless the intent has "Back_To_Registration_Intent". When set, both back
         * paths report it as the activity result.
         */
        private var resultCodeBackToRegistration: Int? = null

        /**
         * readIntentExtras must run before initWebview, since initWebview branches on strURL and
         * entryType. bindViews needs the content view that was set just above.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            super.setActionBarFixedWithScrollableContent(true, true)
            super.setContentViewWithAnimation(R.layout.view_custom_web_view, false)
            super.setNavCancelButtonHidden(false, false)
            super.setBannerTheme(Enums.BannerUITheme.Normal)

            bindViews()
            readIntentExtras()
            initWebview()
        }

        override fun onPause() {
            super.onPause()
            webViewHandler.disconnectWebViewConnection()
        }

        /**
         * Steps back through the page history while there is any, and finishes only when none is
         * left. The cancel button below finishes at once and sets no result.
         */
        override fun btnBackOnClicked(view: View?) {
            resultCodeBackToRegistration?.let {
                setResult(it)
            }

            if(webView != null && webView!!.canGoBack()) {
                webView?.goBack()
            } else {
                finish()
            }
        }

        override fun btnCancelOnClicked(view: View?) {
            finish()
        }

        override fun ssOnBackPressed() {
            resultCodeBackToRegistration?.let {
                setResult(it)
            }
            if (webView != null && webView!!.canGoBack()) {
                webView?.goBack()
            } else {
                finish()
            }
        }

        /**
         * Fills the static view fields that revealWebView and toggleConnectionError use later. The
         * non-null casts fail if the layout lacks any of these ids.
         */
        private fun bindViews() {
            if (instance == null) {
                instance = CustomWebView()
            }

            webView = findViewById<View>(R.id.webView) as WebView
            progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
            viewNoConnection = findViewById<View>(R.id.view_no_connection) as ViewGroup
            txtErrorMsg = findViewById<View>(R.id.txt_err_msg) as TextView
            btnTryAgain = findViewById<View>(R.id.btn_try_again) as Button
            // Retry loading the current URL
            btnTryAgain!!.setOnClickListener {
                // Reloads strURL even in the bill payment mode, instead of sending the init
                // request again.
                webViewHandler.prepareWebViewWithLoadByType(
                    strURL, webView,
                    WebViewHandler.WebViewHandlerLoadByType.loadByURL
                )
            }
        }

        /**
         * Runs only when the intent has extras. entryType is reset first because the static field
         * may still hold the type from an earlier activity.
         */
        private fun readIntentExtras() {
            intent.extras?.let { intentExtra ->
                entryType = null
                strURL = intentExtra.getString("Webview_Url_Intent")
                selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")
                selectedWalletCardVO = selectedCardId?.let {
                    ActivityPreferences.shared.instance.findWalletCardById(it)
                }

                // The title is applied only when the extra is present and non-empty.
                intentExtra.getString("Webview_Title_Intent")?.let { titleExtra ->
                    if (titleExtra.isNotEmpty()) {
                        super.setTitle(intentExtra.getString("Webview_Title_Intent") as String)
                    }
                }

                if (intentExtra.containsKey("Back_To_Registration_Intent")) {
                    resultCodeBackToRegistration =
                        intentExtra.getInt("Back_To_Registration_Intent")
                }

                // Replaces the cancel button with a back button in the nav bar.
                if (intentExtra.getBoolean("Webview_Nav_Bar_Should_Show_Back_Button")) {
                    super.setNavCancelButtonHidden(true, false)
                    super.setNavBackButtonHidden(false, false)
                }

                // If reading the config throws SSError, the error is swallowed and
                // billPaymentProcessURL keeps its previous static value.
                if (intentExtra.containsKey("BillPayment_View_Type_Intent")) {
                    try {
                        billPaymentProcessURL = SSMobileWalletSdkUserDataHandler.getInstance()
                            .walletConfig.billpayWebUrlResponse
                    } catch (ex: SSError) {
                    }
                    // The extra is an ordinal: 0 selects the first BillPaymentEntryType constant.
                    // An index out of range throws ArrayIndexOutOfBoundsException.
                    entryType = Enums.BillPaymentEntryType.values()[intentExtra.getInt("BillPayment_View_Type_Intent")]
                    // The static country stays in place across activities, so the default is
                    // fetched only the first time.
                    if (selectedPhoneCountryVO == null) {
                        selectedPhoneCountryVO =
                            WalletSessionState.instance.getDefaultCountry(this)
                    }
                }
            }
        }

        fun initWebview() {
            webViewHandler.setDelegate(instance)
            // A null URL stays null and is passed to the handler as it is.
            if (strURL != null) {
                if (!strURL!!.startsWith("http")) {
                    strURL = "http://$strURL"
                }
            }

            currentURL = strURL
            // For bill or prepaid payments no page is loaded here. The page load is left to the
            // pay-bill init response.
            if (entryType == Enums.BillPaymentEntryType.BillPaymentType || entryType == Enums.BillPaymentEntryType.PrepaidPaymentType) {
                requestPayBillInit()
            } else {
                SSPoshAppAPI.getLogger().verbose("Load URL $currentURL")
                webViewHandler.prepareWebViewWithLoadByType(
                    currentURL,
                    webView,
                    WebViewHandler.WebViewHandlerLoadByType.loadByURL
                )
            }
        }
    }

    /**
     * Shared by every container. Each field holds whatever the last container or request wrote
     * into it.
     */
    companion object {
        private var entryType: Enums.BillPaymentEntryType? = null
        private var billPaymentProcessURL: String? = null
        internal var currentURL: String? = null
        internal val webViewHandler: WebViewHandler = WebViewHandler()
        private var instance: CustomWebView? = null
        internal var webView: WebView? = null
        /**
         * Sent in the pay-bill retrieve-info request.
         */
        internal var transactionRequestId: String? = null

        private var progressBar: ProgressBar? = null
        private var viewNoConnection: ViewGroup? = null
        private var txtErrorMsg: TextView? = null
        private var btnTryAgain: Button? = null

        private var selectedPhoneCountryVO: CountryVO? = null
        private var selectedWalletCardVO: SSWalletCardVO? = null
        private var selectedCardId: String? = null

        /**
         * A null error view counts as GONE. If the error view is showing, the delayed reveal
         * leaves the WebView hidden.
         */
        private fun revealWebView() {
            if ((viewNoConnection?.visibility ?: View.GONE) == View.GONE) {
                progressBar?.visibility = View.INVISIBLE
                webView?.visibility = View.VISIBLE
            }
        }

        /**
         * Builds an Intent with no target component that carries the flow type, the screen UI type
         * and a country that may be null.
         */
        fun prepareIntent(spendingConfirmationFlowType: Enums.SpendingConfirmationFlowType,
                          screenUIType: Enums.PaymentMethodScreenUIType, phoneCountryVO: CountryVO? = null): Intent
        {
            var intent = Intent()
            intent.putExtra("INTENT_SPENDING_CONFIRMATION_FLOW_TYPE", spendingConfirmationFlowType)
            intent.putExtra("INTENT_PAYMENT_METHOD_SCREEN_UI_TYPE", screenUIType)
            // Bill Payment flow
            intent.putExtra("INTENT_BILL_PAYMENT_PREPAID_PHONE_COUNTRY_VO", phoneCountryVO)
            return intent
        }

        /**
         * Sends the wallet id and the stored transactionRequestId. The reply goes to
         * CustomWebViewCompanionRequestPayBillRetrieveInfoClosure.
         */
        private fun requestPayBillRetrieveInfo() {
            val requestSpendingModelVO = SSSpendingModelVO().apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                transactionRequestId = CustomWebView.transactionRequestId
            }
            val service: BillPaymentRequestService = BillPaymentRequestService.getInstance()
            val currentContext = SSPoshApp.getCurrentActiveContext()
            service.sendPayBillRetrieveInfo(
                currentContext, requestSpendingModelVO, CustomWebViewCompanionRequestPayBillRetrieveInfoClosure()
            )
        }

        /**
         * Builds the nested request: the bill payment model goes inside the spending detail, which
         * goes inside the spending model. Its reply goes to
         * CustomWebViewCompanionRequestPayBillInitClosure.
         */
        private fun requestPayBillInit() {
            val spendingDetailVO = SSSpendingDetailVO()
            val spendingModelVO = SSSpendingModelVO()
            val requestBillPaymentModelVO = SSBillPaymentDetailVO()
            // This is only called for the two bill entry types, so any value other than
            // BillPaymentType means a mobile top-up.
            if (entryType == Enums.BillPaymentEntryType.BillPaymentType) {
                requestBillPaymentModelVO.billPaymentTypeId = SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment
            } else {
                requestBillPaymentModelVO.billPaymentTypeId = SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup
            }
            spendingModelVO.walletId =
                SSMobileWalletSdkUserDataHandler.getInstance().walletID
            spendingDetailVO.billPaymentModelVO = requestBillPaymentModelVO
            spendingModelVO.spendingDetail = spendingDetailVO
            val service: BillPaymentRequestService = BillPaymentRequestService.getInstance()
            val currentContext = SSPoshApp.getCurrentActiveContext()
            service.sendPayBillInit(
                currentContext, spendingModelVO, CustomWebViewCompanionRequestPayBillInitClosure()
            )
            // The loading view is stopped right after the request is sent, not when the reply
            // arrives.
            LoadingViewDialog.stopLoadingView()
        }

        /**
         * Takes the extras that SpendingConfirmationActivityHelper builds for the bill payment
         * WebView flow. It finishes the current active activity, then uses that same activity's
         * launcher to start confirmation with request code 2023.
         */
        private fun openSpendingConfirmation() {
            val intent =
                Intent(SSPoshApp.getCurrentActiveContext(), SpendingConfirmationActivity::class.java)
            val bundle = SpendingConfirmationActivityHelper.createIntent(
                Enums.SpendingConfirmationFlowType.BillPaymentWebView,
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment).extras
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            (SSPoshApp.getCurrentActiveContext() as AppBaseActivity).finish()
            (SSPoshApp.getCurrentActiveContext() as AppBaseActivity).callForActivityResultLauncher(
                intent,
                2023
            )
        }

        /**
         * Bound to the main looper, so posted reveals run on the UI thread.
         */
        var staticHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Copies the bill fields from the response into new objects and attaches a card built from
         * the static selectedCardId. It stores both results in WalletSessionState, then opens
         * confirmation. vo.spendingDetail and its billPaymentModelVO must be non-null.
         */
        fun handleBillPaymentSuccess(vo: SSSpendingModelVO, ) {
            val selectedWalletCardVO = SSWalletCardVO()
            val walletCardVO = SSWalletCardVO().apply {
                cardId = selectedCardId
            }
            val responseSpendingModelVO = SSSpendingModelVO().apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                selectedWalletCard = walletCardVO
            }

            val spendingDetailVO = SSSpendingDetailVO().apply {
                amount = vo.spendingDetail.billPaymentModelVO.amount
            }
            val billPaymentModelVO = SSBillPaymentDetailVO().apply {
                billTransactionId = vo.spendingDetail.billPaymentModelVO.billTransactionId
                billPaymentTypeId = vo.spendingDetail.billPaymentModelVO.billPaymentTypeId
                billPaymentMethod = vo.spendingDetail.billPaymentModelVO.billPaymentMethod
                amount = vo.spendingDetail.billPaymentModelVO.amount
                providerName = vo.spendingDetail.billPaymentModelVO.providerName
                serviceName = vo.spendingDetail.billPaymentModelVO.serviceName
                billNo = vo.spendingDetail.billPaymentModelVO.billNo
                currency = vo.spendingDetail.billPaymentModelVO.currency
                billName = vo.spendingDetail.billPaymentModelVO.billName
                billAddress = vo.spendingDetail.billPaymentModelVO.billAddress
                billId = vo.spendingDetail.billPaymentModelVO.billId
                billCycle = vo.spendingDetail.billPaymentModelVO.billCycle
                productCode = vo.spendingDetail.billPaymentModelVO.productCode
                denom = vo.spendingDetail.billPaymentModelVO.denom
                totalDiscount = vo.spendingDetail.billPaymentModelVO.totalDiscount
                quantity = vo.spendingDetail.billPaymentModelVO.quantity
                topupPhone = vo.spendingDetail.billPaymentModelVO.topupPhone
            }
            spendingDetailVO.billPaymentModelVO = billPaymentModelVO
            responseSpendingModelVO.spendingDetail = spendingDetailVO
            WalletSessionState.instance.billPaymentDetail = billPaymentModelVO
            WalletSessionState.instance.spendingModel = responseSpendingModelVO
            openSpendingConfirmation()
        }
    }

    /**
     * true shows the error view and removes the WebView from layout. false goes back to loading,
     * with the progress bar visible and the WebView kept invisible until revealWebView runs.
     */
    private fun toggleConnectionError(hasError: Boolean) {
        if (hasError) {
            progressBar?.visibility = View.INVISIBLE
            viewNoConnection?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
        } else {
            progressBar?.visibility = View.VISIBLE
            viewNoConnection?.visibility = View.GONE
            webView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Removes every '%', so "a%20b" becomes "a20b".
     */
    private fun removePercentSigns(url: String): String {
        return Regex("%").replace(url, "")
    }

    override fun webViewHandlerDidCloseConnection() {
        webView?.stopLoading()
    }

    /**
     * For bill entry types, each finished page is checked. When its URL contains the configured
     * response URL, payment info is fetched. wv.url is asserted non-null.
     */
    override fun webViewHandlerDidFinishLoad(wv: WebView) {

        if (entryType == Enums.BillPaymentEntryType.PrepaidPaymentType || entryType == Enums.BillPaymentEntryType.BillPaymentType){
            val currentUrl = wv.url
            val strBillpayWebUrlResponse = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig.billpayWebUrlResponse
            if (currentUrl!!.contains(strBillpayWebUrlResponse)){
                requestPayBillRetrieveInfo()
            }
        }
        CustomWebViewLayout.delegate?.customWebViewLayoutDidFinishLoad()

        SSPoshAppAPI.getLogger().verbose("Load URL $currentURL")
        // The WebView is shown 1500 ms after the page finishes, but only if no error view has
        // appeared by then.
        staticHandler.postDelayed({ revealWebView() }, 1500)
    }

    /**
     * The progress bar is set to INVISIBLE both inside toggleConnectionError and on the line after
     * it.
     */
    override fun webViewHandlerDidLoadFailed(wv: WebView, error: SSError) {
        CustomWebViewLayout.delegate?.customWebViewLayoutDidLoadFailed()
        toggleConnectionError(true)

        progressBar?.visibility = View.INVISIBLE
        webView?.stopLoading()
    }

    override fun webViewHandlerDidOpenConnection() {
        toggleConnectionError(false)
    }

    /**
     * The bridge is added on every page start under the name "NativeAndroid", so page script can
     * call NativeAndroid.copyToClipboard(text).
     */
    override fun webViewHandlerDidStartLoad(wv: WebView) {
        CustomWebViewLayout.delegate?.customWebViewLayoutDidStartLoad()
        progressBar?.visibility = View.VISIBLE
        wv.addJavascriptInterface(ClipboardJsInterface(), "NativeAndroid")
    }

    /**
     * Empty, so this delegate does nothing extra when a URL is overridden.
     */
    override fun webViewHandlerOverrideUrlLoading(view: WebView, url: String) {
    }

    private class ClipboardJsInterface {
        /**
         * Copies the given text from the page to the clipboard.
         */
        @JavascriptInterface
        fun copyToClipboard(text: String?) {
            // Assumes the current active context is an AppBaseActivity. Any other context makes
            // the cast throw.
            val clipManager =
                (SSPoshApp.getCurrentActiveContext() as AppBaseActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is labelled "demo" and holds the text as given, null included.
            val clip = ClipData.newPlainText("demo", text)
            clipManager.setPrimaryClip(clip)
        }
    }
}
