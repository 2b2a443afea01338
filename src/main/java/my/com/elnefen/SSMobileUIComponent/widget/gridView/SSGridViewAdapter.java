/*
 * Grid-view adapter that keeps a list of items and leaves view creation, binding and click
 * handling to subclasses through four abstract methods. getView builds a view with getViewHolder
 * only when no recycled view is passed in, binds the item at that position, then attaches click
 * and long-click listeners if the flags fixed at construction allow them. updateTableWithData
 * swaps in a new list and tells observers to redraw. A null list is treated as empty.
 */
package my.com.elnefen.SSMobileUIComponent.widget.gridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class SSGridViewAdapter<T> extends BaseAdapter {

    private List<T> items;

    private boolean clickEnabled;

    private boolean longClickEnabled;

    public SSGridViewAdapter(List<T> items) {
        this(items, false);
    }

    public SSGridViewAdapter(List<T> items, boolean clickEnabled) {
        this(items, clickEnabled, false);
    }

    public SSGridViewAdapter(List<T> items, boolean clickEnabled, boolean longClickEnabled) {
        super();
        this.items = items;
        this.clickEnabled = clickEnabled;
        this.longClickEnabled = longClickEnabled;
    }

    public abstract @NonNull View getViewHolder(int viewType, ViewGroup parent);

    public abstract void bindViewWithObject(View view, T item);

    public abstract void onItemClicked(View itemView, T item);

    public abstract void onItemLongClicked(View itemView, T item);

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid shows nothing rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, and that number is what getViewHolder
        // receives as viewType.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused as-is and only rebound, so getViewHolder runs only when the
        // grid has no view to recycle.
        if (convertView == null) {
            convertView = getViewHolder(getItemViewType(position), parent);
        }

        bindViewWithObject(convertView, this.getItem(position));

        if (clickEnabled) {
            // The listener captures this call's position, so a recycled view's listener is
            // replaced on each rebind and always reports the item it now shows.
            convertView.setOnClickListener((view) -> {
                dispatchClick(position, view);
            });
        }

        if (longClickEnabled) {
            convertView.setOnLongClickListener((view) -> {
                dispatchLongClick(position, view);
                // Returning true consumes the long press, so no plain click fires after it.
                return true;
            });
        }

        return convertView;
    }

    public void updateTableWithData(List<T> data) {
        // The list reference itself is stored, so later changes the caller makes to that list show
        // up after the next notify.
        items = data;
        notifyDataSetChanged();
    }

    private void dispatchClick(int position, View view) {
        onItemClicked(view, this.getItem(position));
    }

    private boolean dispatchLongClick(int position, View view) {
        onItemLongClicked(view, this.getItem(position));
        return true;
    }
}
