package my.com.elnefen.posh.ui.pos.order

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO
import my.com.elnefen.SSMobilePoshMiniCore.internal.PosOrderSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletService
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityOrderPickUpTimeBinding
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.component.viewHolders.OrderPickUpViewHolder

/**
 * Lists the merchant's pick-up time slots; a slot that is not available cannot be chosen. The
 * chosen slot returns under "Order_Menu_Item_Time_Selected_Vo_Intent".
 */
class OrderPickUpTimeActivity : CustomUIAppBaseActivity() {

    private val binding by lazy { ActivityOrderPickUpTimeBinding.inflate(layoutInflater) }
    private var selectedTime: SSPosPeriodDetailVO? = null
    private var timeSlots: List<SSPosPeriodDetailVO> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavCancelButtonHidden(false, false)
        setTitle(getString(R.string.ORDER_DETAIL_LBL_PICK_UP))
        setBannerTheme(Enums.BannerUITheme.Normal)

        selectedTime = intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent", SSPosPeriodDetailVO::class.java)
            else extras.getSerializable("Order_Menu_Item_Time_Selected_Vo_Intent") as? SSPosPeriodDetailVO
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        fetchTimeSlots()
    }

    private fun fetchTimeSlots() {
        val orderModelVO = SSPosOrderModelVO()
        val merchantDetailVO = SSPosMerchantDetailVO()
        merchantDetailVO.merchantId = WalletService.getSharedInstance().merchantModel?.merchantDetail?.merchantId
        orderModelVO.merchantDetail = merchantDetailVO

        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        PosOrderSessionManager.getInstance().fetchPickupTimeSlots(this, orderModelVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                timeSlots = (result as? SSPosOrderModelVO)?.merchantDetail?.availableTimeSlots ?: emptyList()
                showTimeSlots()
            }

            override fun sharedModelServiceOnError(error: SSError?) {
                LoadingViewDialog.stopLoadingView()
                showTimeSlots()
                MaterialAlertDialogHandler.showAlert(this@OrderPickUpTimeActivity, null, AlertDialogType.AlertDialogTypeNoAction, 0,
                    getString(R.string.app_name), error?.message, getString(R.string.ALERT_BTN_OK), null)
            }
        })
    }

    /**
     * Each slot is a row titled with its time; the row's description keeps the slot's collection
     * time so the selected slot can be ticked.
     */
    private fun showTimeSlots() {
        binding.layoutEmptyView.visibility = if (timeSlots.isEmpty()) View.VISIBLE else View.GONE
        val rows = timeSlots.map { slot ->
            val row = SingleRowModelVO()
            row.rowTitle = DateUtil.format(slot.collectionTime.toLong(), "h:mm a", Constants.DEFAULT_LOCALE)
            row.rowDescription = slot.collectionTime
            row.isToggleFlag = slot.available != false
            row
        }
        binding.recyclerView.adapter = object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(rows) {
            override fun getViewHolder(group: ViewGroup?, viewType: Int): SSViewHolder<*> {
                return OrderPickUpViewHolder(this, group, true, selectedTime)
            }

            override fun onItemClick(row: SingleRowModelVO?) {
                val slot = timeSlots.firstOrNull { it.collectionTime == row?.rowDescription } ?: return
                if (slot.available == false) {
                    return
                }
                val resultIntent = Intent()
                resultIntent.putExtra("Order_Menu_Item_Time_Selected_Vo_Intent", slot)
                setResult(RESULT_OK, resultIntent)
                finish()
            }

            override fun onToggleClick(row: SingleRowModelVO?, enable: Boolean) {}
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        setResult(RESULT_CANCELED)
        finish()
    }
}
