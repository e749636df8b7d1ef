/*
 * Gson fills series from the response's "Series" array, and getResultObj returns that list, or
 * null when the key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * dto server
 */
public final class SeriesListResponse extends GenericResponse<ArrayList<Series>> {
    @SerializedName("Series")
    private ArrayList<Series> series;
    
    @Override
    public ArrayList<Series> getResultObj() {
        return series;
    }
}
