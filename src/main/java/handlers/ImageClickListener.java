/*
 * Each click runs the installation check on this listener's RoboticsConnectionHelper, with this
 * listener as the callback. The outcome then toasts that no watch is connected, starts installing
 * on the watches, or toasts that the app is already there.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;
import service.InstallationListener;
import service.RoboticsConnectionHelper;

/**
 * Checks the paired watches for the watch app and installs it where it is missing.
 */
public final class ImageClickListener implements View.OnClickListener, InstallationListener {
    public final RoboticsSelectWatchBGActivity activity;
    public final int type;
    public final RoboticsConnectionHelper helper;

    public ImageClickListener(RoboticsSelectWatchBGActivity activity, int type) {
        this.activity = activity;
        this.type = type;
        // One helper per listener, built on the activity, serves both the check and the install.
        this.helper = new RoboticsConnectionHelper(activity);
    }

    @Override
    public final void onClick(View view) {
        helper.verifyInstallation(this);
    }

    @Override
    public final void onNoWearNodes() {
        Toast.makeText(activity, "No watch connected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNoConnectedNodes() {
        helper.installOnWearDevices();
    }

    @Override
    public final void onNodesFound() {
        Toast.makeText(activity, "The app is already installed on your watch", Toast.LENGTH_SHORT).show();
    }
}
