/*
 * Lists the ad-removal plans kept by AppContext and starts an in-app subscription when one is
 * tapped; a completed purchase is saved as a preference flag and the screen closes. onCreate binds
 * views, sets up the toolbar and list, loads the plans, and then creates the BillingProcessor,
 * whose callbacks log billing events and mark when billing is ready. onActivityResult hands
 * purchase results to that processor first, and onDestroy releases it. The plans field is shared
 * by getPlans and onPlanClicked, so a clicked position indexes the same list that was given to the
 * adapter.
 */
package com.brivonor.directchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.adapter.PlansAdapter;
import com.brivonor.directchat.base.BaseActivity;
import com.brivonor.directchat.model.FindServerResponse;
import com.brivonor.directchat.widget.DTextView;

import java.util.ArrayList;
import java.util.List;

public class MembershipActivity extends BaseActivity implements PlansAdapter.PlanClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.rvPlans)
    RecyclerView rvPlans;

    PlansAdapter adapter;

    @BindView(R.id.txtEmptyView)
    DTextView txtEmptyView;

    /**
     * Starts empty and is replaced by getPlans; onPlanClicked reads from it by position.
     */
    List<FindServerResponse.AdRemovePlan> plans = new ArrayList<>();

    @BindView(R.id.progressLayout)
    FrameLayout progressLayout;

    /**
     * Returns an intent with no extras that opens this screen.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, MembershipActivity.class);
        return intent;
    }

    private BillingProcessor bp;
    /**
     * Becomes true only when onBillingInitialized runs.
     */
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);

        // Has to come after setContentView, because binding looks the views up in the layout that
        // has just been set.
        ButterKnife.bind(this);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The navigation icon exists because the up arrow was enabled just above; this tints it
        // black.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);


        // When billing is unavailable, only a toast is shown; setup continues and the
        // BillingProcessor is still created below.
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(this);

        if (!isAvailable) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show();
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rvPlans.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlansAdapter(this);
        adapter.setListener(this);
        rvPlans.setAdapter(adapter);

        // getPlans calls into the adapter, so it must come after the adapter is created and
        // attached.
        getPlans();

        rvPlans.setNestedScrollingEnabled(false);

        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                logUtils.LOGE("onProductPurchased: " + productId);
                logUtils.LOGE("onProductPurchased: " + JsonUtils.toJson(details));
                // A purchase is recorded only under this exact preference key, so any code that
                // reads the flag has to use the same string.
                AppContext.getInstance().getPreference().putBoolean("IsPurchseAdFreePLan", true);
                MembershipActivity.this.finish();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                logUtils.LOGE("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                logUtils.LOGE("onBillingInitialized");
                readyToPurchase = true;
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Logs the id of each owned product and then each owned subscription, to both
                // logUtils and Log.d.
                for (String sku : bp.listOwnedProducts()) {
                    logUtils.LOGE("Owned Managed Product: " + sku);
                    Log.d(MembershipActivity.class.getSimpleName(), "Owned Managed Product: " + sku);
                }
                for (String sku : bp.listOwnedSubscriptions()) {
                    logUtils.LOGE("Owned Subscription: " + sku);
                    Log.d(MembershipActivity.class.getSimpleName(), "Owned Subscription: " + sku);

                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void getPlans() {
        plans = AppContext.getInstance().getPlans();
        this.adapter.setPlans(plans);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up item finishes the screen but is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true when the result belongs to the billing flow; only
        // otherwise does the default handling run.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned bp.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }


    @Override
    public void onPlanClicked(int position, int planId) {
        // With an empty list a click does nothing; planId is not used, and the plan is chosen by
        // position alone.
        if (!plans.isEmpty()) {
            FindServerResponse.AdRemovePlan adRemovePlan = plans.get(position);
            if (adRemovePlan.getProductIds() != null && !adRemovePlan.getProductIds().isEmpty()) {
                logUtils.LOGE("Product Selected :-> " + adRemovePlan.getProductIds());
                // Starts the subscription purchase for the plan's product ids; the outcome comes
                // back through onActivityResult and then onProductPurchased or onBillingError.
                bp.subscribe(this, adRemovePlan.getProductIds());
            } else
                Toast.makeText(this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
