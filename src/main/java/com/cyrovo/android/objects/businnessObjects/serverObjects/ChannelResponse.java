/*
 * Binds the channel object of a response to a Channel returned by getResultObj; setChannel lets
 * code supply one directly.
 */
package com.cyrovo.android.objects.businnessObjects.serverObjects;

import com.google.gson.annotations.SerializedName;

public final class ChannelResponse extends GenericResponse<Channel> {

    @SerializedName("channel")
    private Channel channel;

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public Channel getResultObj() {
        return channel;
    }

}
