/*
 * Gson response type whose result object is the single Video read from the JSON key "sou".
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class VideoResponse extends GenericResponse<Video> {

    @SerializedName("sou")
    private Video video;

    @Override
    public Video getResultObj() {
        return video;
    }
}
