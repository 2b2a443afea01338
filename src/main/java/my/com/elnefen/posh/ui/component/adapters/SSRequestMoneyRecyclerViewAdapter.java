/*
 * Base for request-money lists: a single-row adapter with an optional "view more" last row, which
 * subclasses finish by implementing the contact request-money view holder delegate for T.
 */
package my.com.elnefen.posh.ui.component.adapters;

import java.util.List;

import my.com.elnefen.posh.ui.component.viewHolders.ContactRequestMoneyViewHolder;

public abstract class SSRequestMoneyRecyclerViewAdapter<T> extends SSViewMoreRecyclerViewAdapter<T> implements
    ContactRequestMoneyViewHolder.ContactRequestMoneyViewHolderDelegate<T> {

  public SSRequestMoneyRecyclerViewAdapter(List<T> contentsList, boolean isViewMore) {
    super(contentsList, isViewMore);
  }
} // end - SSRequestMoneyRecyclerViewAdapter
