/*
 * Reads a single MiniSeries from the "Serie" key and returns it as the result, or null when the
 * key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class MiniSeriesResponse extends GenericResponse<MiniSeries> {
    @SerializedName("Serie")
    private MiniSeries series;

    @Override
    public MiniSeries getResultObj() {
        return this.series;
    }
}
