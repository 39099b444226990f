/*
 * Starts loading the interstitial ad on the shared InterstitialUtilities instance as soon as this
 * screen is created, before the user can press start. The start button opens EditingActivity with
 * a slide-from-right transition.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrarex.girlfriend.photoeditor.R;
import com.syrarex.girlfriend.photoeditor.ads.InterstitialUtilities;

/**
 * Start screen: loads the interstitial that the editor shows on save, and opens the editor.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        InterstitialUtilities.getInstance().loadInterstitialAds(MainActivity.this);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, EditingActivity.class));
                // This must follow startActivity to apply to that transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }
}
