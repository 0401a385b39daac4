package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;
import ui.adapter.SelectableArrayAdapter;

/**
 * The picked function becomes the slot's index, the adapter's selected row and the preview's
 * label; it is stored only on save.
 */
public final class TopRightItemClickListener implements AdapterView.OnItemClickListener {
    public final RoboticsShortcutActivity activity;
    public final SelectableArrayAdapter adapter;

    public TopRightItemClickListener(RoboticsShortcutActivity activity, SelectableArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.topRightPos = position;
        adapter.setSelectedPosition(position);
        activity.getBinding().watchPreview.setTopRight(activity.getShortcut(position));
        activity.hasUnsavedChanges = true;
    }
}
