/*
 * Turns a server JSON response into a MenuConfigResult for the assist menu. parseData keeps the
 * raw JSON, reads an enabled flag from configInfo.status, and builds one AssistMenuItem per object
 * in configInfo.menuItemList with its id, name, icon URL, link, red-point flag and list index. The
 * red-point flag comes from the item's existRedPoint unless the constructor's hideRedPoint flag
 * suppresses it, and for item 1001 the cached user info for the stored openId can force it back
 * on.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.assist.AssistMenuItem;
import com.vivo.sdkplugin.account.UserInfo;
import com.vivo.unionsdk.JsonHelper;
import com.vivo.unionsdk.parser.BaseParser;
import com.vivo.unionsdk.parser.ParsedEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuConfigParser extends BaseParser {
    /**
     * When true, every item's existRedPoint value is ignored; only the item 1001 check below can
     * still turn the red point on.
     */
    private boolean hideRedPoint = false;
    private String openId;

    public MenuConfigParser(Context context, String openId, boolean hideRedPoint) {
        super(context);
        this.hideRedPoint = hideRedPoint;
        this.openId = openId;
    }

    public MenuConfigParser(Context context, String openId) {
        this(context, openId, false);
    }

    @Override // com.vivo.unionsdk.parser.BaseParser
    protected final ParsedEntity parseData(JSONObject jsonObject) {
        MenuConfigResult menuConfigResult = new MenuConfigResult();
        // The raw JSON is stored before any checks, so a response without configInfo still returns
        // a result carrying it, with nothing else set.
        menuConfigResult.setRawJson(jsonObject.toString());
        if (jsonObject.has("configInfo")) {
            JSONObject configInfo = JsonHelper.getJSONObject(jsonObject, "configInfo");
            if (configInfo.has("status")) {
                // Only a status of exactly 1 enables the menu; 0 or any other number disables it.
                menuConfigResult.setEnabled(JsonHelper.getInt(configInfo, "status") == 1);
            }
            if (configInfo.has("menuItemList")) {
                JSONArray menuItemList = JsonHelper.getJSONArray(configInfo, "menuItemList");
                if (menuItemList != null) {
                    ArrayList<AssistMenuItem> menuItems = new ArrayList<>();
                    // The list is attached before it is filled, so an empty menuItemList array
                    // gives an empty list rather than none.
                    menuConfigResult.setMenuItems(menuItems);
                    int length = menuItemList.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = menuItemList.optJSONObject(i);
                        // Entries that are not objects are skipped, but i still advances, so
                        // positions keep the array index; e.g. a string at index 1 leaves the next
                        // item at position 2.
                        if (item != null) {
                            long itemId = JsonHelper.getLong(item, "id");
                            AssistMenuItem menuItem = new AssistMenuItem(itemId);
                            menuItem.setName(JsonHelper.getString(item, "name"));
                            menuItem.setIconUrl(JsonHelper.getString(item, "iconUrl"));
                            menuItem.setLink(JsonHelper.getString(item, "link"));
                            if (hideRedPoint) {
                                menuItem.setShowRedPoint(false);
                            } else {
                                menuItem.setShowRedPoint(JsonHelper.getBoolean(item, "existRedPoint").booleanValue());
                            }
                            // item 1001 also shows the red point when the account asks for it
                            if (itemId == 1001) {
                                // This check runs after the hideRedPoint choice, so a user info
                                // reporting a red point overrides it for this item.
                                UserInfo userInfo = com.vivo.sdkplugin.account.AccountInfoManager.getInstance().getUserInfo(openId);
                                if (userInfo != null && userInfo.hasRedPoint()) {
                                    menuItem.setShowRedPoint(true);
                                }
                            }
                            menuItem.setPosition(i);
                            menuItems.add(menuItem);
                        }
                    }
                }
            }
        }
        return menuConfigResult;
    }
}
