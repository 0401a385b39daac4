package d1;

import android.animation.TimeInterpolator;

/**
 * The watch preview animator's easing: a cosine curve that starts and ends slowly.
 */
public final class CurveInterpolator implements TimeInterpolator {
    @Override
    public final float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5);
    }
}
