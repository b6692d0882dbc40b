/*
 * Encodes typed text as a red-and-blue QR image and saves that image as a JPEG in a QRCode folder
 * on external storage. The Generate button trims the text, sizes the code from the screen, builds
 * it with QRGEncoder and shows it. The Save button writes the stored bitmap with QRGSaver once
 * write permission is granted, or else asks for the permission. The two handlers share
 * str_inputValue and myBitmap, so Save always works on what the last Generate produced.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;
import androidmads.library.qrgenearator.QRGSaver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

public class MyQRCodeGeneratorActivity extends AppCompatActivity {

    private ImageView img_qr;
    private EditText editTxt_Value;
    /**
     * Resolved when the activity object is constructed, from the external storage root plus a
     * QRCode folder.
     */
    private String str_savePath = Environment.getExternalStorageDirectory().getPath() + "/QRCode/";
    private String str_inputValue;
    Button btn_generator;
    /**
     * Last generated bitmap. It stays null until Generate succeeds, and Save writes this one even
     * if the text has changed since, under the text it encodes.
     */
    private Bitmap myBitmap;

    /**
     * Keeps the activity at hand so the anonymous listeners can pass it to Toast and to the
     * permission request.
     */
    private AppCompatActivity appCompatActivity;
    private QRGEncoder myQRGEncoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcodegenerator);
        img_qr=  findViewById(R.id.img_qr);
        editTxt_Value = findViewById(R.id.editTxt_value);
        appCompatActivity = this;
        btn_generator = findViewById(R.id.btn_generate_barcode);

        btn_generator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inputValue = editTxt_Value.getText().toString().trim();
                // Whitespace-only input trims to empty and gets the required-value error instead
                // of a code; the previous image and bitmap stay as they were.
                if (str_inputValue.length() > 0) {
                    WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    // On a 1080 by 1920 screen the smaller side is 1080, so qrSize below is 1080 *
                    // 3 / 4 = 810 pixels; integer division drops any fraction.
                    int smallestDimension = width < height ? width : height;
                    // QR code size is three quarters of the smaller screen side
                    int qrSize = (smallestDimension * 3)/ 4;

                    // A new encoder is built on each tap; it encodes the trimmed text as plain
                    // TEXT, with no extra Bundle.
                    myQRGEncoder = new QRGEncoder(
                            str_inputValue, null,
                            QRGContents.Type.TEXT,
                            qrSize);
                    // Dark modules are drawn red and light ones blue instead of black and white.
                    myQRGEncoder.setColorBlack(Color.RED);
                    myQRGEncoder.setColorWhite(Color.BLUE);
                    // On an encoding failure the error is logged, and the image and myBitmap are
                    // cleared, so Save can't write an earlier code.
                    try {
                        myBitmap = myQRGEncoder.getBitmap();
                        img_qr.setImageBitmap(myBitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                        myBitmap = null;
                        img_qr.setImageBitmap(null);
                    }
                } else {
                    editTxt_Value.setError(getResources().getString(R.string.value_required));
                }
            }
        });

        findViewById(R.id.btn_save_barcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked on every tap, so a grant given between taps takes effect
                // on the next one.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The file name is the trimmed text of the last Generate, the text
                        // encoded in myBitmap.
                        boolean save = new QRGSaver().save(str_savePath, str_inputValue, myBitmap, QRGContents.ImageType.IMAGE_JPEG);
                        Toast.makeText(appCompatActivity, save ? "Image Saved" : "Image Not Saved", Toast.LENGTH_LONG).show();

                        // Clearing the field changes neither str_inputValue nor myBitmap, so
                        // pressing Save again writes the same image once more.
                        editTxt_Value.setText(null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only the request is made here, with code 0; nothing is saved on this tap, so
                    // the user taps Save again after granting.
                    ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });
    }
}
