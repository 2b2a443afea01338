/*
 * Hosts the point redemption fragment under a transparent action bar with a cancel button. When
 * the fragment reports its bottom button, the switch state and the chosen campaign are saved into
 * fields. routeToScreen then reads those fields to open one of two QR screens.
 */
package my.com.elnefen.posh.ui.rewards.membership

import android.content.Intent
import android.os.Bundle
import android.view.View
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityPointRedemptionBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsShowQRActivity
import my.com.elnefen.posh.ui.wallet.spending.ShowQRActivity

class PointRedemptionActivity :  CustomUIAppBaseActivity(),PointRedemptionFragment.PointRedemptionFragmentListener {

   /**
    * Kept so the same instance can be handed to replaceFragment.
    */
   private var pointRedemptionFragment: PointRedemptionFragment? = null
   private val binding by lazy {
      ActivityPointRedemptionBinding.inflate(layoutInflater)
   }
   private var switchOn: Boolean = false
   private var selectedCampaign: SSSuperksCampaignDetailVO?= null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      super.setContentViewWithAnimation(binding.root, false)
      super.setNavCancelButtonHidden(false,false)
      super.setActionBarTransparentWithButtons(true)
      super.setBannerTheme(Enums.BannerUITheme.Normal)
      super.setTitle(resources.getString(R.string.MEMBERSHIP_REDEEM_POINT))
      super.setViewBackgroundColor(R.color.background_normal)

      showPointRedemptionFragment()
   }

   private fun showPointRedemptionFragment() {
      pointRedemptionFragment = PointRedemptionFragment.newInstance(
         this, true,
         "0", null, true,
         this
      )
      replaceFragment(
         pointRedemptionFragment!!,
         binding.layoutPointRedemptionFragmentContainer.id,
         true,
         null,
         true
      )
   }

   private fun routeToScreen(routedFrom: Int) {
      // Only code 2085 routes anywhere, and onBtnBottomClicked is its only caller. Any other value
      // does nothing.
      if (routedFrom == 2085) {
      // With the switch off, the rewards QR screen opens with a success message type. With it on,
      // the general QR screen opens instead.
      if (!switchOn) {
         val intent = Intent(this, RewardsShowQRActivity::class.java)
         // The campaign goes both into the intent and into the wallet session singleton, wrapped
         // in a new campaign model. With no campaign, neither is set and the session model is left
         // as it was.
         if (selectedCampaign != null) {
            intent.putExtra("Rewards_Show_QR_Campaign_Object_Intent", selectedCampaign)
            val model = SSSuperksCampaignModelVO()
            model.campaignDetail = selectedCampaign
            WalletSessionState.getInstance().superksCampaignModel = model
         }

         intent.putExtra("MSG_TYPE", "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS")
         startActivity(intent)
      }else {
         val scanQRIntent = Intent(this, ShowQRActivity::class.java)
         val list: ArrayList<Int> = ArrayList()
         // The show list holds a single feature id, rewards collect. The scan list is passed as
         // null.
         list.add(Enums.QRFeatureType.QRShowRewardsCollect.id)

         scanQRIntent.putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", list)
         scanQRIntent.putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent",null)

         startActivity(scanQRIntent)
      }
      }
   }

   override fun btnCancelOnClicked(view: View?) {
      super.btnCancelOnClicked(view)
      // Cancelling reports RESULT_OK to the caller before closing.
      setResult(RESULT_OK)
      finish()
   }

   override fun onAlertButtonPressed() {
      finish()
   }

   override fun onBtnBottomClicked(switchOn: Boolean, selectedCampaign: SSSuperksCampaignDetailVO?) {
      // Both fields must be stored before routing, because routeToScreen reads them rather than
      // taking them as arguments.
      this.switchOn = switchOn
      this.selectedCampaign = selectedCampaign
      routeToScreen(2085)
   }
}
