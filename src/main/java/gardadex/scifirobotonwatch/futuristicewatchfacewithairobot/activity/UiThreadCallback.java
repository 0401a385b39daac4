package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.a1_2;
import androidx.appcompat.widget.b1_2;

import service.RoboticsConnectionHelper;

/**
 * Both outcomes are posted to the main looper, so the activity is touched on the UI thread
 * whichever thread calls back.
 */
public final class UiThreadCallback implements RoboticsConnectionHelper.ConnectionCallback {
    public final RoboticsShortcutActivity activity;

    public UiThreadCallback(RoboticsShortcutActivity shortcutActivity) {
        this.activity = shortcutActivity;
    }

    @Override
    public final void onConnected() {
        new Handler(Looper.getMainLooper()).post(new b1_2(this.activity, 4));
    }

    @Override
    public final void onConnectionFailed() {
        new Handler(Looper.getMainLooper()).post(new a1_2(this.activity, 1));
    }
}
