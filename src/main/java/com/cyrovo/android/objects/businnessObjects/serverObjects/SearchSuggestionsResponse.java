/*
 * Reads the "tips" key as a string array and returns that same array, or null when the key is
 * missing.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class SearchSuggestionsResponse extends GenericResponse<String[]> {
    @SerializedName("tips")
    private String[] suggestions;

    @Override
    public String[] getResultObj() {
        return this.suggestions;
    }
}
