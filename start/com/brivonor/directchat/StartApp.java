package com.brivonor.directchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivonor.AppPromoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the launcher, then each screen it opens, and
 * prints what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.prepare();

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        print("Splash", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DELAY_MILLIS));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity promo = Robolectric.buildActivity(AppPromoActivity.class, next).setup().get();
        TextView promoTitle = promo.findViewById(R.id.txtTitle);
        AppHost.runUntil(() -> promoTitle.length() > 0);
        print("App promo", promo);

        promo.findViewById(R.id.playbtn).performClick();
        next = shadowOf(promo).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.runUntil(() -> !AppContext.getInstance().getPlans().isEmpty());
        print("Main", main);
    }

    private static void print(String screen, Activity activity) {
        System.out.println("=== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(AppHost.describe(activity.getWindow().getDecorView()));
    }
}
