/*
 * Opens the premium screen from the main screen with no extras. Since no FROM extra is sent, back
 * there returns to this screen instead of starting a new main screen.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class PremiumClickListener implements View.OnClickListener {
    public final RoboticsSelectWatchBGActivity activity;
    public final int type;

    public PremiumClickListener(RoboticsSelectWatchBGActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, RoboticsSubscribeActivity.class));
    }
}
