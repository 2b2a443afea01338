/*
 * A ListView that routes every touch through handleTouch to add a pull-down-to-refresh header and
 * to report swipe direction. A gesture moves motionState from Normal to Ready when the list sits
 * at its top, then to Pull once the finger moves down by at least touchSlop, where each move
 * stretches the header. Releasing while in Pull calls releaseHeader and startUpdate, which run the
 * OnUpdateTask callbacks and hold the header open until refreshing turns false. HeaderContentView
 * supplies the header's text, arrow and spinner, which the listener set in initHeader changes to
 * follow the header's state. Separately, releasing a finger in Normal after a vertical move of 20
 * px or more flips quickReturnType and tells the delegate.
 */
package my.com.elnefen.SSMobileUIComponent.widget.pullRefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;

public final class PullRefreshCustomListView extends ListView {

    /**
     * handleTouch moves through these states: Normal until isAtTop marks Ready, Pull after a
     * downward move of at least touchSlop, and Updating from startUpdate onward. A move from Ready
     * that is too small or goes upward drops back to Normal.
     */
    protected enum ListViewMotionState {
        ListViewMotionStateNormal,
        // From ListViewMotionStateNormal to ListViewMotionStatePull
        ListViewMotionStateReady,
        // From ListViewMotionStateReady to ListViewMotionStatePull
        ListViewMotionStatePull,
        // From ListViewMotionStatePull to ListViewMotionStateUpdating to ListViewMotionStateNormal
        ListViewMotionStateUpdating,
        // Invalid value
        ListViewMotionInvalid
    }

    //////////////////////////////////////////////////////////////////////////////
    // Definition
    //////////////////////////////////////////////////////////////////////////////

    private static final String pullDownText = "Pull down to refresh";
    private static final String releaseText = "Release to refresh";
    /**
     * Marks that no pointer is tracked, and ACTION_MOVE events are ignored while it is set.
     */
    private static final int invalidPointer = -1;

    /**
     * Milliseconds between checks of refreshing while the header is held open.
     */
    private static final int refreshDelay = 500;

    //////////////////////////////////////////////////////////////////////////////
    // Private Field
    //////////////////////////////////////////////////////////////////////////////

    private Context context;
    private HeaderContentView headerContent;
    private Drawable refreshDrawable;

    /**
     * Top y of each adapter item as if all items were stacked, filled by computeItemOffsets.
     */
    private int[] itemOffsets;
    private int itemCount;
    private int listHeight;

    /**
     * volatile so the polling loop in startUpdate sees a value written by setRefreshing even when
     * the two run on different threads.
     */
    private volatile boolean refreshing = false;

    private boolean offsetsComputed = false;
    private ListViewMotionState motionState;
    private ListViewQuickReturnType quickReturnType;

    /**
     * Y of the active pointer at the last point a delta was taken from, and each move measures
     * from it.
     */
    private float lastY;
    private int activePointerId;
    /**
     * Minimum downward travel in pixels before a gesture in Ready becomes a pull.
     */
    private int touchSlop;

    private PullRefreshCustomListViewDelegate delegate = null;
    private OnUpdateTask updateTask;

    protected PullRefreshHeaderView headerView;

    //////////////////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////////////////

    public PullRefreshCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // initHeader builds views from this.context, so it must be assigned first.
        this.initHeader();
    }

    public PullRefreshCustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.initHeader();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Getting UI Component
    //////////////////////////////////////////////////////////////////////////////

    private class HeaderContentView extends RelativeLayout {

        /**
         * Arrow rotated by onViewChanged, then hidden with the spinner shown during an update.
         */
        private ImageView arrowView;
        private Context context;
        private ProgressBar progressBar;
        private TextView textView;

        public HeaderContentView(Context context) {

            super(context);

            this.context = context;

            // buildLayout reads this.context, so each constructor assigns it before calling.
            buildLayout();
        }

        public HeaderContentView(Context context, AttributeSet attrs) {

            super(context, attrs);

            this.context = context;

            buildLayout();
        }

        public HeaderContentView(Context context, AttributeSet attrs, int defStyleAttr) {

            super(context, attrs, defStyleAttr);

            this.context = context;

            buildLayout();
        }

        private void buildLayout() {

            // Header row is 64 dp tall and fills the width.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) UIUtil.dpToPixels(context, 64));
            this.setLayoutParams(layoutParams);

            this.setClickable(false);
            this.setFocusable(false);
            this.setBackgroundColor(Color.TRANSPARENT);

            layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.addRule(CENTER_HORIZONTAL);
            // Text is centered, then pushed down 26 dp by its top margin.
            layoutParams.setMargins(0, (int) UIUtil.dpToPixels(context, 26), 0, 0);

            this.textView = new TextView(context);
            this.textView.setLayoutParams(layoutParams);
            this.textView.setPadding((int) UIUtil.dpToPixels(context, 5), 0, 0, 0);
            this.textView.setShadowLayer(0.5f, 0, 1, Color.WHITE);
            this.textView.setText(pullDownText);
            this.textView.setTextColor(Color.parseColor("#FF999999"));
            this.textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            float screenWidthDp = AndroidDeviceUtil.getDeviceScreenInfo(context, AndroidDeviceUtil.DEVICE_SCREEN_INFO_DP_WIDTH);
            // Screens at least 600 dp wide get 16 sp text, and narrower ones get 14 sp.
            if (screenWidthDp >= 600) {
                this.textView.setTextSize(16);
            } else {
                this.textView.setTextSize(14);
            }
            addView(this.textView);

            layoutParams = new LayoutParams(
                    (int) UIUtil.dpToPixels(context, 30),
                    (int) UIUtil.dpToPixels(context, 30));

            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.setMargins((int) UIUtil.dpToPixels(context, 36), 0, 0, 0);

            this.progressBar = new ProgressBar(context);
            this.progressBar.setLayoutParams(layoutParams);
            // INVISIBLE rather than GONE, so the spinner keeps its place and showing it doesn't
            // shift the layout.
            this.progressBar.setVisibility(View.INVISIBLE);
            addView(this.progressBar);

            layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(ALIGN_PARENT_LEFT);
            layoutParams.addRule(CENTER_VERTICAL);
            layoutParams.setMargins((int) UIUtil.dpToPixels(context, 30), 0, 0, 0);

            this.arrowView = new ImageView(context);
            this.arrowView.setLayoutParams(layoutParams);
            this.arrowView.setScaleType(ImageView.ScaleType.CENTER);

            // When built from initHeader this is still null, so the arrow image arrives later via
            // setPullRefreshCustomListViewUI.
            if (refreshDrawable != null) {
                this.arrowView.setImageDrawable(refreshDrawable);
            }

            addView(this.arrowView);

            // Spacer view aligned to the bottom of the header

            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) UIUtil.dpToPixels(context, 10));

            layoutParams.setMargins(0, (int) UIUtil.dpToPixels(context, 5), 0, 0);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);

            // 10 dp view pinned to the header's bottom with a 5 dp top margin.
            View dummyView = new View(context);
            dummyView.setLayoutParams(layoutParams);

            addView(dummyView);
        }

        public ImageView getArrowView() {

            return arrowView;
        }

        public ProgressBar getProgressBar() {

            return progressBar;
        }

        public TextView getTextView() {

            return textView;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Component help function
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Helper function to compute the item offsets and the total list height.
     */
    private void computeItemOffsets() {

        // Builds running sums of item heights. Example: heights 40, 60 and 50 give offsets 0, 40
        // and 100 and listHeight 150. It needs an adapter set, and it builds a fresh view for each
        // item (null convertView), measured at its natural size with UNSPECIFIED specs.
        this.listHeight = 0;
        this.itemCount = this.getAdapter().getCount();
        this.itemOffsets = new int[this.itemCount];

        for (int index = 0; index < this.itemCount; index++ ) {

            View view = getAdapter().getView(index, null, this);
            view.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            this.itemOffsets[index] = this.listHeight;

            this.listHeight += view.getMeasuredHeight();
        }

        this.offsetsComputed = true;
    }

    private boolean handleTouch(MotionEvent event) {

        // During an update every event goes straight to ListView, so no new pull can start.
        if (this.motionState ==
                ListViewMotionState.ListViewMotionStateUpdating) {
            // Forward all event to ListView while it is pulling refresh
            return super.dispatchTouchEvent(event);
        }

        // The mask removes the pointer-index bits, so multi-touch actions match their base
        // constants.
        switch (event.getAction() & MotionEventCompat.ACTION_MASK) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Quick-return check on release. lastY usually still holds the ACTION_DOWN
                // position here, so the delta is the whole gesture's travel. Example: down at 300
                // and up at 330 give 30, which is at least 20, so the state becomes OnScreen.
                if (motionState == ListViewMotionState.ListViewMotionStateNormal) {
                    if (activePointerId >= 0) {
                        float currentYPos = MotionEventCompat.getY(event,
                                MotionEventCompat.findPointerIndex(event, activePointerId));
                        int deltaY = (int) (currentYPos - lastY);
                        lastY = currentYPos;

                        if (deltaY >= 20) {
                            // The state only flips when it differs, so the delegate hears only
                            // real changes.
                            if (quickReturnType == ListViewQuickReturnType.ListViewQuickReturnTypeOffScreen) {
                                quickReturnType = ListViewQuickReturnType.ListViewQuickReturnTypeOnScreen;

                                if (this.delegate != null) {
                                    this.delegate.pullRefreshCustomListViewDidChangedState(quickReturnType);
                                }
                            }
                        } else if (deltaY <= -20) {
                            if (quickReturnType == ListViewQuickReturnType.ListViewQuickReturnTypeOnScreen) {
                                quickReturnType = ListViewQuickReturnType.ListViewQuickReturnTypeOffScreen;

                                if (this.delegate != null) {
                                    this.delegate.pullRefreshCustomListViewDidChangedState(quickReturnType);
                                }
                            }
                        }
                    }
                }

                // Forget the pointer so later MOVE events are ignored until the next ACTION_DOWN.
                activePointerId = invalidPointer;

                // Releasing a pull always shows the quick-return element again, then settles or
                // closes the header.
                if (motionState == ListViewMotionState.ListViewMotionStatePull) {
                    if (quickReturnType == ListViewQuickReturnType.ListViewQuickReturnTypeOffScreen) {
                        quickReturnType = ListViewQuickReturnType.ListViewQuickReturnTypeOnScreen;

                        if (this.delegate != null) {
                            this.delegate.pullRefreshCustomListViewDidChangedState(quickReturnType);
                        }
                    }

                    releaseHeader();
                }

                break;
            }

            case MotionEvent.ACTION_DOWN: {

                activePointerId = MotionEventCompat.getPointerId(event, 0);
                lastY = event.getY();
                // Marks Ready at once if the list is already at its top when the finger lands.
                isAtTop();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (activePointerId == invalidPointer) {
                    break;
                }

                if (motionState == ListViewMotionState.ListViewMotionStateNormal) {
                    // Rechecked on each move, so scrolling back to the top mid-gesture can still
                    // start a pull.
                    isAtTop();
                }

                if (motionState == ListViewMotionState.ListViewMotionStateReady) {
                    float currentYPos = MotionEventCompat.getY(event,
                            MotionEventCompat.findPointerIndex(event, activePointerId));
                    int deltaY = (int) (currentYPos - lastY);
                    // The pull starts only on a downward move of at least touchSlop since lastY.
                    // Any other move here resets the state to Normal, and the next move checks
                    // again.
                    if (deltaY > 0 && deltaY >= touchSlop) {
                        lastY = currentYPos;
                        motionState = ListViewMotionState.ListViewMotionStatePull;
                        // ListView gets a CANCEL so it drops its own press and scroll handling
                        // once the pull takes over. The same event then runs through the Pull
                        // block with a zero delta.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(event);
                    } else {
                        motionState = ListViewMotionState.ListViewMotionStateNormal;
                    }
                }

                if (motionState == ListViewMotionState.ListViewMotionStatePull) {
                    float currentYPos = MotionEventCompat.getY(event,
                            MotionEventCompat.findPointerIndex(event, activePointerId));
                    int deltaY = (int) (currentYPos - lastY);
                    lastY = currentYPos;
                    // The header grows by 5/9 of finger travel, with integer division. Example: an
                    // 18 px move adds 10 px, and a 1 px move adds nothing.
                    int offset = headerView.getHeight() + deltaY * 5 / 9;
                    setHeaderHeight(offset);
                    // Returning without calling super keeps the list from scrolling while the
                    // header is pulled.
                    return true;
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {

                onPointerUp(event);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {

                int pointerIndex = MotionEventCompat.getActionIndex(event);
                // A new finger becomes the active pointer, and lastY is reset so the next delta
                // doesn't jump by the distance between the fingers.
                lastY = MotionEventCompat.getY(event, pointerIndex);
                activePointerId = MotionEventCompat.getPointerId(event, pointerIndex);
                break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private void initHeader() {

        this.headerView = new PullRefreshHeaderView(context, this);
        // Added as a non-selectable header, so it sits at adapter position 0 ahead of the items.
        addHeaderView(headerView, null, false);
        this.setState(ListViewMotionState.ListViewMotionStateNormal);
        quickReturnType = ListViewQuickReturnType.ListViewQuickReturnTypeOnScreen;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();


        this.headerContent = new HeaderContentView(context);
        headerView.addView(headerContent);
        headerView.setBackgroundColor(Color.TRANSPARENT);
        // The header view calls these to update the content: the release text and arrow flip
        // follow isReleaseable, the spinner replaces text and arrow while updating, and the
        // defaults return when the update finishes.
        this.setOnHeaderViewChangedListener(new OnHeaderViewChangedListener() {
            @Override
            public void onViewChanged(View view, boolean isReleaseable) {
                TextView textView = headerContent.getTextView();
                if (isReleaseable) {
                    textView.setText(releaseText);
                    UIUtil.rotateView(headerContent.getArrowView(), true);
                } else {
                    textView.setText(pullDownText);
                    UIUtil.rotateView(headerContent.getArrowView(), false);
                }
            }

            @Override
            public void onViewUpdating(View view) {
                headerContent.getProgressBar().setVisibility(View.VISIBLE);
                headerContent.getTextView().setText("");
                headerContent.getArrowView().clearAnimation();
                headerContent.getArrowView().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onViewUpdateFinish(View view) {
                headerContent.getTextView().setText(pullDownText);
                headerContent.getProgressBar().setVisibility(View.INVISIBLE);
                headerContent.getTextView().setVisibility(View.VISIBLE);
                headerContent.getArrowView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Computes the scroll offset from the pre-computed item offsets.
     *
     * @return The computed scrollY information.
     */
    private int getComputedScrollYImpl() {

        // Scroll offset is the first visible item's stacked offset minus its top, which is
        // negative when partly scrolled away. Example: position 2 at offset 100 with top -15 gives
        // 115. It needs computeItemOffsets to have run and at least one child on screen.
        int pos = this.getFirstVisiblePosition();
        View first = this.getChildAt(0);
        int top = first.getTop();

        int scrollY = this.itemOffsets[pos] - top;

        return scrollY;
    }

    private void onPointerUp(MotionEvent event) {

        int pointerIndex = MotionEventCompat.getActionIndex(event);
        int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);
        if (pointerId == activePointerId) {
            // The other of the first two pointers takes over, so lifting the tracked finger
            // doesn't end the gesture.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = MotionEventCompat.getY(event, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
        }
    }

    private boolean isAtTop() {

        boolean atTopCheck = false;
        int childCount = getChildCount();
        // An empty list counts as at the top but returns before setting Ready, so no pull can
        // start on it.
        if (childCount == 0) {
            return true;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        // Position 0 is the header, so the list is at its top only when the header's top touches
        // the list's top edge. This only ever sets Ready, and handleTouch does any reset to
        // Normal.
        if (getChildAt(0).getTop() == 0 && firstVisiblePosition == 0) {
            atTopCheck = true;
        }
        if (atTopCheck) {
            this.setState(ListViewMotionState.ListViewMotionStateReady);
        }
        return atTopCheck;
    }

    private void releaseHeader() {

        // Guards against starting a second update while one runs.
        if (motionState == ListViewMotionState.ListViewMotionStateUpdating) {
            return;
        }
        // Jumps back to the header row before holding it at content height.
        setSelectionFromTop(0, 0);
        headerView.holdAtContentHeight();
        startUpdate();
    }

    /*
	 * Settle the header view position according to motionState;
	 * Call UI update its views
	 */
    private void startUpdate() {
        // The header decides whether it was pulled far enough. If not, it just closes and no
        // OnUpdateTask callback runs.
        if (headerView.isReleasable()) {
            if (updateTask != null)
                updateTask.onUpdateStart();
            headerView.settleToContentHeight(new Runnable() {

                public void run() {
                    System.currentTimeMillis();

                    if (updateTask != null)
                        updateTask.updateBackground();

                    // Waits in 500 ms steps until setRefreshing(false), blocking whatever thread
                    // runs this runnable. An interrupt doesn't end the wait, and if refreshing is
                    // already false the header closes at once.
                    while (refreshing) {
                        try {
                            Thread.sleep(refreshDelay);
                        } catch (InterruptedException e) {
                        }
                    }
                    // Posted so that closing the header and updateUI run on the view's UI thread.
                    post(new Runnable() {
                        public void run() {
                            headerView
                                    .animateClose(ListViewMotionState.ListViewMotionStateNormal);
                            if (updateTask != null)
                                updateTask.updateUI();
                        }
                    });
                }
            });
            // Set right after the settle is requested, so later touches pass straight to ListView
            // until the state returns to Normal.
            motionState = ListViewMotionState.ListViewMotionStateUpdating;
        } else {
            headerView.animateClose(ListViewMotionState.ListViewMotionStateNormal);
        }
    }

    private void setHeaderHeight(int height) {

        headerView.setOffset(height);
    }

    private void setOnHeaderViewChangedListener(
            OnHeaderViewChangedListener listener) {

        // The field is written on the header directly, so the header calls this listener on its
        // own state changes.
        headerView.headerViewChangedListener = listener;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Delegate call
    //////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Every touch goes through handleTouch, which decides what ListView still receives.
        return handleTouch(event);
    }

    /*
	 * Return list view's total size, not the size that is visible to the user
	 * and are not scrolled
	 */
    public int getListHeight() {

        // Zero until computeItemOffsets has run, and not updated when the adapter changes
        // afterward.
        return listHeight;
    }

    public boolean isRefreshing() {

        return refreshing;
    }

    public void setDelegate(PullRefreshCustomListViewDelegate delegate) {

        this.delegate = delegate;
    }

    public void setOnUpdateTask(OnUpdateTask updateTask) {

        this.updateTask = updateTask;
    }

    public void setPullRefreshCustomListViewUI(Drawable image) {

        this.refreshDrawable = image;

        if (headerContent != null && headerContent.getArrowView() != null) {
            this.headerContent.getArrowView().setImageDrawable(refreshDrawable);
        }
    }

    public void setRefreshing(boolean refresh) {

        // Callers set true while their refresh work runs and false when done, which lets
        // startUpdate close the header.
        this.refreshing = refresh;
    }

    protected void setState(ListViewMotionState state) {

        this.motionState = state;
    }

    /**
     * Callbacks for a pull-triggered refresh, run by startUpdate only when the header was released
     * far enough.
     */
    public interface OnUpdateTask {
        public void onUpdateStart();
        public void updateBackground();
        public void updateUI();
    }

    /**
     * Implemented in initHeader and invoked by the header view as its state changes.
     */
    protected interface OnHeaderViewChangedListener {
        public void onViewChanged(View headerView, boolean isReadyToSettle);
        public void onViewUpdating(View headerView);
        public void onViewUpdateFinish(View headerView);
    }

}
