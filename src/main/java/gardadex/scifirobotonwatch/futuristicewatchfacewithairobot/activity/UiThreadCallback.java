/*
 * Passes connection results from RoboticsConnectionHelper to the shortcut screen by posting work
 * to the main thread. A successful connection posts SyncShortcutsRunnable, and a failure posts
 * ShowInfoDialogRunnable, each built with the activity.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.ShowInfoDialogRunnable;
import androidx.appcompat.widget.SyncShortcutsRunnable;

import service.RoboticsConnectionHelper;

public final class UiThreadCallback implements RoboticsConnectionHelper.ConnectionCallback {
    public final RoboticsShortcutActivity activity;

    public UiThreadCallback(RoboticsShortcutActivity shortcutActivity) {
        this.activity = shortcutActivity;
    }

    @Override
    public final void onConnected() {
        // A main-looper Handler is created per callback, so the work runs on the main thread
        // whichever thread delivers the callback.
        new Handler(Looper.getMainLooper()).post(new SyncShortcutsRunnable(this.activity, 4));
    }

    @Override
    public final void onConnectionFailed() {
        new Handler(Looper.getMainLooper()).post(new ShowInfoDialogRunnable(this.activity, 1));
    }
}
