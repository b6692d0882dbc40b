// Stand-in for the camera screen of the QR code scanner library
// (com.blikoon.qrcodescanner.QrCodeActivity), written for this app. There is no camera: it decodes
// with ZXing the picture given as its intent data (a file or content Uri) and finishes at once.
// A code found gives RESULT_OK with its text; a picture with no readable code gives RESULT_CANCELED
// with the decoding-error extra; no picture gives a plain RESULT_CANCELED.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

public class QrCodeActivity extends Activity {

    private static final String EXTRA_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";
    private static final String EXTRA_ERROR = "com.blikoon.qrcodescanner.error_decoding_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity shows no screen and needs no camera; it finishes inside onCreate, whereas
        // the library's activity keeps a live camera preview open until it reads a code.
        Uri picture = getIntent().getData();
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        String text = decode(picture);
        if (text != null) {
            result.putExtra(EXTRA_RESULT, text);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra(EXTRA_ERROR, "No QR code could be read from the picture");
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }

    /** The text of the QR code in the picture, or null when it can't be read or holds none. */
    private String decode(Uri picture) {
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(
                    new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binary).getText();
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
