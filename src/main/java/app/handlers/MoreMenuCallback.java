/*
 * Handles the more menu. Both items use a market link built from the running app's package name:
 * rate opens the link with a view intent, and share sends it as plain text through a chooser
 * titled with the item's label.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

/**
 * The more menu's items: rate the app on its store page, or share that page.
 */
public final class MoreMenuCallback implements MenuBuilder.Callback {
    public final RoboticsSelectWatchBGActivity activity;

    public MoreMenuCallback(RoboticsSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        String link = "market://details?id=" + activity.getPackageName();
        if (item.getItemId() == R.id.rate_app) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, link);
            activity.startActivity(Intent.createChooser(share, item.getTitle()));
            return true;
        }
        // Returning false for any other item lets the menu hand it on to other handlers.
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }
}
