/*
 * Holds one advertising offer record as Gson reads it from a server response, with each field
 * bound to its JSON key by @SerializedName. AdvVideoDataResponse collects these records from its
 * auctions array, and every String setter passes its value through Utility.getNullOrTrimmedString
 * before storing it. getLongDesc and getShortDesc are the only methods that combine fields,
 * building display labels that switch between banner and video wording on isImpression. Gson
 * assigns the private fields directly, so values read from JSON do not pass through the setters.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable lets whole instances be written with Java serialization, and that works only if the
 * elements Gson placed in TB_UATAuctionDetails are serializable too.
 */
public final class AdvVideoData implements Serializable {

    /**
     * All fields are wrapper types, so a key missing from the JSON leaves its field null rather
     * than zero or false. The key strings must match the server exactly, case included, as with
     * Auctiontax or dataistartAuction, but the Java field names can be renamed.
     */
    @SerializedName("idUATAuction")
    private Long idUATAuction;

    /**
     * Declared as Object[], so Gson builds each element from the JSON shape alone, such as a map
     * for an object or a list for an array, and callers must inspect or cast the elements
     * themselves.
     */
    @SerializedName("TB_UATAuctionDetails")
    private Object[] TB_UATAuctionDetails;

    @SerializedName("offerType")
    private Integer offerType;

    @SerializedName("idUATType")
    private Integer idUATType;

    @SerializedName("iduser")
    private String idUser;

    @SerializedName("prezzoStart")
    private BigDecimal prezzoStart;

    @SerializedName("emailAuction")
    private String emailAuction;

    @SerializedName("dataAuction")
    private String dataAuction;

    @SerializedName("dataistartAuction")
    private String dataIStartAuction;

    @SerializedName("dataendAuction")
    private String dataEndAuction;

    @SerializedName("isProducer")
    private Boolean isProducer;

    @SerializedName("isAuction")
    private Boolean isAuction;

    @SerializedName("idchannel")
    private Long idChannel;

    /**
     * BigDecimal keeps the amount as sent, scale included, so 10.50 stays 10.50, and that text is
     * what both description methods print.
     */
    @SerializedName("prezzoGoal")
    private BigDecimal prezzoGoal;

    @SerializedName("valuta")
    private String valuta;

    @SerializedName("Auctiontax")
    private BigDecimal auctionTax;

    @SerializedName("usercrea")
    private String userCrea;

    @SerializedName("usermodi")
    private String userModi;

    @SerializedName("datacrea")
    private String dataCrea;

    @SerializedName("datamodi")
    private String dataModi;

    @SerializedName("lenghtAdvsec")
    private Integer lenghtAdvsec;

    @SerializedName("onlybanner")
    private Boolean onlyBanner;

    @SerializedName("onlyvideo")
    private Boolean onlyVideo;

    @SerializedName("idseries")
    private Long idSeries;

    @SerializedName("idsource")
    private Long idSource;

    @SerializedName("dataPub")
    private String dataPub;

    @SerializedName("pub")
    private Boolean pub;

    @SerializedName("hourDuration")
    private Integer hourDuration;

    @SerializedName("impressions")
    private Integer impressions;

    /**
     * Picks the wording and the count in getLongDesc: impressions when true, hourDuration when
     * false.
     */
    @SerializedName("isimpression")
    private Boolean isImpression;

    @SerializedName("del")
    private Boolean del;

    @SerializedName("isautopubblication")
    private Boolean isAutoPubblication;

    public Long getIdUATAuction() {
        return idUATAuction;
    }

    public void setIdUATAuction(Long idUATAuction) {
        this.idUATAuction = idUATAuction;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object.
     */
    public Object[] getTB_UATAuctionDetails() {
        return TB_UATAuctionDetails;
    }

    public void setTB_UATAuctionDetails(Object[] tb_uat_auction_detail) {
        this.TB_UATAuctionDetails = tb_uat_auction_detail;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public Integer getIdUATType() {
        return idUATType;
    }

    public void setIdUATType(Integer idUATType) {
        this.idUATType = idUATType;
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        // Only values assigned in code go through this normalization; an iduser value read from
        // JSON stays as it arrived.
        this.idUser = Utility.getNullOrTrimmedString(idUser);
    }

    public BigDecimal getPrezzoStart() {
        return prezzoStart;
    }

    public void setPrezzoStart(BigDecimal prezzoStart) {
        this.prezzoStart = prezzoStart;
    }

    public String getEmailAuction() {
        return emailAuction;
    }

    public void setEmailAuction(String emailAuction) {
        this.emailAuction = Utility.getNullOrTrimmedString(emailAuction);
    }

    public String getDataAuction() {
        return dataAuction;
    }

    public void setDataAuction(String dataAuction) {
        this.dataAuction = Utility.getNullOrTrimmedString(dataAuction);
    }

    public String getDataIStartAuction() {
        return dataIStartAuction;
    }

    public void setDataIStartAuction(String dataIStartAuction) {
        this.dataIStartAuction = Utility.getNullOrTrimmedString(dataIStartAuction);
    }

    public String getDataEndAuction() {
        return dataEndAuction;
    }

    public void setDataEndAuction(String dataEndAuction) {
        this.dataEndAuction = Utility.getNullOrTrimmedString(dataEndAuction);
    }

    public Boolean getIsProducer() {
        return isProducer;
    }

    public void setIsProducer(Boolean producer) {
        isProducer = producer;
    }

    public Boolean getIsAuction() {
        return isAuction;
    }

    public void setIsAuction(Boolean auction) {
        isAuction = auction;
    }

    public Long getIdChannel() {
        return idChannel;
    }

    public void setIdChannel(Long idChannel) {
        this.idChannel = idChannel;
    }

    public BigDecimal getPrezzoGoal() {
        return prezzoGoal;
    }

    public void setPrezzoGoal(BigDecimal prezzoGoal) {
        this.prezzoGoal = prezzoGoal;
    }

    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = Utility.getNullOrTrimmedString(valuta);
    }

    public BigDecimal getAuctionTax() {
        return auctionTax;
    }

    public void setAuctionTax(BigDecimal auctionTax) {
        this.auctionTax = auctionTax;
    }

    public String getUserCrea() {
        return userCrea;
    }

    public void setUserCrea(String userCrea) {
        this.userCrea = Utility.getNullOrTrimmedString(userCrea);
    }

    public String getUserModi() {
        return userModi;
    }

    public void setUserModi(String userModi) {
        this.userModi = Utility.getNullOrTrimmedString(userModi);
    }

    public String getDataCrea() {
        return dataCrea;
    }

    public void setDataCrea(String dataCrea) {
        this.dataCrea = Utility.getNullOrTrimmedString(dataCrea);
    }

    public String getDataModi() {
        return dataModi;
    }

    public void setDataModi(String dataModi) {
        this.dataModi = Utility.getNullOrTrimmedString(dataModi);
    }

    public Integer getLenghtAdvsec() {
        return lenghtAdvsec;
    }

    public void setLenghtAdvsec(Integer lenghtAdvsec) {
        this.lenghtAdvsec = lenghtAdvsec;
    }

    public Boolean getOnlyBanner() {
        return onlyBanner;
    }

    public void setOnlyBanner(Boolean onlyBanner) {
        this.onlyBanner = onlyBanner;
    }

    public Boolean getOnlyVideo() {
        return onlyVideo;
    }

    public void setOnlyVideo(Boolean onlyVideo) {
        this.onlyVideo = onlyVideo;
    }

    public Long getIdSeries() {
        return idSeries;
    }

    public void setIdSeries(Long idSeries) {
        this.idSeries = idSeries;
    }

    public Long getIdSource() {
        return idSource;
    }

    public void setIdSource(Long idSource) {
        this.idSource = idSource;
    }

    public String getDataPub() {
        return dataPub;
    }

    public void setDataPub(String dataPub) {
        this.dataPub = Utility.getNullOrTrimmedString(dataPub);
    }

    public Boolean getPub() {
        return pub;
    }

    public void setPub(Boolean pub) {
        this.pub = pub;
    }

    public Integer getHourDuration() {
        return hourDuration;
    }

    public void setHourDuration(Integer hourDuration) {
        this.hourDuration = hourDuration;
    }

    public Integer getImpressions() {
        return impressions;
    }

    public void setImpressions(Integer impressions) {
        this.impressions = impressions;
    }

    /**
     * Reads the isImpression field despite the shorter name, and returns null when the key was
     * absent.
     */
    public Boolean getImpression() {
        return isImpression;
    }

    public void setImpression(Boolean impression) {
        isImpression = impression;
    }

    public Boolean getDel() {
        return del;
    }

    public void setDel(Boolean del) {
        this.del = del;
    }

    public Boolean getAutoPubblication() {
        return isAutoPubblication;
    }

    public void setAutoPubblication(Boolean autoPubblication) {
        isAutoPubblication = autoPubblication;
    }

    /**
     * Builds the full label from isImpression, valuta, prezzoGoal and one count, and needs
     * isImpression and valuta non-null because the first is unboxed in each ternary and the second
     * is trimmed. For example, true with valuta " EUR ", prezzoGoal 10.50 and impressions 1000
     * gives "Banner - EUR 10.50 per 1000 visualizzazioni", while false with hourDuration 24 gives
     * "Video - EUR 10.50 per 24 ore di pubblicazione".
     */
    public String getLongDesc() {
        // valuta is trimmed here as well as in its setter because Gson fills the field without
        // calling setValuta; a null prezzoGoal or count prints as the text null.
        return (isImpression ? "Banner" : "Video") + " - " + valuta.trim() + " " + prezzoGoal + " per " + (isImpression ? impressions : hourDuration) + " " + (isImpression ? "visualizzazioni" : "ore di pubblicazione");
    }

    /**
     * Same Banner or Video prefix and amount but no count, with valuta concatenated as stored
     * instead of trimmed as in getLongDesc; isImpression is unboxed here too, so it must be set.
     */
    public String getShortDesc() {
        return (isImpression ? "Banner" : "Video") + " - " + valuta + " " + prezzoGoal;
    }
}
