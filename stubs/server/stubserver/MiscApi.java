package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The rest of the 我的 page: my courses, exclusive teacher, recommended apps, suggestions, customer service. */
class MiscApi {
    private final Store store;
    private final StubServer server;

    MiscApi(StubServer s) {
        store = s.store;
        server = s;
        s.route("Course/GetUserCourse", this::userCourses);
        s.route("User/GetUserTeacher", this::teacher);
        s.route("User/GetUserShowWchat", this::showWchat);
        s.route("GetCommendApplication", this::commendApps);
        s.route("suggestion.ashx", this::suggestion);
        s.route("wenda.ashx", this::wenda);
        s.route("JF/JFTaskFinish", this::jfTaskFinish);
        s.route("kefu.html", r -> store.seed.get("customerService").getAsString());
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
        store.listOf(store.st.suggestions, u.Username).add(content);
        store.saveLater();
        return Envelope.ashx(1, "提交成功", null);
    }

    /** Course/GetUserCourse: the courses of the user's paid orders (SubjectLuboBean.Data). */
    private Object userCourses(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.num(p, "ProductsType") != 1 || !server.orders.owns(u, Store.str(p, "ID"))) continue;
            JsonObject c = new JsonObject();
            c.addProperty("ProductsId", Store.str(p, "ID"));
            for (String f : new String[]{"Title", "Img", "ClassHoursCount"}) c.addProperty(f, Store.str(p, f));
            c.add("Price", p.get("Price"));
            c.add("CurrentPrice", p.get("CurrentPrice"));
            c.addProperty("pBuy", 1);
            c.add("Tags", new JsonArray());
            out.add(c);
        }
        return Envelope.data(out);
    }

    /** User/GetUserTeacher: the signed-in user's exclusive teacher (MyZhuanShuTeachBean.Data). */
    private Object teacher(Req req) {
        if (store.auth(req) == null) return Envelope.reloginMvc();
        return Envelope.data(store.seedObj("teacher"));
    }

    /** User/GetUserShowWchat: the add-the-teacher's-WeChat button (AddWeiXinBean.Data), shown when the teacher has one. */
    private Object showWchat(Req req) {
        JsonObject t = store.seedObj("teacher"), info = new JsonObject(), d = new JsonObject();
        for (String k : new String[] {"QrCodeUrl", "Weixin", "WeixinInfo"}) info.add(k, t.get(k));
        info.add("Title", t.get("MainTitle"));
        info.add("Info", t.get("SubTitle"));
        d.add("WchatInfo", info);
        d.addProperty("IsShow", !t.get("Weixin").getAsString().isEmpty());
        d.add("ButtonTitle", t.get("MainTitle"));
        return Envelope.data(d);
    }

    /** wenda.ashx t=userq: the questions the user asked | t=usera: those the user answered (MyAskBean). */
    private Object wenda(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        String t = req.get("t");
        if (!t.equals("userq") && !t.equals("usera")) return Envelope.ashx(0, "参数错误", null);
        return Envelope.ok(wenda(store, u, t.equals("userq")));
    }

    /** The questions the user asked (asked) or answered (!asked); AppUserState counts them too. */
    static JsonArray wenda(Store store, Store.User u, boolean asked) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("wenda")) {
            JsonObject q = e.getAsJsonObject();
            boolean mine = u.Username.equals(Store.str(q, "UserName"));
            boolean answered = false;
            for (JsonElement a : q.has("Answerlist") ? q.getAsJsonArray("Answerlist") : new JsonArray()) {
                answered |= u.Username.equals(Store.str(a.getAsJsonObject(), "UserName"));
            }
            if (asked ? mine : answered) out.add(q);
        }
        return out;
    }

    /** JF/JFTaskFinish?type: a points task (seed jfTasks: type → points) counts once a day. */
    private Object jfTaskFinish(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject tasks = store.seedObj("jfTasks");
        String type = req.get("type");
        if (!tasks.has(type)) return Envelope.mvc(1, "没有该任务", null);
        String done = type + "|" + Store.now().substring(0, 10);
        java.util.List<String> l = store.listOf(store.st.jfTasks, u.Username);
        if (l.contains(done)) return Envelope.mvc(1, "今日任务已完成", null);
        l.add(done);
        store.saveLater();
        return Envelope.mvc(0, "任务完成，积分+" + tasks.get(type).getAsInt(), null);
    }
}
