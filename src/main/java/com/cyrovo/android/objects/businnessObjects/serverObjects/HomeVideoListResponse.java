/*
 * Reads the "homeelements" key into a list of VideoListElement and returns that same list from
 * getResultObj, or null when the key is missing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class HomeVideoListResponse extends GenericResponse<ArrayList<VideoListElement>> {
    @SerializedName("homeelements")
    private ArrayList<VideoListElement> videoList;

    @Override
    public ArrayList<VideoListElement> getResultObj() {
        return this.videoList;
    }
}
