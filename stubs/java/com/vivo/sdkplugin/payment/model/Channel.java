// Stand-in for the vivo SDK's pay channel row model (com.vivo.sdkplugin.payment.model.Channel); the
// SDK is not served by any registry. Holds the default flag; the other row state set on it is not
// read.
package com.vivo.sdkplugin.payment.model;

public class Channel {
    private boolean isDefault;

    public void setPosition(int position) {
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setChecked(boolean checked) {
    }

    public void setSelected(boolean selected) {
    }
}
