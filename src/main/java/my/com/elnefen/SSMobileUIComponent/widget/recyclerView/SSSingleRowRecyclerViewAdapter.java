package my.com.elnefen.SSMobileUIComponent.widget.recyclerView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

//where T is the dataType for the Adapter
public abstract class SSSingleRowRecyclerViewAdapter<T> extends RecyclerView.Adapter<SSViewHolder>
        implements
        SSViewHolder.SSViewHolderDelegate<T> {

    //<editor-fold desc="Variable Declaration">
    private List<T> dataList = new ArrayList<>();
    // click timer
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Clicks within 600 ms of the last accepted click are dropped, e.g. a second tap at 400 ms is
     * ignored.
     */
    private static final long CLICK_DURATION = 600;
    //</editor-fold>

    //<editor-fold desc="Abstract Method">
    // This method return the viewHolder for onCreateViewHolder
    public abstract SSViewHolder getViewHolder(ViewGroup group, int viewType);
    //</editor-fold>

    //<editor-fold desc="Init">
    public SSSingleRowRecyclerViewAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    //</editor-fold>

    //<editor-fold desc="Override Method">
    public SSViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return getViewHolder(group, viewType);
    }
    @Override
    public void onBindViewHolder(SSViewHolder holder, int position) {
        // The count passed to the holder is the total number of rows.
        holder.bindRowWithObject(dataList.get(position), position, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * This mother class do not contain any action when adapter row click / long click.
     * Implement both click and longClick method to archive action
     */

    // item click from viewHolder
    @Override
    public void onItemClickFromViewHolder(T object) {

        // ignore clicks within CLICK_DURATION ms of the last accepted click
        long currentTime = System.currentTimeMillis();
        final boolean isClick = (currentTime - lastClickTime) >= CLICK_DURATION;
        if(!isClick) {
            return;
        }
        lastClickTime = currentTime;

        onItemClick(object);
    }
    public abstract void onItemClick(T object);

    // item long click from viewHolder
    @Override
    public void onItemLongClickFromViewHolder(T object) {

    }

    @Override
    public void onToggleClickFromViewHolder(T object, boolean enable) {
        onToggleClick(object, enable);
    }

    public abstract void onToggleClick(T object, boolean enable);

    //</editor-fold>

    //<editor-fold desc="List Method">

    public List<T> getSortedDataList() {
        return dataList;
    }

    public void setSortedDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void clearList() {
        if(dataList != null){
            dataList.clear();
        }
    }

    //</editor-fold>


}
