/*
 * Saves the shortcut screen's four slot positions and its switch state to settings, clears the
 * unsaved flag, then starts a connection that reports back through UiThreadCallback.
 */
package helpers;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.UiThreadCallback;
import service.RoboticsConnectionHelper;

/**
 * The shortcut screen's save: stores the four slots and the switch, then sends them to the watch.
 */
public final class ActionHelper {
    public final RoboticsShortcutActivity activity;

    public ActionHelper(RoboticsShortcutActivity activity) {
        this.activity = activity;
    }

    public final void execute() {
        RoboticsPreferences preferences = activity.getPreferences();
        preferences.putInt("TOP_LEFT", activity.topLeftPos);
        preferences.putInt("TOP_RIGHT", activity.topRightPos);
        preferences.putInt("BOTTOM_LEFT", activity.bottomLeftPos);
        preferences.putInt("BOTTOM_RIGHT", activity.bottomRightPos);
        preferences.putBoolean("toggle_button_status", activity.getBinding().shortcutSwitch.isChecked());
        // The flag is cleared and the values stored before connecting, so they stay saved whatever
        // the connection does.
        activity.hasUnsavedChanges = false;
        new RoboticsConnectionHelper(activity).connect(activity, new UiThreadCallback(activity));
    }
}
