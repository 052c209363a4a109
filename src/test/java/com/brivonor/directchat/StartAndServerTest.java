package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.brivonor.AppPromoActivity;
import com.brivonor.directchat.Utils.JsonUtils;
import com.brivonor.directchat.Utils.Preferences;
import com.brivonor.directchat.model.FindServerResponse;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StartAndServerTest extends AppTest {

    @Test
    public void splashLoadsTheInterstitialAndOpensThePromo() {
        assertTrue(app instanceof DirectChatApp);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(SplashScreenActivity.interstitial);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DELAY_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppPromoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void foregroundFetchesTheServerConfig() throws Exception {
        launchMain();
        AppHost.runUntil(() -> !AppContext.getInstance().getPlans().isEmpty());
        assertEquals(2, AppContext.getInstance().getPlans().size());
        assertEquals("1 Month", AppContext.getInstance().getPlans().get(0).getDuration());
        Preferences pref = new Preferences(app);
        assertEquals("ca-app-pub-0000000000000000/1000000001", pref.getString("Admob_Banner_Main_Screen_Top"));
        assertEquals("000000000000000_2000000004", pref.getString("FB_Banner_Custom_Text_Screen_Bottom"));
    }

    @Test
    public void aRefusedConfigRequestStoresAndPostsNothing() throws Exception {
        // Without a device id the server refuses the request (400), and the answer has no body.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            launchMain();
            long end = System.currentTimeMillis() + 1500;
            AppHost.runUntil(() -> System.currentTimeMillis() > end);
            assertEquals(Collections.emptyList(), errors);
            assertTrue(AppContext.getInstance().getPlans().isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static FindServerResponse config(double androidVersion, boolean force) {
        return JsonUtils.fromJson("{\"AppInfo\":{\"Androidv\":" + androidVersion + ",\"AndroidForce\":" + force + "}}",
                FindServerResponse.class);
    }

    @Test
    public void newerVersionOffersAnUpdateForcedWhenTheServerSaysSo() throws Exception {
        // Cold start: the observer fetches and posts the config while only the splash is up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppHost.runUntil(() -> EventBus.getDefault().getStickyEvent(FindServerResponse.class) != null);
        MainActivity activity = launchMain();
        AlertDialog coldStartOffer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(coldStartOffer.isShowing());
        assertNull(EventBus.getDefault().getStickyEvent(FindServerResponse.class));
        coldStartOffer.dismiss();
        ShadowDialog.reset();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";

        EventBus.getDefault().post(config(1.0, false));
        assertNull(ShadowDialog.getLatestDialog());

        EventBus.getDefault().post(config(1.1, false));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shadowOf(offer).isCancelable());
        assertTrue(offer.getButton(Dialog.BUTTON_NEGATIVE).getVisibility() == Button.VISIBLE);
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.brivonor.directchat",
                shadowOf(activity).getNextStartedActivity().getDataString());

        EventBus.getDefault().post(config(2.0, true));
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(Dialog.BUTTON_NEGATIVE).getVisibility() == Button.VISIBLE);
    }
}
