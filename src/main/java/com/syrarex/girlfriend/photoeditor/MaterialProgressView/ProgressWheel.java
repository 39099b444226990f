/*
 * Draws a stroked arc whose sweep is progress times 360 degrees, starting at the top plus the
 * current spin angle. After spin(), each draw advances the angle by the elapsed time times the
 * speed and schedules another frame, so the wheel redraws every frame from then on. Setters for
 * progress and colour redraw at once. A change of speed takes effect from the next frame.
 */
package com.syrarex.girlfriend.photoeditor.MaterialProgressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel that draws an arc of the bar colour; the arc covers the progress (0..1) of the circle
 * and, while spinning, turns at the spin speed (turns per second).
 */
public class ProgressWheel extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * Turns per second: 0.333 is about one turn every three seconds.
     */
    private float mSpinSpeed = 0.333F;
    private float mProgress;
    private float mAngle;
    private boolean mSpinning;
    private long mLastTime;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.BLACK);
    }

    public void setSpinSpeed(float spinSpeed) {
        mSpinSpeed = spinSpeed;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setBarColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        mSpinning = true;
        // Starting the clock here keeps the first frame from adding all the time since
        // construction.
        mLastTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the full stroke width, so the stroke, which is drawn centred on the oval, stays
        // inside the view.
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            // Example: 16 ms at 0.333 turns per second adds 16 × 0.333 × 360 / 1000 ≈ 1.9 degrees;
            // % 360 keeps the angle under one turn.
            mAngle = (mAngle + (now - mLastTime) * mSpinSpeed * 360 / 1000) % 360;
            mLastTime = now;
            postInvalidateOnAnimation();
        }
        // drawArc's 0 degrees is at three o'clock, so -90 starts the arc at the top. A progress of
        // 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(mBounds, mAngle - 90, mProgress * 360, false, mPaint);
    }
}
