package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Question bank: chapter trees with counts and unlocks, random practice, the answer history and
 * what derives from it (wrong set, right rate, estimated score, ranks), collects, user state.
 */
class TikuApi {
    private final Store store;
    private final StubServer server;
    private final Random random = new Random();

    TikuApi(StubServer s) {
        server = s;
        store = s.store;
        s.route("UnlockConfig/GetSections", this::unlockSections);
        s.route("UnlockHistory/Insert", this::unlock);
        s.route("Category_QuestionCount/Gets", this::questionCounts);
        s.route("UserSubjectStatistics/GetUserSubjectStatistics", this::subjectStatistics);
        s.route("AppUserState/GetAppUserState", this::appUserState);
        s.route("MatrixAPP/GetAppUserState", this::appUserState);
        s.route("Question/GetsRandomByChapterOrSection", this::randomQuestions);
        s.route("QuestionHistory/UpdateUserQuestionHistory", this::answer);
        s.route("UserError/GetCategoryGroupCount", this::wrongGroups);
        s.route("UserError/GetPageQuestion", this::wrongPage);
        s.route("UserError/Delete", this::wrongDelete);
        s.route("UserCollect/Insert", this::collectInsert);
        s.route("UserCollect/Delete", this::collectDelete);
        s.route("UserCollect/Get", this::collectGet);
        s.route("UserCollect/GetPageQuestion", this::collectPage);
        s.route("UserCollect/GetCategoryGroupCount", this::collectGroups);
        s.route("UserNotes/Insert", this::noteInsert);
        s.route("UserNotes/Get", this::noteGet);
        s.route("UserNotes/Delete", this::noteDelete);
        s.route("UserNotes/GetCategoryGroupCount", this::noteGroups);
        s.route("UserNotes/GetPageQuestion", this::notePage);
        s.route("EverydayTest/GetPage", this::dailyPage);
        s.route("EverydayTest/GetQuestions", this::dailyQuestions);
    }

    // ---- chapter tree ----

    /** UnlockConfig/GetSections: the subject's chapter tree with counts, unlock ways and progress. */
    private Object unlockSections(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("ID");
        Map<String, Store.QState> mine = store.answersOf(u.Username);
        List<String> unlocked = new ArrayList<>(store.listOf(store.st.unlocks, u.Username));
        boolean bought = boughtSubject(u, subjectId);
        if (bought) for (JsonObject c : store.where("chapters", "SubjectID", subjectId)) unlocked.add(Store.str(c, "ID"));
        JsonArray data = new JsonArray();
        int total = 0;
        for (JsonObject c : store.chaptersOf(subjectId)) {
            JsonObject n = chapterNode(c, mine, unlocked);
            JsonArray ch = new JsonArray();
            for (JsonObject s : store.childrenOf(Store.str(c, "ID"))) {
                JsonObject sn = chapterNode(s, mine, unlocked);
                sn.add("Children", new JsonArray());
                ch.add(sn);
            }
            n.add("Children", ch);
            data.add(n);
            total += Integer.parseInt(n.get("QuestionCount").getAsString());
        }
        int done = 0;
        for (Store.QState q : mine.values()) if (subjectId.equalsIgnoreCase(q.SubjectID)) done++;
        JsonObject o = Envelope.data(data);
        if (data.size() == 0) o.addProperty("ResultCode", 9);
        o.addProperty("IsBuy", bought);
        o.addProperty("Description", "");
        o.addProperty("StudyCount", done);
        o.addProperty("TotalCount", total);
        o.addProperty("Progress", total == 0 ? 0 : done * 100 / total);
        o.addProperty("ExpiresType", 0);
        o.addProperty("ProductsType", 0);
        String last = store.st.lastChapter.getOrDefault(u.Username, new LinkedHashMap<>()).get(subjectId);
        if (last != null) {
            JsonObject l = new JsonObject();
            l.addProperty("Id", last);
            l.addProperty("Name", Store.str(store.byId("chapters", last), "Name"));
            o.add("LastStudyCategory", l);
        }
        return o;
    }

    /** Has the user a paid order for a product that unlocks the whole subject ("Unlocks")? */
    private boolean boughtSubject(Store.User u, String subjectId) {
        for (JsonObject p : store.where("products", "Unlocks", subjectId))
            if (server.orders.owns(u, Store.str(p, "ID"))) return true;
        return false;
    }

    private JsonObject chapterNode(JsonObject c, Map<String, Store.QState> mine, List<String> unlocked) {
        String id = Store.str(c, "ID");
        List<JsonObject> qs = store.questionsUnder(id);
        int done = 0, right = 0;
        for (JsonObject q : qs) {
            Store.QState s = mine.get(Store.str(q, "ID"));
            if (s != null) {
                done++;
                right += s.LastRight;
            }
        }
        JsonObject n = new JsonObject();
        n.addProperty("ID", id);
        n.addProperty("ParentID", Store.str(c, "ParentID"));
        n.addProperty("Name", Store.str(c, "Name"));
        n.addProperty("QuestionCount", String.valueOf(qs.size()));
        n.addProperty("Level", Store.str(c, "ParentID").isEmpty() ? 1 : 2);
        n.addProperty("Path", id);
        n.addProperty("Year", Store.num(c, "Year"));
        n.addProperty("ClassType", 0);
        n.addProperty("UnlockWay", unlocked.contains(id) ? 0 : Store.num(c, "UnlockWay"));
        n.addProperty("RightRate", done == 0 ? "0" : String.valueOf(right * 100 / done));
        n.addProperty("IsSpread", false);
        return n;
    }

    /** UnlockHistory/Insert: unlock a chapter or paper by share / reply / WeChat (not by purchase). */
    private Object unlock(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String id = req.get("ID");
        if (id.isEmpty()) return Envelope.mvc(1, "缺少ID", null);
        JsonObject item = store.byId("chapters", id);
        if (item == null) item = store.byId("papers", id);
        if (item == null) return Envelope.mvc(1, "内容不存在", null);
        if (Store.num(item, "UnlockWay") == 3) return Envelope.mvc(1, "需要购买", null);
        List<String> l = store.listOf(store.st.unlocks, u.Username);
        if (!l.contains(id)) l.add(id);
        return Envelope.data(true);
    }

    /** Category_QuestionCount/Gets: the asked categories that hold questions. */
    private Object questionCounts(Req req) {
        JsonArray out = new JsonArray();
        for (String id : req.list("CategoryIds")) if (!store.questionsUnder(id).isEmpty()) out.add(id);
        return Envelope.data(out);
    }

    // ---- statistics ----

    private static class Stat {
        String user;
        int count, right;
    }

    private List<Stat> statsFor(String subjectId) {
        List<Stat> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Store.QState>> e : store.st.answers.entrySet()) {
            Stat s = new Stat();
            s.user = e.getKey();
            for (Store.QState q : e.getValue().values()) {
                if (subjectId.isEmpty() || subjectId.equalsIgnoreCase(q.SubjectID)) {
                    s.count++;
                    s.right += q.LastRight;
                }
            }
            if (s.count > 0) out.add(s);
        }
        return out;
    }

    /** api/UserSubjectStatistics/GetUserSubjectStatistics: counts, right rate, score, ranks. */
    private Object subjectStatistics(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        List<Stat> all = statsFor(subjectId);
        Stat me = new Stat();
        int sumCount = 0, sumRight = 0, highest = 0;
        for (Stat s : all) {
            if (s.user.equals(u.Username)) me = s;
            sumCount += s.count;
            sumRight += s.right;
            highest = Math.max(highest, s.count);
        }
        int rank = 1, rightRank = 1, beaten = 0;
        for (Stat s : all) {
            if (s.count > me.count) rank++;
            if (s.right > me.right) rightRank++;
            if (!s.user.equals(u.Username) && s.count < me.count) beaten++;
        }
        int rate = me.count == 0 ? 0 : me.right * 100 / me.count;
        int fullScore = Math.max(1, Store.num(store.byId("subjects", subjectId), "FullScore"));
        JsonObject d = new JsonObject();
        d.addProperty("TestCount", me.count);
        d.addProperty("RightCount", me.right);
        d.addProperty("RightRate", rate);
        d.addProperty("Rank", rank);
        d.addProperty("RightRank", rightRank);
        d.addProperty("Avg", all.isEmpty() ? 0 : sumCount / all.size());
        d.addProperty("AvgRight", all.isEmpty() ? 0 : sumRight / all.size());
        d.addProperty("EstimateScore", rate * fullScore / 100);
        int others = Math.max(0, all.size() - (me.count > 0 ? 1 : 0));
        d.addProperty("BeatCount", others == 0 ? "0" : String.valueOf(beaten * 100 / others));
        d.addProperty("SubjectHighestCount", String.valueOf(highest));
        d.addProperty("Level", rate >= 80 ? "优秀" : rate >= 60 ? "良好" : "待提高");
        return Envelope.data(d);
    }

    /** AppUserState/GetAppUserState: unread counts (messages, orders, ...). */
    private Object appUserState(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        // notices are Type 0, messages Type 1 (TongZhi_Activity's type); the tab badge counts both
        int[] unread = new int[2];
        List<String> read = store.listOf(store.st.readMessages, u.Username);
        List<String> cleared = store.listOf(store.st.clearedMessages, u.Username);
        for (JsonElement e : store.seedList("messages")) {
            String id = Store.str(e.getAsJsonObject(), "ID");
            if (!read.contains(id) && !cleared.contains(id)) unread[Store.num(e.getAsJsonObject(), "Type") == 1 ? 1 : 0]++;
        }
        JsonObject d = new JsonObject();
        d.add("AppUserState", info(unread[0] + unread[1], ""));
        d.add("Message", info(unread[1], ""));
        d.add("Question", info(0, ""));
        d.add("Answer", info(0, ""));
        d.add("Analysis", info(0, ""));
        d.add("Order", info(0, ""));
        d.add("Comment", info(0, ""));
        d.add("Participation", info(0, ""));
        d.add("Inform", info(unread[0], ""));
        d.add("serverTime", info(0, Store.now()));
        d.add("userDeal", info(0, ""));
        return Envelope.data(d);
    }

    private static JsonObject info(int count, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Count", count);
        o.addProperty("ShowState", count > 0 ? 1 : 0);
        o.addProperty("Info", text);
        return o;
    }

    // ---- practice ----

    private JsonObject questionJson(JsonObject q, Store.User u) {
        JsonObject o = q.deepCopy();
        String id = Store.str(q, "ID");
        int test = 0, right = 0, wrong = 0, collect = 0;
        for (Map<String, Store.QState> m : store.st.answers.values()) {
            Store.QState s = m.get(id);
            if (s != null) {
                test++;
                right += s.LastRight;
                wrong += 1 - s.LastRight;
            }
        }
        for (Map<String, String> m : store.st.collects.values()) if (m.containsKey(id)) collect++;
        o.addProperty("TestCount", test);
        o.addProperty("RightCount", right);
        o.addProperty("WrongCount", wrong);
        o.addProperty("CollectCount", collect);
        o.addProperty("WrongRate", test == 0 ? 0.0 : wrong * 100.0 / test);
        if (u != null) {
            o.addProperty("IsCollect", store.st.collects.getOrDefault(u.Username, new LinkedHashMap<>()).containsKey(id) ? 1 : 0);
            Store.QState s = store.answersOf(u.Username).get(id);
            o.addProperty("UserOptionsID", s == null ? "" : s.LastOptionsID);
        }
        return o;
    }

    /**
     * Question/GetsRandomByChapterOrSection: QuestionCount questions of a chapter or section,
     * DoState 1 = not yet answered, 2 = answered wrong, otherwise any; QuestionType filters.
     */
    private Object randomQuestions(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String cat = req.any("SectionID", "ChapterID", "SubjectID");
        int doState = req.getInt("DoState", 0), type = req.getInt("QuestionType", -1);
        int count = req.getInt("QuestionCount", 10);
        Map<String, Store.QState> mine = store.answersOf(u.Username);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : store.questionsUnder(cat)) {
            Store.QState s = mine.get(Store.str(q, "ID"));
            if (doState == 1 && s != null) continue;
            if (doState == 2 && (s == null || s.LastRight == 1)) continue;
            if (type > 0 && Store.num(q, "QuestionType") != type) continue;
            pool.add(q);
        }
        Collections.shuffle(pool, random);
        JsonArray out = new JsonArray();
        for (JsonObject q : pool.subList(0, Math.min(count <= 0 ? pool.size() : count, pool.size())))
            out.add(questionJson(q, u));
        if (!req.get("ChapterID").isEmpty() || !req.get("SectionID").isEmpty()) {
            JsonObject cq = store.byId("chapters", cat);
            store.st.lastChapter.computeIfAbsent(u.Username, k -> new LinkedHashMap<>())
                    .put(Store.str(cq, "SubjectID"), cat);
        }
        if (out.size() == 0) return Envelope.mvc(9, "暂无题目", out);
        JsonObject o = Envelope.paged(out, out.size(), out.size(), 1);
        o.addProperty("TestCount", out.size());
        return o;
    }

    /** QuestionHistory/UpdateUserQuestionHistory: records one answer. */
    private Object answer(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        JsonObject q = store.byId("questions", qid);
        if (q == null) return Envelope.mvc(1, "题目不存在", null);
        Store.QState s = store.answersOf(u.Username).computeIfAbsent(qid, k -> new Store.QState());
        s.QuestionID = qid;
        s.ExamID = Store.str(q, "ExamID");
        s.SubjectID = Store.str(q, "SubjectID");
        s.ChapterID = Store.str(q, "ChapterID");
        s.SectionID = Store.str(q, "SectionID");
        String optIds = req.get("UserOptionsID");
        int right = req.getInt("IsRight", 0) == 1 ? 1 : 0;
        if (!optIds.isEmpty()) right = optIds.equalsIgnoreCase(rightOptionIds(q)) ? 1 : 0;
        s.LastRight = right;
        s.LastOptionsID = optIds;
        s.LastOptionsName = req.get("UserOptionsName");
        s.LastTime = Store.now();
        if (right == 1) s.RightCount++;
        else {
            s.WrongCount++;
            s.InWrongSet = true;
        }
        JsonObject d = new JsonObject();
        d.addProperty("IsRight", right);
        d.addProperty("Answers", Store.str(q, "Answers"));
        return Envelope.data(d);
    }

    private static String rightOptionIds(JsonObject q) {
        StringBuilder sb = new StringBuilder();
        if (q.has("Options")) for (JsonElement e : q.getAsJsonArray("Options")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.num(o, "IsRight") == 1) sb.append(sb.length() == 0 ? "" : ",").append(Store.str(o, "ID"));
        }
        return sb.toString();
    }

    // ---- wrong set and collects ----

    private interface Pick {
        boolean in(String user, String qid);
    }

    /**
     * GetCategoryGroupCount: CategoryID a subject → its chapters, a chapter → its sections, each
     * with how many of the picked questions it holds: [{Id, Name, Count}].
     */
    private JsonArray groups(Store.User u, String categoryId, Pick pick) {
        List<JsonObject> cats = store.chaptersOf(categoryId);
        if (cats.isEmpty()) cats = store.childrenOf(categoryId);
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            int n = 0;
            for (JsonObject q : store.questionsUnder(Store.str(c, "ID")))
                if (pick.in(u.Username, Store.str(q, "ID"))) n++;
            if (n == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("Id", Store.str(c, "ID"));
            g.addProperty("ID", Store.str(c, "ID"));
            g.addProperty("Name", Store.str(c, "Name"));
            g.addProperty("ClassParentId", categoryId);
            g.addProperty("Count", n);
            out.add(g);
        }
        return out;
    }

    private Object page(Req req, Store.User u, Pick pick) {
        String cat = req.any("SectionID", "ChapterID", "CategoryID", "SubjectID");
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject q : cat.isEmpty() ? store.allQuestions() : store.questionsUnder(cat))
            if (pick.in(u.Username, Store.str(q, "ID"))) all.add(q);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(questionJson(all.get(i), u));
        if (all.isEmpty()) return Envelope.mvc(9, "暂无数据", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    private boolean isWrong(String user, String qid) {
        Store.QState s = store.answersOf(user).get(qid);
        return s != null && s.InWrongSet;
    }

    private boolean isCollected(String user, String qid) {
        return store.st.collects.getOrDefault(user, new LinkedHashMap<>()).containsKey(qid);
    }

    private Object wrongGroups(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray g = groups(u, req.any("CategoryID", "SubjectID"), this::isWrong);
        return g.size() == 0 ? Envelope.mvc(9, "暂无数据", g) : Envelope.data(g);
    }

    private Object wrongPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return page(req, u, this::isWrong);
    }

    /** UserError/Delete: takes questions out of the wrong set (they stay in the history). */
    private Object wrongDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        for (String id : req.list("QuestionID")) {
            Store.QState s = store.answersOf(u.Username).get(id);
            if (s != null) s.InWrongSet = false;
        }
        return Envelope.data(true);
    }

    private Object collectInsert(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        if (store.byId("questions", qid) == null) return Envelope.mvc(1, "题目不存在", null);
        store.st.collects.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).put(qid, Store.now());
        return Envelope.data(true);
    }

    private Object collectDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        store.st.collects.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).remove(req.get("QuestionID"));
        return Envelope.data(true);
    }

    /** UserCollect/Get: whether this question is collected (Data null when not). */
    private Object collectGet(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        String time = store.st.collects.getOrDefault(u.Username, new LinkedHashMap<>()).get(qid);
        if (time == null) return Envelope.mvc(9, "未收藏", null);
        JsonObject d = new JsonObject();
        d.addProperty("ID", qid);
        d.addProperty("QuestionID", qid);
        d.addProperty("Username", u.Username);
        d.addProperty("CreateTime", time);
        return Envelope.data(d);
    }

    private Object collectPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return page(req, u, this::isCollected);
    }

    private Object collectGroups(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray g = groups(u, req.any("CategoryID", "SubjectID"), this::isCollected);
        return g.size() == 0 ? Envelope.mvc(9, "暂无数据", g) : Envelope.data(g);
    }

    // ---- notes ----

    private boolean hasNote(String user, String qid) {
        return store.st.notes.getOrDefault(user, new LinkedHashMap<>()).containsKey(qid);
    }

    /** UserNotes/Insert: adds or replaces the user's note on a question. */
    private Object noteInsert(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        if (store.byId("questions", qid) == null) return Envelope.mvc(1, "题目不存在", null);
        String content = req.any("content", "Content", "NoteContent");
        if (content.isEmpty()) return Envelope.mvc(1, "笔记内容不能为空", null);
        store.st.notes.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).put(qid, content);
        return Envelope.data(true);
    }

    private Object noteGet(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        String note = store.st.notes.getOrDefault(u.Username, new LinkedHashMap<>()).get(qid);
        if (note == null) return Envelope.mvc(9, "暂无笔记", null);
        JsonObject d = new JsonObject();
        d.addProperty("QuestionID", qid);
        d.addProperty("Username", u.Username);
        d.addProperty("content", note);
        d.addProperty("Content", note);
        return Envelope.data(d);
    }

    private Object noteDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        store.st.notes.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).remove(req.get("QuestionID"));
        return Envelope.data(true);
    }

    private Object noteGroups(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray g = groups(u, req.any("CategoryID", "SubjectID"), this::hasNote);
        return g.size() == 0 ? Envelope.mvc(9, "暂无数据", g) : Envelope.data(g);
    }

    private Object notePage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return page(req, u, this::hasNote);
    }

    // ---- daily practice ----

    static final int DAILY_SIZE = 5;

    /** The day's set for a subject: up to five of its questions, picked by the day number. */
    private List<JsonObject> dailySet(String subjectId, int day) {
        List<JsonObject> pool = new ArrayList<>(store.where("questions", "SubjectID", subjectId));
        Collections.shuffle(pool, new Random(day * 31L + subjectId.hashCode()));
        return pool.subList(0, Math.min(DAILY_SIZE, pool.size()));
    }

    private static int previousDay(int day) {
        java.time.LocalDate d = java.time.LocalDate.of(day / 10000, day / 100 % 100, day % 100).minusDays(1);
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    /** EverydayTest/GetPage: the last days' sets of the subject, newest first, with how many did each. */
    private Object dailyPage(Req req) {
        String subjectId = req.get("SubjectID");
        int day = req.getInt("Day", 0);
        int size = req.getInt("PageSize", 7);
        if (size <= 0) size = 7;
        String name = Store.str(store.byId("subjects", subjectId), "Name");
        JsonArray out = new JsonArray();
        for (int i = 0; i < size && day > 0; i++, day = previousDay(day)) {
            List<JsonObject> set = dailySet(subjectId, day);
            if (set.isEmpty()) break;
            StringBuilder ids = new StringBuilder();
            for (JsonObject q : set) ids.append(ids.length() == 0 ? "" : ",").append(Store.str(q, "ID"));
            JsonObject o = new JsonObject();
            o.addProperty("QuestionsID", ids.toString());
            o.addProperty("SubjectID", subjectId);
            o.addProperty("SubjectName", name);
            o.addProperty("Day", day);
            o.addProperty("ExamID", Store.str(set.get(0), "ExamID"));
            o.addProperty("DoCount", store.listOf(store.st.dailyDone, subjectId + "/" + day).size());
            out.add(o);
        }
        if (out.size() == 0) return Envelope.mvc(9, "暂无数据", out);
        return Envelope.data(out);
    }

    /** EverydayTest/GetQuestions: the questions of one day's set; the user counts as having done it. */
    private Object dailyQuestions(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        int day = req.getInt("Day", 0);
        List<JsonObject> set = dailySet(subjectId, day);
        if (set.isEmpty()) return Envelope.mvc(9, "暂无题目", new JsonArray());
        List<String> did = store.listOf(store.st.dailyDone, subjectId + "/" + day);
        if (!did.contains(u.Username)) did.add(u.Username);
        JsonArray out = new JsonArray();
        for (JsonObject q : set) out.add(questionJson(q, u));
        JsonObject o = Envelope.paged(out, out.size(), out.size(), 1);
        o.addProperty("TestCount", out.size());
        return o;
    }
}
