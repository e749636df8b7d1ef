/*
 * Holds a single MiniSeries that Gson reads from the "Serie" key and returns it as the result
 * object, or null if absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UpdateMiniSeriesResponse extends GenericResponse<MiniSeries> {
    @SerializedName("Serie")
    private MiniSeries series;
    
    @Override
    public MiniSeries getResultObj() {
        return series;
    }
}
