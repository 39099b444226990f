/*
 * Shows the bitmap held in the static EditingActivity.finalEditedBitmapImage, read once on
 * creation, so the editor must set that field before it starts this screen. Sharing is handed to
 * Constants.shareAppUrlPhoto with this activity as context.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Constants;
import com.syrarex.girlfriend.photoeditor.R;

/**
 * Shown after a save: the saved picture and a button that shares it.
 */
public class SharedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared);

        ((ImageView) findViewById(R.id.iv_shared)).setImageBitmap(EditingActivity.finalEditedBitmapImage);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is passed as the context for the share.
                Constants.shareAppUrlPhoto(SharedActivity.this);
            }
        });
    }
}
