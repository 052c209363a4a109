/*
 * Robolectric tests for the app-promotion screens. The promo screen shows the first listed app
 * that is not installed and opens its store page; it stays blank when the server answers with an
 * error. The more-apps screen and the promo adapter are also checked for opening store pages.
 * launchPromo returns only once the title text is filled, so each test reads a loaded screen.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivonor.AppPromoActivity;
import com.brivonor.AppPromoAdapter;
import com.brivonor.directchat.model.Moreapp;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppPromoTest extends AppTest {

    private AppPromoActivity launchPromo() throws Exception {
        // Sets the splash screen's static interstitial, because the promo screen is launched here
        // without the splash screen running first.
        SplashScreenActivity.interstitial = new InterstitialAd(app);
        AppPromoActivity promo = Robolectric.buildActivity(AppPromoActivity.class).setup().get();
        TextView title = promo.findViewById(R.id.txtTitle);
        // An empty title means the app list has not arrived yet.
        AppHost.runUntil(() -> title.length() > 0);
        return promo;
    }

    private static String title(AppPromoActivity promo) {
        return ((TextView) promo.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void promoShowsTheFirstOtherAppAndOpensItsPage() throws Exception {
        AppPromoActivity promo = launchPromo();
        assertEquals("Job Finder", title(promo));
        assertEquals("Find jobs near you", ((TextView) promo.findViewById(R.id.txtDescr)).getText().toString());

        // The ad area opens the promoted app's store page as a web link.
        promo.findViewById(R.id.ads).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brivonor.job",
                shadowOf(promo).getNextStartedActivity().getDataString());

        // The play button moves on to the main screen.
        promo.findViewById(R.id.playbtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(promo).getNextStartedActivity().getComponent().getClassName());

        promo.onBackPressed();
        assertTrue(promo.isFinishing());
    }

    @Test
    public void promoSkipsInstalledApps() throws Exception {
        PackageInfo jobFinder = new PackageInfo();
        jobFinder.packageName = "com.brivonor.job";
        // With the first listed app marked installed, the promo is expected to pass over it.
        shadowOf(app.getPackageManager()).installPackage(jobFinder);

        AppPromoActivity promo = launchPromo();
        // The first title seen may not be the final one, so the test waits for the second app's
        // title instead of reading it once.
        AppHost.runUntil(() -> title(promo).equals("Smart Alarm"));
        promo.findViewById(R.id.ads).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brivonor.alarm",
                shadowOf(promo).getNextStartedActivity().getDataString());
    }

    @Test
    public void promoStaysEmptyWhenTheServerAnswersWithAnError() throws Exception {
        // The requests go through a gateway that answers 503.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The gateway is bound to loopback on a port the system picks, and every path answers 503.
        gateway.createContext("/", exchange -> {
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        gateway.start();
        ProxySelector direct = ProxySelector.getDefault();
        AtomicBoolean open = new AtomicBoolean(true);
        // Replaces the JVM-wide proxy selector; open is switched off before the old selector is
        // restored, so clients that kept this one stop using the gateway once it is stopped.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Clients made now keep this selector: it sends them through the gateway while it is up.
                return open.get() ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, gateway.getAddress())) : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            SplashScreenActivity.interstitial = new InterstitialAd(app);
            AppPromoActivity promo = Robolectric.buildActivity(AppPromoActivity.class).setup().get();
            // Waits for the first log line under the Data tag, which the test takes as the sign
            // that the failed request has been handled.
            AppHost.runUntil(() -> !ShadowLog.getLogsForTag("Data").isEmpty());
            // No app was loaded, so the title stays empty, yet the play button still leads to the
            // main screen.
            assertEquals("", title(promo));
            promo.findViewById(R.id.playbtn).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(promo).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so later tests get direct connections again.
            open.set(false);
            ProxySelector.setDefault(direct);
            gateway.stop(0);
        }
    }

    @Test
    public void moreAppsOpenStorePages() {
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        more.findViewById(R.id.linearjob).performClick();
        assertEquals("market://details?id=com.brivonor.job", shadowOf(more).getNextStartedActivity().getDataString());

        // From here on, starting an activity that nothing can handle throws, which stands for a
        // device with no store app.
        shadowOf(app).checkActivities(true);
        more.findViewById(R.id.linearsmart).performClick();
        // The expected toast text starts with a space, exactly as the screen shows it.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoAdapterBindsApps() {
        MoreAppActivity host = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // Data is an inner class, so an enclosing Moreapp instance is needed to create one.
        Moreapp moreapp = new Moreapp();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AppPromoAdapter(host, Arrays.asList(
                moreapp.new Data("icon", "Job Finder", "https://play.google.com/store/apps/details?id=com.brivonor.job", "Find jobs"))));
        host.setContentView(list, new FrameLayout.LayoutParams(1080, 1800));
        // Raw ints act as measure specs in unspecified mode; the layout call that follows gives
        // the fixed frame, so row 0 gets bound.
        list.measure(1080, 1800);
        list.layout(0, 0, 1080, 1800);

        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Job Finder", ((TextView) row.itemView.findViewById(R.id.textAppTitle)).getText().toString());
        row.itemView.findViewById(R.id.imageInstallButton).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.brivonor.job", open.getDataString());
    }
}
