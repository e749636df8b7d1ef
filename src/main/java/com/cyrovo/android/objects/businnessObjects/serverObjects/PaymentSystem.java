/*
 * Holds one payment-system record, mapped field by field from the JSON keys in the annotations,
 * with plain getters and setters. Unlike the other models here, no setter trims or normalizes
 * strings: values pass through unchanged, whether set by code or by Gson, which writes the fields
 * directly. The primitive long, int and boolean fields fall back to 0 or false when a key is
 * absent, so an absent value cannot be told apart from a real zero or false.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PaymentSystem implements Serializable {
    /**
     * A missing key leaves this id at 0, the same as the no-argument default.
     */
    @SerializedName("idUatPaymentProfile")
    private long idUatPaymentProfile;

    @SerializedName("idusername")
    private String idusername;

    /**
     * Uses the same JSON key as MiniSeries.seriesChannelId, but is primitive here, so an absent
     * key reads as 0 instead of null.
     */
    @SerializedName("idStreamChannel")
    private long idStreamChannel;

    /**
     * The Java name differs from the key only in case. Gson matches on the annotation, so renaming
     * the field does not affect parsing, but editing the string does.
     */
    @SerializedName("UserId")
    private String userId;

    @SerializedName("emailpay")
    private String emailpay;

    @SerializedName("cellphonenumber1")
    private String cellphonenumber1;

    @SerializedName("cellphonenumber2")
    private String cellphonenumber2;

    /**
     * Primitive boolean, so an absent key leaves it false.
     */
    @SerializedName("predef")
    private boolean predef;

    /**
     * Stored as an int; a JSON value outside the int range makes Gson fail the parse.
     */
    @SerializedName("ordine")
    private int ordine;

    @SerializedName("identificativo1")
    private String identificativo1;

    @SerializedName("identificativo2")
    private String identificativo2;

    /**
     * The field names drop the underscores of "tipo_paymSystem" and "tipo_pagamento"; only the
     * annotation strings tie them to the JSON.
     */
    @SerializedName("tipo_paymSystem")
    private String tipoPaymSystem;

    @SerializedName("tipo_pagamento")
    private String tipoPagamento;

    @SerializedName("usercrea")
    private String usercrea;

    @SerializedName("usermodi")
    private String usermodi;

    /**
     * Kept as raw strings with no parsing, so whatever format the server sends is stored as is,
     * and comparing these values orders them as text, not as time.
     */
    @SerializedName("datacrea")
    private String datacrea;

    @SerializedName("datamodi")
    private String datamodi;

    /**
     * Both flags default to false when their keys are absent.
     */
    @SerializedName("attivo")
    private boolean attivo;

    @SerializedName("del")
    private boolean del;

    public long getIdUatPaymentProfile() {
        return idUatPaymentProfile;
    }

    public void setIdUatPaymentProfile(long idUatPaymentProfile) {
        this.idUatPaymentProfile = idUatPaymentProfile;
    }

    public String getIdusername() {
        return idusername;
    }

    public void setIdusername(String idusername) {
        this.idusername = idusername;
    }

    public long getIdStreamChannel() {
        return idStreamChannel;
    }

    public void setIdStreamChannel(long idStreamChannel) {
        this.idStreamChannel = idStreamChannel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmailpay() {
        return emailpay;
    }

    public void setEmailpay(String emailpay) {
        this.emailpay = emailpay;
    }

    public String getCellphonenumber1() {
        return cellphonenumber1;
    }

    public void setCellphonenumber1(String cellphonenumber1) {
        this.cellphonenumber1 = cellphonenumber1;
    }

    public String getCellphonenumber2() {
        return cellphonenumber2;
    }

    public void setCellphonenumber2(String cellphonenumber2) {
        this.cellphonenumber2 = cellphonenumber2;
    }

    public boolean isPredef() {
        return predef;
    }

    public void setPredef(boolean predef) {
        this.predef = predef;
    }

    public int getOrdine() {
        return ordine;
    }

    public void setOrdine(int ordine) {
        this.ordine = ordine;
    }

    public String getIdentificativo1() {
        return identificativo1;
    }

    public void setIdentificativo1(String identificativo1) {
        this.identificativo1 = identificativo1;
    }

    public String getIdentificativo2() {
        return identificativo2;
    }

    public void setIdentificativo2(String identificativo2) {
        this.identificativo2 = identificativo2;
    }

    public String getTipoPaymSystem() {
        return tipoPaymSystem;
    }

    public void setTipoPaymSystem(String tipoPaymSystem) {
        this.tipoPaymSystem = tipoPaymSystem;
    }

    public String getTipoPagamento() {
        return tipoPagamento;
    }

    public void setTipoPagamento(String tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    public String getUsercrea() {
        return usercrea;
    }

    public void setUsercrea(String usercrea) {
        this.usercrea = usercrea;
    }

    public String getUsermodi() {
        return usermodi;
    }

    public void setUsermodi(String usermodi) {
        this.usermodi = usermodi;
    }

    public String getDatacrea() {
        return datacrea;
    }

    public void setDatacrea(String datacrea) {
        this.datacrea = datacrea;
    }

    public String getDatamodi() {
        return datamodi;
    }

    public void setDatamodi(String datamodi) {
        this.datamodi = datamodi;
    }

    public boolean isAttivo() {
        return attivo;
    }

    public void setAttivo(boolean attivo) {
        this.attivo = attivo;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }
}
