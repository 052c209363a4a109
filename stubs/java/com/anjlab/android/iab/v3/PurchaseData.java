// Stand-in for the anjlab in-app billing library (not rebuilt here): the fields of a purchase.
package com.anjlab.android.iab.v3;

public class PurchaseData {
    public String orderId;
    public String packageName;
    public String productId;
    public String purchaseToken;
    public String developerPayload;
    public boolean autoRenewing;
}
