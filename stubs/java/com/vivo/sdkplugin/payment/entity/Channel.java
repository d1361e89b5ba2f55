// Stand-in for the vivo SDK's pay channel entry of the pay config (com.vivo.sdkplugin.payment.entity
// .Channel); the SDK is not served by any registry. Holds the channel id PayConfigParser reads.
package com.vivo.sdkplugin.payment.entity;

public class Channel {
    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setType(int type) {
    }

    public void setDesc(String desc) {
    }

    public void setSelected(boolean selected) {
    }
}
