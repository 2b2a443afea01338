/*
 * Sends corporate tag confirm and verify requests through SSMobileSuperksServiceHandler and turns
 * each reply into an SSSuperksCorporateTagModelVO for the caller's ServiceListener. Each API
 * copies the caller's VO into new DAO objects and passes them through applyResponseFields to get
 * the POST payload. It then supplies two anonymous listeners: one answers the handler's submit
 * callback via dispatchSubmitRequest, and the other maps the response or error back to the caller.
 * Errors are stored in lastError before dispatch, so the latest failure of either API replaces the
 * previous one. Instances are meant to come from getOrCreateInstance, which keeps one shared
 * object.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal

import android.content.Context
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.ServiceType
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandler
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerListener
import my.com.elnefen.SSMobileSuperksEngine.service.SSMobileSuperksServiceHandlerPayloadListener
import my.com.elnefen.SSMobileSuperksEngine.service.dao.CorporateTagDetailDAO
import my.com.elnefen.SSMobileSuperksEngine.service.dao.modelDao.CorporateTagModelDAO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import org.junit.Assert

/**
 * Both APIs build new DAO objects on every call, so requests in flight never share request
 * objects; lastError is the only value both write.
 */
class CorporateTagModel : BaseServiceManager() {

    init {
        // Throws an AssertionError if an instance is already stored, so constructing again after
        // getOrCreateInstance has run fails. A direct construction before that first call passes,
        // because instance is set only after the constructor returns.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    // APIs
    fun confirmCorporateTag(context: Context, corporateTagModelVO: SSSuperksCorporateTagModelVO, listener: ServiceListener) {
        val corporateTagModelDAO = CorporateTagModelDAO()
        val corporateTagDetailDAO = CorporateTagDetailDAO()

        // Only the code and the link flag are sent. If the caller's VO has no corporateTagDetail,
        // both become null, but an empty detail DAO is still attached.
        corporateTagDetailDAO.corporateTagCode = corporateTagModelVO.corporateTagDetail?.corporateTagCode
        corporateTagDetailDAO.performLink = corporateTagModelVO.corporateTagDetail?.isPerformLink

        corporateTagModelDAO.corporateTagDetail = corporateTagDetailDAO

        // The DAO is only the input here; the returned requestPayload is what the handler posts.
        val requestPayload = applyResponseFields(corporateTagModelVO, corporateTagModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            ServiceType.ServiceTypeCorporateTagConfirm,
            requestPayload,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                // The handler asks this callback for the payload string to submit, and the answer
                // comes from dispatchSubmitRequest, which also receives the caller's listener.
                override fun serviceHandlerShouldSubmitRequestPayload(serviceType: ServiceType?, servicePath: String?, methodType: String?): String? {
                    return dispatchSubmitRequest(serviceType, servicePath, methodType, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnResult(serviceType: ServiceType?, responsePayload: Any?) {
                    // Runs before the cast, so it sees the raw payload even if the cast below
                    // throws.
                    onSharedResult(serviceType, responsePayload)

                    // Assumes the handler delivers a CorporateTagModelDAO; any other type, or
                    // null, makes this cast throw.
                    val corporateTagResponsePayload = responsePayload as CorporateTagModelDAO
                    val finalVO = SSSuperksCorporateTagModelVO()

                    // Confirm maps only the code, name and linkedDate. When the response has no
                    // detail, finalVO is dispatched with corporateTagDetail left as constructed.
                    if (corporateTagResponsePayload.corporateTagDetail != null) {
                        val corporateTagDetailVO = SSSuperksCorporateTagDetailVO()
                        corporateTagDetailVO.corporateTagCode = corporateTagResponsePayload.corporateTagDetail?.corporateTagCode
                        corporateTagDetailVO.corporateTagName = corporateTagResponsePayload.corporateTagDetail?.corporateTagName
                        corporateTagDetailVO.linkedDate = corporateTagResponsePayload.corporateTagDetail?.linkedDate
                        finalVO.corporateTagDetail = corporateTagDetailVO
                    }

                    dispatchResultOnMainThread(serviceType, finalVO, listener)
                }

                override fun serviceHandlerOnError(serviceType: ServiceType, error: SSError) {
                    // The value from recordServiceError replaces lastError before dispatch, so the
                    // listener and any later reader of lastError see the same error.
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }
            }
        )
    }

    fun verifyCorporateTag(context: Context, corporateTagModelVO: SSSuperksCorporateTagModelVO, listener: ServiceListener) {
        val corporateTagModelDAO = CorporateTagModelDAO()
        val corporateTagDetailDAO = CorporateTagDetailDAO()

        // Verify sends only the tag code; unlike confirm, no performLink flag is set.
        corporateTagDetailDAO.corporateTagCode = corporateTagModelVO.corporateTagDetail?.corporateTagCode

        corporateTagModelDAO.corporateTagDetail = corporateTagDetailDAO

        val requestPayload = applyResponseFields(corporateTagModelVO, corporateTagModelDAO)

        SSMobileSuperksServiceHandler.performPOSTServiceWithPayload(
            context,
            ServiceType.ServiceTypeCorporateTagVerify,
            requestPayload,
            object : SSMobileSuperksServiceHandlerPayloadListener {
                override fun serviceHandlerShouldSubmitRequestPayload(serviceType: ServiceType?, servicePath: String?, methodType: String?): String? {
                    return dispatchSubmitRequest(serviceType, servicePath, methodType, listener)
                }
            },
            object : SSMobileSuperksServiceHandlerListener {
                override fun serviceHandlerOnResult(serviceType: ServiceType?, responsePayload: Any?) {
                    onSharedResult(serviceType, responsePayload)

                    val corporateTagResponsePayload = responsePayload as CorporateTagModelDAO
                    val finalVO = SSSuperksCorporateTagModelVO()

                    // Verify copies the descriptive fields (image, description, benefits, tnc)
                    // instead of linkedDate. With no detail in the response, the VO is dispatched
                    // without one.
                    if (corporateTagResponsePayload.corporateTagDetail != null) {
                        val corporateTagDetailVO = SSSuperksCorporateTagDetailVO()
                        corporateTagDetailVO.corporateTagCode = corporateTagResponsePayload.corporateTagDetail?.corporateTagCode
                        corporateTagDetailVO.corporateTagName = corporateTagResponsePayload.corporateTagDetail?.corporateTagName
                        corporateTagDetailVO.corporateTagImageUrl = corporateTagResponsePayload.corporateTagDetail?.corporateTagImageUrl
                        corporateTagDetailVO.corporateTagDescription = corporateTagResponsePayload.corporateTagDetail?.corporateTagDescription
                        corporateTagDetailVO.benefits = corporateTagResponsePayload.corporateTagDetail?.benefits
                        corporateTagDetailVO.tnc = corporateTagResponsePayload.corporateTagDetail?.tnc
                        finalVO.corporateTagDetail = corporateTagDetailVO
                    }

                    dispatchResultOnMainThread(serviceType, finalVO, listener)
                }

                override fun serviceHandlerOnError(serviceType: ServiceType, error: SSError) {
                    // This overwrites the same lastError that confirm writes, so only the most
                    // recent failure of either API is kept.
                    lastError = recordServiceError(serviceType, error, listener)
                    dispatchErrorOnMainThread(serviceType, lastError, listener)
                }
            }
        )
    }

    companion object {
        /**
         * Makes the write of instance in getOrCreateInstance visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var instance: CorporateTagModel? = null

        private const val logPrefix = "model/CorporateTagModel :: "

        @JvmStatic
        fun getOrCreateInstance(): CorporateTagModel {
            // Double-checked locking: the unlocked check skips synchronization once an instance
            // exists. The second check inside the lock stops two threads that both saw null from
            // each constructing one, which would also trip the init assertion.
            if (instance == null) {
                synchronized(CorporateTagModel::class.java) {
                    if (instance == null) {
                        instance = CorporateTagModel()
                    }
                }
            }
            // Non-null here, because either the first check found an instance or the locked block
            // stored one.
            return instance!!
        }
    }
}
