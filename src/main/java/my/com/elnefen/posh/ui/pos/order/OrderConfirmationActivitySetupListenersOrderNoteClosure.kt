/*
 * Listens to the order-note field, passes each non-null text change to the activity's view model
 * as the order description, and refreshes a length counter label once each edit is applied. The
 * binding supplies the label and the activity supplies the view model, so both must outlive this
 * listener.
 */
package my.com.elnefen.posh.ui.pos.order

import android.text.Editable
import android.view.View
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.posh.databinding.ActivityOrderConfirmationBinding

class OrderConfirmationActivitySetupListenersOrderNoteClosure(private val binding: ActivityOrderConfirmationBinding, private val activity: OrderConfirmationActivity) : CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {

    override fun textOnChanged(s: String?) {
        // A null text is skipped, which leaves the last description stored in the view model
        // unchanged.
        if (s != null) {
            activity.viewModel.setOrderDescription(s)
        }
    }

    override fun beforeTextChanged(view: View?, sequence: CharSequence?) {
        // Not required
    }

    override fun afterTextChanged(view: View?, editable: Editable?) {
        // The counter shows the current length against a fixed 40, so a 12-character note reads
        // "12/40".
        val noteLimit = "${editable?.length}/40"
        binding.lblOrderItemNoteLimit.text = noteLimit
    }
}
