package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The two reply envelopes: legacy .ashx {State, Message, Data} and MVC/REST {ResultCode, ...}. */
final class Envelope {
    static final int RELOGIN = 15;

    private Envelope() {
    }

    /** Legacy .ashx envelope; State 1 = success. */
    static JsonObject ashx(int state, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("State", state);
        o.addProperty("Message", message);
        o.add("Data", tree(data));
        return o;
    }

    static JsonObject ok(Object data) {
        return ashx(1, "成功", data);
    }

    /** MVC/REST envelope; ResultCode 0 = success, 9 = no data. */
    static JsonObject mvc(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", code);
        o.addProperty("Message", message);
        o.add("Data", tree(data));
        return o;
    }

    static JsonObject data(Object data) {
        return mvc(0, "成功", data);
    }

    static JsonObject paged(Object list, int rowCount, int pageSize, int page) {
        JsonObject o = data(list);
        JsonObject pi = new JsonObject();
        pi.addProperty("RowCount", rowCount);
        pi.addProperty("PageSize", pageSize);
        pi.addProperty("PageCount", pageSize <= 0 ? 1 : (rowCount + pageSize - 1) / pageSize);
        pi.addProperty("CurrentPage", page);
        o.add("PageInfo", pi);
        return o;
    }

    static JsonObject reloginAshx() {
        JsonObject o = ashx(RELOGIN, "登录已失效，请重新登录", null);
        o.addProperty("IsReLogin", true);
        return o;
    }

    static JsonObject reloginMvc() {
        return mvc(RELOGIN, "登录已失效，请重新登录", null);
    }

    static JsonElement tree(Object data) {
        if (data == null) return com.google.gson.JsonNull.INSTANCE;
        if (data instanceof JsonElement) return (JsonElement) data;
        return StubServer.GSON.toJsonTree(data);
    }
}
