/*
 * Builds a new reject dialog on each call and can be passed wherever a plain function is expected.
 */
package my.com.elnefen.posh.ui.wallet.p2p

internal object RejectDialogFragmentFactory : () -> P2PRejectPaymentDialogFragment {
    override fun invoke(): P2PRejectPaymentDialogFragment {
        return P2PRejectPaymentDialogFragment()
    }
}
