package my.com.elnefen.posh.ui.wallet.topup

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpAmountViewModels
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.FragmentTopUpAmountBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.BaseFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Top-up amount entry: the amount typed or picked from the denomination buttons, the payment
 * method, its processing fee and the limits. Next builds the top-up through
 * TopUpAmountViewModel, and the model goes to the host activity for confirmation.
 */
class TopUpAmountFragment : BaseFragment() {

    private lateinit var binding: FragmentTopUpAmountBinding
    private var mListener: TopUpAmountFragmentListener? = null

    private val viewModel: TopUpAmountViewModels.TopUpAmountViewModel by lazy {
        ViewModelProvider(this, TopUpAmountViewModels.TopUpAmountViewModelFactory(arguments))[TopUpAmountViewModels.TopUpAmountViewModel::class.java]
    }

    interface TopUpAmountFragmentListener {
        fun btnTooltipsOnClicked(view: View?, topUpMethodType: SSMobileWalletCoreEnumType.TopUpMethodType)
        fun topUpAmountFragmentDidProceed(topUpModel: SSTopUpModelVO)
        fun topUpAmountFragmentDidProceed(message: String?)
    }

    companion object {
        @JvmStatic
        fun newInstance(selectedCardId: String?): TopUpAmountFragment {
            val fragment = TopUpAmountFragment()
            fragment.arguments = Bundle().apply { putString("Top_Up_Selected_Card_Id_Arg", selectedCardId) }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TopUpAmountFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement TopUpAmountFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTopUpAmountBinding.inflate(inflater, container, false)

        binding.etAmount.addTextChangedListener(viewModel.topUpAmountTextWatcher)
        binding.layoutTopUpPaymentMethod.setOnClickListener { viewModel.openPaymentMethodScreen() }
        binding.btnNext.setOnClickListener { viewModel.submitPayment() }
        binding.lblMaxTopupAmount.setOnClickListener { view ->
            viewModel.methodTypeLive.value?.let { mListener?.btnTooltipsOnClicked(view, it) }
        }

        observeViewModel()
        return binding.root
    }

    private fun observeViewModel() {
        viewModel.currencyCodeLive.observe(viewLifecycleOwner) { binding.lblTopupCurrency.text = it }
        viewModel.formattedAmountLive.observe(viewLifecycleOwner) { binding.lblTopupAmount.text = it }
        viewModel.maxTopUpAmountLive.observe(viewLifecycleOwner) { maxAmount ->
            binding.lblMaxTopupAmount.text = viewModel.formatCurrencyWithSign(maxAmount)
        }
        viewModel.amountTextLive.observe(viewLifecycleOwner) { amountText ->
            binding.etAmount.setText(amountText ?: "")
            binding.etAmount.setSelection(binding.etAmount.text.length)
        }
        viewModel.inputEnabledLive.observe(viewLifecycleOwner) { binding.etAmount.isEnabled = it == true }
        viewModel.continueEnabledLive.observe(viewLifecycleOwner) { binding.btnNext.isEnabled = it == true }
        viewModel.minAmountValidLive.observe(viewLifecycleOwner) { isValid ->
            binding.lblMinimumTopupAmountError.visibility = if (isValid == false) View.VISIBLE else View.GONE
        }
        viewModel.multipleCardsLive.observe(viewLifecycleOwner) { hasMultiple ->
            binding.imageArrowDown.visibility = if (hasMultiple == true) View.VISIBLE else View.GONE
        }
        viewModel.singleRowLive.observe(viewLifecycleOwner) { row -> row?.let { showPaymentMethod(it) } }
        viewModel.denominationsLive.observe(viewLifecycleOwner) { denominations -> setUpDenominationButtons(denominations ?: emptyList()) }
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                LoadingViewDialog.startLoadingView(requireContext(), R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        viewModel.errorLive.observe(viewLifecycleOwner) { error: SSError? -> mListener?.topUpAmountFragmentDidProceed(error?.message) }
        viewModel.topUpModelLive.observe(viewLifecycleOwner) { topUpModel -> topUpModel?.let { mListener?.topUpAmountFragmentDidProceed(it) } }
        viewModel.routingLive.observe(viewLifecycleOwner) { routingVO ->
            val activityCode = routingVO?.activityCode ?: return@observe
            (activity as? TopUpActivity)?.routeToScreen(activityCode, routingVO.intent)
        }
    }

    /**
     * Shows the selected payment method with its icon, and its processing fee when it has one.
     */
    private fun showPaymentMethod(row: SingleRowModelVO) {
        binding.lblSelectedCardName.text = row.rowTitle
        if (row.iconID > 0) {
            binding.imgSelectedCardIcon.setImageResource(row.iconID)
        } else if (!row.iconURL.isNullOrEmpty()) {
            Glide.with(this).load(row.iconURL).into(binding.imgSelectedCardIcon)
        }
        val processingFee = viewModel.processingFee
        if (processingFee.isNullOrEmpty()) {
            binding.lblTopupProcessingFee.visibility = View.GONE
        } else {
            binding.lblTopupProcessingFee.visibility = View.VISIBLE
            binding.lblTopupProcessingFee.text = viewModel.formatCurrencyWithSign(processingFee)
        }
    }

    /**
     * One button per denomination, tagged with its amount; the view model highlights the
     * selected one.
     */
    private fun setUpDenominationButtons(denominations: List<String>) {
        binding.layoutDynamicBtnAmount.removeAllViews()
        val buttons = ArrayList<Button>()
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PartnerConstants.DYNAMIC_BUTTON_WIDTH, resources.displayMetrics).toInt()
        for (denomination in denominations) {
            val button = Button(requireContext())
            button.tag = denomination
            button.text = viewModel.formatDisplayAmount(denomination)
            button.setTextColor(requireContext().getColor(R.color.button_title_denominator))
            button.setOnClickListener { viewModel.selectAmountButton(denomination) }
            binding.layoutDynamicBtnAmount.addView(button, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
            buttons.add(button)
        }
        viewModel.setAmountButtons(buttons)
    }

    /**
     * Called by the host with the payment method chosen in the payment method screen.
     */
    fun paymentMethodDoneSelected(paymentMethod: Enums.PaymentMethodOutputType?, cardId: String?, selectedItem: SingleRowModelVO?) {
        viewModel.selectPaymentMethod(paymentMethod, cardId, selectedItem)
    }
}
