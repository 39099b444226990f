/*
 * Builds AdMob banner views through a lazily created singleton; each loadBanner call creates a new
 * AdView, starts its request and returns the view so the caller can add it to a layout.
 */
package com.syrarex.girlfriend.photoeditor.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syrarex.girlfriend.photoeditor.R;

public class BannerUtilities {

    private static BannerUtilities mBannerUtilities;

    private BannerUtilities() {

    }

    public static BannerUtilities getInstance() {
        if (mBannerUtilities == null) {
            mBannerUtilities = new BannerUtilities();
        }

        return mBannerUtilities;
    }

    public View loadBanner(final Context context) {

        AdView mAdView = new AdView(context);
        // SMART_BANNER lets the ad size follow the screen width, so no fixed dimensions are set.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(context.getString(R.string.AdMobBanner));

        // Start loading the ad in the background.
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);

        return mAdView;

    }
}
