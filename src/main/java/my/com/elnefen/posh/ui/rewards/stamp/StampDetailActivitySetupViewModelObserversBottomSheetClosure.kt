/*
 * Forwards each bottom sheet state change to the owning StampDetailActivity through
 * onBottomSheetStateChanged; slide offsets are ignored.
 */
package my.com.elnefen.posh.ui.rewards.stamp

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StampDetailActivitySetupViewModelObserversBottomSheetClosure(private val activity: StampDetailActivity) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        activity.onBottomSheetStateChanged(newState)
    }

    override fun onSlide(view: View, slideOffset: Float) {}
}
