// Stand-in for the vivo SDK's coupon (ticket) model (com.vivo.sdkplugin.payment.model.Ticket); the
// SDK is not served by any registry. getDescriptions holds one map per limit line ("desc",
// "enabled", "userange", "appNameList"), as TicketViewHolder reads them.
package com.vivo.sdkplugin.payment.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Ticket {
    private String title;
    private String amount;
    private boolean available;
    private int validFlag;
    private ArrayList<HashMap<String, String>> descriptions;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public ArrayList<HashMap<String, String>> getDescriptions() {
        return descriptions;
    }

    public void setPosition(int position) {
    }
}
