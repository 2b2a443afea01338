/*
 * Shows one tab of request history as a scrolling list or an empty-state view. newInstance stores
 * a tab tag in the arguments, and onCreateView finds the views and reads that tag back.
 * onActivityCreated reports the tag to a listener, which is the host activity or the parent
 * fragment. setUpListFragment takes an adapter, attaches it, and styles the list according to the
 * tab. It then shows either the list or the empty view, depending on whether the adapter has
 * content.
 */
package my.com.elnefen.posh.ui.wallet.p2p;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSHeaderRecyclerViewAdapter;
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.posh.R;

public class P2PRequestHistoryFragment extends Fragment {
    /**
     * Implemented by the host so it can learn which tab has finished its activity setup.
     */
    public interface P2PRequestHistoryFragmentListener {
        public void requestHistoryFragmentOnActivityCreated(String tag);
    }

    private LinearLayoutManager recyclerLayoutManager;
    private SSRecyclerView recyclerView;
    private SSHeaderRecyclerViewAdapter recyclerViewAdapter;
    private LinearLayout emptyLinearLayout;
    /**
     * Holds the tab tag from the arguments. It is null until onCreateView runs, and stays null
     * when no arguments were set.
     */
    private String FRAGMENT_TAG;

    /**
     * This field is static, so every instance shares one listener. Any instance's onAttach
     * overwrites it, and any instance's onDetach clears it.
     */
    private static P2PRequestHistoryFragmentListener mListener;

    // UI initializations
    private void loadFragmentTag() {
        if (getArguments() != null) {
            // Reads back the key written by newInstance.
            FRAGMENT_TAG = getArguments().getString("P2P_Request_History_Tab_Intent");
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.request_history_recycler_view);
        emptyLinearLayout = view.findViewById(R.id.empty_linear_layout);
        loadFragmentTag();
    }

    public static P2PRequestHistoryFragment newInstance(String tabTag) {
        P2PRequestHistoryFragment fragment = new P2PRequestHistoryFragment();
        Bundle args = new Bundle();
        args.putString("P2P_Request_History_Tab_Intent", tabTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only works after onCreateView, because recyclerView is assigned there.
     */
    public void addItemDecoration(DividerItemDecoration dividerItemDecoration) {
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Returns null until setUpListFragment has run.
     */
    public LinearLayoutManager getRecyclerLayoutManager() {
        return recyclerLayoutManager;
    }

    public SSRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this fragment's tag, so a host with several tabs can tell which one is ready and
        // hand it an adapter.
        if (mListener != null) {
            mListener.requestHistoryFragmentOnActivityCreated(FRAGMENT_TAG);
        }
    }

    // Fragment overrides
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity is checked first and the parent fragment second. The cast on the parent
        // throws ClassCastException if the parent does not implement the listener.
        if (context instanceof P2PRequestHistoryFragmentListener) {
            mListener = (P2PRequestHistoryFragmentListener) context;
        } else if (getParentFragment() != null) {
            mListener = (P2PRequestHistoryFragmentListener) getParentFragment();
        } else {
            // Thrown only when neither the activity nor a parent fragment is available to act as
            // listener.
            throw new RuntimeException(context.toString() + " must implement P2PRequestHistoryFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p2p_request_history, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener= null;
    }

    /**
     * Must be called after onCreateView, since it uses recyclerView, emptyLinearLayout and
     * FRAGMENT_TAG.
     */
    public void setUpListFragment(SSHeaderRecyclerViewAdapter recyclerAdapter) {
        this.recyclerViewAdapter = recyclerAdapter;

        recyclerLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.recyclerViewAdapter);

        // The split-bill tab gets a white background and no divider. Every other tab gets the
        // history divider and the neutral background.
        if (!FRAGMENT_TAG.equals("P2P_Split_Bill_Tab_Tag")) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    recyclerLayoutManager.getOrientation());
            // The divider is added only when its drawable resolves.
            if (ContextCompat.getDrawable(getActivity(), R.drawable.shape_trans_history_divider) != null) {
                itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_trans_history_divider));
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_neutral));
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // Both views are hidden first, and then exactly one is shown.
        emptyLinearLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        // Visibility is decided once, from the adapter's content at setup, and is not toggled by
        // later data changes.
        if (!recyclerAdapter.sortedContentsList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLinearLayout.setVisibility(View.VISIBLE);
        }
    }
}
