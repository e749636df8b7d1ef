/*
 * Reads the "IsSuccessStatusCode" flag into a primitive boolean, so a missing key yields false,
 * and getResultObj returns it autoboxed.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

/**
 * dto server
 */
public final class UpdateViewsResponse extends GenericResponse<Boolean>{

    @SerializedName("IsSuccessStatusCode")
    private boolean IsSuccessStatusCode;
    
    public UpdateViewsResponse() {
        super();
    }

    @Override
    public Boolean getResultObj() {
        return IsSuccessStatusCode;
    }

}
