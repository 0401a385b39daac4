/*
 * Switches the watch picker to digital mode. It flips the selected state of the two mode buttons
 * and shows the 12/24-hour toggle. It then restores the saved digital position from preferences
 * and applies that item to the stored selection, the adapter and the watch preview.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import ui.adapter.WatchListAdapter;

public final class DigitalModeClickListener implements View.OnClickListener {
  public final RoboticsSelectWatchBGActivity activity;

  public DigitalModeClickListener(RoboticsSelectWatchBGActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {

    activity.getBinding().digitalButton.setSelected(true);
    activity.getBinding().analogButton.setSelected(false);
    // Only digital mode shows the time format toggle; the analog listener hides it again.
    activity.getBinding().timeFormatToggle.setVisibility(View.VISIBLE);
    activity.getBinding().selectdAnalog.setVisibility(View.GONE);
    activity.getBinding().selectdDigital.setVisibility(View.VISIBLE);
    // Defaults to 0 when unset; the value indexes digitalUrls three times below, so it must stay
    // below that list's size.
    activity.digitalPos = activity.getPreferences().preferences.getInt("selected_digital_pos", 0);
    WatchListAdapter adapter = activity.adapter;
    adapter.setItems(activity.digitalSelected);
    activity.selectedUrl = activity.digitalUrls.get(activity.digitalPos);
    adapter.setSelectedItem(activity.digitalUrls.get(activity.digitalPos));
    activity.getPreferences().putBoolean("watch_type_digital", true);
    activity.setWatchBackground(activity.digitalUrls.get(activity.digitalPos));
  }

}
