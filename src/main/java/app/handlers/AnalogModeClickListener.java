/*
 * Switches the watch picker to analog mode. It flips the selected state of the two mode buttons
 * and hides the 12/24-hour toggle. It then restores the saved analog position from preferences and
 * applies that item to the adapter, the stored selection and the watch preview.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import ui.adapter.WatchListAdapter;

public final class AnalogModeClickListener implements View.OnClickListener {
  public final RoboticsSelectWatchBGActivity activity;

  public AnalogModeClickListener(RoboticsSelectWatchBGActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.getBinding().digitalButton.setSelected(false);
    activity.getBinding().analogButton.setSelected(true);
    activity.getBinding().timeFormatToggle.setVisibility(View.GONE);
    activity.getBinding().selectdAnalog.setVisibility(View.VISIBLE);
    activity.getBinding().selectdDigital.setVisibility(View.GONE);
    // Falls back to 0 when nothing is saved; the index is read three times from analogUrls below,
    // so it must be below that list's size.
    activity.analogPos = activity.getPreferences().preferences.getInt("selected_analog_pos", 0);
    WatchListAdapter adapter = activity.adapter;
    adapter.setItems(activity.analogSelected);
    adapter.setSelectedItem(activity.analogUrls.get(activity.analogPos));
    // Records analog as the current watch type under the same key the digital listener sets to
    // true.
    activity.getPreferences().putBoolean("watch_type_digital", false);
    activity.selectedUrl = activity.analogUrls.get(activity.analogPos);
    activity.setWatchBackground(activity.analogUrls.get(activity.analogPos));
  }

}
