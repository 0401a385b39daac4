/*
 * Clicking the bound view asks the activity's ad manager to show an ad, with a callback tied to
 * the activity, then schedules a delayed runnable.
 */
package app.handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

public final class ActionClickListener implements View.OnClickListener {

  public ActionClickListener(RoboticsSelectWatchBGActivity activity) {
    this.activity = activity;
  }

  public final RoboticsSelectWatchBGActivity activity;

  @Override
  public final void onClick(View view) {
    activity.getAdManager().showAd(activity, new AdActionCallback(activity));
    // The runnable, built with the activity and 3, runs on the view's queue 500 ms later, whether
    // or not the ad has closed.
    view.postDelayed(new k1.AppliedToastRunnable(activity, 3), 500L);
  }

}
