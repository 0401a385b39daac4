package m9;

import android.animation.ValueAnimator;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.customviews.RoboticsWatchView;

/**
 * Redraws the watch preview on every animator frame, so its hands and time move.
 */
public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RoboticsWatchView view;

    public RotationUpdateListener(RoboticsWatchView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
