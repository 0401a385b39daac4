/*
 * Shows a fixed short toast on the main screen when run. Toast.makeText needs a thread with a
 * looper, so the runnable has to run on the main thread.
 */
package k1;

import android.widget.Toast;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

/**
 * Confirms the applied watch face.
 */
public final class AppliedToastRunnable implements Runnable {
    public final RoboticsSelectWatchBGActivity activity;
    public final int type;

    public AppliedToastRunnable(RoboticsSelectWatchBGActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "Watch face applied", Toast.LENGTH_SHORT).show();
    }
}
