/*
 * Turns a content Uri into a file-system path by querying its DATA column through the
 * ContentResolver and reading the first row only.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utility_Folder {

    /**
     * Used as given, trailing space included.
     */
    public static String Edit_Folder_name = "Girl Friend Photo Editor ";

    /**
     * Returns null when the query gives no cursor, no row or no DATA column.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String[] strProjection = new String[] {
                MediaStore.Images.Media.DATA
        };
        Cursor c = context.getContentResolver().query(contentUri, strProjection, null, null, null);
        if (c == null) {
            return null;
        }
        String str = null;
        // getColumnIndex returns -1 when the provider lacks the column, so the index is checked
        // before reading.
        int column = c.getColumnIndex(strProjection[0]);
        if (c.moveToFirst() && column >= 0) {
            str = c.getString(column);
        }
        // Closed once the query has returned a cursor, whether or not a row was found.
        c.close();
        return str;
    }
}
