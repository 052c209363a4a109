/*
 * Mutable holder for one owned store purchase: order id, product id, package name, purchase token,
 * developer payload and whether the purchase renews on its own. Each field is filled through its
 * own setter and nothing is checked, so any value, null included, is stored exactly as given.
 */
package com.brivonor.directchat.model;

/**
 * An owned product, with the field names of the store's purchase data.
 */
public class Product {
    private String orderId;
    private boolean autoRenewing;
    private String developerPayload;
    private String packageName;
    private String productId;
    private String purchaseToken;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
