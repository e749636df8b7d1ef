/*
 * Reads the "comboboxlist" key into a list of CompactSeries and returns that list as the result,
 * or null when the key is missing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CompactSeriesListResponse extends GenericResponse<ArrayList<CompactSeries>> {
    @SerializedName("comboboxlist")
    private ArrayList<CompactSeries> series;

    @Override
    public ArrayList<CompactSeries> getResultObj() {
        return this.series;
    }
}
