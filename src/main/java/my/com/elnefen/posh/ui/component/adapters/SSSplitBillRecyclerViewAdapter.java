/*
 * Base for split-bill lists: a header adapter built from a map of string keys to item lists, which
 * subclasses finish by implementing the contact request-money view holder delegate for T.
 */
package my.com.elnefen.posh.ui.component.adapters;

import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter;
import my.com.elnefen.posh.ui.component.viewHolders.ContactRequestMoneyViewHolder;

public abstract class SSSplitBillRecyclerViewAdapter<T> extends SSHeaderRecyclerViewAdapter<T> implements
    ContactRequestMoneyViewHolder.ContactRequestMoneyViewHolderDelegate<T> {

  public SSSplitBillRecyclerViewAdapter(Map<String, List<T>> contentsMap) {
    super(contentsMap);
  }
} // end - SSSplitBillRecyclerViewAdapter
