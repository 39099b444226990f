/*
 * Holds shared request codes, the store link and an intent-key name, and builds the app-sharing
 * chooser. shareAppUrlPhoto fills the chooser text from getShareAppText, which picks a random
 * adjective through getRandomShareText and random. It also attaches the image whose path
 * EditingActivity._url holds.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity.EditingActivity;
import com.syrarex.girlfriend.photoeditor.R;

import java.io.File;

public class Constants {

    public final static String store_url = "https://play.google.com/store/apps/details?id=com.syrarex.girlfriend.photoeditor";

    public final static String text_path = "text_path";

    public final static int REQ_CODE_TEXT = 444;

    public static final String COLOR_DEFAULT_LOADER = "#D32F2F";

    public static void shareAppUrlPhoto(Activity act) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT,
                    getShareAppText(act));
            // The stream extra is a plain file Uri built from EditingActivity._url, so that field
            // must hold a path when sharing.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity._url)));
            // Any result returns to the activity with request code DEFAULT_INTENT (108);
            // exceptions are only printed.
            act.startActivityForResult(Intent.createChooser(share, "Share App on..."), DEFAULT_INTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public static final int DEFAULT_INTENT = 108;


    public static int READ_WRITE_PERMISSION = 121;

    public static String getShareAppText(Context context) {

        return "Download the " + getRandomShareText() + " " + context.getString(R.string.app_name) + " from the following link: \n" + store_url;


    }

    public static String getRandomShareText() {
        try {
            String[] list = {"beautiful", "cool", "awesome", "best"};
            return list[random(0, list.length - 1)];

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if the array lookup throws.
        return "A beautiful";
    }


    /**
     * get random number between two numbers, capped at max
     */
    public static int random(int min, int max) {
        // Example with min 0 and max 3: Math.random()*4 lies in [0,4), so rounding gives 0 to 4,
        // and 4 is then capped to 3.
        int randomNum = Math.round((float) (min + Math.random() * ((max - min) + 1)));
        if (randomNum >= max) {
            randomNum = max;
        }
        return randomNum;
    }
}
