// Stand-in for Google Play Billing (com.android.billingclient:billing, served only from Google's Maven
// repository and needing the Play Store): a purchase flow that answers "billing unavailable", so
// nothing is paid. Only a test's own call (PayNext) makes the next flow answer paid; RedeliverLast
// hands the last paid purchase to its listener once more, as Play does with a purchase the app has
// not consumed. Answers are posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class StandInBilling {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, Purchase purchase);
    }

    public static final class Purchase {
        private final String productId;
        private final String purchaseToken;

        Purchase(String productId, String purchaseToken) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    public static String lastProductId;
    public static int flows;

    private static boolean payNext;
    private static Purchase lastPurchase;
    private static PurchasesUpdatedListener lastListener;

    private StandInBilling() {
    }

    public static void launchBillingFlow(Activity activity, String productId, final PurchasesUpdatedListener listener) {
        flows++;
        lastProductId = productId;
        // Unlike Play, no purchase screen is shown. Only an earlier PayNext makes a flow paid, and
        // only this one flow.
        final Purchase purchase = payNext ? new Purchase(productId, "stand-in-token-" + flows) : null;
        final int code = payNext ? OK : BILLING_UNAVAILABLE;
        payNext = false;
        if (purchase != null) {
            lastPurchase = purchase;
            lastListener = listener;
        }
        post(() -> listener.onPurchasesUpdated(code, purchase));
    }

    // Test switch: the next purchase flow answers paid.
    public static void PayNext() {
        payNext = true;
    }

    // Test switch: the last paid purchase is delivered again.
    public static void RedeliverLast() {
        final Purchase purchase = lastPurchase;
        final PurchasesUpdatedListener listener = lastListener;
        post(() -> listener.onPurchasesUpdated(OK, purchase));
    }

    public static void reset() {
        payNext = false;
        lastPurchase = null;
        lastListener = null;
        lastProductId = null;
        flows = 0;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
