/*
 * Extends ServiceDAO with four nullable handshake string fields and reuses its header setup
 * unchanged.
 */
package my.com.elnefen.SSMobilePoshMiniCore.service.dao

class HandshakeDAO : ServiceDAO() {
    var cpkXML: String? = null

    var pmk: String? = null

    /**
     * The app update url, if available.
     */
    var appUpdateUrl: String? = null

    var spkXML: String? = null

    public override fun initHeader() {
        super.initHeader()
    }
}
