/*
 * Opens an overflow menu anchored to the clicked view. It inflates menu_more into a MenuBuilder
 * under the PopupMenu theme and shows it through MenuPopupHelper with icons forced on. A callback
 * built with the activity receives item selections.
 */
package app.handlers;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final RoboticsSelectWatchBGActivity activity;

    public MoreMenuClickListener(RoboticsSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override

    public final void onClick(View view) {
        RoboticsSelectWatchBGActivity context = activity.activityInstance;
        // The same themed wrapper feeds the inflater, the menu and the popup helper, so items and
        // window share the PopupMenu style.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, R.style.PopupMenu);

        MenuBuilder popupMenu = new MenuBuilder(contextWrapper);
        new MenuInflater(contextWrapper).inflate(R.menu.menu_more, popupMenu);
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(contextWrapper, popupMenu, view, false, R.attr.popupMenuStyle, 0);
        // Without this, the popup lists items as text only.
        menuPopupHelper.setForceShowIcon(true);
        // Set before show() so no selection can arrive without a callback attached.
        popupMenu.setCallback(new MoreMenuCallback(activity));
        menuPopupHelper.show();
    }
}
