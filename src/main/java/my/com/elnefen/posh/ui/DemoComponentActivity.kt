/*
 * Shows a demo screen with one tappable row that opens a bottom sheet filled with sample sections.
 * onCreate inflates the view binding, sets up the base activity's title, theme, background and nav
 * buttons, then builds the RecyclerView. The adapter's click callback calls showBottomSheet, which
 * builds the section data and shows an SSBottomSheetFragment with this activity as its listener.
 * The nav cancel button ends the activity through btnCancelOnClicked.
 */
package my.com.elnefen.posh.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityDemoComponentBinding
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.SSBottomSheetFragment
import my.com.elnefen.posh.ui.component.viewHolders.SingleRowSelectionViewHolder

class DemoComponentActivity : CustomUIAppBaseActivity(), SSBottomSheetFragment.SSBottomSheetFragmentListener {

    /**
     * Assigned in onCreate before setupRecyclerView reads it; reading it any earlier throws
     * because it is lateinit.
     */
    private lateinit var vb: ActivityDemoComponentBinding

    private var testList: List<SingleRowModelVO>? = null

    /**
     * Stays null until setupRecyclerView creates the adapter; the same instance is handed to the
     * RecyclerView.
     */
    private var recyclerViewAdapter: SSSingleRowRecyclerViewAdapter<SingleRowModelVO>? = null

    /**
     * Replaced on every showBottomSheet call, so it refers to the most recently shown sheet.
     */
    private var bottomSheetFragment: SSBottomSheetFragment? = null

    private fun setupData() {
    }

    /**
     * Builds a new list on each call; it holds one row, and the click handler in setupRecyclerView
     * opens the bottom sheet only for a row whose rowIndex is 0.
     */
    private fun createDemoItems(): MutableList<SingleRowModelVO> {
        val demoList = mutableListOf<SingleRowModelVO>()

        demoList.add(
            SingleRowModelVO(
                false,
                Enums.RecyclerViewSingleRowShowButton.RightArrowButton,
                null,
                "Test BottomSheet",
                0,
                false
            )
        )


        return demoList
    }

    private fun setupRecyclerView() {
        // The with block makes the RecyclerView the receiver, so layoutManager, itemAnimator and
        // adapter below are set on it.
        with(vb.demoListRecyclerView) {
            layoutManager = LinearLayoutManager(this@DemoComponentActivity)
            itemAnimator = DefaultItemAnimator()
            // An anonymous subclass supplies the click callbacks and the view holder factory; its
            // data comes from createDemoItems.
            recyclerViewAdapter =
                object : SSSingleRowRecyclerViewAdapter<SingleRowModelVO>(createDemoItems()) {
                    override fun onItemClick(`object`: SingleRowModelVO?) {
                        `object`?.let {
                            // A null object or any rowIndex other than 0 is ignored.
                            if(it.rowIndex == 0){
                                showBottomSheet()
                            }
                        }
                    }

                    override fun onToggleClick(`object`: SingleRowModelVO?, isChecked: Boolean) {
                    }

                    override fun getViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder<*> {
                        // Inside the object expression, `this` is the adapter, not the activity,
                        // so each view holder receives the adapter.
                        return SingleRowSelectionViewHolder(this, parent, true)
                    }
                }
            adapter = recyclerViewAdapter
        }
    }

    /**
     * Builds three sections: section 1 has three rows, section 2 has one row under a header with a
     * null title, and section 3 has a title but an empty row list.
     */
    private fun showBottomSheet() {

        val sectionList = ArrayList<SectionModelVO>()

        val group1List = ArrayList<SingleRowModelVO>()

        val vo1 = SingleRowModelVO(true, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, "Section 1 Content 1 Title", "",0,20
        )
        // vo1 takes its icon from a remote image URL, while the other rows pass a drawable
        // resource to the constructor.
        vo1.iconURL = "https://icon2.cleanpng.com/20180604/zf/kisspng-logo-lazada-indonesia-lazada-group-laptop-5b15b6ca1f68a2.2349058015281497061287.jpg"
        group1List.add(vo1)

        group1List.add(
            SingleRowModelVO(
                true, Enums.RecyclerViewSingleRowShowButton.RightArrowButton, null, "Section 1 Content 2 SubTitle", R.drawable.icn_service_bill, 20))

        group1List.add(
            SingleRowModelVO(
                true, Enums.RecyclerViewSingleRowShowButton.NoButton, "Section 1 Content 3 Title", "Section 1 Content 3 SubTitle (", R.drawable.icn_service_mobileprepaid)
        )

        sectionList.add(SectionModelVO(SingleRowModelVO("Section 1 Title", "Section 1 SubTitle"), group1List))

        val group2List = ArrayList<SingleRowModelVO>()
        group2List.add( SingleRowModelVO(
                false, Enums.RecyclerViewSingleRowShowButton.NoButton, null, "Section 1 Content 2 SubTitle", 0, 20))

        sectionList.add(SectionModelVO(SingleRowModelVO(null, "Section 2 Subtitle"), group2List))



        sectionList.add(SectionModelVO(SingleRowModelVO("Section 3 Title", ""), emptyList()))


        // Passing this as the listener works because the activity implements
        // SSBottomSheetFragmentListener; the sheet is shown on supportFragmentManager under a
        // fixed tag.
        bottomSheetFragment = SSBottomSheetFragment.newInstance(this, sectionList,true)
        bottomSheetFragment?.show(supportFragmentManager, "BottomSheetFragment")

    }

    override fun bottomSheetFragmentListenerOnRowSelected(singleRowModelVO: SingleRowModelVO) {
    }

    override fun btnCancelOnClicked(view: View?) {
        finish()
    }

    override fun btnRightOtherClicked(view: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The binding is inflated first because its root is the view passed to
        // setContentViewWithAnimation.
        vb = ActivityDemoComponentBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)

        super.setTitle("Demo Component")
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setViewBackgroundColor(R.color.background_normal)
        super.setNavCancelButtonHidden(false, false)
        super.setNavRightOtherButtonHidden(false, R.drawable.icn_navi_showqr_dark, 0)

        // setupRecyclerView reads vb, so it must run after the binding is inflated above.
        setupData()
        setupRecyclerView()
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
    }
}
