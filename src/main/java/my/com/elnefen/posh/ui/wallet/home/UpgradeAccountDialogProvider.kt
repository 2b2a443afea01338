/*
 * Supplies a fresh UpgradeAccountDialogFragment on each invoke, as a no-argument function object.
 */
package my.com.elnefen.posh.ui.wallet.home

import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountDialogFragment

internal object UpgradeAccountDialogProvider : () -> UpgradeAccountDialogFragment {
    override fun invoke(): UpgradeAccountDialogFragment = UpgradeAccountDialogFragment()
}
