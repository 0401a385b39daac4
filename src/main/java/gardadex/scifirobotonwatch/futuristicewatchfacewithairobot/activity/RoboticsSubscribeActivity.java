/*
 * Runs the premium screen on the Play Billing library. onCreate builds one BillingClient, whose
 * purchase updates go to SubscriptionPurchaseListener, and connects it; the buttons then buy,
 * restore through a further connection, or open the promo dialog. Buy depends on
 * productDetailsList, which stays empty until a product query fills it. handlePurchase turns a
 * purchased product into the stored premium flags. Back returns to the caller or, when the screen
 * was opened from the splash, moves on to the main screen.
 */
package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.handlers.BillingConnectionListener;
import app.handlers.PromoCodeClickListener;
import app.handlers.SubscribeBillingListener;
import app.handlers.SubscriptionPurchaseListener;
import databinding.ActivitySubscribeBinding;
import databinding.DialogPromoCodeBinding;
import helpers.RoboticsPreferences;

/**
 * Premium: buys or restores the "all_features" in-app product, or takes a promotion code.
 */
public final class RoboticsSubscribeActivity extends AppCompatActivity {
    public ActivitySubscribeBinding binding;
    /**
     * Created in onCreate; buy, restore and handlePurchase all use this one client.
     */
    public BillingClient billingClient;
    public RoboticsPreferences roboticsPreferenceBilling;
    /**
     * Starts empty; buy refuses to launch the flow until it holds at least one product.
     */
    public List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * The code that the promo dialog accepts; none ships with the app.
     */
    public String promoCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscribeBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        roboticsPreferenceBilling = new RoboticsPreferences(this);

        // Pending purchases are enabled for one-time products, so a purchase can arrive in the
        // pending state, which handlePurchase ignores.
        billingClient = BillingClient.newBuilder(this).setListener(new SubscriptionPurchaseListener(this))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingConnectionListener(this));

        binding.closeButton.setOnClickListener(view -> onBackPressed());
        binding.buyButton.setOnClickListener(view -> buy());
        // Each tap starts another connection on the same client, with a new
        // SubscribeBillingListener.
        binding.restoreButton.setOnClickListener(view -> billingClient.startConnection(new SubscribeBillingListener(this, billingClient)));
        binding.promoCodeButton.setOnClickListener(view -> showPromoCodeDialog());
    }

    /**
     * Only the first product is offered. With none loaded, for example before the query has
     * answered or after it failed, the user gets a message instead.
     */
    public final void buy() {
        if (productDetailsList.isEmpty()) {
            showMessage(binding.rootLayout, "Purchases are not available right now, try again later");
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetailsList.get(0)).build();
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    public final void showPromoCodeDialog() {
        // A new dialog is built on each tap; PromoCodeClickListener receives the dialog binding,
        // this activity and the dialog.
        Dialog dialog = new Dialog(this);
        DialogPromoCodeBinding dialogBinding = DialogPromoCodeBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.root);
        dialogBinding.applyButton.setOnClickListener(new PromoCodeClickListener(dialogBinding, this, dialog));
        dialog.show();
    }

    public final void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A purchased "all_features" makes the user premium and is acknowledged once; a pending one
     * changes nothing.
     */
    public final void handlePurchase(Purchase purchase) {
        // Any other product, or a pending or unspecified state, changes nothing and shows no
        // message.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !purchase.getProducts().contains("all_features")) {
            return;
        }
        // Both flags are stored before acknowledgement is requested, so premium takes effect
        // whatever the acknowledgement returns; type 1 is the value the main screen's premium
        // ordering follows.
        roboticsPreferenceBilling.setPremium(true);
        roboticsPreferenceBilling.setPremiumType(1);
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> {
            });
        }
        showMessage(binding.rootLayout, "Premium activated");
    }

    /**
     * Opened by the splash, back goes on to the main screen; otherwise back to the caller.
     */
    @Override
    public final void onBackPressed() {
        // The comparison starts from the constant, so a missing FROM extra simply falls to the
        // normal back.
        if ("Splash".equals(getIntent().getStringExtra("FROM"))) {
            startActivity(new Intent(this, RoboticsSelectWatchBGActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
