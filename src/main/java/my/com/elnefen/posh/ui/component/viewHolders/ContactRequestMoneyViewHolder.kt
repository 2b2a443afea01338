/*
 * Builds the rows of a request-money and split-bill contact list: a header row whose text comes
 * from a slash-separated marker string, an editable amount row for each contact, an add-contact
 * row and a read-only split-bill history row. The amount row keeps its own digits-only rawAmount.
 * It rewrites the edit text through refreshAmountText with its TextWatcher detached, and
 * updateAmountDisplay shows the formatted value in separate labels. Typed amounts reach the bound
 * SSWalletTransferDetailVO either on each keystroke (regular requests) or when the field loses
 * focus (split bills). The delegate hears about them through onFocusChangeFromViewHolder or
 * onItemClickFromViewHolder. The amount row needs a non-null currency format in the
 * WalletSessionState singleton before it is built.
 */
package my.com.elnefen.posh.ui.component.viewHolders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Scanner
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ViewholderContactAddPartyBinding
import my.com.elnefen.posh.databinding.ViewholderContactRequestHeaderBinding
import my.com.elnefen.posh.databinding.ViewholderContactRequestMoneyBinding
import my.com.elnefen.posh.databinding.ViewholderP2pRequestHistorySplitBillDetailBinding

/**
 * Has no state or members of its own; it only groups the four row holders and the delegate
 * interface used by the request-money lists.
 */
class ContactRequestMoneyViewHolder {
    /**
     * Header row for the request list. The bound string is ignored in split-bill summary mode.
     * Otherwise it is read as a four-part "[SPLIT_BILL_DATE]/status/date/count" marker or a
     * two-part "status/count" marker, and the form it takes decides which of the date title and
     * the status label are shown.
     */
    class ContactRequestHeaderViewHolder(
        delegate: SSViewHolder.SSViewHolderDelegate<*>, parent: ViewGroup?, isClickable: Boolean,
        private var isSplitBillSummary: Boolean,
        private val binding: ViewholderContactRequestHeaderBinding = ViewholderContactRequestHeaderBinding.inflate(
            LayoutInflater.from(
                SSPoshApp.getCurrentActiveContext()
            ), parent, false
        )
    ) :
        SSViewHolder<String>(delegate, binding.root, isClickable) {
        /**
         * Segments of the most recently bound marker string; rebuilt on every bind, so nothing
         * carries over between rows.
         */
        private var splitHeaderText: ArrayList<String> = ArrayList()

        @SuppressLint("SetTextI18n")
        override fun bindRowWithObject(`object`: String, width: Int, height: Int) {
            // Both labels start hidden on each bind because the holder is recycled; only a matched
            // branch below makes them visible again, so an unrecognised marker gives an empty
            // header.
            binding.contactRequestDateTimeTitle.visibility = View.GONE
            binding.contactRequestStatus.visibility = View.GONE

            // Summary mode ignores the bound string: it shows a fixed title and sets 30dp start
            // and end padding while keeping the existing top and bottom padding.
            if (isSplitBillSummary) {
                binding.contactRequestDateTimeTitle.setText(R.string.P2P_CONTACT_SUMMARY_BILL_SPLIT_SUMMARY_TITLE)
                binding.contactRequestDateTimeTitle.visibility = View.VISIBLE
                val paddingLeftRight30 = UIUtil.dpToPixels(itemView.context, 30f).toInt()

                binding.parentLayout.setPaddingRelative(
                    paddingLeftRight30,
                    binding.parentLayout.paddingTop,
                    paddingLeftRight30,
                    binding.parentLayout.paddingBottom
                )
            } else if (`object`.contains("[SPLIT_BILL_DATE]")) {
                // With limit 4, any extra slashes stay inside the last segment. Example:
                // "[SPLIT_BILL_DATE]/[SPLIT_BILL_PAID]/<date text>/2" puts the status at index 1,
                // the date text at 2 and the count "2" at 3. The string must have at least four
                // segments, or the index lookups below throw.
                splitHeaderText =
                    ArrayList(listOf(*`object`.split("/".toRegex(), limit = 4).toTypedArray()))

                if (splitHeaderText[1] == "[SPLIT_BILL_PENDING]") {
                    try {
                        // Only the pending status reparses the date. The text must match "MMMM dd,
                        // yyyy" with English month names, and it is shown again as weekday, day,
                        // month and year in the device locale. If parsing fails, the exception is
                        // swallowed and the title stays hidden, while the pending count below is
                        // still shown.
                        val date = SimpleDateFormat(
                            "MMMM dd, yyyy",
                            Locale.US
                        ).parse(splitHeaderText[2])
                        if (date != null) {
                            val formattedDate = date.time.let {
                                DateUtil.format(it, "EEEE, dd MMMM yyyy", Locale.getDefault())
                            }
                            if (formattedDate != null) {
                                binding.contactRequestDateTimeTitle.text = formattedDate
                                binding.contactRequestDateTimeTitle.visibility = View.VISIBLE
                            }
                        }
                    } catch (ignored: NumberFormatException) {
                    } catch (e: ParseException) {
                    }
                    // The count segment is put verbatim in front of the localized suffix; count
                    // "3" gives "3 " followed by the pending text.
                    binding.contactRequestStatus.text =
                        splitHeaderText[3] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_PENDING)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                } else if (splitHeaderText[1] == "[SPLIT_BILL_DECLINED]") {
                    // Declined and paid headers show the date segment exactly as given, without
                    // parsing it.
                    binding.contactRequestDateTimeTitle.text = splitHeaderText[2]
                    binding.contactRequestDateTimeTitle.visibility = View.VISIBLE
                    binding.contactRequestStatus.text =
                        splitHeaderText[3] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_REJECTED)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                } else if (splitHeaderText[1] == "[SPLIT_BILL_PAID]") {
                    binding.contactRequestDateTimeTitle.text = splitHeaderText[2]
                    binding.contactRequestDateTimeTitle.visibility = View.VISIBLE
                    binding.contactRequestStatus.text =
                        splitHeaderText[3] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_PAID)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                }
            } else {
                // Non-date markers are split once, at the first slash: "[SPLIT_BILL_PENDING]/3"
                // gives status "[SPLIT_BILL_PENDING]" and count "3". Only the status label is set
                // here; the date title stays hidden. A matching status with no slash has no index
                // 1, and the lookup throws.
                splitHeaderText = ArrayList(
                    mutableListOf(
                        *`object`.split("/".toRegex(), limit = 2).toTypedArray()
                    )
                )
                if (splitHeaderText[0] == "[SPLIT_BILL_PENDING]") {
                    binding.contactRequestStatus.text =
                        splitHeaderText[1] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_PENDING)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                } else if (splitHeaderText[0] == "[SPLIT_BILL_DECLINED]") {
                    binding.contactRequestStatus.text =
                        splitHeaderText[1] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_REJECTED)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                } else if (splitHeaderText[0] == "[SPLIT_BILL_PAID]") {
                    binding.contactRequestStatus.text =
                        splitHeaderText[1] + " " + itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PERSONS_PAID)
                    binding.contactRequestStatus.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Editable row for one contact's requested amount and note. In split-bill mode the row is a
     * rounded card with a lock button, and the amount reaches the VO only when the field loses
     * focus. Otherwise each accepted keystroke writes rawAmount into the VO, and the delete button
     * passes the row to the delegate.
     */
    class ContactRequestMoneyContentViewHolder(
        delegate: ContactRequestMoneyViewHolderDelegate<SSWalletTransferDetailVO>,
        parent: ViewGroup?,
        isClickable: Boolean,
        activity: Activity,
        isSplitBillViewHolder: Boolean,
        private val binding: ViewholderContactRequestMoneyBinding = ViewholderContactRequestMoneyBinding.inflate(
            LayoutInflater.from(
                SSPoshApp.getCurrentActiveContext()
            ), parent, false
        )
    ) : SSViewHolder<SSWalletTransferDetailVO>(delegate, binding.root, isClickable) {
        /**
         * Amount watcher created in setupViews. It is kept so that refreshAmountText and
         * afterTextChanged can detach and reattach this same instance around programmatic setText
         * calls.
         */
        var currentTextWatcher: TextWatcher? = null
        /**
         * Amount as typed, digits only and without separators; it is the value written into the VO
         * and the source of the formatted labels.
         */
        var rawAmount: String
        /**
         * Display form of rawAmount produced by updateAmountDisplay; "0.00" or "0" is treated as
         * no amount.
         */
        var formattedAmount: String
        /**
         * Digit string last seen by the watcher or last written by refreshAmountText. A new digit
         * string shorter than this one marks the edit as a deletion.
         */
        var previousFilteredText: String? = null
        private var contactName: String? = null
        /**
         * Object from the most recent bindRowWithObject; the listeners read and write it, and the
         * delegate is not called while it is still null.
         */
        var walletTransferDetailVO: SSWalletTransferDetailVO? = null
        var activity: Activity
        private var isSplitBillViewHolder = false
        /**
         * Limit that filterAndUpdateAmount compares with the EMV form of the amount. It is set
         * once in setupViews and stays 0 when the preference value is empty; then only amounts
         * whose EMV form is zero pass the check.
         */
        private var EMONEY_MAX_AMOUNT: Long = 0
        var currencyFormatVO: SSCurrencyFormatVO

        /**
         * Taps on the amount labels or the currency label move focus to the amount edit text; bind
         * and the lock toggle detach this listener while the amount is locked.
         */
        private val setAmountLabelOnClick =
            View.OnClickListener { view: View -> this.handleAmountLabelClick(view) }
        private val removeContactBtnOnClick = View.OnClickListener { view ->
            handleRemoveContactClick(
                isSplitBillViewHolder,
                delegate,
                view
            )
        }
        /**
         * Shared by the amount and note fields; handleFocusChange tells them apart by comparing
         * the view with binding.editText.
         */
        private val checkOnFocus = View.OnFocusChangeListener { view, hasFocus ->
            handleFocusChange(
                isSplitBillViewHolder,
                activity,
                delegate,
                view,
                hasFocus
            )
        }
        /**
         * Shared by both fields, so the Done key hides the keyboard and drops focus, which in turn
         * runs the focus-loss handling.
         */
        private val doneButtonOnClick = TextView.OnEditorActionListener {
                view, actionId, event -> this.handleDoneAction(
                            view as TextView,
                            actionId,
                            event
                        )

        }

        /**
         * isSplitBillViewHolder must be assigned before setupViews, which branches on it. The
         * currency format is forced non-null, so building this holder throws if the session has
         * none yet.
         */
        init {
            this.delegate = delegate
            this.activity = activity

            this.isSplitBillViewHolder = isSplitBillViewHolder
            currencyFormatVO = WalletSessionState.getOrCreateInstance().currencyFormat!!
            rawAmount = "0"
            formattedAmount = "0.00"

            setupViews()
            applyHintTextColors()
        }

        /**
         * Add-contact placeholder objects skip all contact fields and only get the top-divider
         * rule at the end.
         */
        override fun bindRowWithObject(`object`: SSWalletTransferDetailVO, rowIndex: Int, sectionIndex: Int) {
            walletTransferDetailVO = `object`
            if (!`object`.isAddContacts) {
                contactName = `object`.userProfile.fullName
                binding.lblSpendingCurrency.text = WalletSessionState.getOrCreateInstance().currencyFormat?.isoCurrencyCode

                // Checks whether the contact is the current user
                val roundName: String
                // The own-profile check compares mobile numbers; a match shows a fixed
                // abbreviation instead of initials.
                if (`object`.userProfile.mobileNo ==
                    WalletSessionState.getOrCreateInstance().userProfile?.mobileNo) {
                    roundName =
                        itemView.resources.getString(R.string.P2P_CONTACT_OWN_ABBRIVIATION_ROUND_TEXT)
                } else {
                    // Initials are the first character of each of the first two
                    // whitespace-separated words, uppercased: "alpha beta gamma" gives "AB", a
                    // single word gives one letter, and an empty name gives an empty badge.
                    val containsTwoStrings = Scanner(contactName ?: "")
                    roundName =
                        (if (containsTwoStrings.hasNext()) containsTwoStrings.next()
                            .substring(0, 1).uppercase(Locale.getDefault()) else "") + if (containsTwoStrings.hasNext()) containsTwoStrings.next()
                            .substring(
                                0,
                                1
                            ).uppercase(Locale.getDefault()) else ""
                }

                binding.roundName.text = roundName

                if (isSplitBillViewHolder) {
                    binding.nameText.text =
                        itemView.resources.getString(R.string.P2P_SPLIT_BILL_CREATE_BILL_NAME_PAYS, contactName)

                    // A recycled field is emptied first; refreshAmountText also resets
                    // previousFilteredText to "". Without this step, binding "5" into a field that
                    // last held "120" would look like a deletion (3 > 1), and a digit would be
                    // trimmed instead of the amount being accepted.
                    if (binding.editText.text.toString().isNotEmpty()) {
                        rawAmount = ""
                        refreshAmountText()
                    }

                    // A fixed-amount contact starts locked: the lock button is selected and the
                    // labels no longer move focus to the amount field.
                    if (`object`.isFixAmount) {
                        binding.contactDeleteBtn.isSelected = true
                        binding.lblDefaultAmount.setOnClickListener(null)
                        binding.lblAmount.setOnClickListener(null)
                        binding.lblSpendingCurrency.setOnClickListener(null)
                    } else {
                        binding.contactDeleteBtn.isSelected = false
                        binding.lblDefaultAmount.setOnClickListener(setAmountLabelOnClick)
                        binding.lblAmount.setOnClickListener(setAmountLabelOnClick)
                        binding.lblSpendingCurrency.setOnClickListener(setAmountLabelOnClick)
                    }

                    // This setText runs through the amount watcher, so the stored amount is
                    // filtered against the limit like typed input, and rawAmount is rebuilt from
                    // it.
                    binding.editText.tag = rowIndex
                    binding.editText.setText(`object`.amount)
                    binding.editTextAddNote.setText(`object`.transferDesc)

                    // The watcher has just set the changed flag while loading the stored amount;
                    // clearing it stops the focus-loss handler from treating the bound value as a
                    // user edit.
                    `object`.setIsChangedAmount(false)
                } else {
                    binding.nameText.text = contactName

                    // Non-split rows never empty the field before loading. A null amount is
                    // replaced by "0" in the VO. Any other value becomes rawAmount and is shown
                    // with the watcher detached, so it skips the limit check.
                    if (`object`.amount == null) {
                        `object`.amount = "0"
                    } else {
                        rawAmount = `object`.amount
                        refreshAmountText()
                    }
                }
            }
            // 1st element
            if (!isSplitBillViewHolder && rowIndex == 0) {
                // Only the first row of a non-split list gets the top divider; every other row,
                // and every split-bill row, hides it.
                binding.contactRequestMoneyTopDivider.visibility = View.VISIBLE
            } else {
                binding.contactRequestMoneyTopDivider.visibility = View.GONE
            }
        }

        /**
         * Gaining focus on either field shows the keyboard. Losing focus always hides it, and for
         * the amount field it also reports the row to the delegate, in one of two ways depending
         * on the mode.
         */
        private fun handleFocusChange(
            isSplitBillViewHolder: Boolean,
            activity: Activity,
            delegate: ContactRequestMoneyViewHolderDelegate<SSWalletTransferDetailVO>,
            view: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                if (view === binding.editText) {
                    if (isSplitBillViewHolder) {
                        // In split mode, an amount of more than one digit (for example "25") is
                        // rewritten so the cursor lands after the last digit; "0" or a single
                        // digit is left as is.
                        if (rawAmount.length > 1) {
                            refreshAmountText()
                        }
                    }
                    UIUtil.showKeyboard(activity)
                } else {
                    UIUtil.showKeyboard(activity)
                }
            } else {
                // Put processing for value set here
                // DONE: Operation will be save into object & set UI for that object for non-split bill
                if (view === binding.editText) {
                    // Non-split rows already wrote rawAmount into the VO on each keystroke, so
                    // focus loss only hides the keyboard and notifies the delegate.
                    if (!isSplitBillViewHolder) {
                        val inputMethodManager =
                            itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
                        if (walletTransferDetailVO != null)
                            walletTransferDetailVO?.let { delegate.onFocusChangeFromViewHolder(it) }
                    } else if (isSplitBillViewHolder) {
                        // Split rows commit here. The amount must differ from the VO and carry the
                        // isChangedAmount flag set by the watcher, so focusing the field and
                        // leaving without typing does not call the delegate.
                        if (walletTransferDetailVO?.amount != rawAmount && walletTransferDetailVO?.isChangedAmount == true) {
                            walletTransferDetailVO?.amount = rawAmount
                            val inputMethodManager =
                                itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
                            walletTransferDetailVO?.let { delegate.onItemClickFromViewHolder(it) }
                        } else {
                            val inputMethodManager =
                                itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
                        }
                    }
                } else {
                    val inputMethodManager =
                        itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
                }
            }
        }

        /**
         * Only IME_ACTION_DONE is consumed, and clearing focus then runs the focus-loss branch of
         * handleFocusChange. Other actions return false, so the default editor handling runs.
         */
        private fun handleDoneAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val inputMethodManager =
                    itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(itemView.windowToken, 0)
                view.clearFocus()
                return true
            }
            return false
        }

        /**
         * Note text is copied into the VO on every change, in both modes, with no separate commit
         * when the field loses focus.
         */
        private fun createDescriptionChangeListener() =
            object : CustomClearableEditText.CustomClearableEditTextOnTextChangeListener {
                override fun beforeTextChanged(
                    clearableEditText: View,
                    charSequence: CharSequence
                ) {
                }

                override fun textOnChanged(text: String) {
                    walletTransferDetailVO?.transferDesc = text
                }

                override fun afterTextChanged(clearableEditText: View, editable: Editable) {

                }
            }

        /**
         * onTextChanged filters the text. It either accepts the text into rawAmount or, for a
         * deletion, trims one digit and rewrites the field. afterTextChanged clears a zero amount
         * and recomputes the changed-amount flag.
         */
        private fun createAmountTextWatcher() = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // For a deletion, filterAndUpdateAmount leaves rawAmount alone, so the trim
                // happens here: rawAmount "123" with the field now showing "12" becomes "12" and
                // is written back. Deleting the only remaining digit does not count as a deletion,
                // because the empty text filters to "0", the same length as a one-digit previous
                // value.
                if (filterAndUpdateAmount(charSequence.toString())) {
                    // Remove the last character when backspace is pressed
                    if (rawAmount.isNotEmpty()) {
                        rawAmount = rawAmount.substring(0, rawAmount.length - 1)
                    }
                    refreshAmountText()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // Remove the listener to avoid recursion
                if (previousFilteredText?.toDoubleOrNull() == 0.0) {
                    binding.editText.removeTextChangedListener(currentTextWatcher)
                    binding.editText.setText(null)
                    previousFilteredText = null
                    // Re-add the listener
                    binding.editText.addTextChangedListener(currentTextWatcher)
                }
                // The flag compares the VO amount with rawAmount after every edit. In split mode
                // the VO changes only on focus loss, so any typed difference keeps the flag true
                // until then.
                if (walletTransferDetailVO?.amount != rawAmount) {
                    walletTransferDetailVO?.setIsChangedAmount(true)
                } else walletTransferDetailVO?.setIsChangedAmount(false)
            }
        }

        /**
         * In split mode the button is a lock toggle. Locking first clears focus, which runs the
         * focus-loss commit; it then notifies the delegate and detaches the label listeners, so
         * tapping the labels cannot reopen the amount. Unlocking notifies the delegate and
         * reattaches them. Outside split mode the button passes the row to
         * onItemClickFromViewHolder.
         */
        private fun handleRemoveContactClick(
            isSplitBillViewHolder: Boolean,
            delegate: ContactRequestMoneyViewHolderDelegate<SSWalletTransferDetailVO>,
            view: View
        ) {
            if (isSplitBillViewHolder) {
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    if (binding.editText.hasFocus())
                        binding.editText.clearFocus()

                    if (walletTransferDetailVO != null)
                        walletTransferDetailVO?.let { delegate.onFocusChangeFromViewHolder(it) }

                    binding.lblDefaultAmount.setOnClickListener(null)
                    binding.lblAmount.setOnClickListener(null)
                    binding.lblSpendingCurrency.setOnClickListener(null)

                } else {
                    if (walletTransferDetailVO != null)
                        walletTransferDetailVO?.let { delegate.onFocusChangeFromViewHolder(it) }

                    binding.lblDefaultAmount.setOnClickListener(setAmountLabelOnClick)
                    binding.lblAmount.setOnClickListener(setAmountLabelOnClick)
                    binding.lblSpendingCurrency.setOnClickListener(setAmountLabelOnClick)
                }
            } else {
                if (walletTransferDetailVO != null)
                    walletTransferDetailVO?.let { delegate.onItemClickFromViewHolder(it) }
            }
        }

        /**
         * Writes rawAmount into the field without re-entering the watcher and updates the labels
         * first. It then syncs previousFilteredText with the written digits so the next length
         * comparison holds, and moves the cursor to the end.
         */
        private fun refreshAmountText() {
            binding.editText.removeTextChangedListener(currentTextWatcher)
            updateAmountDisplay()
            binding.editText.setText(rawAmount)
            previousFilteredText = rawAmount
            binding.editText.setSelection(rawAmount.length)
            binding.editText.addTextChangedListener(currentTextWatcher)
        }

        /**
         * Clearing focus in the row before requesting it on the edit text makes an already focused
         * field, such as the note, go through its focus-loss handling first.
         */
        private fun handleAmountLabelClick(view: View) {
            itemView.clearFocus()
            binding.editText.requestFocus()
        }

        /**
         * Gives the labels and the field the hint colour used for an empty amount, the same
         * colours updateAmountDisplay sets for zero.
         */
        private fun applyHintTextColors() {
            binding.lblSpendingCurrency.setTextColor(
                itemView.resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
            binding.lblDefaultAmount.setTextColor(
                itemView.resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
            binding.lblAmount.setTextColor(
                itemView.resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
            binding.editText.setTextColor(
                itemView.resources.getColor(
                    R.color.textfield_hint,
                    null
                )
            )
        }

        /**
         * A tap on the row only drops focus inside it; the delegate is not told.
         */
        override fun onClick(view: View) {
            itemView.clearFocus()
        }

        /**
         * rawAmount is turned into EMV form and back into a currency string using the session
         * currency format. A zero result shows the default placeholder label with hint colours;
         * anything else appears in lblAmount with the normal text colour.
         */
        private fun updateAmountDisplay() {
            formattedAmount = AmountFormatter.formatCurrencyFromEmv(
                AmountFormatter.formatToEmvFormat(rawAmount, currencyFormatVO),
                currencyFormatVO,
            )
            if (formattedAmount == "0.00" || formattedAmount == "0") {
                binding.lblDefaultAmount.visibility = View.VISIBLE
                binding.lblAmount.visibility = View.GONE

                binding.lblSpendingCurrency.setTextColor(
                    itemView.resources.getColor(
                        R.color.textfield_hint,
                        null
                    )
                )
                binding.lblDefaultAmount.setTextColor(
                    itemView.resources.getColor(
                        R.color.textfield_hint,
                        null
                    )
                )
                binding.lblAmount.setTextColor(itemView.resources.getColor(R.color.textfield_hint, null))
                binding.editText.setTextColor(itemView.resources.getColor(R.color.textfield_hint, null))
            } else {
                binding.lblDefaultAmount.visibility = View.GONE
                binding.lblAmount.visibility = View.VISIBLE
                binding.lblAmount.text = formattedAmount

                binding.lblSpendingCurrency.setTextColor(
                    itemView.resources.getColor(
                        R.color.textfield_text,
                        null
                    )
                )
                binding.lblDefaultAmount.setTextColor(itemView.resources.getColor(R.color.textfield_text, null))
                binding.lblAmount.setTextColor(itemView.resources.getColor(R.color.textfield_text, null))
                binding.editText.setTextColor(itemView.resources.getColor(R.color.textfield_text, null))
            }
        }

        private fun setupViews() {
            // Split-bill rows get 15dp padding on a rounded card, 30dp by 6dp outer padding, a
            // 47dp initials badge, the lock drawable on the delete button and an invisible
            // divider. Other rows get 20dp padding on a plain background and both dividers.
            if (isSplitBillViewHolder) {
                val paddingLeftRightTop15 = UIUtil.dpToPixels(itemView.context, 15f).toInt()
                binding.contactInformationLayout.setPadding(paddingLeftRightTop15, paddingLeftRightTop15, paddingLeftRightTop15, paddingLeftRightTop15)
                binding.contactInformationLayout.background =
                    ResourcesCompat.getDrawable(
                        itemView.resources,
                        R.drawable.custom_image_rounded_edge,
                        null
                    )

                val paddingLeftRight30 = UIUtil.dpToPixels(itemView.context, 30f).toInt()
                val paddingBottomTop6 = UIUtil.dpToPixels(itemView.context, 6f).toInt()
                binding.contactViewRelativeLayout.setPadding(paddingLeftRight30, paddingBottomTop6, paddingLeftRight30, paddingBottomTop6)

                val height = UIUtil.dpToPixels(itemView.context, 47f).toInt()
                binding.roundName.layoutParams.height = height
                binding.roundName.layoutParams.width = height

                binding.roundName.setTextAppearance(R.style.CustomTextStyle_Caption1_Light_High)
                binding.nameText.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)

                binding.contactDeleteBtn.setImageDrawable(
                    itemView.resources.getDrawable(
                        R.drawable.custom_split_bill_lock_button,
                        null
                    )
                )

                binding.contactDeleteBtn.background = null

                binding.contactRequestMoneyDivider.visibility = View.INVISIBLE
            } else {
                val paddingAll20 = UIUtil.dpToPixels(itemView.context, 20f).toInt()
                binding.contactInformationLayout.setPadding(paddingAll20, paddingAll20, paddingAll20, paddingAll20)
                binding.contactInformationLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.background_normal
                    )
                )
                binding.contactViewRelativeLayout.setPadding(0, 0, 0, 0)

                binding.contactRequestMoneyDivider.visibility = View.VISIBLE
                binding.contactRequestMoneyTopDivider.visibility = View.VISIBLE
            }

            // The watcher is attached before any bind, so every later setText on the amount field,
            // including those in bindRowWithObject, goes through filterAndUpdateAmount unless
            // refreshAmountText detaches it.
            currentTextWatcher = createAmountTextWatcher()
            binding.editText.addTextChangedListener(currentTextWatcher)

            val pref = ActivityPreferences.getInstance()
            // The limit is parsed from the value that getSelectedProfileId returns, once per
            // holder, so existing rows do not see later changes to that preference. A non-numeric
            // value makes toLong throw during construction.
            val maxAmount = pref.getSelectedProfileId()

            if (!StringFormatUtil.isEmptyString(maxAmount)) {
                EMONEY_MAX_AMOUNT = (maxAmount ?: "0").toLong()
            }

            // The note and amount fields share the same focus and Done handling; only the note
            // field gets the description listener.
            binding.lblDefaultAmount.setOnClickListener(setAmountLabelOnClick)
            binding.lblAmount.setOnClickListener(setAmountLabelOnClick)
            binding.lblSpendingCurrency.setOnClickListener(setAmountLabelOnClick)
            binding.editTextAddNote.onFocusChangeListener = checkOnFocus
            binding.editTextAddNote.setOnEditorActionListener(doneButtonOnClick)
            binding.editTextAddNote.setCustomClearableEditTextOnTextChangeListener(
                createDescriptionChangeListener()
            )

            binding.editText.onFocusChangeListener = checkOnFocus
            binding.editText.setOnEditorActionListener(doneButtonOnClick)

            binding.contactDeleteBtn.setOnClickListener(removeContactBtnOnClick)
        }

        /**
         * Filters the text to ensure it is a valid number format and updates the amount variables accordingly.
         *
         * @param text The input text to be filtered and updated.
         * @return True if the operation is a deletion, otherwise false.
         */
        private fun filterAndUpdateAmount(text: String): Boolean {
            // Filter out any non-digit characters
            val filteredEmptyText = text.replace("\\D+".toRegex(), "").ifEmpty { "0" }

            // Determine if the operation is a deletion
            val isDelKeyPressed = previousFilteredText?.length ?: 0 > filteredEmptyText.length

            // Deletions skip the limit check entirely; onTextChanged trims rawAmount afterwards.
            if (!isDelKeyPressed) {
                // Convert to EMV format to check the amount limits
                val emvAmount = AmountFormatter.formatToEmvFormat(filteredEmptyText, currencyFormatVO)

                // Example: with rawAmount "12" and the field now "123", the whole value is
                // accepted if its EMV form is within the limit. If it is over, only "12" plus the
                // last digit is tried; if that is also over, rawAmount stays "12". In these cases
                // the field text is not rewritten; only the labels follow rawAmount.
                if (emvAmount.toDouble() <= EMONEY_MAX_AMOUNT) {
                    // Update amount if within limits
                    rawAmount = filteredEmptyText
                } else if (filteredEmptyText.isNotEmpty()) {
                    // Append only the last typed character if the whole amount exceeds the limit
                    val newAmount = rawAmount + filteredEmptyText.last()
                    val newEmvAmount = AmountFormatter.formatToEmvFormat(newAmount, currencyFormatVO)

                    if (newEmvAmount.toDouble() <= EMONEY_MAX_AMOUNT) {
                        rawAmount = newAmount
                    }
                }
            }

            // Log information
            SSPoshAppAPI.getLogger().debug("===================================================================")
            SSPoshAppAPI.getLogger().debug("rawAmount : $rawAmount")
            if(previousFilteredText != null) {
                SSPoshAppAPI.getLogger().debug("previousFilteredText : $previousFilteredText")
            } else {
                SSPoshAppAPI.getLogger().debug("previousFilteredText : null")
            }
            SSPoshAppAPI.getLogger().debug("filteredEmptyText : $filteredEmptyText")
            SSPoshAppAPI.getLogger().debug("editText : ${binding.editText.text}")
            SSPoshAppAPI.getLogger().debug("isDelKeyPressed : $isDelKeyPressed")
            SSPoshAppAPI.getLogger().debug("===================================================================")

            // Update previous filtered text
            previousFilteredText = filteredEmptyText

            // Update the display
            updateAmountDisplay()

            // Update the transfer detail VO if applicable
            if (!isSplitBillViewHolder) {
                // Only non-split rows write the amount into the VO on each keystroke; split rows
                // wait for focus loss in handleFocusChange.
                walletTransferDetailVO?.amount = rawAmount
            }

            // True makes the caller trim one digit from rawAmount. previousFilteredText already
            // holds the shorter text here, and refreshAmountText then replaces it with the trimmed
            // rawAmount.
            return isDelKeyPressed
        }
    }

    /**
     * Adds a focus-change callback to the base delegate. The amount row calls it when a non-split
     * amount field loses focus and each time the split-bill lock is toggled.
     */
    interface ContactRequestMoneyViewHolderDelegate<T> : SSViewHolder.SSViewHolderDelegate<T> {
        fun onFocusChangeFromViewHolder(t: T)
    }

    /**
     * Row that only forwards taps: a tap on the row and a tap on its add-contacts button both pass
     * the last bound object, possibly null, to onItemClickFromViewHolder.
     */
    class ContactAddRequestMoneyViewHolder(
        delegate: SSViewHolder.SSViewHolderDelegate<*>,
        parent: ViewGroup?,
        isClickable: Boolean,
        private val binding: ViewholderContactAddPartyBinding = ViewholderContactAddPartyBinding.inflate(
            LayoutInflater.from(
                SSPoshApp.getCurrentActiveContext()
            ), parent, false
        )
    ) :
        SSViewHolder<SSWalletTransferDetailVO?>(delegate, binding.root, isClickable) {
        private var walletTransferDetail: SSWalletTransferDetailVO? = null
        override fun bindRowWithObject(walletTransferDetail: SSWalletTransferDetailVO?, rowIndex: Int, sectionIndex: Int) {
            this.walletTransferDetail = walletTransferDetail
            // The button listener is replaced on each bind. It reads the field rather than the
            // bind argument, so it always uses the latest bound object.
            binding.addContactsButton.setOnClickListener { view: View? ->
                handleAddContactClick(
                    view
                )
            }
        }

        override fun onClick(view: View) {
            delegate.onItemClickFromViewHolder(walletTransferDetail)
        }

        private fun handleAddContactClick(view: View?) {
            delegate.onItemClickFromViewHolder(walletTransferDetail)
        }
    }

    /**
     * Read-only history row for one split-bill participant: initials, name, note, formatted
     * amount, and a status label coloured by request status.
     */
    class RequestHistorySplitBillContentViewHolder(
        delegate: SSViewHolder.SSViewHolderDelegate<*>,
        parent: ViewGroup?, isClickable: Boolean,
        private val binding: ViewholderP2pRequestHistorySplitBillDetailBinding = ViewholderP2pRequestHistorySplitBillDetailBinding.inflate(
            LayoutInflater.from(
                SSPoshApp.getCurrentActiveContext()
            ), parent, false
        )
    ) : SSViewHolder<SSWalletTransferDetailVO>(delegate, binding.root, isClickable) {
        override fun bindRowWithObject(`object`: SSWalletTransferDetailVO, rowIndex: Int, sectionIndex: Int) {
            // Unlike the amount row, these initials keep their original case: the first character
            // of up to two whitespace-separated words, so "alpha beta" gives "ab".
            var acc = ""
            val containsTwoStrings = Scanner(`object`.userProfile.fullName ?: "")
            for (i in 0..1) {
                if (containsTwoStrings.hasNext()) {
                    acc = acc +
                            containsTwoStrings
                                .next()
                                .substring(0, 1)
                }
            }

            // Only rowIndex 1 hides the divider; other rows leave it as the layout or an earlier
            // bind set it.
            if (rowIndex == 1) {
                binding.contactRequestMoneyDivider.visibility = View.INVISIBLE
            }

            // The currency format is passed to formatAmount as it is, without the non-null check
            // the amount row makes at construction.
            val currencyFormatVO = WalletSessionState.getOrCreateInstance().currencyFormat

            binding.roundName.text = acc
            binding.splitBillRecipientLbl.text = `object`.userProfile.fullName
            binding.splitBillDescriptionLbl.text = `object`.transferDesc
            binding.splitBillAmountLbl.text =
                AmountFormatter.formatAmount(`object`.amount, currencyFormatVO, true)

            // Approved, pending and declined each set their own text and colour; any other status
            // leaves the label's text and colour as they were.
            when (`object`.transferRequestDetail.transferRequestStatus) {
                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusApprove -> {
                    binding.splitBillStatusLbl.text =
                        itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_PAID)
                    binding.splitBillStatusLbl.setTextColor(
                        itemView.resources.getColor(
                            R.color.text_dark_low,
                            null
                        )
                    )
                }

                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusPending -> {
                    binding.splitBillStatusLbl.text =
                        itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_SPLIT_BILL_TO_BE_PAID)
                    binding.splitBillStatusLbl.setTextColor(
                        itemView.resources.getColor(
                            R.color.text_pending,
                            null
                        )
                    )
                }

                SSMobileWalletCoreEnumType.TransferRequestStatus.TransferRequestStatusDecline -> {
                    binding.splitBillStatusLbl.text =
                        itemView.resources.getString(R.string.P2P_REQUEST_HISTORY_STATUS_REJECTED)
                    binding.splitBillStatusLbl.setTextColor(
                        itemView.resources.getColor(
                            R.color.text_negative,
                            null
                        )
                    )
                }

                else -> {}
            }
        }
    }
}
