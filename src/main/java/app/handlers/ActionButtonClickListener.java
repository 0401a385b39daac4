/*
 * Routes a tap on the shortcut screen's action button to the activity's action helper; the info
 * dialog's first button makes the same execute call to retry.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

public final class ActionButtonClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final int type;

    public ActionButtonClickListener(RoboticsShortcutActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.getActionHelper().execute();
    }
}
