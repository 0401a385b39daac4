package app.handlers;

import java.util.ArrayList;
import java.util.HashSet;

import gardadex.scifirobotonwatch.futuristicewatchfacewithairobot.activity.RoboticsSubscribeActivity;

public final class BillingConnectionListener implements z2.c_2 {
    public final RoboticsSubscribeActivity activity;

    public BillingConnectionListener(RoboticsSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 billingResult) {
        if (billingResult.a == 0) {
            z2.h_2.a_2 builder1 = new z2.h_2.a_2();

            z2.h_2.b_2[] products = new z2.h_2.b_2[1];
            z2.h_2.b_2.a_2 productBuilder = new z2.h_2.b_2.a_2();
            productBuilder.a = "all_features";
            productBuilder.b = "inapp";
            products[0] = new z2.h_2.b_2(productBuilder);
            m8.c0_2 list = m8.c0_2.h(products);
            if (list.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                HashSet hashSet = new HashSet();
                for (z2.h_2.b_2 productDetailsParams : (m8.c0_2<z2.h_2.b_2>) list) {
                    if (!"play_pass_subs".equals(productDetailsParams.b)) {
                        hashSet.add(productDetailsParams.b);
                    }
                }
                if (hashSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                } else {
                    builder1.a = e6.h_2.q(list);
                    z2.h_2 queryParams1 = new z2.h_2(builder1);

                    z2.b_2 billingClient = activity.billingClient;
                    la.v_2.f(billingClient);
                    g8.a_2 productDetailsListener = new g8.a_2(activity);
                    if (!billingClient.c0()) {
                        com.android.billingclient.api.a_2 notReadyResult = com.android.billingclient.api.b_2.j;
                        billingClient.j0(z2.v_2.a(2, 7, notReadyResult));
                        productDetailsListener.b(notReadyResult, new ArrayList());
                    } else {
                        if (billingClient.p) {
                            if (billingClient.i0(new z2.m_2(billingClient, queryParams1, productDetailsListener), 30000L, new z2.n_2(billingClient, productDetailsListener, 0), billingClient.d0()) == null) {

                                com.android.billingclient.api.a_2 failedResult = billingClient.f0();
                                billingClient.j0(z2.v_2.a(25, 7, failedResult));
                                productDetailsListener.b(failedResult, new ArrayList());
                            }

                        } else {
                            e6.w_2.e("BillingClient", "Querying product details is not supported.");
                            com.android.billingclient.api.a_2 unsupportedResult = com.android.billingclient.api.b_2.o;
                            billingClient.j0(z2.v_2.a(20, 7, unsupportedResult));
                            productDetailsListener.b(unsupportedResult, new ArrayList());
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void b() {
        // End the current connection, then connect again with a new listener
        z2.b_2 billingClient = activity.billingClient;
        la.v_2.f(billingClient);
        billingClient.k0(z2.v_2.b(12));
        try {
            if (billingClient.d != null) {
                z2.d0 listener = billingClient.d;
                listener.f.c(listener.a);
                listener.g.c(listener.a);
            }

            if (billingClient.h != null) {
                z2.t connection = billingClient.h;
                synchronized (connection.j) {
                    connection.l = null;
                    connection.k = true;
                }
            }

            if (billingClient.h != null && billingClient.g != null) {
                e6.w_2.d("BillingClient", "Unbinding from service.");
                billingClient.e.unbindService(billingClient.h);
                billingClient.h = null;
            }
            billingClient.g = null;

            if (billingClient.v != null) {
                billingClient.v.shutdownNow();
                billingClient.v = null;
            }
        } catch (Exception e) {
            e6.w_2.f("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            billingClient.a = 3;
        }
        z2.b_2 billingClient1 = activity.billingClient;
        la.v_2.f(billingClient1);
        billingClient1.P(new BillingConnectionListener(activity));
    }
}
