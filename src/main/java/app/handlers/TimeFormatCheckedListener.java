/*
 * Reacts to the 12/24-hour toggle. It stores the choice under "is24Hour", swaps the toggle
 * background to the matching format drawable, and switches the watch preview's format.
 */
package app.handlers;

import android.widget.CompoundButton;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.customviews.RoboticsWatchView;

public final class TimeFormatCheckedListener implements CompoundButton.OnCheckedChangeListener {

  public final RoboticsSelectWatchBGActivity activity;

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean is24Hour) {
    activity.getPreferences().putBoolean("is24Hour", is24Hour);
    activity.getBinding().timeFormatToggle.setBackgroundResource(is24Hour ? R.drawable.format_24 : R.drawable.format_12);
    RoboticsWatchView watchView = activity.getBinding().watchPreview;
    // Changing the field alone does not redraw the preview; invalidate schedules the draw that
    // uses the new format.
    watchView.use24HourFormat = is24Hour;
    watchView.invalidate();
  }

  public TimeFormatCheckedListener(RoboticsSelectWatchBGActivity activity) {
    this.activity = activity;
  }
}
