/*
 * Stateless singleton function that builds a new UpgradeAccountDialogFragment on each call. It can
 * be passed wherever a () -> UpgradeAccountDialogFragment is expected.
 */
package my.com.elnefen.posh.ui.landing

import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountDialogFragment

internal object UpgradeAccountDialogFactory : () -> UpgradeAccountDialogFragment {
    override fun invoke(): UpgradeAccountDialogFragment {
        return UpgradeAccountDialogFragment()
    }
}
