/*
 * Base holder for the library's adapters; subclasses fill their views from one row object in
 * bindRowWithObject. Constructors either inflate a layout resource against the parent or take a
 * ready view, then optionally register the holder as its item view's click and long-click
 * listener. The delegate is kept public so subclasses can forward row events to the adapter. The
 * base click handler does nothing, and the base long-click handler consumes the event.
 */
package my.com.elnefen.SSMobileUIComponent.widget.recyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SSViewHolder<T> extends RecyclerView.ViewHolder
        implements
        View.OnClickListener,
        View.OnLongClickListener {


    //<editor-fold desc="Abstract Method">

    // This method binds the row object to the viewHolder item variables
    public abstract void bindRowWithObject(T item, int position, int count);
    //</editor-fold>

    public  interface SSViewHolderDelegate<T> {
        void onItemClickFromViewHolder(T object);
        void onItemLongClickFromViewHolder(T object);

        void onToggleClickFromViewHolder(T object, boolean enable);
    }

    //<editor-fold desc="Init">
    public SSViewHolder(SSViewHolderDelegate viewHolderDelegate, ViewGroup parent, int id, boolean addClickListerner) {
        // Inflates with attachToRoot false, leaving attachment to RecyclerView; long click is off
        // in this overload.
        this(viewHolderDelegate, LayoutInflater.from(parent.getContext()).inflate(id, parent, false), addClickListerner, false);
    }

    public SSViewHolder(SSViewHolderDelegate viewHolderDelegate, ViewGroup parent, int id, boolean addClickListerner, boolean addLongClickListerner) {
        this(viewHolderDelegate, LayoutInflater.from(parent.getContext()).inflate(id, parent, false), addClickListerner, addLongClickListerner);
    }


    public SSViewHolder(SSViewHolderDelegate viewHolderDelegate, View view, boolean addClickListerner) {
        this(viewHolderDelegate, view, addClickListerner, false);
    }

    public SSViewHolder(SSViewHolderDelegate viewHolderDelegate, View view, boolean addClickListerner, boolean addLongClickListerner) {
        super(view);
        // Not null-checked here; subclasses calling the delegate must handle a null one.
        this.delegate = viewHolderDelegate;

        if(addClickListerner){
            // Registration alone has no effect unless a subclass overrides onClick, since the base
            // body is empty.
            this.itemView.setOnClickListener(this);
        }

        if(addLongClickListerner) {
            this.itemView.setOnLongClickListener(this);
        }

    }

    //</editor-fold>

    //<editor-fold desc="Global Utilities">


    public SSViewHolderDelegate delegate;

    public void onClick(View v) {

    }

    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    //</editor-fold>
}
