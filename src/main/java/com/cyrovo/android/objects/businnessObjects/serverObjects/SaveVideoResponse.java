/*
 * Reads the saved Video from the "sou" key and returns it as the result, or null when the key is
 * absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class SaveVideoResponse extends GenericResponse<Video> {
    @SerializedName("sou")
    private Video video;

    @Override
    public Video getResultObj() {
        return this.video;
    }
}
