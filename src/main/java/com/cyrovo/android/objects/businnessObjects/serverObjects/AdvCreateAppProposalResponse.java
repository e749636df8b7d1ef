/*
 * Response whose result object is the AdvPaypal that Gson reads from the "paypalreq" key; it is
 * null when that key is absent.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class AdvCreateAppProposalResponse extends GenericResponse<AdvPaypal> {

    @Override
    public AdvPaypal getResultObj() {
        return paypalreq;
    }

    @SerializedName("paypalreq") private AdvPaypal paypalreq;

}
