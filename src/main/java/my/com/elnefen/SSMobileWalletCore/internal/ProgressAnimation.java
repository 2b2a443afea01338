/*
 * Animates a ProgressBar between two progress values: on each frame Android supplies the
 * interpolated time, and the bar is set to the matching point between them.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
    private ProgressBar progressBar;
    private float from;
    private float to;

    public ProgressAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Going from 20 to 80 at time 0.5 gives 50; the int cast truncates, so 35.6 shows as 35.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
