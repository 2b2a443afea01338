/*
 * Abstract base for bill payment lists grouped under header keys. It hands the grouped map to the
 * header adapter and keeps its own insertion-ordered copy. Button clicks from row view holders are
 * ignored unless a subclass overrides the handler.
 */
package my.com.elnefen.posh.ui.wallet.billPayment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.posh.ui.component.viewHolders.SSMultiActionViewHolder;

public abstract class BillPaymentAdapter extends SSHeaderRecyclerViewAdapter<SSBillPaymentDetailVO> implements SSMultiActionViewHolder.SSMultiActionViewHolderDelegate<SSBillPaymentDetailVO> {

    /**
     * Starts empty, so it is never null even when the constructor gets a null map.
     */
    private Map<String, List<SSBillPaymentDetailVO>> originalBillpaymentList = new LinkedHashMap<>();

    @Override
    public void onButtonClickFromViewHolder(SSBillPaymentDetailVO billPaymentItem, int tag, int position) {
        // No action here; the list that shows delete buttons overrides this.
    }

    public BillPaymentAdapter(Map<String, List<SSBillPaymentDetailVO>> dataMap) {

        super(dataMap);
        if (dataMap != null) {
            // This is a shallow copy: later changes to dataMap's keys do not affect it, but each
            // List inside is shared with dataMap.
            originalBillpaymentList = new LinkedHashMap<>(dataMap);
        }

    }

}
