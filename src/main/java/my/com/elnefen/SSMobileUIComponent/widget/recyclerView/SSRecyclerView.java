package my.com.elnefen.SSMobileUIComponent.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SSRecyclerView extends RecyclerView {

    //<editor-fold desc="Variable Declaration">
    /**
     * view shown instead of the list when the adapter has no items
     */
    private View emptyView;
    /**
     * Implement AdapterDataObserver to detect if adapter has any dataset show on screen
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };
    //</editor-fold>

    //<editor-fold desc="constructors">

    public SSRecyclerView(Context context) {
        super(context);
    }

    public SSRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //</editor-fold>

    //<editor-fold desc="Override Method">

    /**
     * Show the empty view if no dataset showing on screen
     */
    void updateEmptyState() {
        // Does nothing until both an empty view and an adapter are present; setEmptyView and
        // setAdapter each call it to cover either order.
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            // The list and the empty view are toggled together so exactly one is visible.
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregister from the previous adapter so its later changes cannot toggle this view's
        // visibility.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        updateEmptyState();
    }

    //</editor-fold>

    //<editor-fold desc="Public Method">
    /**
     * Set an empty view and update if recyclerViewAdapter has dataset
     * @param emptyView view shown when the adapter has no items
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    //</editor-fold>
}
