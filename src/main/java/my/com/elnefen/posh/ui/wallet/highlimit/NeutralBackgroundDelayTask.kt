/*
 * Waits 300 ms when invoked as a coroutine block, then calls setViewBackgroundColor on the given
 * UpgradeWalletProfileActivity with the neutral background resource.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import my.com.elnefen.posh.R

internal class NeutralBackgroundDelayTask(private val activity: UpgradeWalletProfileActivity) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        activity.setViewBackgroundColor(R.color.background_neutral)
    }
}
