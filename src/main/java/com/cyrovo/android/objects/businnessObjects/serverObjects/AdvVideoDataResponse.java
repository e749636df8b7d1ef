/*
 * Reads the auctions array of a response into AdvVideoData records and returns that list from
 * getResultObj, null when absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AdvVideoDataResponse extends GenericResponse<ArrayList<AdvVideoData>> {

    @SerializedName("auctions")
    private ArrayList<AdvVideoData> auctions;

    @Override
    public ArrayList<AdvVideoData> getResultObj() {
        return auctions;
    }

}
