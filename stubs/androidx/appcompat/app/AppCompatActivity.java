// Stand-in for AndroidX AppCompat, which no registry here serves: a plain framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Any theme works here, unlike AndroidX, which throws without an AppCompat theme.
 */
public class AppCompatActivity extends Activity {
}
