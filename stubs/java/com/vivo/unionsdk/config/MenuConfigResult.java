// Stand-in for the vivo SDK's assist-menu config result (com.vivo.unionsdk.config.MenuConfigResult);
// the SDK is not served by any registry. Nothing reads what MenuConfigParser sets.
package com.vivo.unionsdk.config;

import com.vivo.assist.AssistMenuItem;
import com.vivo.unionsdk.parser.ParsedEntity;

import java.util.ArrayList;

public class MenuConfigResult extends ParsedEntity {

    public void setRawJson(String rawJson) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setMenuItems(ArrayList<AssistMenuItem> menuItems) {
    }
}
