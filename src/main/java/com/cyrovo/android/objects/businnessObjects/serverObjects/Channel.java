/*
 * Holds one channel record as Gson reads it, such as the one under the channel key of
 * ChannelResponse, binding each field to a server key through @SerializedName. Apart from the
 * constructor, which presets profileId to 1, every method is a plain getter or setter, and each
 * String setter passes its value through Utility.getNullOrTrimmedString. Several fields carry
 * names unlike their keys, so mapping a server field means reading the annotation, not the field
 * name. Because Gson assigns fields directly, the setter normalization touches only values that
 * code sets afterwards.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;

public final class Channel implements Serializable {

    /**
     * The only primitive field, so a missing idStreamChannel key leaves it 0, while the other
     * fields, profileId aside, stay null when their keys are absent.
     */
    @SerializedName("idStreamChannel")
    private long channelId;

    @SerializedName("ChannelName")
    private String channelName;

    /**
     * Key and field names do not line up here: ChannelNameurl fills channelProducerName,
     * ChannelLogo1 fills channelProducerUrlPhoto, StreamLinkSocial1 and StreamLinkSocial2 fill the
     * Facebook and LinkedIn fields, and pub fills onAir.
     */
    @SerializedName("ChannelNameurl")
    private String channelProducerName;

    @SerializedName("username")
    private String producerUserName;

    @SerializedName("ChannelDescription")
    private String channelDescription;

    @SerializedName("ChannelNote")
    private String channelNote;

    @SerializedName("ChannelLogo")
    private String channelUrlLogo;

    @SerializedName("ChannelLogo1")
    private String channelProducerUrlPhoto;

    @SerializedName("ChannelImage")
    private String channelUrlCoverImage;

    @SerializedName("ChannelImage1")
    private String channelUrlImage1;

    @SerializedName("ChannelText")
    private String channelText;

    @SerializedName("Idcategoria")
    private Long categoryId;

    /**
     * Dates are kept as the server's strings without parsing, so any format check falls to the
     * code that reads them; the same holds for the other date fields.
     */
    @SerializedName("DataPub")
    private String pubDate;

    @SerializedName("channelTags")
    private String channelTags;

    @SerializedName("tipologia")
    private String typology;

    @SerializedName("ChannelNameEncode")
    private String channelNameEncode;

    /**
     * Stored as Long behind a primitive getter; the constructor's default of 1 covers a missing
     * idprofilo key, but a key present with a JSON null can replace it with null.
     */
    @SerializedName("idprofilo")
    private Long profileId;

    @SerializedName("Data")
    private String channelDate;

    @SerializedName("DataUltimaMod")
    private String lastModDate;

    @SerializedName("UserUltimaMod")
    private String lastModUser;

    @SerializedName("StreamLinkSocial1")
    private String socialFacebookUrl;

    @SerializedName("StreamLinkSocial2")
    private String socialLinkedinUrl;

    @SerializedName("StreamLinkSocial3")
    private String streamLinkSocial3;

    @SerializedName("StreamLinkSocial4")
    private String streamLinkSocial4;

    @SerializedName("tipolicenza")
    private Integer licenseType;

    @SerializedName("condividi")
    private Boolean share;

    @SerializedName("address1")
    private String addressFull;

    @SerializedName("addressCap")
    private String addressCap;

    @SerializedName("phonenumber")
    private String phoneNumber;

    @SerializedName("geolocation1")
    private String geoLocation1;

    @SerializedName("geolocation2")
    private String geoLocation2;

    @SerializedName("cellphonenumber1")
    private String cellPhoneNumber1;

    @SerializedName("appxml")
    private String appXml;

    @SerializedName("gasnippet")
    private String gaSnippet;

    @SerializedName("metatag1")
    private String metaTag1;

    @SerializedName("metatag2")
    private String metaTag2;

    @SerializedName("metatag3")
    private String metaTag3;

    @SerializedName("metatag4")
    private String metaTag4;

    @SerializedName("over18")
    private Boolean over18;

    @SerializedName("over18verify")
    private Boolean over18Verify;

    @SerializedName("ratingteg")
    private Integer ratingTeg;

    @SerializedName("pub")
    private Boolean onAir;

    @SerializedName("DataFinePub")
    private String pubEndDate;

    @SerializedName("channeltype")
    private String channelType;

    @SerializedName("isadvchannel")
    private Boolean isAdvChannel;

    @SerializedName("isactive")
    private Boolean isActive;

    @SerializedName("Idsottocategoria")
    private Long subCategoryId;

    /**
     * Gson uses this no-argument constructor when it creates a Channel, so profileId starts at 1
     * and keeps that value unless the JSON carries idprofilo; channels built in code start the
     * same way.
     */
    public Channel() {
        profileId = (long) 1;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = Utility.getNullOrTrimmedString(channelName);
    }

    public String getChannelDescription() {
        return channelDescription;
    }

    public void setChannelDescription(String channelDescription) {
        this.channelDescription = Utility.getNullOrTrimmedString(channelDescription);
    }

    public String getChannelUrlLogo() {
        return channelUrlLogo;
    }

    public void setChannelUrlLogo(String channelUrlLogo) {
        this.channelUrlLogo = Utility.getNullOrTrimmedString(channelUrlLogo);
    }

    public String getChannelUrlCoverImage() {
        return channelUrlCoverImage;
    }

    public void setChannelUrlCoverImage(String channelUrlCoverImage) {
        this.channelUrlCoverImage = Utility.getNullOrTrimmedString(channelUrlCoverImage);
    }

    public String getChannelProducerName() {
        return channelProducerName;
    }

    public void setChannelProducerName(String channelProducerName) {
        this.channelProducerName = Utility.getNullOrTrimmedString(channelProducerName);
    }

    public String getChannelProducerUrlPhoto() {
        return channelProducerUrlPhoto;
    }

    public void setChannelProducerUrlPhoto(String channelProducerUrlPhoto) {
        this.channelProducerUrlPhoto = Utility.getNullOrTrimmedString(channelProducerUrlPhoto);
    }

    public String getChannelUrlImage1() {
        return channelUrlImage1;
    }

    public void setChannelUrlImage1(String channelUrlImage1) {
        this.channelUrlImage1 = Utility.getNullOrTrimmedString(channelUrlImage1);
    }

    public String getChannelNote() {
        return channelNote;
    }

    public void setChannelNote(String channelNote) {
        this.channelNote = Utility.getNullOrTrimmedString(channelNote);
    }

    public String getChannelText() {
        return channelText;
    }

    public void setChannelText(String channelText) {
        this.channelText = Utility.getNullOrTrimmedString(channelText);
    }

    public String getChannelNameEncode() {
        return channelNameEncode;
    }

    public void setChannelNameEncode(String channelNameEncode) {
        this.channelNameEncode = Utility.getNullOrTrimmedString(channelNameEncode);
    }

    /**
     * Unboxes profileId, giving 1 for a new or keyless channel and throwing NullPointerException
     * if the field holds null.
     */
    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public String getProducerUserName() {
        return producerUserName;
    }

    public void setProducerUserName(String producerUserName) {
        this.producerUserName = Utility.getNullOrTrimmedString(producerUserName);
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

    public String getTypology() {
        return typology;
    }

    public void setTypology(String typology) {
        this.typology = Utility.getNullOrTrimmedString(typology);
    }

    /**
     * Unboxes categoryId, which has no default, so a channel read without Idcategoria and never
     * given setCategoryId throws NullPointerException here.
     */
    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Takes a primitive and boxes it, so this setter cannot put null into categoryId.
     */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getChannelDate() {
        return channelDate;
    }

    public void setChannelDate(String channelDate) {
        this.channelDate = Utility.getNullOrTrimmedString(channelDate);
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

    public String getSocialFacebookUrl() {
        return socialFacebookUrl;
    }

    public void setSocialFacebookUrl(String socialFacebookUrl) {
        this.socialFacebookUrl = Utility.getNullOrTrimmedString(socialFacebookUrl);
    }

    public String getSocialLinkedinUrl() {
        return socialLinkedinUrl;
    }

    public void setSocialLinkedinUrl(String socialLinkedinUrl) {
        this.socialLinkedinUrl = Utility.getNullOrTrimmedString(socialLinkedinUrl);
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

    /**
     * Boxed, so it returns null rather than 0 when tipolicenza was absent.
     */
    public Integer getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(Integer licenseType) {
        this.licenseType = licenseType;
    }

    public Boolean getShare() {
        return share;
    }

    public void setShare(Boolean share) {
        this.share = share;
    }

    public String getAddressFull() {
        return addressFull;
    }

    public void setAddressFull(String addressFull) {
        this.addressFull = Utility.getNullOrTrimmedString(addressFull);
    }

    public String getAddressCap() {
        return addressCap;
    }

    public void setAddressCap(String addressCap) {
        this.addressCap = Utility.getNullOrTrimmedString(addressCap);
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

    public String getGaSnippet() {
        return gaSnippet;
    }

    public void setGaSnippet(String gaSnippet) {
        this.gaSnippet = Utility.getNullOrTrimmedString(gaSnippet);
    }

    public String getMetaTag1() {
        return metaTag1;
    }

    public void setMetaTag1(String metaTag1) {
        this.metaTag1 = Utility.getNullOrTrimmedString(metaTag1);
    }

    public String getMetaTag4() {
        return metaTag4;
    }

    public void setMetaTag4(String metaTag4) {
        this.metaTag4 = Utility.getNullOrTrimmedString(metaTag4);
    }

    public String getMetaTag2() {
        return metaTag2;
    }

    public void setMetaTag2(String metaTag2) {
        this.metaTag2 = Utility.getNullOrTrimmedString(metaTag2);
    }

    public String getMetaTag3() {
        return metaTag3;
    }

    public void setMetaTag3(String metaTag3) {
        this.metaTag3 = Utility.getNullOrTrimmedString(metaTag3);
    }

    /**
     * Boxed Boolean behind an is-style getter, as with isOver18Verify, isAdvChannel and isActive:
     * it returns null when the key was absent, so a caller testing it directly in a condition must
     * handle null first.
     */
    public Boolean isOver18() {
        return over18;
    }

    public void setOver18(Boolean over18) {
        this.over18 = over18;
    }

    public Boolean isOver18Verify() {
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

    public Boolean getOnAir() {
        return onAir;
    }

    public void setOnAir(Boolean onAir) {
        this.onAir = onAir;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = Utility.getNullOrTrimmedString(channelType);
    }

    public Boolean isAdvChannel() {
        return isAdvChannel;
    }

    public void setAdvChannel(Boolean advChannel) {
        isAdvChannel = advChannel;
    }

    public Boolean isActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public String getChannelTags() {
        return channelTags;
    }

    public void setChannelTags(String channelTags) {
        this.channelTags = Utility.getNullOrTrimmedString(channelTags);
    }

    /**
     * Unlike getCategoryId, this returns the boxed Long, so a missing Idsottocategoria comes back
     * as null instead of throwing.
     */
    public Long getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
