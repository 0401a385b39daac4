package b8;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The splash's billing client only queries purchases and launches no purchase flow, so there is
 * no update to handle.
 */
public final class NoOpPurchasesUpdatedListener implements PurchasesUpdatedListener {
    public static final NoOpPurchasesUpdatedListener INSTANCE = new NoOpPurchasesUpdatedListener();

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
