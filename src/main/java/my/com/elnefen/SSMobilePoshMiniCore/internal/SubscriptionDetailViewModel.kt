package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMembershipModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.CustomWebView

/**
 * Backs the subscription detail screen: the user's paid membership, read from the membership
 * model, and the routes to choosing a plan and to the terms.
 */
class SubscriptionDetailViewModel : ViewModel() {
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<SSError?>()
    private val detailLiveData = MutableLiveData<SSSuperksPaidMembershipDetailVO?>()
    private val routingLiveData = MutableLiveData<RoutingVO?>()

    val loading: LiveData<Boolean> get() = loadingLiveData
    val error: LiveData<SSError?> get() = errorLiveData
    val detail: LiveData<SSSuperksPaidMembershipDetailVO?> get() = detailLiveData
    val routing: LiveData<RoutingVO?> get() = routingLiveData

    /** The detail found is also kept in SuperksPreferences for the other membership screens. */
    fun fetchDetail(showLoading: Boolean) {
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
                    val paidMembershipDetail = (result as? SSSuperksMembershipModelVO)?.paidMembershipDetail
                    SuperksPreferences.getInstance().savePaidMembership(paidMembershipDetail)
                    detailLiveData.value = paidMembershipDetail
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    loadingLiveData.value = false
                    errorLiveData.value = error
                }
            })
    }

    /** Opens the subscription intro (2300) on the paid membership plans, ready to subscribe. */
    fun choosePlan() {
        val routingIntent = Intent()
        routingIntent.putExtra("Subscrption_Now_Intent", true)
        routingIntent.putExtra("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType.PaidMembership)
        routingLiveData.value = RoutingVO(2300, routingIntent)
    }

    /** Opens the terms and conditions in the web view (2038). */
    fun learnMore() {
        val context = SSPoshApp.getCurrentActiveContext()
        val webIntent = Intent(context, CustomWebView.CustomWebViewActivity::class.java)
        webIntent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
        webIntent.putExtra("Webview_Title_Intent", context.resources.getString(R.string.MENU_TERMS_AND_CONDITIONS))
        webIntent.putExtra("Main_intent_routeToActivityCode", 2038)
        routingLiveData.value = RoutingVO(2038, webIntent)
    }
}
