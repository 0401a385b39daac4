/*
 * Handles taps on the main screen's face strip. The mode stored under watch_type_digital, analog
 * when unset, picks that mode's full list, and the end tile loads that list into the adapter. A
 * pro face without premium opens the premium screen. Any other face updates the stored position,
 * the working url, the highlight and the preview.
 */
package handlers;

import android.content.Intent;

import java.util.ArrayList;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;
import ui.adapter.WatchListAdapter;

/**
 * A face in the strip is previewed and becomes the working selection; a pro face needs premium.
 * The "null" end tile lists every face of the current mode.
 */
public final class WatchItemClickListener implements WatchListAdapter.ItemClickListener {
    public final RoboticsSelectWatchBGActivity activity;

    public WatchItemClickListener(RoboticsSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(String url) {
        boolean digital = activity.getPreferences().getBoolean("watch_type_digital", false);
        ArrayList<String> urls = digital ? activity.digitalUrls : activity.analogUrls;
        if (url.equals("null")) {
            activity.adapter.setItems(urls);
            return;
        }
        // The selection is left unchanged here, so the previous face is still the working one
        // after returning.
        if (url.contains("/pro/") && !activity.getPreferences().isPremium()) {
            activity.startActivity(new Intent(activity, RoboticsSubscribeActivity.class));
            return;
        }
        if (digital) {
            // The position is the index in the full list, for example 1 for "Analog
            // watch/free/01"; a url that is not in the list stores -1.
            activity.digitalPos = urls.indexOf(url);
            activity.getPreferences().putInt("selected_digital_pos", activity.digitalPos);
        } else {
            activity.analogPos = urls.indexOf(url);
            activity.getPreferences().putInt("selected_analog_pos", activity.analogPos);
        }
        activity.selectedUrl = url;
        activity.adapter.setSelectedItem(url);
        activity.setWatchBackground(url);
    }
}
