/*
 * Holds one entry of a video list returned by the server, filled by Gson from the JSON keys named
 * in each @SerializedName. No field has an initializer, so every key missing from the JSON leaves
 * its field null, including the numeric and Boolean wrappers. Several fields are named differently
 * from their keys (urlStreamSourceHls fills videoUrl, urlAdvHls fills advVideoUrl, logostream
 * fills channelUrlLogo2), so match server data by key, not by field name. String setters pass
 * values through Utility.getNullOrTrimmedString, which Gson bypasses because it sets fields by
 * reflection.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

/**
 * Final and Serializable with no explicit constructor; each getter returns its raw field, with no
 * fallback between the plain, DASH and HLS URL variants.
 */
public final class VideoListElement implements Serializable {

    @SerializedName("nomeStream")
    private String nomeStream;

    /**
     * Filled from "nomeStreamSource"; the separate "nomeStream" key lands in nomeStream above, so
     * the two keys never overwrite each other.
     */
    @SerializedName("nomeStreamSource")
    private String videoTitle;

    @SerializedName("thumbStream")
    private String thumbStream;

    /**
     * Filled from "thumbStreamSource", kept apart from thumbStream, which reads "thumbStream".
     */
    @SerializedName("thumbStreamSource")
    private String streamUrlThumbnail;

    @SerializedName("idStream")
    private Long seriesId;

    /**
     * Wrapper Long, unlike Video.videoId, which is a primitive long; here an absent idStreamSource
     * key gives null, so check for null before unboxing and compare with equals.
     */
    @SerializedName("idStreamSource")
    private Long videoId;

    @SerializedName("urlStreamSource")
    private String urlStreamSource;

    @SerializedName("urlStreamSourceDash")
    private String urlStreamSourceDash;

    /**
     * Holds the HLS URL from urlStreamSourceHls; getVideoUrl returns this field only, never
     * urlStreamSource or urlStreamSourceDash, even when this one is null.
     */
    @SerializedName("urlStreamSourceHls")
    private String videoUrl;

    /**
     * An Integer here, while Video carries a stream type id as a Long under a different key.
     */
    @SerializedName("urlStreamSourceType")
    private Integer urlStreamSourceType;

    @SerializedName("dataStreamSource")
    private String dataStreamSource;

    /**
     * sourceCat and streamCat come from two separate keys and hold independent values.
     */
    @SerializedName("sourceCat")
    private String sourceCat;

    @SerializedName("streamCat")
    private String streamCat;

    @SerializedName("idstrsourceType")
    private Long idStrSourceType;

    @SerializedName("metadescription")
    private String metaDescription;

    @SerializedName("contaSource")
    private Integer contaSource;

    @SerializedName("ChannelName")
    private String channelName;

    @SerializedName("ChannelId")
    private Long channelId;

    /**
     * ChannelIco fills channelUrlLogo and logostream fills channelUrlLogo2; the two are
     * independent, and neither getter falls back to the other.
     */
    @SerializedName("ChannelIco")
    private String channelUrlLogo;

    @SerializedName("ChannelFoto")
    private String channelFoto;

    @SerializedName("logostream")
    private String channelUrlLogo2;

    @SerializedName("TegLike")
    private Integer tegLike;

    /**
     * Read from lowercase "visite", whereas Video reads "Visite"; because Gson matches keys
     * exactly, one key never fills both classes.
     */
    @SerializedName("visite")
    private Integer visitCount;

    @SerializedName("ratingNum")
    private Integer ratingNum;

    @SerializedName("ratingcode")
    private Integer ratingCode;

    @SerializedName("ratingDescri")
    private String ratingDescription;

    @SerializedName("idadvsource")
    private Long sourceAdvId;

    /**
     * Nullable Boolean: getHasAdv may return null, and using it directly in an if condition then
     * throws NullPointerException on unboxing.
     */
    @SerializedName("hasadv")
    private Boolean hasAdv;

    @SerializedName("tipoadv")
    private String advType;

    /**
     * The ad URLs mirror the stream ones: urlAdv fills advBannerUrl, urlAdvDash keeps its name,
     * and urlAdvHls fills advVideoUrl.
     */
    @SerializedName("urlAdv")
    private String advBannerUrl;

    @SerializedName("urlAdvDash")
    private String urlAdvDash;

    @SerializedName("urlAdvHls")
    private String advVideoUrl;

    /**
     * The field is named isExternal but is exposed as getExternal and setExternal; that setter
     * stores the argument without any normalization.
     */
    @SerializedName("isexternal")
    private Boolean isExternal;

    @SerializedName("linkAdv")
    private String advLinkUrl;

    /**
     * Lowercase key "sourcedescription", unlike "SourceDescription" in Video, so each class reads
     * only its own spelling.
     */
    @SerializedName("sourcedescription")
    private String videoDescription;

    @SerializedName("sourcetag")
    private String videoTag;

    public String getNomeStream() {
        return nomeStream;
    }

    public void setNomeStream(String nomeStream) {
        this.nomeStream = Utility.getNullOrTrimmedString(nomeStream);
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = Utility.getNullOrTrimmedString(videoTitle);
    }

    public String getThumbStream() {
        return thumbStream;
    }

    public void setThumbStream(String thumbStream) {
        this.thumbStream = Utility.getNullOrTrimmedString(thumbStream);
    }

    public String getStreamUrlThumbnail() {
        return streamUrlThumbnail;
    }

    public void setStreamUrlThumbnail(String streamUrlThumbnail) {
        this.streamUrlThumbnail = Utility.getNullOrTrimmedString(streamUrlThumbnail);
    }

    public Long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Long seriesId) {
        this.seriesId = seriesId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getUrlStreamSource() {
        return urlStreamSource;
    }

    public void setUrlStreamSource(String urlStreamSource) {
        this.urlStreamSource = Utility.getNullOrTrimmedString(urlStreamSource);
    }

    public String getUrlStreamSourceDash() {
        return urlStreamSourceDash;
    }

    public void setUrlStreamSourceDash(String urlStreamSourceDash) {
        this.urlStreamSourceDash = Utility.getNullOrTrimmedString(urlStreamSourceDash);
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String url) {
        this.videoUrl = Utility.getNullOrTrimmedString(url);
    }

    public Integer getUrlStreamSourceType() {
        return urlStreamSourceType;
    }

    public void setUrlStreamSourceType(Integer urlStreamSourceType) {
        this.urlStreamSourceType = urlStreamSourceType;
    }

    public String getDataStreamSource() {
        return dataStreamSource;
    }

    public void setDataStreamSource(String dataStreamSource) {
        this.dataStreamSource = Utility.getNullOrTrimmedString(dataStreamSource);
    }

    public String getSourceCat() {
        return sourceCat;
    }

    public void setSourceCat(String sourceCat) {
        this.sourceCat = Utility.getNullOrTrimmedString(sourceCat);
    }

    public String getStreamCat() {
        return streamCat;
    }

    public void setStreamCat(String streamCat) {
        this.streamCat = Utility.getNullOrTrimmedString(streamCat);
    }

    public Long getIdStrSourceType() {
        return idStrSourceType;
    }

    public void setIdStrSourceType(Long idStrSourceType) {
        this.idStrSourceType = idStrSourceType;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = Utility.getNullOrTrimmedString(metaDescription);
    }

    public Integer getContaSource() {
        return contaSource;
    }

    public void setContaSource(Integer contaSource) {
        this.contaSource = contaSource;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = Utility.getNullOrTrimmedString(channelName);
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getChannelUrlLogo() {
        return channelUrlLogo;
    }

    public void setChannelUrlLogo(String channelUrlLogo) {
        this.channelUrlLogo = Utility.getNullOrTrimmedString(channelUrlLogo);
    }

    public String getChannelFoto() {
        return channelFoto;
    }

    public void setChannelFoto(String channelFoto) {
        this.channelFoto = Utility.getNullOrTrimmedString(channelFoto);
    }

    public Integer getTegLike() {
        return tegLike;
    }

    public void setTegLike(Integer tegLike) {
        this.tegLike = tegLike;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getRatingNum() {
        return ratingNum;
    }

    public void setRatingNum(Integer ratingNum) {
        this.ratingNum = ratingNum;
    }

    public Integer getRatingCode() {
        return ratingCode;
    }

    public void setRatingCode(Integer ratingCode) {
        this.ratingCode = ratingCode;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public void setRatingDescription(String ratingDescription) {
        this.ratingDescription = Utility.getNullOrTrimmedString(ratingDescription);
    }

    public String getChannelUrlLogo2() {
        return channelUrlLogo2;
    }

    public void setChannelUrlLogo2(String channelUrlLogo2) {
        this.channelUrlLogo2 = Utility.getNullOrTrimmedString(channelUrlLogo2);
    }

    public Long getSourceAdvId() {
        return sourceAdvId;
    }

    public void setSourceAdvId(Long sourceAdvId) {
        this.sourceAdvId = sourceAdvId;
    }

    public Boolean getHasAdv() {
        return hasAdv;
    }

    public void setHasAdv(Boolean hasAdv) {
        this.hasAdv = hasAdv;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = Utility.getNullOrTrimmedString(advType);
    }

    public String getAdvBannerUrl() {
        return advBannerUrl;
    }

    public void setAdvBannerUrl(String advBannerUrl) {
        this.advBannerUrl = Utility.getNullOrTrimmedString(advBannerUrl);
    }

    public String getUrlAdvDash() {
        return urlAdvDash;
    }

    public void setUrlAdvDash(String urlAdvDash) {
        this.urlAdvDash = Utility.getNullOrTrimmedString(urlAdvDash);
    }

    public String getAdvVideoUrl() {
        return advVideoUrl;
    }

    public void setAdvVideoUrl(String advVideoUrl) {
        this.advVideoUrl = Utility.getNullOrTrimmedString(advVideoUrl);
    }

    public Boolean getExternal() {
        return isExternal;
    }

    public void setExternal(Boolean external) {
        isExternal = external;
    }

    public String getAdvLinkUrl() {
        return advLinkUrl;
    }

    public void setAdvLinkUrl(String advLinkUrl) {
        this.advLinkUrl = Utility.getNullOrTrimmedString(advLinkUrl);
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = Utility.getNullOrTrimmedString(videoDescription);
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = Utility.getNullOrTrimmedString(videoTag);
    }
}
