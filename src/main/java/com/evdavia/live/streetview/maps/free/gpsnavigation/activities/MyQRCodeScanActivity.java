/*
 * Shows the text from a scanned QR code and offers to copy it, share it or, when the text looks
 * like a web address, open it in a browser. When started without a QRcode extra, it launches the
 * scanner library's QrCodeActivity. A good scan result starts a fresh instance of this activity
 * carrying the text as the QRcode extra, and the current one finishes. That new instance shows the
 * text and runs myCheckString to reveal the open button on a URL match. The copy and share buttons
 * act on that same text. A banner view becomes visible once its ad loads.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyQRCodeScanActivity extends AppCompatActivity {

    /**
     * Identifies the scanner's result in onActivityResult; a RESULT_OK under any other request
     * code skips the relaunch and goes straight to finish().
     */
    private static final int QR_SCAN_REQUEST_CODE = 101;
    private static final String STR_LOGTAG = "QRCScanner-MainActivity";

    public static final String URL_REGEX = "^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$";

    private TextView txt_output;
    private Button btn_check, btnshare, btncopy;
    private ImageView img_qrcode;
    /**
     * The scanned text, null until a QRcode extra arrives; the copy and open buttons act on this
     * field.
     */
    String str_Name;
    /**
     * Extras of the starting intent; null when the activity opens with none, which is one of the
     * cases that launches the scanner.
     */
    Bundle mbundle;
    InterstitialAd mInterstitialAd;
    AdView main_adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodescanner);
        Toolbar toolbar = findViewById(R.id.myToolbar);
        toolbar.setTitle("QR");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        txt_output = findViewById(R.id.txt_output);



        // interstillar ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Code to get the Google ads
        main_adView = findViewById(R.id.adView);
        AdRequest main_Request = new AdRequest.Builder().build();
        main_adView.loadAd(main_Request);
        main_adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                main_adView.setVisibility(View.VISIBLE);
            }
        });


        // Looked up before myCheckString runs below, because that method reveals this button.
        btn_check = findViewById(R.id.img_check);
        img_qrcode = findViewById(R.id.img_qr);


        // get the scanned text passed in the intent extras
        mbundle = getIntent().getExtras();
        if (mbundle != null) {
            str_Name = mbundle.getString("QRcode");
            // myCheckString matches against str_Name, so it is called only once the text is known
            // to be non-null.
            if (str_Name != null){
                txt_output.setText(str_Name);
                myCheckString();
            }
        }
        // Without a scanned text, the scanner is started; its result comes back in onActivityResult.
        if (str_Name == null) {
            startActivityForResult(new Intent(this, QrCodeActivity.class), QR_SCAN_REQUEST_CODE);
        }

        btnshare = findViewById(R.id.btn_share);
        btncopy = findViewById(R.id.btn_copy);

        btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyTextToClipboard(str_Name);
            }
        });

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareYourtext();
            }
        });


        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = str_Name;
                // A host such as www.example.com passes the check without a scheme, and a view
                // intent needs one.
                if (Uri.parse(url).getScheme() == null) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            }
        });

    }

    private void copyTextToClipboard(String text) {
        try {

            // Both branches put the text on the clipboard as a plain-text clip labelled Copy Text;
            // a missing clipboard service is skipped, and any exception shows the failure toast
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy Text", text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getApplicationContext(), " copy to clipboard", Toast.LENGTH_SHORT).show();


            } else {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy Text", text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getApplicationContext(), "copy to clipboard", Toast.LENGTH_SHORT).show();


            }

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "can not copy text", Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * Reads the text from the intent extras again instead of using the field, then opens a chooser
     * for a plain-text send intent with a fixed subject.
     */
    private void shareYourtext() {
        str_Name = mbundle.getString("QRcode");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here"); //subject
        shareIntent.putExtra(Intent.EXTRA_TEXT, str_Name ); //text you want to share
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
    }

    /**
     * Uses find(), but the ^ and $ anchors tie the match to the whole text; with no match, the
     * open button keeps the visibility set by the layout.
     */
    private void myCheckString(){
        Pattern pattern = Pattern.compile(URL_REGEX);
        Matcher matcher = pattern.matcher(str_Name);
        if(matcher.find()){
            btn_check.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a good scan, this activity relaunches with the text and then finishes at the
        // bottom. The failure branch always returns early, so this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == QR_SCAN_REQUEST_CODE) {
                // A RESULT_OK that comes without data returns here without finishing this screen.
                if(data == null) return;
                //Getting the passed result
                String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");

                // A new instance is started rather than updating this one, so onCreate runs again
                // with the text in its extras and sets up the buttons for it.
                Intent resultIntent = new Intent(this, MyQRCodeScanActivity.class);
                resultIntent.putExtra("QRcode",result);
                startActivity(resultIntent);

            }
        }
        else {
            Log.d(STR_LOGTAG, "COULD NOT GET A GOOD RESULT.");
            if(data==null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            // The dialog appears only when the scanner reports a decoding error; failure data
            // without that extra just returns.
            if( result!=null) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Scan Error");
                alertDialog.setMessage("QR Code could not be scanned");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
            return;
        }
        finish();
    }

}
