/*
 * Model for reward points calls, carrying paging inputs, a transaction id, detail objects,
 * campaign and filter lists, a has-next flag and a redemption maximum.
 */
package my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao

import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CampaignDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.FilterDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.RewardPointsDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.TransactionDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.internal.dao.SuperksBaseModelDAO

class RewardPointsModelDAO : SuperksBaseModelDAO {
    var itemsPerPage: Int = 0
    var pagingNo: Int = 0
    var transactionId: String? = null
    var rewardPointsDetail: RewardPointsDetailDAO? = null
    var transactionDetail: TransactionDetailDAO? = null
    var campaignDetail: CampaignDetailDAO? = null
    var campaignDetailList: MutableList<CampaignDetailDAO>? = null
    var filterList: MutableList<FilterDAO>? = null
    var hasNext: Boolean = false
    var redemptionMaxAmount: String? = null

    /**
     * The no-argument form tags the model with the RewardPointsModel type name, and the other form
     * lets a caller supply its own type string.
     */
    constructor() : super(SuperksEnumType.ModelType.RewardPointsModel.toString()) {
        initData()
    }

    constructor(modelType: String?) : super(modelType) {
        initData()
    }

    /**
     * This runs after the base constructor returns, so a new model holds -1 rather than the
     * declared 0 for both paging fields; the base class's private initData does not call this one.
     */
    fun initData() {
        itemsPerPage = -1
        pagingNo = -1
    }
}
