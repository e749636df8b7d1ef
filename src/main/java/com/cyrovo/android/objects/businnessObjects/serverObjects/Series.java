/*
 * Carries one series record between the app and the server as JSON. Gson matches each private
 * field to the key in its @SerializedName annotation, and app code reads and writes the same
 * fields through the paired getters and setters. Gson writes fields directly instead of calling
 * setters. As a result, the Utility.getNullOrTrimmedString step that most String setters apply
 * affects only values set from app code, not values parsed from a response. Apart from seriesId,
 * numbers and flags use wrapper types, so a key missing from the JSON leaves null unless a field
 * initializer gives a default.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

/**
 * dto server
 */
public final class Series implements Serializable {
    /**
     * Primitive long, unlike the other ids, so a freshly built record or one parsed without
     * "idstream" reports 0, never null.
     */
    @SerializedName("idstream")
    private long seriesId;
    @SerializedName("userOwner")
    private String userOwner;
    /**
     * Creation, modification, publication and end dates are all kept as raw strings; this class
     * does no parsing or format checking on them.
     */
    @SerializedName("dataCrea")
    private String creationDate;
    /**
     * Gson matches the annotation value, not the Java name: renaming seriesTitle is harmless, but
     * changing "StreamName" stops the field from being filled. The same holds for spellings such
     * as "SteamCategoria" and "StremLinkVideo", which must match the server's keys exactly.
     */
    @SerializedName("StreamName")
    private String seriesTitle;
    @SerializedName("StreamLogo")
    private String streamLogo;
    @SerializedName("StreamDescription")
    private String seriesDescription;
    @SerializedName("MetaDescription")
    private String metaDescription;
    @SerializedName("MetaKeyWords")
    private String metaKeyWords;
    @SerializedName("StreamMacroCat")
    private String streamMacroCat;
    @SerializedName("SteamCategoria")
    private String steamCategoria;
    @SerializedName("StremLinkVideo")
    private String stremLinkVideo;
    @SerializedName("Streamtipologia")
    private String streamTipologia;
    /**
     * Separate from rating below and without a default, so it stays null when "RatingTeg" is
     * absent.
     */
    @SerializedName("RatingTeg")
    private Integer ratingTeg;
    /**
     * Boolean rather than boolean, so it is null when "pubblicato" is missing, and writing if
     * (getOnAir()) would then throw NullPointerException on unboxing. The same applies to
     * ultimaVer, condividi, over18 and over18Verify.
     */
    @SerializedName("pubblicato")
    private Boolean onAir;
    /**
     * "DataUltimaMod" and "DataUltimaMod1" are distinct keys held in separate fields; setting one
     * does not touch the other, and the same goes for the two last-modified user fields.
     */
    @SerializedName("DataUltimaMod")
    private String lastModDate;
    @SerializedName("UserUltimaMod")
    private String lastModUser;
    @SerializedName("DataPub")
    private String pubDate;
    @SerializedName("DataFinePub")
    private String pubEndDate;
    /**
     * The initializers for rating, visitCount, version and del (0, 0, 1, false) run because Gson
     * builds the object through the implicit no-arg constructor. These defaults therefore remain
     * whenever the server omits the key; for example, a response with no "Versione" key yields
     * getVersion() == 1.
     */
    @SerializedName("Rating")
    private Integer rating = 0;
    @SerializedName("Visite")
    private Integer visitCount = 0;
    @SerializedName("Versione")
    private Integer version = 1;
    @SerializedName("UltimaVer")
    private Boolean ultimaVer;
    @SerializedName("del")
    private Boolean del = false;
    @SerializedName("ordine")
    private Integer ordine;
    @SerializedName("StremUrlChannel")
    private String stremUrlChannel;
    @SerializedName("StremEmbedded")
    private String stremEmbedded;
    @SerializedName("streamcontent")
    private String streamContent;
    /**
     * stremLinkVideo, stremLinkVideoA and stremLinkVideoB come from three independent keys;
     * nothing here keeps them in step or picks one over another.
     */
    @SerializedName("StremLinkVideoA")
    private String stremLinkVideoA;
    @SerializedName("StremLinkVideoB")
    private String stremLinkVideoB;
    @SerializedName("StreamTag")
    private String seriesTag;
    @SerializedName("StreamThumb")
    private String streamThumb;
    /**
     * Mapped from "StreamGrafica" under a different Java name, so search by the JSON key when
     * matching fields against a server response.
     */
    @SerializedName("StreamGrafica")
    private String seriesUrlCoverImage;
    /**
     * Both category ids are Long, so null, meaning the key was not sent, stays distinct from 0.
     */
    @SerializedName("Idcat1")
    private Long seriesCategoryId;
    @SerializedName("Idcat2")
    private Long idCat2;
    @SerializedName("tipologia")
    private String tipologia;
    /**
     * The four social links are separate keyed fields rather than a list, so supporting another
     * link means adding a field, its annotation and its accessors.
     */
    @SerializedName("StreamLinkSocial1")
    private String streamLinkSocial1;
    @SerializedName("StreamLinkSocial2")
    private String streamLinkSocial2;
    @SerializedName("StreamLinkSocial3")
    private String streamLinkSocial3;
    @SerializedName("StreamLinkSocial4")
    private String streamLinkSocial4;
    @SerializedName("Data")
    private String data;
    @SerializedName("DataUltimaMod1")
    private String dataUltimaMod1;
    @SerializedName("UserUltimaMod1")
    private String userUltimaMod1;
    /**
     * Integer with no range check; whatever number the server sends is kept as is.
     */
    @SerializedName("tipolicenza")
    private Integer tipoLicenza;
    @SerializedName("condividi")
    private Boolean condividi;
    /**
     * Phone numbers are plain strings with no format validation here.
     */
    @SerializedName("phonenumber")
    private String phoneNumber;
    @SerializedName("geolocation1")
    private String geolocation1;
    @SerializedName("cellphonenumber1")
    private String cellPhoneNumber1;
    @SerializedName("Streamnameurl")
    private String streamNameUrl;
    @SerializedName("idStreamChannel")
    private Long seriesChannelId;
    /**
     * Held as an unparsed string; nothing in this class interprets its contents.
     */
    @SerializedName("appxml")
    private String appXml;
    /**
     * The Java name seriesGeoLocation maps to "geolocation2", while geolocation1 keeps a name that
     * matches its key.
     */
    @SerializedName("geolocation2")
    private String seriesGeoLocation;
    @SerializedName("over18")
    private Boolean over18;
    @SerializedName("over18verify")
    private Boolean over18Verify;

    public long getSeriesId() {
        return seriesId;
    }

    /**
     * Stores the value as given; nothing here rejects 0 or negative ids.
     */
    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getUserOwner() {
        return userOwner;
    }

    public void setUserOwner(String userOwner) {
        // Like most String setters in this class, this one passes the argument through
        // Utility.getNullOrTrimmedString first. A later getter therefore returns that helper's
        // result, not necessarily the exact string passed in.
        this.userOwner = Utility.getNullOrTrimmedString(userOwner);
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = Utility.getNullOrTrimmedString(creationDate);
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

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = Utility.getNullOrTrimmedString(metaDescription);
    }

    public String getMetaKeyWords() {
        return metaKeyWords;
    }

    public void setMetaKeyWords(String metaKeyWords) {
        this.metaKeyWords = Utility.getNullOrTrimmedString(metaKeyWords);
    }

    public String getStreamMacroCat() {
        return streamMacroCat;
    }

    public void setStreamMacroCat(String streamMacroCat) {
        this.streamMacroCat = Utility.getNullOrTrimmedString(streamMacroCat);
    }

    public String getSteamCategoria() {
        return steamCategoria;
    }

    public void setSteamCategoria(String steamCategoria) {
        this.steamCategoria = Utility.getNullOrTrimmedString(steamCategoria);
    }

    public String getStremLinkVideo() {
        return stremLinkVideo;
    }

    public void setStremLinkVideo(String stremLinkVideo) {
        this.stremLinkVideo = Utility.getNullOrTrimmedString(stremLinkVideo);
    }

    public String getStreamTipologia() {
        return streamTipologia;
    }

    public void setStreamTipologia(String streamTipologia) {
        this.streamTipologia = Utility.getNullOrTrimmedString(streamTipologia);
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

    /**
     * Numeric and Boolean setters store the argument unchanged, including null, so setRating(null)
     * replaces the initializer's 0. The same holds for visitCount, version and del.
     */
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

    /**
     * Returns the Boolean object itself, which is false until Gson or setDel changes it.
     */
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

    public String getStremUrlChannel() {
        return stremUrlChannel;
    }

    public void setStremUrlChannel(String stremUrlChannel) {
        this.stremUrlChannel = Utility.getNullOrTrimmedString(stremUrlChannel);
    }

    public String getStremEmbedded() {
        return stremEmbedded;
    }

    public void setStremEmbedded(String stremEmbedded) {
        this.stremEmbedded = Utility.getNullOrTrimmedString(stremEmbedded);
    }

    public String getStreamContent() {
        return streamContent;
    }

    public void setStreamContent(String streamContent) {
        this.streamContent = Utility.getNullOrTrimmedString(streamContent);
    }

    public String getStremLinkVideoA() {
        return stremLinkVideoA;
    }

    public void setStremLinkVideoA(String stremLinkVideoA) {
        this.stremLinkVideoA = Utility.getNullOrTrimmedString(stremLinkVideoA);
    }

    public String getStremLinkVideoB() {
        return stremLinkVideoB;
    }

    public void setStremLinkVideoB(String stremLinkVideoB) {
        this.stremLinkVideoB = Utility.getNullOrTrimmedString(stremLinkVideoB);
    }

    public String getSeriesTag() {
        return seriesTag;
    }

    public void setSeriesTag(String seriesTag) {
        this.seriesTag = Utility.getNullOrTrimmedString(seriesTag);
    }

    public String getStreamThumb() {
        return streamThumb;
    }

    public void setStreamThumb(String streamThumb) {
        this.streamThumb = Utility.getNullOrTrimmedString(streamThumb);
    }

    public String getStreamLogo() {
        return streamLogo;
    }

    public void setStreamLogo(String streamLogo) {
        this.streamLogo = Utility.getNullOrTrimmedString(streamLogo);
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

    public Long getIdCat2() {
        return idCat2;
    }

    public void setIdCat2(Long idCat2) {
        this.idCat2 = idCat2;
    }

    public Long getSeriesChannelId() {
        return seriesChannelId;
    }

    public void setSeriesChannelId(Long seriesChannelId) {
        this.seriesChannelId = seriesChannelId;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = Utility.getNullOrTrimmedString(tipologia);
    }

    public String getStreamLinkSocial1() {
        return streamLinkSocial1;
    }

    public void setStreamLinkSocial1(String streamLinkSocial1) {
        this.streamLinkSocial1 = Utility.getNullOrTrimmedString(streamLinkSocial1);
    }

    public String getStreamLinkSocial2() {
        return streamLinkSocial2;
    }

    public void setStreamLinkSocial2(String streamLinkSocial2) {
        this.streamLinkSocial2 = Utility.getNullOrTrimmedString(streamLinkSocial2);
    }

    public String getStreamLinkSocial3() {
        return streamLinkSocial3;
    }

    public void setStreamLinkSocial3(String streamLinkSocial3) {
        this.streamLinkSocial3 = Utility.getNullOrTrimmedString(streamLinkSocial3);
    }

    public String getStreamLinkSocial4() {
        return streamLinkSocial4;
    }

    public void setStreamLinkSocial4(String streamLinkSocial4) {
        this.streamLinkSocial4 = Utility.getNullOrTrimmedString(streamLinkSocial4);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = Utility.getNullOrTrimmedString(data);
    }

    public String getDataUltimaMod1() {
        return dataUltimaMod1;
    }

    public void setDataUltimaMod1(String dataUltimaMod1) {
        this.dataUltimaMod1 = Utility.getNullOrTrimmedString(dataUltimaMod1);
    }

    public String getUserUltimaMod1() {
        return userUltimaMod1;
    }

    public void setUserUltimaMod1(String userUltimaMod1) {
        this.userUltimaMod1 = Utility.getNullOrTrimmedString(userUltimaMod1);
    }

    public Integer getTipoLicenza() {
        return tipoLicenza;
    }

    public void setTipoLicenza(Integer tipoLicenza) {
        this.tipoLicenza = tipoLicenza;
    }

    public Boolean getCondividi() {
        return condividi;
    }

    public void setCondividi(Boolean condividi) {
        this.condividi = condividi;
    }

    /**
     * Backed by the tag field declared near the end of the class and mapped to "Tag". That field
     * is separate from seriesTag, which is mapped to "StreamTag".
     */
    public String getTag() {
        return tag;
    }

    /**
     * Unlike the other String setters, this one stores the argument as passed, without
     * Utility.getNullOrTrimmedString.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = Utility.getNullOrTrimmedString(phoneNumber);
    }

    public String getGeolocation1() {
        return geolocation1;
    }

    public void setGeolocation1(String geolocation1) {
        this.geolocation1 = Utility.getNullOrTrimmedString(geolocation1);
    }

    public String getSeriesGeoLocation() {
        return seriesGeoLocation;
    }

    public void setSeriesGeoLocation(String seriesGeoLocation) {
        this.seriesGeoLocation = Utility.getNullOrTrimmedString(seriesGeoLocation);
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

    public String getStreamNameUrl() {
        return streamNameUrl;
    }

    public void setStreamNameUrl(String streamNameUrl) {
        this.streamNameUrl = Utility.getNullOrTrimmedString(streamNameUrl);
    }

    /**
     * Reads the flag mapped from "pubblicato"; callers must allow for null.
     */
    public Boolean getOnAir() {
        return onAir;
    }

    public void setOnAir(Boolean onAir) {
        this.onAir = onAir;
    }

    /**
     * Declared after the accessors, but field position does not affect Gson, which still fills
     * this field from the "Tag" key.
     */
    @SerializedName("Tag")
    private String tag;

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

    public Integer getRatingTeg() {
        return ratingTeg;
    }

    public void setRatingTeg(Integer ratingTeg) {
        this.ratingTeg = ratingTeg;
    }
}
