// Stand-in for the vivo SDK's assist-menu config result (com.vivo.unionsdk.config.MenuConfigResult);
// the SDK is not served by any registry. Holds what MenuConfigParser read.
package com.vivo.unionsdk.config;

import com.vivo.assist.AssistMenuItem;
import com.vivo.unionsdk.parser.ParsedEntity;

import java.util.ArrayList;

public class MenuConfigResult extends ParsedEntity {
    private String rawJson;
    private boolean enabled;
    private ArrayList<AssistMenuItem> menuItems;

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMenuItems(ArrayList<AssistMenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
