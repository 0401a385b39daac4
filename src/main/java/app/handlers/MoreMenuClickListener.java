package app.handlers;

import android.view.MenuInflater;
import android.view.View;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.R;
import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSelectWatchBGActivity;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final RoboticsSelectWatchBGActivity activity;

    public MoreMenuClickListener(RoboticsSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override

    public final void onClick(View view) {
        RoboticsSelectWatchBGActivity context = activity.context;
        o.c_2 contextWrapper = new o.c_2(context, R.style.PopupMenu);

        androidx.appcompat.view.menu.e_2 popupMenu = new androidx.appcompat.view.menu.e_2(contextWrapper);
        new MenuInflater(contextWrapper).inflate(R.menu.menu_more, popupMenu);
        androidx.appcompat.view.menu.h_2 menuPopupHelper = new androidx.appcompat.view.menu.h_2(contextWrapper, popupMenu, view, false, R.attr.popupMenuStyle, 0);
        menuPopupHelper.d(true);
        popupMenu.e = new MoreMenuCallback(activity);
        menuPopupHelper.f();
    }
}
