// Stand-in for the vivo SDK's pay channel entry of the pay config (com.vivo.sdkplugin.payment.entity
// .Channel); the SDK is not served by any registry. A plain holder of what PayConfigParser reads.
package com.vivo.sdkplugin.payment.entity;

public class Channel {
    private int channel;
    private int type;
    private String desc;
    private boolean selected;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
