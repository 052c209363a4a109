/*
 * Tests the main screen's drawer and toolbar. Drawer items swap the screen fragment and the title,
 * close the drawer, or start share, store-rating, mail and membership intents. Contact Us shows
 * the company details and starts a mail intent. The right toolbar icon opens the call history only
 * while the message screen is shown.
 */
package com.brivonor.directchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;

import java.time.Duration;

public class MainScreenTest extends AppTest {

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    /**
     * Idles after the click so the fragment swap and title change are applied before the asserts.
     */
    private static void tap(MainActivity activity, int drawerItem) {
        activity.findViewById(drawerItem).performClick();
        idle();
    }

    /** Runs the drawer's slide to its end. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock by one second lets the drawer's animation run out. computeScroll
        // then applies the final scroller position, so open or closed state can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    @Test
    public void drawerItemsDoTheirJobsAndTheTitleFollows() {
        MainActivity activity = launchMain();
        // The message screen is shown first, with the app's title.
        assertTrue(screen(activity) instanceof DirectMesageFragment);
        assertEquals("Whats Direct Chat", title(activity));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.imgNavigation).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        tap(activity, R.id.llCustomText);
        assertTrue(screen(activity) instanceof CustomTextFragment);
        assertEquals("Custom Text", title(activity));
        // Choosing an item also closes the drawer, which only reads as closed after the slide has
        // settled.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        tap(activity, R.id.llShareApp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser, and the real share intent is the chooser's EXTRA_INTENT,
        // carrying the store listing link as its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.brivonor.directchat", share.getStringExtra(Intent.EXTRA_TEXT));

        // Both the drawer item and the toolbar icon open MembershipActivity.
        tap(activity, R.id.llremoveads);
        assertEquals(MembershipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imgremoveads).performClick();
        assertEquals(MembershipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, R.id.llRateAppOnStore);
        assertEquals("market://details?id=com.brivonor.directchat", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity, R.id.llContactUs);
        assertTrue(screen(activity) instanceof ContactUsFragment);
        assertEquals("Contact Us", title(activity));

        tap(activity, R.id.llDirectMessage);
        assertTrue(screen(activity) instanceof DirectMesageFragment);
    }

    @Test
    public void contactUsShowsTheCompanyAndMailsIt() {
        MainActivity activity = launchMain();
        tap(activity, R.id.llContactUs);
        assertEquals("Brivonor", ((TextView) activity.findViewById(R.id.txtCompanyName)).getText().toString());
        assertEquals("Address to be announced", ((TextView) activity.findViewById(R.id.txtCompanyAddress)).getText().toString());
        assertEquals("support@brivonor.com", ((TextView) activity.findViewById(R.id.txtEmail)).getText().toString());

        // Tapping the email starts a SENDTO intent with a mailto URI for the shown address.
        activity.findViewById(R.id.txtEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@brivonor.com", mail.getDataString());
    }

    @Test
    public void rightIconOpensTheCallHistoryOnTheMessageScreenOnly() {
        MainActivity activity = launchMain();
        // On the message screen, the icon starts ShareContactsActivity for a result.
        activity.findViewById(R.id.imgRightIcon).performClick();
        assertEquals(ShareContactsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        tap(activity, R.id.llCustomText);
        // After switching to Custom Text, the icon is no longer shown.
        assertFalse(activity.findViewById(R.id.imgRightIcon).isShown());
    }
}
