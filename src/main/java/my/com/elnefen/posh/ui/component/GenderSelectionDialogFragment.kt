package my.com.elnefen.posh.ui.component

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.GenderType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.databinding.ViewPopupGenderSelectionBinding

/**
 * Popup to choose male or female; the current choice is shown selected. A choice is reported to
 * the listener and closes the popup.
 */
class GenderSelectionDialogFragment : DialogFragment() {
    private lateinit var vb: ViewPopupGenderSelectionBinding
    private var mListener: GenderSelectionDialogFragmentListener? = null
    private var selectedGender: GenderType = GenderType.GenderTypeUnknown

    interface GenderSelectionDialogFragmentListener {
        fun onGenderSelected(gender: GenderType)

        fun dialogFragmentOnDismissed()
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedGender: GenderType): GenderSelectionDialogFragment {
            val fragment = GenderSelectionDialogFragment()
            fragment.selectedGender = selectedGender
            return fragment
        }
    }

    fun setListener(mListener: GenderSelectionDialogFragmentListener) {
        this.mListener = mListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        vb = ViewPopupGenderSelectionBinding.inflate(layoutInflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        vb.lblPopupSingleRowHeader.text = getString(R.string.GENDER_DIALOG_TITLE)
        vb.customViewMale.setUI(null, null, getString(R.string.GENDER_DIALOG_MALE_TITLE))
        vb.customViewFemale.setUI(null, null, getString(R.string.GENDER_DIALOG_FEMALE_TITLE))
        vb.customViewMale.isSelected = selectedGender == GenderType.GenderTypeMale
        vb.customViewFemale.isSelected = selectedGender == GenderType.GenderTypeFemale

        vb.btnClose.setOnClickListener { dismiss() }
        vb.customViewMale.setOnClickListener { onGenderClicked(GenderType.GenderTypeMale) }
        vb.customViewFemale.setOnClickListener { onGenderClicked(GenderType.GenderTypeFemale) }
        return vb.root
    }

    private fun onGenderClicked(gender: GenderType) {
        selectedGender = gender
        vb.customViewMale.isSelected = gender == GenderType.GenderTypeMale
        vb.customViewFemale.isSelected = gender == GenderType.GenderTypeFemale
        mListener?.onGenderSelected(gender)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.dialogFragmentOnDismissed()
    }
}
