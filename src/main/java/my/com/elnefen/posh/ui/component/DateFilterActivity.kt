package my.com.elnefen.posh.ui.component

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityDateFilterBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

/**
 * Lets the user pick a from/to date and returns them as "dd/MM/yyyy" strings in the result extras
 * "Date_Filter_From" and "Date_Filter_To".
 */
class DateFilterActivity : CustomUIAppBaseActivity(), View.OnClickListener {

    private val binding: ActivityDateFilterBinding by lazy { ActivityDateFilterBinding.inflate(layoutInflater) }
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var fromTimeInMillis: Long = 0
    private var toTimeInMillis: Long = 0

    // UI
    // Mandatory Text Input Fields (used for checking if fields are okay to enable the button)
    private var arrayMandatoryTextField: MutableList<CustomClearableTextInputLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         *  CustomUIAppBaseActivity Functions
         *  (please refer to CustomUIAppBaseActivity for the implementation)
         */

        // 1. Calling this method will set the view to CustomUIAppBaseActivity
        super.setContentViewWithAnimation(binding.root, false)

        // 2. Calling this method will set the title
        super.setTitle(getString(R.string.DATE_FILTER_TITLE))

        // 3. Calling this method will setup the Banner Theme
        super.setBannerTheme(Enums.BannerUITheme.Normal)

        // 4. Calling this method will setup the Nav Cancel Button
        super.setNavCancelButtonHidden(false, false)

        // 5.1 Calling this method will setup the Nav Right Text with Button style
        super.setNavRightWithTextButtonHidden(
            false,
            getString(R.string.DATE_FILTER_BTN_CLEAR_TITLE)
        )

        // 5.2 Calling this method will setup the Nav Right Text Style
        super.setNavRightTextStyle(R.style.CustomTextStyle_Subtitle2_Primary)
        // Restores before initViews, which enables the apply button only when both dates are
        // filled.
        restoreDateFilters()
        initViews()
    }

    private fun btnApplyOnClicked(view: View?) {
        try {
            binding.apply {
                val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                // A blank or malformed field throws ParseException, which is swallowed below, so
                // apply then does nothing and the screen stays open.
                val startDate: Date? = format.parse(binding.tilDateFilterFrom.getText())
                val endDate: Date? = format.parse(binding.tilDateFilterTo.getText())
                if (endDate != null) {
                    // An end date before the start date is replaced by the start date, e.g. from
                    // 10/05/2024 and to 01/05/2024 become a single day, 10/05/2024.
                    if (endDate.before(startDate)) {
                        binding.tilDateFilterTo.setText(binding.tilDateFilterFrom.getText())
                    }
                }
                val intent = Intent()
                // The extras are display strings, while restoreDateFilters expects epoch
                // milliseconds under the same keys, so the caller must convert between them.
                intent.putExtra("Date_Filter_From", binding.tilDateFilterFrom.getText())
                intent.putExtra("Date_Filter_To", binding.tilDateFilterTo.getText())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } catch (ex: ParseException) {
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // Cancel
        binding.apply {
            val txtDateFilterTo: String? = tilDateFilterTo.getText()
            // RESULT_OK with no data is set only when both fields are empty, so the caller can
            // drop the filter; otherwise the result stays cancelled.
            if (txtDateFilterTo == null || txtDateFilterTo.isEmpty()) {
                val txtDateFilterFrom: String? = tilDateFilterFrom.getText()
                if (txtDateFilterFrom == null || txtDateFilterFrom.isEmpty()) {
                    setResult(Activity.RESULT_OK)
                }
            }
            finish()
        }
    }

    override fun btnRightWithTextClicked(view: View?) {
        super.btnRightWithTextClicked(view)
        // Clear Date Filter
        if (arrayMandatoryTextField != null) {
            for (tiCustomInputField in arrayMandatoryTextField!!) {
                tiCustomInputField.setText("")
            }
        }
        // Both fields are now empty, so this disables apply.
        binding.btnDateFilterApply!!.isEnabled = areMandatoryFieldsFilled()
    }

    private fun initViews() {
        binding.apply {
            // Setup Text Fields
            // 1. Setup mandatoryTextField (this array will be used for checking in the button UI enable / disable
            arrayMandatoryTextField = ArrayList()
            // -Date Filter From-
            arrayMandatoryTextField!!.add(tilDateFilterFrom)
            // -Date Filter To-
            arrayMandatoryTextField!!.add(tilDateFilterTo)

            // 2. Setup Button
            btnDateFilterApply.setText(btnDateFilterApply.resources.getString(R.string.DATE_FILTER_BTN_APPLY))
            btnDateFilterApply.setOnClickListener { view -> btnApplyOnClicked(view) }
            btnDateFilterApply!!.isEnabled = areMandatoryFieldsFilled()


            // 3. Add Clicks for Date Picker
            tilDateFilterFrom.getCustomEditText()?.setOnClickListener(this@DateFilterActivity)
            tilDateFilterTo.getCustomEditText()?.setOnClickListener(this@DateFilterActivity)
        }
    }

    override fun onClick(v: View) {
        // Date Picker
        val c = Calendar.getInstance()
        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH]
        mDay = c[Calendar.DAY_OF_MONTH]
        // The picker opens on today's date, not on the date already in the field.
        val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            c[year, monthOfYear] = dayOfMonth
            binding.apply {
                // Get Month and Day value and prepend 0 if its single digit
                val strMonth: String =
                    DecimalFormat("00").format(monthOfYear + 1)
                val strDay: String = DecimalFormat("00").format(dayOfMonth)
                if (v === tilDateFilterFrom!!.getCustomEditText()) {
                    // The picked day keeps the current time of day, so these millis are what bound
                    // the other picker.
                    fromTimeInMillis = c.timeInMillis
                    tilDateFilterFrom!!.setText("$strDay/$strMonth/$year")
                } else {
                    toTimeInMillis = c.timeInMillis
                    tilDateFilterTo!!.setText("$strDay/$strMonth/$year")
                }
                btnDateFilterApply!!.isEnabled = areMandatoryFieldsFilled()
            }
        }, mYear, mMonth, mDay)
        binding.apply {
            // Check if we have to restricts the range of the date picker from either to or from value
            if (v === tilDateFilterFrom!!.getCustomEditText() && toTimeInMillis > 0) {
                datePickerDialog.getDatePicker().setMaxDate(toTimeInMillis)
            } else if (v === tilDateFilterTo!!.getCustomEditText() && fromTimeInMillis > 0) {
                datePickerDialog.getDatePicker().setMinDate(fromTimeInMillis)
            }
        }
        datePickerDialog.show()
    }

    private fun areMandatoryFieldsFilled(): Boolean {
        var isEnoughInput = true
        if (arrayMandatoryTextField != null) {
            for (grpTxtInput in arrayMandatoryTextField!!) { // If there is any empty mandatory textfield, set isEnoughInput to false and break
                // One empty field is enough to disable apply.
                if (StringFormatUtil.isEmptyString(grpTxtInput.getText())) {
                    isEnoughInput = false
                    break
                }
            }
        }
        return isEnoughInput
    }

    // Restore date filters from the intent extras
    private fun restoreDateFilters() {
        val intent = getIntent()
        val bundle = intent.extras
        if (bundle != null) {
            binding.apply {
                val dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy")
                val startDate: String? = bundle.getString("Date_Filter_From")
                if (startDate != null) {
                    // The extras hold epoch milliseconds as strings; a non-numeric value makes
                    // toLong throw NumberFormatException and crash onCreate.
                    val dtIn = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(startDate.toLong()),
                        ZoneId.systemDefault()
                    )
                    // Formats in the device's default time zone, so the shown day can differ from
                    // the day in UTC.
                    val formatDateTime = dtf.format(dtIn)
                    binding.tilDateFilterFrom.setText(formatDateTime)
                    fromTimeInMillis = startDate.toLong()
                }
                val endDate: String? = bundle.getString("Date_Filter_To")
                if (endDate != null) {
                    val dtIn = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(endDate.toLong()),
                        ZoneId.systemDefault()
                    )
                    val formatDateTime = dtf.format(dtIn)
                    binding.tilDateFilterTo.setText(formatDateTime)
                    toTimeInMillis = endDate.toLong()
                }
            }
        }
    }
}
