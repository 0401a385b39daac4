/*
 * Wires the info dialog's first button: it closes the dialog, then calls the action helper's
 * execute, the same call the action button makes.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

/**
 * Closes the "Watch not connected" dialog and tries the save again.
 */
public final class InfoDialogFirstButtonListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final Dialog dialog;

    public InfoDialogFirstButtonListener(RoboticsShortcutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the retry starts with this dialog already gone.
        dialog.dismiss();
        activity.getActionHelper().execute();
    }
}
