/*
 * Holds one category entry (id, display name, thumbnail URL) mapped from JSON keys by Gson. The
 * constructor and the setters both route through private assign helpers, so each path applies the
 * same string handling. Both string fields pass through Utility.getNullOrTrimmedString whenever
 * code sets them, but Gson fills fields directly by reflection, so values parsed from JSON skip
 * that step and are kept exactly as received.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

public final class CompactCategory implements Serializable {
    @SerializedName("idobj")
    private long categoryId;

    @SerializedName("descrobj")
    private String categoryName;

    @SerializedName("urlimgobj")
    private String thumbUrl;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.assignCategoryId(categoryId);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.assignCategoryName(categoryName);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.assignThumbUrl(thumbUrl);
    }

    public CompactCategory() {
    }

    public CompactCategory(long categoryId, String categoryName, String thumbUrl) {
        this.assignCategoryId(categoryId);
        this.assignCategoryName(categoryName);
        this.assignThumbUrl(thumbUrl);
    }

    /**
     * Shared by the constructor and the setter; the id is stored as given with no range check, and
     * stays 0 when never set.
     */
    private void assignCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    private void assignCategoryName(String categoryName) {
        this.categoryName = Utility.getNullOrTrimmedString(categoryName);
    }

    private void assignThumbUrl(String thumbUrl) {
        this.thumbUrl = Utility.getNullOrTrimmedString(thumbUrl);
    }
}
