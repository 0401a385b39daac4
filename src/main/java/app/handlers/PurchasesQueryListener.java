/*
 * Checks the purchases returned by the splash's billing query. A purchased all_features product
 * sets premium to true and premium type to 1 in the activity's billing preferences. A query that
 * does not answer OK returns without writing anything.
 */
package app.handlers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSplashActivity;

/**
 * A purchased "all_features" makes the user premium; any other answer leaves the stored state.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final RoboticsSplashActivity activity;

    public PurchasesQueryListener(RoboticsSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases in any state other than PURCHASED are skipped. Several matching purchases
            // only repeat the same two writes.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("all_features")) {
                activity.roboticsPreferenceBilling.setPremium(true);
                activity.roboticsPreferenceBilling.setPremiumType(1);
            }
        }
    }
}
