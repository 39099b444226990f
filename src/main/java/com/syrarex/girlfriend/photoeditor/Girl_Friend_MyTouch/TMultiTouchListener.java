package com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The moves of MultiTouchListener, handing each touch event to the callback first.
 */
public class TMultiTouchListener extends MultiTouchListener {

    private MyTouchListener myTouchListener;

    public TMultiTouchListener(MyTouchListener myTouchListener) {
        this.myTouchListener = myTouchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs before the move is applied, so the callback sees the view's translation, scale and
        // rotation as they were before this event.
        myTouchListener.callback(view, event);
        return super.onTouch(view, event);
    }
}
