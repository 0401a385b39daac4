/*
 * Dialog callback that ignores both the confirm and the cancel choice, so the dialog's buttons
 * trigger no further action.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import helpers.DialogHelper;

public final class DiscardNoOpListener implements DialogHelper.DialogCallback {
    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
