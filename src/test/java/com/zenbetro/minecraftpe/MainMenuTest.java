/*
 * Checks the launcher and main menu under Robolectric: the launcher copies ad settings into
 * SplashActivity's static fields and hands off to MainActivity, which shows a wait dialog for 2 s,
 * a rate dialog, a slider and the banner of the chosen network. Further tests cover leaving before
 * the 2 s pass, switching the network through the static field, the help, rate and resources
 * buttons, and the exit question on back. Each test calls App.launch first, so the static ad
 * settings are filled before any MainActivity is created.
 */
package com.zenbetro.minecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherFillsAdSettingsAndOpensMainMenu() {
        Activity main = App.launch();

        assertTrue(main instanceof MainActivity);
        assertEquals(main.getString(R.string.network), SplashActivity.network);
        assertEquals(main.getString(R.string.banner_id), SplashActivity.bannerID);
        assertEquals(main.getString(R.string.interstitial_id), SplashActivity.interstitialID);
        assertEquals(main.getString(R.string.medium_banner), SplashActivity.mediumBaner);
    }

    @Test
    public void mainMenuShowsWaitDialogRateDialogSliderAndAdmobAds() {
        MainActivity main = (MainActivity) App.launch();

        assertTrue(main.progress.isShowing());
        // The wait dialog cannot be dismissed by the user.
        assertFalse(shadowOf(main.progress).isCancelable());
        // The rate dialog is a framework DialogFragment added under the tag plain when the menu
        // opens.
        assertTrue(rateDialog(main, "plain").getDialog().isShowing());
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        ViewGroup ads = main.findViewById(R.id.relative_adView);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // The AdMob banner is 300 dp wide, so its pixel width is 300 times density, within 1 px;
        // at density 2 that is 600.
        assertEquals(300 * main.getResources().getDisplayMetrics().density,
                ads.getChildAt(0).getLayoutParams().width, 1);
        App.idle(2000);
        assertFalse(main.progress.isShowing());
    }

    @Test
    public void menuLeftWithinTwoSecondsKeepsNoPendingTask() {
        App.launch();
        // A second menu built directly, with no intent; the statics set by App.launch still apply.
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.pause().stop().destroy();
        // Idles past the 2 s the wait dialog's task would have waited for.
        App.idle(2000);
        // The wait dialog's task would have cancelled it on the destroyed window.
        assertTrue(menu.get().progress.isShowing());
    }

    @Test
    public void otherNetworksPutTheirAdsInTheirOwnPlace() {
        App.launch();
        // The menu reads the network name when it is created, so setting the static before setup
        // picks which ad path runs.
        SplashActivity.network = "fbads";
        MainActivity facebook = Robolectric.setupActivity(MainActivity.class);
        ViewGroup ads = facebook.findViewById(R.id.relative_adView);
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);

        SplashActivity.network = "appodeal";
        MainActivity appodeal = Robolectric.setupActivity(MainActivity.class);
        // For appodeal nothing is added to relative_adView, yet the wait dialog still closes after
        // 2 s.
        assertEquals(0, ((ViewGroup) appodeal.findViewById(R.id.relative_adView)).getChildCount());
        App.idle(2000);
        assertFalse(appodeal.progress.isShowing());
    }

    @Test
    public void helpOpensHowToScreen() {
        Activity main = App.launch();
        main.findViewById(R.id.help).performClick();

        Activity how = App.next(main);
        assertTrue(how instanceof HowActivity);
        // The help screen's text view is the first child of the content frame.
        TextView text = (TextView) ((ViewGroup) how.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.how), text.getText().toString());
    }

    @Test
    public void rateButtonShowsRateDialogThatOpensStorePageOrCloses() {
        Activity main = App.launch();
        main.findViewById(R.id.rate).performClick();
        // idle(0) runs the posted fragment transaction so the dialog can be found by its tag
        // plain-dialog.
        App.idle(0);
        AlertDialog dialog = (AlertDialog) rateDialog(main, "plain-dialog").getDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button opens the store page for the app's package.
        assertEquals("market://details?id=com.ben.alien.mcpe.mod", store.getDataString());

        main.findViewById(R.id.rate).performClick();
        App.idle(0);
        dialog = (AlertDialog) rateDialog(main, "plain-dialog").getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle(0);
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes what it returns, so null here means the negative button
        // started nothing new.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resourcesButtonAndSlideOpenListOfBothAddonScreens() {
        Activity main = App.launch();
        main.findViewById(R.id.nxt1).performClick();
        Activity list = App.next(main);
        assertTrue(list instanceof AllResources);

        list.findViewById(R.id.entry1).performClick();
        // Each getNextStartedActivity call takes the next started intent off the queue, so the
        // second check sees only entry2's.
        assertEquals(MResource1.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.findViewById(R.id.entry2).performClick();
        assertEquals(Resource2.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slider)).getChildAt(0);
        // Tapping the first slide itself also opens the list.
        pager.getChildAt(0).performClick();
        assertTrue(App.next(main) instanceof AllResources);
    }

    @Test
    public void backAsksBeforeExit() {
        Activity main = App.launch();
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(ask).getTitle().toString());
        // The negative button keeps the menu open; the positive one below finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle(0);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle(0);
        assertTrue(main.isFinishing());
    }

    private static DialogFragment rateDialog(Activity activity, String tag) {
        // Uses the framework FragmentManager, not the AndroidX one, because the rate dialog is an
        // android.app.DialogFragment.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }
}
