/*
 * Holds one series entry (id, title, thumbnail URL) under the same JSON keys as CompactCategory,
 * so either class can parse the same list shape. The constructor and the setters share private
 * assign helpers that send both strings through Utility.getNullOrTrimmedString, but Gson writes
 * the fields by reflection, so parsed values bypass it.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

public final class CompactSeries implements Serializable {
    @SerializedName("idobj")
    private long seriesId;

    @SerializedName("descrobj")
    private String seriesTitle;

    @SerializedName("urlimgobj")
    private String thumbUrl;

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.assignSeriesId(seriesId);
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.assignSeriesTitle(seriesTitle);
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.assignThumbUrl(thumbUrl);
    }

    public CompactSeries() {
    }

    public CompactSeries(long seriesId, String seriesTitle, String thumbUrl) {
        this.assignSeriesId(seriesId);
        this.assignSeriesTitle(seriesTitle);
        this.assignThumbUrl(thumbUrl);
    }

    /**
     * Stored without checks; a missing "idobj" key or the no-argument constructor leaves it at 0.
     */
    private void assignSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    private void assignSeriesTitle(String seriesTitle) {
        this.seriesTitle = Utility.getNullOrTrimmedString(seriesTitle);
    }

    private void assignThumbUrl(String thumbUrl) {
        this.thumbUrl = Utility.getNullOrTrimmedString(thumbUrl);
    }
}
