// Stand-in for the QRGenerator library's saver (androidmads.library.qrgenearator.QRGSaver),
// written for this app. It makes the folder if needed and writes the bitmap there as
// <name>.jpg (the only image type the app asks for).
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRGSaver {

    /** Returns whether the file was written; false for a null bitmap or a write failure. */
    public boolean save(String folder, String name, Bitmap bitmap, int imageType) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // imageType is ignored here and the output is always JPEG named .jpg, unlike the library,
        // which picks the format from it.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
