// Stand-in for the Google VR panorama widget (com.google.vr.sdk.widgets.pano.VrPanoramaView),
// written for this app. It is a plain ImageView showing the panorama flat (a stereo picture shows
// both halves). loadImageFromBitmap may be called from any thread: it posts its work to the main
// Looper, which shows the bitmap and then calls onLoadSuccess, or onLoadError for a null bitmap.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VrPanoramaView extends ImageView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VrPanoramaEventListener eventListener;

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        eventListener = listener;
    }

    /**
     * The options' inputType is never read, so no picture is split per eye as the Google VR widget
     * would do.
     */
    public void loadImageFromBitmap(final Bitmap bitmap, Options options) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    if (eventListener != null) {
                        eventListener.onLoadError("No picture to show");
                    }
                    return;
                }
                setImageBitmap(bitmap);
                if (eventListener != null) {
                    eventListener.onLoadSuccess();
                }
            }
        });
    }

    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        public int inputType = TYPE_MONO;
    }
}
