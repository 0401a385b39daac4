/*
 * Handles a tap on the top-right field's end icon by clicking the field itself.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import ui.adapter.SelectableArrayAdapter;

/**
 * The end icon opens the slot's dropdown as a tap on the field does.
 */
public final class TopRightEndIconClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final SelectableArrayAdapter adapter;
    public final int type;

    public TopRightEndIconClickListener(RoboticsShortcutActivity activity, SelectableArrayAdapter adapter, int type) {
        this.activity = activity;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs the field's own click listener, so the icon and the field share one
        // way of marking and opening the list.
        activity.getBinding().topRightDropdown.performClick();
    }
}
