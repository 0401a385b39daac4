package b8;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The splash's billing client only queries purchases and launches no purchase flow, so there is
 * no update to handle.
 */
public final class h_2 implements PurchasesUpdatedListener {
    public static final h_2 k = new h_2();

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }
}
