/*
 * Holds one video record as the server sends it, filled by Gson: each @SerializedName maps a JSON
 * key to a field, and a key absent from the JSON leaves the field's initializer in place (empty
 * strings, counters at 0 or 1, flags at false) or null for wrappers without one. The String
 * setters route values through Utility.getNullOrTrimmedString, but Gson writes fields directly by
 * reflection, so values read from JSON skip that step and only values set in code pass through it.
 * setFileFormat alone adds a rule of its own, a 10-character cap.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

/**
 * Final with no explicit constructor, so Gson can build it through the implicit no-arg
 * constructor, which runs every field initializer before the JSON values are written.
 */
public final class Video implements Serializable {

    /**
     * Primitive long: a record without an IdStreamSource key keeps 0 rather than null, so 0 cannot
     * be told apart from a missing id.
     */
    @SerializedName("IdStreamSource")
    private long videoId;

    /**
     * Reads "IdStream" with a capital I, while VideoListElement reads "idStream" for its own
     * seriesId; Gson matches key names exactly, so the two classes cannot share JSON. Null when
     * the key is absent.
     */
    @SerializedName("IdStream")
    private Long seriesId;

    @SerializedName("SourceName")
    private String videoTitle = "";

    @SerializedName("SourceDescription")
    private String videoDescription = "";

    @SerializedName("StreamType")
    private String streamType = "";

    /**
     * Wrapper Long that defaults to 1 when absent; its key starts with lowercase "id", unlike the
     * neighbouring keys.
     */
    @SerializedName("idStreamType")
    private Long idStreamType = 1L;

    /**
     * StreamUrl, StreamUrlA and StreamUrlB fill three independent fields; nothing here chooses
     * between them, and each getter returns only its own field.
     */
    @SerializedName("StreamUrl")
    private String streamUrl = "";

    @SerializedName("StreamUrlA")
    private String streamUrlA = "";

    @SerializedName("StreamUrlB")
    private String streamUrlB = "";

    @SerializedName("StreamThumb")
    private String streamUrlThumbnail = "";

    @SerializedName("StreamImage")
    private String streamImage = "";

    @SerializedName("SourceType")
    private String sourceType = "";

    /**
     * Filled from the "sourceData" key and kept as a raw String; no date parsing or format check
     * happens in this class.
     */
    @SerializedName("sourceData")
    private String videoDate = "";

    /**
     * Defaults to 1, like version, whereas ordine below has no initializer and stays null when its
     * key is missing.
     */
    @SerializedName("sourceordine")
    private Integer sourceOrdine = 1;

    @SerializedName("sourceCat")
    private String sourceCat = "";

    /**
     * sourceFlag1, sourceFlag2, onAir, ultimaVer, over18 and over18Verify have no default, so they
     * are null when their keys are absent; unboxing any of them to boolean then throws
     * NullPointerException.
     */
    @SerializedName("sourceflag1")
    private Boolean sourceFlag1;

    @SerializedName("sourceflag2")
    private Boolean sourceFlag2;

    @SerializedName("phonenumber")
    private String phoneNumber = "";

    @SerializedName("geolocation1")
    private String geoLocation1 = "";

    @SerializedName("geolocation2")
    private String geoLocation2 = "";

    @SerializedName("cellphonenumber1")
    private String cellPhoneNumber1 = "";

    @SerializedName("appxml")
    private String appXml = "";

    @SerializedName("pubblicato")
    private Boolean onAir;

    @SerializedName("DataUltimaMod")
    private String lastModDate = "";

    @SerializedName("UserUltimaMod")
    private String lastModUser = "";

    @SerializedName("DataPub")
    private String pubDate = "";

    @SerializedName("DataFinePub")
    private String pubEndDate = "";

    /**
     * rating and visitCount start at 0, so an absent key reads as zero rather than null.
     */
    @SerializedName("Rating")
    private Integer rating = 0;

    @SerializedName("Visite")
    private Integer visitCount = 0;

    @SerializedName("Versione")
    private Integer version = 1;

    @SerializedName("UltimaVer")
    private Boolean ultimaVer;

    /**
     * del, blocked and suspend start at false, so they hold a value when their keys are absent;
     * they are still wrappers, and their setters accept null unchanged.
     */
    @SerializedName("del")
    private Boolean del = false;

    @SerializedName("ordine")
    private Integer ordine;

    @SerializedName("over18")
    private Boolean over18;

    @SerializedName("over18verify")
    private Boolean over18Verify;

    @SerializedName("blocked")
    private Boolean blocked = false;

    /**
     * ratingTeg has no initializer and stays null when absent, while tegBlocked below defaults to
     * 0, though both are Integer.
     */
    @SerializedName("RatingTeg")
    private Integer ratingTeg;

    @SerializedName("tegBlocked")
    private Integer tegBlocked = 0;

    /**
     * Nullable seconds count; durataStr carries a separate string form, and neither setter updates
     * the other field.
     */
    @SerializedName("duratasec")
    private Integer videoDurationSecs;

    @SerializedName("duratastr")
    private String durataStr = "";

    @SerializedName("SourceTag")
    private String videoTag = "";

    @SerializedName("idchannel")
    private Long channelId;

    /**
     * Filled only when the JSON key is spelled exactly "filelenght"; otherwise it stays null.
     */
    @SerializedName("filelenght")
    private Long videoFileByteLenght;

    /**
     * The only field whose setter bounds its length; see setFileFormat.
     */
    @SerializedName("fileformat")
    private String fileFormat = "";

    @SerializedName("suspend")
    private Boolean suspend = false;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Like every String setter in this class, the value passes through
     * Utility.getNullOrTrimmedString before storage; the non-String setters store their argument
     * unchanged.
     */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = Utility.getNullOrTrimmedString(videoTitle);
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = Utility.getNullOrTrimmedString(videoDescription);
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = Utility.getNullOrTrimmedString(streamType);
    }

    public Long getIdStreamType() {
        return idStreamType;
    }

    public void setIdStreamType(Long idStreamType) {
        this.idStreamType = idStreamType;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = Utility.getNullOrTrimmedString(streamUrl);
    }

    public String getStreamUrlA() {
        return streamUrlA;
    }

    public void setStreamUrlA(String streamUrlA) {
        this.streamUrlA = Utility.getNullOrTrimmedString(streamUrlA);
    }

    public String getStreamUrlB() {
        return streamUrlB;
    }

    public void setStreamUrlB(String streamUrlB) {
        this.streamUrlB = Utility.getNullOrTrimmedString(streamUrlB);
    }

    public String getStreamUrlThumbnail() {
        return streamUrlThumbnail;
    }

    public void setStreamUrlThumbnail(String streamUrlThumbnail) {
        this.streamUrlThumbnail = Utility.getNullOrTrimmedString(streamUrlThumbnail);
    }

    public String getStreamImage() {
        return streamImage;
    }

    public void setStreamImage(String streamImage) {
        this.streamImage = Utility.getNullOrTrimmedString(streamImage);
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = Utility.getNullOrTrimmedString(sourceType);
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = Utility.getNullOrTrimmedString(videoDate);
    }

    public Integer getSourceOrdine() {
        return sourceOrdine;
    }

    public void setSourceOrdine(Integer sourceOrdine) {
        this.sourceOrdine = sourceOrdine;
    }

    public String getSourceCat() {
        return sourceCat;
    }

    public void setSourceCat(String sourceCat) {
        this.sourceCat = Utility.getNullOrTrimmedString(sourceCat);
    }

    public Boolean getSourceFlag1() {
        return sourceFlag1;
    }

    public void setSourceFlag1(Boolean sourceFlag1) {
        this.sourceFlag1 = sourceFlag1;
    }

    public Boolean getSourceFlag2() {
        return sourceFlag2;
    }

    public void setSourceFlag2(Boolean sourceFlag2) {
        this.sourceFlag2 = sourceFlag2;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = Utility.getNullOrTrimmedString(phoneNumber);
    }

    public String getGeoLocation1() {
        return geoLocation1;
    }

    public void setGeoLocation1(String geoLocation1) {
        this.geoLocation1 = Utility.getNullOrTrimmedString(geoLocation1);
    }

    public String getGeoLocation2() {
        return geoLocation2;
    }

    public void setGeoLocation2(String geoLocation2) {
        this.geoLocation2 = Utility.getNullOrTrimmedString(geoLocation2);
    }

    public String getCellPhoneNumber1() {
        return cellPhoneNumber1;
    }

    public void setCellPhoneNumber1(String cellPhoneNumber1) {
        this.cellPhoneNumber1 = Utility.getNullOrTrimmedString(cellPhoneNumber1);
    }

    public String getAppXml() {
        return appXml;
    }

    public void setAppXml(String appXml) {
        this.appXml = Utility.getNullOrTrimmedString(appXml);
    }

    public Boolean getOnAir() {
        return onAir;
    }

    public void setOnAir(Boolean onAir) {
        this.onAir = onAir;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = Utility.getNullOrTrimmedString(lastModDate);
    }

    public String getLastModUser() {
        return lastModUser;
    }

    public void setLastModUser(String lastModUser) {
        this.lastModUser = Utility.getNullOrTrimmedString(lastModUser);
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = Utility.getNullOrTrimmedString(pubDate);
    }

    public String getPubEndDate() {
        return pubEndDate;
    }

    public void setPubEndDate(String pubEndDate) {
        this.pubEndDate = Utility.getNullOrTrimmedString(pubEndDate);
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Boolean getUltimaVer() {
        return ultimaVer;
    }

    public void setUltimaVer(Boolean ultimaVer) {
        this.ultimaVer = ultimaVer;
    }

    public Boolean getDel() {
        return del;
    }

    public void setDel(Boolean del) {
        this.del = del;
    }

    public Integer getOrdine() {
        return ordine;
    }

    public void setOrdine(Integer ordine) {
        this.ordine = ordine;
    }

    public Boolean getOver18() {
        return over18;
    }

    public void setOver18(Boolean over18) {
        this.over18 = over18;
    }

    public Boolean getOver18Verify() {
        return over18Verify;
    }

    public void setOver18Verify(Boolean over18Verify) {
        this.over18Verify = over18Verify;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Integer getRatingTeg() {
        return ratingTeg;
    }

    public void setRatingTeg(Integer ratingTeg) {
        this.ratingTeg = ratingTeg;
    }

    public Integer getTegBlocked() {
        return tegBlocked;
    }

    public void setTegBlocked(Integer tegBlocked) {
        this.tegBlocked = tegBlocked;
    }

    public Integer getVideoDurationSecs() {
        return videoDurationSecs;
    }

    public void setVideoDurationSecs(Integer videoDurationSecs) {
        this.videoDurationSecs = videoDurationSecs;
    }

    public String getDurataStr() {
        return durataStr;
    }

    public void setDurataStr(String durataStr) {
        this.durataStr = Utility.getNullOrTrimmedString(durataStr);
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = Utility.getNullOrTrimmedString(videoTag);
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public Long getVideoFileByteLenght() {
        return videoFileByteLenght;
    }

    public void setVideoFileByteLenght(Long videoFileByteLenght) {
        this.videoFileByteLenght = videoFileByteLenght;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    /**
     * Caps the stored value at 10 characters: the && short-circuits, so fileFormat.trim() is
     * evaluated only when isNullOrEmpty returns false, and when that trimmed length exceeds 10 the
     * normalized value is cut with substring(0, 10); for example, input whose trimmed form has 14
     * characters keeps only its first 10. Shorter input takes the else branch and is stored after
     * normalization alone.
     */
    public void setFileFormat(String fileFormat) {
        if (!Utility.isNullOrEmpty(fileFormat) && fileFormat.trim().length() > 10)
            this.fileFormat = Utility.getNullOrTrimmedString(fileFormat).substring(0, 10);
        else
            this.fileFormat = Utility.getNullOrTrimmedString(fileFormat);
    }

    public Boolean getSuspend() {
        return suspend;
    }

    public void setSuspend(Boolean suspend) {
        this.suspend = suspend;
    }

}
