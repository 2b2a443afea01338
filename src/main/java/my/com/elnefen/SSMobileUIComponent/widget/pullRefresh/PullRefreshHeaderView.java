/*
 * Acts as a pull-to-refresh header whose own measured height is the current offset, with a single
 * content child pinned to its bottom edge. setOffset is the one place the height changes. It
 * requests layout, fires listener callbacks when the idle offset crosses contentHeight, and drives
 * the phase field. settleToContentHeight and animateClose both start a ScrollTimer, which eases
 * the offset from scrollStartOffset toward scrollStartOffset minus scrollDistance by calling
 * setOffset on each tick and once at finish. contentHeight is only known after onMeasure has run,
 * so threshold checks and settle targets depend on a prior measure pass.
 */
package my.com.elnefen.SSMobileUIComponent.widget.pullRefresh;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class PullRefreshHeaderView extends ViewGroup {
    /**
     * Caps both animation durations, however far the header has to travel.
     */
    private static final int MAX_SETTLE_MS = 350;
    /**
     * Converted to px once in the constructor; at density 2.0 this gives 200 * 2 + 0.5 = 400.5,
     * truncated to 400.
     */
    private static final int TRIGGER_HEIGHT_DP = 200;
    private static final Interpolator DECELERATE_INTERPOLATOR = new Interpolator() {
        public float getInterpolation(float t) {
            --t;
            // Computes (t-1)^3 + 1, which maps 0 to 0 and 1 to 1 and front-loads motion: t = 0.5
            // gives 0.875.
            return t * t * t + 1.0F;
        }
    };
    private static final int PHASE_IDLE = 0;   // 空闲，可响应跨越 contentHeight 的边沿回调
    private static final int PHASE_SETTLING = 1;   // 向 contentHeight 回弹
    private static final int PHASE_UPDATING = 2;   // 回弹中已回调 onViewUpdating
    private static final int PHASE_CLOSING = 3;   // 向 0 回弹，关闭 header

    /** 当前形变阶段 */
    int phase = PHASE_IDLE;
    /** 最大下拉高度（px），由构造函数计算，超过此值的 setOffset 被忽略 */
    private int triggerHeight;
    /** content 的测量高度，在 onMeasure 末尾缓存，供 setOffset / settleToContentHeight 使用 */
    private int contentHeight;

    /**
     * May be null; every callback site checks for it.
     */
    PullRefreshCustomListView.OnHeaderViewChangedListener headerViewChangedListener;
    /** offset 是否已达 contentHeight，用于边沿检测：false→true 或 true→false 时回调一次 */
    private boolean hasReachedTriggerHeight;
    /** 当前 header 高度（px），由 setOffset 更新，onMeasure 用于自身尺寸 */
    private int offset;

    /** 收回动画结束时写入 listView 的状态 */
    private PullRefreshCustomListView.ListViewMotionState motionState = PullRefreshCustomListView.ListViewMotionState.ListViewMotionInvalid;

    /**
     * Runs once at the end of a timer, then is cleared. animateClose does not reset it, so an
     * action left pending by a settle runs when a later close finishes.
     */
    private Runnable scrollEndAction;
    /** 动画起始偏移量 */
    private int scrollStartOffset;
    /** 动画需要移动的距离，按插值比例从起始偏移量中扣除 */
    private int scrollDistance;
    private PullRefreshCustomListView listView;
    /**
     * One-shot flag: set by holdAtContentHeight and consumed by the next isReleasable call.
     */
    private boolean skipIsReleasable = false;

    public PullRefreshHeaderView(Context activity, PullRefreshCustomListView list) {
        super(activity);

        // Used only when a close animation finishes, to push motionState into the list.
        this.listView = list;

        // 最大高度 = TRIGGER_HEIGHT_DP 换算为 px，构造时算一次
        triggerHeight = (int) (activity.getResources().getDisplayMetrics().density * TRIGGER_HEIGHT_DP + 0.5F);
    }

    /** content 是自定义 header 视图，只能有一个子视图 */
    private View getContentView() {
        // Returning null before the content is attached makes onLayout skip placement and
        // onMeasure skip caching contentHeight.
        if (getChildCount() != 1) {
            return null;
        }
        return getChildAt(0);
    }

    /** 拦截 addView 调用，强制单子视图约束 */
    private void attachContent(View view) {
        // Only addView(View) is routed through this check; the other addView overloads go straight
        // to ViewGroup.
        if (getChildCount() > 0) {
            throw new IllegalStateException("ListHeaderView can only have one child view");
        } else {
            super.addView(view);
        }
    }

    @Override
    public void addView(View view) {
        attachContent(view);
    }

    /**
     * 设置 header 当前高度（px），调用后自动 requestLayout 触发重新布局。
     * 同时负责：空闲时跨越 contentHeight 的边沿回调、PHASE_SETTLING 时回调 onViewUpdating 并转入 PHASE_UPDATING、
     * 高度归零时复位到 PHASE_IDLE。
     */
    protected void setOffset(int newOffset) {
        // The call is skipped only when offset is already 0 and the new value is 0. A repeated
        // nonzero value still runs the edge check and requests layout again.
        if (offset != newOffset || newOffset != 0) {
            // Values above triggerHeight are dropped rather than clamped, so offset keeps its
            // previous value.
            if (newOffset > triggerHeight) {
                return;
            }

            // contentHeight is 0 before the first measure, so any offset of 0 or more counts as
            // having reached it.
            int height = contentHeight;
            offset = newOffset;

            // Example with contentHeight 120: offsets 100 then 130 fire onViewChanged(true) once,
            // 125 fires nothing, and 110 fires onViewChanged(false).
            if (phase == PHASE_IDLE) {
                // 不在任何动画中：检测是否跨越 contentHeight，边沿检测只回调一次
                if (newOffset < height && hasReachedTriggerHeight) {
                    // 从已达状态下滑回未达 → 通知退出
                    if (headerViewChangedListener != null) {
                        headerViewChangedListener.onViewChanged(this, false);
                    }
                    hasReachedTriggerHeight = false;
                } else if (newOffset >= height && !hasReachedTriggerHeight) {
                    // 从未达状态上拉到达 → 通知进入
                    if (headerViewChangedListener != null) {
                        headerViewChangedListener.onViewChanged(this, true);
                    }
                    hasReachedTriggerHeight = true;
                }
            } else if (phase == PHASE_SETTLING) {
                // Without a listener, phase stays SETTLING for the whole animation, and edge
                // detection stays off until offset reaches 0.
                if (headerViewChangedListener != null) {
                    headerViewChangedListener.onViewUpdating(this);
                    phase = PHASE_UPDATING;
                }
            }

            // Needed because onMeasure takes the header's height from offset.
            requestLayout();

            // The close animation ends on exactly 0, so this is what returns the header to
            // PHASE_IDLE after animateClose.
            if (newOffset == 0) {
                // 高度归零：复位到 PHASE_IDLE
                phase = PHASE_IDLE;
                hasReachedTriggerHeight = false;
            }
        }
    }

    /**
     * phase 转换为 PHASE_SETTLING，让 header 回弹到 contentHeight（已低于 contentHeight 时回弹到 0）。
     * 动画时长为 scrollDistance * 3 毫秒，最长 MAX_SETTLE_MS；结束后在新线程中执行 endAction。
     */
    protected void settleToContentHeight(Runnable endAction) {
        phase = PHASE_SETTLING;
        scrollEndAction = endAction;
        scrollStartOffset = offset;
        // Example with contentHeight 120: an offset of 300 gives distance 180, so the target is
        // 120. An offset of 80 gives -40, which the next step replaces with 80, so the target
        // becomes 0.
        scrollDistance = scrollStartOffset - contentHeight;

        if (scrollDistance < 0) {
            scrollDistance = scrollStartOffset;
        }

        // At 3 ms per px, a distance of 180 gives 540, which is capped to 350. A distance of 0
        // gives a zero-length timer.
        int duration = scrollDistance * 3;
        int limitedDuration = duration;

        if (duration > MAX_SETTLE_MS) {
            limitedDuration = MAX_SETTLE_MS;
        }

        (new ScrollTimer(limitedDuration)).startAnimation();
    }

    /**
     * phase 转换为 PHASE_CLOSING，回调 onViewUpdateFinish 后让 header 收回到 0。
     * 动画时长为 offset * 4 毫秒，最长 MAX_SETTLE_MS；ScrollTimer.onFinish 中把 finalState 写入 listView。
     */
    protected void animateClose(PullRefreshCustomListView.ListViewMotionState finalState) {
        phase = PHASE_CLOSING;

        // Fires before any motion, while offset still holds the pre-close height.
        if (headerViewChangedListener != null) {
            headerViewChangedListener.onViewUpdateFinish(this);
        }

        scrollStartOffset = offset;
        scrollDistance = offset;
        // At 4 ms per px, an offset of 60 gives 240 ms, and 120 would give 480, which is capped to
        // 350.
        int duration = scrollStartOffset * 4;
        int limitedDuration = duration;
        if (duration > MAX_SETTLE_MS) {
            limitedDuration = MAX_SETTLE_MS;
        }

        // Must be stored before the timer starts, because ScrollTimer.onFinish reads it.
        motionState = finalState;
        (new ScrollTimer(limitedDuration)).startAnimation();
    }

    /**
     * offset 达到 contentHeight 时可释放。
     * holdAtContentHeight 之后的第一次调用直接返回 true。
     */
    protected boolean isReleasable() {
        if (skipIsReleasable) {
            skipIsReleasable = false;
            return true;
        } else {
            // True once offset is at or above contentHeight, e.g. 120 or more for a content height
            // of 120.
            return offset - contentHeight >= 0;
        }
    }

    protected void holdAtContentHeight() {
        // Goes through setOffset, so in PHASE_IDLE this can fire onViewChanged(true). The flag is
        // set after it, so the next isReleasable returns true whatever the offset is.
        setOffset(contentHeight);
        skipIsReleasable = true;
    }

    /** header 始终贴底布局：在自身边界底部对齐放置 content，与自身高度增长方向一致 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getContentView();
        if (content == null) {
            return;
        }

        // The content's top is measuredHeight minus contentHeight, which is negative while the
        // header is shorter than the content. Example: offset 50 with content 120 places it from
        // -70 to 50, so only its bottom part lies inside the header.
        content.layout(0, getMeasuredHeight() - content.getMeasuredHeight(), content.getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 自身宽度取自 widthMeasureSpec，高度跟随 setOffset 设置的 offset（负值时强制为 0）。
     * 同时测量 content，并缓存 contentHeight 供后续逻辑使用。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // This also rewrites the stored offset, so a negative value passed to setOffset does not
        // survive a measure pass.
        if (offset < 0) {
            offset = 0;
        }

        // 高度 = offset
        setMeasuredDimension(width, offset);
        View content = getContentView();
        if (content != null) {
            // The content is measured with the header's own specs, not with offset, so
            // contentHeight does not depend on how far the header is pulled.
            content.measure(widthMeasureSpec, heightMeasureSpec);
            // contentHeight 缓存，供 PHASE_SETTLING / 边沿检测使用
            contentHeight = content.getMeasuredHeight();
        }

    }

    /**
     * 自定义 CountDownTimer 驱动 header 动画（回弹 / 收回）。
     * 使用 DECELERATE_INTERPOLATOR（ease-out cubic）实现回弹效果。
     * 每 TICK_INTERVAL_MS 毫秒回调一次 onTick；progressPerMs = 1.0 / 总时长。
     */
    private class ScrollTimer extends CountDownTimer {
        private static final int TICK_INTERVAL_MS = 15;
        private long startTimeMillis;

        private float progressPerMs;

        public ScrollTimer(long durationMs) {
            // A zero duration makes progressPerMs infinite.
            super(durationMs, TICK_INTERVAL_MS);
            // 每毫秒增长的进度比例
            this.progressPerMs = 1.0F / (float)durationMs;
        }

        /** 记录动画真实开始时间，onTick 时以此计算实际流逝时长 */
        public void startAnimation() {
            // Uses the same clock as onTick, so elapsed time is measured from the actual start
            // call.
            startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {

                // Only a close animation sets motionState. Resetting it to Invalid keeps a later
                // settle from re-applying the state, and it is applied before the final offset is
                // set.
                if (motionState != PullRefreshCustomListView.ListViewMotionState.ListViewMotionInvalid) {
                    listView.setState(motionState);
                    motionState = PullRefreshCustomListView.ListViewMotionState.ListViewMotionInvalid;
                }


            // Lands exactly on the target (contentHeight or 0) whatever the last tick reached.
            PullRefreshHeaderView.this.setOffset((int)((float)scrollStartOffset - (float) scrollDistance * (1.0F)));

            if (scrollEndAction != null) {
                (new Thread(scrollEndAction)).start();
                scrollEndAction = null;
            }

        }

        /**
         * 每 TICK_INTERVAL_MS 毫秒触发一次，通过插值器将时间比例映射到位移比例。
         * progressInTick = (currentTime - startTime) * progressPerMs。
         */
        @Override
        public void onTick(long millisUntilFinished) {
                // Example: with duration 350 and 175 ms elapsed, progress is 0.5, easing gives
                // 0.875, and start 300 with distance 180 yields offset 300 - 157.5, truncated to
                // 142.
                float progressInTick = (float)(int)(AnimationUtils.currentAnimationTimeMillis() - startTimeMillis) * progressPerMs;
                float easedProgress = PullRefreshHeaderView.this.getInterpolator().getInterpolation(progressInTick);
                PullRefreshHeaderView.this.setOffset((int)((float)scrollStartOffset - (float) scrollDistance * easedProgress));


        }
    }

    /** 返回回弹插值器（ease-out cubic），供 ScrollTimer 每帧插值使用 */
    private Interpolator getInterpolator() {
        return DECELERATE_INTERPOLATOR;
    }


}
