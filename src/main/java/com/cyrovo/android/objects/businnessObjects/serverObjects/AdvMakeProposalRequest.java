/*
 * Serializable request that carries an id, a link, a user id, an email and a starting price, each
 * mapped to its JSON key by @SerializedName. The String setters pass input through
 * Utility.getNullOrTrimmedString, while the Long and BigDecimal setters store values unchanged.
 * Gson reads and writes the fields by reflection, so values it deserializes bypass that
 * normalization.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;
import java.math.BigDecimal;

public final class AdvMakeProposalRequest implements Serializable {

    @SerializedName("iduat")
    private Long idUat;
    public Long getIdUat() {
        return idUat;
    }

    public void setIdUat(Long idUat) {
        this.idUat = idUat;
    }

    @SerializedName("urllinkadv")
    private String urlLinkAdv;

    public String getUrlLinkAdv() {
        return urlLinkAdv;
    }

    public void setUrlLinkAdv(String urlLinkAdv) {
        this.urlLinkAdv = Utility.getNullOrTrimmedString(urlLinkAdv);
    }

    @SerializedName("iduser")
    private String idUser;
    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = Utility.getNullOrTrimmedString(idUser);
    }

    @SerializedName("emailAuction")
    private String emailAuction;

    public String getEmailAuction() {
        return emailAuction;
    }

    public void setEmailAuction(final String emailAuction) {
        this.emailAuction = Utility.getNullOrTrimmedString(emailAuction);
    }

    /**
     * BigDecimal keeps the exact decimal scale, so 10.50 is serialized as 10.50 rather than as a
     * rounded double.
     */
    @SerializedName("prezzoStart")
    private BigDecimal prezzoStart;

    public BigDecimal getPrezzoStart() {
        return prezzoStart;
    }

    public void setPrezzoStart(BigDecimal prezzoStart) {
        this.prezzoStart = prezzoStart;
    }

}
