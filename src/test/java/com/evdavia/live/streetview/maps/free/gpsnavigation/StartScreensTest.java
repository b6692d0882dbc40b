/*
 * Robolectric tests of the navigation between the start screens: splash, terms, menu, exit,
 * rate-us and privacy policy. Each test builds a screen with start, taps a view, then uses next to
 * pop the intent the screen started and check its target class. The splash test relies on the
 * showactivityonce preference written by the terms screen, which persists within one test but is
 * reset between tests.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup drives the activity through create, start and resume, so its views are ready to
        // click.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The next activity a started, checked to be c. */
    private static Intent next(Activity a, Class<?> c) {
        // Removes the intent it returns, so repeated calls walk through the starts; with none
        // started this is null and getComponent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Launches the splash as the launcher does, waits for Next and taps it. */
    private MySplashActivity splashNext() throws Exception {
        MySplashActivity s = start(MySplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        View btn = s.findViewById(R.id.btn_next);
        // Up to 200 rounds of a 50 ms sleep plus a looper run, about 10 s, before the visibility
        // assertions decide.
        for (int i = 0; i < 200 && btn.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, btn.getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.progressBar).getVisibility());
        btn.performClick();
        // Next also finishes the splash.
        assertTrue(s.isFinishing());
        return s;
    }

    @Test
    public void splashOpensTermsOnFirstLaunchThenMenu() throws Exception {
        // First launch goes to terms; its Continue stores oneTime false, so a second splash in the
        // same test goes straight to the menu.
        Intent terms = next(splashNext(), MyTerms_ConditionsActivity.class);
        start(MyTerms_ConditionsActivity.class, terms).findViewById(R.id.btn_continue).performClick();
        assertFalse(app.getSharedPreferences("showactivityonce", 0).getBoolean("oneTime", true));
        next(splashNext(), MainActivity.class);
    }

    @Test
    public void termsContinueOpensMenu() {
        MyTerms_ConditionsActivity t = start(MyTerms_ConditionsActivity.class,
                new Intent(app, MyTerms_ConditionsActivity.class));
        t.findViewById(R.id.btn_continue).performClick();
        next(t, MainActivity.class);
        assertTrue(t.isFinishing());
    }

    @Test
    public void menuOpensEachFeatureAndBackOpensExit() {
        MainActivity m = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Parallel arrays: clicking ids[k] must start opens[k]; next pops each intent, so every
        // click is checked on its own.
        int[] ids = {R.id.btn_panorama, R.id.btn_nearby, R.id.btn_map, R.id.btn_favourites,
                R.id.btn_speedometer, R.id.btn_qr_generate, R.id.btn_qr_scan, R.id.btn_privacy};
        Class<?>[] opens = {MyPanoramaAct.class, GetNearByPlaces.class, MapActivity.class,
                MyFavourites.class, MySpeedoMeter.class, MyQRCodeGeneratorActivity.class,
                MyQRCodeScanActivity.class, MyPrivacyPolicy.class};
        for (int k = 0; k < ids.length; k++) {
            m.findViewById(ids[k]).performClick();
            Intent i = next(m, opens[k]);
            if (opens[k] == MySpeedoMeter.class) {
                // The default of true means a missing extra fails too: the menu must send
                // IsFromLand false explicitly.
                assertFalse(i.getBooleanExtra("IsFromLand", true));
            }
        }
        // Back on the menu opens the exit screen and finishes the menu.
        m.onBackPressed();
        next(m, MyExitActivity.class);
        assertTrue(m.isFinishing());
    }

    private MyExitActivity exit() {
        return start(MyExitActivity.class, new Intent(app, MyExitActivity.class));
    }

    @Test
    public void exitYesClosesNoAndBackReopenMenu() {
        MyExitActivity e = exit();
        e.findViewById(R.id.btn_yes).performClick();
        assertTrue(e.isFinishing());
        // Yes closes the screen without starting anything.
        assertNull(shadowOf(e).getNextStartedActivity());

        e = exit();
        e.findViewById(R.id.btn_no).performClick();
        next(e, MainActivity.class);
        assertTrue(e.isFinishing());

        e = exit();
        e.onBackPressed();
        next(e, MainActivity.class);
        assertTrue(e.isFinishing());
    }

    @Test
    public void exitRateUsOpensStoreOnlyWhereHandled() {
        MyExitActivity e = exit();
        View rate = e.findViewById(R.id.btn_rateUS);
        rate.performClick();
        // With no activity able to view the store link, the click starts nothing.
        assertNull(shadowOf(e).getNextStartedActivity());

        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo store_app = new ResolveInfo();
        store_app.activityInfo = new ActivityInfo();
        store_app.activityInfo.packageName = "com.android.vending";
        store_app.activityInfo.name = "Store";
        // Registering a handler for that exact view intent lets the next click start it, and the
        // exit screen stays open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, store), store_app);
        rate.performClick();
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(store, i.getData());
        assertFalse(e.isFinishing());
    }

    @Test
    public void privacyPolicyBackArrowCloses() {
        MyPrivacyPolicy p = start(MyPrivacyPolicy.class, new Intent(app, MyPrivacyPolicy.class));
        Toolbar bar = p.findViewById(R.id.myToolbar);
        assertEquals("Privacy Policy", bar.getTitle().toString());
        assertFalse(p.isFinishing());
        // The toolbar's back arrow is its ImageButton child; every such child is clicked.
        for (int k = 0; k < bar.getChildCount(); k++) {
            if (bar.getChildAt(k) instanceof ImageButton) bar.getChildAt(k).performClick();
        }
        assertTrue(p.isFinishing());
    }
}
