package app.handlers;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class SubscribeBillingListener implements z2.c_2 {

    public final RoboticsSubscribeActivity activity;
    public final androidx.fragment.app.u_2 fragmentManager;

    public SubscribeBillingListener(RoboticsSubscribeActivity activity, androidx.fragment.app.u_2 fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 billingResult) {
        if (billingResult.a == 0) {
            androidx.fragment.app.u_2 fragmentManager = this.fragmentManager;
            la.v_2.f(fragmentManager);
            z2.i_2.a_2 paramsBuilder = z2.i_2.a();
            paramsBuilder.a = "inapp";
            z2.i_2 queryParams = paramsBuilder.a();
            RoboticsSubscribeActivity activity = this.activity;
            fragmentManager.L(queryParams, new d4.c_2(activity));
        }
    }

    @Override
    public final void b() {
        activity.showMessage(activity.binding.rootLayout, "Something want wrong, Try again");
    }
}
