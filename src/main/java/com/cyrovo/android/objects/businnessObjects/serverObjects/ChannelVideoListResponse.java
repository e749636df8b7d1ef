/*
 * Reads the sources array into Video entries and returns that list from getResultObj, null when
 * the key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ChannelVideoListResponse extends GenericResponse<ArrayList<Video>> {

    @SerializedName("sources")
    private ArrayList<Video> videoList;

    @Override
    public ArrayList<Video> getResultObj() {
        return videoList;
    }

}
