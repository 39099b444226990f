// Stand-in for AndroidX Core's ContextCompat, which no registry here serves: hands on to the
// framework calls of the same names.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike AndroidX.
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
