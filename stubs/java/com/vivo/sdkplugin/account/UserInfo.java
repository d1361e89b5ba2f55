// Stand-in for the vivo SDK's account record (com.vivo.sdkplugin.account.UserInfo); the SDK is not
// served by any registry. Database rows hold the fields in the SDK's encoded form, so reading and
// writing rows goes through StringCipher (which is not available in the stand-in).
package com.vivo.sdkplugin.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.unionsdk.CursorUtil;

/**
 * Carries one account's fields between a userinfo cursor row and ContentValues: fromCursor decodes
 * each named column, and fillContentValues encodes each non-empty field back. The visitor flag
 * travels as the string "1" or "0". Empty or null column values skip the cipher and stay as read.
 * Nothing in this class sets transId or redPoint.
 */
public class UserInfo {
    private String openId;
    private String transId;
    private boolean visitor;
    private boolean redPoint;
    private String name;
    private String vivoToken;
    private String uuid;
    private String id;
    private String pwd;
    private String time;

    public static UserInfo fromCursor(Cursor cursor) {
        UserInfo info = new UserInfo();
        info.name = decode(CursorUtil.getString(cursor, "name"));
        info.vivoToken = decode(CursorUtil.getString(cursor, "vivoToken"));
        info.uuid = decode(CursorUtil.getString(cursor, "uuid"));
        info.visitor = "1".equals(decode(CursorUtil.getString(cursor, "visitor")));
        info.id = decode(CursorUtil.getString(cursor, "id"));
        info.openId = decode(CursorUtil.getString(cursor, "openid"));
        info.pwd = decode(CursorUtil.getString(cursor, "pwd"));
        info.time = decode(CursorUtil.getString(cursor, "time"));
        return info;
    }

    private static String decode(String value) {
        return TextUtils.isEmpty(value) ? value : StringCipher.decrypt(value);
    }

    /** Writes the non-empty fields in encoded form under the column names the tasks query by. */
    public void fillContentValues(ContentValues values) {
        put(values, "name", name);
        put(values, "vivoToken", vivoToken);
        put(values, "uuid", uuid);
        put(values, "visitor", visitor ? "1" : "0");
        put(values, "id", id);
        put(values, "openid", openId);
        put(values, "pwd", pwd);
        put(values, "time", time);
    }

    private static void put(ContentValues values, String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(column, StringCipher.encrypt(value));
        }
    }

    public boolean hasTransId() {
        return !TextUtils.isEmpty(transId);
    }

    public String getTransId() {
        return transId;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVivoToken() {
        return vivoToken;
    }

    public void setVivoToken(String vivoToken) {
        this.vivoToken = vivoToken;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
