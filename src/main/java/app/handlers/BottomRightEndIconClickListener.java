package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import ui.adapter.SelectableArrayAdapter;

/**
 * The end icon opens the slot's dropdown as a tap on the field does.
 */
public final class BottomRightEndIconClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final SelectableArrayAdapter adapter;

    public BottomRightEndIconClickListener(RoboticsShortcutActivity activity, SelectableArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        activity.getBinding().bottomRightDropdown.performClick();
    }
}
