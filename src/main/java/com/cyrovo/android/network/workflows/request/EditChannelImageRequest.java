/*
 * POST request to uploadchannel/ that sends image bytes with a file name and type for one channel.
 * The URL parameter combines the image kind and the channel's id, so both the enum choice and the
 * Channel must be set before the request is built. The string body stays null because the bytes
 * are the payload, and the reply is parsed as AdvMakeProposalResponse.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.AdvMakeProposalResponse;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Channel;

public class EditChannelImageRequest extends NetworkAbstractRequest<RequestListener<AdvMakeProposalResponse>, AdvMakeProposalResponse> {
    private Channel cyrovoServerChannel;
    private byte[] image;
    private IMAGE_TYPE imageType;

    /**
     * Constant names are used verbatim in the URL, so renaming one changes the path that is sent.
     */
    public enum IMAGE_TYPE {
        logo, owner, cover
    }
    private String fileName;
    private String fileType;

    public EditChannelImageRequest(Context context) {
        super(context, AdvMakeProposalResponse.class);
    }

    @Override
    public String getUrl() {
        return baseUrlPrefix + "uploadchannel/";
    }

    @Override
    public String getRequestUrlParam() {
        // For cover and a channel whose getChannelId returns 9, this gives "cover/9". An unset
        // imageType or channel makes this line throw a NullPointerException.
        return imageType.toString()+"/"+cyrovoServerChannel.getChannelId();
    }

    public void setImageType(IMAGE_TYPE imageType) {
        this.imageType = imageType;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setCyrovoServerChannel(Channel cyrovoServerChannel) {
        this.cyrovoServerChannel = cyrovoServerChannel;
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
        return image;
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
