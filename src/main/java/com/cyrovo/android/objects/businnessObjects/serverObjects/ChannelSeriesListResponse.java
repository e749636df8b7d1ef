/*
 * Reads the Series array of a response into a Series[] returned by getResultObj, null when absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class ChannelSeriesListResponse extends GenericResponse<Series[]> {

    @SerializedName("Series")
    private Series[] seriesList;

    @Override
    public Series[] getResultObj() {
        return seriesList;
    }

}
