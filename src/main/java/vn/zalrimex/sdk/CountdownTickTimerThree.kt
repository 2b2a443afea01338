/*
 * One-second CountDownTimer with the same tick logic as CountdownTickTimer. Each tick is posted to
 * the UI thread, where it decrements PosenetActivity's session and pre-start counters. The session
 * counter is shown only from 5 down to 0. The pre-start counter is shown with an animation until
 * it goes negative, after which the fragment is marked running and its animation view starts once.
 */
package vn.zalrimex.sdk

import android.os.CountDownTimer

class CountdownTickTimerThree(val activity: PosenetActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {}

    override fun onTick(millisUntilFinished: Long) {
        // Throws if the fragment has been detached from its activity before this tick.
        activity.requireActivity().runOnUiThread { updateCountdown(activity) }
    }

    companion object {
        private fun updateCountdown(activity: PosenetActivity) {
            activity.countDownSession--
            if (activity.countDownSession in 0..5) {
                activity.tvTimerSession?.text = activity.countDownSession.toString()

            }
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
            activity.countDownPreStart--
        }
    }

}
