/*
 * Builds the navigation drawer's menu, turns taps on its rows into position numbers for the host
 * activity, and keeps the ad-free subscription state up to date. onAttach checks that the host
 * implements NavigationDrawerCallbacks. The host must also call setUp with the drawer container id
 * and the DrawerLayout before this fragment can close the drawer. onCreateView binds the row views
 * and registers this fragment as their click listener. It also creates a BillingProcessor whose
 * handler fills AppContext's product list and the "IsPurchseAdFreePLan" preference, and
 * ShareContactsActivity reads that list to decide whether to show ads.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brivonor.directchat.Utils.EventTracker;
import com.brivonor.directchat.Utils.EventTrackerUtils;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.Utils.Utils;
import com.brivonor.directchat.base.BaseFragment;
import com.brivonor.directchat.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener {

    Unbinder unbinder;
    Context context;
    public static final int REQUEST_PICK_INTEREST = 1111;
    /**
     * Positions 0 to 4 are the values selectItem hands to the host's
     * onNavigationDrawerItemSelected. The remove-ads row has no position because it opens
     * MembershipActivity directly.
     */
    public static final int DIRECT_MESSAGE_POSITION = 0;
    public static final int CUSTOM_TEXT_POSITION = 1;
    public static final int SHARE_APP_POSITION = 2;
    public static final int RATE_APP_ON_STORE_POSITION = 3;
    public static final int CONTACT_US_POSITION = 4;
    @BindView(R.id.imgDirectMessage)
    ImageView imgDirectMessage;
    @BindView(R.id.llDirectMessage)
    RelativeLayout llDirectMessage;
    @BindView(R.id.imgCustomText)
    ImageView imgCustomText;
    @BindView(R.id.llCustomText)
    RelativeLayout llCustomText;
    @BindView(R.id.imgShareApp)
    ImageView imgShareApp;
    @BindView(R.id.llShareApp)
    RelativeLayout llShareApp;
    @BindView(R.id.llremoveads)
    RelativeLayout llremoveads;
    @BindView(R.id.imgRateAppOnStore)
    ImageView imgRateAppOnStore;
    @BindView(R.id.llRateAppOnStore)
    RelativeLayout llRateAppOnStore;
    @BindView(R.id.imgContactUs)
    ImageView imgContactUs;
    @BindView(R.id.llContactUs)
    RelativeLayout llContactUs;
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Created in onCreateView. Its handler callbacks run later and write shared state in
     * AppContext rather than in this fragment.
     */
    private BillingProcessor bp;

    /**
     * A reference to the drawer layout.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer view.
     */
    private View mFragmentContainerView;
    private int mCurrentSelectedPosition = -1;

    @Override
    protected void resolveDependencies() {

    }

    public NavigationDrawerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Binding fills the row fields, so it must happen before the listeners below are set. The
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        llDirectMessage.setOnClickListener(this);
        llCustomText.setOnClickListener(this);
        llShareApp.setOnClickListener(this);
        llremoveads.setOnClickListener(this);
        llRateAppOnStore.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        bp = new BillingProcessor(getActivity(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                logUtils.LOGE("onProductPurchased: " + productId);
                // Copies the purchase data into a Product. It appends the product and sets the
                // ad-free flag only when AppContext already holds a product list, which
                // onBillingInitialized installs; before that the purchase is only logged.
                if (details != null) {
                    Product product = new Product();
                    product.setOrderId(details.purchaseInfo.purchaseData.orderId);
                    product.setAutoRenewing(details.purchaseInfo.purchaseData.autoRenewing);
                    product.setDeveloperPayload(details.purchaseInfo.purchaseData.developerPayload);
                    product.setPackageName(details.purchaseInfo.purchaseData.packageName);
                    product.setProductId(details.purchaseInfo.purchaseData.productId);
                    product.setPurchaseToken(details.purchaseInfo.purchaseData.purchaseToken);
                    if (AppContext.getInstance().getProducts() != null) {
                        AppContext.getInstance().getProducts().add(product);
                        AppContext.getInstance().getPreference().putBoolean("IsPurchseAdFreePLan", true);
                    }
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                logUtils.LOGE("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                logUtils.LOGE("onBillingInitialized");
                List<Product> products = new ArrayList<>();

                // Each entry is parsed as JSON into a Product. One non-null parse sets the ad-free
                // flag to true, and a null or empty list sets it to false. A non-empty list whose
                // entries all parse to null leaves the stored flag unchanged.
                List<String> listSimpleProductDetails = bp.getPurches("subs");

                logUtils.LOGE("Subscriptions purchases :-> " + JsonUtils.toJson(listSimpleProductDetails));
                if (listSimpleProductDetails != null && !listSimpleProductDetails.isEmpty()) {
                    for (String skuDetails : listSimpleProductDetails) {
                        Product product = JsonUtils.fromJson(skuDetails, Product.class);
                        if (product != null) {
                            products.add(product);
                            AppContext.getInstance().getPreference().putBoolean("IsPurchseAdFreePLan", true);
                        }
                    }
                } else {
                    AppContext.getInstance().getPreference().putBoolean("IsPurchseAdFreePLan", false);
                }

                logUtils.LOGE("Subscriptions purchases :-> " + JsonUtils.toJson(products));
                // Replaces the shared list even when it is empty, so an empty list afterwards
                // means no subscription purchase was parsed.
                AppContext.getInstance().setProducts(products);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs the owned product and subscription ids; no shared state changes here.
                for (String sku : bp.listOwnedProducts()) {
                    logUtils.LOGE("Owned Managed Product: " + sku);
                    Log.d(MainActivity.class.getSimpleName(), "Owned Managed Product: " + sku);

                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    logUtils.LOGE("Owned Subscription: " + sku);
                    Log.d(MainActivity.class.getSimpleName(), "Owned Subscription: " + sku);

                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Stores the drawer container view, found in the host activity by id, and the DrawerLayout
     * that later calls use. It must run before toggleDrawer, and before selectItem can close the
     * drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    public void toggleDrawer() {
        // Opens or closes the start-edge drawer depending on the state that isDrawerOpen reports.
        if (isDrawerOpen()) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    public boolean isDrawerOpen() {
        // Checks the layout for null, so this returns false instead of throwing before setUp has
        // run.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host does not implement
            // NavigationDrawerCallbacks, and the exception is rethrown with a message saying what
            // the activity must implement. The stored reference is what selectItem later notifies.
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields. This must run only once per onCreateView, because a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Four rows log an analytics event before selecting. The direct-message row selects
        // without logging. The remove-ads row neither logs, closes the drawer nor notifies the
        // host.
        switch (v.getId()) {
            case R.id.llDirectMessage:
                selectItem(DIRECT_MESSAGE_POSITION);
                break;
            case R.id.llCustomText:
                EventTrackerUtils.trackPickAttachmentEvent("", EventTracker.EventValue.VALUE_CUSTOM_TEXT);
                selectItem(CUSTOM_TEXT_POSITION);
                break;
            case R.id.llShareApp:
                EventTrackerUtils.trackPickAttachmentEvent("", EventTracker.EventValue.VALUE_SHARE_APP);
                selectItem(SHARE_APP_POSITION);
                break;
            case R.id.llremoveads:
                startActivity(new Intent(getActivity(), MembershipActivity.class));
                break;
            case R.id.llRateAppOnStore:
                EventTrackerUtils.trackPickAttachmentEvent("", EventTracker.EventValue.VALUE_RATE_APP_ON_STORE);
                selectItem(RATE_APP_ON_STORE_POSITION);
                break;
            case R.id.llContactUs:
                EventTrackerUtils.trackPickAttachmentEvent("", EventTracker.EventValue.VALUE_CONTACT_US);
                selectItem(CONTACT_US_POSITION);
                break;
        }
    }

    public void selectItem(int position) {
        // Hides the soft keyboard first, then closes the drawer only if setUp has supplied a
        // layout, and finally tells the host which position was chosen. For example, a tap on the
        // custom-text row arrives as 1.
        Utils.hideSoftKeyboard(getActivity());
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must
     * implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Receives one of the position constants 0 to 4 defined above.
         */
        void onNavigationDrawerItemSelected(int position);
    }


}
