/*
 * Animates a progress bar by setting its progress on each frame to a value interpolated between
 * two bounds.
 */
package io.aida.carrot.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {
    private float from, to;
    private ProgressBar bar;

    public ProgressAnimation(ProgressBar bar, float from, float to) {
        this.bar = bar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float time, Transformation transformation) {
        super.applyTransformation(time, transformation);
        // Linear blend: from 20 to 80 at time 0.5 gives 50. The int cast drops any fraction toward
        // zero.
        float val = from + ((to - from) * time);
        bar.setProgress((int) val);
    }
}
