package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * VIP live courses (livecourse.ashx, MyLiveCourse.ashx; a live course is the product its lives
 * name as LiveCourseID), a course's lives per user (LiveActivity.ashx t=getLiveActivitys), who is
 * watching (OnlineCount), the IM signatures of the chat room, and the questions pushed in class.
 */
class LiveApi {
    private final Store store;
    private final OrderApi orders;
    /** live activity id → user → last seen (millis) */
    private final Map<String, Map<String, Long>> watching = new java.util.HashMap<>();

    LiveApi(StubServer s) {
        store = s.store;
        orders = s.orders;
        s.route("livecourse.ashx", this::liveCourse);
        s.route("MyLiveCourse.ashx", this::myLiveCourse);
        s.route("OnlineCount/OnlineCount", this::onlineCount);
        s.route("TencentIM/GetUserIDSignature", this::userSignature);
        s.route("TencentIM/GetGuestSignature", this::guestSignature);
        s.route("Question/GetQuestionOtions", this::questionOptions);
        s.route("Question/GetQuestionStatistics", this::questionStatistics);
    }

    /** "yyyy-MM-dd HH:mm:ss" → millis. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The .NET JSON date the live pages send: "/Date(millis)/". */
    static String netDate(String time) {
        return "/Date(" + millis(time) + ")/";
    }

    private List<JsonObject> livesOf(String courseId) {
        return store.where("lives", "LiveCourseID", courseId);
    }

    /** A product with lives, in the shape of PPliveVipInfo.PPliveVipData. */
    private JsonObject course(JsonObject p) {
        String id = Store.str(p, "ID");
        List<JsonObject> lives = livesOf(id);
        long now = System.currentTimeMillis(), begin = Long.MAX_VALUE, end = 0, next = Long.MAX_VALUE;
        int ended = 0;
        for (JsonObject l : lives) {
            long b = millis(Store.str(l, "BeginTime")), e = millis(Store.str(l, "EndTime"));
            begin = Math.min(begin, b);
            end = Math.max(end, e);
            if (e < now) ended++;
            else next = Math.min(next, b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("SysClassId", Store.str(p, "ExamID"));
        o.addProperty("Title", Store.str(p, "Title"));
        o.addProperty("SubTitle", Store.str(p, "SaleInfo"));
        o.addProperty("ProductIntro", Store.str(p, "Intro"));
        o.addProperty("CourseDetail", Store.str(p, "Intro"));
        o.addProperty("Img", Store.str(p, "Img"));
        o.addProperty("Price", CourseApi.num(p, "Price"));
        o.addProperty("CurrentPrice", CourseApi.num(p, "CurrentPrice"));
        o.addProperty("FavourPrice", CourseApi.num(p, "CurrentPrice"));
        o.addProperty("ProductsType", Store.num(p, "ProductsType"));
        o.addProperty("TeacheNames", lives.isEmpty() ? "" : Store.str(lives.get(0), "TeacherName"));
        o.addProperty("ChatRoomId", "room-" + id);
        o.addProperty("ActivityCount", lives.size());
        o.addProperty("EndCount", ended);
        o.addProperty("CourseBegin", "/Date(" + (lives.isEmpty() ? now : begin) + ")/");
        o.addProperty("CourseEnd", "/Date(" + (lives.isEmpty() ? now : end) + ")/");
        o.addProperty("NextTime", next == Long.MAX_VALUE ? "" : "/Date(" + next + ")/");
        return o;
    }

    /** The products that have lives, of the exams asked for (all when none is named). */
    private JsonArray courses(List<String> examIds, Store.User owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (livesOf(Store.str(p, "ID")).isEmpty()) continue;
            JsonObject subject = store.byId("subjects", Store.str(p, "SubjectID"));
            if (!examIds.isEmpty() && !examIds.contains(Store.str(p, "ExamID"))
                    && !examIds.contains(Store.str(subject, "ExamID"))) continue;
            if (owner != null && !orders.owns(owner, Store.str(p, "ID"))) continue;
            out.add(course(p));
        }
        return out;
    }

    /** livecourse.ashx t=list (sysClassIds) | t=detail (id: a course, or one of its lives). */
    private Object liveCourse(Req req) {
        if ("detail".equalsIgnoreCase(req.get("t"))) {
            String id = req.get("id");
            JsonObject live = store.byId("lives", id);
            JsonObject p = store.byId("products", live == null ? id : Store.str(live, "LiveCourseID"));
            if (p == null) return Envelope.ashx(0, "课程不存在", null);
            return Envelope.ok(course(p));
        }
        return Envelope.ok(courses(req.list("sysClassIds"), null));
    }

    /** MyLiveCourse.ashx t=list (SysClassIds, UserName): the live courses the user has paid for. */
    private Object myLiveCourse(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        return Envelope.ok(courses(req.list("SysClassIds"), u));
    }

    /** OnlineCount/OnlineCount (fkID, username): counts who asked within the last 30 seconds. */
    private Object onlineCount(Req req) {
        Map<String, Long> m = watching.computeIfAbsent(req.get("fkID").toLowerCase(), k -> new java.util.HashMap<>());
        long now = System.currentTimeMillis();
        m.put(req.username().isEmpty() ? "guest" : req.username(), now);
        m.values().removeIf(t -> now - t > 30_000);
        return Envelope.data(m.size());
    }

    /** TencentIM/GetUserIDSignature (username): the user's IM id and a signature for it. */
    private Object userSignature(Req req) {
        Store.User u = store.user(req.username());
        if (u == null) return Envelope.reloginMvc();
        JsonObject d = new JsonObject();
        d.addProperty("UserID", Math.abs(u.Username.hashCode()));
        d.addProperty("Signature", Store.md5("im:" + u.Username + u.Token));
        return Envelope.data(d);
    }

    /** TencentIM/GetGuestSignature: a new guest name and its signature. */
    private Object guestSignature(Req req) {
        String name = store.nextId("guest");
        JsonObject d = new JsonObject();
        d.addProperty("GuestName", name);
        d.addProperty("Signature", Store.md5("im:" + name));
        return Envelope.data(d);
    }

    /** Question/GetQuestionOtions {Data:{ID}}: the pushed question with its options. */
    private Object questionOptions(Req req) {
        JsonObject q = store.byId("questions", req.get("ID"));
        if (q == null) return Envelope.mvc(9, "试题不存在", null);
        return Envelope.data(q);
    }

    /** Question/GetQuestionStatistics {Data:{ID, StartTime}}: answers given since the push. */
    private Object questionStatistics(Req req) {
        JsonObject q = store.byId("questions", req.get("ID"));
        if (q == null) return Envelope.mvc(9, "试题不存在", null);
        String since = req.get("StartTime").replace('/', '-');
        int right = 0, wrong = 0;
        Map<String, Integer> picked = new java.util.LinkedHashMap<>();
        for (JsonElement e : q.getAsJsonArray("Options")) picked.put(Store.str(e.getAsJsonObject(), "Name"), 0);
        for (Map<String, Store.QState> m : store.st.answers.values()) {
            Store.QState s = m.get(Store.str(q, "ID"));
            if (s == null || (s.LastTime != null && s.LastTime.compareTo(since) < 0)) continue;
            if (s.LastRight == 1) right++;
            else wrong++;
            for (char c : s.LastOptionsName.toCharArray()) picked.computeIfPresent(String.valueOf(c), (k, v) -> v + 1);
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<String, Integer> en : picked.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("OptionName", en.getKey());
            o.addProperty("SelectCount", en.getValue());
            o.addProperty("SelectPercent", right + wrong == 0 ? 0.0 : en.getValue() * 100.0 / (right + wrong));
            stats.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("QuestionID", Store.str(q, "ID"));
        d.addProperty("RightCount", right);
        d.addProperty("WrongCount", wrong);
        d.add("OptionStatistics", stats);
        return Envelope.data(d);
    }
}
