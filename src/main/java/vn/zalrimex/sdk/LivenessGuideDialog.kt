/*
 * Shows the liveness guide popup and notifies the ActionListener once the user taps got-it or
 * cancels the dialog.
 */
package vn.zalrimex.sdk

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment

class LivenessGuideDialog : AppCompatDialogFragment() {
  var gotItView: TextView? = null
  var listener: ActionListener? = null

  fun setRequiredListener(listener: ActionListener) {
    this.listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(context, R.style.PopupDialog)
    // activity!! requires the fragment to be attached when the dialog is built.
    val inflater = activity!!.layoutInflater
    val dialogView = inflater.inflate(R.layout.pop_up_liveness_guide, null)
    gotItView = dialogView.findViewById(R.id.tv_got_it)
    gotItView!!.setOnClickListener(::onGotItClicked)

    builder.setView(dialogView)

    return builder.create()
  }

  /**
   * Cancelling, for example with back or an outside touch, notifies the listener in the same way
   * as the got-it tap.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener?.onAction()
  }

  /**
   * Notifies the listener before dismissing. dismiss itself does not call onCancel, so each tap
   * gives one notification.
   */
  private fun onGotItClicked(view: View) {
    listener?.onAction()
    dismiss()
  }
}
