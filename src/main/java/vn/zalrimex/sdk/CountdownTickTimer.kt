/*
 * Ticks once per second and, on the UI thread, steps the countdown counters kept on
 * PosenetActivity: a session counter and a pre-start counter. Their state lives on that fragment,
 * so it survives across timer instances. While the pre-start counter is non-negative it is shown
 * and animated. After it drops below zero, each tick marks the fragment as running and its
 * animation is started once. onFinish does nothing.
 */
package vn.zalrimex.sdk

import android.os.CountDownTimer

class CountdownTickTimer(val activity: PosenetActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        // requireActivity throws if the fragment is no longer attached when a tick arrives.
        activity.requireActivity().runOnUiThread { updateCountdown(activity) }
    }

    companion object {
        private fun updateCountdown(activity: PosenetActivity) {
            activity.countDownSession--
            if (activity.countDownSession in 0..5) {
                activity.tvTimerSession?.text = activity.countDownSession.toString()

            }
            // Starting from 3, ticks show 3, 2, 1 and 0; the fifth tick sees -1 and takes the
            // started branch.
            if (activity.countDownPreStart >= 0) {
                activity.tvTimerPreStart?.text = activity.countDownPreStart.toString()
                activity.animateStartInTime(activity.tvTimerPreStart!!)
                activity.animation.fillAfter = true
            } else {
                activity.isRunning = true
                activity.tvPreStart?.text = activity.getString(R.string.started)
                // The flag goes from false to true here, so playAnimation is called only once
                // however many ticks follow.
                if (!activity.isPlayingAnimationView) {
                    activity.isPlayingAnimationView = !activity.isPlayingAnimationView
                    activity.animationView?.playAnimation()
                }
            }
            activity.countDownPreStart--
        }
    }

}
