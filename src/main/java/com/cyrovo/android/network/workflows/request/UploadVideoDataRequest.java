/*
 * Posts a Video object as JSON to the "source" endpoint, and the reply is parsed into
 * VideoResponse. UploadVideoFileRequest sends raw bytes, but this request sends only a text body.
 * setVideo has to run first, because getRequestBody serializes whatever the field holds at the
 * moment it is called.
 */
package com.cyrovo.android.network.workflows.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrovo.android.network.workflows.NetworkOperation;
import com.cyrovo.android.network.workflows.interfaces.NetworkAbstractRequest;
import com.cyrovo.android.network.workflows.interfaces.RequestListener;
import com.cyrovo.android.objects.businnessObjects.serverObjects.Video;
import com.cyrovo.android.objects.businnessObjects.serverObjects.VideoResponse;

public class UploadVideoDataRequest extends NetworkAbstractRequest<RequestListener<VideoResponse>, VideoResponse>
{
    private Video video;

    public UploadVideoDataRequest(Context context)
    {
        super(context, VideoResponse.class);
    }

    @Override
    public String getUrl() { return (this.baseUrlPrefix + "source"); }

    @Override
    public String getRequestUrlParam() { return null; }

    public void setVideo(Video video) { this.video = video; }

    @Override
    public String getRequestBody()
    {
        // Null fields are kept in the output, so unset Video properties still appear as keys with
        // null values. A video that was never set gives the JSON text "null".
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this.video);
    }

    @Override
    public byte[] getRequestBytes() { return (new byte[0]); }

    @Override
    public String getMediaName() { return null; }

    @Override
    public String getMediaExtension() { return null; }

    @Override
    public NetworkOperation.HTTP_METHODS getRequestMethod() { return NetworkOperation.HTTP_METHODS.POST; }
}
