/*
 * Collects the cardholder name for a new card application. The chosen card's id arrives as an
 * argument, and its image and name are looked up in the issue-card list held by WalletCardManager.
 * The entered name is validated before it is handed to the hosting activity, which must implement
 * ApplyNewCardFragmentListener or onAttach throws. Validation runs on view creation, on the
 * keyboard's done action, on focus loss and on Next, and each run refreshes the field error and
 * the button state. An accepted name is kept in a field so a rebuilt view shows it again.
 */
package my.com.elnefen.posh.ui.wallet.card

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletCardManager
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.FragmentApplyNewCardBinding

/**
 * A simple [Fragment] subclass.
 * Use the [ApplyNewCardFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ApplyNewCardFragment :
    Fragment(),
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
    private lateinit var viewBinding: FragmentApplyNewCardBinding
    private var cardHolderName: String? = null
    private var mListener: ApplyNewCardFragmentListener? = null
    /**
     * Read from the "cardID" argument written by newInstance; stays null when the fragment has no
     * arguments.
     */
    private var selectedIssueCardId: Int? = null

    interface ApplyNewCardFragmentListener {
        fun cardHolderNameEnter(cardHolderName: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Bundle.getInt yields 0 if the key is absent from a non-null bundle.
            selectedIssueCardId = requireArguments().getInt("cardID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentApplyNewCardBinding.inflate(layoutInflater, container, false)
        // Every entry whose issueCardId equals the chosen id fills the image and the name; a null
        // list leaves both views untouched.
        WalletCardManager.getInstance().issueNewCardList?.let { list ->
            list.forEach() { item ->
                if (selectedIssueCardId?.equals(item.issueCardId)!!) {
                    // Glide shows img_card_default while loading, when loading fails and when the
                    // URL is null.
                    Glide.with(SSPoshApp.getCurrentActiveContext())
                        .load(item.cardImgSmallUrl)
                        .placeholder(R.drawable.img_card_default)
                        .error(R.drawable.img_card_default)
                        .fallback(R.drawable.img_card_default)
                        .into(viewBinding.imgSelectedCardImage)
                    viewBinding.lblSelectedCardName.text = item.cardName
                }
            }
        }

        viewBinding.tilCardholderName.customEditText.setCustomClearableEditTextUI(
            ResourcesCompat.getDrawable(viewBinding.tilCardholderName.resources, R.drawable.icn_clear_grey, null)
        )
        viewBinding.tilCardholderName.customEditText.setCustomClearableEditTextOnFocusChangeListener(this)
        viewBinding.tilCardholderName.customEditText.setCustomClearableEditTextOnTextChangeListener(this)
        // Filters apply in array order: the character filter first, then a cap of 26 characters
        // (40 - 14).
        viewBinding.tilCardholdeNameEditText.filters =
            arrayOf(SSEditTextInputFilter.NoSpecialCharacterWithSpace(), InputFilter.LengthFilter(40 - 14))

        // Returning false lets the editor still run its own done handling after the keyboard is
        // dismissed and the field validated.
        viewBinding.tilCardholderName.customEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UIUtil.dismissKeyboard(activity)
                validateCardHolderName()
            }
            false
        }

        // Only set once Next has accepted a name, so this restores it when the view is rebuilt
        // while the fragment instance survives.
        this.cardHolderName?.let { name ->
            if (name.isNotBlank()) {
                viewBinding.tilCardholderName.setText(this.cardHolderName)
            }
        }

        // Replaces the state that validateCardHolderName set on the button, so the button starts
        // enabled only for a non-empty name without digits.
        viewBinding.btnNext.isEnabled = validateCardHolderName()
        viewBinding.btnNext.setOnClickListener { btnNextOnClicked() }

        // Returning true consumes the touch, so the layout takes focus away from the name field.
        viewBinding.mainLayout.setOnTouchListener { v, event ->
            UIUtil.dismissKeyboard(activity)
            viewBinding.mainLayout.requestFocus()
            viewBinding.tilCardholderName.clearFocus()
            true
        }

        return viewBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ApplyNewCardFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement ApplyNewCardFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /* Internal method for UI setting */
    private fun btnNextOnClicked() {
        if (validateCardHolderName()) {
            // Stored before the listener is notified so the name reappears if the view is rebuilt.
            this.cardHolderName = viewBinding.tilCardholderName.customEditText.text.toString()
            this.cardHolderName?.let { name ->
                mListener?.cardHolderNameEnter(name)
            }
        }
    }

    /* Specific for EditText validation */
    private fun validateCardHolderName(): Boolean {
        var isValidFullNameField = true
        // Clears the previous error so only the current result is shown.
        viewBinding.tilCardholderName.removeCustomError()
        // True when the field holds text; this alone decides whether the button is enabled.
        val isEmptyFullName = !StringFormatUtil.isEmptyString(viewBinding.tilCardholderName.text)
        // An empty field passes the format check, while any digit fails it. For example, "Ali 2"
        // shows the format error and returns false, yet the button stays enabled because the field
        // is non-empty.
        val isValidFullName =
            StringFormatUtil.isEmptyString(viewBinding.tilCardholderName.text) ||
                !viewBinding.tilCardholderName.text.matches(".*\\d+.*".toRegex())
        if (!isValidFullName) {
            viewBinding.tilCardholderName.setCustomError(getString(R.string.REGISTER_ET_FULL_NAME_ERROR_FORMAT))
            isValidFullNameField = false
        }
        viewBinding.btnNext.isEnabled = isEmptyFullName
        return isEmptyFullName && isValidFullNameField
    }

    /* OnFocusChangeListener for CustomClearableEditText */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Validates only when the clearable edit text loses focus.
        if (view is CustomClearableEditText) {
            if (!hasFocus) {
                validateCardHolderName()
            }
        }
    }

    // CustomClearableEditTextOnTextChangeListener listener overrides
    override fun textOnChanged(text: String?) {
        // Do nothing
    }

    override fun beforeTextChanged(view: View?, text: CharSequence?) {
        // Do nothing
    }

    override fun afterTextChanged(view: View?, text: Editable?) {
        // Do nothing
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ApplyNewCardFragment.
         */
        @JvmStatic
        fun newInstance(cardID: Int): ApplyNewCardFragment {
            // The id travels in the arguments bundle under "cardID", which onCreate reads back.
            val fragment = ApplyNewCardFragment()
            val bundle = Bundle()
            bundle.putInt("cardID", cardID)
            fragment.arguments = bundle
            return fragment
        }
    }
}
