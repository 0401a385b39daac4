/*
 * Runs when the billing client finishes connecting. On success it builds a product details query
 * for the single one-time product "all_features" and passes the async result to a listener built
 * with the activity. On disconnect it closes the client and starts a new connection with a fresh
 * instance of this listener, so the query is sent again after each later successful setup.
 */
package app.handlers;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Arrays;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final RoboticsSubscribeActivity activity;

    public BillingConnectionListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code ends here, with no query and no retry from this method.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductId("all_features");
            // "inapp" marks a one-time product rather than a subscription, so the id must be set
            // up under that type.
            productBuilder.setProductType("inapp");
            products[0] = productBuilder.build();
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder().setProductList(Arrays.asList(products)).build();

            g8.ProductDetailsListener productDetailsListener = new g8.ProductDetailsListener(activity);
            activity.billingClient.queryProductDetailsAsync(queryParams, productDetailsListener);
        }
    }


    @Override
    public final void onBillingServiceDisconnected() {
        // End the current connection, then connect again with a new listener
        BillingClient billingClient = activity.billingClient;
        billingClient.endConnection();
        // The new listener holds the same activity, so its product details results reach the same
        // screen as the first connection's.
        billingClient.startConnection(new BillingConnectionListener(activity));
    }
}
