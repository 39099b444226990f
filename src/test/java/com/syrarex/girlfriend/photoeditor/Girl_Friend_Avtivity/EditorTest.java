/*
 * Drives the photo editor screen under Robolectric and checks what a user can see. The areas
 * covered are the read-permission flow before the gallery, loading a picked photo, the frame strip
 * and its opacity bar, the photo lock, sticker dialogs and gestures, saving, leaving the screen
 * and trimming the saved frame. Each test opens the editor afresh through AppRun helpers and acts
 * through clicks, taps, drags and delivered results. It then checks views, toasts and the intents
 * the editor started. The static helpers stickers, openDialog, shown, save and saveFromStart are
 * also called from ScreensTest.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Emoji.Emoji_Object;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.HorizontalListView;
import com.syrarex.girlfriend.photoeditor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditorTest extends AppRun {

    /**
     * Compares pixels with sameAs, not drawable identity, so a fresh copy of the same resource
     * still matches. Both drawables must be BitmapDrawables, or the cast throws.
     */
    static boolean shows(ImageView view, int drawable) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) view.getResources().getDrawable(drawable)).getBitmap());
    }

    /**
     * Keeps order, duplicates and null actions, so a test can compare whole sequences with a list
     * of expected actions.
     */
    static List<String> actions(List<Intent> intents) {
        List<String> actions = new ArrayList<>();
        for (Intent intent : intents) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void asksForReadPermissionThenOpensTheGallery() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.btn_start).performClick();
        EditingActivity editor = follow(main, EditingActivity.class);
        // The first request made on entering the editor must name only the read permission.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // Without an answer yet, the gallery must not be opened.
        assertFalse(actions(started(editor)).contains(Intent.ACTION_PICK));

        // A denial asks again while the system can still show the request; a permanent one stops.
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        answer(editor, read, PackageManager.PERMISSION_DENIED);
        // A request for permissions shows up as an intent with this action, and here it is the
        // only intent started.
        assertEquals(Arrays.asList(PackageManager.ACTION_REQUEST_PERMISSIONS), actions(started(editor)));
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        answer(editor, read, PackageManager.PERMISSION_DENIED);
        assertEquals(0, started(editor).size());

        // A grant opens the gallery once, with one pick intent and nothing else.
        answer(editor, read, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(Intent.ACTION_PICK), actions(started(editor)));

        // With the permission already held, the gallery icon goes straight to the gallery, and no
        // request intent precedes the pick.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_camera).performClick();
        assertEquals(Arrays.asList(Intent.ACTION_PICK), actions(started(editor)));
    }

    @Test
    public void showsThePickedPhotoBehindTheProgressWheel() throws Exception {
        EditingActivity editor = openEditor();
        // The dialog shown on opening must be gone first, so the latest dialog after the pick is
        // the new progress wheel.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        pickPhoto(editor);
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        assertNotNull(wheel.findViewById(R.id.progress_wheel));

        ImageView photo = editor.findViewById(R.id.iv_img);
        // The placeholder is square; the 60x40 photo is wider than high.
        waitUntil(() -> photo.getDrawable() != null
                && photo.getDrawable().getIntrinsicWidth() > photo.getDrawable().getIntrinsicHeight());
        // The wheel closes only after the picked photo has replaced the placeholder.
        waitUntil(() -> !wheel.isShowing());
    }

    @Test
    public void aPickWithoutAFileSelectsNothing() throws Exception {
        EditingActivity editor = openEditor();
        // With no path, the provider registered under the "media" authority gives the pick no file
        // to load.
        MediaProvider.path = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(editor).receiveResult(started(editor).get(0), Activity.RESULT_OK, new Intent().setData(PICKED));
        // The expected text ends with a space, exactly as shown.
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.iv_Save).performClick();
        // Save starts nothing, because no photo was taken from the failed pick.
        assertEquals(0, started(editor).size());
    }

    @Test
    public void framesOverThePhotoAtTheSeekBarsOpacity() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.iv_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effects_hor).getVisibility());
        HorizontalListView strip = editor.findViewById(R.id.grid_Effect);
        // The strip lists 11 frames once the looper has run the show.
        assertEquals(11, strip.getChildCount());

        View third = strip.getChildAt(2);
        int[] at = origin(third);
        // Tapping inside the third child, index 2, selects the frame drawn from e2.
        tap(editor, at[0] + 5, at[1] + 5);
        ImageView overlay = editor.findViewById(R.id.overlay);
        assertTrue(shows(overlay, R.drawable.e2));
        // Before the seek bar moves, the frame is drawn at alpha 127, about half opacity.
        assertEquals(127, overlay.getImageAlpha());

        ((SeekBar) editor.findViewById(R.id.seekOverlay)).setProgress(200);
        // Seek progress maps straight to image alpha, so 200 gives 200.
        assertEquals(200, overlay.getImageAlpha());
    }

    @Test
    public void theLockStopsThePhotoFromMoving() throws Exception {
        EditingActivity editor = openEditor();
        ImageView lock = editor.findViewById(R.id.img_lock);
        ImageView photo = editor.findViewById(R.id.iv_img);
        int[] at = origin(photo);
        // Beside the frame in the middle, so the touch reaches the photo.
        float x = at[0] + 10, y = at[1] + 10;

        assertTrue(shows(lock, R.drawable.unlock));
        drag(editor, x, y, x + 40, y + 20);
        // When unlocked, the translation equals the drag distance (40, 20) within half a pixel.
        assertEquals(40, photo.getTranslationX(), 0.5);
        assertEquals(20, photo.getTranslationY(), 0.5);

        lock.performClick();
        assertTrue(shows(lock, R.drawable.lock));
        drag(editor, x + 40, y + 20, x + 100, y + 20);
        // When locked, a drag of 60 is ignored and the translation stays 40.
        assertEquals(40, photo.getTranslationX(), 0.5);

        lock.performClick();
        assertTrue(shows(lock, R.drawable.unlock));
        drag(editor, x + 40, y + 20, x + 60, y + 20);
        // Once unlocked again, moves add up: 40 plus the new 20 gives 60.
        assertEquals(60, photo.getTranslationX(), 0.5);
    }

    /**
     * Each added sticker is one child of this layout, so tests count stickers by its child count.
     */
    static RelativeLayout stickers(EditingActivity editor) {
        return editor.findViewById(R.id.img_sticker_edit);
    }

    static GridView openDialog(EditingActivity editor, int tool) throws Exception {
        // The dialog's grid is filled from the editor's emoji lists, which load asynchronously.
        // Opening before emoji3 has items could show an empty grid.
        waitUntil(() -> !editor.emoji3.isEmpty());
        editor.findViewById(tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the grid of whichever dialog was shown last, so the tool click must open one.
        return ShadowDialog.getLatestDialog().findViewById(R.id.gvStickerlist);
    }

    static String shown(GridView grid, int position) {
        // Assumes the adapter's items are Emoji_Object and returns the asset path that the item at
        // this position shows.
        return ((Emoji_Object) grid.getAdapter().getItem(position)).emoji_path;
    }

    @Test
    public void stickerDialogsAddThePickedSticker() throws Exception {
        EditingActivity editor = openEditor();
        GridView grid = openDialog(editor, R.id.iv_celebrity);
        // The celebrity tool opens on its own set, and the ryemoj tabs switch the set that the
        // same grid shows.
        assertEquals("assets://Celebrity/1.png", shown(grid, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ryemoj3).performClick();
        assertEquals("assets://sticker_2/1.png", shown(grid, 0));
        dialog.findViewById(R.id.ryemoj1).performClick();
        grid.performItemClick(null, 1, 1);
        // Tapping an item closes the dialog and adds that sticker, and the sticker view appears
        // asynchronously.
        assertFalse(dialog.isShowing());
        waitUntil(() -> stickers(editor).getChildCount() == 1);

        grid = openDialog(editor, R.id.iv_sticker);
        assertEquals("assets://sticker_1/1.png", shown(grid, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.ryemoj2).performClick();
        grid.performItemClick(null, 2, 2);
        // Stickers accumulate across dialogs, so the count goes from one to two.
        waitUntil(() -> stickers(editor).getChildCount() == 2);
    }

    @Test
    public void doneAddsEverySelectedStickerAndClearsTheSelection() throws Exception {
        EditingActivity editor = openEditor();
        GridView grid = openDialog(editor, R.id.iv_celebrity);
        editor.emoji1.get(0).isSelected = true;
        editor.emoji3.get(2).isSelected = true;
        // Done adds the selected items in list order, emoji1 before emoji3, whatever order they
        // were marked in.
        ShadowDialog.getLatestDialog().findViewById(R.id.rydone).performClick();

        assertEquals(2, editor.emoji_selection.size());
        assertSame(editor.emoji1.get(0), editor.emoji_selection.get(0));
        assertSame(editor.emoji3.get(2), editor.emoji_selection.get(1));
        // The selection flags are cleared, so a later Done does not add these again.
        assertFalse(editor.emoji1.get(0).isSelected || editor.emoji3.get(2).isSelected);
        waitUntil(() -> stickers(editor).getChildCount() == 2);
    }

    /** Whether a sticker's handle is drawn at this point, a little above and left of the corner. */
    static boolean handleAt(View root, float cornerX, float cornerY) {
        // Renders the whole sticker layout, so any non-transparent view at the sample point
        // counts. The point (corner-7, corner-7) must lie inside the layout, or getPixel throws.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        return drawn.getPixel((int) cornerX - 7, (int) cornerY - 7) != 0;
    }

    @Test
    public void stickersMoveScaleRotateAndDelete() throws Exception {
        EditingActivity editor = openEditor();
        RelativeLayout root = stickers(editor);
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.GREEN);
        // Two 40x40 stickers are added, both centred at (cx, cy), and the second one added is the
        // one in edit.
        editor.initBitmapofStiker(square);
        editor.initBitmapofStiker(square);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = origin(root);
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        float x = at[0] + cx, y = at[1] + cy;

        // The second sticker, in edit, moves right by 80; the first stays in the middle.
        drag(editor, x, y, x + 80, y);
        // After the move, the second sticker's centre is at cx+80, so its top-left corner is at
        // (cx+80-20, cy-20) = (cx+60, cy-20).
        assertTrue(handleAt(root, cx + 60, cy - 20));
        tap(editor, x, y);
        // Tapping the middle puts the first sticker in edit. Its corner is (cx-20, cy-20), and the
        // second sticker's handle disappears.
        assertTrue(handleAt(root, cx - 20, cy - 20));
        assertFalse(handleAt(root, cx + 60, cy - 20));
        tap(editor, at[0] + 5, at[1] + 5);
        // A tap on an empty spot takes every sticker out of edit.
        assertFalse(handleAt(root, cx - 20, cy - 20));

        // Back to the second: its handle doubles it and turns it by 90 degrees, which puts its
        // delete handle at (+40, -40) from its centre.
        tap(editor, x + 80, y);
        // The drag starts at the lower-right corner (+20, +20) from the centre at (x+80, y) and
        // ends at (-40, +40). That offset is twice as long and turned a quarter turn.
        drag(editor, x + 100, y + 20, x + 40, y + 40);
        tap(editor, x + 120, y - 40);
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void saveWithoutAPhotoOnlySaysSo() throws Exception {
        EditingActivity editor = openEditor();
        // Discards the intents started while opening, so the check after Save counts only what
        // Save starts.
        started(editor);
        editor.findViewById(R.id.iv_Save).performClick();
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, started(editor).size());
    }

    /**
     * Picks a photo and saves it, granting write permission when the save asks for it; returns
     * the editor once the save has run.
     */
    static EditingActivity save() throws Exception {
        EditingActivity editor = openEditor();
        pickPhoto(editor);
        // Save is pressed only after the photo has loaded and its progress wheel has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        editor.findViewById(R.id.iv_Save).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        answer(editor, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // Runs main-looper work posted up to 1.3 s ahead, so the save and whatever it starts have
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        return editor;
    }

    /** Saves as {@link #save} does; returns the share screen that the save opens. */
    static SharedActivity saveFromStart() throws Exception {
        // The grant went on with the save, not to the gallery.
        List<Intent> intents = started(save());
        // A read grant would open the gallery, so its absence shows this write grant led into the
        // save.
        assertFalse(actions(intents).contains(Intent.ACTION_PICK));
        // The last intent started must be the share screen, which is then built with that intent.
        Intent shared = intents.get(intents.size() - 1);
        assertEquals(SharedActivity.class.getName(), shared.getComponent().getClassName());
        return Robolectric.buildActivity(SharedActivity.class, shared).setup().get();
    }

    @Test
    public void savesTheTrimmedFrameAsAJpegAndOpensTheShareScreen() throws Exception {
        saveFromStart();
        assertEquals("Your Image is Save", ShadowToast.getTextOfLatestToast());
        // _url holds the path of the last saved file. It must be a non-empty .jpg in the folder
        // under external storage whose name ends with a space.
        File saved = new File(EditingActivity._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Girl Friend Photo Editor "), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
    }

    @Test
    public void aFailedWriteSaysSoAndStaysInTheEditor() throws Exception {
        // A file where the save's folder goes, so the JPEG can't be written.
        new File(Environment.getExternalStorageDirectory(), "Girl Friend Photo Editor ").createNewFile();
        EditingActivity editor = save();
        assertEquals("Image is not saved", ShadowToast.getTextOfLatestToast());
        List<Intent> intents = started(editor);
        // The last intent is still the permission request, so no share screen was started after
        // the failed write.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, intents.get(intents.size() - 1).getAction());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backIconOpensHomeAndBackKeyOpensMain() throws Exception {
        EditingActivity editor = openEditor();
        editor.findViewById(R.id.ivBack).performClick();
        follow(editor, HomeActivity.class);
        // The back icon opens Home and finishes the editor, while the back key opens Main.
        assertTrue(editor.isFinishing());

        editor = openEditor();
        editor.onBackPressed();
        follow(editor, MainActivity.class);
    }

    @Test
    public void trimKeepsExactlyTheContent() throws Exception {
        EditingActivity editor = openEditor();
        RelativeLayout frame = editor.findViewById(R.id.main2_frm);
        // The frame holds only an 80x70 blue view at (10, 5) in a 100x80 frame. Measure and layout
        // are run by hand, so the sizes are set without a window pass.
        frame.removeAllViews();
        View content = new View(editor);
        content.setBackgroundColor(Color.BLUE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 70);
        params.setMargins(10, 5, 0, 0);
        frame.addView(content, params);
        frame.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 100, 80);

        Method trim = EditingActivity.class.getDeclaredMethod("getMainFrameBitmap");
        trim.setAccessible(true);
        // The trimming method is private, so it is called by reflection.
        Bitmap trimmed = (Bitmap) trim.invoke(editor);
        assertEquals(80, trimmed.getWidth());
        assertEquals(70, trimmed.getHeight());
        // Trimming leaves exactly the content's 80x70. Its last pixel (79, 69) maps to frame pixel
        // (89, 74), the content's lower-right corner, and is blue.
        assertEquals(Color.BLUE, trimmed.getPixel(79, 69));
    }
}
