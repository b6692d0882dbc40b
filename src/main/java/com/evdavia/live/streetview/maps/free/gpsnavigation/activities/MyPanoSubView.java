/*
 * Decodes a panorama image from the app's assets on a background thread and gives it to a VR
 * panorama view. The last decoded bitmap is kept in a static weak cache keyed by asset name.
 * onCreate requests storage and internet permissions, binds the panorama view and looks up the
 * "Imagepath" extra. ImageLoader holds the view only weakly, so a finished task does not keep the
 * view alive, and it hands over the image only when both the view and the bitmap still exist.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Activity that requests storage and internet permissions and binds the panorama view.
 */
public class MyPanoSubView extends AppCompatActivity {


    private ImageLoader my_backgroundImageLoader;

    /**
     * Static, so the cache key and bitmap are shared by every instance and every ImageLoader task.
     */
    private static String str_lastName;
    /**
     * The bitmap is held weakly, so the collector may reclaim it; after that, get() returns null
     * and the asset is decoded again.
     */
    private static WeakReference<Bitmap> lastBitmapImage = new WeakReference<>(null);
    VrPanoramaView img_PanoramaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_sub_view1);

        requestPermission();

        img_PanoramaView = findViewById(R.id.panorama_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("Imagepath");
        }

    }

    public class ImageLoader extends AsyncTask<AssetManager, Void, Bitmap> {
        private static final String TAG = "ImageLoader";

        private final WeakReference<VrPanoramaView> viewReference;
        private final VrPanoramaView.Options viewOptions;
        private final String assetName;

        public ImageLoader(VrPanoramaView myViewReference, VrPanoramaView.Options options, String assetName) {
            viewReference = new WeakReference<>(myViewReference);
            viewOptions = options;
            this.assetName = assetName;
        }

        @Override
        protected Bitmap doInBackground(AssetManager... myAssetManagers) {
            // Only the first AssetManager passed to execute is used.
            AssetManager assetManager = myAssetManagers[0];

            // Reuse the last decoded bitmap while it is still reachable
            if (assetName.equals(str_lastName) && lastBitmapImage.get() != null) {
                return lastBitmapImage.get();
            }

            // try-with-resources closes the stream on both success and failure. decodeStream
            // returns null for data it cannot decode, and that null result is then cached, so the
            // next call decodes again.
            try (InputStream istr = assetManager.open(assetName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                lastBitmapImage = new WeakReference<>(bitmap);
                str_lastName = assetName;
                return bitmap;
            } catch (IOException e) {
                Log.e(TAG, "Could not decode default bitmap: " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            final VrPanoramaView view = viewReference.get();
            // Nothing is loaded if the view was collected or decoding failed.
            if (view != null && result != null) {
                view.loadImageFromBitmap(result, viewOptions);
            }
        }
    }


    /**
     * Asks with request code 1 for all three permissions together when any one of them is missing.
     * Below API 23 no request is made.
     */
    void requestPermission() {
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int readResult = ActivityCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int internetResult = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);


        // The request is made when any of the three is missing. Internet is granted at install,
        // so the storage checks decide.
        if (writeResult != PackageManager.PERMISSION_GRANTED || readResult != PackageManager.PERMISSION_GRANTED
                || internetResult != PackageManager.PERMISSION_GRANTED) {


            String[] request_permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, request_permissions, 1);
            }

        }
    }

}
