package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The rest of the 我的 page: recommended apps, suggestions. */
class MiscApi {
    private final Store store;

    MiscApi(StubServer s) {
        store = s.store;
        s.route("GetCommendApplication", this::commendApps);
        s.route("suggestion.ashx", this::suggestion);
    }

    /** GetCommendApplication?DeviceType&ClassID: {ResultCode, Data[{Title, Ico, VersionNo, Address, AppSize, ...}]}. */
    private Object commendApps(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("commendApps")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.num(a, "DeviceType") == req.getInt("DeviceType", 0)) out.add(a);
        }
        return Envelope.data(out);
    }

    /** suggestion.ashx?t=add: a signed-in user's suggestion (content required). */
    private Object suggestion(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        String content = req.get("content").trim();
        if (content.isEmpty()) return Envelope.ashx(0, "请输入您的建议", null);
        store.listOf(store.st.suggestions, u.Username).add(content + "|" + req.get("contact"));
        store.saveLater();
        return Envelope.ashx(1, "提交成功", null);
    }
}
