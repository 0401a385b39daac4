/*
 * Once the billing client connects, queries the one-time purchases the user already owns and hands
 * the result to a listener built with the subscribe activity. If the connection drops, it only
 * shows a message on the activity's root layout. No reconnection is attempted here, unlike the
 * listener that queries product details.
 */
package app.handlers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class SubscribeBillingListener implements BillingClientStateListener {

    public final RoboticsSubscribeActivity activity;
    public final BillingClient billingClient;

    public SubscribeBillingListener(RoboticsSubscribeActivity activity, BillingClient billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // On a non-OK setup result nothing is queried, and this listener shows no message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
            // Only "inapp" purchases are queried, the same type used for the "all_features"
            // product query.
            paramsBuilder.setProductType("inapp");
            QueryPurchasesParams queryParams = paramsBuilder.build();
            billingClient.queryPurchasesAsync(queryParams, new d4.RestorePurchasesListener(activity));
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        activity.showMessage(activity.binding.rootLayout, "Something want wrong, Try again");
    }
}
