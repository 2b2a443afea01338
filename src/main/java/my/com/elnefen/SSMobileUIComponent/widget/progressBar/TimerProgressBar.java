/*
 * A ProgressBar that fills or drains over a duration in milliseconds, driven by a CountDownTimer,
 * and calls a listener when time runs out. Every constructor and setTimer call syncMax after
 * changing timerDuration, so the bar's max equals the duration and progress values are
 * milliseconds. startFromTime cancels any running timer, sets the starting progress and starts a
 * new timer that ticks every 10 ms, and onTick recomputes progress from the time left. In
 * count-down mode the bar drains toward 0, otherwise it fills toward the duration.
 */
package my.com.elnefen.SSMobileUIComponent.widget.progressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import my.com.elnefen.SSMobileUIComponent.R;

public class TimerProgressBar extends ProgressBar {

    public interface TimerProgressBarEvent {
        public void onFinishProgress();
    }

    private int timerDuration;
    private CountDownTimer countDownTimer;
    private boolean countDownMode;

    private TimerProgressBarEvent timerEvent;

    /**
     * Default duration of 30000 ms, used when no positive duration or layout attribute is given.
     */
    private static final int DEFAULT_TIMER = 30 * 1000;

    //////////////////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////////////////

    public TimerProgressBar(Context context) {
        super(context);
        timerDuration = DEFAULT_TIMER;
        countDownMode = false;
        // Max must match the duration because onTick writes millisecond values straight into
        // progress.
        syncMax();
    }

    public TimerProgressBar(Context context, int timerDuration, boolean countDownMode) {
        this(context);

        // A zero or negative duration is ignored and the 30000 ms default stays.
        if (timerDuration > 0)
            this.timerDuration = timerDuration;

        this.countDownMode = countDownMode;
        syncMax();
    }

    public TimerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        syncMax();
    }

    public TimerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        syncMax();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Private Method
    //////////////////////////////////////////////////////////////////////////////

    private void syncMax() {
        this.setMax(this.timerDuration);
    }

    //////////////////////////////////////////////////////////////////////////////
    // Init Style
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Method to read the layout property
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.TimerProgressBar);

        // Missing attributes fall back to 30000 ms and count-up mode.
        this.timerDuration = typedAttributes.getInteger(R.styleable.TimerProgressBar_timer, DEFAULT_TIMER);
        this.countDownMode = typedAttributes.getBoolean(R.styleable.TimerProgressBar_countDownMode, false);

        // The TypedArray has to be recycled once read, so it can't be used after this line.
        typedAttributes.recycle();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Call by public
    //////////////////////////////////////////////////////////////////////////////

    public synchronized void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public int getTimer() {
        return this.timerDuration;
    }

    public boolean isCountDownMode() {
        return countDownMode;
    }

    public void setCountDownMode(boolean runDown) {
        this.countDownMode = runDown;
    }

    public void setTimer(int time) {
        // The max follows the new duration so progress maps onto the full bar.
        this.timerDuration = time;
        syncMax();
    }

    public void setTimerProgressBarEvent(TimerProgressBarEvent timerProgressBarEvent) {
        this.timerEvent = timerProgressBarEvent;
    }

    public boolean start() {
        // Count-down starts from a full bar, and count-up starts from an empty one.
        return startFromTime(this.countDownMode ? this.timerDuration : 0);
    }

    public synchronized boolean startFromTime(int startFromTime) {

        // Starting beyond the duration is refused and the running timer, if any, keeps going.
        if (startFromTime > this.timerDuration) {
            return false;
        }

        // Milliseconds the timer will run. Example: duration 30000 and start 10000 run 10000 ms in
        // count-down mode, but 20000 ms in count-up mode, since the bar fills from 10000 to 30000.
        final int time = this.countDownMode ? startFromTime : this.timerDuration - startFromTime;

        this.setProgress(startFromTime);

        // Only one timer runs at a time, and a restart drops the previous one before creating the
        // next.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(time, 10) {

            public void onTick(long millisUntilFinished) {

                // Duration and mode are read on each tick, so changing them while the timer runs
                // changes the progress shown.
                int duration = TimerProgressBar.this.timerDuration;
                boolean countDown = TimerProgressBar.this.countDownMode;
                int progress = duration - (int) millisUntilFinished;

                if (countDown) {
                    int countDownTimer = duration - time;
                    // Works out to millisUntilFinished. Example: duration 30000, start 20000, time
                    // 20000 and 15000 ms left give progress 15000, then distance 10000, then 20000
                    // - (15000 - 10000) = 15000.
                    progress = startFromTime - (progress - countDownTimer);
                } else {
                    // Works out to duration - millisUntilFinished. Example: duration 30000, start
                    // 10000 and 5000 ms left give 25000.
                    progress = startFromTime + (progress - startFromTime);
                }

                TimerProgressBar.this.setProgress(progress);
            }

            public void onFinish() {

                // The listener is read when the timer finishes, so one set after start still gets
                // the callback.
                TimerProgressBarEvent timerEvent = TimerProgressBar.this.timerEvent;

                if (timerEvent != null) {
                    timerEvent.onFinishProgress();
                }

            }

        }.start();

        return true;
    }
 }
