/*
 * Base for engine models that adds device id, notification token and user id to BaseModelDAO; its
 * private initData has an empty body.
 */
package my.com.elnefen.SSMobileSuperksEngine.service.internal.dao

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO

open class SuperksBaseModelDAO : BaseModelDAO {
    var udid: String? = null
    var notificationToken: String? = null
    var userId: String? = null

    constructor(modelType: String?) : super(modelType) {
        initData()
    }

    private fun initData(){
    }

}
