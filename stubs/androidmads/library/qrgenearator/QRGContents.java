// Stand-in for the QRGenerator library's constants (androidmads.library.qrgenearator.QRGContents),
// written for this app. Only plain text encoded to a JPEG is used.
package androidmads.library.qrgenearator;

public final class QRGContents {

    private QRGContents() {
    }

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }

    public static final class ImageType {
        public static final int IMAGE_JPEG = 0;
    }
}
