/*
 * Robolectric tests of the nearby-places grid, the map search, saving a favourite and the
 * favourites list. ParisGeocoder is installed for every test through @Config, so a geocode finds
 * one place only for the exact name or position it knows. open builds an activity and runs the
 * main looper, row lays out a RecyclerView so its rows exist, and assertStarted pops the next
 * started intent and checks it is a Maps view. The map-search tests make AsyncTask run inline;
 * saving and the list share the DatabaseHelper table and MyFavourites' static fields, which the
 * tests reset or check directly.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.classes.DatabaseHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Jobs 9-12: nearby places, map search, saving a favourite, the favourites list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesTest.ParisGeocoder.class)
public class PlacesTest {
    /**
     * The package every map and navigation intent is expected to target, and the one the
     * navigation test registers a handler for.
     */
    static final String MAPS = "com.google.android.apps.maps";

    /** The test's geocoder: knows one place, "Paris" at 48.85,2.35, by name and by position. */
    @Implements(Geocoder.class)
    public static class ParisGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return found(name.equals("Paris"));
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Exact double comparison: only a position exactly on 48.85, 2.35 resolves to an
            // address.
            return found(lat == 48.85 && lon == 2.35);
        }

        static List<Address> found(boolean known) {
            Address a = new Address(Locale.US);
            a.setLatitude(48.85);
            a.setLongitude(2.35);
            a.setAddressLine(0, "Parvis Notre-Dame, Paris");
            // No match gives an empty list, not null.
            return known ? Collections.singletonList(a) : new ArrayList<Address>();
        }
    }

    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
        // Runs work the activity posted during setup before the test looks at it.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Activity a, String uri) {
        // Removes the intent it checks; if none was started this is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(uri, i.getDataString());
        assertEquals(MAPS, i.getPackage());
    }

    static View row(RecyclerView list, int i) {
        // An exact 480 by 2000 px measure and layout make the RecyclerView bind its visible rows;
        // before that getChildAt finds no rows, and i counts only the rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(i);
    }

    @Test
    public void nearbyCategoryAndSuggestionStartMapsSearch() throws InterruptedException {
        GetNearByPlaces a = open(GetNearByPlaces.class);
        RecyclerView grid = a.findViewById(R.id.recycler_placeList);
        // 90 categories in 3 columns; the fifth cell (index 4) starts a Maps search for Acquarium.
        assertEquals(90, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        row(grid, 4).performClick();
        assertStarted(a, "geo:0,0?q=Acquarium");

        AutoCompleteTextView search = a.findViewById(R.id.autoCompleteTextView1);
        search.requestFocus();
        search.setText("ba"); // two letters: the suggestions filter on a background thread
        // Polls up to 100 times 10 ms for the two filtered suggestions to arrive on the main
        // thread.
        for (int i = 0; i < 100 && search.getAdapter().getCount() != 2; i++) {
            Thread.sleep(10);
            idle();
        }
        // For "ba" the adapter lists Bar before Bank, so list position 0 is Bar.
        assertEquals("Bar", search.getAdapter().getItem(0));
        assertEquals("Bank", search.getAdapter().getItem(1));
        search.showDropDown();
        idle();
        search.setListSelection(0);
        idle();
        // Completing with the selected suggestion starts the same kind of geo search as a grid
        // cell.
        search.performCompletion();
        assertStarted(a, "geo:0,0?q=Bar");
    }

    static void type(MapActivity a, String text, int button) {
        ((EditText) a.findViewById(R.id.et_placeName)).setText(text);
        a.findViewById(button).performClick();
        idle();
    }

    static void assertCamera(MapActivity a, double lat, double lon, float zoom) {
        // Delta 0: position and zoom must match exactly.
        CameraPosition c = a.getMap().getCameraPosition();
        assertEquals(lat, c.target.latitude, 0);
        assertEquals(lon, c.target.longitude, 0);
        assertEquals(zoom, c.zoom, 0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Search runs MyGeoTask's doInBackground on the main thread, so one idle delivers its result.
    @Test
    public void mapSearchMovesCameraToMatch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MapActivity a = open(MapActivity.class);
        type(a, "Paris", R.id.btn_search);
        // From the starting camera, a match lands at zoom 10.
        assertCamera(a, 48.85, 2.35, 10);
    }

    @Test
    public void mapSearchKeepsCloserZoomAndToastsNoMatch() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MapActivity a = open(MapActivity.class);
        // Zoom 15 first: a match moves the camera to Paris but keeps 15 instead of 10.
        a.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 1), 15));
        type(a, "Paris", R.id.btn_search);
        assertCamera(a, 48.85, 2.35, 15);
        type(a, "Atlantis", R.id.btn_search);
        // An unknown name leaves the camera where it was and shows a toast instead.
        assertCamera(a, 48.85, 2.35, 15);
        assertEquals("No location found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFavouriteStoresCentreNameAddressAndTime() {
        MapActivity a = open(MapActivity.class);
        // The camera centre is what gets saved; it sits exactly on the geocoder's Paris point, so
        // the address lookup matches.
        a.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.85, 2.35), 12));
        type(a, "Home", R.id.btn_save);
        Cursor c = new DatabaseHelper(a).getAllData();
        // Columns by index: 1 latitude, 2 longitude, 3 address, 4 typed name, 5 save time.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(48.85, c.getDouble(1), 0);
        assertEquals(2.35, c.getDouble(2), 0);
        assertEquals("Parvis Notre-Dame, Paris", c.getString(3));
        assertEquals("Home", c.getString(4));
        // Only the shape of the time is checked: two digits, dash, two digits, dash, four digits,
        // space, then hh:mm.
        assertTrue(c.getString(5).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        // The list prefixes each value with a label.
        View row = row(open(MyFavourites.class).findViewById(R.id.recycler_fav), 0);
        assertEquals("Location Name : Home", text(row, R.id.txt_placeNameHead));
        assertEquals("Latitude : 48.85", text(row, R.id.txt_lat));
    }

    @Test
    public void deleteKeepsListAndTableInStepThenShowsEmptyText() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // insertData takes latitude, longitude, address, name and time, in the column order
        // checked in the save test.
        db.insertData(48.85, 2.35, "A", "One", "t");
        db.insertData(51.5, -0.12, "B", "Two", "t");
        MyFavourites f = open(MyFavourites.class);
        RecyclerView list = f.findViewById(R.id.recycler_fav);
        View delete = row(list, 0).findViewById(R.id.img_delete);
        delete.performClick();
        // Tapping the same delete view twice must remove only one row: One goes, and Two stays in
        // both the table and the list.
        delete.performClick();
        Cursor c = db.getAllData();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Two", c.getString(4));
        assertEquals(1, list.getAdapter().getItemCount());
        // txt_noData is static on MyFavourites; it is hidden while rows remain and shown once the
        // last one is removed.
        assertEquals(View.GONE, MyFavourites.txt_noData.getVisibility());
        View last = row(list, 0);
        assertEquals("Location Name : Two", text(last, R.id.txt_placeNameHead));
        last.findViewById(R.id.img_delete).performClick();
        assertEquals(0, db.getAllData().getCount());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, MyFavourites.txt_noData.getVisibility());
    }

    @Test
    public void emptyTableShowsEmptyTextAtOnce() {
        open(MyFavourites.class);
        // An empty table shows the text as soon as the screen opens.
        assertEquals(View.VISIBLE, MyFavourites.txt_noData.getVisibility());
    }

    @Test
    public void navigateStartsOnlyWhereGoogleMapsExists() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertData(48.85, 2.35, "A", "One", "t");
        MyFavourites f = open(MyFavourites.class);
        View navigate = row(f.findViewById(R.id.recycler_fav), 0).findViewById(R.id.btn_navigate);
        navigate.performClick();
        // No app handles the navigation intent yet, so nothing starts.
        assertNull(shadowOf(f).getNextStartedActivity());
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = MAPS;
        maps.activityInfo.name = "Navigation";
        Uri uri = Uri.parse("google.navigation:q=48.85,2.35");
        // A handler is registered for the exact intent, Maps package included, so the same tap
        // then starts it.
        shadowOf(f.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, uri).setPackage(MAPS), maps);
        navigate.performClick();
        assertStarted(f, uri.toString());
    }

    @Test
    public void lastKnownLocationBecomesSource() {
        // Cleared first so a value left by another test cannot pass this one.
        MyFavourites.latLng_Source = null;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(40.7);
        l.setLongitude(-74);
        // The screen takes this last known GPS position as latLng_Source.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        open(MyFavourites.class);
        assertEquals(40.7, MyFavourites.latLng_Source.latitude, 0);
        assertEquals(-74, MyFavourites.latLng_Source.longitude, 0);
    }

    @Test
    public void gpsOffShowsEnableLocationDialog() {
        MyFavourites f = open(MyFavourites.class);
        // GPS is on by default in the shadow, so the check passes without a dialog; once GPS is
        // disabled it returns false and shows the dialog, which OK dismisses.
        assertTrue(f.checkLocEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(f.checkLocEnabled());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
