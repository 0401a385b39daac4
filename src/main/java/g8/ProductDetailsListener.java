/*
 * Handles the product query for the premium screen: only an OK, non-empty result is stored in the
 * activity, where Buy reads its first entry, and that entry's one-time price is then shown. Any
 * other result leaves the activity's list as it was, so Buy keeps reporting purchases as
 * unavailable.
 */
package g8;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

/**
 * Keeps the queried product details for Buy and shows the product's price.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final RoboticsSubscribeActivity activity;

    public ProductDetailsListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
            return;
        }
        activity.productDetailsList = productDetailsList;
        ProductDetails.OneTimePurchaseOfferDetails offer = productDetailsList.get(0).getOneTimePurchaseOfferDetails();
        if (offer != null) {
            // The text is set through runOnUiThread, so the view is changed on the main thread
            // whatever thread delivers the response; a product with no one-time offer leaves the
            // price text as it was.
            activity.runOnUiThread(() -> activity.binding.priceText.setText(offer.getFormattedPrice()));
        }
    }
}
