package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO

/**
 * Holds the member's tier from the last CRM sync.
 */
class TierDetailStore private constructor() {

    companion object {
        @Volatile
        private var instance: TierDetailStore? = null

        @JvmStatic
        fun getInstance(): TierDetailStore {
            if (instance == null) {
                synchronized(TierDetailStore::class.java) {
                    if (instance == null) {
                        instance = TierDetailStore()
                    }
                }
            }
            return instance!!
        }

        /** Drops the tier of the session, so the next user starts with none. */
        @JvmStatic
        fun resetInstance() {
            instance = null
        }
    }

    var userTierDetail: SSSuperksTierDetailVO? = null
        private set

    fun saveTierDetail(tierDetailVO: SSSuperksTierDetailVO?) {
        userTierDetail = tierDetailVO
    }
}
