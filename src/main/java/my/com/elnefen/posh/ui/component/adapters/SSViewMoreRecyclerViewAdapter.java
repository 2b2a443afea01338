package my.com.elnefen.posh.ui.component.adapters;

import java.util.List;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSSingleRowRecyclerViewAdapter;

/**
 * Single-row adapter that can reserve its last row for a "view more" entry.
 */
public abstract class SSViewMoreRecyclerViewAdapter<T> extends SSSingleRowRecyclerViewAdapter<T> {
  private boolean isViewMore;

  /**
   * The flag is fixed at construction, so the last-row view type cannot be switched on later.
   */
  public SSViewMoreRecyclerViewAdapter(List<T> contentsList, boolean isViewMore) {
    super(contentsList);

    // Kept here because getItemViewType reads it for every row.
    this.isViewMore = isViewMore;
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  @Override public int getItemViewType(int position) {
    // the last row gets its own view type when "view more" is enabled
    if (isViewMore && position == getItemCount() - 1) return 3;
    else return 0;
  }
} // end - SSViewMoreRecyclerViewAdapter
