package my.com.elnefen.posh.ui.wallet.billPayment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingModelService
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityBillpaymentHomeBinding
import my.com.elnefen.posh.databinding.FragmentFavouriteBillpaymentBinding
import my.com.elnefen.posh.databinding.FragmentMainBillpaymentBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Bill payment or prepaid reload home: the billers of the wallet configuration grouped by
 * category, and the favourite billers, each in a tab. The favourites can be edited to remove one.
 * A chosen biller opens its payment details (bills) or reload details (prepaid).
 */
class BillPaymentHomeActivity : CustomUIAppBaseActivity() {

    private val binding by lazy { ActivityBillpaymentHomeBinding.inflate(layoutInflater) }
    internal var entryType = Enums.BillPaymentEntryType.BillPaymentType
    internal var selectedCardId: String? = null
    private var isEditMode = false
    private var favouriteFragment: BillPaymentListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithAnimation(binding.root, false)
        setNavCancelButtonHidden(false, false)
        setTitle(getString(R.string.BILLPAYMENT_HOME_TITLE))
        setBannerTheme(Enums.BannerUITheme.Normal)

        selectedCardId = intent.getStringExtra("Card_List_Card_Id_Arg")
        entryType = Enums.BillPaymentEntryType.values()[intent.getIntExtra("BillPayment_View_Type_Intent", Enums.BillPaymentEntryType.BillPaymentType.ordinal)]

        val pagerAdapter = BillPaymentPagerAdapter(supportFragmentManager)
        val mainTitle = getString(if (entryType == Enums.BillPaymentEntryType.BillPaymentType) R.string.BILLPAYMENT_HOME_TAB_TITLE else R.string.BILLPAYMENT_PREPAID_HOME_TAB_TITLE)
        pagerAdapter.addFragment(BillPaymentListFragment.newInstance(false), mainTitle)
        favouriteFragment = supportFragmentManager.fragments.filterIsInstance<BillPaymentListFragment>().firstOrNull { it.arguments?.getBoolean("BillPayment_Is_Favourite_Arg") == true } ?: BillPaymentListFragment.newInstance(true)
        pagerAdapter.addFragment(favouriteFragment!!, getString(R.string.BILLPAYMENT_FAVOURITE_HOME_TAB_TITLE))
        binding.billpaymentViewPager.adapter = pagerAdapter
        binding.topTablayout.setupWithViewPager(binding.billpaymentViewPager)

        // Editing applies to the favourites tab only.
        binding.btnEditFavourite.visibility = View.GONE
        binding.btnEditFavourite.text = getString(R.string.BILLPAYMENT_FAVOURITE_EDIT_BTN_TEXT)
        binding.btnEditFavourite.setOnClickListener { toggleEditMode() }
        binding.billpaymentViewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.btnEditFavourite.visibility = if (position == 1) View.VISIBLE else View.GONE
                if (position != 1 && isEditMode) {
                    toggleEditMode()
                }
            }
        })
    }

    private fun toggleEditMode() {
        isEditMode = !isEditMode
        binding.btnEditFavourite.text = getString(if (isEditMode) R.string.BILLPAYMENT_DONE_EDIT_BTN_TEXT else R.string.BILLPAYMENT_FAVOURITE_EDIT_BTN_TEXT)
        favouriteFragment?.setEditMode(isEditMode)
    }

    /**
     * The billers of this screen's type in the wallet configuration; the favourites tab keeps only
     * those marked favourite.
     */
    internal fun getBillers(isFavourite: Boolean): List<SSBillPaymentDetailVO> {
        val typeId = if (entryType == Enums.BillPaymentEntryType.BillPaymentType) {
            SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment
        } else {
            SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup
        }
        val billers = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.billPaymentList ?: emptyList()
        return billers.filter { it.billPaymentTypeId == typeId && (!isFavourite || it.isFavouriteBiller) }
    }

    internal fun openBiller(biller: SSBillPaymentDetailVO) {
        val target = if (entryType == Enums.BillPaymentEntryType.BillPaymentType) {
            BillPaymentPaymentDetailsActivity::class.java
        } else {
            BillPaymentReloadDetailsActivity::class.java
        }
        val intent = Intent(this, target)
        intent.putExtra("BillPayment_Selected_Biller_Object_Intent", biller)
        intent.putExtra("BillPayment_Selected_Card_Intent", selectedCardId)
        intent.putExtra("BillPayment_View_Type_Intent", entryType.ordinal)
        startActivity(intent)
    }

    /**
     * Removes a biller from the favourites; the list is refreshed once the server confirms.
     */
    internal fun removeFavourite(biller: SSBillPaymentDetailVO, onRemoved: () -> Unit) {
        val spendingDetailVO = SSSpendingDetailVO()
        spendingDetailVO.billPaymentModelVO = biller
        val spendingModelVO = SSSpendingModelVO()
        spendingModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        spendingModelVO.spendingDetail = spendingDetailVO

        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        SpendingModelService.getInstance().removeFavourite(this, spendingModelVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                biller.setFavouriteBiller(false)
                onRemoved()
            }

            override fun sharedModelServiceOnError(ssError: SSError?) {
                LoadingViewDialog.stopLoadingView()
                MaterialAlertDialogHandler.showAlert(this@BillPaymentHomeActivity, null, AlertDialogType.AlertDialogTypeNoAction, 0,
                    getString(R.string.app_name), ssError?.message, getString(R.string.ALERT_BTN_OK), null)
            }
        })
    }

    override fun btnCancelOnClicked(view: View?) {
        setResult(RESULT_CANCELED)
        finish()
    }

    private class BillPaymentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence = titles[position]
    }

    /**
     * One tab: all billers grouped under their category, or the favourites, which can be removed
     * in edit mode.
     */
    class BillPaymentListFragment : Fragment() {
        private var isFavourite = false
        private var isEditMode = false
        private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
        private var frameWithItems: View? = null
        private var frameWithoutItems: View? = null

        companion object {
            fun newInstance(isFavourite: Boolean): BillPaymentListFragment {
                val fragment = BillPaymentListFragment()
                fragment.arguments = Bundle().apply { putBoolean("BillPayment_Is_Favourite_Arg", isFavourite) }
                return fragment
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            isFavourite = arguments?.getBoolean("BillPayment_Is_Favourite_Arg") ?: false
            val home = activity as BillPaymentHomeActivity
            val isBill = home.entryType == Enums.BillPaymentEntryType.BillPaymentType
            val root: View
            if (isFavourite) {
                val binding = FragmentFavouriteBillpaymentBinding.inflate(inflater, container, false)
                recyclerView = binding.billpaymnetListRecycleview
                frameWithItems = binding.frameWithItems
                frameWithoutItems = binding.frameWithoutItems
                binding.lblEmptyDescription.text = getString(if (isBill) R.string.BILLPAYMENT_BILLPAY_FAVOURITE_EMPTY_VIEW else R.string.BILLPAYMENT_PREPAID_FAVOURITE_EMPTY_VIEW)
                root = binding.root
            } else {
                val binding = FragmentMainBillpaymentBinding.inflate(inflater, container, false)
                recyclerView = binding.billpaymnetListRecycleview
                frameWithItems = binding.frameWithItems
                frameWithoutItems = binding.frameWithoutItems
                binding.lblEmptyDescription.text = getString(if (isBill) R.string.BILLPAYMENT_BILLPAY_BILLER_EMPTY_VIEW else R.string.BILLPAYMENT_PREPAID_TELCO_EMPTY_VIEW)
                root = binding.root
            }
            recyclerView?.layoutManager = LinearLayoutManager(context)
            showBillers()
            return root
        }

        fun setEditMode(isEditMode: Boolean) {
            this.isEditMode = isEditMode
            showBillers()
        }

        /**
         * Billers are grouped under their sub-category, in the order they first appear; the
         * favourites form one untitled group.
         */
        @SuppressLint("NotifyDataSetChanged")
        private fun showBillers() {
            val home = activity as? BillPaymentHomeActivity ?: return
            val billers = home.getBillers(isFavourite)
            val sections = LinkedHashMap<String, List<SSBillPaymentDetailVO>>()
            if (isFavourite) {
                if (billers.isNotEmpty()) {
                    sections[""] = billers
                }
            } else {
                billers.groupBy { it.billerSubCategory ?: "" }.forEach { (category, list) -> sections[category] = list }
            }
            frameWithItems?.visibility = if (billers.isEmpty()) View.GONE else View.VISIBLE
            frameWithoutItems?.visibility = if (billers.isEmpty()) View.VISIBLE else View.GONE

            recyclerView?.adapter = object : BillPaymentAdapter(sections) {
                override fun getViewHolder(group: ViewGroup, viewType: Int): SSViewHolder<*> {
                    // View type 1 is a category header, any other a biller row.
                    return when {
                        viewType == UIComponentConstant.ROW_TYPE_HEADER -> BillPaymentListViewHolder.BillPaymentHeaderViewHolder(this, group, false, !isFavourite)
                        isFavourite -> BillPaymentListViewHolder.BillPaymentFavouriteViewHolder(this, group, true, isEditMode)
                        else -> BillPaymentListViewHolder.BillPaymentContentViewHolder(this, group, true, false)
                    }
                }

                override fun onItemClick(item: SSBillPaymentDetailVO?) {
                    if (!isEditMode) {
                        item?.let { home.openBiller(it) }
                    }
                }

                override fun onItemLongClick(item: SSBillPaymentDetailVO?) {}

                override fun onToggleClickFromViewHolder(item: SSBillPaymentDetailVO?, enable: Boolean) {}

                override fun onButtonClickFromViewHolder(item: SSBillPaymentDetailVO?, tag: Int, position: Int) {
                    if (tag == BillPaymentListViewHolder.BillPaymentFavouriteViewHolder.BUTTON_DELETE && item != null) {
                        home.removeFavourite(item) { showBillers() }
                    }
                }
            }
        }
    }
}
