package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chapter courses (class hours): the chapter tree per subject and year, lesson play info,
 * download info, study history, handouts / grasp marks, and the class-hour reviews.
 */
class ChapterCourseApi {
    /** The score items of a review; the first one is the overall score. */
    static final String[] SCORE_ITEMS = {"综合评分", "内容质量", "讲师水平", "学习效果"};

    private final Store store;
    private final StubServer server;

    ChapterCourseApi(StubServer s) {
        server = s;
        store = s.store;
        s.route("ZhangJieKeService/GetClassHours", this::classHours);
        s.route("ZhangJieKeService/GetClassHoursCart", this::classHours);
        s.route("ZhangJieKeService/GetClassHoursBuy", this::classHourBuy);
        s.route("ZhangJieKeService/UpdateClassHoursHistory", this::updateHistory);
        s.route("ZhangJieKeService/GetGrasp", this::grasp);
        s.route("ZhangJieKeService/UpdateGrasp", this::updateGrasp);
        s.route("letv.ashx", this::letv);
        s.route("Course/GetClassHoursList", this::coursePlay);
        s.route("CourseHour.ashx", this::courseHour);
        s.route("TimeNode/GetTimeNodes", r -> Envelope.mvc(9, "暂无互动", new JsonArray()));
        s.route("Comment/GetChapterSectionCommentsSummary", this::commentSummary);
        s.route("Comment/GetPageChapterSectionComments", this::commentPage);
        s.route("Comment/InserteChapterSectionComments", this::commentInsert);
        s.route("media/lesson.mp4", r -> "\u0000\u0000\u0000\u0018ftypmp42");
    }

    // ---- the chapter tree ----

    private boolean bought(Store.User u, JsonObject h) {
        String p = Store.str(h, "ProductsId");
        return u != null && !p.isEmpty() && server.orders.owns(u, p);
    }

    private Map<String, Long> history(Store.User u) {
        return u == null ? new LinkedHashMap<>() : store.st.classHourHistory.computeIfAbsent(u.Username, k -> new LinkedHashMap<>());
    }

    /** The year served: the one asked for if it has class hours, else the latest. */
    private int yearOf(String subjectId, int asked) {
        int latest = 0;
        for (JsonObject h : store.where("classHours", "SubjectID", subjectId)) {
            int y = Store.num(h, "Year");
            if (y == asked) return y;
            latest = Math.max(latest, y);
        }
        return latest;
    }

    private int previousYear(String subjectId, int year) {
        int prev = 0;
        for (JsonObject h : store.where("classHours", "SubjectID", subjectId)) {
            int y = Store.num(h, "Year");
            if (y < year) prev = Math.max(prev, y);
        }
        return prev;
    }

    private JsonObject node(JsonObject h, Store.User u) {
        String id = Store.str(h, "ID");
        Long seconds = history(u).get(id);
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("Title", Store.str(h, "Title"));
        o.addProperty("ParentID", Store.str(h, "ParentID"));
        o.addProperty("HasBuy", bought(u, h));
        o.addProperty("pBuy", viewers(id));
        o.addProperty("pBuyInfo", "");
        o.addProperty("VideoUnique", Store.str(h, "VideoUnique"));
        o.addProperty("ClassHoursInfo", "");
        o.addProperty("ClassHoursJiangYiInfo", "");
        o.addProperty("ClassHoursType", Store.num(h, "ClassHoursType"));
        o.addProperty("Status", Store.num(h, "Status"));
        o.addProperty("VideoLength", Store.num(h, "VideoLength"));
        o.addProperty("HasStudyLength", seconds == null ? 0 : seconds);
        o.addProperty("ClassHoursHistoryTimes", seconds == null ? 0 : seconds);
        o.addProperty("UnlockWay", Store.num(h, "UnlockWay"));
        o.addProperty("IsSpread", false);
        JsonArray children = new JsonArray();
        int grasp = 0, total = 0;
        List<String> grasped = u == null ? new ArrayList<>() : store.listOf(store.st.grasped, u.Username);
        for (JsonObject c : store.where("classHours", "ParentID", id)) {
            children.add(node(c, u));
            total++;
            if (grasped.contains(Store.str(c, "ID"))) grasp++;
        }
        o.addProperty("TotalGraspCount", total);
        o.addProperty("TotalHasGraspCount", grasp);
        o.add("Children", children);
        return o;
    }

    /** How many users have studied this class hour. */
    private int viewers(String id) {
        int n = 0;
        for (Map<String, Long> m : store.st.classHourHistory.values()) if (m.containsKey(id)) n++;
        return n;
    }

    private JsonArray tree(String subjectId, int year, Store.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject h : store.where("classHours", "SubjectID", subjectId)) {
            if (Store.str(h, "ParentID").isEmpty() && Store.num(h, "Year") == year) out.add(node(h, u));
        }
        return out;
    }

    /** GetClassHours / GetClassHoursCart: the subject's chapter tree with the user's progress. */
    private Object classHours(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("subjectId");
        int year = yearOf(subjectId, req.getInt("year", 0));
        Map<String, Long> hist = history(u);
        List<String> grasped = store.listOf(store.st.grasped, u.Username);
        int lessons = 0, studied = 0, graspCount = 0;
        String lastId = "", lastGrasp = "";
        for (JsonObject h : store.where("classHours", "SubjectID", subjectId)) {
            String id = Store.str(h, "ID");
            if (Store.num(h, "Year") != year || Store.str(h, "ParentID").isEmpty()) continue;
            lessons++;
            if (hist.containsKey(id)) studied++;
            if (grasped.contains(id)) {
                graspCount++;
                lastGrasp = id;
            }
        }
        for (String id : hist.keySet()) {
            JsonObject h = store.byId("classHours", id);
            if (h != null && subjectId.equalsIgnoreCase(Store.str(h, "SubjectID"))) lastId = id;
        }
        JsonObject d = new JsonObject();
        d.addProperty("StudyProgress", lessons == 0 ? 0 : studied * 100 / lessons);
        d.addProperty("GraspProgress", lessons == 0 ? 0 : graspCount * 100 / lessons);
        d.addProperty("TotalHasHoursCount", String.valueOf(studied));
        d.addProperty("TotalHoursCount", String.valueOf(lessons));
        d.addProperty("TotalHasGraspCount", graspCount);
        d.addProperty("TotalGraspCount", lessons);
        d.addProperty("LastStudyClassHoursId", lastId);
        d.addProperty("LastStudyClassHoursTitle", Store.str(store.byId("classHours", lastId), "Title"));
        d.addProperty("LastGraspClassHoursId", lastGrasp);
        d.addProperty("LastGraspClassHoursTitle", Store.str(store.byId("classHours", lastGrasp), "Title"));
        d.addProperty("PreviousYear", previousYear(subjectId, year));
        d.add("ClassHoursList", tree(subjectId, year, u));
        d.add("UnlockWeiXin", null);
        return Envelope.data(d);
    }

    /** GetClassHoursBuy (ClassHoursId): what buying a lesson costs (EstimateBuyBean). A lesson is sold as its course. */
    private Object classHourBuy(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject h = store.byId("classHours", req.get("ClassHoursId"));
        JsonObject p = h == null ? null : store.byId("products", Store.str(h, "ProductsId"));
        return p == null ? Envelope.mvc(1, "课时不存在", null) : Envelope.data(estimate(p));
    }

    /** What buying a product costs (EstimateBuyBean.Data): for good, one tier of 0 months at full discount (10). */
    static JsonObject estimate(JsonObject p) {
        JsonObject tier = new JsonObject();
        tier.addProperty("TotalMonth", 0);
        tier.addProperty("Discount", 10);
        JsonArray tiers = new JsonArray();
        tiers.add(tier);
        JsonObject discount = new JsonObject();
        discount.addProperty("AllPackDiscount", 10);
        discount.add("MonthDiscountList", tiers);
        JsonObject d = new JsonObject();
        d.addProperty("Price", CourseApi.num(p, "Price"));
        d.addProperty("CurrentPrice", CourseApi.price(p));
        d.addProperty("OriginPrice", CourseApi.num(p, "Price"));
        d.addProperty("OriginMoney", CourseApi.price(p));
        d.addProperty("SaleInfo", Store.str(p, "Title"));
        d.addProperty("TotalCount", Store.num(p, "ClassHoursCount"));
        d.add("Discount", discount);
        return d;
    }

    /** UpdateClassHoursHistory: the user reached Time seconds in the class hour. */
    private Object updateHistory(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String id = req.get("ClassHoursId");
        if (store.byId("classHours", id) == null) return Envelope.mvc(1, "课时不存在", null);
        Map<String, Long> hist = history(u);
        hist.remove(id);
        hist.put(id, (long) req.getInt("Time", 0));
        return Envelope.data(null);
    }

    /** A lesson may be played in full when it is free (type 1/2) or bought. */
    private boolean playable(Store.User u, JsonObject h) {
        int type = Store.num(h, "ClassHoursType");
        return type == 1 || type == 2 || bought(u, h);
    }

    // ---- play and download ----

    /**
     * letv.ashx: with subjectId, the play page of one class hour (ResultCode envelope); without,
     * the download info (uu/vu) of a comma list of class hours ({State, Data}).
     */
    private Object letv(Req req) {
        Store.User u = store.auth(req);
        if (req.get("subjectId").isEmpty()) {
            if (u == null) return Envelope.reloginAshx();
            JsonArray out = new JsonArray();
            for (String id : req.list("classHoursId")) {
                JsonObject h = store.byId("classHours", id);
                if (h == null || Store.str(h, "VideoUnique").isEmpty()) continue;
                if (!playable(u, h)) return Envelope.ashx(0, "请先购买课程", null);
                out.add(downloadItem(h));
            }
            return Envelope.ok(out);
        }
        if (u == null) return Envelope.reloginMvc();
        JsonObject h = store.byId("classHours", req.get("ClassHoursId"));
        if (h == null) return Envelope.mvc(1, "课时不存在", null);
        String id = Store.str(h, "ID");
        Long seconds = history(u).get(id);
        boolean full = playable(u, h);
        JsonObject c = new JsonObject();
        c.addProperty("Id", id);
        c.addProperty("Title", Store.str(h, "Title"));
        c.addProperty("ClassHoursType", Store.num(h, "ClassHoursType"));
        c.addProperty("MP4Url", Store.str(h, "VideoUnique").isEmpty() ? "" : req.serverUrl() + "/media/lesson.mp4?vu=" + Store.str(h, "VideoUnique"));
        c.addProperty("VideoUnique", Store.str(h, "VideoUnique"));
        c.addProperty("TotalHasGraspCount", 0);
        c.addProperty("TotalGraspCount", 0);
        c.addProperty("pBuy", viewers(id));
        c.addProperty("ClassHoursHistoryTimes", seconds == null ? 0 : seconds);
        c.addProperty("VideoLength", Store.num(h, "VideoLength"));
        c.addProperty("HasStudyLength", seconds == null ? 0 : seconds);
        c.addProperty("FreePlayLength", full ? 0 : Store.num(h, "FreePlayLength"));
        c.addProperty("HasBuy", bought(u, h));
        JsonObject d = new JsonObject();
        d.addProperty("JiangyiHtml", Store.str(h, "JiangYi"));
        d.addProperty("UserUnique", "uu-app");
        d.addProperty("MyClassId", "");
        d.add("ClassHours", c);
        d.add("ClassHoursList", tree(Store.str(h, "SubjectID"), Store.num(h, "Year"), u));
        JsonArray rec = new JsonArray();
        for (JsonObject p : store.where("products", "SubjectID", Store.str(h, "SubjectID"))) {
            JsonObject o = new JsonObject();
            o.addProperty("ProductsId", Store.str(p, "ID"));
            o.addProperty("Title", Store.str(p, "Title"));
            o.addProperty("Img", Store.str(p, "Img"));
            o.addProperty("SaleInfo", Store.str(p, "SaleInfo"));
            o.addProperty("Price", CourseApi.num(p, "Price"));
            o.addProperty("CurrentPrice", CourseApi.num(p, "CurrentPrice"));
            o.addProperty("ClassHoursCount", Store.str(p, "ClassHoursCount"));
            o.add("Tags", new JsonArray());
            rec.add(o);
        }
        d.add("RecommendCourse", rec);
        d.add("UnlockWeiXin", null);
        return Envelope.data(d);
    }

    /**
     * Course/GetClassHoursList: the play page of a course (RecordDetailBean): its chapters with
     * their lessons, and the lesson to play: Id when it is one of them, else the last one studied,
     * else the first. A lesson plays (status 0) when free or bought, else it asks to sign up (1).
     */
    private Object coursePlay(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject p = store.byId("products", req.get("ProductsId"));
        if (p == null) return Envelope.mvc(1, "课程不存在", null);
        String pid = Store.str(p, "ID");
        Map<String, Long> hist = history(u);
        Map<String, JsonObject> lessons = new LinkedHashMap<>();
        JsonArray courses = new JsonArray();
        for (JsonObject c : store.where("classHours", "ProductsId", pid)) {
            if (!Store.str(c, "ParentID").isEmpty()) continue;
            JsonArray hours = new JsonArray();
            for (JsonObject h : store.where("classHours", "ParentID", Store.str(c, "ID"))) {
                String id = Store.str(h, "ID");
                Long seconds = hist.get(id);
                int length = Store.num(h, "VideoLength");
                JsonObject o = new JsonObject();
                o.addProperty("Id", id);
                o.addProperty("Title", Store.str(h, "Title"));
                o.addProperty("ParentId", Store.str(c, "ID"));
                o.addProperty("VideoLength", String.format("%02d:%02d", length / 60, length % 60));
                o.addProperty("UserUnique", "uu-app");
                o.addProperty("VideoUnique", Store.str(h, "VideoUnique"));
                o.addProperty("MP4Url", req.serverUrl() + "/media/lesson.mp4?vu=" + Store.str(h, "VideoUnique"));
                o.addProperty("ClassHoursStatus", playable(u, h) ? 0 : 1);
                o.addProperty("Progress", seconds == null || length == 0 ? 0 : (int) (seconds * 100 / length));
                o.addProperty("Times", server.orders.owns(u, pid) ? 2 : 3);
                o.addProperty("JiangYi", Store.str(h, "JiangYi"));
                o.addProperty("IsSupportSingleBuy", false);
                o.addProperty("IsBuy", server.orders.owns(u, pid));
                o.addProperty("ClassHoursPrice", 0);
                hours.add(o);
                lessons.put(id, o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("Id", Store.str(c, "ID"));
            o.addProperty("Title", Store.str(c, "Title"));
            o.addProperty("ParentId", pid);
            o.addProperty("IsSpread", courses.size() == 0);
            o.addProperty("ExpireTime", "");
            o.add("RecentClassHours", hours);
            courses.add(o);
        }
        JsonObject current = lessons.get(req.get("Id"));
        if (current == null) for (String id : hist.keySet()) if (lessons.containsKey(id)) current = lessons.get(id);
        if (current == null && !lessons.isEmpty()) current = lessons.values().iterator().next();
        JsonObject sub = new JsonObject();
        sub.addProperty("Id", pid);
        sub.addProperty("Name", Store.str(p, "Title"));
        sub.addProperty("IsSpread", true);
        sub.add("Courses", courses);
        JsonArray subjects = new JsonArray();
        subjects.add(sub);
        JsonObject play = new JsonObject();
        if (current != null) {
            for (String f : new String[]{"Id", "Title", "MP4Url", "ClassHoursStatus", "JiangYi", "VideoUnique", "UserUnique"}) play.add(f, current.get(f));
            Long seconds = hist.get(current.get("Id").getAsString());
            play.addProperty("Times", seconds == null ? 0 : seconds);
        } else {
            play.addProperty("ClassHoursStatus", 8);
        }
        JsonObject d = new JsonObject();
        d.add("CoursePlayClassHours", play);
        d.add("Subjects", subjects);
        d.add("CoursePlaySubjectType", new JsonArray());
        d.addProperty("Title", Store.str(p, "Title"));
        d.addProperty("BuyType", 1);
        d.addProperty("IsBuyProducts", server.orders.owns(u, pid));
        d.addProperty("Price", CourseApi.price(p));
        d.addProperty("Count", lessons.size());
        d.addProperty("pHit", Store.num(p, "SaleCount"));
        return Envelope.data(d);
    }

    private JsonObject downloadItem(JsonObject h) {
        JsonObject o = new JsonObject();
        o.addProperty("ClassHoursId", Store.str(h, "ID"));
        o.addProperty("title", Store.str(h, "Title"));
        JsonObject parent = store.byId("classHours", Store.str(h, "ParentID"));
        o.addProperty("courseTitle", Store.str(parent == null ? h : parent, "Title"));
        o.addProperty("JiangyiHtml", Store.str(h, "JiangYi"));
        o.addProperty("ViewCount", viewers(Store.str(h, "ID")));
        o.addProperty("uu", "uu-app");
        o.addProperty("vu", Store.str(h, "VideoUnique"));
        o.addProperty("VersionFlag", 0);
        o.addProperty("key", "");
        return o;
    }

    /** CourseHour.ashx: t=list, the lessons of a course; else the download info of classHoursId. */
    private Object courseHour(Req req) {
        if ("list".equalsIgnoreCase(req.get("t"))) {
            JsonArray out = new JsonArray();
            int sort = 0;
            for (JsonObject h : store.where("classHours", "ParentID", req.get("CourseId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", Store.str(h, "ID"));
                o.addProperty("Title", Store.str(h, "Title"));
                o.addProperty("Sort", ++sort);
                out.add(o);
            }
            return Envelope.ok(out);
        }
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        JsonObject h = store.byId("classHours", req.get("classHoursId"));
        if (h == null || Store.str(h, "VideoUnique").isEmpty()) return Envelope.ashx(0, "该课时暂无视频", null);
        if (!playable(u, h)) return Envelope.ashx(0, "请先购买课程", null);
        JsonArray out = new JsonArray();
        out.add(downloadItem(h));
        return Envelope.ok(out);
    }

    // ---- handouts ----

    private Object grasp(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject h = store.byId("classHours", req.get("ClassHoursId"));
        if (h == null) return Envelope.mvc(1, "课时不存在", null);
        if (!playable(u, h) && Store.num(h, "UnlockWay") == 0) return Envelope.mvc(1, "请先购买课程", null);
        JsonObject d = new JsonObject();
        d.addProperty("IsGrasp", store.listOf(store.st.grasped, u.Username).contains(Store.str(h, "ID")));
        d.addProperty("ClassHoursId", Store.str(h, "ID"));
        d.addProperty("username", u.Username);
        d.addProperty("subjectId", Store.str(h, "SubjectID"));
        d.addProperty("JiangYiHtml", Store.str(h, "JiangYi"));
        return Envelope.data(d);
    }

    /** UpdateGrasp: toggles the user's grasped mark on the class hour. */
    private Object updateGrasp(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String id = req.get("ClassHoursId");
        if (store.byId("classHours", id) == null) return Envelope.mvc(1, "课时不存在", null);
        List<String> l = store.listOf(store.st.grasped, u.Username);
        if (!l.remove(id)) l.add(id);
        return Envelope.mvc(0, l.contains(id) ? "已掌握" : "已取消掌握", null);
    }

    // ---- reviews ----

    private List<Store.Comment> commentsOf(String fkid, int module) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : store.st.comments)
            if (c.FKID.equalsIgnoreCase(fkid) && (module == 0 || c.ModuleId == module)) out.add(c);
        return out;
    }

    /** The average score of each score item (item 1 = the mean of the others) and the count. */
    private Object commentSummary(Req req) {
        String fkid = req.get("FKID");
        int module = req.getInt("ModuleId", 0);
        List<Store.Comment> list = commentsOf(fkid, module);
        JsonArray out = new JsonArray();
        double overall = 0;
        int items = 0;
        double[] avg = new double[SCORE_ITEMS.length];
        for (int i = 1; i < SCORE_ITEMS.length; i++) {
            double sum = 0;
            int n = 0;
            for (Store.Comment c : list) {
                Double s = c.Scores.get(i + 1);
                if (s != null) {
                    sum += s;
                    n++;
                }
            }
            avg[i] = n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
            if (n > 0) {
                overall += avg[i];
                items++;
            }
        }
        avg[0] = items == 0 ? 0 : Math.round(overall / items * 10) / 10.0;
        for (int i = 0; i < SCORE_ITEMS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("FKID", fkid);
            o.addProperty("ModuleId", module);
            o.addProperty("ScoreItemID", i + 1);
            o.addProperty("ScoreItemName", SCORE_ITEMS[i]);
            o.addProperty("RemarkCount", list.size());
            o.addProperty("RemarkName", avg[i] == 0 ? "暂无" : avg[i] <= 2 ? "较差" : avg[i] <= 3 ? "还行" : "力荐");
            o.addProperty("AvgScore", avg[i]);
            out.add(o);
        }
        return Envelope.data(out);
    }

    /** The reviews of a class hour, newest first, paged. */
    private Object commentPage(Req req) {
        List<Store.Comment> list = commentsOf(req.get("FKID"), req.getInt("ModuleId", 0));
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1 - (page - 1) * size; i >= 0 && out.size() < size; i--) {
            Store.Comment c = list.get(i);
            Store.User author = store.user(c.UserName);
            JsonObject o = new JsonObject();
            o.addProperty("ID", c.ID);
            o.addProperty("ModuleId", c.ModuleId);
            o.addProperty("FKID", c.FKID);
            o.addProperty("CommentContent", c.CommentContent);
            o.addProperty("CategoryID", c.CategoryID);
            o.addProperty("HeadPic", author == null ? "" : author.HeadPic);
            o.addProperty("UserName", author == null || author.NickName.isEmpty() ? c.UserName : author.NickName);
            o.addProperty("CreateTime", c.CreateTime);
            o.addProperty("RemarkSource", c.RemarkSource);
            out.add(o);
        }
        if (out.size() == 0) {
            JsonObject empty = Envelope.mvc(9, "暂无评价", out);
            empty.add("PageInfo", Envelope.paged(out, list.size(), size, page).get("PageInfo"));
            return empty;
        }
        return Envelope.paged(out, list.size(), size, page);
    }

    /** A signed-in (not guest) user's review with a score per item. */
    private Object commentInsert(Req req) {
        JsonElement detail = req.find("CommentDetail");
        JsonObject d = detail != null && detail.isJsonObject() ? detail.getAsJsonObject() : new JsonObject();
        Store.User u = store.user(Store.str(d, "UserName"));
        if (u == null || u.IsVisitor) return Envelope.mvc(Envelope.RELOGIN, "请先登录", null);
        String content = Store.str(d, "CommentContent").trim();
        if (content.isEmpty()) return Envelope.mvc(1, "请填写评价内容", null);
        if (Store.str(d, "FKID").isEmpty()) return Envelope.mvc(1, "缺少FKID", null);
        Store.Comment c = new Store.Comment();
        c.ID = store.nextId("R");
        c.FKID = Store.str(d, "FKID");
        c.CategoryID = Store.str(d, "CategoryID");
        c.UserName = u.Username;
        c.CommentContent = content;
        c.ModuleId = Store.num(d, "ModuleId") == 0 ? 1 : Store.num(d, "ModuleId");
        c.RemarkSource = Store.num(d, "RemarkSource");
        c.CreateTime = Store.now();
        JsonElement items = req.find("CommentItemDetails");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (Store.str(s, "Score").isEmpty()) continue;
                c.Scores.put(Store.num(s, "ScoreItemID"), CourseApi.num(s, "Score"));
            }
        }
        store.st.comments.add(c);
        return Envelope.mvc(0, "评价成功", null);
    }
}
