/*
 * Dialog callback for a confirm prompt on the shortcut screen: confirming runs the activity's
 * action helper, and cancelling does nothing.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import helpers.DialogHelper;

public final class DiscardConfirmListener implements DialogHelper.DialogCallback {
    public final RoboticsShortcutActivity activity;

    public DiscardConfirmListener(RoboticsShortcutActivity shortcutActivity) {
        this.activity = shortcutActivity;
    }

    @Override
    public final void onConfirm() {
        this.activity.getActionHelper().execute();
    }

    @Override
    public final void onCancel() {
    }
}
