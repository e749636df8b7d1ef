/*
 * Holds two numeric ids, a location string and a type code that Gson writes to and reads from JSON
 * under the annotated lowercase keys.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * dto server
 */
public final class UpdateViews implements Serializable {

    @SerializedName("idstreamsource")
    private long idstreamsource;
    @SerializedName("idadv")
    private long idadv;
    @SerializedName("georef")
    private String georef;
    @SerializedName("tipo")
    private String tipo;
    
    public UpdateViews() {
        super();
    }

    public long getIdstreamsource() {
        return idstreamsource;
    }

    public void setIdstreamsource(long idstreamsource) {
        this.idstreamsource = idstreamsource;
    }

    public long getIdadv() {
        return idadv;
    }

    public void setIdadv(long idadv) {
        this.idadv = idadv;
    }

    public String getGeoref() {
        return georef;
    }

    public void setGeoref(String georef) {
        this.georef = georef;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Taking the enum instead of a string means only a constant name, "sou" or "adv", can be
     * stored; passing null throws NullPointerException at toString.
     */
    public void setTipo(final VIDEO_TYPE tipo) {
        this.tipo = tipo.toString();
    }

    /**
     * The constant names are the exact strings placed in "tipo", so renaming a constant changes
     * the JSON value sent.
     */
    public enum VIDEO_TYPE {
        sou, adv
    }
}
