/*
 * Robolectric tests, with native graphics so bitmaps, PNG encoding and decoding are real, for the
 * QR screens reached from the main menu's buttons. Generator tests type text, press generate and
 * check the drawn bitmap and the saved file in the external QRCode folder. Scanner tests take the
 * request the scan screen makes on opening, run the scanner library's QrCodeActivity on a PNG
 * drawn from a ZXing matrix, and hand that activity's result back to the screen.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MainActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyQRCodeGeneratorActivity;
import com.evdavia.live.streetview.maps.free.gpsnavigation.activities.MyQRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Where the generator saves, in a file named after the entered text plus ".jpg".
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "QRCode");

    /** The screen the main menu's button opens, built from the intent the menu sends. */
    private static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        // A fresh menu each time, so the started intent carries exactly the extras that button
        // adds.
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(button).performClick();
        // setup runs create, start and resume, so the scan screen has already sent its scanner
        // request.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static MyQRCodeGeneratorActivity generate(String text) {
        MyQRCodeGeneratorActivity screen = fromMenu(R.id.btn_qr_generate, MyQRCodeGeneratorActivity.class);
        ((EditText) screen.findViewById(R.id.editTxt_value)).setText(text);
        screen.findViewById(R.id.btn_generate_barcode).performClick();
        return screen;
    }

    /** The scanner request the screen made on opening. */
    private static IntentForResult request(Activity screen) {
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        // Request code 101 is how the screen recognizes the scanner's result.
        assertEquals(101, request.requestCode);
        return request;
    }

    /** Runs the scanner on a PNG of text's QR code (a blank one for null), or on no picture. */
    private void scan(Activity screen, IntentForResult request, String text, boolean picture) throws Exception {
        // A copy, so setting data leaves request.intent untouched; the same request is reused for
        // two scans.
        Intent camera = new Intent(request.intent);
        if (picture) {
            // A fresh BitMatrix has every bit unset, so the null case draws an all-white picture.
            BitMatrix code = text == null ? new BitMatrix(200)
                    : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap png = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    // Set bits become black and the rest white; the 200×200 matrix matches the
                    // bitmap size.
                    png.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            File file = tmp.newFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the module edges stay exact for the decoder; the quality
                // value does not apply to PNG.
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // When picture is false, data stays unset and the scanner gets no image.
            camera.setData(Uri.fromFile(file));
        }
        Activity scanner = Robolectric.buildActivity(QrCodeActivity.class, camera).setup().get();
        // The scanner's result code and intent are passed back as if returned to the screen's
        // onActivityResult.
        shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void generatorDrawsRedOnBlueCodeAndSavesIt() {
        // Granting write permission first makes save write the file instead of asking (compare the
        // next test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MyQRCodeGeneratorActivity screen = generate("hello");
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The code's pixels must be exactly red and blue, with no other colour such as a grey
        // edge.
        assertEquals(Set.of(Color.RED, Color.BLUE), IntStream.of(pixels).boxed().collect(Collectors.toSet()));
        screen.findViewById(R.id.btn_save_barcode).performClick();
        assertTrue(new File(folder, "hello.jpg").isFile());
    }

    @Test
    public void generatorBlankTextErrsAndSaveWithoutPermissionAsksInstead() {
        // Whitespace-only text counts as blank, so the field shows the error and no image is
        // drawn.
        MyQRCodeGeneratorActivity screen = generate("  ");
        EditText value = screen.findViewById(R.id.editTxt_value);
        assertEquals(screen.getString(R.string.value_required), value.getError());
        assertNull(((ImageView) screen.findViewById(R.id.img_qr)).getDrawable());
        value.setText("hi");
        screen.findViewById(R.id.btn_generate_barcode).performClick();
        // Write permission is not granted here, so save only requests it and writes nothing.
        screen.findViewById(R.id.btn_save_barcode).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(folder, "hi.jpg").exists());
    }

    @Test
    public void scannedUrlOpensNewScreenWithOpenCopyAndShare() throws Exception {
        MyQRCodeScanActivity first = fromMenu(R.id.btn_qr_scan, MyQRCodeScanActivity.class);
        scan(first, request(first), "https://example.com", true);
        // After a successful scan the screen finishes and starts a new copy of itself that carries
        // the text.
        assertTrue(first.isFinishing());
        Activity shown = Robolectric.buildActivity(MyQRCodeScanActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // The scanned text is shown unchanged.
        assertEquals("https://example.com", ((TextView) shown.findViewById(R.id.txt_output)).getText().toString());

        shown.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) shown.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the text on the clipboard as the first item.
        assertEquals("https://example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shown.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND with the text in a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://example.com", send.getStringExtra(Intent.EXTRA_TEXT));

        View open = shown.findViewById(R.id.img_check);
        // The open button is visible for a URL with a scheme.
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(Uri.parse("https://example.com"), shadowOf(shown).getNextStartedActivity().getData());

        Activity bare = Robolectric.buildActivity(MyQRCodeScanActivity.class,
                new Intent(shown, MyQRCodeScanActivity.class).putExtra("QRcode", "www.example.com")).setup().get();
        bare.findViewById(R.id.img_check).performClick();
        assertEquals(Uri.parse("http://www.example.com"), shadowOf(bare).getNextStartedActivity().getData());
    }

    @Test
    public void plainTextHasNoOpenButtonCancelStaysAndUnreadablePictureShowsScanError() throws Exception {
        Activity plain = Robolectric.buildActivity(MyQRCodeScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQRCodeScanActivity.class).putExtra("QRcode", "hello world"))
                .setup().get();
        // Text that is not a URL hides the open button.
        assertEquals(View.GONE, plain.findViewById(R.id.img_check).getVisibility());

        MyQRCodeScanActivity screen = fromMenu(R.id.btn_qr_scan, MyQRCodeScanActivity.class);
        IntentForResult request = request(screen);
        // With no picture the scanner returns no code, so no dialog appears and the screen stays
        // open.
        scan(screen, request, null, false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
        // A blank picture cannot be decoded, which shows the "Scan Error" dialog while the screen
        // stays open.
        scan(screen, request, null, true);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Scan Error", shadowOf(error).getTitle().toString());
        assertFalse(screen.isFinishing());
    }
}
