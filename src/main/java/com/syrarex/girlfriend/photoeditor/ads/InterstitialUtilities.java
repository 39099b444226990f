/*
 * Keeps one interstitial ad in a singleton. loadInterstitialAds must run first to create the ad
 * and start loading; its listener reloads after a failed load or a close. showInterstitial shows a
 * loading dialog, then after 1200 ms shows the ad if it is loaded, or else calls the dismiss
 * callback at once. The delayed callback and the ad listener share mListener.
 */
package com.syrarex.girlfriend.photoeditor.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.syrarex.girlfriend.photoeditor.R;

public class InterstitialUtilities {

    private static InterstitialUtilities mInterstitialUtilities;
    /**
     * Null until loadInterstitialAds runs, and showInterstitial then treats it as no ad.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest mAdRequest;

    /**
     * Set only in the delayed callback of showInterstitial and read by onAdClosed.
     */
    private AdDismissListener mListener;

    private InterstitialUtilities() {

    }

    public static InterstitialUtilities getInstance() {
        if (mInterstitialUtilities == null) {
            mInterstitialUtilities = new InterstitialUtilities();
        }

        return mInterstitialUtilities;
    }

    public void loadInterstitialAds(final Context context) {

        // Set up the global interstitial ad.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.adMobInterstitial));

        // Start loading the ad in the background.
        mAdRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(mAdRequest);

        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            // Retries at once with the stored request, so the ad keeps trying to be ready for the
            // next show.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Load next interstitial
                InterstitialUtilities.this.mInterstitialAd.loadAd(InterstitialUtilities.this.mAdRequest);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Load next interstitial
                InterstitialUtilities.this.mInterstitialAd.loadAd(InterstitialUtilities.this.mAdRequest);
                // A new ad starts loading before the caller continues; mListener is not cleared
                // here and stays until the next showInterstitial replaces it.
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    public void showInterstitial(final Context context, final AdDismissListener listener) {
        final Dialog mDialog = getLoadingDialog(context);
        mDialog.show();

        final Handler mHandler = new Handler();
        // The loading dialog stays up for 1200 ms and is dismissed before the ad or the callback.
        mHandler.postDelayed(new Runnable() {

            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                mListener = listener;

                if (InterstitialUtilities.this.mInterstitialAd != null) {
                    if (InterstitialUtilities.this.mInterstitialAd.isLoaded()) {
                        InterstitialUtilities.this.mInterstitialAd.show();
                    } else if (InterstitialUtilities.this.mInterstitialAd.isLoading()) {
                        // An ad that is still loading is not waited for; the caller continues now.
                        if (mListener != null) {
                            mListener.onDismiss();
                            mListener = null;
                        }
                    } else {
                        // Load next interstitial
                        InterstitialUtilities.this.mInterstitialAd.loadAd(InterstitialUtilities.this.mAdRequest);
                        // No load is in progress, so one is started for the next call while the
                        // caller continues now.
                        if (mListener != null) {
                            mListener.onDismiss();
                            mListener = null;
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onDismiss();
                        mListener = null;
                    }
                }
            }
        }, 1200);
    }

    public static Dialog getLoadingDialog(Context context) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_loading);

        // A transparent background shows only the loading layout; a dialog that cannot be
        // cancelled stays until the delayed callback dismisses it.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setCancelable(false);

        return mDialog;
    }

    /**
     * Runs once the ad flow ends, whether a shown ad was closed or no ad could be shown.
     */
    public interface AdDismissListener {
        void onDismiss();
    }
}
