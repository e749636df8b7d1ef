/*
 * Serializable request body with two Long ids that Gson writes under the JSON keys "idauct" and
 * "idprop". The boxed types let a field stay null, and Gson omits null fields from its output by
 * default.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AdvCreateAppProposalRequest implements Serializable {

    @SerializedName("idauct")
    private Long idauct;
    public Long getIdauct() {
        return idauct;
    }

    public void setIdauct(Long idauct) {
        this.idauct = idauct;
    }

    @SerializedName("idprop")
    private Long idprop;

    public Long getIdprop() {
        return idprop;
    }

    public void setIdprop(Long idprop) {
        this.idprop = idprop;
    }

}
