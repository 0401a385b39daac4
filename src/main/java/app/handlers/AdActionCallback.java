/*
 * Copies the working selection into the keys ending in _last once the ad finishes. The selected
 * URL and both list positions come from the activity's fields. The watch type and hour format are
 * copied from their current preference keys.
 */
package app.handlers;

import ads.AdManagerProvider;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import helpers.RoboticsPreferences;

/**
 * Once the ad is done, the working selection becomes the applied one that the splash restores.
 */
public final class AdActionCallback implements AdManagerProvider.AdCallback {
    public final RoboticsSelectWatchBGActivity activity;

    public AdActionCallback(RoboticsSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFinished() {
        RoboticsPreferences preferences = activity.getPreferences();
        preferences.putString("selected_url_last", activity.selectedUrl);
        // The defaults apply when a working key was never written: an unset watch_type_digital is
        // stored as false, and an unset is24Hour is stored as true.
        preferences.putBoolean("watch_type_digital_last", preferences.getBoolean("watch_type_digital", false));
        preferences.putBoolean("is24Hour_last", preferences.getBoolean("is24Hour", true));
        preferences.putInt("selected_digital_last_pos", activity.digitalPos);
        preferences.putInt("selected_analog_last_pos", activity.analogPos);
    }
}
