/*
 * Holds app-wide string constants: a log tag, the folder name, the website address, a list dialog
 * key and the supported video suffixes. The private constructor prevents instances.
 */
package com.cyrovo.android.objects;

public final class Constants
{
    public final static String LOG_TAG = "CYROVO";

    public final static String APP_FOLDER = "Cyrovo";

    public final static String CYROVO_URL_WEBSITE = "http://www.videoapp.example/";

    // MARK Object keys definitions
    public final static String LIST_DIALOG = "LIST_DIALOG";

    // MARK Check Video extensions supported
    public final static  String MOV_VIDEO_SUFFIX = ".mov";
    public final static  String MP4_VIDEO_SUFFIX = ".mp4";

    private Constants() {}
}
