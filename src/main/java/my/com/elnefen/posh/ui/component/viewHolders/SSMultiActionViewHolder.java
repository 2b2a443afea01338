package my.com.elnefen.posh.ui.component.viewHolders;

import android.view.View;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSViewHolder;

/**
 * View holder whose row has buttons besides the row itself; a button click reaches the delegate
 * with the button's tag and the row's position.
 */
public abstract class SSMultiActionViewHolder<T> extends SSViewHolder<T> {

    public interface SSMultiActionViewHolderDelegate<T> extends SSViewHolderDelegate<T> {
        void onButtonClickFromViewHolder(T object, int buttonTag, int position);
    }

    /**
     * The same delegate as the base holder's, typed so that button clicks can be reported.
     */
    public SSMultiActionViewHolderDelegate delegate;

    public SSMultiActionViewHolder(SSMultiActionViewHolderDelegate viewHolderDelegate, View view, boolean addClickListerner) {
        super(viewHolderDelegate, view, addClickListerner);
        this.delegate = viewHolderDelegate;
    }
}
