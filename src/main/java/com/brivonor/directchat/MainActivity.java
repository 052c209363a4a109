/*
 * Runs the main screen. Drawer picks from NavigationDrawerFragment either swap
 * DirectMesageFragment, CustomTextFragment or ContactUsFragment into container, or fire share and
 * store intents. While AppContext reports no owned products, onResume fills two pagers with
 * MyPageAdsAdapter, and adHandler turns them on a timer; once a product is owned, the ads hide and
 * pending turns are dropped. EventBus registration spans onStart to onStop, so the sticky server
 * config is handled while the screen is visible and may offer a store update.
 */
package com.brivonor.directchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivonor.directchat.base.BaseActivity;
import com.brivonor.directchat.model.FindServerResponse;
import com.brivonor.directchat.widget.CustomViewPager;
import com.brivonor.directchat.widget.DTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the drawer's screens in container, the ad pagers while no product is owned, and the
 * update offer from the server config.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * The delay between ad page turns: 30000 ms is 30 seconds. It is used for the first turn and
     * for every repeat.
     */
    private static final long AD_PAGE_MILLIS = 30000;

    @BindView(R.id.imgNavigation)
    ImageView imgNavigation;
    @BindView(R.id.txtTitle)
    DTextView txtTitle;
    @BindView(R.id.imgRightIcon)
    ImageView imgRightIcon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.llTopAdContainer)
    LinearLayout llTopAdContainer;
    @BindView(R.id.llBottomAdContainer)
    LinearLayout llBottomAdContainer;
    @BindView(R.id.adViewTop)
    RelativeLayout adViewTop;
    @BindView(R.id.adViewBottom)
    RelativeLayout adViewBottom;
    @BindView(R.id.vpAdTop)
    CustomViewPager vpAdTop;
    @BindView(R.id.vpAdBottom)
    CustomViewPager vpAdBottom;
    @BindView(R.id.relativebanner)
    RelativeLayout relativebanner;
    @BindView(R.id.imgremoveads)
    ImageView imgremoveads;

    NavigationDrawerFragment navigationDrawerFragment;
    /**
     * A main-looper handler that holds the pending page turns of both pagers, so one
     * removeCallbacksAndMessages(null) cancels them all.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The drawer fragment is declared in the layout, so it exists right after setContentView.
        // setUp links it to drawerLayout before the toggle listener can reach it.
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
        imgNavigation.setOnClickListener(v -> navigationDrawerFragment.toggleDrawer());
        // The right icon acts only while DirectMesageFragment is in container; showScreen also
        // hides the icon for the other screens.
        imgRightIcon.setOnClickListener(v -> {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
            if (current instanceof DirectMesageFragment) {
                ((DirectMesageFragment) current).selectContact();
            }
        });
        imgremoveads.setOnClickListener(v -> startActivity(MembershipActivity.getIntent(this)));

        // Only on a fresh start: after recreation the fragment manager restores the last screen,
        // and showing the first screen again would replace it.
        if (savedInstanceState == null) {
            onNavigationDrawerItemSelected(NavigationDrawerFragment.DIRECT_MESSAGE_POSITION);
        }
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Positions are NavigationDrawerFragment constants. Three of them swap the screen, share
        // and rate leave the current screen in place, and unknown positions do nothing.
        switch (position) {
            case NavigationDrawerFragment.DIRECT_MESSAGE_POSITION:
                showScreen(DirectMesageFragment.newInstance());
                break;
            case NavigationDrawerFragment.CUSTOM_TEXT_POSITION:
                showScreen(CustomTextFragment.newInstance());
                break;
            case NavigationDrawerFragment.SHARE_APP_POSITION:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the store's web link for this app's package name.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share App"));
                break;
            case NavigationDrawerFragment.RATE_APP_ON_STORE_POSITION:
                openStorePage();
                break;
            case NavigationDrawerFragment.CONTACT_US_POSITION:
                showScreen(ContactUsFragment.newInstance());
                break;
            default:
                break;
        }
    }

    private void showScreen(Fragment fragment) {
        // The call-history icon belongs to the direct-message screen only.
        imgRightIcon.setVisibility(fragment instanceof DirectMesageFragment ? View.VISIBLE : View.GONE);
        // replace drops whatever container held, so only one drawer screen lives there at a time.
        // The commit is carried out asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void openStorePage() {
        try {
            // The market: scheme opens the store app directly. When nothing handles it, the
            // ActivityNotFoundException branch opens the same page over https in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. On registration, a sticky FindServerResponse
        // posted earlier is delivered at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from MembershipActivity after a purchase hides the
        // ads without restarting the activity.
        setupAds();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ad turns so the runnables, which hold the pagers, do not keep running
        // after the activity is gone.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The pagers and the remove-ads icon show while no product is owned; ownership is checked
     * again each time the screen comes back.
     */
    public void setupAds() {
        // Any non-null, non-empty product list counts as ad-free. The scheduled page turns are
        // cancelled along with hiding the containers.
        if (AppContext.getInstance().getProducts() != null && !AppContext.getInstance().getProducts().isEmpty()) {
            adHandler.removeCallbacksAndMessages(null);
            llTopAdContainer.setVisibility(View.GONE);
            relativebanner.setVisibility(View.GONE);
            return;
        }
        llTopAdContainer.setVisibility(View.VISIBLE);
        relativebanner.setVisibility(View.VISIBLE);
        // The adapters are built once. Later resumes only toggle visibility, so rotation is not
        // scheduled twice and each pager keeps its page. The unit keys read from pref are empty
        // strings when the server never stored them.
        if (vpAdTop.getAdapter() == null) {
            vpAdTop.setAdapter(new MyPageAdsAdapter(this, getSupportFragmentManager(), pref.getString("FB_Banner_Main_Screen_Top"), pref.getString("Admob_Banner_Main_Screen_Top"), true));
            vpAdBottom.setAdapter(new MyPageAdsAdapter(this, getSupportFragmentManager(), pref.getString("FB_Banner_Main_Screen_Bottom"), pref.getString("Admob_Banner_Main_Screen_Bottom"), false));
            rotateAds(vpAdTop);
            rotateAds(vpAdBottom);
        }
    }

    /**
     * Turns the pager to its next page every 30 seconds, cycling through pages 0 to 3.
     */
    private void rotateAds(CustomViewPager pager) {
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index wraps at four: from page 3, (3 + 1) % 4 = 0 returns to the first page,
                // whatever the adapter's page count.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % 4, true);
                // The runnable reposts itself, so the pager keeps turning until setupAds or
                // onDestroy clears adHandler.
                adHandler.postDelayed(this, AD_PAGE_MILLIS);
            }
        }, AD_PAGE_MILLIS);
    }

    /**
     * The server config, posted by AppLifeCycleObserver: a newer Android version than this app's
     * offers an update, which can't be put off when the server forces it. The event is sticky, so
     * one posted before this screen registered is still handled, once.
     */
    @Subscribe(sticky = true)
    public void onServerConfig(FindServerResponse response) {
        // Removed right away so the dialog does not come back when the activity registers again in
        // a later onStart or after recreation.
        EventBus.getDefault().removeStickyEvent(response);
        if (response.getAppInfo() == null) {
            return;
        }
        // versionName is parsed as a decimal, so "1.5" gives 1.5. A name such as "1.5.2" throws
        // NumberFormatException, and then no update is offered.
        double installed;
        try {
            installed = Double.parseDouble(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return;
        }
        // Only a strictly higher server version offers the update: a server value of 1.6 against
        // an installed 1.5 shows the dialog, while 1.5 against 1.5 returns here.
        if (response.getAppInfo().getAndroidv() <= installed) {
            return;
        }
        // When forced, back and outside taps cannot dismiss the dialog and there is no Later
        // button, so Update is the only choice.
        boolean force = response.getAppInfo().isAndroidForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Update available")
                .setMessage("A new version of " + getString(R.string.app_name) + " is available.")
                .setCancelable(!force)
                .setPositiveButton("Update", (dialog, which) -> openStorePage());
        if (!force) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the default back handling runs only while the drawer
        // is closed.
        if (navigationDrawerFragment.isDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
