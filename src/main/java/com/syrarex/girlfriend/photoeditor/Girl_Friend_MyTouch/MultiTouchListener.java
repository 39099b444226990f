/*
 * For every event, it takes the centroid of the pointers still down, plus the distance and angle
 * between the first two, all in the parent's coordinates. On a move, the change in centroid
 * becomes translation. With two or more fingers, the ratio of distances becomes scale and the
 * change in angle becomes rotation. The values are stored after each event, so every move is a
 * change from the event before. Returning true for every event keeps the whole gesture coming
 * here.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user drag the view it is set on with one finger, and scale and rotate it with two. A
 * tap without a drag is handed on to the view's click listener.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Centroid, span and angle of the previous event: the base for the next move's changes.
     */
    private float mLastX, mLastY, mLastSpan, mLastAngle;
    private float mDownX, mDownY;
    /**
     * Set once a second finger lands or the centroid passes touch slop from where the gesture
     * began; it stops the tap-to-click on lift.
     */
    private boolean mMoved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The pointers in the parent's coordinates, which do not change as the view moves.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        // Mapping through the view's own matrix undoes its translation, scale and rotation, so the
        // points do not shift as those change.
        parentEvent.transform(view.getMatrix());
        int action = event.getActionMasked();
        // A lifted pointer no longer counts for the next move.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        float[] first = null;
        float[] second = null;
        for (int i = 0; i < parentEvent.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            float[] point = {parentEvent.getX(i), parentEvent.getY(i)};
            if (first == null) {
                first = point;
            } else if (second == null) {
                second = point;
            }
            x += point[0];
            y += point[1];
            count++;
        }
        parentEvent.recycle();
        // Math.max keeps the division defined even if no pointer was counted.
        x /= Math.max(count, 1);
        y /= Math.max(count, 1);
        float span = 0, angle = 0;
        if (second != null) {
            span = (float) Math.hypot(second[0] - first[0], second[1] - first[1]);
            // Degrees from -180 to 180. When the angle crosses that edge, the change jumps by 360,
            // which draws the same rotation.
            angle = (float) Math.toDegrees(Math.atan2(second[1] - first[1], second[0] - first[0]));
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger makes the gesture a pinch, never a tap.
                mMoved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + x - mLastX);
                view.setTranslationY(view.getTranslationY() + y - mLastY);
                // A span of 0 is stored after any event with one pointer, so this check skips the
                // first two-finger move after it and avoids dividing by zero. Example: a span
                // going from 200 to 300 multiplies the scale by 1.5.
                if (second != null && mLastSpan > 0) {
                    view.setScaleX(view.getScaleX() * span / mLastSpan);
                    view.setScaleY(view.getScaleY() * span / mLastSpan);
                    view.setRotation(view.getRotation() + angle - mLastAngle);
                }
                // Slop is measured from the touch-down point, not from the last event, so a slow
                // drag still counts as a move.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.hypot(x - mDownX, y - mDownY) > slop) {
                    mMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // Only a lift with no drag and no second finger becomes a click.
                    view.performClick();
                }
                break;
        }
        // Stored after every action, including DOWN, so the first move's change starts at the
        // touch-down point. On a finger lift, storing the centroid without that finger keeps the
        // view from jumping.
        mLastX = x;
        mLastY = y;
        mLastSpan = span;
        mLastAngle = angle;
        return true;
    }
}
