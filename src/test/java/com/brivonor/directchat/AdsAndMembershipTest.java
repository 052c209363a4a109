/*
 * Robolectric tests for ads and the remove-ads membership. They cover the plan list and a
 * subscribe attempt that never gets paid for, the ad pagers built from stored ad keys and their
 * fallback between ad networks, the timer threads those pagers start, and what an owned
 * subscription does to the ad views. Each test begins from AppTest's reset state. ownRemoveAds
 * seeds a purchase before launch so the app finds it at start-up.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.GoogleAdFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class AdsAndMembershipTest extends AppTest {

    /** A remove-ads subscription in the billing library's purchase cache, as Play would leave it. */
    private void ownRemoveAds() {
        // Writes straight into the preferences file named as the billing purchase cache, using the
        // JSON fields that Product mirrors; commit writes synchronously, so the data is in place
        // before the activity is built.
        app.getSharedPreferences("billing_purchases", Context.MODE_PRIVATE).edit()
                .putStringSet("subs", Collections.singleton("{\"orderId\":\"GPA.1\",\"packageName\":\"com.brivonor.directchat\","
                        + "\"productId\":\"remove_ads_month\",\"purchaseToken\":\"token\",\"autoRenewing\":true}"))
                .commit();
    }

    @Test
    public void plansAreListedAndASubscribeEndsUnpaid() throws Exception {
        MainActivity main = launchMain();
        // The test goes on only once AppHost.runUntil sees the shared plan list filled, because
        // the membership screen lists those plans.
        AppHost.runUntil(() -> !AppContext.getInstance().getPlans().isEmpty());

        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        RecyclerView plans = membership.findViewById(R.id.rvPlans);
        // A RecyclerView creates its view holders only after measure and layout, so the list is
        // given an exact phone-sized frame.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 1800);
        assertEquals(2, plans.getAdapter().getItemCount());
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 Month", ((TextView) first.findViewById(R.id.tvdays)).getText().toString());
        assertEquals("(No ads for a month)", ((TextView) first.findViewById(R.id.tvmsglimit)).getText().toString());

        // Clicking a plan starts a purchase; the assertions expect a logged billing error, the
        // screen left open, no product recorded, and the top ad pager still visible.
        first.performClick();
        idle();
        assertTrue(ShadowLog.getLogsForTag("MembershipActivity").stream().anyMatch(l -> l.msg.startsWith("onBillingError")));
        assertFalse(membership.isFinishing());
        assertTrue(AppContext.getInstance().getProducts().isEmpty());
        assertTrue(main.findViewById(R.id.vpAdTop).isShown());
    }

    @Test
    public void adsShowWithTheStoredKeysAndFallBack() throws Exception {
        MainActivity main = launchMain();
        AppHost.runUntil(() -> !AppContext.getInstance().getPlans().isEmpty());
        // The pagers were made before the keys came; a new start takes the stored keys.
        main = launchMain();
        // This is the second launch, so the pager was built from the keys stored during the first
        // run.
        ViewGroup pager = main.findViewById(R.id.vpAdTop);
        assertEquals(6, ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount());
        // Picks the ad page actually attached to the top pager, because the fragment manager may
        // hold other fragments too.
        GoogleAdFragment page = (GoogleAdFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoogleAdFragment && f.getView() != null && f.getView().getParent() == pager)
                .findFirst().get();
        assertEquals("ca-app-pub-0000000000000000/1000000001", page.getArguments().getString(GoogleAdFragment.EXTRA_ADMOB_KEY));
        ViewGroup banner = page.getView().findViewById(R.id.adViewTop);
        // On the pager page, the first child of the banner slot is the Facebook view, so that
        // network is tried first there.
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        // AdFragment tries Facebook first and falls back to AdMob.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdFragment ad = AdFragment.newInstance("admob-key", "fb-key");
        // commitNow attaches the fragment synchronously, so its view exists before idle runs the
        // ad callbacks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).commitNow();
        idle();
        // After idle, the slot holds the AdMob view, which the fallback put in place of the first
        // attempt.
        assertTrue(((ViewGroup) ad.getView().findViewById(R.id.adViewTop)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // A banner page that is gone before its ad network answers takes the answer quietly.
        for (Fragment gone : Arrays.asList(AdFragment.newInstance("admob-key", "fb-key"), GoogleAdFragment.newInstance("admob-key", "fb-key"))) {
            // Each page type is added and then removed before idle; the test passes only if
            // neither one throws when late ad callbacks arrive, and nothing else is asserted.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
            idle();
        }
    }

    @Test
    public void adPagerTimersEndWithTheirScreens() throws Exception {
        for (ActivityController<?> screen : Arrays.asList(Robolectric.buildActivity(EditCustomMessageActivity.class),
                Robolectric.buildActivity(ShareContactsActivity.class))) {
            // Threads alive before setup are excluded, so only threads this screen starts are
            // tracked; java.util.Timer names its threads Timer- followed by a number.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            screen.setup();
            List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                    .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-"))
                    .collect(Collectors.toList());
            // The screen must start at least one timer, or the join checks below would pass with
            // nothing to check.
            assertFalse(timers.isEmpty());
            // Runs the full teardown, after which each timer thread must exit within two seconds.
            screen.pause().stop().destroy();
            for (Thread timer : timers) {
                timer.join(2000);
                assertFalse(timer.isAlive());
            }
        }
    }

    @Test
    public void ownedRemoveAdsHidesTheAds() {
        ownRemoveAds();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The seeded purchase has been loaded into the shared products list during start-up.
        assertEquals(1, AppContext.getInstance().getProducts().size());
        // The checks that follow the pause and resume expect both the ad pager and the remove-ads
        // button to be hidden.
        main.pause().resume();
        assertFalse(main.get().findViewById(R.id.vpAdTop).isShown());
        assertFalse(main.get().findViewById(R.id.imgremoveads).isShown());

        EditCustomMessageActivity editor = Robolectric.buildActivity(EditCustomMessageActivity.class).setup().get();
        // Screens built after the purchase is loaded set their ad pagers and remove-ads link to
        // GONE outright.
        assertEquals(View.GONE, editor.findViewById(R.id.vpAdTop).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.txtRemoveAllAds).getVisibility());
        ShareContactsActivity history = Robolectric.buildActivity(ShareContactsActivity.class).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.vpAdBottom).getVisibility());
    }
}
