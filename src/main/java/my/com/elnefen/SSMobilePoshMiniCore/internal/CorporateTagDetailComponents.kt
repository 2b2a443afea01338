package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.CustomWebView

/**
 * Holds the corporate tag detail screen's view model and the factory that builds it from the
 * launching Intent.
 */
class CorporateTagDetailComponents {

    /**
     * Shows the corporate tag the user is linked to. The tag comes with the Intent under
     * "Corporate_Tag_Detail_Intent"; without it, pendingLoad asks the screen to load it from the
     * user's membership.
     */
    class CorporateTagViewModel(private val intent: Intent) : ViewModel() {
        private val loadingLiveData = MutableLiveData<Boolean>()
        private val errorLiveData = MutableLiveData<SSError?>()
        private val routingLiveData = MutableLiveData<RoutingVO?>()
        private val detailLiveData = MutableLiveData<SSSuperksCorporateTagDetailVO?>()

        val loading: LiveData<Boolean> get() = loadingLiveData
        val error: LiveData<SSError?> get() = errorLiveData
        val routing: LiveData<RoutingVO?> get() = routingLiveData
        val detail: LiveData<SSSuperksCorporateTagDetailVO?> get() = detailLiveData

        var pendingLoad: Boolean = false
            private set

        init {
            val passedDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getSerializable("Corporate_Tag_Detail_Intent", SSSuperksCorporateTagDetailVO::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.extras?.getSerializable("Corporate_Tag_Detail_Intent") as? SSSuperksCorporateTagDetailVO
            }
            detailLiveData.value = passedDetail
            pendingLoad = passedDetail == null
        }

        /** The user's corporate tag is part of the membership model. */
        fun loadDetail(showLoading: Boolean) {
            if (showLoading) {
                loadingLiveData.value = true
            }
            MembershipService.getInstance().fetchMembershipModel(
                SSPoshApp.getCurrentActiveContext(),
                SSSuperksMembershipModelVO(),
                true,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingLiveData.value = false
                        pendingLoad = false
                        detailLiveData.value = (result as? SSSuperksMembershipModelVO)?.corporateTagDetail
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLiveData.value = false
                        errorLiveData.value = error
                    }
                })
        }

        fun refresh() {
            loadDetail(true)
        }

        /** After the tag is unlinked the shown tag no longer holds: it is dropped and reloaded. */
        fun resetSelection() {
            detailLiveData.value = null
            pendingLoad = true
            loadDetail(true)
        }

        /** Opens the terms and conditions in the web view (2038). */
        fun onLearnMore() {
            val context = SSPoshApp.getCurrentActiveContext()
            val webIntent = Intent(context, CustomWebView.CustomWebViewActivity::class.java)
            webIntent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
            webIntent.putExtra("Webview_Title_Intent", context.resources.getString(R.string.MENU_TERMS_AND_CONDITIONS))
            webIntent.putExtra("Main_intent_routeToActivityCode", 2038)
            routingLiveData.value = RoutingVO(2038, webIntent)
        }
    }

    /** Always builds a CorporateTagViewModel from the stored intent, whatever class is asked. */
    class CorporateTagViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CorporateTagViewModel(intent) as T
        }
    }
}
