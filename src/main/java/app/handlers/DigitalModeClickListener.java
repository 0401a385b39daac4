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
    activity.getBinding().timeFormatToggle.setVisibility(View.VISIBLE);
    activity.getBinding().selectdAnalog.setVisibility(View.GONE);
    activity.getBinding().selectdDigital.setVisibility(View.VISIBLE);
    activity.digitalSelectedIndex = activity.getPreferences().sharedPreferences.getInt("selected_digital_pos", 0);
    WatchListAdapter adapter = activity.adapter;
    la.v_2.f(adapter);
    adapter.setItems(activity.digitalList);
    activity.selectedUrl = activity.digitalMainList.get(activity.digitalSelectedIndex);
    WatchListAdapter adapter1 = activity.adapter;
    la.v_2.f(adapter1);
    adapter1.setSelectedItem(activity.digitalMainList.get(activity.digitalSelectedIndex));
    activity.getPreferences().putBoolean("watch_type_digital", true);
    activity.setWatchBackground(activity.digitalMainList.get(activity.digitalSelectedIndex));
  }

}
