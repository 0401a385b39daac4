package app.handlers;

import com.android.billingclient.api.Purchase;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;
import z2.g_2;

import java.util.List;

public final class SubscriptionPurchaseListener implements g_2 {
    public final RoboticsSubscribeActivity activity;

    public SubscriptionPurchaseListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(com.android.billingclient.api.a_2 billingResult, List purchases) {
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }
}
