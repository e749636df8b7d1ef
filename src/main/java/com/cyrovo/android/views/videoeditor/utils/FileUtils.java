package com.cyrovo.android.views.videoeditor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrovo.android.utils.Log;

/**
 * Turns a picked Uri into a file path.
 */
public class FileUtils {

    private static final String LOG_TAG = FileUtils.class.getSimpleName();

    /**
     * @return the path of a file: Uri, the MediaStore data column of a content: Uri, or null when
     * the Uri cannot be resolved to a file
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (column != -1) {
                        return cursor.getString(column);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "cannot resolve [" + uri + "]", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
