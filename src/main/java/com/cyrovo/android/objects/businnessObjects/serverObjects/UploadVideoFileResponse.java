/*
 * Holds a Video read by Gson from the "sou" key and returns it from getResultObj, or null when the
 * key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UploadVideoFileResponse extends GenericResponse<Video> {
    @SerializedName("sou")
    private Video video;

    @Override
    public Video getResultObj() {
        return video;
    }
}
