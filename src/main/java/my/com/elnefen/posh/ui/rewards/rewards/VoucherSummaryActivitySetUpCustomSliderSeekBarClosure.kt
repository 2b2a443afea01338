/*
 * Drives the slide-to-redeem control on the voucher summary screen. The label fades as the thumb
 * moves. Releasing below 95 snaps the thumb back. Releasing at 95 or above either shows the
 * subscription dialog or starts a redeem through the view model.
 */
package my.com.elnefen.posh.ui.rewards.rewards

import android.widget.SeekBar
import android.widget.Toast
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.databinding.ActivityVoucherSummaryBinding

class VoucherSummaryActivitySetUpCustomSliderSeekBarClosure internal constructor(
    private val binding: ActivityVoucherSummaryBinding,
    private val activity: VoucherSummaryActivity) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The label fades out as the thumb advances: progress 0 gives alpha 1.0, 40 gives 0.6, and
        // 100 gives 0.0.
        binding.lblCustomSlider.alpha = ((100 - progress) * 0.01).toFloat()
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Only a release at 95 or above counts as a completed slide; anything shorter resets the
        // thumb to the start.
        if (seekBar.progress < 95) {
            seekBar.progress = 0
            return
        }
        // Disabled before redeeming so a second release cannot redeem twice; re-enabled when
        // the subscription dialog is shown or the redeem call fails.
        binding.viewCustomSlider.isEnabled = false
        try {
            // The comparisons are against nullable Booleans, so a null flag never matches. The
            // dialog appears only when paid membership is enabled and explicitly inactive, or when
            // membership is explicitly expired.
            if ((activity.viewModel.paidMembershipEnabled == true && activity.viewModel.membershipActive == false) || activity.viewModel.membershipExpired == true)
            {
                activity.showSubscriptionDialog()
                binding.viewCustomSlider.isEnabled = true
                seekBar.progress = 0
            } else {
                activity.viewModel.onRedeemClicked()
            }
        } catch (e: SSError) {
            binding.viewCustomSlider.isEnabled = true
            seekBar.progress = 0
            Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
