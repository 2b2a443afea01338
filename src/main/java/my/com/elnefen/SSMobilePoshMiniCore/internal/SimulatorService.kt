package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.ClientServiceType
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.ServiceDAO
import java.security.SecureRandom
import java.util.UUID

/**
 * Answers the service block in SIMULATE_MODE instead of the Posh server. The engines replace the
 * payload of every simulated response with their own simulate JSON, so a request gets its own
 * payload back, with a fresh nonce as the server would give.
 */
class SimulatorService private constructor() {

    private val secureRandom = SecureRandom()

    /**
     * A handshake without server key, with a random application key (pmk) for the wallet SDK.
     */
    fun simulateHandshake(requestDAO: HandshakeDAO): HandshakeDAO {
        val responseDAO = HandshakeDAO()
        responseDAO.udid = requestDAO.udid
        val pmk = ByteArray(16)
        secureRandom.nextBytes(pmk)
        responseDAO.pmk = pmk.joinToString("") { String.format("%02x", it) }
        responseDAO.nonce = UUID.randomUUID().toString()
        return responseDAO
    }

    fun simulateRequest(serviceType: ClientServiceType, requestDAO: ServiceDAO): ServiceDAO {
        MiniCoreContextProvider.getLogger()?.warning("SimulatorService :: **** " + serviceType.name + " answered locally ****")
        val responseDAO = ServiceDAO()
        responseDAO.udid = requestDAO.udid
        responseDAO.payload = requestDAO.payload
        responseDAO.targetProductServerTypeId = requestDAO.targetProductServerTypeId
        responseDAO.nonce = UUID.randomUUID().toString()
        return responseDAO
    }

    companion object {
        @Volatile
        private var instance: SimulatorService? = null

        @JvmStatic
        fun getInstance(): SimulatorService? {
            if (instance == null) {
                synchronized(SimulatorService::class.java) {
                    if (instance == null) {
                        instance = SimulatorService()
                    }
                }
            }
            return instance
        }
    }
}
