/*
 * Reads the homeelements array into VideoListElement entries and returns that list from
 * getResultObj; a missing key leaves null.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ChannelVideoListByIdSourceResponse extends GenericResponse<ArrayList<VideoListElement>> {

    @SerializedName("homeelements")
    private ArrayList<VideoListElement> videoList;

    @Override
    public ArrayList<VideoListElement> getResultObj() {
        return videoList;
    }

}
