/*
 * Robolectric tests that feed simulated GPS speeds to the portrait and landscape speedometer
 * screens and check the distance text, the vibration and the spoken over-limit warning. setUp
 * grants location permission, caches a zero-speed GPS fix and keeps the shadow location manager
 * and vibrator that every helper uses. A test reaches the portrait screen through the menu
 * (fromMenu), fills the limit dialog that screen opens (limit), then calls drive once per fix.
 * drive idles the main looper so each fix reaches the screen. limit must run while the limit
 * dialog is the latest one shown, and drive always advances the clock, so later fixes see time
 * pass.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MainActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyLandSpeedoMeterActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MySpeedoMeter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager gps;
    private ShadowVibrator vibrator;

    @Before
    public void setUp() {
        // Granted up front so the screens' location requests go through instead of taking a
        // denied-permission path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A cached zero-speed fix; the no-cached-fix test sets this to null to take the other
        // start-up path.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(0));
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /**
     * Speed is in metres per second and the screens show km/h, the value times 3.6, so 10 m/s
     * reads 36 KM.
     */
    private static Location fix(float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(metresPerSecond);
        return location;
    }

    /** Delivers a fix, checks whether it vibrated, lets 2 s pass and returns the "N KM" text. */
    private String drive(Activity screen, float metresPerSecond, boolean warns) {
        gps.simulateLocation(fix(metresPerSecond));
        idle(Duration.ZERO);
        // Checked before the clock moves: the shadow vibrator stops once its vibration time runs
        // out on the looper, so after the 2 s advance a warning might no longer be seen.
        assertEquals(warns, vibrator.isVibrating());
        idle(Duration.ofSeconds(2));
        return ((TextView) screen.findViewById(R.id.text_distance)).getText().toString();
    }

    private static void idle(Duration time) {
        // idleFor runs every main-looper task due within the given time and moves the fake clock
        // on; Duration.ZERO runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static ActivityController<MySpeedoMeter> speedometer(Activity from) {
        // getNextStartedActivity removes the intent it returns, so extras such as IsFromLand reach
        // the new screen, and a second call gets the next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MySpeedoMeter.class, intent).setup();
    }

    private static ActivityController<MySpeedoMeter> fromMenu() {
        // Opened from the menu, the portrait screen shows the limit dialog that limit() then
        // fills.
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_speedometer).performClick();
        return speedometer(menu);
    }

    /** Types text into the open limit dialog and taps OK. */
    private static Dialog limit(String text) {
        // The dialog must already be open; this takes whichever dialog was shown last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).setText(text);
        dialog.findViewById(R.id.lin_layout_ok).performClick();
        // Lets the click's posted work run before callers check the dialog, the error or the
        // vibrator.
        idle(Duration.ZERO);
        return dialog;
    }

    private static void assertSpoken() {
        assertEquals("You are exceeding speed limit",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void limitFromMenuThenFixesShowKmAndWarnAboveIt() {
        MySpeedoMeter screen = fromMenu().get();
        // A valid limit closes the dialog and is shown with one decimal.
        assertFalse(limit("36").isShowing());
        assertEquals("Speed Limit= 36.0 km/h",
                ((TextView) screen.findViewById(R.id.txt_limit_speed)).getText().toString());

        // 10 m/s is 36 km/h, equal to the limit, so no warning; 10.1 m/s is 36.36 km/h, above it,
        // so the screen vibrates and speaks.
        assertEquals("36 KM", drive(screen, 10f, false));
        assertEquals("36.36 KM", drive(screen, 10.1f, true));
        assertSpoken();

        // Toprate switches to the landscape screen.
        screen.findViewById(R.id.Toprate).performClick();
        assertEquals(MyLandSpeedoMeterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyLimitWarnsNoNumberIsRefusedAndCancelClosesTheScreen() {
        MySpeedoMeter screen = fromMenu().get();
        Dialog dialog = limit("");
        assertEquals("Enter Speed Limit", ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).getError());
        // An empty limit sets the error and vibrates but keeps the dialog open.
        assertTrue(vibrator.isVibrating());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).setError(null);
        limit(".");
        assertEquals("Enter Speed Limit", ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).getError());
        assertTrue(dialog.isShowing());
        // Cancelling the limit dialog finishes the speedometer screen itself.
        dialog.findViewById(R.id.lin_cancel).performClick();
        assertTrue(screen.isFinishing());

        // The landscape screen's own limit dialog, opened directly, also refuses ".".
        Robolectric.buildActivity(MyLandSpeedoMeterActivity.class).setup().get().mSpeedLimitDialog();
        assertTrue(limit(".").isShowing());
    }

    @Test
    public void gaugeAndVoiceGoOnAfterLeavingAndReturning() {
        ActivityController<MySpeedoMeter> portrait = fromMenu();
        limit("36");
        // Full leave-and-return cycle: the 36 limit and the GPS updates must survive it, so 10.1
        // m/s still warns.
        portrait.pause().stop().restart().resume();
        assertEquals("36.36 KM", drive(portrait.get(), 10.1f, true));
        assertSpoken();
        portrait.pause().stop().destroy();

        ActivityController<MyLandSpeedoMeterActivity> land =
                Robolectric.buildActivity(MyLandSpeedoMeterActivity.class).setup();
        land.pause().stop().restart().resume();
        // No limit was entered here, yet 8.5 m/s (30.6 km/h) warns, because landscape warns above
        // 30 km/h.
        assertEquals("30.6 KM", drive(land.get(), 8.5f, true));
        assertSpoken();
    }

    @Test
    public void withoutACachedFixBothScreensSayItAndStillFollowTheGps() {
        // With no cached fix the portrait screen shows the load_location_failed alert after the
        // limit is set, yet later fixes still update it.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MySpeedoMeter portrait = fromMenu().get();
        limit("36");
        assertEquals(app.getString(R.string.load_location_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("36 KM", drive(portrait, 10f, false));

        Activity land = Robolectric.buildActivity(MyLandSpeedoMeterActivity.class).setup().get();
        // The landscape screen's alert is posted, so the looper must run before it shows.
        idle(Duration.ZERO);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("28.8 KM", drive(land, 8f, false));
    }

    @Test
    public void landscapeWarnsAboveThirtyAndOpensPortraitWithoutDialog() {
        Activity land = Robolectric.buildActivity(MyLandSpeedoMeterActivity.class).setup().get();
        // 8 m/s is 28.8 km/h, under 30, so no warning; 8.5 m/s is 30.6 km/h, over it.
        assertEquals("28.8 KM", drive(land, 8f, false));
        assertEquals("30.6 KM", drive(land, 8.5f, true));
        land.findViewById(R.id.Toprate).performClick();
        // peek leaves the intent queued so speedometer(land) can still build the portrait screen
        // from it.
        Intent intent = shadowOf(land).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("IsFromLand", false));
        speedometer(land);
        // Coming from landscape (IsFromLand true), the portrait screen opens no limit dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
