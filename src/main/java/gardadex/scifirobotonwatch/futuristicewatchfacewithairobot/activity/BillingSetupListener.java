/*
 * Reacts to the billing client finishing its connection by asking it for the user's in-app
 * purchases. The results go to PurchasesQueryListener together with the splash activity that
 * started billing.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.util.Log;

import app.handlers.PurchasesQueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingClient billingClient;
    public final RoboticsSplashActivity activity;

    public BillingSetupListener(BillingClient billingClient, RoboticsSplashActivity splashActivity) {
        this.billingClient = billingClient;
        this.activity = splashActivity;
    }

    /**
     * A dropped connection is neither retried nor reported in this listener.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Log.e("onBillingSetup", "onBillingSetupFinished: ");
        QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
        // The "inapp" type limits the query to one-time products, matching the one-time pending
        // purchases enabled when the client is built.
        params.setProductType("inapp");
        // The query is asynchronous, so results arrive later through PurchasesQueryListener, not
        // in this method.
        billingClient.queryPurchasesAsync(params.build(), new PurchasesQueryListener(this.activity));
    }
}
