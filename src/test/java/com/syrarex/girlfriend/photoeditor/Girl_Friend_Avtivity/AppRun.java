/*
 * Base for Robolectric tests that start the app from its manifest's launch intent. Each next
 * screen is built from the intent the screen before it sent. The helpers grant read permission,
 * answer the editor's gallery pick with a generated photo served by MediaProvider, and deliver
 * permission answers. They also run the main looper while waiting for background work, and send
 * taps and drags through the window's decor view as a finger would. The image loader singleton is
 * torn down after each test so the next one starts it fresh.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrarex.girlfriend.photoeditor.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the app as the device would: from its launcher, through the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /**
     * The Uri returned as the picked photo. Its authority, "media", is the one MediaProvider is
     * registered under.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    /** Stands in for the device's gallery: every picked Uri is the photo at {@link #path}. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so a test can set it before Robolectric builds the provider.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding the path, whatever the query asked. The row has a single value, so
            // it fits a projection of one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void stopImageLoader() {
        // The loader is a singleton: each test's editor starts it again on its own application.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest names. */
    static Activity startApp() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() runs create, start, resume and makes the activity visible, so its views are laid
        // out and can be clicked.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Every intent the activity has started since the last call, oldest first. */
    static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity consumes the newest intent first, so inserting each at index 0
        // restores the order they were sent in.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** Builds the activity that the last intent started. */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        List<Intent> intents = started(from);
        // The newest intent. The older ones are consumed along with it and dropped.
        Intent intent = intents.get(intents.size() - 1);
        // The started class name doubles as the failure message.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(to.getName()));
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Start, then the Start button; read permission granted, so the gallery opens at once. */
    static EditingActivity openEditor() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = startApp();
        main.findViewById(R.id.btn_start).performClick();
        return follow(main, EditingActivity.class);
    }

    /** Answers the gallery the editor opened with a 60x40 red JPEG. */
    static void pickPhoto(EditingActivity editor) throws Exception {
        File photo = new File(app().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 90; the colour comes back close to red but not exact, because JPEG
            // is lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.path = photo.getAbsolutePath();
        // Registered under "media", the authority of PICKED, so the editor's query for that Uri
        // reaches MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Index 0 is the oldest intent the editor has started, taken as its gallery request; this
        // call consumes any others too.
        Intent pick = started(editor).get(0);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    /** Answers the activity's permission request as the system does. */
    static void answer(Activity activity, String permission, int result) {
        // The extras use the keys the platform's permission-result intent carries, which
        // dispatchRequestPermissionsResult reads back.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Calls the hidden Activity method through which the system delivers permission results.
        // The 5 reaches onRequestPermissionsResult as the request code.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 5), ClassParameter.from(Intent.class, answer));
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background threads run; idling the main looper then runs whatever
            // they posted to it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Touches the window at these window coordinates. */
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at window coordinates with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatching from the decor view sends the event through the same hit testing a real
        // touch gets.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // Recycled after dispatch, so receivers must not keep a reference to the event.
        event.recycle();
    }

    static void drag(Activity activity, float fromX, float fromY, float toX, float toY) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
        // One move straight to the end point, so listeners see a single jump with no steps
        // between.
        touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
        touch(activity, MotionEvent.ACTION_UP, toX, toY);
    }

    static void tap(Activity activity, float x, float y) {
        // A drag of zero length: a down, a move at the same spot, then an up.
        drag(activity, x, y, x, y);
    }

    static int[] origin(View view) {
        int[] location = new int[2];
        // Window coordinates, the kind touch() takes, so origin(view) plus an offset aims at a
        // point inside the view.
        view.getLocationInWindow(location);
        return location;
    }
}
