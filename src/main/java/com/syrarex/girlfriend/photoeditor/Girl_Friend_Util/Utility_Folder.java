package com.syrarex.girlfriend.photoeditor.Girl_Friend_Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Utility_Folder {

    public static String Edit_Folder_name = "Girl Friend Photo Editor ";

    /**
     * Assumes the query returns a cursor with at least one row holding the DATA column; otherwise
     * this throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String[] strProjection = new String[] {
                MediaStore.Images.Media.DATA
        };
        Cursor c = context.getContentResolver().query(contentUri, strProjection, null, null, null);
        c.moveToFirst();
        String str = c.getString(c.getColumnIndex(strProjection[0]));
        c.close();
        return str;
    }
}
