/*
 * Callback that TMultiTouchListener invokes with each touch event before it moves the view.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch;

import android.view.MotionEvent;
import android.view.View;

public interface MyTouchListener {

    void callback(View v, MotionEvent event);
}
