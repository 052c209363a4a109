/*
 * Keeps app-wide state in one shared instance: the application Context and the Preferences built
 * from it, the ad-removal plans, a click count, products, two saved ad views and a foreground
 * flag. Other classes read and write it through its getters and setters. AppLifeCycleObserver sets
 * the foreground flag and the plans.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.view.View;

import com.brivonor.directchat.Utils.Preferences;
import com.brivonor.directchat.model.FindServerResponse;
import com.brivonor.directchat.model.Product;

import java.util.ArrayList;
import java.util.List;

public final class AppContext {
    private static AppContext sInstance;
    private View topAddView;
    private View bottomAdView;
    private Context context;
    private Preferences pref;
    private int clickCount = 0;
    private List<Product> products = new ArrayList<>();

    private boolean isAppForeground = false;

    List<FindServerResponse.AdRemovePlan> plans = new ArrayList<>();

    private AppContext() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppContext getInstance() {
        if (sInstance == null) {
            sInstance = new AppContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before getPreference is used, because the Preferences object is only created here;
     * each call replaces it with one for the new Context.
     */
    public void setContext(Context context) {
        this.context = context;
        pref = new Preferences(context);
    }

    public List<FindServerResponse.AdRemovePlan> getPlans() {
        return plans;
    }

    public void setPlans(List<FindServerResponse.AdRemovePlan> plans) {
        // Stores the caller's list itself, so later changes to that list show through getPlans.
        this.plans = plans;
    }

    public View getTopAddView() {
        return topAddView;
    }

    public void setTopAddView(View topAddView) {
        this.topAddView = topAddView;
    }

    public View getBottomAdView() {
        return bottomAdView;
    }

    public void setBottomAdView(View bottomAdView) {
        this.bottomAdView = bottomAdView;
    }

    public Preferences getPreference() {
        return pref;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    public void setAppForeground(boolean appForeground) {
        isAppForeground = appForeground;
    }
}
