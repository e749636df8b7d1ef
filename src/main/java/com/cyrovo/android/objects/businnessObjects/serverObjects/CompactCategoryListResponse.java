/*
 * Reads the same "comboboxlist" key as the array-based category response, but into an ArrayList;
 * getResultObj returns the stored list itself, so changes a caller makes alter this response.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CompactCategoryListResponse extends GenericResponse<ArrayList<CompactCategory>> {
    @SerializedName("comboboxlist")
    private ArrayList<CompactCategory> categories;

    @Override
    public ArrayList<CompactCategory> getResultObj() {
        return this.categories;
    }
}
