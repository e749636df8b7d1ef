/*
 * GET request to baseUrlPrefix plus uat/creapprequest/, whose URL parameter joins the two ids set
 * by setIdauct and setIdprop. It sends no body and no bytes, and the reply is parsed as
 * AdvCreateAppProposalResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvCreateAppProposalResponse;

public class AdvCreateAppRequest extends NetworkAbstractRequest<RequestListener<AdvCreateAppProposalResponse>, AdvCreateAppProposalResponse> {
    private Long idauct;
    private Long idprop;

    public AdvCreateAppRequest(Context context) {
        super(context, AdvCreateAppProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/creapprequest/";
    }

    public void setIdauct(Long idauct) {
        this.idauct = idauct;
    }

    public void setIdprop(Long idprop) {
        this.idprop = idprop;
    }

    @Override
    public String getRequestUrlParam() {
        // Joins the ids as idauct/idprop, so 12 and 34 give "12/34". An id left unset appears as
        // the text "null", because string concatenation turns a null Long into that word.
        return idauct + "/" + idprop;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        // Returns an empty array rather than null when there is nothing to upload.
        return new byte[0];
    }

    @Override
    public String getMediaName() {
        return null;
    }

    @Override
    public String getMediaExtension() {
        return null;
    }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() {
        return NetworkOperation.HTTP_METHODS.GET;
    }
}
