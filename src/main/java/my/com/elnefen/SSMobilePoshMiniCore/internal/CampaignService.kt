package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO

/**
 * Singleton for Superks campaigns: listing them and buying the coupon of one.
 */
class CampaignService : SharedModelService() {

    companion object {
        @Volatile
        private var instance: CampaignService? = null

        @JvmStatic
        fun getInstance(): CampaignService {
            if (instance == null) {
                synchronized(CampaignService::class.java) {
                    if (instance == null) {
                        instance = CampaignService()
                    }
                }
            }
            return instance!!
        }
    }

    /** The campaigns matching the filters of the model. */
    fun fetchAllCampaigns(context: Context?, campaignModelVO: SSSuperksCampaignModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetCampaignList(context as Activity, prepareRequest(campaignModelVO),
            superksListener(context, "performGetCampaignList", listener))
    }

    /** Starts buying the coupon of the campaign in the model. */
    fun purchaseCampaign(context: Context?, campaignModelVO: SSSuperksCampaignModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performPurchaseCouponInit(context as Activity, prepareRequest(campaignModelVO),
            superksListener(context, "performPurchaseCouponInit", listener))
    }

    /** One campaign with its coupon offer. */
    fun fetchCampaignDetail(context: Context?, campaignModelVO: SSSuperksCampaignModelVO, listener: SharedModelServiceListener) {
        attachContext(context)
        SSMobileSuperks.performGetCampaignDetail(context as Activity, prepareRequest(campaignModelVO),
            superksListener(context, "performGetCampaignDetail", listener))
    }
}
