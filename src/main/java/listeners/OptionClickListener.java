/*
 * Opens the shortcut screen through the activity's result launcher, so the main screen gets a
 * result when that screen closes. It passes the working face url and the stored position for the
 * current mode.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsShortcutActivity;

/**
 * Opens the shortcut screen for the selected face.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final RoboticsSelectWatchBGActivity activity;
    public final int type;

    public OptionClickListener(RoboticsSelectWatchBGActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        boolean digital = activity.getPreferences().getBoolean("watch_type_digital", false);
        Intent intent = new Intent(activity, RoboticsShortcutActivity.class);
        intent.putExtra("selected_url_list", activity.selectedUrl);
        // The mode is read as in WatchItemClickListener, analog when unset. For example, with the
        // first analog face selected, the extras are "Analog watch/free/00" and 0.
        intent.putExtra("selected_pos", digital ? activity.digitalPos : activity.analogPos);
        activity.getResultLauncher().launch(intent);
    }
}
