// Stand-in for the SpeedView library's pointer gauge (com.github.anastr.speedviewlib
// .PointerSpeedometer), written for this app. It draws a plain dial circle in the speedometer
// colour and a pointer line in the pointer colour, turned to the speed on a 0..200 km/h scale that
// sweeps 270 degrees clockwise from the lower left.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View {

    private static final float MAX_SPEED = 200f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float speed;
    private int pointerColor = Color.RED;
    private int speedometerColor = Color.GRAY;

    /**
     * The layout's custom gauge attributes are not read here, while the library's view takes
     * colours and speed limits from them; only the setters change this view.
     */
    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSpeedAt(float speed) {
        this.speed = speed;
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    public void setSpeedometerColor(int color) {
        speedometerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStrokeWidth(radius / 10f);

        paint.setColor(speedometerColor);
        canvas.drawCircle(cx, cy, radius, paint);

        float fraction = Math.max(0f, Math.min(speed, MAX_SPEED)) / MAX_SPEED;
        double angle = Math.toRadians(135 + 270 * fraction);
        paint.setColor(pointerColor);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)),
                cy + (float) (radius * Math.sin(angle)), paint);
    }
}
