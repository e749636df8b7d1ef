/*
 * Loads fonts from the assets and caches each Typeface by key for the life of the process, so
 * every view asking for the same key shares one instance.
 */
package com.cyrovo.android.views.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

class TypeFaceProvider {

    private static Hashtable<String, Typeface> sTypeFaces = new Hashtable<String, Typeface>(4);
    static final String FONT_REGULAR = "FONT_REGULAR";

    static Typeface getTypeFace(final Context context, String font_type) {
        Typeface tempTypeface = sTypeFaces.get(font_type);

        if (tempTypeface == null) {
            // The file name comes from a string resource named custom_ plus the key, so
            // FONT_REGULAR reads custom_FONT_REGULAR and loads fonts/ followed by that name.
            int fontNameId = context.getResources().getIdentifier("custom_" + font_type, "string", context.getPackageName());
            String fontName = context.getString(fontNameId);
            tempTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            sTypeFaces.put(font_type, tempTypeface);
        }
        return tempTypeface;
    }
}
