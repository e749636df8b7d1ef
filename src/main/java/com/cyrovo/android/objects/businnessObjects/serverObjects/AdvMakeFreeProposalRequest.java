/*
 * Holds the fields of a free advertising proposal for Gson to write as a request body; the setters
 * of the three text fields pass their values through Utility.getNullOrTrimmedString, while the
 * number fields are stored as given.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;
import com.cyrovo.android.utils.Utility;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Body of a free advertising proposal. Gson writes the fields under the lower-case keys "amount",
 * "tipo", "email", "idvideo", "nominativo" and "numero".
 */
public final class AdvMakeFreeProposalRequest implements Serializable {

    @SerializedName("amount")
    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Stored as given, with no scale or rounding applied.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @SerializedName("tipo")
    private String tipo;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = Utility.getNullOrTrimmedString(tipo);
    }

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = Utility.getNullOrTrimmedString(email);
    }

    /**
     * A Long, so it stays null until setIdvideo is called, unlike numero.
     */
    @SerializedName("idvideo")
    private Long idvideo;

    public Long getIdvideo() {
        return idvideo;
    }

    public void setIdvideo(Long idvideo) {
        this.idvideo = idvideo;
    }

    @SerializedName("nominativo")
    private String nominativo;

    public String getNominativo() {
        return nominativo;
    }

    public void setNominativo(String nominativo) {
        this.nominativo = Utility.getNullOrTrimmedString(nominativo);
    }

    /**
     * A primitive long, so with no setNumero call it holds 0, and that 0 is what Gson writes
     * rather than null.
     */
    @SerializedName("numero")
    private long numero;

    public long getNumero() {
        return numero;
    }

    public void setNumero(long numero) {
        this.numero = numero;
    }

}
