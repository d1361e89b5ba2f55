package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** App config and version, exams (class.ashx), subjects and sections, areas, ads, custom/index. */
class CatalogApi {
    private final Store store;

    CatalogApi(StubServer s) {
        store = s.store;
        s.route("GetAppConfigs", this::appConfigs);
        s.route("GetAppVersion", this::appVersion);
        s.route("User/GetDegreeList", this::degrees);
        s.route("GetShareConfig", r -> Envelope.data(store.seedList("shares")));
        s.route("class.ashx", this::exams);
        s.route("Category/GetSubjects", this::subjects);
        s.route("Category/GetSections", this::sections);
        s.route("SysArea/GetsArea", r -> Envelope.data(store.seedList("areas")));
        s.route("ApplyArea/InsertOrUpdate", this::applyAreaSave);
        s.route("ApplyArea/GetApplyArea", this::applyAreaGet);
        s.route("ad.ashx", this::ads);
        s.route("custom/index", r -> Envelope.data(store.seedList("customIndex")));
        s.route("SysClass/GetConcernSysClass", this::concernSysClasses);
        s.route("SysClass/ConcernExam", this::concernExam);
        s.route("SysClass/GetUserConcernExam", this::userConcernExams);
        s.route("SysClass/CheckIsConcernExam", this::checkConcernExam);
        s.route("STExams/GetSTExamsSysClass", r -> Envelope.data(store.seedList("stExams")));
    }

    /** GetAppConfigs?classID: the app's switches and modules, and its exams as Appliaction.Children. */
    private Object appConfigs(Req req) {
        JsonObject d = store.seedObj("appConfig").deepCopy();
        String classId = req.get("classID");
        JsonObject exam = store.exam(classId);
        if (exam != null) d.addProperty("sign", Store.str(exam, "examSign"));
        JsonObject app = d.has("Appliaction") ? d.getAsJsonObject("Appliaction") : new JsonObject();
        // the customer-service page (MiscApi's kefu.html) on the address the app reached this server by
        app.addProperty("CCUrl", Store.str(app, "CCUrl").replaceFirst("^[A-Za-z]+://[^/]*", req.serverUrl()));
        app.add("Children", examConfigChildren(store.seedList("exams")));
        d.add("Appliaction", app);
        return Envelope.data(d);
    }

    private JsonArray examConfigChildren(JsonArray exams) {
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonElement e : exams) {
            JsonObject x = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("Title", Store.str(x, "Name"));
            c.addProperty("ClassID", Store.str(x, "ID"));
            c.addProperty("AppType", 0);
            c.addProperty("Sort", sort++);
            c.addProperty("Ico", Store.str(x, "Ico"));
            c.addProperty("examSign", Store.str(x, "examSign"));
            c.add("Children", examConfigChildren(x.has("Children") ? x.getAsJsonArray("Children") : new JsonArray()));
            out.add(c);
        }
        return out;
    }

    /**
     * GetAppVersion?ClassId&devicetype&versionNo: the newest version when it is newer than the
     * caller's (Address = where to get it), else the caller's own with no Address.
     */
    private Object appVersion(Req req) {
        JsonObject latest = store.seedObj("appVersion");
        JsonObject d = latest.deepCopy();
        if (compareVersions(Store.str(latest, "VersionName"), req.get("versionNo")) <= 0) {
            d.addProperty("Address", "");
            d.addProperty("UpdateStatus", 0);
        }
        return Envelope.data(d);
    }

    /** User/GetDegreeList: the education levels a user picks from (UserDegreeBean). */
    private Object degrees(Req req) {
        JsonObject d = new JsonObject();
        d.addProperty("IsShow", true);
        d.add("Degrees", store.seedList("degrees"));
        return Envelope.data(d);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** class.ashx?PID=1: the exam tree. */
    private Object exams(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("exams")) out.add(examJson(e.getAsJsonObject()));
        return Envelope.ok(out);
    }

    private JsonObject examJson(JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", Store.str(x, "ID"));
        o.addProperty("Name", Store.str(x, "Name"));
        o.addProperty("ShortTitle", Store.str(x, "ShortTitle"));
        o.addProperty("examSign", Store.str(x, "examSign"));
        o.addProperty("Type", Store.num(x, "Type"));
        o.addProperty("Ico", Store.str(x, "Ico"));
        JsonArray ch = new JsonArray();
        if (x.has("Children")) for (JsonElement c : x.getAsJsonArray("Children")) ch.add(examJson(c.getAsJsonObject()));
        o.add("Children", ch);
        return o;
    }

    /**
     * Category/GetSubjects?id=examId[&level=1]: an exam group's exams (Message "group"), each with
     * its subjects as Children; for one exam, that exam as the only group, or with level=1 its
     * subjects as a flat list.
     */
    private Object subjects(Req req) {
        JsonObject exam = store.exam(req.get("id"));
        JsonArray groups = new JsonArray();
        if (exam != null && exam.has("Children") && exam.getAsJsonArray("Children").size() > 0) {
            for (JsonElement e : exam.getAsJsonArray("Children")) groups.add(subjectGroup(e.getAsJsonObject()));
        } else if (exam != null && !req.get("level").equals("1")) {
            groups.add(subjectGroup(exam));
        } else {
            JsonArray flat = subjectList(req.get("id"));
            if (flat.size() == 0) return Envelope.mvc(9, "暂无数据", flat);
            return Envelope.data(flat);
        }
        return Envelope.mvc(0, "group", groups);
    }

    private JsonObject subjectGroup(JsonObject exam) {
        JsonObject g = new JsonObject();
        g.addProperty("ID", Store.str(exam, "ID"));
        g.addProperty("Name", Store.str(exam, "Name"));
        g.addProperty("SubjectType", 0);
        g.addProperty("Year", 0);
        g.addProperty("Sign", Store.str(exam, "examSign"));
        g.add("Children", subjectList(Store.str(exam, "ID")));
        return g;
    }

    private JsonArray subjectList(String examId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : store.subjectsOf(examId)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", Store.str(s, "ID"));
            o.addProperty("Name", Store.str(s, "Name"));
            o.addProperty("SubjectType", Store.num(s, "SubjectType"));
            o.addProperty("Year", Store.num(s, "Year"));
            o.addProperty("Sign", Store.str(s, "Sign"));
            o.add("Children", new JsonArray());
            out.add(o);
        }
        return out;
    }

    /** Category/GetSections?id=subjectId: chapters with their sections. */
    private Object sections(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.chaptersOf(req.get("id"))) {
            JsonObject o = node(c);
            JsonArray ch = new JsonArray();
            for (JsonObject s : store.childrenOf(Store.str(c, "ID"))) {
                JsonObject n = node(s);
                n.add("Children", new JsonArray());
                ch.add(n);
            }
            o.add("Children", ch);
            out.add(o);
        }
        if (out.size() == 0) return Envelope.mvc(9, "暂无数据", out);
        return Envelope.data(out);
    }

    private static JsonObject node(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", Store.str(c, "ID"));
        o.addProperty("Name", Store.str(c, "Name"));
        o.addProperty("Year", Store.num(c, "Year"));
        return o;
    }

    private Object applyAreaSave(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        u.AreaName = req.get("AreaName");
        u.ProvinceId = req.getInt("ProviceId", 0);
        u.CityId = req.getInt("CityId", 0);
        if (!req.get("SysClassId").isEmpty()) u.ExamId = req.get("SysClassId");
        return Envelope.data(true);
    }

    private Object applyAreaGet(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (u.AreaName.isEmpty()) return Envelope.mvc(9, "暂无数据", null);
        JsonObject d = new JsonObject();
        d.addProperty("UserName", u.Username);
        d.addProperty("SysClassId", u.ExamId);
        d.addProperty("AreaName", u.AreaName);
        d.addProperty("AreaId", u.CityId);
        d.addProperty("CityId", u.CityId);
        d.addProperty("ProviceId", u.ProvinceId);
        return Envelope.data(d);
    }

    // ---- followed exams: user → "examId|time" ----

    private List<String> examConcerns(Store.User u) {
        return store.listOf(store.st.examConcerns, u.Username);
    }

    private boolean follows(Store.User u, String examId) {
        for (String c : examConcerns(u)) if (c.startsWith(examId + "|")) return true;
        return false;
    }

    /** SysClass/GetConcernSysClass: the exam tree (Type 2 = group), Status 1 where followed. */
    private Object concernSysClasses(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return Envelope.data(followTree(u, store.seedList("exams")));
    }

    private JsonArray followTree(Store.User u, JsonArray exams) {
        JsonArray out = new JsonArray();
        for (JsonElement e : exams) {
            JsonObject x = e.getAsJsonObject();
            JsonArray ch = x.has("Children") ? followTree(u, x.getAsJsonArray("Children")) : new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("Id", Store.str(x, "ID"));
            o.addProperty("Name", Store.str(x, "Name"));
            o.addProperty("Type", ch.size() > 0 ? 2 : 0);
            o.addProperty("Status", follows(u, Store.str(x, "ID")) ? 1 : 0);
            o.add("Children", ch);
            out.add(o);
        }
        return out;
    }

    /**
     * SysClass/ConcernExam: JSON {ExamIds[], Status, Username} sets the followed exams to ExamIds
     * (at most 5); form {Username, ExamId, Status} follows (1) or unfollows (0) one exam.
     */
    private Object concernExam(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        List<String> l = examConcerns(u);
        if (req.find("ExamIds") != null) {
            List<String> ids = req.list("ExamIds");
            if (ids.isEmpty()) return Envelope.mvc(1, "请至少选择1个考试", null);
            if (ids.size() > 5) return Envelope.mvc(1, "最多可关注5个考试", null);
            for (String id : ids) if (store.exam(id) == null) return Envelope.mvc(1, "考试不存在", null);
            l.removeIf(c -> !ids.contains(c.substring(0, c.indexOf('|'))));
            for (String id : ids) if (!follows(u, id)) l.add(id + "|" + Store.now());
            return Envelope.mvc(0, "保存成功", null);
        }
        String id = req.get("ExamId");
        if (store.exam(id) == null) return Envelope.mvc(1, "考试不存在", null);
        if (req.getInt("Status", 0) == 1) {
            if (follows(u, id)) return Envelope.mvc(0, "已关注", null);
            if (l.size() >= 5) return Envelope.mvc(1, "最多可关注5个考试", null);
            l.add(id + "|" + Store.now());
            return Envelope.mvc(0, "关注成功", null);
        }
        l.removeIf(c -> c.startsWith(id + "|"));
        return Envelope.mvc(0, "已取消关注", null);
    }

    /** SysClass/GetUserConcernExam: the user's followed exams (UserConcernListBean). */
    private Object userConcernExams(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray out = new JsonArray();
        for (String c : examConcerns(u)) {
            String[] p = c.split("\\|", 2);
            JsonObject o = new JsonObject();
            o.addProperty("Id", p[0]);
            o.addProperty("Username", u.Username);
            o.addProperty("CreateTime", p[1]);
            o.addProperty("ExamClassId", p[0]);
            o.addProperty("ExamName", Store.str(store.exam(p[0]), "Name"));
            out.add(o);
        }
        return Envelope.data(out);
    }

    /** SysClass/CheckIsConcernExam: whether the user follows ExamId (Status 1) and the prompt. */
    private Object checkConcernExam(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject exam = store.exam(req.get("ExamId"));
        if (exam == null) return Envelope.mvc(9, "考试不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("ExamId", Store.str(exam, "ID"));
        d.addProperty("Status", follows(u, Store.str(exam, "ID")) ? 1 : 0);
        d.addProperty("ConcernExamInfo", "关注" + Store.str(exam, "Name") + ",开课通知/优惠活动早知道");
        return Envelope.data(d);
    }

    /** ad.ashx?adtypeid[&sign]: the banners of that ad slot. */
    private Object ads(Req req) {
        String type = req.get("adtypeid");
        JsonArray out = new JsonArray();
        for (JsonObject a : store.where("ads", "AdTypeId", type)) {
            JsonObject o = a.deepCopy();
            o.remove("AdTypeId");
            out.add(o);
        }
        if (out.size() == 0) return Envelope.ashx(0, "暂无广告", out);
        return Envelope.ok(out);
    }
}
