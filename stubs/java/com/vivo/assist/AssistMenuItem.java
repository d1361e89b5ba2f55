// Stand-in for the vivo assist menu entry (com.vivo.assist.AssistMenuItem); the SDK is not served by
// any registry. Nothing reads what MenuConfigParser sets.
package com.vivo.assist;

public class AssistMenuItem {

    public AssistMenuItem(long id) {
    }

    public void setName(String name) {
    }

    public void setIconUrl(String iconUrl) {
    }

    public void setLink(String link) {
    }

    public void setShowRedPoint(boolean showRedPoint) {
    }

    public void setPosition(int position) {
    }
}
