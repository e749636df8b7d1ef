/*
 * POST request to uat/uploadadvcont/ that sends raw bytes with a file name and type, keyed in the
 * URL by a proposal id. The four setters fill fields that the getters hand back unchanged. The
 * string body stays null because the bytes are the payload, and the reply is parsed as
 * AdvMakeProposalResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;

public class AdvUploadFileRequest extends NetworkAbstractRequest<RequestListener<AdvMakeProposalResponse>, AdvMakeProposalResponse> {

    private byte[] video;
    private Long idProposal;
    private String fileName;
    private String fileType;

    public AdvUploadFileRequest(Context context) {
        super(context, AdvMakeProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uat/uploadadvcont/";
    }

    @Override
    public String getRequestUrlParam() {
        // Concatenation with "" turns 88 into "88" and an unset id into "null".
        return idProposal + "";
    }

    public void setVideo(byte[] video) {
        this.video = video;
    }

    public void setIdProposal(Long idProposal) {
        this.idProposal = idProposal;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public String getRequestBody() {
        return null;
    }

    @Override
    public byte[] getRequestBytes() {
        // Returns the array set by setVideo. It is null if setVideo was never called, unlike the
        // empty arrays of requests that have no payload.
        return video;
    }

    @Override
    public String getMediaName() {
        return fileName;
    }

    @Override
    public String getMediaExtension() {
        return fileType;
    }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() {
        return NetworkOperation.HTTP_METHODS.POST;
    }
}
