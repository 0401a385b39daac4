package app.handlers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

import java.util.List;

public final class SubscriptionPurchaseListener implements PurchasesUpdatedListener {
    public final RoboticsSubscribeActivity activity;

    public SubscriptionPurchaseListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }
}
