/*
 * Shows a panorama in a VR panorama view, either from a file path passed in the "Imagepath" extra
 * or from the bundled "mall.jpg" asset. onCreate decodes and shows that path directly, attaches
 * the event listener, and then hands the intent to handleIntent, which onNewIntent also calls.
 * handleIntent builds a file Uri and input type for VIEW intents, or sets them to null and mono
 * otherwise. It then cancels any running ImageLoadingTask and starts a new one that opens the file
 * or the asset. MyActivityEventListener stores the load outcome in isImageLoadedSuccessful and
 * shows a toast on error.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyPanoSubViewdummyActivity extends AppCompatActivity {

    private VrPanoramaView panoramaWidgetView;
    private Uri myFileUri;
    /**
     * One shared instance: handleIntent changes its inputType and passes the same object to each
     * task.
     */
    private VrPanoramaView.Options panoramaOptions = new VrPanoramaView.Options();
    private ImageLoadingTask myBackgroundImageLoadingTask;

    /**
     * Used as the log tag.
     */
    private static final String SIMPLE_NAME = MainActivity.class.getSimpleName();
    /**
     * Written only by the panorama event listener, true after a load succeeds and false after an
     * error.
     */
    public boolean isImageLoadedSuccessful;
    String str_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_sub_view1);

        Toolbar toolbar = findViewById(R.id.myToolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


        panoramaWidgetView = findViewById(R.id.panorama_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            str_Name = extras.getString("Imagepath");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null for a missing or unreadable path, and in that case nothing
            // is shown from here.
            Bitmap bitmap = BitmapFactory.decodeFile(str_Name);

            VrPanoramaView.Options   viewOptions = new VrPanoramaView.Options();
            viewOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
            if(panoramaWidgetView!=null) {
                if(bitmap!=null){
                    panoramaWidgetView.loadImageFromBitmap(bitmap, viewOptions);
                }

            }
        }
        panoramaWidgetView.setEventListener(new MyActivityEventListener());
        // handleIntent then starts a background load that calls loadImageFromBitmap again, so its
        // image can replace the one shown here.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(SIMPLE_NAME, this.hashCode() + ".onNewIntent()");

        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent myIntent) {
        if (Intent.ACTION_VIEW.equals(myIntent.getAction())) {
            Log.i(SIMPLE_NAME, "ACTION_VIEW Intent recieved");

            // The path is read from this intent, so a new one from onNewIntent replaces the old.
            str_Name = myIntent.getStringExtra("Imagepath");
            myFileUri = str_Name != null ? Uri.fromFile(new File(str_Name)) : null;
            if (myFileUri == null) {
                Log.w(SIMPLE_NAME, "No data URI specified. Use \"-d /path/filename\".");
            } else {
                Log.i(SIMPLE_NAME, "Using file " + myFileUri.toString());
            }

            // A missing "inputType" extra defaults to TYPE_MONO, a single image rather than a
            // stereo pair.
            panoramaOptions.inputType = myIntent.getIntExtra("inputType", VrPanoramaView.Options.TYPE_MONO);
            Log.i(SIMPLE_NAME, "Options.inputType = " + panoramaOptions.inputType);
        } else {
            Log.i(SIMPLE_NAME, "Intent is not ACTION_VIEW. Using default pano image.");
            myFileUri = null;
            panoramaOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        }

        // Only the newest task is kept in the field, and the earlier one is cancelled before a new
        // one starts.
        if (myBackgroundImageLoadingTask != null) {
            myBackgroundImageLoadingTask.cancel(true);
        }
        ImageLoadingTask task = new ImageLoadingTask();
        task.execute(Pair.create(myFileUri, panoramaOptions));
        myBackgroundImageLoadingTask = task;
    }

    class ImageLoadingTask extends AsyncTask<Pair<Uri, VrPanoramaView.Options>, Void, Boolean> {
        @SafeVarargs
        @Override
        protected final Boolean doInBackground(Pair<Uri, VrPanoramaView.Options>... params) {
            InputStream istr;
            VrPanoramaView.Options options;

            // handleIntent passes a null Uri for non-VIEW intents and for VIEW intents without a
            // path, and both cases use the asset.
            if (params == null || params.length < 1 || params[0] == null || params[0].first == null) {
                // No file given: fall back to the bundled panorama
                AssetManager assetManager = getAssets();
                try {
                    istr = assetManager.open("mall.jpg");
                    options = new VrPanoramaView.Options();
                    // Over-under stereo puts the left-eye image in the top half and the right-eye
                    // image in the bottom half.
                    options.inputType = VrPanoramaView.Options.TYPE_STEREO_OVER_UNDER;
                } catch (IOException e) {
                    Log.e(SIMPLE_NAME, "Could not decode default bitmap: " + e);
                    return false;
                }
            } else {
                try {
                    // For a Uri built with Uri.fromFile, getPath gives back the original file
                    // path.
                    istr = new FileInputStream(new File(params[0].first.getPath()));
                    options = params[0].second;
                } catch (IOException e) {
                    Log.e(SIMPLE_NAME, "Could not load file: " + e);
                    return false;
                }
            }
            panoramaWidgetView.loadImageFromBitmap(BitmapFactory.decodeStream(istr), options);
            try {
                // A failure to close the stream is only logged, and the task still returns true.
                istr.close();
            } catch (IOException e) {
                Log.e(SIMPLE_NAME, "Could not close input stream: " + e);
            }

            // true means only that the bitmap was handed to the view. The real load outcome
            // arrives through MyActivityEventListener.
            return true;
        }
    }

    private class MyActivityEventListener extends VrPanoramaEventListener {

        @Override
        public void onLoadSuccess() {
            isImageLoadedSuccessful = true;


        }

        @Override
        public void onLoadError(String errorMessage) {
            isImageLoadedSuccessful = false;
            Toast.makeText(
                    MyPanoSubViewdummyActivity.this, "Error loading pano: " + errorMessage, Toast.LENGTH_LONG)
                    .show();
            Log.e(SIMPLE_NAME, "Error loading pano: " + errorMessage);
        }
    }

}
