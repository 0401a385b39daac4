package gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity;

import android.util.Log;

import androidx.fragment.app.u_2;

import app.handlers.PurchasesQueryListener;

import com.android.billingclient.api.BillingResult;

import coroutines.v_2;

import z2.i_2;

public final class BillingSetupListener implements z2.c_2 {
    public final u_2 billingClient;
    public final RoboticsSplashActivity activity;

    public BillingSetupListener(u_2 billingClient, RoboticsSplashActivity splashActivity) {
        this.billingClient = billingClient;
        this.activity = splashActivity;
    }

    @Override
    public final void b() {
    }

    /**
     * Whatever the setup result, it then queries "inapp" purchases and passes the splash activity
     * to PurchasesQueryListener.
     */
    @Override
    public final void a(BillingResult billingResult) {
        v_2.j(billingResult, "billingResult");
        Log.e("onBillingSetup", "onBillingSetupFinished: ");
        u_2 client = this.billingClient;
        i_2.a_2 params = i_2.a();
        params.a = "inapp";
        client.L(params.a(), new PurchasesQueryListener(this.activity));
    }
}
