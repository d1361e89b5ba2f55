// Stand-in for the vivo assist menu entry (com.vivo.assist.AssistMenuItem); the SDK is not served by
// any registry. A plain holder of what MenuConfigParser sets.
package com.vivo.assist;

public class AssistMenuItem {
    private final long id;
    private String name;
    private String iconUrl;
    private String link;
    private boolean showRedPoint;
    private int position;

    public AssistMenuItem(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
