/*
 * Handles a tap on the bottom-right function field: it marks the slot's current index in the
 * adapter, then opens the dropdown list.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import ui.adapter.SelectableArrayAdapter;

/**
 * Opens the slot's dropdown with its current function marked.
 */
public final class BottomRightDropdownClickListener implements View.OnClickListener {
    public final RoboticsShortcutActivity activity;
    public final SelectableArrayAdapter adapter;

    public BottomRightDropdownClickListener(RoboticsShortcutActivity activity, SelectableArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The mark is reset from bottomRightPos before the list shows, so the highlighted row
        // matches the slot's last pick.
        adapter.setSelectedPosition(activity.bottomRightPos);
        activity.getBinding().bottomRightDropdown.showDropDown();
    }
}
