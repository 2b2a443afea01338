/*
 * Drives a row of ImageSwitcher dots as a looping progress animation, alongside a percentage text
 * reported through a delegate. Callers set up the shared singleton in order: a drawable setter,
 * then createAnimationDots or createAnimationDotsEndedArrow with an Activity context and a parent
 * layout, then initializeAuthenticationProgressThread. A background thread posts updateDots to the
 * UI thread every 300 ms until setCancelled(true), lighting one switcher at a time in order. The
 * progress text is either a step count times six or a raw percentage. It reaches the delegate on
 * every tick and, when manual updating is on, also right after each change.
 */
package my.com.elnefen.SSMobileUIComponent.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentConstant;

import org.junit.Assert;

public final class AuthenticationAnimation implements
        ViewSwitcher.ViewFactory {

    /**
     * Callbacks for the animation: authenticationAnimationLoadedOnComplete runs on the progress
     * thread when it starts, while progress updates reach the delegate on the UI thread.
     */
    public interface AuthenticationAnimationDelegate {

        void authenticationAnimationLoadedOnComplete();

        void authenticationAnimationUpdateProgress(String progress);

    }

    // ---------------------------------------------------
    // ------------- Instance Variables ------------------
    // ---------------------------------------------------
    private static AuthenticationAnimation instance = null;
    /**
     * Switchers in display order; updateDots cycles over them by index, and when an arrow is built
     * it is the last entry.
     */
    private ArrayList<ImageSwitcher> dots = null;
    /**
     * Every UI-thread post casts this to Activity, so it must be one whenever a post is made; it
     * is set by the build methods and by setManuallyUpdateProgress.
     */
    private Context context = null;
    /**
     * Switcher lit on the previous tick, restored to its idle image before the next one is lit;
     * null before the first tick.
     */
    private ImageSwitcher currentSwitcher;
    /**
     * Drawable resource ids must be set before the dots are built, because new switchers take
     * inactiveDotDrawable, and the arrow takes arrowDrawable, at creation.
     */
    private int inactiveDotDrawable;
    private int activeDotDrawable;
    private int endedArrowDrawable;
    private int arrowDrawable;
    /**
     * Volatile because the progress thread reads it on every loop while callers set it from other
     * threads; nothing here resets it, so setCancelled(false) is needed before a new thread can
     * run its loop.
     */
    private volatile boolean cancelled = false;
    /**
     * Only callers set this true, through setLoading; the progress thread sets it false when its
     * loop ends.
     */
    private boolean loading = false;
    private boolean forward = true;
    /**
     * Tick counter that grows by one per tick; updateDots takes it modulo the number of switchers.
     */
    private int dotIndex;
    /**
     * Step count shown as step times six, so step 3 gives "18%".
     */
    private int progressStep;
    private String progressText;
    /**
     * When true, each progress change is pushed to the delegate at once instead of waiting for the
     * next 300 ms tick.
     */
    private boolean manuallyUpdateProgress = false;
    private AuthenticationAnimationDelegate delegate = null;

    // ---------------------------------------------------
    // ------------- Constructor Function ----------------
    // ---------------------------------------------------
    private AuthenticationAnimation() {
        // getInstance is the only caller, so a second construction can only happen if the instance
        // field was reset, and the assertion then fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // ---------------------------------------------------
    // ---------------- Private Functions ----------------
    // ---------------------------------------------------

    // increase counter
    private void incrementProgress() {
        // Stops at the total step count; once there, the text stays unchanged but the delegate
        // below is still notified.
        if (progressStep < UIComponentConstant.TOTAL_AUTHENTICATION_PROGRESS_COUNTER) {
            progressStep = progressStep + 1;
            progressText = String.valueOf(progressStep * 6) + "%";
        }

        // The delegate is called on the UI thread, so context must be an Activity; the posted
        // Runnable reads progressText when it runs, so it reports whatever value the field holds
        // at that moment.
        if (manuallyUpdateProgress && (delegate != null)) {
            ((Activity)this.context).runOnUiThread(new Runnable() {
                public void run() {
                    delegate.authenticationAnimationUpdateProgress(progressText);
                }
            });
        }

    }

    /**
     * Lazily creates the single shared instance on first call; later calls return the same object
     * with all its accumulated state.
     */
    public static AuthenticationAnimation getInstance() {
        if (instance == null) {
            instance = new AuthenticationAnimation();
        }
        return instance;
    }

    // create the dots and add them to the parent
    private void addDots(int numDot, float width, float height, float margin, ViewGroup parent) {
        // Each dot gets a layout weight of 1 plus dp-converted size and margin, so the dots share
        // any spare space in the parent equally.
        for (int i = 0; i < numDot; i++) {
            ImageSwitcher imageSwitcher = new ImageSwitcher(this.context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)UIUtil.dpToPixels(this.context, width), (int)UIUtil.dpToPixels(this.context, height), 1);
            int m = (int) UIUtil.dpToPixels(this.context,margin);
            lp.setMargins(m,m,m,m);
            lp.gravity = Gravity.CENTER;
            imageSwitcher.setLayoutParams(lp);
            // setFactory calls makeView to create the switcher's child views, so it must come
            // before setImageResource.
            imageSwitcher.setFactory(this);
            imageSwitcher.setImageResource(inactiveDotDrawable);
            dots.add(imageSwitcher);

            // Index i is the dot just added, because both build methods start from a fresh list.
            parent.addView(dots.get(i) );
            parent.requestLayout();
        }
    }

    // update the progress text, either as a raw percentage or as a step count
    private final void setProgressInternal(int counter, boolean isPercentage) {
        // Percentage mode writes only the text and leaves progressStep unchanged, so a later
        // addProgressCounter continues from the old step.
        if (isPercentage) {
            progressText = String.valueOf(counter) + "%";
        } else {
            // A counter above the total is ignored, but the delegate is still notified with the
            // unchanged text.
            if (counter <= UIComponentConstant.TOTAL_AUTHENTICATION_PROGRESS_COUNTER) {
                progressStep = counter;
                progressText = String.valueOf(progressStep * 6) + "%";
            }
        }

        if (manuallyUpdateProgress && (delegate != null)) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                public void run() {
                    delegate.authenticationAnimationUpdateProgress(progressText);
                }
            });
        }
    }

    /**
     * Builds numDot dots and then one extra wrap-content switcher showing arrowDrawable, so the
     * list holds numDot + 1 entries with the arrow last.
     */
    private void buildDotsWithArrow(Context context, int numDot, float width, float height, float margin, ViewGroup parent) {
        dots = new ArrayList<ImageSwitcher>();
        this.context = context;
        addDots(numDot, width, height, margin, parent);

        ImageSwitcher imageSwitcher = new ImageSwitcher(this.context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int m = (int) UIUtil.dpToPixels(this.context,margin);
        lp.setMargins(m,m,m,m);
        lp.gravity = Gravity.CENTER;
        imageSwitcher.setLayoutParams(lp);
        imageSwitcher.setFactory(this);
        imageSwitcher.setImageResource(arrowDrawable);
        // The tag lets updateDots restore the arrow image, not the inactive dot, once the arrow
        // stops being the lit switcher.
        imageSwitcher.setTag("arrow");
        dots.add(imageSwitcher);

        // Index numDot is the arrow, because addDots placed exactly numDot dots before it.
        parent.addView(dots.get(numDot) );
        parent.requestLayout();
    }

    // update the dots every 300 miliseconds
    private void updateDots() {
        // forward is set true on every call, so dotIndex advances by exactly one per tick.
        forward = true;
        if (currentSwitcher != null) {
            if ((currentSwitcher.getTag() != null) && (currentSwitcher.getTag().toString().equals("arrow"))) {
                currentSwitcher.setImageResource(arrowDrawable);
            } else {
                currentSwitcher.setImageResource(inactiveDotDrawable);
            }

        }
        // Wraps the counter over the switchers: with 4 dots plus an arrow, dotIndex 7 lights index
        // 2. The list must hold at least one switcher, since a size of zero makes the modulo
        // throw.
        int index = dotIndex % dots.size();
        currentSwitcher = dots.get(index);
        // The last switcher takes the ended-arrow image when one is set; with plain dots that is
        // simply the last dot.
        if ((index == (dots.size() - 1)) && (endedArrowDrawable != 0)) {
            currentSwitcher.setImageResource(endedArrowDrawable);
        } else {
            currentSwitcher.setImageResource(activeDotDrawable);
        }
        dotIndex = forward ? dotIndex + 1 : dotIndex - 1;
        // This path sends the text on every tick whether or not manual updates are on; it runs on
        // the UI thread because ProgressTask posts updateDots there.
        if (delegate != null) {
            delegate.authenticationAnimationUpdateProgress(progressText);
        }
    }

    // build the dots
    private void buildDots(Context context, int numDot, float width, float height, float margin,
                           ViewGroup parent) {

        // Replacing the list leaves switchers from an earlier build in their old parent, and they
        // are no longer cycled.
        dots = new ArrayList<ImageSwitcher>();
        this.context = context;

        addDots(numDot, width, height, margin, parent);

    }

    private void startProgressThread() {
        // Each call starts a separate thread running ProgressTask, which stops only through
        // setCancelled(true).
        Thread progressThread = new Thread(new ProgressTask(),
                "updateAuthenticationProgressTask");
        progressThread.start();
    }

    // create the GUI of each of the dots
    private View createDotView() {
        // A transparent ImageView that fills the switcher; the switcher uses it for both of its
        // children.
        View imageView = (View)new ImageView(this.context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.TRANSPARENT);

        return imageView;
    }

    // ---------------------------------------------------
    // ---------------- Public Functions -----------------
    // ---------------------------------------------------
    public final void addProgressCounter() {
        incrementProgress();
    }

    // set the animation dots and passing in the parent view
    public final void createAnimationDots(Context context, int numDot, float width, float height, float margin, ViewGroup parent) {
        buildDots(context, numDot, width, height, margin, parent);
    }

    public final void createAnimationDotsEndedArrow(Context context, int numDot, float width, float height, float margin, ViewGroup parent) {
        buildDotsWithArrow(context, numDot, width, height, margin, parent);
    }

    public final void initializeAuthenticationProgressThread() {
        startProgressThread();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isLoading() {
        return loading;
    }

    // create the view shown by each image switcher
    public View makeView() {
        // ViewFactory callback, reached when addDots and buildDotsWithArrow call setFactory.
        return createDotView();
    }

    public final void resetProgressBar() {
        // Resets both the text and the step, so the next addProgressCounter yields "6%".
        progressText = "0%";
        progressStep = 0;
        if (manuallyUpdateProgress && (delegate != null)) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                public void run() {
                    delegate.authenticationAnimationUpdateProgress(progressText);
                }
            });
        }
    }

    /**
     * Set active and inactive drawable for animation
     *
     * @param activeDotDrawableParam   drawable for active dot icon
     * @param inactiveDotDrawableParam drawable for inactive dot icon
     */
    public final void setAnimationDotsDrawable(int activeDotDrawableParam, int inactiveDotDrawableParam) {
        inactiveDotDrawable = inactiveDotDrawableParam;
        activeDotDrawable = activeDotDrawableParam;
    }

    /**
     * Set active, inactive, endedArrow and arrow drawable for animation
     *
     * @param activeDotDrawableParam   drawable for active dot icon
     * @param inactiveDotDrawableParam drawable for inactive dot icon
     * @param endedArrowDrawableParam   drawable for last dot for active icon
     * @param arrowParam   drawable for arrow icon
     */
    public final void setAnimationDotsEndedArrowDrawable(int activeDotDrawableParam, int inactiveDotDrawableParam, int endedArrowDrawableParam, int arrowParam) {
        inactiveDotDrawable = inactiveDotDrawableParam;
        activeDotDrawable = activeDotDrawableParam;
        endedArrowDrawable = endedArrowDrawableParam;
        arrowDrawable = arrowParam;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDelegate(AuthenticationAnimationDelegate delegate) {
        this.delegate = delegate;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setManuallyUpdateProgress(Context context,boolean manuallyUpdateProgress) {
        // This context is the one later cast to Activity for UI-thread posts, so it must be an
        // Activity when manual updating is turned on.
        this.context = context;
        this.manuallyUpdateProgress = manuallyUpdateProgress;
    }

    // set the progress text to the given percentage
    public final void setProgressCounter(int progress) {
        // The value is used as a raw percentage with no range check, so 45 gives "45%".
        setProgressInternal(progress, true);
    }

    // set the counter to its final step (15)
    public final void setProgressCounterUponFinalEMV() {
        // Uses step mode, so the text becomes the total step count times six.
        setProgressInternal(UIComponentConstant.TOTAL_AUTHENTICATION_PROGRESS_COUNTER, false);
    }

    // ---------------------------------------------------
    // ---------------- Private Classes ------------------
    // ---------------------------------------------------
    // set task for updating the dots
    private class ProgressTask implements Runnable {
        /**
         * Runs on its own thread: it reports load completion first, then ticks until cancelled.
         */
        public void run() {

            if (delegate != null) {
                delegate.authenticationAnimationLoadedOnComplete();
            }
            // keep looping here until the canceled is been set to true
            while (!cancelled) {
                // Nothing is posted to the UI thread until a context is set.
                if (AuthenticationAnimation.this.context == null) {
                    continue;
                }

                ((Activity) AuthenticationAnimation.this.context)
                        .runOnUiThread(new Runnable() {
                            public void run() {
                                updateDots();
                            }
                        });

                try {
                    // Sets the 300 ms tick; an interrupt is swallowed, so only cancelled can end
                    // the loop.
                    Thread.sleep(300);
                } catch (Exception e) {

                }

            }

            // Reached only after cancellation.
            loading = false;
        }
    }
}
