package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its Android host here: the launcher activity that the manifest
 * names, and writes its window to target/screen.png. Run it with `mvn test -Dtest=AppStart`.
 */
public class AppStart extends AppRun {

    @Test
    public void start() throws Exception {
        Activity activity = startApp();
        View window = activity.getWindow().getDecorView();
        // The window must be laid out first; a zero width or height makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; its screen is in target/screen.png");
    }
}
