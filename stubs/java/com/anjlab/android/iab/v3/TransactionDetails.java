// Stand-in for the anjlab in-app billing library (not rebuilt here): a purchase as the app reads
// it. The stand-in never completes a purchase, so it never hands one out.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
