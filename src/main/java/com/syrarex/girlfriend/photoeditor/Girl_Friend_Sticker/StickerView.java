/*
 * Keeps the sticker's placement in one Matrix that maps bitmap pixels to view coordinates. Layout
 * sets that matrix once to a centring translation, and touches then add to it. Drawing and touch
 * handling both derive the four on-screen corners from the matrix, so the border, the handles and
 * the hit tests follow the current placement. The listener hears of a delete when a lift lands on
 * the delete handle, and is asked to edit when a body drag starts outside edit mode.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one sticker bitmap, first centred. In edit it also draws a border with a delete handle
 * (top left) and a scale and rotate handle (bottom right). A drag on the bitmap moves it; a touch
 * outside the bitmap and its handles is not taken, so it goes on to the views below.
 */
public class StickerView extends View {

    /**
     * Gesture kind chosen on touch-down and kept until the lift.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2, DELETE = 3;

    private Bitmap mBitmap;
    /**
     * Bitmap-to-view transform; it is reset only by the centring in onLayout.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * False until a layout has centred the current bitmap. It gates drawing and touch, and it can
     * be true only while mBitmap is non-null.
     */
    private boolean mCentred;
    private boolean mInEdit;
    private OperationListener mOperationListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both the handle radius and the hit distance: 12dp, for example 36 px at density 3.0. The
     * stroke is a sixth of it, 2dp.
     */
    private final float mHandleRadius;
    private int mMode = NONE;
    private float mLastX, mLastY;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        mHandleRadius = 12 * context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mHandleRadius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The new bitmap is drawn, and can be touched, only after the next layout pass centres it.
        mCentred = false;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    // The bitmap's corners on screen: top left, top right, bottom right, bottom left.
    private float[] corners() {
        // x, y pairs in bitmap space, mapped in place through the matrix.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        mMatrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float pointX, float pointY) {
        // A point counts as on a handle when it is within the drawn circle's radius of the
        // handle's centre.
        return Math.hypot(x - pointX, y - pointY) <= mHandleRadius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!mCentred && mBitmap != null) {
            // Places the bitmap at its own size in the middle of the view. For example, a 200x100
            // bitmap in a 1000x800 view goes to (400, 350). This runs once per bitmap, so later
            // layouts keep the user's moves.
            mMatrix.setTranslate((getWidth() - mBitmap.getWidth()) / 2f, (getHeight() - mBitmap.getHeight()) / 2f);
            mCentred = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mCentred) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] c = corners();
            mPaint.setColor(Color.WHITE);
            // Edge i/2 runs from one corner to the next; % 8 closes the loop from bottom left back
            // to top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], mPaint);
            }
            mPaint.setColor(Color.RED);
            // The delete handle is on corner 0 and the scale-rotate handle on corner 2, matching
            // the hit tests in onTouchEvent.
            canvas.drawCircle(c[0], c[1], mHandleRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], mHandleRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCentred) {
            // Declined before centring, so touches reach the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] point = {x, y};
                // The touch is mapped back into bitmap pixels, so the inside test below holds at
                // any scale or rotation.
                Matrix inverse = new Matrix();
                mMatrix.invert(inverse);
                inverse.mapPoints(point);
                // Handles are tried before the body, and delete before scale-rotate, so a touch
                // where they overlap picks the handle. Handles are active only in edit mode.
                if (mInEdit && near(x, y, c[0], c[1])) {
                    mMode = DELETE;
                } else if (mInEdit && near(x, y, c[4], c[5])) {
                    mMode = SCALE_ROTATE;
                } else if (point[0] >= 0 && point[1] >= 0 && point[0] < mBitmap.getWidth() && point[1] < mBitmap.getHeight()) {
                    mMode = DRAG;
                    if (!mInEdit && mOperationListener != null) {
                        // Outside edit mode, touching the body asks the listener to begin editing,
                        // and the drag still goes ahead in this same gesture.
                        mOperationListener.onEdit(this);
                    }
                } else {
                    // Returning false on the down declines the whole gesture, so its later events
                    // never arrive here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Added after the existing transform, so the bitmap moves by screen pixels
                    // whatever its scale or rotation.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == SCALE_ROTATE) {
                    // The midpoint of the top-left to bottom-right diagonal is the bitmap's centre
                    // on screen.
                    float centreX = (c[0] + c[4]) / 2, centreY = (c[1] + c[5]) / 2;
                    double lastDistance = Math.hypot(mLastX - centreX, mLastY - centreY);
                    // Skips the step when the last point sat exactly on the centre, where the
                    // ratio would divide by zero.
                    if (lastDistance > 0) {
                        // Scale is the ratio of the finger's distances from the centre: moving
                        // from 50 px to 75 px away gives 1.5. The angle is how far the finger
                        // turned around the centre.
                        float scale = (float) (Math.hypot(x - centreX, y - centreY) / lastDistance);
                        float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)
                                - Math.atan2(mLastY - centreY, mLastX - centreX));
                        mMatrix.postScale(scale, scale, centreX, centreY);
                        mMatrix.postRotate(angle, centreX, centreY);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Delete fires only if the lift is still on the handle, so sliding off cancels it.
                if (mMode == DELETE && near(x, y, c[0], c[1]) && mOperationListener != null) {
                    mOperationListener.onDeleteClick();
                }
                mMode = NONE;
                break;
        }
        // Kept for every event, so each move is measured from the one before.
        mLastX = x;
        mLastY = y;
        return true;
    }
}
