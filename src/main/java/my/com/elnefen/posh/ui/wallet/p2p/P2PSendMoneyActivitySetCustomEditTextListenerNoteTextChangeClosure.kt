/*
 * Implements all three callbacks of the clearable edit text change listener as empty bodies, so
 * attaching it satisfies the interface while text edits trigger no action.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.text.Editable
import android.view.View

import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText

class P2PSendMoneyActivitySetCustomEditTextListenerNoteTextChangeClosure internal constructor() :
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    override fun afterTextChanged(v: View, s: Editable) {
    }

    override fun beforeTextChanged(v: View, s: CharSequence) {
    }

    override fun textOnChanged(s: String) {
    }
}
