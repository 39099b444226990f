/*
 * Wraps a borderless, undimmed dialog that holds a spinning progress wheel. The constructor builds
 * it on the caller's thread and swallows any failure, so pd or wheel can stay null. Starting the
 * thread posts show-and-spin to the UI thread, and ClosePD dismisses the dialog. As a Thread, each
 * instance can be started only once, though run() can still be called directly.
 */
package com.syrarex.girlfriend.photoeditor.MaterialProgressView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.syrarex.girlfriend.photoeditor.R;

@SuppressLint("InflateParams")
public class MaterialProgressDialog extends Thread {
    private String TAG = this.getClass().getSimpleName();

    private Activity act;

    private ProgressWheel wheel;
    private Dialog pd;
    private View view;

    public MaterialProgressDialog(Activity a) {
        try {
            act = a;
            pd = new Dialog(act);

            // Window features must be requested before setContentView, so this call comes first.
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Clearing the dim flag leaves the screen behind undarkened.
            pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);

            view = act.getLayoutInflater().inflate(R.layout.md_progress, null);
            pd.setContentView(view);

            wheel = view.findViewById(R.id.progress_wheel);
            wheel.setSpinSpeed(0.333F);
            wheel.setProgress(0.5F);
            wheel.setBarColor(ContextCompat.getColor(act, R.color.loader));

        } catch (Exception ex) {

        }

    }


    /**
     * Affects only back-button cancelling; touch-outside cancelling stays off.
     */
    public void setCancelableLoader(boolean isCancelable) {
        try {
            if (pd != null) {
                pd.setCancelable(isCancelable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Has no null check, so it needs a constructor that got as far as finding the wheel.
     */
    public void setLoaderColor(@ColorInt int color) {
        wheel.setBarColor(color);
    }

    @Override
    public void run() {
        super.run();
        try {
            if (act != null) {
                // The dialog must be shown on the UI thread, so the work is posted there.
                act.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (pd != null) {
                            pd.show();
                            wheel.spin();
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    public void ClosePD() {
        try {
            // The isShowing check makes repeated or early calls do nothing.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
