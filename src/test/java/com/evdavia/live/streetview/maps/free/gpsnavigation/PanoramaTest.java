/*
 * Robolectric tests for the panorama path: MyPanoramaAct's tiles, MyPanoViewActivity's list, the
 * download of a place image, and the two viewers. The helpers chain: tile clicks a tile and
 * returns the intent it started, listScreen and list build the list screen from that intent, and
 * rowView and tap click a place in row 0. finishTasks drains AsyncTask's serial executor, then the
 * main looper. Downloads come from a loopback HTTP server that serves files from stubs/panoramas
 * by request path, and each saved file is named after its place in the app's external pictures
 * folder.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyPanoSubView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyPanoSubViewdummyActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyPanoViewActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyPanoramaAct;
import com.evdavia.live.streetview.maps.free.gpsnavigation.adapter.MyPanoPlacesAdapter;
import com.evdavia.live.streetview.maps.free.gpsnavigation.model.MyPanoramaModel;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.google.common.util.concurrent.Uninterruptibles;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {
    /**
     * The Robolectric application, used for intents, assets and the download folder.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that never call serve and after a test stops the server itself;
     * stopServer checks for that.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A zero delay frees the fixed port at once, so the next test's serve can bind it again.
        if (server != null) server.stop(0);
    }

    @Test
    public void eachTileOpensTheListWithItsKey() {
        // The two arrays are parallel: tile i must send key i under "streetviewpanaroma", so
        // img_sevenwonder sends "Sevenwonder".
        int[] tiles = {R.id.img_sevenwonder, R.id.img_PakistanPanaroma, R.id.lin_pakistanPanorama, R.id.lin_indiapan,
                R.id.lin_iranpan, R.id.lin_Bangladesh, R.id.lin_usapan, R.id.lin_thipan};
        String[] keys = {"Sevenwonder", "famousplaces", "Pakistan", "india", "iran", "Bangladesh", "USA", "Thailand"};
        for (int i = 0; i < tiles.length; i++) {
            Intent started = tile(tiles[i]);
            assertEquals(MyPanoViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(keys[i], started.getStringExtra("streetviewpanaroma"));
        }
    }

    @Test
    public void listShowsPlacesInPairsWithBannerRows() {
        RecyclerView rv = list(tile(R.id.lin_pakistanPanorama));
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        assertEquals(10, adapter.getItemCount());
        // Positions 3 and 7 are banner rows (type 1) and the other eight are place pairs (type 2).
        for (int i = 0; i < 10; i++) assertEquals(i == 3 || i == 7 ? 1 : 2, adapter.getItemViewType(i));
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        // Row 0 pairs Attabad Lake with Faisal Mosque, the names the download tests expect as file
        // names.
        assertEquals("Attabad Lake", ((TextView) row.itemView.findViewById(R.id.typetxt_new)).getText().toString());
        assertEquals("Faisal Mosque", ((TextView) row.itemView.findViewById(R.id.typetxt_new1)).getText().toString());
    }

    @Test
    public void unknownKeyListsNothingAndOnlyAdmobWith567IsABannerRow() {
        // An unknown key yields an empty list rather than an error.
        assertEquals(0, list(new Intent(context, MyPanoViewActivity.class).putExtra("streetviewpanaroma", "Nowhere"))
                .getAdapter().getItemCount());
        // Only the first row, with 567 and "admob" in every field, may become a banner. The second
        // shows that 567 images with a real name do not, and the third that "admob" beside a real
        // first image does not.
        ArrayList<MyPanoramaModel> rows = new ArrayList<>(Arrays.asList(
                new MyPanoramaModel(567, "admob", "admob", 567, "admob", "admob"),
                new MyPanoramaModel(567, "Place", "x", 567, "Place", "x"),
                new MyPanoramaModel(R.drawable.atabadlakee, "admob", "x", 567, "admob", "x")));
        // Built directly, outside the activity, with null as its third argument.
        MyPanoPlacesAdapter adapter = new MyPanoPlacesAdapter(context, rows, null);
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
    }

    @Test
    public void tapDownloadsThePlaceSavesItAndTheViewerShowsIt() throws Exception {
        // The server must be up before the first tap, since the tap downloads at once.
        serve();
        Activity listScreen = listScreen(tile(R.id.lin_pakistanPanorama));
        File saved = new File(folder(), "Attabad Lake.jpg");
        // The file must be absent before the tap, so its presence afterwards proves the tap wrote
        // it.
        assertFalse(saved.exists());
        Intent view = tap(listScreen, R.id.img_place);
        assertNotNull(view);
        // The saved bytes must equal the stub served at /Attabad.jpg, so the download is
        // byte-exact.
        assertArrayEquals(Files.readAllBytes(new File("stubs/panoramas/Attabad.jpg").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved.getAbsolutePath(), view.getStringExtra("Imagepath"));

        // Built from the very intent the list started, so the viewer reads the path from
        // "Imagepath".
        MyPanoSubViewdummyActivity viewer = Robolectric.buildActivity(MyPanoSubViewdummyActivity.class, view).setup().get();
        // The viewer decodes on an AsyncTask, and finishTasks waits for it and delivers the result
        // to the main thread.
        finishTasks();
        assertTrue(viewer.isImageLoadedSuccessful);
        // The top-left pixel of the decoded file must match the one on screen.
        assertEquals(BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0), shownPixel(viewer));
    }

    @Test
    public void rightImageIsSavedUnderItsOwnNameAndOpensAgainWithoutDownload() throws Exception {
        serve();
        Activity listScreen = listScreen(tile(R.id.lin_pakistanPanorama));
        assertNotNull(tap(listScreen, R.id.img2_place));
        File saved = new File(folder(), "Faisal Mosque.jpg");
        assertArrayEquals(Files.readAllBytes(new File("stubs/panoramas/FaisalMasjid.jpg").toPath()), Files.readAllBytes(saved.toPath()));
        // Tapping the right image downloads only that place.
        assertFalse(new File(folder(), "Attabad Lake.jpg").exists());

        // With the server gone, and nulled so stopServer skips it, a second tap can succeed only
        // from the saved file.
        server.stop(0);
        server = null;
        rowView(listScreen, R.id.img2_place).performClick();
        // No finishTasks here: when the file exists, the viewer intent is expected to be started
        // during the click itself.
        Intent again = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, again.getAction());
        assertEquals(saved.getAbsolutePath(), again.getStringExtra("Imagepath"));
    }

    @Test
    public void tapsWhileADownloadWaitsSaveEachPlaceUnderItsOwnName() throws Exception {
        serve();
        Activity listScreen = listScreen(tile(R.id.lin_pakistanPanorama));
        // The latch holds the serial executor, so both downloads queue behind it and start only
        // after both taps have happened.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> Uninterruptibles.awaitUninterruptibly(busy));
        rowView(listScreen, R.id.img_place).performClick();
        rowView(listScreen, R.id.img2_place).performClick();
        // Releasing the blocker lets both downloads run in order, and finishTasks then queues its
        // own marker after them.
        busy.countDown();
        finishTasks();
        // Each file must hold its own stub; if the second tap overwrote state shared with the
        // first, both images would land under one name.
        assertArrayEquals(Files.readAllBytes(new File("stubs/panoramas/Attabad.jpg").toPath()),
                Files.readAllBytes(new File(folder(), "Attabad Lake.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/panoramas/FaisalMasjid.jpg").toPath()),
                Files.readAllBytes(new File(folder(), "Faisal Mosque.jpg").toPath()));
    }

    @Test
    public void bigDownloadEndsAtFullProgressAndABrokenOneLeavesNoFile() throws Exception {
        serve();
        // At this size, bytes times 100 is 2,200,000,000, past Integer.MAX_VALUE of 2,147,483,647,
        // and the progress must still end at 100.
        byte[] big = new byte[22_000_000];
        // HttpServer picks the longest matching context, so this handler replaces "/" for this
        // path only.
        server.createContext("/Attabad.jpg", exchange -> {
            // Sends the true Content-Length, so the client knows the total size.
            exchange.sendResponseHeaders(200, big.length);
            exchange.getResponseBody().write(big);
            exchange.close();
        });
        server.createContext("/FaisalMasjid.jpg", exchange -> {
            // A length of 0 means a chunked body of unknown size; after 5000 bytes the thrown
            // exception ends the exchange before the body is complete.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        Activity listScreen = listScreen(tile(R.id.lin_pakistanPanorama));
        assertNotNull(tap(listScreen, R.id.img_place));
        // The latest dialog is the download's progress dialog.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());

        // Clearing first means a null result below shows that the failed download started no
        // viewer, not that nothing was left over.
        shadowOf(listScreen).clearNextStartedActivities();
        assertNull(tap(listScreen, R.id.img2_place));
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        // No partial file may remain after the failed download.
        assertFalse(new File(folder(), "Faisal Mosque.jpg").exists());
    }

    @Test
    public void viewerWithoutAFileShowsTheBundledMall() throws Exception {
        // With no "Imagepath" extra, the viewer falls back to the bundled mall.jpg asset.
        Activity viewer = Robolectric.buildActivity(MyPanoSubViewdummyActivity.class,
                new Intent(context, MyPanoSubViewdummyActivity.class)).setup().get();
        finishTasks();
        assertEquals(mallPixel(), shownPixel(viewer));
    }

    @Test
    public void subViewAsksForStorageAndItsImageLoaderShowsAnAsset() throws Exception {
        // Only INTERNET is granted, so both storage permissions are still missing and the screen
        // must ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MyPanoSubView activity = Robolectric.buildActivity(MyPanoSubView.class,
                new Intent(context, MyPanoSubView.class)).setup().get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));
        VrPanoramaView view = activity.findViewById(R.id.panorama_view);
        // ImageLoader is an inner class, so it is created through the activity instance; it
        // decodes mall.jpg from the assets.
        activity.new ImageLoader(view, new VrPanoramaView.Options(), "mall.jpg").execute(activity.getAssets());
        finishTasks();
        assertEquals(mallPixel(), shownPixel(activity));
    }

    private Intent tile(int id) {
        // Builds a fresh panorama screen on each call and returns the next started intent, or null
        // if the click started none.
        Activity panorama = Robolectric.buildActivity(MyPanoramaAct.class, new Intent(context, MyPanoramaAct.class)).setup().get();
        panorama.findViewById(id).performClick();
        return shadowOf(panorama).getNextStartedActivity();
    }

    private Activity listScreen(Intent intent) {
        Activity activity = Robolectric.buildActivity(MyPanoViewActivity.class, intent).setup().get();
        // Runs pending main-thread work, including the list's layout, so row view holders exist
        // before rowView asks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView list(Intent intent) {
        return listScreen(intent).findViewById(R.id.recycler_places);
    }

    private android.view.View rowView(Activity listScreen, int id) {
        RecyclerView rv = listScreen.findViewById(R.id.recycler_places);
        // Always row 0, which on the Pakistan list holds Attabad Lake on the left and Faisal
        // Mosque on the right.
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Taps a place of the first row and returns the viewer intent started once its download is done. */
    private Intent tap(Activity listScreen, int id) throws Exception {
        rowView(listScreen, id).performClick();
        finishTasks();
        return shadowOf(listScreen).getNextStartedActivity();
    }

    private File folder() {
        // The app-specific external pictures directory; it must match where the download writes.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "streetviewpanaroma");
    }

    /** Waits for the AsyncTasks queued so far, then runs what they posted to the main thread. */
    private static void finishTasks() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time in submission order, so this marker runs
        // only after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 10-second bound makes a stuck task fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownPixel(Activity activity) {
        ImageView view = activity.findViewById(R.id.panorama_view);
        // The cast assumes panorama_view resolves to an ImageView holding a BitmapDrawable in this
        // environment.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int mallPixel() throws Exception {
        // The reference pixel is taken from the bundled asset itself.
        return BitmapFactory.decodeStream(context.getAssets().open("mall.jpg")).getPixel(0, 0);
    }

    private void serve() throws Exception {
        // Bound to loopback on the port the downloads use; a backlog of 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            // The request path names a file under stubs/panoramas, so /Attabad.jpg serves
            // stubs/panoramas/Attabad.jpg; a missing file throws, and the exchange fails.
            byte[] body = Files.readAllBytes(new File("stubs/panoramas", exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A thread per exchange, as a real server has: the download's first connection, only
        // asked for its length, is never read.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }
}
