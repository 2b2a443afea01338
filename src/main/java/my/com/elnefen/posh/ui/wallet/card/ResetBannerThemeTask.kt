package my.com.elnefen.posh.ui.wallet.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums

/* Waits briefly, then switches the activity back to the neutral banner theme on the UI thread */
internal class ResetBannerThemeTask(private val activity: ApplyCardActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The 200 ms pause runs on the caller's coroutine, so cancelling that scope before it ends
        // skips the theme reset.
        delay(200)
        // View calls must run on the main thread, and this coroutine may resume on a worker
        // thread.
        activity.runOnUiThread {
            setNeutralBannerTheme(activity)
        }
    }
}

private fun setNeutralBannerTheme(activity: ApplyCardActivity) {
    activity.setViewBackgroundColor(R.color.background_neutral)
    activity.setBannerTheme(Enums.BannerUITheme.Neutral)
}
