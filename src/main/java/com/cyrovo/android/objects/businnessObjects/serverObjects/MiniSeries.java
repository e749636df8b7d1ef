/*
 * Holds one series' details, parsed by Gson from the keys below. The setters trim the three text
 * fields through Utility.getNullOrTrimmedString, while the id setters store values as given. Gson
 * assigns fields directly, so text read from JSON is kept exactly as received.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

public final class MiniSeries implements Serializable {
    /**
     * Primitive, so a missing "idstream" key yields 0 rather than null.
     */
    @SerializedName("idstream")
    private long seriesId;

    @SerializedName("StreamName")
    private String seriesTitle;

    @SerializedName("StreamDescription")
    private String seriesDescription;

    @SerializedName("StreamGrafica")
    private String seriesUrlCoverImage;

    /**
     * A boxed Long, unlike seriesId, so a missing or null "Idcat1" stays null and callers must
     * check it before unboxing.
     */
    @SerializedName("Idcat1")
    private Long seriesCategoryId;

    /**
     * Also boxed, for the same reason; the same key "idStreamChannel" appears as a primitive long
     * in PaymentSystem.
     */
    @SerializedName("idStreamChannel")
    private Long seriesChannelId;

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = Utility.getNullOrTrimmedString(seriesTitle);
    }

    public String getSeriesDescription() {
        return seriesDescription;
    }

    public void setSeriesDescription(String seriesDescription) {
        this.seriesDescription = Utility.getNullOrTrimmedString(seriesDescription);
    }

    public String getSeriesUrlCoverImage() {
        return seriesUrlCoverImage;
    }

    public void setSeriesUrlCoverImage(String seriesUrlCoverImage) {
        this.seriesUrlCoverImage = Utility.getNullOrTrimmedString(seriesUrlCoverImage);
    }

    public Long getSeriesCategoryId() {
        return seriesCategoryId;
    }

    public void setSeriesCategoryId(Long seriesCategoryId) {
        this.seriesCategoryId = seriesCategoryId;
    }

    public Long getSeriesChannelId() {
        return seriesChannelId;
    }

    public void setSeriesChannelId(Long seriesChannelId) {
        this.seriesChannelId = seriesChannelId;
    }
}
