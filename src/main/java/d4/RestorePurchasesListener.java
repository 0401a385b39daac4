/*
 * Answers the restore query on the subscribe screen. On the UI thread it shows a message when the
 * list is empty, and otherwise passes each purchase to the activity's handlePurchase.
 */
package d4;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

/**
 * Restore: each purchase found goes to handlePurchase; none found is told to the user.
 */
public final class RestorePurchasesListener implements PurchasesResponseListener {
    public final RoboticsSubscribeActivity activity;

    public RestorePurchasesListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The billing callback may arrive off the main thread, so the message and purchase
        // handling are posted to the UI thread.
        activity.runOnUiThread(() -> {
            if (purchases.isEmpty()) {
                activity.showMessage(activity.binding.rootLayout, "No purchase to restore");
            }
            for (Purchase purchase : purchases) {
                activity.handlePurchase(purchase);
            }
        });
    }
}
