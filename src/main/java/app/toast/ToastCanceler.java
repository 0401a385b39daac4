package app.toast;

import android.os.CountDownTimer;
import android.widget.Toast;

/** Cancels the given toast once the five second countdown has finished. */
public final class ToastCanceler extends CountDownTimer {
    public final Toast toast;

    /**
     * Counting begins only once start() is called.
     */
    public ToastCanceler(Toast toast) {
        // Five seconds in total with one-second ticks; only the finish matters.
        super(5000, 1000);
        this.toast = toast;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //Nothing to do.
    }

    @Override
    public void onFinish() {
        this.toast.cancel();
    }
}
