/*
 * Posts raw video bytes to "uploadvideo/", adds the channel and source ids as path segments, and
 * parses the reply into UploadVideoFileResponse. The JSON requests beside it send text, but here
 * the text body is null and the payload comes from getRequestBytes. That payload carries a fixed
 * media name and the "mp4" extension, and all three setters need to run before sending.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.UploadVideoFileResponse;

public class UploadVideoFileRequest extends NetworkAbstractRequest<RequestListener<UploadVideoFileResponse>, UploadVideoFileResponse>
{
    private byte[] video;
    private String idChanmel;
    private String idSource;

    public UploadVideoFileRequest(Context context)
    {
        super(context, UploadVideoFileResponse.class);
    }

    @Override
    public String getUrl()
    {
        return (this.baseUrlPrefix + "uploadvideo/");
    }

    @Override
    public String getRequestUrlParam()
    {
        // Builds the "{idChanmel}/{idSource}" path suffix. For example, ids "7" and "42" give
        // "7/42", and an id that was never set is joined in as the text "null".
        return (this.idChanmel + "/" + this.idSource);
    }

    public void setVideo(byte[] video) { this.video = video; }

    public void setIdChanmel(String idChanmel) { this.idChanmel = idChanmel; }

    public void setIdSource(String idSource) { this.idSource = idSource; }

    @Override
    public String getRequestBody()
    {
        return null;
    }

    @Override
    public byte[] getRequestBytes()
    {
        // Returns the array given to setVideo, or null if setVideo was never called.
        return this.video;
    }

    @Override
    public String getMediaName() {
        return "tegmevideo";
    }

    @Override
    public String getMediaExtension() {
        return "mp4";
    }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() { return NetworkOperation.HTTP_METHODS.POST; }
}
