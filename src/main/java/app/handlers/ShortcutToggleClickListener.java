package app.handlers;

import android.content.Intent;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

/**
 * With premium the overlay and preview follow the switch. Without it the switch stays off, the
 * subscribe screen opens and onResume settles the pending switch.
 */
public final class ShortcutToggleClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;

    public ShortcutToggleClickListener(RoboticsShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = activity.getBinding().shortcutSwitch.isChecked();
        if (activity.getPreferences().isSubscribed()) {
            activity.getBinding().shortcutDisabledOverlay.setVisibility(checked ? View.GONE : View.VISIBLE);
            activity.getBinding().watchPreview.setShortCutVisibleAndRedraw(checked);
            activity.hasUnsavedChanges = true;
        } else {
            activity.shortcutPending = true;
            activity.getBinding().shortcutSwitch.setChecked(false);
            activity.startActivity(new Intent(activity, RoboticsSubscribeActivity.class));
        }
    }
}
