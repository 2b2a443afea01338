/*
 * Shows an error popup whose title gives the number of invalid attempts out of the allowed
 * maximum, both read from the fragment's arguments. Tapping got-it or cancelling the dialog calls
 * the ActionListener set through setRequiredListener.
 */
package vn.zalrimex.sdk

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment

class LivenessErrorDialog : AppCompatDialogFragment() {
  /**
   * Both counts are overwritten from the arguments each time the dialog is created.
   */
  var invalidCount = 0
  var maxInvalidCount = 3
  var titleView: TextView? = null
  var gotItView: TextView? = null
  var listener: ActionListener? = null

  fun setRequiredListener(listener: ActionListener) {
    this.listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(context, R.style.PopupDialog)
    val inflater = activity!!.layoutInflater
    val dialogView = inflater.inflate(R.layout.pop_up_liveness_error, null)
    invalidCount = arguments?.getInt("count") ?: 0
    // The fallback of 3 applies only when there are no arguments at all. A bundle that lacks this
    // key gives 0 from getInt.
    maxInvalidCount = arguments?.getInt("max_invalid_count") ?: 3

    titleView = dialogView.findViewById(R.id.pop_liveness_error_tv_title)
    // The string resource takes the two numbers in order, so a count of 1 with a maximum of 3 puts
    // 1 in the first placeholder and 3 in the second.
    titleView!!.text = String.format(
      getString(R.string.liveness_detection_is_incorrect),
      invalidCount,
      maxInvalidCount
    )
    gotItView = dialogView.findViewById(R.id.pop_liveness_error_tv_got_it)
    gotItView!!.setOnClickListener(::onGotItClicked)

    builder.setView(dialogView)

    return builder.create()
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener?.onAction()
  }

  private fun onGotItClicked(view: View) {
    listener?.onAction()
    dismiss()
  }
}
