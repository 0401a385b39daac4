/*
 * Runs the save path for a connected watch: it passes the shortcut switch's checked state to the
 * activity's syncShortcuts and then shows a short toast.
 */
package androidx.appcompat.widget;

import android.widget.Toast;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

/**
 * A watch is connected: the shortcuts go to it with the switch's state.
 */
public final class SyncShortcutsRunnable implements Runnable {
    public final RoboticsShortcutActivity activity;
    public final int type;

    public SyncShortcutsRunnable(RoboticsShortcutActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        // The switch is read when run executes, not when the runnable is built, so a toggle made
        // before it runs is picked up.
        activity.syncShortcuts(activity.getBinding().shortcutSwitch.isChecked());
        Toast.makeText(activity, "Shortcuts saved", Toast.LENGTH_SHORT).show();
    }
}
