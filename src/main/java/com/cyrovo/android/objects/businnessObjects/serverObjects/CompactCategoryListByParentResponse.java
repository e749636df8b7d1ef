/*
 * Reads the "comboboxlist" key as a CompactCategory array and returns that array itself, or null
 * when the key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class CompactCategoryListByParentResponse extends GenericResponse<CompactCategory[]> {
    @SerializedName("comboboxlist")
    private CompactCategory[] categories;

    @Override
    public CompactCategory[] getResultObj() {
        return this.categories;
    }
}
