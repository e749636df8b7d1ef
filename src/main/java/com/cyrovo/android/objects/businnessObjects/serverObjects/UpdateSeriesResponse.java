/*
 * Holds one Series read from the "Serie" key, the same key UpdateMiniSeriesResponse reads, and
 * returns it as the result.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UpdateSeriesResponse extends GenericResponse<Series> {
    @SerializedName("Serie")
    private Series series;
    
    @Override
    public Series getResultObj() {
        return series;
    }
}
