/*
 * Handles a tap on the top-left function field: it marks the slot's current index in the adapter,
 * then opens the dropdown list.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import ui.adapter.SelectableArrayAdapter;

/**
 * Opens the slot's dropdown with its current function marked.
 */
public final class TopLeftDropdownClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final SelectableArrayAdapter adapter;
    public final int type;

    public TopLeftDropdownClickListener(RoboticsShortcutActivity activity, SelectableArrayAdapter adapter, int type) {
        this.activity = activity;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // The mark is reset from topLeftPos before the list shows, so the highlighted row matches
        // the slot's last pick.
        adapter.setSelectedPosition(activity.topLeftPos);
        activity.getBinding().topLeftDropdown.showDropDown();
    }
}
