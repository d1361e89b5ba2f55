// Stand-in for the vivo SDK's pay channel row model (com.vivo.sdkplugin.payment.model.Channel); the
// SDK is not served by any registry. Holds the row state ChannelAdapter and its listeners set.
package com.vivo.sdkplugin.payment.model;

public class Channel {
    private int position;
    private boolean isDefault;
    private boolean checked;
    private boolean selected;

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
