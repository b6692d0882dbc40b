/*
 * Lists panorama places in a RecyclerView, two per row, with banner ad rows mixed in, and lets the
 * user open or download each place's image. getItemViewType marks ad slots, onCreateViewHolder
 * builds either an AdView row or an inflated place row, and onBindViewHolder fills in the two
 * images and names. Tapping an image calls listAllFiles to look for a saved .jpg named after that
 * place; if one is found the viewer activity opens with its path. Otherwise an interstitial may
 * show first, then MyDownloadTask saves the image and opens the viewer. The click handlers and the
 * task share myClickPosition, isRightImageClicked and str_FilePathMatched.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.adapter;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyPanoSubViewdummyActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.model.MyPanoramaModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MyPanoPlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private ArrayList<MyPanoramaModel> modelOfNearPlaces;
    /**
     * May be null; every use in the click handlers checks for null before showing or loading.
     */
    private InterstitialAd mInterstitialAd;
    DownloadManager downloadManager;

    long myDownloadId;

    Boolean isDownloading = false;
    /**
     * false picks the left half of a row (img_Name, Img_Link); true picks the right half
     * (img_Name_2, Img_2_Link).
     */
    boolean isRightImageClicked = false;
    int myClickPosition = RecyclerView.NO_POSITION;
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Set only when listAllFiles finds a match, and never cleared, so it holds a stale path after
     * a miss. It is read only straight after a true result.
     */
    private String str_FilePathMatched = "";

    /**
     * The list is kept by reference, so getItemCount and every position lookup follow whatever the
     * caller's list holds.
     */
    public MyPanoPlacesAdapter(Context mContext, ArrayList<MyPanoramaModel> modelOfNearPlaces, InterstitialAd mInterstitialAd) {
        this.mContext = mContext;
        this.modelOfNearPlaces = modelOfNearPlaces;
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = holder.getItemViewType();

        if (itemViewType == 1) {
            // Ad rows are fully set up in onCreateViewHolder
            return;
        }
        if(holder instanceof MyVHolder)
        {
            MyVHolder mHolder = (MyVHolder) holder;
            // PlaceImage is an int, since getItemViewType compares it with 567, so Glide loads it
            // as a drawable resource id.
            Glide.with(mContext).load(modelOfNearPlaces.get(position).PlaceImage).into(mHolder.place_image);
            mHolder.PlaceName.setText(modelOfNearPlaces.get(position).img_Name);

            Glide.with(mContext).load(modelOfNearPlaces.get(position).Img2_of_Place).into(mHolder.place_image2);
            mHolder.PlaceName2.setText(modelOfNearPlaces.get(position).img_Name_2);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;
        // A view type of 1 comes from getItemViewType's ad check; every other type falls through
        // to a place row.
        if (viewType == 1) {
            // Banner ad row
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);

            // Each ad holder gets its own AdView and request. Because onBindViewHolder skips ad
            // rows, a recycled ad holder keeps the ad it already loaded.
            AdView adView = new AdView(mContext);
            adView.setAdUnitId(mContext.getResources().getString(R.string.AdmobBanner));
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            layout.addView(adView);

            return new MyPanoPlacesAdapter.AdsVH(layout);
        }
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the RecyclerView.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.myplace_model, null);
        return new MyVHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        String name = modelOfNearPlaces.get(position).img_Name;
        // An entry named "admob" with image id 567 marks an ad slot
        if (name.equals("admob") && modelOfNearPlaces.get(position).PlaceImage == 567) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return modelOfNearPlaces != null ? modelOfNearPlaces.size() : 0;
    }

    public class AdsVH extends RecyclerView.ViewHolder {
        public AdsVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The listeners are attached once, when the holder is made. They read the row through
     * getAdapterPosition at tap time, so a recycled holder acts on whichever row it currently
     * shows.
     */
    public class MyVHolder extends RecyclerView.ViewHolder {
        ImageView place_image;
        ImageView place_image2;
        ImageView place_image3;
        TextView PlaceName;
        TextView PlaceName2;

        public MyVHolder(@NonNull View itemView) {
            super(itemView);
            place_image = itemView.findViewById(R.id.img_place);
            place_image2 = itemView.findViewById(R.id.img2_place);
            PlaceName = itemView.findViewById(R.id.typetxt_new);
            PlaceName2 = itemView.findViewById(R.id.typetxt_new1);


            place_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This position and isRightImageClicked tell the download task which name to save
                    // the file under. The task keeps the values they hold when it is made.
                    myClickPosition = getAdapterPosition();
                    isRightImageClicked = false;

                    // listAllFiles also sets str_FilePathMatched as a side effect, which is why
                    // the intent below can use it directly after a true result.
                    boolean isFileExist = listAllFiles(modelOfNearPlaces.get(getAdapterPosition()).img_Name);

                    if(isFileExist)
                    {
                        Intent viewIntent = new Intent(mContext, MyPanoSubViewdummyActivity.class);
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.putExtra("Imagepath", str_FilePathMatched);
                        mContext.startActivity(viewIntent);
                    }
                    else
                    {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                            // The listener replaces any earlier one and is set after show(). The
                            // download starts only when the ad is closed, and it reads the row
                            // position at that moment.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    super.onAdClosed();
                                    new MyDownloadTask().execute(modelOfNearPlaces.get(getAdapterPosition()).Img_Link);

                                }
                            });
                        }
                        else {
                            new MyDownloadTask().execute(modelOfNearPlaces.get(getAdapterPosition()).Img_Link);
                        }

                        // A new ad is requested on every miss, whether or not one was just shown,
                        // so the next tap may have one ready.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                }
            });

            // Mirrors the left image's handler but uses img_Name_2 and Img_2_Link and sets
            // isRightImageClicked to true.
            place_image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myClickPosition = getAdapterPosition();
                    isRightImageClicked = true;

                    boolean isFileExist = listAllFiles(modelOfNearPlaces.get(getAdapterPosition()).img_Name_2);

                    if(isFileExist)
                    {
                        Intent viewIntent = new Intent(mContext, MyPanoSubViewdummyActivity.class);
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.putExtra("Imagepath", str_FilePathMatched);
                        mContext.startActivity(viewIntent);
                    }
                    else
                    {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    super.onAdClosed();
                                    new MyDownloadTask().execute(modelOfNearPlaces.get(getAdapterPosition()).Img_2_Link);

                                }
                            });
                        }
                        else {
                            new MyDownloadTask().execute(modelOfNearPlaces.get(getAdapterPosition()).Img_2_Link);
                        }

                        if (mInterstitialAd != null) {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the folder holds a file named exactly placeName plus ".jpg". The
     * check is case-sensitive: "Paris" matches "Paris.jpg" but not "paris.jpg". A missing folder,
     * an empty folder, or a null listing all give false. The folder name must match the one
     * doInBackground writes to.
     */
    private boolean listAllFiles(String placeName) {
        String FOLDER_NAME = "/streetviewpanaroma";
        // Builds the path by joining the app-specific pictures directory and the folder name as
        // strings.
        File rootFolder = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + FOLDER_NAME);
        boolean dirStatus = rootFolder.exists();

        if (dirStatus) {
            File[] fileList = rootFolder.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    if (file.getName().equals(placeName + ".jpg")) {
                        str_FilePathMatched = file.getAbsolutePath();
                        return true;
                    }
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Takes a URL string and reports whole-percent progress, ending with a result message.
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread and doInBackground on
     * a worker, so file_output passes from the worker to onPostExecute.
     */
    class MyDownloadTask extends AsyncTask<String, Integer, String> {
        ProgressDialog myProgressDialog;
        /**
         * Assigned on the worker and read in onPostExecute. A null value means there is nothing to
         * open.
         */
        File file_output;
        // The tapped place, fixed when the task is made, so a later tap can't change the name the
        // file is saved under.
        final int taskClickPosition = myClickPosition;
        final boolean taskIsRightImage = isRightImageClicked;

        @Override
        protected void onPreExecute() {
            myProgressDialog = new ProgressDialog(mContext);
            myProgressDialog.setTitle("Download in progress...");
            myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A maximum of 100 matches the whole-percent values from doInBackground.
            myProgressDialog.setMax(100);
            myProgressDialog.setProgress(0);
            myProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... urlPaths) {
            String urlPath = urlPaths[0];
            Log.i("Info: path", urlPath);

            try {
                URL url = new URL(urlPath);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length, which the progress
                // formula below handles.
                int file_length = urlConnection.getContentLength();


                String folder = "/streetviewpanaroma";
                File myDirectory = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + folder);

                // mkdir creates only the last folder level. A failure is just logged; opening the
                // output file below would then throw an IOException, which the catch handles.
                if (!myDirectory.exists()) {
                    boolean wasFolderCreated = myDirectory.mkdir();

                    if (wasFolderCreated) {
                        Log.i("Info", "Folder succesfully created");
                    } else {
                        Log.i("Info", "Failed to create folder");
                    }
                } else {
                    Log.i("Info", "Folder already exists");
                }

                // NO_POSITION is the starting value, meaning no row has been clicked yet. In that
                // case nothing is fetched and file_output stays null.
                if (taskClickPosition != RecyclerView.NO_POSITION) {
                    if (taskIsRightImage) {
                        // The file is named with the same model name that listAllFiles looks for,
                        // so the next tap on this image opens it without downloading.
                        file_output = new File(myDirectory, modelOfNearPlaces.get(taskClickPosition).img_Name_2 + ".jpg");

                    } else {
                        file_output = new File(myDirectory, modelOfNearPlaces.get(taskClickPosition).img_Name + ".jpg");

                    }

                    // The URL is opened a second time here to read the body. The connection above
                    // was only used to get the length. Both streams are closed on a failure too.
                    try (OutputStream outputStream = new FileOutputStream(file_output);
                         InputStream inputStream = new BufferedInputStream(url.openStream(), 8192)) {

                        // Reads in 1 KB chunks from an 8 KB buffered stream; count may be less
                        // than 1024 on any read.
                        byte[] data = new byte[1024];
                        int total = 0;
                        int count;

                        while ((count = inputStream.read(data)) != -1) {

                            total += count;
                            outputStream.write(data, 0, count);

                            // Gives whole percent. For example, 512,000 bytes read of 1,024,000 gives
                            // 51,200,000 / 1,024,000 = 50. Counted in long so large files don't
                            // overflow, and 0 when the server gives no length.
                            int progress = file_length > 0 ? (int) (total * 100L / file_length) : 0;
                            // Each call queues one value for onProgressUpdate on the UI thread.
                            publishProgress(progress);

                            Log.i("Info", "Progress: " + Integer.toString(progress));
                        }
                    }

                    Log.i("Info", "file_length: " + Integer.toString(file_length));
                }

            } catch (MalformedURLException ex) {
                // A bad URL fails at new URL, before file_output is set, so there is nothing to
                // delete and onPostExecute opens no viewer.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
                // A broken download leaves no file behind, so it isn't taken as saved later.
                if (file_output != null) {
                    file_output.delete();
                    file_output = null;
                }
                return "Download failed.";
            }

            // Only a non-null file_output tells onPostExecute that a file was saved.
            return "Download complete.";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // publishProgress sends one value per call, so only values[0] is read.
            myProgressDialog.setProgress(values[0]);


        }

        @Override
        protected void onPostExecute(String result) {
            myProgressDialog.dismiss();
            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();

            // This is non-null only when a row was tapped and the copy finished without an
            // IOException.
            if (file_output != null) {

                Intent viewIntent = new Intent(mContext, MyPanoSubViewdummyActivity.class);
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.putExtra("Imagepath", file_output.getAbsolutePath());
                mContext.startActivity(viewIntent);
            }
        }
    }

}
