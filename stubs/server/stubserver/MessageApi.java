package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The user's notices (read / cleared) and concerns (followed courses and class hours). */
class MessageApi {
    private final Store store;

    MessageApi(StubServer s) {
        store = s.store;
        s.route("AppUserMessage/GetList", this::messages);
        s.route("AppUserMessage/SetRead", this::setRead);
        s.route("AppUserMessage/GetDetail", this::detail);
        s.route("AppUserMessage/Clear", this::clear);
        s.route("Concern/Insert", this::concernInsert);
        s.route("Concern/Update", this::concernInsert);
        s.route("Concern/Delete", this::concernDelete);
        s.route("Concern/Get", this::concernGet);
        s.route("Concern/GetPage", this::concernPage);
    }

    /** A user's copy of a notice has the id "messageId.username", so SetRead needs no user name. */
    private static String userMessageId(String messageId, String user) {
        return messageId + "." + user;
    }

    private List<JsonObject> visible(Store.User u, int type) {
        List<String> cleared = store.listOf(store.st.clearedMessages, u.Username);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedList("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (Store.num(m, "Type") != type) continue;
            if (!cleared.contains(Store.str(m, "ID"))) out.add(m);
        }
        return out;
    }

    /** api/AppUserMessage/GetList: Data{Query{Username, SysClassId, Type}, PageInfo}. */
    private Object messages(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 15);
        if (size <= 0) size = 15;
        List<JsonObject> all = visible(u, req.getInt("Type", 0));
        List<String> read = store.listOf(store.st.readMessages, u.Username);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject o = row(all.get(i), u, read);
            o.addProperty("SysClassId", req.get("SysClassId"));
            out.add(o);
        }
        if (out.size() == 0) return Envelope.mvc(9, "暂无消息", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    /**
     * AppUserMessage/GetDetail: Data = "messageId.username" (the Id GetList gave), or the message's
     * own id (a push's) for the caller its User-Agent names.
     */
    private Object detail(Req req) {
        String id = req.get("Data");
        int dot = id.indexOf('.');
        Store.User u = dot < 0 ? store.agent(req) : store.user(id.substring(dot + 1));
        if (u == null) return Envelope.reloginMvc();
        JsonObject m = store.byId("messages", dot < 0 ? id : id.substring(0, dot));
        if (m == null) return Envelope.mvc(9, "消息不存在", null);
        return Envelope.data(row(m, u, store.listOf(store.st.readMessages, u.Username)));
    }

    /** A message as the user sees it (GetList's rows, GetDetail's Data); Id is "messageId.username". */
    private JsonObject row(JsonObject m, Store.User u, List<String> read) {
        String id = Store.str(m, "ID");
        JsonObject o = new JsonObject();
        o.addProperty("Id", userMessageId(id, u.Username));
        o.addProperty("MessageId", id);
        o.addProperty("Username", u.Username);
        o.addProperty("Title", Store.str(m, "Title"));
        o.addProperty("MessContent", Store.str(m, "Content"));
        o.addProperty("MessageCreateTime", Store.str(m, "CreateTime"));
        o.addProperty("CreateTime", Store.str(m, "CreateTime"));
        o.addProperty("Type", Store.num(m, "Type"));
        o.addProperty("IsRead", read.contains(id) ? 1 : 0);
        o.addProperty("Status", 1);
        return o;
    }

    /** api/AppUserMessage/SetRead: {"Data": "messageId.username"}. */
    private Object setRead(Req req) {
        String id = req.get("Data");
        int dot = id.indexOf('.');
        Store.User u = dot < 0 ? null : store.user(id.substring(dot + 1));
        if (u == null) return Envelope.reloginMvc();
        String messageId = id.substring(0, dot);
        if (store.byId("messages", messageId) == null) return Envelope.mvc(1, "消息不存在", null);
        List<String> read = store.listOf(store.st.readMessages, u.Username);
        if (!read.contains(messageId)) read.add(messageId);
        return Envelope.data(true);
    }

    /** api/AppUserMessage/Clear: removes the user's notices (of a Type, when given). */
    private Object clear(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        List<String> cleared = store.listOf(store.st.clearedMessages, u.Username);
        for (JsonObject m : visible(u, req.getInt("Type", 0))) cleared.add(Store.str(m, "ID"));
        return Envelope.data(true);
    }

    // ---- concerns: user → "ConcernType|FKID|content|time" ----

    private List<String> concerns(Store.User u) {
        return store.listOf(store.st.concerns, u.Username);
    }

    private static String key(Req req) {
        return req.getInt("ConcernType", 0) + "|" + req.get("FKID") + "|";
    }

    private Object concernInsert(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (req.get("FKID").isEmpty()) return Envelope.mvc(1, "缺少FKID", null);
        List<String> l = concerns(u);
        l.removeIf(c -> c.startsWith(key(req)));
        l.add(key(req) + req.get("content").replace("|", " ") + "|" + Store.now());
        return Envelope.data(true);
    }

    private Object concernDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        concerns(u).removeIf(c -> c.startsWith(key(req)));
        return Envelope.data(true);
    }

    /** Concern/Get: whether FKID is followed (Data the concern, or null). */
    private Object concernGet(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        for (String c : concerns(u)) if (c.startsWith(key(req))) return Envelope.data(concernJson(req, u, c));
        return Envelope.mvc(9, "未关注", null);
    }

    private Object concernPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        List<String> all = concerns(u);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(concernJson(req, u, all.get(i)));
        if (out.size() == 0) return Envelope.mvc(9, "暂无关注", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    private JsonObject concernJson(Req req, Store.User u, String c) {
        String[] p = c.split("\\|", -1);
        JsonObject product = store.byId("products", p[1]);
        JsonObject o = new JsonObject();
        o.addProperty("ConcernType", Integer.parseInt(p[0]));
        o.addProperty("FKID", p[1]);
        o.addProperty("content", p[2]);
        o.addProperty("CreateTime", p[3]);
        o.addProperty("username", u.Username);
        o.addProperty("Price", product == null ? "" : Store.str(product, "CurrentPrice"));
        o.addProperty("SubjectID", product == null ? "" : Store.str(product, "SubjectID"));
        JsonObject hour = store.byId("classHours", p[1]);
        if (hour != null) { // a class hour: how far the user has watched it, of its length
            Long seconds = store.st.classHourHistory.getOrDefault(u.Username, new java.util.HashMap<>()).get(p[1]);
            o.addProperty("SubjectID", Store.str(hour, "SubjectID"));
            o.addProperty("HasStudyLength", minutes(seconds == null ? 0 : seconds));
            o.addProperty("VideoLength", minutes(Store.num(hour, "VideoLength")));
        }
        o.addProperty("Url", product == null ? "" : CourseApi.coursePage(req, p[1]));
        return o;
    }

    private static String minutes(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
