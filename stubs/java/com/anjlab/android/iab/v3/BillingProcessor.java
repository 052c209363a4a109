// Stand-in for the anjlab in-app billing library (Google Play billing is not rebuilt here).
// It initialises on the main thread and answers from its purchase cache, which this stand-in
// never fills: nothing is owned, and every subscribe ends in onBillingError. It answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final String CACHE = "billing_purchases";

    private final SharedPreferences cache;
    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        this.handler = handler;
        mainHandler.post(handler::onBillingInitialized);
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /** The purchase data (JSON) cached for "inapp" or "subs". */
    public List<String> getPurches(String type) {
        return new ArrayList<>(cache.getStringSet(type, new HashSet<>()));
    }

    public List<String> listOwnedProducts() {
        return productIds("inapp");
    }

    public List<String> listOwnedSubscriptions() {
        return productIds("subs");
    }

    private List<String> productIds(String type) {
        List<String> ids = new ArrayList<>();
        for (String purchase : getPurches(type)) {
            ids.add(JsonParser.parseString(purchase).getAsJsonObject().get("productId").getAsString());
        }
        return ids;
    }

    public boolean subscribe(Activity activity, String productId) {
        mainHandler.post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null));
        return false;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
