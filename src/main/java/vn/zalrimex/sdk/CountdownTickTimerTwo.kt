/*
 * Per-second countdown whose ticks, run on the UI thread, change the counters and views of
 * PosenetActivity exactly as CountdownTickTimer does. The session counter is displayed once it
 * reaches 5 or lower. The pre-start counter counts down on screen and, past zero, switches the
 * fragment to running. A flag on the fragment keeps its animation from being started more than
 * once.
 */
package vn.zalrimex.sdk

import android.os.CountDownTimer

class CountdownTickTimerTwo(val activity: PosenetActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        // Ticks depend on the fragment still being attached, since requireActivity throws
        // otherwise.
        activity.requireActivity().runOnUiThread { updateCountdown(activity) }
    }

    companion object {
        private fun updateCountdown(activity: PosenetActivity) {
            activity.countDownSession--
            if (activity.countDownSession in 0..5) {
                activity.tvTimerSession?.text = activity.countDownSession.toString()

            }
            // If the pre-start counter starts at 2, ticks show 2, 1 and 0, and the fourth tick
            // switches to the started state.
            if (activity.countDownPreStart >= 0) {
                activity.tvTimerPreStart?.text = activity.countDownPreStart.toString()
                activity.animateStartInTime(activity.tvTimerPreStart!!)
                activity.animation.fillAfter = true
            } else {
                activity.isRunning = true
                activity.tvPreStart?.text = activity.getString(R.string.started)
                if (!activity.isPlayingAnimationView) {
                    activity.isPlayingAnimationView = !activity.isPlayingAnimationView
                    activity.animationView?.playAnimation()
                }
            }
            // Decremented on every tick, even after going negative, so it keeps falling while the
            // session runs.
            activity.countDownPreStart--
        }
    }

}
