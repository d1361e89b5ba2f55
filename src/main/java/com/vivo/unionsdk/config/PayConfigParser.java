/*
 * Parses the payment config response into an ordered list of pay channels and stores the rest of
 * the response in ConfigPreferences. When respCode is "200", parseData merges the comma-separated
 * payChannels ids with the channelActivities entries, puts the preferred channel first, drops
 * channel 3 unless it is preferred, and marks the head as selected. It then writes channel 7
 * presence, real-name auth, tracking settings and the next config time, keyed by userId or openId,
 * and uploads tracking data. A JSONException is rethrown unchecked through sneakyThrow; any other
 * respCode yields an empty entity.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.payment.entity.Channel;
import com.vivo.sdkplugin.payment.parser.PayBaseParser;
import com.vivo.unionsdk.ConfigPreferences;
import com.vivo.unionsdk.JsonHelper;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.parser.ParsedEntity;
import com.vivo.unionsdk.tracker.TrackUploader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayConfigParser extends PayBaseParser {
    private String openId;
    private String userId;

    public PayConfigParser(Context context, String userId, String openId) {
        super(context);
        this.openId = openId;
        this.userId = userId;
    }

    @Override // com.vivo.sdkplugin.payment.parser.PayBaseParser
    protected final ParsedEntity parseData(JSONObject json) {
        try {
            ParsedEntity result = new ParsedEntity();
            // Any other respCode skips all parsing and preference writes and returns the bare
            // entity.
            if (JsonHelper.getString(json, "respCode").equals("200")) {
                ArrayList<Channel> activityChannels = new ArrayList<>();
                String payChannels = JsonHelper.getString(json, "payChannels");
                JSONArray activities = JsonHelper.getJSONArray(json, "channelActivities");
                // Starts empty, so a missing or empty payChannels string yields no channels.
                String[] channelIds = new String[0];
                if (!TextUtils.isEmpty(payChannels)) {
                    channelIds = payChannels.split(",");
                }
                // A missing channelActivities array counts as zero activities.
                int length = activities != null ? activities.length() : 0;
                for (int i = 0; i < length; i++) {
                    JSONObject activity = activities.getJSONObject(i);
                    Channel channel = new Channel();
                    // channel and type arrive as strings and are parsed to ints.
                    channel.setChannel(Integer.parseInt(JsonHelper.getString(activity, "channel")));
                    channel.setType(Integer.parseInt(JsonHelper.getString(activity, "type")));
                    channel.setDesc(JsonHelper.getString(activity, "desc"));
                    activityChannels.add(channel);
                }
                boolean hasChannel7 = false;
                ArrayList<Channel> sortedChannels = new ArrayList<>();
                ArrayList<Channel> otherChannels = new ArrayList<>();
                // Each listed id becomes a bare Channel unless an activity with the same number
                // exists, in which case that activity object, with its type and description, is
                // used; e.g. payChannels "1,7" with one activity for 7 gives a bare channel 1 and
                // the activity's channel 7.
                for (String channelId : channelIds) {
                    Channel payChannel = new Channel();
                    payChannel.setChannel(Integer.parseInt(channelId));
                    int index = 0;
                    // Linear search that stops at the first matching activity, so a later
                    // duplicate activity is never used.
                    while (true) {
                        if (index >= length) {
                            break;
                        } else if (Integer.parseInt(channelId) == activityChannels.get(index).getChannel()) {
                            payChannel = activityChannels.get(index);
                            break;
                        } else {
                            index++;
                        }
                    }
                    // the preferred channel goes first, channel 3 is left out
                    if (payChannel.getChannel() == ConfigPreferences.getInstance(this.context).getPreferredPayChannel()) {
                        sortedChannels.add(payChannel);
                    } else if (payChannel.getChannel() != 3) {
                        otherChannels.add(payChannel);
                    }
                    // Checked for every listed id, so channel 7 is flagged whether it was sorted
                    // to the front or not.
                    if (payChannel.getChannel() == 7) {
                        hasChannel7 = true;
                    }
                }
                // e.g. payChannels "2,5,3" with preferred channel 5 gives the order 5, 2, with 3
                // left out.
                sortedChannels.addAll(otherChannels);
                if (sortedChannels.size() > 0) {
                    // Only the head is marked selected, which is the preferred channel whenever it
                    // was listed.
                    sortedChannels.get(0).setSelected(true);
                }
                result.setDataList(sortedChannels);
                // Written on every successful parse, so a response without channel 7 stores false
                // for this userId.
                ConfigPreferences.getInstance(this.context).setHasChannel7(this.userId, hasChannel7);
                boolean realNameAuthForLogin = false;
                // Each real-name flag is true only when its value is exactly 1.
                boolean realNameAuth = JsonHelper.getInt(json, "isRealNameAuth") == 1;
                if (JsonHelper.getInt(json, "isRealNameAuth4Login") == 1) {
                    realNameAuthForLogin = true;
                }
                // Each optional key below is written only when present; without it no setter is
                // called, so the stored value is not overwritten by this response.
                if (json.has("custService")) {
                    ConfigPreferences.getInstance(this.context).setCustService(JsonHelper.getString(json, "custService"));
                }
                if (json.has("vcoineventpoint")) {
                    ConfigPreferences.getInstance(this.context).setVcoinEventPoint(this.userId, JsonHelper.getBoolean(json, "vcoineventpoint").booleanValue());
                }
                if (json.has("trackeventInterval")) {
                    ConfigPreferences.getInstance(this.context).setTrackEventInterval(this.userId, JsonHelper.getLong(json, "trackeventInterval"));
                }
                if (json.has("allowMobileNetworkUpload")) {
                    ConfigPreferences.getInstance(this.context).setAllowMobileNetworkUpload(this.userId, JsonHelper.getBoolean(json, "allowMobileNetworkUpload").booleanValue());
                }
                if (json.has("trackeventExpiryDate")) {
                    ConfigPreferences.getInstance(this.context).setTrackEventExpiryDate(this.userId, JsonHelper.getLong(json, "trackeventExpiryDate"));
                }
                // Runs after the tracking settings above are written, on every successful parse.
                TrackUploader.upload(this.context, this.userId);
                LogUtils.debug("ConfigParser", "parserData, mOpenId = " + this.openId);
                // Without intervalTime the next config time is the current time; since it is added
                // to currentTimeMillis, a value of 60000 puts it one minute ahead.
                long intervalTime = 0;
                if (json.has("intervalTime")) {
                    intervalTime = JsonHelper.getInt(json, "intervalTime");
                }
                // A null openId stores real-name auth and next config time under userId; otherwise
                // they go under openId, along with the login real-name flag keyed by both ids.
                if (this.openId == null) {
                    ConfigPreferences.getInstance(this.context).setRealNameAuth(realNameAuth, this.userId);
                    ConfigPreferences.getInstance(this.context).setNextConfigTime(System.currentTimeMillis() + intervalTime, this.userId);
                } else {
                    ConfigPreferences.getInstance(this.context).setOpenIdRealNameAuth(realNameAuth, this.openId);
                    ConfigPreferences.getInstance(this.context).setOpenIdNextConfigTime(System.currentTimeMillis() + intervalTime, this.openId);
                    ConfigPreferences.getInstance(this.context).setRealNameAuthForLogin(this.openId, this.userId, realNameAuthForLogin);
                    // Either real-name flag being set turns the real-name tip off for this openId;
                    // when both are false the tip setting is left alone.
                    if (realNameAuthForLogin || realNameAuth) {
                        ConfigPreferences.getInstance(this.context).setRealNameTipEnabled(this.openId, false);
                    }
                }
                if (json.has("syspayWithholdSwitch")) {
                    ConfigPreferences.getInstance(this.context).setSyspayWithholdSwitch(JsonHelper.getInt(json, "syspayWithholdSwitch") == 1);
                }
            }
            return result;
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw statement only lets the method end without a
            // return value.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates from a
        // method that declares none.
        throw (T) thrown;
    }
}
