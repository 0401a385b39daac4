/*
 * Receives purchase updates from the billing client and, when the result is OK, forwards each
 * purchase in turn to the subscribe activity's handlePurchase.
 */
package app.handlers;

import com.android.billingclient.api.BillingClient;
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
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancellations and errors come with other response codes and are dropped here, as is an
        // OK result with a null list; an empty list loops zero times.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                activity.handlePurchase(purchase);
            }
        }
    }
}
