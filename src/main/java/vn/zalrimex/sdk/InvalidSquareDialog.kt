/*
 * Shows a one-button popup from the invalid-square layout. It notifies the caller's ActionListener
 * when the got-it text is tapped and also when the dialog is cancelled, for example with back.
 */
package vn.zalrimex.sdk

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment

class InvalidSquareDialog : AppCompatDialogFragment() {
  var gotItView: TextView? = null
  var listener: ActionListener? = null

  fun setRequiredListener(listener: ActionListener) {
    this.listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(context, R.style.PopupDialog)
    // activity!! throws if the fragment is not attached when the dialog is built.
    val inflater = activity!!.layoutInflater
    val dialogView = inflater.inflate(R.layout.pop_up_liveness_invalid_square, null)
    gotItView = dialogView.findViewById(R.id.pop_liveness_invalid_square_tv_got_it)
    gotItView!!.setOnClickListener(::onGotItClicked)

    builder.setView(dialogView)

    builder.setView(dialogView)

    return builder.create()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener?.onAction()
  }

  /**
   * The listener runs before dismiss. A dismiss does not call onCancel, so the listener fires once
   * per tap.
   */
  private fun onGotItClicked(view: View) {
    listener?.onAction()
    dismiss()
  }
}
