/*
 * Checks the screens around the editor: the launcher and its interstitial ad, the text screen that
 * returns typed text as an image sticker, the share screen after a save, the home grid of saved
 * photos, and the random helpers in Constants. It reuses EditorTest's static helpers for stickers
 * and saving. It reads or resets InterstitialUtilities' private fields by reflection, so the ad
 * singleton can be checked from outside.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Constants;
import com.syrarex.girlfriend.photoeditor.R;
import com.syrarex.girlfriend.photoeditor.ads.InterstitialUtilities;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ScreensTest extends AppRun {

    /**
     * Reads the private interstitial field of the instance that getInstance returns.
     */
    static Object interstitial() throws Exception {
        Field ad = InterstitialUtilities.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ad.get(InterstitialUtilities.getInstance());
    }

    @Test
    public void launcherStartsMainWhichLoadsTheInterstitialAndOpensTheEditor() throws Exception {
        Field instance = InterstitialUtilities.class.getDeclaredField("mInterstitialUtilities");
        instance.setAccessible(true);
        // Clears the singleton field, so no instance left by another test hides whether launching
        // Main creates one.
        instance.set(null, null);

        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        Object ad = interstitial();
        assertNotNull(ad);
        main.findViewById(R.id.btn_start).performClick();
        follow(main, EditingActivity.class);
        // Opening the editor reuses the ad Main loaded rather than replacing it.
        assertSame(ad, interstitial());
    }

    @Test
    public void typedTextComesBackAsAStickerAndEmptyTextIsRefused() throws Exception {
        EditingActivity editor = openEditor();
        started(editor);
        editor.findViewById(R.id.iv_textbox).performClick();
        // The text box asks TextActivity for a result under REQ_CODE_TEXT, and that request's
        // intent is used to build the screen.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Constants.REQ_CODE_TEXT, request.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();

        text.findViewById(R.id.btn_done).performClick();
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        // Empty text is refused with a toast, and the screen stays open.
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        // With text, the screen finishes with RESULT_OK and returns the path of an image file that
        // decodes.
        assertNotNull(BitmapFactory.decodeFile(result.getStringExtra(Constants.text_path)));

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Delivering that result adds the text as one sticker view.
        assertEquals(1, EditorTest.stickers(editor).getChildCount());
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSharesIt() throws Exception {
        SharedActivity shared = EditorTest.saveFromStart();
        ImageView picture = shared.findViewById(R.id.iv_shared);
        // The share screen shows the very bitmap object held in finalEditedBitmapImage, not a
        // copy.
        assertSame(EditingActivity.finalEditedBitmapImage, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        shared.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shared).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the "));
        // Share opens a chooser around a SEND intent whose stream is the saved file's URI from
        // _url.
        assertEquals(Uri.fromFile(new File(EditingActivity._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void write(File folder, String name, int bytes) throws Exception {
        // Writes a file of the given length filled with zero bytes, replacing any file of that
        // name.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[bytes]);
        }
    }

    static HomeActivity openHome() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.ivBack).performClick();
        return follow(editor, HomeActivity.class);
    }

    @Test
    public void homeShowsEachSavedPhotoOnceAndSaysWhenThereAreNone() throws Exception {
        HomeActivity home = openHome();
        // With no saved photos, the empty label shows and the grid has no items.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((GridView) home.findViewById(R.id.gv_photos)).getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Girl Friend Photo Editor ");
        folder.mkdirs();
        write(folder, "a.jpg", 2000);
        write(folder, "b.png", 2000);
        write(folder, "small.jpg", 1024);
        write(folder, "notes.txt", 2000);
        for (int visit = 0; visit < 2; visit++) {
            home = openHome();
            assertEquals(View.GONE, home.findViewById(R.id.tv_empty).getVisibility());
            GridView grid = home.findViewById(R.id.gv_photos);
            // Only a.jpg and b.png count: small.jpg, at 1024 bytes, and notes.txt are left out.
            // Two visits give the same count, so the list is not appended to on return.
            assertEquals(2, grid.getAdapter().getCount());
        }
    }

    @Test
    public void randomStaysInRangeAndShareTextPicksOneOfItsWords() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int value = Constants.random(2, 5);
            assertTrue(String.valueOf(value), value >= 2 && value <= 5);
            seen.add(value);
        }
        // 2000 draws must keep within 2 and 5 inclusive and hit every value, both ends included.
        assertEquals(new HashSet<>(Arrays.asList(2, 3, 4, 5)), seen);
        for (int i = 0; i < 100; i++) {
            // The share text must equal one of these four words.
            assertTrue(Arrays.asList("beautiful", "cool", "awesome", "best").contains(Constants.getRandomShareText()));
        }
    }
}
