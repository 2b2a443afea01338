/*
 * Backs a subscription intro screen whose mode (paid membership, corporate tagging or tier) comes
 * from the launching Intent, and turns the screen's main action into a navigation request.
 * Construction reads the mode and a subscribe-now flag from the extras. The screen then calls
 * loadIntentDetails, which either fetches paid memberships from the service or reads the corporate
 * tag or tier detail from the Intent. handleScreenAction later uses that state: the paid
 * membership path needs the fetched list, the tier path needs tierDetail, and corporate tagging
 * needs the tag LiveData value. All results reach the UI through LiveData for routing, loading,
 * errors and blocked spending, and the observer launches the screens.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.rewards.membership.MembershipTierDeliveryDetailsActivity

/**
 * Only a namespace for the ViewModel and its factory; it holds no state of its own.
 */
class SubscriptionIntroViewModels {

    /**
     * Keeps the launching Intent for its whole lifetime, because both init and loadIntentDetails
     * read its extras.
     */
    class SubscriptionIntroViewModel (
        private val intent: Intent
    ) : ViewModel() {
        /**
         * Set by readIntentExtras only when the Intent has extras, or by setScreenUIType;
         * getScreenUIType throws UninitializedPropertyAccessException if neither has run.
         */
        private lateinit var screenUIType: Enums.SubscriptionIntroScreenUIType
        /**
         * Only reached through its getter and setter; no logic in this class reads it.
         */
        private var paidMembershipDetail : SSSuperksPaidMembershipDetailVO? = null
        private var paidMembershipModel : SSSuperksPaidMembershipModelVO? = null
        /**
         * Filled by fetchPaidMembership; the PaidMembership action takes its first element.
         */
        private var paidMembershipDetailList:MutableList<SSSuperksPaidMembershipDetailVO> = mutableListOf()
        private var tierDetail: SSSuperksTierDetailVO? = null
        /**
         * Defaults to false when the extra is absent, because Bundle.getBoolean returns false for
         * a missing key.
         */
        private var subscriptionNow: Boolean = false



        /**
         * Each RoutingVO pairs a routing code with the Intent the observer should start.
         */
        private val routingLiveData = MutableLiveData<RoutingVO>()
        private val paidMembershipListLiveData = MutableLiveData<List<SSSuperksPaidMembershipDetailVO>>()
        /**
         * Also the source of the tag code that submitCorporateTagging sends, so it must be filled
         * before a CorporateTagging action.
         */
        private val corporateTagLiveData = MutableLiveData<SSSuperksCorporateTagDetailVO?>()
        private val tierLiveData = MutableLiveData<SSSuperksTierDetailVO?>()


        private val loadingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError>()
        /**
         * Set to true whenever isPassthroughAllowed refuses a Tier or PaidMembership action.
         */
        private val insufficientFundsLiveData = MutableLiveData<Boolean>()

        /**
         * Runs at construction, so screenUIType is set before loadIntentDetails reads it.
         */
        init {
            readIntentExtras()
        }

        fun handleScreenAction(screenUIType: Enums.SubscriptionIntroScreenUIType){
            handleScreenUIType(screenUIType)
        }



        /**
         * Shows loading only on request. A non-empty response replaces the list contents; an empty
         * or missing response keeps the previous contents but still republishes them.
         */
        private fun fetchPaidMembership(callLoadingDialog: Boolean, serviceCompletionHandler: Runnable?) {

            if (callLoadingDialog) {
                loadingLiveData.value = true
            }

            // A fresh, empty request model on every fetch.
            var requestShareModel = SSSuperksPaidMembershipModelVO()

            SuperksPreferences.shared.getInstance().loadPaidMembership(
                SSPoshApp.getCurrentActiveContext(),
                requestShareModel,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(responseShareModel: Any?) {
                        // The safe cast leaves the model null on an unexpected response type, so
                        // the check below fails and the list stays unchanged.
                        paidMembershipModel = responseShareModel as? SSSuperksPaidMembershipModelVO
                        if(paidMembershipModel?.paidMembershipDetailList?.isNotEmpty() == true){
                            // The non-null assertion cannot fail, because the check above has just
                            // confirmed a non-empty list.
                            val responseDetailList = paidMembershipModel?.paidMembershipDetailList!!
                            paidMembershipDetailList.clear()
                            paidMembershipDetailList.addAll(responseDetailList)

                        }

                        // Posts a copy, so a later clear and addAll on the backing list do not
                        // change a value that observers already hold.
                        paidMembershipListLiveData.postValue(paidMembershipDetailList.toMutableList())

                        // Set directly rather than posted, so this callback must run on the main
                        // thread or LiveData throws.
                        loadingLiveData.value = false
                        // With a null handler this passes no error, so it only hides loading
                        // again.
                        handleServiceCompletion(serviceCompletionHandler,null)
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        handleServiceCompletion(serviceCompletionHandler,error)
                    }

                }
            )


        }

        private fun readIntentExtras() {
            val getValueIntent = intent.extras
            getValueIntent?.let {
                subscriptionNow = getValueIntent.getBoolean("Subscrption_Now_Intent")
                    // On API 33 and later it uses the typed getSerializable; older versions use
                    // the untyped call and cast. A missing or wrongly typed extra falls back to
                    // PaidMembership.
                    screenUIType = (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    getValueIntent.getSerializable("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType::class.java) else  getValueIntent.getSerializable("Subscrption_Intro_Enum_Intent"))
                        as? Enums.SubscriptionIntroScreenUIType ?: Enums.SubscriptionIntroScreenUIType.PaidMembership
            }
        }

        fun setSubscriptionNow(subscriptionNow: Boolean){
            this.subscriptionNow = subscriptionNow
        }

        // With a permission config, both it and the e-commerce config must allow spending passthrough.
        private fun isPassthroughAllowed(): Boolean {
            // Worked cases: with no permission config and no ecomConfig this returns true; with a
            // permission config but a null ecomConfig it returns false.
            val walletConfig: WalletConfigVO? = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
            val ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig
            val userPermissionFeatureConfig = walletConfig?.userPermissionFeatureConfig
            return if (userPermissionFeatureConfig != null) {
                userPermissionFeatureConfig.isSpendingPassthroughEnabled && ecomConfig?.spendingPassthroughEnabled == true
            } else {
                ecomConfig?.spendingPassthroughEnabled ?: true
            }
        }

        /**
         * Switches on the mode passed in, not on the stored screenUIType.
         */
        private fun handleScreenUIType(screenUIType: Enums.SubscriptionIntroScreenUIType){
            when (screenUIType) {
                Enums.SubscriptionIntroScreenUIType.CorporateTagging -> {
                    // The null handler means failures reach errorLiveData and loading is hidden.
                    submitCorporateTagging(null)
                }
                Enums.SubscriptionIntroScreenUIType.Tier -> {
                    if (isPassthroughAllowed()) {
                        // If tierDetail was never loaded, the paid membership extra below is null.
                        val intent = Intent(SSPoshApp.getCurrentActiveContext(),
                            MembershipTierDeliveryDetailsActivity::class.java)
                        intent.putExtra(
                            "Subscription_Memberships_Tier_Subscription_Delivery_Details_Intent", true
                        )
                        intent.putExtra("Paid_Tier_Subscription_Detail_Intent",tierDetail?.paidMembershipDetail)
                        routingLiveData.value = RoutingVO(2302,intent)
                    } else {
                        insufficientFundsLiveData.value = true
                    }
                } Enums.SubscriptionIntroScreenUIType.PaidMembership -> {
                    if (isPassthroughAllowed()) {
                        // This assumes fetchPaidMembership has already filled the list; with an
                        // empty list the action does nothing.
                        val firstDetail = this.paidMembershipDetailList.firstOrNull() ?: return
                        // The chosen detail is stored in the WalletSessionState singleton rather
                        // than passed as an extra on the confirmation Intent.
                        WalletSessionState.getInstance().superksPaidMembershipDetail = firstDetail
                        val paymentScreenUIType = Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment
                        val intent = SpendingConfirmationActivityHelper
                            .createIntent(Enums.SpendingConfirmationFlowType.MembershipSubscription,paymentScreenUIType)
                        routingLiveData.value = RoutingVO(2023,intent)
                    } else {
                        insufficientFundsLiveData.value = true
                    }
                }
                else -> {}

            }

        }

        /**
         * Sends the tag code currently held in corporateTagLiveData with isPerformLink set to
         * true. On success it routes to an acknowledgement screen carrying the returned tag
         * detail.
         */
        private fun submitCorporateTagging(serviceCompletionHandler: Runnable?){
            loadingLiveData.value = true

            val requestSharedModel = SSSuperksCorporateTagModelVO()
            val requestDetail = SSSuperksCorporateTagDetailVO()
            requestDetail.corporateTagCode = corporateTagLiveData.value?.corporateTagCode
            requestDetail.isPerformLink = true
            requestSharedModel.corporateTagDetail = requestDetail
            SuperksCorporateTagService.getInstance()
                .submitCorporateTag(
                    SSPoshApp.getCurrentActiveContext(),
                    requestSharedModel,
                    object : SharedModelService.SharedModelServiceListener {
                        override fun sharedModelServiceOnResult(responseShareModel: Any?) {
                            loadingLiveData.value = false
                            // This cast is unchecked, unlike the one in fetchPaidMembership: a
                            // response of any other type throws ClassCastException.
                            val responseSharedModel =
                                responseShareModel as SSSuperksCorporateTagModelVO
                            val rewardsTagDetail = responseSharedModel.corporateTagDetail
                            routingLiveData.value = RoutingVO(
                                2205,
                                Intent().apply {
                                    putExtra(
                                        "Corporate_Tag_Detail_Intent",
                                        rewardsTagDetail
                                    )
                                    putExtra(
                                        "Rewards_Acknowledgement_Type_Mode",
                                        Enums.RewardsAcknowledgementType.corporateTagging
                                    )
                                }
                            )
                            // Loading is already hidden above, so with a null handler this only
                            // repeats that.
                            handleServiceCompletion(serviceCompletionHandler, null)
                        }

                        override fun sharedModelServiceOnError(error: SSError?) {
                            handleServiceCompletion(serviceCompletionHandler, error)
                        }

                    }
                )
        }


        /**
         * Does nothing when the Intent has no extras. Otherwise the mode decides whether data
         * comes from the service or from the Intent.
         */
        fun loadIntentDetails(){
            val getValueIntent = intent.extras
            getValueIntent?.let {
                when(getScreenUIType()){
                    Enums.SubscriptionIntroScreenUIType.PaidMembership ->{
                        fetchPaidMembership(true,null)

                    }
                    Enums.SubscriptionIntroScreenUIType.CorporateTagging ->{
                        // The same API-level split as readIntentExtras; here the safe cast applies
                        // only to the pre-33 branch.
                        corporateTagLiveData.value = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            getValueIntent.getSerializable("Corporate_Tag_Detail_Intent", SSSuperksCorporateTagDetailVO::class.java) else  getValueIntent.getSerializable(
                            "Corporate_Tag_Detail_Intent") as? SSSuperksCorporateTagDetailVO
                    }
                    Enums.SubscriptionIntroScreenUIType.Tier ->{
                        tierDetail = (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getValueIntent.getSerializable(
                            "Paid_Tier_Subscription_Detail_Intent", SSSuperksTierDetailVO::class.java) else  getValueIntent.getSerializable("Paid_Tier_Subscription_Detail_Intent")) as? SSSuperksTierDetailVO
                        // Mirrors tierDetail for observers; the Tier action reads tierDetail
                        // itself.
                        tierLiveData.value = tierDetail
                    }
                    else -> {}
                }

            }

        }


        /**
         * Changes which branch loadIntentDetails takes, but not handleScreenAction, which uses its
         * own argument.
         */
        fun setScreenUIType(screenUIType: Enums.SubscriptionIntroScreenUIType){
            this.screenUIType = screenUIType
        }
        fun getScreenUIType(): Enums.SubscriptionIntroScreenUIType{
            return this.screenUIType
        }
        fun getPaidMembershipDetail():  SSSuperksPaidMembershipDetailVO?{
            return this.paidMembershipDetail
        }
        fun setPaidMembershipDetail(paidMembershipDetail: SSSuperksPaidMembershipDetailVO?){
            this.paidMembershipDetail = paidMembershipDetail
        }
        /**
         * Returns the live list, not a copy, so changes made by callers affect which detail the
         * PaidMembership action picks.
         */
        fun getPaidMembershipDetailList(): MutableList<SSSuperksPaidMembershipDetailVO>{
            return this.paidMembershipDetailList
        }
        /**
         * Replaces the list reference; a later fetch clears and refills this new list.
         */
        fun setPaidMembershipDetailList(paidMembershipDetailList: MutableList<SSSuperksPaidMembershipDetailVO>){
            this.paidMembershipDetailList = paidMembershipDetailList
        }


        // Runs the handler if given; otherwise reports the error and hides the loading indicator.
        private fun handleServiceCompletion(runnable: Runnable?, error: SSError? = null) {
            SSPoshAppAPI.getLogger().debug("serviceCompletionBridge")
            // When a handler is given, the error is neither published nor is loading hidden here;
            // the handler takes over both.
            if (runnable != null) {
                runnable.run()
            } else {
                error?.let {
                    errorLiveData.value = it
                }

                loadingLiveData.value = false
            }
        }

        fun getIntent(): Intent {
            return this.intent
        }
        fun getRoutingLiveData(): LiveData<RoutingVO>{
            return routingLiveData
        }
        fun getPaidMembershipListLiveData(): LiveData<List<SSSuperksPaidMembershipDetailVO>>{
            return paidMembershipListLiveData
        }
        fun getPaidMembershipModel(): SSSuperksPaidMembershipModelVO?{
            return paidMembershipModel
        }

        fun getCorporateTagDetailLiveData(): LiveData<SSSuperksCorporateTagDetailVO?>{
            return corporateTagLiveData
        }
        fun getTierDetailLiveData(): LiveData<SSSuperksTierDetailVO?>{
            return tierLiveData
        }
        fun getErrorLiveData(): LiveData<SSError>{
            return errorLiveData
        }
        fun getLoadingLiveData(): LiveData<Boolean>{
            return loadingLiveData
        }
        fun getInsufficientFundsLiveData(): LiveData<Boolean>{
            return insufficientFundsLiveData
        }
        fun isSubscriptionNow(): Boolean{
            return this.subscriptionNow
        }


        /**
         * Builds a web view Intent titled from string resources and publishes it for the observer
         * to start.
         */
        fun openTermsAndConditions(){
            launchTermsAndConditionsWebView()
        }

        private fun launchTermsAndConditionsWebView() {
            val context = SSPoshApp.getCurrentActiveContext()
            val intent = Intent(context, CustomWebView.CustomWebViewActivity::class.java)
            intent.putExtra("Webview_Url_Intent",SSPoshAppAPI.getConfiguration().URL_TNC_EN())
            intent.putExtra("Webview_Title_Intent",
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.MENU_TERMS_AND_CONDITIONS)
            )
            // The same code goes into the extra and into the RoutingVO below.
            intent.putExtra("Main_intent_routeToActivityCode", 2038)

            val routingVO = RoutingVO(2038,intent)

            // Posted rather than set, unlike the other routes, so this may run off the main
            // thread; posted values can be merged if several arrive before the main thread runs.
            routingLiveData.postValue(routingVO)
        }
    }

    /**
     * Passes the Intent into the ViewModel constructor. It returns a SubscriptionIntroViewModel
     * whatever modelClass is requested, through an unchecked cast.
     */
    class SubscriptionIntroViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionIntroViewModel(intent) as T
        }

    }

}
