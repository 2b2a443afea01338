/*
 * Hosts a pull-to-refresh list that asks its parent fragment for more items when the user scrolls
 * near the end. The parent fragment must implement the listener interface. It supplies the adapter
 * for the tab string read from the arguments, and it is told when to refresh or load more. One
 * isLoading flag keeps refresh and load-more from running together. The parent must end each
 * request by calling one of the onFinished methods, which clear that flag. Empty-view text and
 * image can be set through the setters before the view is created, or changed later through
 * setEmptyView.
 */
package my.com.elnefen.posh.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler;
import my.com.elnefen.SSMobileUIComponent.widget.recyclerView.SSRecyclerView;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.posh.R;
import my.com.elnefen.posh.ui.component.customViews.CustomFontTextView;

/**
 * Swipe refresh layout
 * Endless scroll recycler view
 * Empty layout view
 *
 */

public class SSPullEndlessRecyclerViewFragment extends Fragment {

    /*
     * Listeners
     */
    private SSPullEndlessRecyclerViewFragmentListener mListener;

    /*
     * Views
     */
    private SSRecyclerView recyclerView;
    /**
     * Created in setUpRecyclerView. The scroll listener reads it to find the last visible
     * position, and the getters expose it.
     */
    private LinearLayoutManager recyclerLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout layoutEmptyView;
    private ImageView imgEmptyView;
    private CustomFontTextView lblEmptyViewTitle;
    private CustomFontTextView lblEmptyViewDescription;

    /*
     * Adapter
     */
    private RecyclerView.Adapter recyclerViewAdapter;

    /*
     * Scroller
     */
    private RecyclerView.SmoothScroller smoothScroller;

    /*
     * Variables
     */
    private boolean isLoading = false;
    /**
     * Starts false, so scrolling never triggers a load until the parent reports through an
     * onFinished method that more items exist.
     */
    private boolean isLoadMoreAvailable = false;

    /**
     * How many items before the end the last visible item may be when loading starts. It is 0 when
     * the argument is missing.
     */
    private int visibleThreshold;

    /**
     * The tab string passed back to the parent when asking for the adapter and when reporting that
     * set-up is finished. It is null when the one-argument newInstance was used.
     */
    private String FRAGMENT_TAG;

    /*
     * Configurable empty view
     */
    private String emptyViewTitle;
    private String emptyViewDescription;
    /**
     * Drawable resource id for the empty view. Only values above 0 are loaded.
     */
    private int emptyViewImageId;

    /**
     * Arguments travel through newInstance so that they survive when the framework recreates the
     * fragment with this constructor.
     */
    public SSPullEndlessRecyclerViewFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented by the parent fragment. Every load request raised here must be answered with the
     * matching onFinished or onFinished...Error call, or isLoading stays true and blocks later
     * requests.
     */
    public interface SSPullEndlessRecyclerViewFragmentListener {
        void ssPullEndlessFragmentOnPullToRefresh();
        void ssPullEndlessFragmentOnLoadMore();

        RecyclerView.Adapter getSSPullEndlessAdapter(String tab);

        void ssPullEndlessFragmentFinishedLoading(String tab);
    }

    public static SSPullEndlessRecyclerViewFragment newInstance(int visibleThreshold) {
        SSPullEndlessRecyclerViewFragment fragment = new SSPullEndlessRecyclerViewFragment();

        Bundle args = new Bundle();
        // No tab is stored, so FRAGMENT_TAG stays null for this fragment.
        args.putInt(ARG_VISIBLE_THRESHOLD, visibleThreshold);
        fragment.setArguments(args);

        return fragment;
    }

    public static SSPullEndlessRecyclerViewFragment newInstance(int visibleThreshold, String tab) {
        SSPullEndlessRecyclerViewFragment fragment = new SSPullEndlessRecyclerViewFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_VISIBLE_THRESHOLD, visibleThreshold);
        args.putString(ARG_TAB, tab);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is taken from the parent fragment, not the activity. A parent that does not
        // implement the interface makes this cast throw ClassCastException.
        mListener = (SSPullEndlessRecyclerViewFragmentListener) getParentFragment();
        readArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the parent is told only once this tab's list and adapter are
        // in place.
        mListener.ssPullEndlessFragmentFinishedLoading(FRAGMENT_TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /*
     * View lifecycle
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sspull_endless_recycler_view, container, false);
        bindViews(view);

        // Both values are in pixels. The user must drag 400 px to trigger a refresh, and the
        // spinner travels from offset 0 to rest at 200.
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 200);

        // Values given through the setters before the view exists are applied here. A value that
        // was not set leaves the view with its layout's own visibility.
        if (!StringFormatUtil.isEmptyString(emptyViewTitle)) {
            lblEmptyViewTitle.setVisibility(View.VISIBLE);
            lblEmptyViewTitle.setText(emptyViewTitle);
        }
        if (!StringFormatUtil.isEmptyString(emptyViewDescription)) {
            lblEmptyViewDescription.setVisibility(View.VISIBLE);
            lblEmptyViewDescription.setText(emptyViewDescription);
        }
        if (emptyViewImageId > 0) {
            imgEmptyView.setVisibility(View.VISIBLE);
            imgEmptyView.setImageDrawable(ContextCompat.getDrawable(getContext(), emptyViewImageId));
        }

        // This must follow bindViews, and it needs mListener from onCreate, because it asks the
        // parent for the adapter.
        setUpRecyclerView();
        setUpSwipeRefresh();

        return view;
    }

    private void readArguments() {
        if (getArguments() != null) {
            // With the default of 0, load-more fires only once the very last item becomes visible.
            visibleThreshold = getArguments().getInt(ARG_VISIBLE_THRESHOLD, 0);
            FRAGMENT_TAG = getArguments().getString(ARG_TAB);
        }
    }

    private static final String ARG_VISIBLE_THRESHOLD = "Sspullendless_Visible_Threshold_Arg";
    private static final String ARG_TAB = "Sspullendless_Tab_Intent";

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.sspull_endless_recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.layout_swipe_refresh);
        layoutEmptyView = view.findViewById(R.id.layout_empty_view);
        imgEmptyView = view.findViewById(R.id.img_empty_view);
        lblEmptyViewTitle = view.findViewById(R.id.lbl_empty_view_title);
        lblEmptyViewDescription = view.findViewById(R.id.lbl_empty_view_description);
    }

    /*
     * Swipe to refresh
     */

    private void loadMore() {
        if (!isLoading) {
            isLoading = true;
            // Swipe refresh is disabled during a page load so a pull cannot start another request.
            // It is re-enabled by onFinishedLoadMore or onFinishedLoadMoreError.
            swipeRefreshLayout.setEnabled(false);

            mListener.ssPullEndlessFragmentOnLoadMore();
        }
    }

    private void pullToRefresh() {
        // A pull made while another request is running does not reach the parent.
        if (!isLoading) {
            isLoading = true;

            mListener.ssPullEndlessFragmentOnPullToRefresh();
        }
    }

    /*
     * Public methods
     */

    public void onFinishedLoadMore(boolean isLoadMoreAvailable) {
        // The parent calls this when a load-more succeeds. Passing false stops any further
        // scroll-triggered loads.
        isLoading = false;
        this.isLoadMoreAvailable = isLoadMoreAvailable;
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * On failure isLoadMoreAvailable keeps its previous value, so a later scroll can try again.
     */
    public void onFinishedLoadMoreError() {
        isLoading = false;
        swipeRefreshLayout.setEnabled(true);
    }

    public void onFinishedPullToRefresh(boolean isLoadMoreAvailable) {
        isLoading = false;
        this.isLoadMoreAvailable = isLoadMoreAvailable;
        // Stops the spinner that the swipe gesture started.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onFinishedPullToRefreshError() {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /*
     * Set up
     */

    private void setUpRecyclerView() {
        // The adapter is fetched from the parent each time the view is created, keyed by this
        // fragment's tab.
        recyclerViewAdapter = mListener.getSSPullEndlessAdapter(FRAGMENT_TAG);
        recyclerLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        // The layout bound as layout_empty_view is handed to SSRecyclerView as its empty view.
        recyclerView.setEmptyView(layoutEmptyView);

        addScrollListener();
    }

    private void setUpSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh();
            }
        });
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls of more than 10 px per event are counted. Upward scrolls
                // give a negative dy and never load.
                if (dy > 10 && isLoadMoreAvailable) {
                    int totalItemCount = recyclerLayoutManager.getItemCount();
                    int lastVisibleItem = recyclerLayoutManager.findLastVisibleItemPosition();

                    // Example: with 20 items and a threshold of 5, a last visible position of 15
                    // gives 20 >= 20 and loads, while 14 gives 19 and does not. No load starts
                    // while an alert dialog is showing.
                    if ((lastVisibleItem + visibleThreshold) >= totalItemCount && !MaterialAlertDialogHandler.isAlertDialogShowing()) {
                        loadMore();
                    }
                }
            }
        });
    }

    /*
     * Empty view
     */

    public void setEmptyView(int imageId, String title, String description) {
        // Unlike onCreateView, this hides any part whose value is empty. It touches the bound
        // views directly, so it must be called after onCreateView.
        if (imageId > 0) {
            imgEmptyView.setVisibility(View.VISIBLE);
            imgEmptyView.setImageDrawable(ContextCompat.getDrawable(getActivity(), imageId));
        }
        else {
            imgEmptyView.setVisibility(View.GONE);
        }

        if (!StringFormatUtil.isEmptyString(title)) {
            lblEmptyViewTitle.setVisibility(View.VISIBLE);
            lblEmptyViewTitle.setText(title);
        }
        else {
            lblEmptyViewTitle.setVisibility(View.GONE);
        }

        if (!StringFormatUtil.isEmptyString(description)) {
            lblEmptyViewDescription.setVisibility(View.VISIBLE);
            lblEmptyViewDescription.setText(description);
        }
        else {
            lblEmptyViewDescription.setVisibility(View.GONE);
        }
    }

    /*
     * Empty view setter
     */
    public void setEmptyViewDescription(String emptyViewDescription) {
        this.emptyViewDescription = emptyViewDescription;
    }
    public void setEmptyViewImage(int emptyViewImageId) { this.emptyViewImageId = emptyViewImageId; }
    public void setEmptyViewTitle(String emptyViewTitle) { this.emptyViewTitle = emptyViewTitle; }

    /*
     * Public method
     */

    public void addItemDecoration(DividerItemDecoration itemDecoration) {
        // Only valid after onCreateView has bound recyclerView.
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void scrollRecyclerViewToTop() {
        // Jumps to the first item without animation.
        recyclerView.scrollToPosition(0);
    }

    /*
     * Getter
     */

    public int getItemCount() { return this.recyclerLayoutManager.getItemCount(); }
    /**
     * Null until onCreateView has run setUpRecyclerView.
     */
    public LinearLayoutManager getRecyclerLayoutManager() { return this.recyclerLayoutManager; }
    public SSRecyclerView getRecyclerView() { return this.recyclerView; }

}
