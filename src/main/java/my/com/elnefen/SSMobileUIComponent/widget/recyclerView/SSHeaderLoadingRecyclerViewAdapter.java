package my.com.elnefen.SSMobileUIComponent.widget.recyclerView;

import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;

public abstract class SSHeaderLoadingRecyclerViewAdapter<T> extends SSHeaderRecyclerViewAdapter<T>{
    //  This adapter is for SSHeaderRecyclerViewAdapter supported loading sign and text instead of normal item

    private boolean hasMore;
    private boolean isLoading = false;
    private boolean wasError = false;


    /**
     * The loading row is always the last position and is bound with Boolean.TRUE while loading,
     * FALSE for the has-more or error state.
     */
    @Override
    public void onBindViewHolder(SSViewHolder holder, int position) {

        // check if the row is for loading
        if( (hasMore || isLoading || wasError) && (position == getItemCount()-1) ){

            //  If yes, bind the loading state to the holder
            Object loadingObject = isLoading ? Boolean.TRUE : Boolean.FALSE ;
            holder.bindRowWithObject(loadingObject, position, getArrayItemCount());
        } else {

            //  If No, proceed to normal process in SSHeaderRecyclerViewAdapter
            super.onBindViewHolder(holder, position);
        }
    }

    //<editor-fold desc="Init">
    public SSHeaderLoadingRecyclerViewAdapter(Map<String, List<T>> list, boolean hasMore) {
        super(list);
        this.hasMore = hasMore;
    }
    //</editor-fold>

    //<editor-fold desc="Override Method">
    @Override
    public int getItemCount() {
        // One extra trailing row is added while any of more, loading or error is set; the flag
        // setters do not notify the adapter, so callers must.
        int count = super.getItemCount();


        // check if has loadingMore or loadingMore error
        // if yes, an extra row need to be create, else skip the loadingMore row
        return (hasMore || isLoading || wasError) ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {

        // check if has loadingMore or loadingMore error
        if( (hasMore || isLoading || wasError) && (position == getItemCount()-1) ){

            // If yes, return 2 as the viewType of the loading row
            return UIComponentConstant.ROW_TYPE_LOADING;
        } else {

            // If no, proceed to normal process in SSHeaderRecyclerViewAdapter
            return super.getItemViewType(position);
        }

    }
    //</editor-fold>

    //<editor-fold desc="Adapter Loading Method">

    public boolean isError() {
        return wasError;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setError(boolean error) {
        wasError = error;

    }

    public void startLoading() {
        isLoading = true;
    }

    public void stopLoading() {
        isLoading = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    //</editor-fold>
}
