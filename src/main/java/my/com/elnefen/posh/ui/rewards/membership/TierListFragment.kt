/*
 * Shows one membership tier as a card with the member's name (and optionally an identity number),
 * a state-specific header and call-to-action, and bullet lists of benefits and terms. newInstance
 * fills plain fields, and the first onCreateView binds the lazily inflated view once through
 * setupTierView: it loads the card image, then bindTierDetails, then bindTierState. bindTierState
 * runs last, so its per-state settings overwrite what bindTierDetails set. A -1 in
 * overallTierMemberPoints sends the states to bindSubscriptionStatus, which fills a subscription
 * detail list and a renew button. Clicks open SubscriptionIntroActivity or
 * ViewSubscriptionDetailsActivity, and a host listener is told when the view is created and on the
 * first resume.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import java.util.Locale

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.databinding.FragmentMembershipTierDetailBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.paidMembership.SubscriptionIntroActivity
import my.com.elnefen.posh.ui.paidMembership.ViewSubscriptionDetailsActivity
import my.com.elnefen.posh.ui.component.viewHolders.SimpleTwoTextViewHolder

/**
 * The app creates it through newInstance; a restore after the process was ended creates it empty,
 * and the app then restarts to sign-in (AppBaseActivity.onCreate). The tier data, context and
 * listener are kept in plain fields rather than in a Bundle of arguments.
 */
class TierListFragment : Fragment() {
    companion object {
        /**
         * Intent extra keys put by openSubscriptionIntro and openViewSubscriptionDetails; a
         * receiving activity finds the values only under these exact strings.
         */
        private const val SUBSCRIPTION_INTRO_ENUM_TYPE = "Subscrption_Intro_Enum_Intent"
        private const val SUBSCRIPTION_BUY_NOW = "Subscrption_Now_Intent"
        private const val PAID_TIER_SUBSCRIPTION_DETAIL_INTENT = "Paid_Tier_Subscription_Detail_Intent"

        /**
         * All fields are assigned before the fragment is attached, so onCreateView can read them
         * at once. A null tierDetailsType overwrites the ToBeUnlocked default, and bindTierState
         * then matches no branch and changes nothing.
         */
        fun newInstance(
            context:Context,
            tierDetailsType: Enums.TierDetailsType?,
            tierDetailVO:SSSuperksTierDetailVO?,
            nextTierDetailVO:SSSuperksTierDetailVO?,
            listener:MembershipTierDetailsFragmentListener?): TierListFragment{
            val fragment= TierListFragment()
            fragment.mContext=context
            fragment.passedInTierDetailVO=tierDetailVO
            fragment.passedInNextTierDetailVO=nextTierDetailVO
            fragment.passedInTierDetailType=tierDetailsType
            fragment.mListener=listener
            return fragment
        }
    }

    /**
     * Used for the Glide load and as the context of the bullet rows built in bindTierDetails; when
     * it is null the card image is not requested at all.
     */
    private var mContext:Context?=null
    private var mListener:MembershipTierDetailsFragmentListener?=null

    /**
     * Host callbacks, each receiving passedInTierDetailVO: the first fires on every onViewCreated,
     * the second only on this instance's first onResume.
     */
    interface MembershipTierDetailsFragmentListener{
        fun filterListFragmentOnActivityCreated(tierDetailVO:SSSuperksTierDetailVO?)
        fun filterListFragmentOnFirstTimeOnResume(tierDetailVO:SSSuperksTierDetailVO?)
    }

    private var paidTierDetailsRecyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>?=null
    private var passedInTierDetailVO: SSSuperksTierDetailVO? = null
    private var passedInNextTierDetailVO: SSSuperksTierDetailVO? = null
    /**
     * Chooses the branch in bindTierState; it stays ToBeUnlocked only if the fragment is built
     * without newInstance.
     */
    private var passedInTierDetailType: Enums.TierDetailsType?= Enums.TierDetailsType.ToBeUnlocked
    /**
     * Cleared after the first onResume, so the first-resume callback fires once per instance, not
     * once per view.
     */
    private var isFirstTimeOnResume = true
    /**
     * The binding below is created once per instance, so its root is returned again if the view is
     * recreated. This flag stops setupTierView from running twice, which would append every
     * benefit and terms row a second time, because bindTierDetails only adds views.
     */
    private var isTierViewSetUp = false

    /**
     * Inflated on first access with no parent; that first access happens in onCreateView through
     * setupTierView, so the same view tree lives as long as the fragment instance.
     */
    private val viewbinding: FragmentMembershipTierDetailBinding by lazy {
        FragmentMembershipTierDetailBinding.inflate(layoutInflater)
    }

    /**
     * Shared by all four subscribe and renew buttons. It passes the whole tier VO, together with a
     * buy-now flag and the Tier screen type.
     */
    private fun openSubscriptionIntro(){
        val subscriptionIntroIntent = Intent(requireContext(), SubscriptionIntroActivity::class.java)
        subscriptionIntroIntent.putExtra(SUBSCRIPTION_BUY_NOW,true)
        subscriptionIntroIntent.putExtra(SUBSCRIPTION_INTRO_ENUM_TYPE,Enums.SubscriptionIntroScreenUIType.Tier)
        subscriptionIntroIntent.putExtra(PAID_TIER_SUBSCRIPTION_DETAIL_INTENT,passedInTierDetailVO)
        activity?.startActivity(subscriptionIntroIntent)
    }

    private fun getBinding() = viewbinding

    /**
     * Builds its rows once from getSubscriptionDetailList, so the rows show the paid-membership
     * values at bind time. The adapter's item and toggle clicks do nothing.
     */
    private fun initPaidTierDetailsRecyclerView() {
        val subscriptionDetailList = getSubscriptionDetailList()
        paidTierDetailsRecyclerViewAdapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(subscriptionDetailList) {
            override fun getViewHolder(group: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return SimpleTwoTextViewHolder(this, group, false)
            }

            override fun onItemClick(item: SingleRowModelVO?) {}

            override fun onToggleClick(item: SingleRowModelVO?, enable: Boolean) {}
        }

        getBinding().subscriptionDetailsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = paidTierDetailsRecyclerViewAdapter
        }
    }

    /**
     * Does nothing unless paidMembershipDetail.transactionDetail exists. Otherwise it shows the
     * detail link and list, then colours a status chip by the status CardUtils derives from
     * paidMembershipDetail. The outer check also guarantees the non-null assertion on
     * paidMembershipDetail below.
     */
    private fun bindSubscriptionStatus(){
        var binding = getBinding()

        if (passedInTierDetailVO != null &&
            passedInTierDetailVO?.paidMembershipDetail != null &&
            passedInTierDetailVO?.paidMembershipDetail?.transactionDetail != null){

            binding.viewSubscriptionDetailsView.apply {
                visibility = View.VISIBLE

                setOnClickListener {
                    onSubscriptionDetailsClick(it)
                }
            }

            getBinding().layoutSubscriptionDetail.visibility = View.VISIBLE
            initPaidTierDetailsRecyclerView()

            val status = CardUtils.getMembershipSubscriptionStatus(passedInTierDetailVO?.paidMembershipDetail!!)

            when(status){
                SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusSubscribing ->{
                    binding.lblSubscriptionStatus.text = resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED)
                    binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_positive, null))
                    binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_bg_approved))
                }

                // Expiring and Expired differ only in label, colours and click handler. In both,
                // the renew button and amount are shown only when isRenewable is exactly true, so
                // a null isRenewable leaves the bottom view unchanged.
                SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpiring ->{
                    binding.lblSubscriptionStatus.text = resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRING)
                    binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_pending, null))
                    binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_bg_pending))

                    if (passedInTierDetailVO?.paidMembershipDetail?.isRenewable == true) {
                        binding.layoutBottomView.visibility = View.VISIBLE

                        binding.btnSubscribeNow.apply {
                            text = this@TierListFragment.resources.getString(R.string.TIER_BTN_RENEW_NOW)

                            setOnClickListener {
                                onExpiringRenewClick(it)
                            }
                        }

                        binding.lblAmountToPay.text = CardUtils.getMembershipPaymentText(passedInTierDetailVO?.paidMembershipDetail?.membershipPaymentDetail)
                    }
                }

                SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired ->{
                    binding.lblSubscriptionStatus.text = resources.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRED)
                    binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                    binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.status_bg_voided))

                    if (passedInTierDetailVO?.paidMembershipDetail?.isRenewable == true) {
                        binding.layoutBottomView.visibility = View.VISIBLE

                        binding.btnSubscribeNow.apply {
                            text = this@TierListFragment.resources.getString(R.string.TIER_BTN_RENEW_NOW)

                            setOnClickListener {
                                onExpiredRenewClick(it)
                            }
                        }

                        binding.lblAmountToPay.text = CardUtils.getMembershipPaymentText(passedInTierDetailVO?.paidMembershipDetail?.membershipPaymentDetail)
                    }
                }

                else ->{
                    binding.bgSubscriptionStatus.visibility = View.GONE
                }
            }
        }
    }

    private fun onSubscriptionDetailsClick(view: View) {
        openViewSubscriptionDetails()
    }

    private fun onExpiringRenewClick(view: View) {
        openSubscriptionIntro()
    }

    private fun onExpiredRenewClick(view: View) {
        openSubscriptionIntro()
    }

    /**
     * Runs after 100 ms on the main thread through the root view. Light or dark text is chosen from the
     * card image as it is at that moment. onResume schedules this again, so the colours are
     * re-evaluated on every resume.
     */
    private fun scheduleCardTextColorUpdate() {
        val binding = getBinding()
        binding.root.postDelayed({
            updateCardTextColors(binding)
        }, 100)
    }

    /**
     * Picks a light text pair when CardUtils reports the card image as dark, and a dark pair
     * otherwise, so the name stays readable on either kind of card art.
     */
    private fun updateCardTextColors(binding: FragmentMembershipTierDetailBinding) {
        val isCardImageDark = CardUtils.isImageDark(binding.tierCardLayout.imgTierCard)

        if (isCardImageDark) {
            binding.tierCardLayout.lblCardTitle.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_light_low))
            binding.tierCardLayout.lblCardValue.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_light_high))
        } else {
            binding.tierCardLayout.lblCardTitle.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_low))
            binding.tierCardLayout.lblCardValue.setTextColor(SSPoshApp.getAppContext().getColor(R.color.text_dark_high))
        }
    }

    /**
     * Each branch first sets the header, description, progress and divider visibility, then
     * applies the -1 paid-membership overrides, so later assignments win. For example, in
     * CurrentLast the divider is shown when currentTierPoints exist and hidden again when
     * overallTierMemberPoints is -1.
     */
    private fun bindTierState(){
        val binding = getBinding()

        when(passedInTierDetailType){
            Enums.TierDetailsType.CurrentLast ->{
                binding.tierCurrentTier.visibility = View.VISIBLE
                binding.tierDescription.visibility = View.GONE
                binding.tierPointsProgressBar.visibility = View.GONE
                binding.tierDivider.visibility = View.GONE
                binding.tierBenefitsLockDivider.visibility = View.GONE

                binding.tierCurrentTier.text = resources.getString(R.string.TIER_CURRENT_TITLE)
                binding.tierCurrentTier.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Primary)

                if (passedInTierDetailVO?.currentTierPoints != null){
                    binding.currentTierPoint.visibility = View.VISIBLE
                    binding.tierDivider.visibility = View.VISIBLE
                    binding.currentTierPoint.text = resources.getString(R.string.TIER_CURRENT_POINTS, StringFormatUtil.formatNumber(passedInTierDetailVO?.currentTierPoints.toString(), false))
                }

                if (passedInTierDetailVO != null &&
                    passedInTierDetailVO?.overallTierMemberPoints == -1){
                    binding.tierDivider.visibility = View.GONE

                    bindSubscriptionStatus()
                }
            }

            // Dims the card to 30% opacity and clears the title and name text that bindTierDetails
            // set earlier, so a locked tier shows no member details.
            Enums.TierDetailsType.ToBeUnlocked ->{
                binding.tierCurrentTier.visibility = View.VISIBLE
                binding.tierDescription.visibility = View.VISIBLE
                binding.tierPointsProgressBar.visibility = View.GONE
                binding.tierDivider.visibility = View.VISIBLE

                binding.imgCardMembershipLock.visibility = View.VISIBLE
                binding.layoutToBeUnlocked.visibility = View.VISIBLE
                binding.layoutTierUnlocked.visibility = View.GONE
                binding.layoutTierLocked.visibility = View.VISIBLE
                binding.tierBenefitsLockDivider.visibility = View.GONE
                binding.tierCardLayout.root.alpha = 0.3f

                binding.tierCurrentTier.text = resources.getString(R.string.TIER_TO_BE_UNLOCKED_TITLE)
                binding.tierCurrentTier.setTextAppearance(R.style.CustomTextButtonStyle_Subtitle2_Dark_Low)

                binding.tierCardLayout.lblCardTitle.text = ""
                binding.tierCardLayout.lblCardValue.text = ""

                // With -1, a tier that already has a transaction gets the subscription status view
                // with all headers hidden. One without a transaction gets the paid description and
                // a Subscribe Now button with its price.
                if (passedInTierDetailVO != null &&
                    passedInTierDetailVO?.overallTierMemberPoints == -1){
                    if (passedInTierDetailVO?.paidMembershipDetail?.transactionDetail != null){
                        binding.tierCurrentTier.visibility = View.GONE
                        binding.tierDescription.visibility = View.GONE
                        binding.tierDivider.visibility = View.GONE
                        binding.subscriptionDetailDivider.visibility = View.GONE
                        binding.tierBenefitsLockDivider.visibility = View.GONE

                        bindSubscriptionStatus()
                    }
                    else{
                        binding.tierDescription.text = passedInTierDetailVO?.paidMembershipDetail?.paidMembershipDesc
                        binding.layoutBottomView.visibility = View.VISIBLE

                        binding.btnSubscribeNow.apply {
                            text = this@TierListFragment.resources.getString(R.string.TIER_BTN_SUBSCRIBE_NOW)

                            setOnClickListener {
                                onSubscribeNowClick(it)
                            }
                        }

                        binding.lblAmountToPay.text = CardUtils.getMembershipPaymentText(passedInTierDetailVO?.paidMembershipDetail?.membershipPaymentDetail)
                    }
                }
                else{
                    // Builds the description from the points still needed and the tier name when
                    // tierName is present, and uses the default dash otherwise.
                    binding.tierDescription.text = if (passedInTierDetailVO != null && passedInTierDetailVO?.tierName != null) resources.getString(R.string.TIER_DESCRIPTION, StringFormatUtil.formatNumber(passedInTierDetailVO?.userMemberPointsToUnlockTier.toString(), false), passedInTierDetailVO?.tierName) ?: resources.getString(R.string.TXT_DEFAULT_DASH) else resources.getString(R.string.TXT_DEFAULT_DASH)

                    // A non-paid locked tier can still offer a subscribe button whenever
                    // paidMembershipDetail is present.
                    if (passedInTierDetailVO?.paidMembershipDetail != null) {
                        binding.layoutBottomView.visibility = View.VISIBLE

                        binding.btnSubscribeNow.apply {
                            text = this@TierListFragment.resources.getString(R.string.TIER_BTN_SUBSCRIBE_NOW)

                            setOnClickListener {
                                onUnlockSubscribeClick(it)
                            }
                        }

                        binding.lblAmountToPay.text = CardUtils.getMembershipPaymentText(passedInTierDetailVO?.paidMembershipDetail?.membershipPaymentDetail)
                    }
                }
            }

            Enums.TierDetailsType.Current ->{
                binding.tierCurrentTier.visibility = View.VISIBLE
                binding.layoutTierUnlocked.visibility = View.GONE
                binding.layoutTierLocked.visibility = View.VISIBLE
                binding.tierDivider.visibility = View.GONE
                binding.tierBenefitsLockDivider.visibility = View.GONE

                binding.tierCurrentTier.text = resources.getString(R.string.TIER_CURRENT_TITLE)
                binding.tierCurrentTier.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Primary)

                // For the current tier, -1 on this tier means subscription status replaces the
                // progress display. Otherwise the next tier decides: -1 there shows only the
                // current points, and anything else shows progress toward the next tier.
                if (passedInTierDetailVO != null &&
                    passedInTierDetailVO?.overallTierMemberPoints == -1){
                    binding.tierDescription.visibility = View.GONE
                    binding.tierPointsProgressBar.visibility = View.GONE
                    binding.tierDivider.visibility = View.GONE

                    if (passedInTierDetailVO?.currentTierPoints != null){
                        binding.currentTierPoint.visibility = View.VISIBLE
                        binding.currentTierPoint.text = resources.getString(R.string.TIER_CURRENT_POINTS, StringFormatUtil.formatNumber(passedInTierDetailVO?.currentTierPoints.toString(), false))
                    }

                    bindSubscriptionStatus()
                }
                else{
                    if (passedInNextTierDetailVO != null &&
                        passedInNextTierDetailVO?.overallTierMemberPoints == -1){
                        binding.tierDescription.visibility = View.GONE
                        binding.tierPointsProgressBar.visibility = View.GONE

                        if (passedInTierDetailVO?.currentTierPoints != null){
                            binding.currentTierPoint.visibility = View.VISIBLE
                            binding.tierDivider.visibility = View.VISIBLE
                            binding.currentTierPoint.text = resources.getString(R.string.TIER_CURRENT_POINTS, StringFormatUtil.formatNumber(passedInTierDetailVO?.currentTierPoints.toString(), false))
                        }
                    }
                    else{
                        binding.tierDescription.visibility = View.VISIBLE
                        binding.tierPointsProgressBar.visibility = View.VISIBLE
                        binding.pointValueProgressBar.visibility = View.VISIBLE
                        binding.tierDivider.visibility = View.VISIBLE

                        binding.tierDescription.text = if (passedInNextTierDetailVO != null && passedInNextTierDetailVO?.tierName != null) resources.getString(R.string.TIER_DESCRIPTION, StringFormatUtil.formatNumber(passedInNextTierDetailVO?.userMemberPointsToUnlockTier.toString(), false), passedInNextTierDetailVO?.tierName) ?: resources.getString(R.string.TXT_DEFAULT_DASH) else resources.getString(R.string.TXT_DEFAULT_DASH)

                        // Progress is the share of the next tier's total already earned. For
                        // example, a total of 1000 with 250 still needed gives (1000 − 250) / 1000
                        // × 100 = 75, a current-point label of 750 and a total label of "/" plus
                        // the formatted 1000. Missing values count as 0.
                        val totalPoints = (passedInNextTierDetailVO?.overallTierMemberPoints?.toDouble() ?: 0.0).toDouble()
                        val userPointsToUnlockTier = (passedInNextTierDetailVO?.userMemberPointsToUnlockTier?.toDouble() ?: 0.0).toDouble()
                        val calculateResult = ((totalPoints - userPointsToUnlockTier) / totalPoints) * 100

                        binding.tierPointsProgressBar.progress = calculateResult.toInt()

                        binding.currentPoint.text = StringFormatUtil.formatNumber( (totalPoints.toInt() - userPointsToUnlockTier.toInt()).toString(), false)
                        // Formats the total as a Double, while the current-point label above uses
                        // whole numbers.
                        binding.totalPointsToUnlock.text = String.format(Locale.getDefault(), "/%s", StringFormatUtil.formatNumber(totalPoints , false).toString())
                    }
                }
            }

            // Unlocked shows only the unlocked title and the unlocked benefits layout; no point or
            // subscription data is bound.
            Enums.TierDetailsType.Unlocked ->{
                binding.tierCurrentTier.visibility = View.VISIBLE
                binding.tierDescription.visibility = View.GONE
                binding.tierPointsProgressBar.visibility = View.GONE
                binding.tierDivider.visibility = View.GONE
                binding.layoutTierUnlocked.visibility = View.VISIBLE
                binding.layoutTierLocked.visibility = View.GONE
                binding.tierBenefitsLockDivider.visibility = View.GONE

                binding.tierCurrentTier.text = resources.getString(R.string.TIER_UNLOCKED_TITLE)
                binding.tierCurrentTier.setTextAppearance(R.style.CustomTextButtonStyle_Subtitle2_Dark_Low)
            }
            else -> {}
        }
    }

    private fun onUnlockSubscribeClick(view: View) {
        openSubscriptionIntro()
    }

    private fun onSubscribeNowClick(view: View) {
        openSubscriptionIntro()
    }

    /**
     * The Glide request uses its default image as placeholder, on error and when the URL is null.
     * An SSError thrown while binding is caught here, and the view is still returned.
     */
    private fun setupTierView(){
        val binding =  getBinding()

        try {
            val tierDetailVO = passedInTierDetailVO

            val context = mContext
            if (context != null) {
                Glide
                    .with(context)
                    .load(this.passedInTierDetailVO?.tierImageUrl)
                    .placeholder(R.drawable.img_card_membership_default)
                    .error(R.drawable.img_card_membership_default)
                    .fallback(R.drawable.img_card_membership_default)
                    .into(getBinding().tierCardLayout.imgTierCard)
            }

            // Must run before bindTierState, because the state binding overwrites card text and
            // visibility that bindTierDetails sets.
            bindTierDetails(tierDetailVO)
            bindTierState()
        }catch (e: SSError) {

        }
    }

    /**
     * The card title and name are always filled here, even for locked tiers, where bindTierState
     * blanks them afterwards. The benefits list is always built; the terms list is built only for
     * tiers with paidMembershipDetail. Null lists get a single dash row.
     */
    private fun bindTierDetails(tierDetailVO: SSSuperksTierDetailVO?){
        val binding = getBinding()
        val userProfileVO: SSUserProfileVO? =
            WalletSessionState.getOrCreateInstance().userProfile2
        // A missing profile or nickname leaves the card name empty rather than null.
        var userName = userProfileVO?.nickName ?: ""
        var userNric = ""

        if (tierDetailVO?.tierName != null) {
            binding.tierDetailBenefitsTitleUnlocked.text = resources.getString(
                R.string.TIER_BENEFITS,
                tierDetailVO.tierName ?: ""
            )
            binding.tierDetailBenefitsTitleLocked.text = resources.getString(
                R.string.TIER_BENEFITS,
                tierDetailVO.tierName ?: ""
            )
            binding.txtTierDetailTncTitle.text = resources.getString(
                R.string.TIER_TNC,
                tierDetailVO.tierName ?: ""
            )
        }

        binding.tierCardLayout.lblCardTitle.visibility = View.VISIBLE
        binding.tierCardLayout.lblCardValue.visibility = View.VISIBLE
        // Queued so the text colours are chosen after the Glide load has had time to set the card
        // image.
        scheduleCardTextColorUpdate()

        if (PartnerConstants.IS_SHOW_NRIC_IN_MEMBERSHIP_CARD == true) {
            userNric = WalletSessionState.getOrCreateInstance().userProfile2?.identificationNo ?: ""

            val formattedNRIC = StringBuilder(userNric)

            val isNRICtype = WalletSessionState.getOrCreateInstance().userProfile2?.identificationType == SSMobileWalletCoreEnumType.IdentificationType.IdentificationTypeNRIC

            // Two dashes are inserted only for NRIC-type ids that are not empty. Inserting at 6
            // and then at 9 (the 9 already counts the first dash) turns "123456789012" into
            // "123456-78-9012" when the dash string is one character.
            if(formattedNRIC.isNotEmpty() && isNRICtype) {
                val start = 6 // Starting index for the first hyphen
                val end = 9 // Index for the last hyphen
                for (i in start..end step 3) {
                    formattedNRIC.insert(i, resources.getString(R.string.TXT_DEFAULT_DASH))
                }
            }

            // The name and the formatted number are put on two lines of the card value.
            binding.tierCardLayout.lblCardValue.text = String.format(Locale.getDefault(), "%s\n%s",userName, formattedNRIC)
        } else {
            binding.tierCardLayout.lblCardValue.text = userName
        }

        binding.tierCardLayout.lblCardTitle.text = resources.getString(R.string.MEMBERSHIP_HOME_CARD)

        if (passedInTierDetailVO?.paidMembershipDetail != null){
            binding.layoutTierTnc.visibility = View.VISIBLE

            if (tierDetailVO?.tierTnc != null) {
                // Each term becomes a horizontal row: a bullet TextView, then the term text with a
                // trailing newline that adds space below it. Rows are appended to
                // layoutTierDetailTnc without clearing it first.
                tierDetailVO.tierTnc?.forEach {
                    val linearLayoutTierDetailTnc = LinearLayout(mContext)
                    linearLayoutTierDetailTnc.orientation = LinearLayout.HORIZONTAL

                    val textViewTnc1 = TextView(mContext)
                    textViewTnc1.text = String.format("\u2022    ")
                    textViewTnc1.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                    linearLayoutTierDetailTnc.addView(textViewTnc1)

                    val textViewTnc2 = TextView(mContext)
                    textViewTnc2.text = "$it \n"
                    textViewTnc2.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                    linearLayoutTierDetailTnc.addView(textViewTnc2)

                    binding.layoutTierDetailTnc.addView(linearLayoutTierDetailTnc)
                }
            }
            else{
                val linearLayoutTierDetailTnc = LinearLayout(mContext)
                linearLayoutTierDetailTnc.orientation = LinearLayout.HORIZONTAL

                val textViewTnc2 = TextView(mContext)
                textViewTnc2.text = textViewTnc2.resources.getString(R.string.TXT_DEFAULT_DASH)
                textViewTnc2.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                linearLayoutTierDetailTnc.addView(textViewTnc2)

                binding.layoutTierDetailTnc.addView(linearLayoutTierDetailTnc)
            }
        }

        if (tierDetailVO?.tierBenefits != null) {
            // Benefits use the same bullet-row layout as the terms and are likewise appended
            // without clearing layoutTierBenefits.
            tierDetailVO.tierBenefits?.forEach {

                val linearLayoutTierDetailBenefits = LinearLayout(mContext)
                linearLayoutTierDetailBenefits.orientation = LinearLayout.HORIZONTAL

                val textViewBenefits1 = TextView(mContext)
                textViewBenefits1.text = String.format("\u2022    ")
                textViewBenefits1.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                linearLayoutTierDetailBenefits.addView(textViewBenefits1)

                val textViewBenefits2 = TextView(mContext)
                textViewBenefits2.text = "$it \n"
                textViewBenefits2.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
                linearLayoutTierDetailBenefits.addView(textViewBenefits2)

                binding.layoutTierBenefits.addView(linearLayoutTierDetailBenefits)
            }
        }
        else{
            val linearLayoutTierDetailBenefits = LinearLayout(mContext)
            linearLayoutTierDetailBenefits.orientation = LinearLayout.HORIZONTAL

            val textViewBenefits2 = TextView(mContext)
            textViewBenefits2.text = textViewBenefits2.resources.getString(R.string.TXT_DEFAULT_DASH)
            textViewBenefits2.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)
            linearLayoutTierDetailBenefits.addView(textViewBenefits2)

            binding.layoutTierBenefits.addView(linearLayoutTierDetailBenefits)
        }
    }

    /**
     * Passes only paidMembershipDetail, under the same extra key that openSubscriptionIntro uses
     * for the whole tier VO.
     */
    private fun openViewSubscriptionDetails(){
        val i = Intent(requireContext(), ViewSubscriptionDetailsActivity::class.java)
        i.putExtra(PAID_TIER_SUBSCRIPTION_DETAIL_INTENT,passedInTierDetailVO?.paidMembershipDetail)
        activity?.startActivity(i)
    }

    /**
     * Always returns three rows: plan name, purchase date and validity. Dates are formatted as "dd
     * MMM yyyy", and a missing date becomes the default dash.
     */
    fun getSubscriptionDetailList(): List<SingleRowModelVO> {
        val list = ArrayList<SingleRowModelVO>()

        val singleRowModelVO = SingleRowModelVO().apply {
            rowTitle = resources.getString(R.string.TIER_SUBSCRIPTION_LBL_SUBSCRIPTION_INTRO_TITLE)
            rowDescription = (passedInTierDetailVO?.paidMembershipDetail?.paidMembershipName)
        }

        list.add(singleRowModelVO)

        val singleRowModelVO1 = SingleRowModelVO().apply {
            rowTitle = resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_PURCHASE_DATE)
            rowDescription = (passedInTierDetailVO?.paidMembershipDetail?.subscribedDateTime?.let { DateUtil.format(it.toLong(), "dd MMM yyyy") }) ?: resources.getString(R.string.TXT_DEFAULT_DASH)
        }

        list.add(singleRowModelVO1)

        val singleRowModelVO2 = SingleRowModelVO().apply {
            rowTitle = resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_VALID_UNTIL)
            // A validForPeriod of -1 shows the lifetime label instead of a date, whatever
            // validUntilDateTime holds.
            rowDescription = if (passedInTierDetailVO?.paidMembershipDetail?.validForPeriod == -1) {
                resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_VALID_UNTIL_LIFETIME)
            } else {
                (passedInTierDetailVO?.paidMembershipDetail?.validUntilDateTime?.let { DateUtil.format(it.toLong(), "dd MMM yyyy") }) ?: resources.getString(R.string.TXT_DEFAULT_DASH)
            }
        }

        list.add(singleRowModelVO2)

        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is returned without a parent, and the host inserts it into the container.
        if (!isTierViewSetUp) {
            setupTierView()
            isTierViewSetUp = true
        }
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, in addition to the call in bindTierDetails, so the colours follow
        // the image currently on the card.
        scheduleCardTextColorUpdate()

        if (isFirstTimeOnResume) {
            mListener?.filterListFragmentOnFirstTimeOnResume(passedInTierDetailVO)
            isFirstTimeOnResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, unlike the resume callback, which the flag limits to once.
        mListener?.filterListFragmentOnActivityCreated(passedInTierDetailVO)
    }

}
