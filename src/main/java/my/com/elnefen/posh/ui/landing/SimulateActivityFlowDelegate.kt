/*
 * Single callback through which an implementer is told that a fragment's service call failed.
 */
package my.com.elnefen.posh.ui.landing

interface SimulateActivityFlowDelegate {
    fun handleFragmentServiceOnError()
}
