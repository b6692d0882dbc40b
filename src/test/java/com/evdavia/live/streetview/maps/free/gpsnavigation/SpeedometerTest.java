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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(0));
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private static Location fix(float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setSpeed(metresPerSecond);
        return location;
    }

    /** Delivers a fix, checks whether it vibrated, lets 2 s pass and returns the "N KM" text. */
    private String drive(Activity screen, float metresPerSecond, boolean warns) {
        gps.simulateLocation(fix(metresPerSecond));
        idle(Duration.ZERO);
        assertEquals(warns, vibrator.isVibrating());
        idle(Duration.ofSeconds(2));
        return ((TextView) screen.findViewById(R.id.text_distance)).getText().toString();
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static MySpeedoMeter speedometer(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MySpeedoMeter.class, intent).setup().get();
    }

    private static MySpeedoMeter fromMenu() {
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.btn_speedometer).performClick();
        return speedometer(menu);
    }

    @Test
    public void limitFromMenuThenFixesShowKmAndWarnAboveIt() {
        MySpeedoMeter screen = fromMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).setText("36");
        dialog.findViewById(R.id.lin_layout_ok).performClick();
        idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertEquals("Speed Limit= 36.0 km/h",
                ((TextView) screen.findViewById(R.id.txt_limit_speed)).getText().toString());

        assertEquals("36 KM", drive(screen, 10f, false));
        assertEquals("36.36 KM", drive(screen, 10.1f, true));
        assertEquals("You are exceeding speed limit",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        screen.findViewById(R.id.Toprate).performClick();
        assertEquals(MyLandSpeedoMeterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyLimitWarnsAndCancelClosesTheScreen() {
        MySpeedoMeter screen = fromMenu();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lin_layout_ok).performClick();
        assertEquals("Enter Speed Limit", ((EditText) dialog.findViewById(R.id.edtTxt_speed_set)).getError());
        assertTrue(vibrator.isVibrating());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lin_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void landscapeWarnsAboveThirtyAndOpensPortraitWithoutDialog() {
        Activity land = Robolectric.buildActivity(MyLandSpeedoMeterActivity.class).setup().get();
        assertEquals("28.8 KM", drive(land, 8f, false));
        assertEquals("30.6 KM", drive(land, 8.5f, true));
        land.findViewById(R.id.Toprate).performClick();
        Intent intent = shadowOf(land).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("IsFromLand", false));
        speedometer(land);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
