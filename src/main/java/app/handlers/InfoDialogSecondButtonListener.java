/*
 * Wires the info dialog's second button, which only dismisses the dialog. It makes no retry and
 * leaves the activity's fields as they were.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

public final class InfoDialogSecondButtonListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final Dialog dialog;

    public InfoDialogSecondButtonListener(RoboticsShortcutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
