/*
 * Shows the introduction screen for one account profile tier before sign-up. It shows an
 * illustration, a title and an optional note chosen by profile type, a list of benefits taken from
 * the wallet config, and a legal line with two tappable links. The profile type arrives as an enum
 * ordinal in the fragment arguments and is read in onCreate, before onCreateView binds the layout.
 * The host context must implement OnboardIntroFragmentListener, which is held only between
 * onAttach and onDetach. The sign-up button and both links forward to that host.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import my.com.elnefen.SSMobilePoshMiniCore.internal.AmountFormatter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan.SSTouchableSpan
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.FragmentOnboardIntroBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.viewHolders.OnboardIntroViewHolder

class OnboardIntroFragment : Fragment() {

    /**
     * Used when the fragment has no arguments; otherwise onCreate replaces it.
     */
    private var selectedProfileType: ProfileType = ProfileType.ProfileTypePersonalAdvance
    private lateinit var viewBinding: FragmentOnboardIntroBinding
    /**
     * Set in onAttach and cleared in onDetach, so the non-null assertions in notifySignUp and in
     * the link spans assume the fragment is attached.
     */
    private var mListener: OnboardIntroFragmentListener? = null

    /**
     * Passed to AmountFormatter as the currency format for the premium note.
     */
    private var defaultCurrencyFormat: SSCurrencyFormatVO? = null

    /**
     * Implemented by the host context; each method is called from a user tap on this screen.
     */
    interface OnboardIntroFragmentListener {

        // Use this function to route to signup flow
        fun signUpOnClicked(profileType: ProfileType)

        // Route to additional pages
        fun routeToTermsAndConditions()

        fun routeToPrivacyPolicy()
    }

    companion object {
        @JvmStatic
        fun newInstance(selectScreenTypeId : Int): OnboardIntroFragment {
            // The id is stored under the same key onCreate reads and is later used as an index
            // into ProfileType.values(), so it must be an ordinal of that enum, for example 0 for
            // the first declared constant.
            val fragment = OnboardIntroFragment()
            val args = Bundle()
            args.putInt("Onboard_Intro_Selected_Profile_Intent", selectScreenTypeId)
            fragment.arguments = args
            return fragment
        }
    }

    private fun notifySignUp(){
        // Requires an attached host; the current profile type is handed over unchanged.
        val listener = mListener!!
        listener.signUpOnClicked(selectedProfileType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with a RuntimeException when the host cannot receive the callbacks.
        if (context is OnboardIntroFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement AccountSelectionFragmentListener")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SSPoshAppAPI.getLogger().debug("OnboardIntroFragment -- onCreate()")

        // getInt returns 0 when the key is missing, so a bundle without the key selects the first
        // enum constant rather than the field default.
        arguments?.let {
            val selectedProfileTypeId = it.getInt("Onboard_Intro_Selected_Profile_Intent")
            selectedProfileType = ProfileType.values()[selectedProfileTypeId]
        }
    }

    /**
     * Inflation must happen first because bindProfileContent and initRecyclerView both write into
     * viewBinding. The benefit rows are built once here and reflect the config as it stands when
     * the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        viewBinding = FragmentOnboardIntroBinding.inflate(layoutInflater, container,false)

        /*
        *  BIND PROFILE DATA HERE
        * */

        bindProfileContent()

        /*
         - Benefits List UISetup
        * */

        initRecyclerView()

        return viewBinding.root
    }

    private fun buildBenefitRows(): ArrayList<SingleRowModelVO> {
        val rows = ArrayList<SingleRowModelVO>()

        // Without a wallet config the benefits list stays empty.
        val listVO = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?: return rows
        val accountUpgradeContent = listVO.accUpgradeContentList

        accountUpgradeContent?.let { contents ->
            for(vo in contents) {
                //fetch benefits list for the selected profileType
                if(vo.paramId == selectedProfileType.id) { // Use the Profile Id field from VO
                    // Every config entry whose paramId equals the profile id adds its rows in
                    // config order, so two matching entries show their benefits one after the
                    // other.
                    val benefitList = splitBenefits(vo.paramValue)
                    benefitList?.let { list ->
                        for (item in list) {
                            // Each split piece becomes one row with only its title set.
                            val rowVO = SingleRowModelVO()
                            rowVO.rowTitle = item
                            rows.add(rowVO)
                        }
                    }
                }
            }
        }


        return rows
    }

    private fun initRecyclerView() {
        val rows = buildBenefitRows()
        // The item and toggle callbacks do nothing, so the rows are display-only;
        // OnboardIntroViewHolder draws each one.
        val recyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO> = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(rows) {
            override fun getViewHolder(parent: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return OnboardIntroViewHolder(this, parent, false)
            }

            override fun onItemClick(item: SingleRowModelVO) {

            }

            override fun onToggleClick(vo: SingleRowModelVO?, isChecked: Boolean) {

            }

            override fun onToggleClickFromViewHolder(vo: SingleRowModelVO?, isChecked: Boolean) {
            }
        }
        viewBinding.onboardIntroRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    activity
                )
            itemAnimator = DefaultItemAnimator()
            adapter = recyclerViewAdapter
        }
    }


    private fun bindProfileContent() {

        // The note is hidden first so that only the premium branch shows it; every other profile
        // type leaves it gone.
        viewBinding.lblNote.visibility = View.GONE

        when(this.selectedProfileType) {
            //Premium Text
            ProfileType.ProfileTypePersonalPremium -> {
                viewBinding.imgOnboardIntro.setImageResource(R.drawable.img_illustration_upgradepremium)
                viewBinding.lblOnboardIntroTitle.text = getString(R.string.REGISTER_OPTION_PREMIUM_TITLE)
                // Formats a zero amount with defaultCurrencyFormat and inserts it into the premium
                // note text.
                viewBinding.lblNote.text = getString(
                    R.string.UPGRADE_PREMIUM_ACCOUNT_NOTE,
                    AmountFormatter.formatAmount(
                        "0",
                        defaultCurrencyFormat, true)
                )

                viewBinding.lblNote.visibility = View.VISIBLE
            }

            // Advance Text
            ProfileType.ProfileTypePersonalAdvance -> {
                viewBinding.imgOnboardIntro.setImageResource(R.drawable.img_illustration_upgradeadvance)
                viewBinding.lblOnboardIntroTitle.text = getString(R.string.REGISTER_OPTION_ADVANCE_TITLE)
            }

            // Verify Text
            ProfileType.ProfileTypePersonalVerified -> {
                // Verified reuses the advanced illustration and differs only in its title.
                viewBinding.imgOnboardIntro.setImageResource(R.drawable.img_illustration_upgradeadvance)
                viewBinding.lblOnboardIntroTitle.text = getString(R.string.REGISTER_OPTION_VERIFY_TITLE)
            }
            else -> {

            }
        }


        viewBinding.btnSignUp.setOnClickListener { view -> handleSignUpClick(view)
        }

        setupTermsAndPrivacyLinks()
    }

    private fun handleSignUpClick(view: View?) {
        // Sign-up is forwarded only when the click supplies a view.
        if(view != null) {
            notifySignUp()
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    // Util Methods

    private fun splitBenefits(benefit: String?): Array<String>? {

        // Null or empty input returns null, which buildBenefitRows treats as no rows.
        if (StringFormatUtil.isEmptyString(benefit)) {
            return null
        }
        // The pipe is escaped because a bare | in a regex means alternation. For example, "Higher
        // limit|Transfers" yields ["Higher limit", "Transfers"], and "A|B|" yields a third, empty
        // element because Kotlin's split keeps trailing empty strings.
        val delimiter = "\\|"
        val strArray: Array<String>? = benefit?.split(delimiter.toRegex())?.toTypedArray()


        return strArray
    }


    /**
     * Pairs each phrase with the span at the same index, so clickableSpans needs at least as many
     * entries as clickableStringArray. Only the first occurrence of each phrase is styled.
     */
    private fun buildClickableSentence(
        wholeSentence: String,
        clickableStringArray: Array<String>,
        clickableSpans: Array<SSTouchableSpan>
    ): SpannableStringBuilder {

        // For building a clickable sentence with multiple customization
        val spannableSentence = SpannableStringBuilder(wholeSentence)
        val clickableStringArrayCount: Int = clickableStringArray.size
        for (i in 0 until clickableStringArrayCount) {
            val clickableSpan = clickableSpans[i]
            val clickableString = clickableStringArray[i]
            // indexOf returns -1 when the phrase is absent, and setSpan then throws
            // IndexOutOfBoundsException. That exception is caught, so the phrase stays plain while
            // later phrases are still processed.
            val startIndex = wholeSentence.indexOf(clickableString)
            try {
                // The colour span goes on first, then the touchable span over the same character
                // range.
                spannableSentence.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            activity?.applicationContext!!,
                            R.color.button_text_white
                        )
                    ), startIndex, startIndex + clickableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableSentence.setSpan(clickableSpan, startIndex, startIndex + clickableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: IndexOutOfBoundsException) {
            }

        }
        return spannableSentence
    }

    /**
     * Splits the legal line in two so that each link owns its own span. The privacy phrase is
     * stripped from the terms sentence, built separately, then appended.
     */
    private fun setupTermsAndPrivacyLinks() {
        // Terms of service clickable ui setup

        // Define the link color and its colors for when you are clicking them

        val linkToTerms = arrayOf(resources.getString(R.string.UPGRADE_ACCOUNT_TERMS_OF_SERVICE_CLICKABLE))
        val linkToTermsColor = ContextCompat.getColor(requireContext(), R.color.button_text_primary)
        val linkToTermsHighlightColor = ContextCompat.getColor(requireContext(), R.color.button_text_primary_highlighted)
        val transparent = ContextCompat.getColor(activity?.applicationContext!!, R.color.transparent)
        val termsLinkTrigger: SSTouchableSpan = object: SSTouchableSpan(linkToTermsColor, linkToTermsHighlightColor, transparent) {
            override fun onClick(view: View) {
                mListener!!.routeToTermsAndConditions()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Draws the link in the paint's link colour without an underline; the privacy span
                // below does the same.
                ds.isUnderlineText = false
                ds.color = ds.linkColor
            }
        }
        // The privacy policy part is removed here and appended separately below
        val underTermsAndConditionString = resources.getString(R.string.ONBOARD_INTRO_TERMS_AND_CONDITIONS).replace(resources.getString(R.string.REGISTER_PRIVACY_POLICY_CLICKABLE), "")
        // After the removal above, only the terms phrase is left in this sentence to be made
        // clickable.
        val representationStringLinks = buildClickableSentence(underTermsAndConditionString, linkToTerms, arrayOf<SSTouchableSpan>(termsLinkTrigger))

        // Privacy Policy clickable ui setup
        val linkToPrivacyPolicy = arrayOf(resources.getString(R.string.REGISTER_PRIVACY_POLICY_CLICKABLE))
        val linkToPrivacyPolicyColor = ContextCompat.getColor(requireContext(), R.color.button_text_primary)
        val linkToPrivacyPolicyHighlightColor = ContextCompat.getColor(requireContext(), R.color.button_text_primary_highlighted)
        val transparentPrivacy = ContextCompat.getColor(activity?.applicationContext!!, R.color.transparent)
        val privacyPolicyLinkTrigger: SSTouchableSpan = object: SSTouchableSpan(linkToPrivacyPolicyColor, linkToPrivacyPolicyHighlightColor, transparentPrivacy) {
            override fun onClick(view: View) {
                mListener!!.routeToPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ds.linkColor
            }
        }
        // The privacy link is applied only if the REGISTER_PRIVACY_POLICY_CLICKABLE text occurs
        // inside this string; otherwise the catch in buildClickableSentence leaves it plain.
        val privacyPolicyString = resources.getString(R.string.UPGRADE_ACCOUNT_PRIVACY_POLICY_CLICKABLE)
        val representationPrivacyStringLinks = buildClickableSentence(privacyPolicyString, linkToPrivacyPolicy, arrayOf<SSTouchableSpan>(privacyPolicyLinkTrigger))

        // The text is set before the append so the terms part comes first and the privacy part
        // follows it.
        viewBinding.lblTermsAndConditions.text = representationStringLinks
        viewBinding.lblTermsAndConditions.append(representationPrivacyStringLinks)
        // Without this movement method the TextView does not pass touches to the spans, so neither
        // link would respond.
        viewBinding.lblTermsAndConditions.movementMethod =
            SSLinkTouchMovementMethod()
    }


}
