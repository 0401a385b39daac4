package androidx.appcompat.widget;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

/**
 * No watch is connected: the info dialog offers to try again.
 */
public final class ShowInfoDialogRunnable implements Runnable {
    public final RoboticsShortcutActivity activity;
    public final int type;

    public ShowInfoDialogRunnable(RoboticsShortcutActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        activity.showInfoDialog();
    }
}
