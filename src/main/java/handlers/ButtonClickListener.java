package handlers;

import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

/**
 * Hides the preview's complications, or shows them again; the button stays selected while they
 * are hidden.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final RoboticsSelectWatchBGActivity activity;
    public final int type;

    public ButtonClickListener(RoboticsSelectWatchBGActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
        activity.getBinding().watchPreview.setComplicationVisibleAndRedraw(!view.isSelected());
    }
}
