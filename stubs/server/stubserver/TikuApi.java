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
        s.route("AppUserState/GetAppUserParticipationState", this::appUserState);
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
        s.route("TestPaper/GetPage", this::paperPage);
        s.route("TestPaper/GetPaperRules", this::paperRules);
        s.route("TestPaper/GetPaperRuleQuestions", this::paperQuestions);
        s.route("TestPaper/TestCountAddOne", this::paperCountAddOne);
        s.route("PaperHistory/GetLastDetail", this::paperLastDetail);
        s.route("PaperHistory/Update", this::paperProgress);
        s.route("PaperHistory/Submit", this::paperSubmit);
        s.route("PaperHistory/GetPage", this::paperHistoryPage);
        s.route("PaperHistory/GetDetail", this::paperHistoryDetail);
        s.route("QuestionCorrection/Insert", this::correction);
        s.route("Question/GetDifficult", this::difficultGroups);
        s.route("Question/GetDifficultQuestion", this::difficultQuestions);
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

    /**
     * AppUserState/GetAppUserState: unread notices and messages (a dot); the user's questions,
     * answers, analyses, reviews (Comment), unpaid orders and agreements not signed yet (userDeal,
     * as 我的协议 lists them) (a number).
     */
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
        int unpaid = 0;
        for (Store.Order o : store.st.orders) if (o.Username.equals(u.Username) && o.Status == OrderApi.UNPAID) unpaid++;
        int asked = MiscApi.wenda(store, u, true).size(), answered = MiscApi.wenda(store, u, false).size(), analyses = 0, comments = 0;
        for (RecordsApi.Analysis a : store.st.analyses) if (a.Username.equals(u.Username)) analyses++;
        for (Store.Comment c : store.st.comments) if (u.Username.equals(c.UserName)) comments++;
        JsonObject d = new JsonObject();
        d.add("AppUserState", info(unread[0] + unread[1], ""));
        d.add("Message", info(unread[1], ""));
        d.add("Question", counted(asked));
        d.add("Answer", counted(answered));
        d.add("Analysis", counted(analyses));
        d.add("Order", counted(unpaid));
        d.add("Comment", counted(comments));
        // 我的参与 (PartTakeActivity, which asks GetAppUserParticipationState): its three rows together
        d.add("Participation", counted(asked + answered + analyses));
        d.add("Inform", info(unread[0], ""));
        d.add("serverTime", info(0, Store.now()));
        d.add("userDeal", counted(server.orders.unsigned(u, new ArrayList<>(), true).size()));
        return Envelope.data(d);
    }

    private static JsonObject info(int count, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Count", count);
        o.addProperty("ShowState", count > 0 ? 1 : 0);
        o.addProperty("Info", text);
        return o;
    }

    /** A count the app shows as a number (ShowState 2), none when 0. */
    private static JsonObject counted(int count) {
        JsonObject o = info(count, "");
        if (count > 0) o.addProperty("ShowState", 2);
        return o;
    }

    // ---- practice ----

    JsonObject questionJson(JsonObject q, Store.User u) {
        JsonObject o = q.deepCopy();
        String id = Store.str(q, "ID");
        int right = 0, wrong = 0, collect = 0;
        for (Map<String, Store.QState> m : store.st.answers.values()) {
            Store.QState s = m.get(id);
            if (s != null) {
                right += s.RightCount;
                wrong += s.WrongCount;
            }
        }
        for (Map<String, String> m : store.st.collects.values()) if (m.containsKey(id)) collect++;
        int test = right + wrong;
        o.addProperty("TestCount", test);
        o.addProperty("RightCount", right);
        o.addProperty("WrongCount", wrong);
        o.addProperty("CollectCount", collect);
        o.addProperty("WrongRate", test == 0 ? 0.0 : (double) wrong / test);
        if (u != null) {
            o.addProperty("IsCollect", store.st.collects.getOrDefault(u.Username, new LinkedHashMap<>()).containsKey(id) ? 1 : 0);
            Store.QState s = store.answersOf(u.Username).get(id);
            o.addProperty("UserOptionsID", s == null ? "" : s.LastOptionsID);
        }
        return o;
    }

    /**
     * Question/GetsRandomByChapterOrSection: QuestionCount questions of a chapter or section,
     * DoState 0 = not yet answered, 1 = answered, 2 = last answered wrong, absent = any;
     * QuestionType filters.
     */
    private Object randomQuestions(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String cat = req.any("SectionID", "ChapterID", "SubjectID");
        int doState = req.getInt("DoState", -1), type = req.getInt("QuestionType", -1);
        int count = req.getInt("QuestionCount", 10);
        Map<String, Store.QState> mine = store.answersOf(u.Username);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : store.questionsUnder(cat)) {
            Store.QState s = mine.get(Store.str(q, "ID"));
            if (doState == 0 && s != null) continue;
            if (doState == 1 && s == null) continue;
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
        Store.PaperRun run = runById(req.get("PaperHistoryID"));
        if (run != null && run.Username.equals(u.Username) && run.Status == 0)
            run.Answers.put(qid, new String[]{optIds, s.LastOptionsName});
        if (right == 1) {
            s.RightCount++;
            s.InWrongSet = false;
        } else {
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
     * GetCategoryGroupCount: CategoryID a subject → its chapters, a chapter → its sections, an
     * exam → its subjects, each
     * with how many of the picked questions it holds: [{Id, Name, Count}].
     */
    private JsonArray groups(Store.User u, String categoryId, Pick pick) {
        List<JsonObject> cats = store.chaptersOf(categoryId);
        if (cats.isEmpty()) cats = store.childrenOf(categoryId);
        if (cats.isEmpty()) cats = store.subjectsOf(categoryId);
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
        String time = Store.now();
        store.st.collects.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).put(qid, time);
        return Envelope.data(collectJson(u, qid, time));
    }

    /** UserCollect/Delete: Data null, as the collect is gone. */
    private Object collectDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        store.st.collects.computeIfAbsent(u.Username, k -> new LinkedHashMap<>()).remove(req.get("QuestionID"));
        return Envelope.data(null);
    }

    /** UserCollect/Get: whether this question is collected (Data null when not). */
    private Object collectGet(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID");
        String time = store.st.collects.getOrDefault(u.Username, new LinkedHashMap<>()).get(qid);
        if (time == null) return Envelope.mvc(9, "未收藏", null);
        return Envelope.data(collectJson(u, qid, time));
    }

    /** A collect as UserCollect/Insert and Get answer it (the app's UserCollectGet.Data). */
    private JsonObject collectJson(Store.User u, String qid, String time) {
        JsonObject d = new JsonObject();
        d.addProperty("ID", qid);
        d.addProperty("QuestionID", qid);
        d.addProperty("Username", u.Username);
        d.addProperty("CreateTime", time);
        return d;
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

    /** QuestionCorrection/Insert: a user's error report on a question (ErrorCheckActivity). */
    private Object correction(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.any("QuestionId", "QuestionID");
        if (store.byId("questions", qid) == null) return Envelope.mvc(1, "题目不存在", null);
        String content = req.get("Content");
        if (content.isEmpty()) return Envelope.mvc(1, "请输入纠错内容", null);
        store.st.corrections.add(new String[]{u.Username, qid, req.get("TypeName"), content, Store.now()});
        return Envelope.data(true);
    }

    // ---- papers ----

    /** A paper is open to the user when it needs no unlock, was unlocked, or its subject bought. */
    private boolean paperOpen(Store.User u, JsonObject p) {
        return Store.num(p, "UnlockWay") == 0 || store.listOf(store.st.unlocks, u.Username).contains(Store.str(p, "ID"))
                || boughtSubject(u, Store.str(p, "SubjectID"));
    }

    private JsonObject paperJson(JsonObject p, Store.User u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"ID", "ExamID", "SubjectID", "Title", "CreateTime"}) o.addProperty(f, Store.str(p, f));
        for (String f : new String[]{"PaperType", "Year", "TestMinutes", "TotalScore", "PassingScore"}) o.addProperty(f, Store.num(p, f));
        int started = 0;
        for (Store.PaperRun r : store.st.paperRuns) if (r.PaperID.equals(Store.str(p, "ID"))) started++;
        o.addProperty("TestCount", started);
        o.addProperty("PaperStatus", 1);
        o.addProperty("UnlockWay", paperOpen(u, p) ? 0 : Store.num(p, "UnlockWay"));
        return o;
    }

    /** TestPaper/GetPage: the subject's papers of a type (0 past papers, 1 mock exams, "" all), of a year when one is given. */
    private Object paperPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("subjectID"), type = req.get("paperType"), year = req.get("year");
        int page = Math.max(1, req.getInt("currentPage", 1)), size = req.getInt("pageSize", 10);
        if (size <= 0) size = 10;
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : store.where("papers", "SubjectID", subjectId))
            if ((type.isEmpty() || type.equals(String.valueOf(Store.num(p, "PaperType"))))
                    && (year.isEmpty() || year.equals(String.valueOf(Store.num(p, "Year"))))) all.add(p);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(paperJson(all.get(i), u));
        JsonObject o = out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.paged(out, all.size(), size, page);
        o.addProperty("IsBuy", boughtSubject(u, subjectId));
        o.addProperty("ProductsType", 0);
        o.addProperty("ExpiresType", 0);
        o.addProperty("Description", "");
        return o;
    }

    private JsonObject ruleJson(JsonObject p, JsonObject r, int sort) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", Store.str(r, "ID"));
        o.addProperty("PaperID", Store.str(p, "ID"));
        o.addProperty("ExamID", Store.str(p, "ExamID"));
        o.addProperty("Title", Store.str(r, "Title"));
        o.addProperty("Content", Store.str(r, "Content"));
        o.addProperty("QuestionsScore", Store.str(r, "QuestionsScore"));
        o.addProperty("Sort", sort);
        o.addProperty("TotalScore", (int) Math.round(ruleScore(r)[0] * r.getAsJsonArray("Questions").size()));
        return o;
    }

    /** A rule's QuestionsScore: "2" per question, or "2|0.5" with 0.5 per right option of a part answer. */
    private static double[] ruleScore(JsonObject r) {
        String[] parts = Store.str(r, "QuestionsScore").split("\\|");
        try {
            return new double[]{Double.parseDouble(parts[0]), parts.length > 1 ? Double.parseDouble(parts[1]) : 0};
        } catch (NumberFormatException e) {
            return new double[]{1, 0};
        }
    }

    /** TestPaper/GetPaperRules: the paper and its parts, for the paper's detail screen. */
    private Object paperRules(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject p = store.byId("papers", req.get("id"));
        if (p == null) return Envelope.mvc(1, "试卷不存在", null);
        JsonArray rules = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Rules")) rules.add(ruleJson(p, e.getAsJsonObject(), rules.size() + 1));
        JsonObject d = new JsonObject();
        d.add("TestPaper", paperJson(p, u));
        d.add("PaperRules", rules);
        return Envelope.data(d);
    }

    /** TestPaper/GetPaperRuleQuestions: the parts with their questions; refused while the paper is locked. */
    private Object paperQuestions(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject p = store.byId("papers", req.get("id"));
        if (p == null) return Envelope.mvc(1, "试卷不存在", null);
        if (!paperOpen(u, p)) return Envelope.mvc(1, "试卷未解锁", null);
        JsonArray parts = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("Rules")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray qs = new JsonArray();
            for (JsonElement id : r.getAsJsonArray("Questions")) qs.add(questionJson(store.byId("questions", id.getAsString()), u));
            JsonObject part = new JsonObject();
            part.add("PaperRule", ruleJson(p, r, parts.size() + 1));
            part.add("Questions", qs);
            part.add("Materials", new JsonArray());
            parts.add(part);
        }
        JsonObject d = new JsonObject();
        d.add("TestPaper", paperJson(p, u));
        d.add("PaperRuleQuestions", parts);
        return Envelope.data(d);
    }

    /** TestPaper/TestCountAddOne: the count shown is the number of sittings, so nothing is kept here. */
    private Object paperCountAddOne(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return store.byId("papers", req.get("id")) == null ? Envelope.mvc(1, "试卷不存在", null) : Envelope.data(true);
    }

    private Store.PaperRun runById(String id) {
        for (Store.PaperRun r : store.st.paperRuns) if (r.ID.equals(id)) return r;
        return null;
    }

    private JsonObject runJson(Store.PaperRun r) {
        JsonObject p = store.byId("papers", r.PaperID);
        JsonObject d = new JsonObject();
        d.addProperty("ID", r.ID);
        d.addProperty("PaperID", r.PaperID);
        d.addProperty("ExamID", Store.str(p, "ExamID"));
        d.addProperty("SubjectID", Store.str(p, "SubjectID"));
        d.addProperty("PaperTitle", Store.str(p, "Title"));
        d.addProperty("TotalScore", Store.num(p, "TotalScore"));
        d.addProperty("PassingScore", Store.num(p, "PassingScore"));
        d.addProperty("Username", r.Username);
        d.addProperty("CreateTime", r.CreateTime);
        d.addProperty("SubmitTime", r.SubmitTime);
        d.addProperty("Status", r.Status);
        d.addProperty("Source", r.Source);
        d.addProperty("LastQuestionIndex", r.LastQuestionIndex);
        d.addProperty("UsedSeconds", r.UsedSeconds);
        d.addProperty("UserScore", r.UserScore == Math.rint(r.UserScore) ? (Number) (long) r.UserScore : r.UserScore);
        double sum = 0;
        int n = 0, beaten = 0, others = 0;
        for (Store.PaperRun o : store.st.paperRuns) {
            if (o.Status != 1 || !o.PaperID.equals(r.PaperID)) continue;
            sum += o.UserScore;
            n++;
            if (o != r) {
                others++;
                if (o.UserScore < r.UserScore) beaten++;
            }
        }
        d.addProperty("AverageScore", n == 0 ? 0 : (int) Math.round(sum / n));
        d.addProperty("DefeatPercent", others == 0 ? 0 : beaten * 100 / others);
        JsonArray hs = new JsonArray();
        for (Map.Entry<String, String[]> a : r.Answers.entrySet()) {
            JsonObject q = store.byId("questions", a.getKey());
            JsonObject h = new JsonObject();
            h.addProperty("QuestionID", a.getKey());
            h.addProperty("ExamID", Store.str(q, "ExamID"));
            h.addProperty("SubjectID", Store.str(q, "SubjectID"));
            h.addProperty("UserOptionsID", a.getValue()[0]);
            h.addProperty("UserOptionsName", a.getValue()[1]);
            h.addProperty("IsRight", a.getValue()[0].equalsIgnoreCase(rightOptionIds(q)) ? 1 : 0);
            h.addProperty("PaperHistoryID", r.ID);
            h.addProperty("Username", r.Username);
            h.addProperty("Source", r.Source);
            hs.add(h);
        }
        d.add("QuestionHistorys", hs);
        return d;
    }

    /**
     * PaperHistory/GetLastDetail: the user's unfinished sitting of the paper in this mode (Source
     * 0 exam, 1 practice), or a new one; IsEmpty 1 throws the unfinished one away first.
     */
    private Object paperLastDetail(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String paperId = req.get("PaperID");
        if (store.byId("papers", paperId) == null) return Envelope.mvc(1, "试卷不存在", null);
        int source = req.getInt("Source", 1);
        Store.PaperRun run = null;
        for (Store.PaperRun r : store.st.paperRuns)
            if (r.Status == 0 && r.Username.equals(u.Username) && r.PaperID.equals(paperId) && r.Source == source) run = r;
        if (run != null && req.getInt("IsEmpty", 0) == 1) {
            store.st.paperRuns.remove(run);
            run = null;
        }
        if (run == null) {
            run = new Store.PaperRun();
            run.ID = store.nextId("PH");
            run.PaperID = paperId;
            run.Username = u.Username;
            run.Source = source;
            run.CreateTime = Store.now();
            store.st.paperRuns.add(run);
        }
        return Envelope.data(runJson(run));
    }

    /** PaperHistory/GetPage: the user's sittings of the subject's papers, newest first. */
    private Object paperHistoryPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        List<JsonObject> all = new ArrayList<>();
        for (Store.PaperRun r : store.st.paperRuns) {
            JsonObject d = runJson(r);
            if (r.Username.equals(u.Username) && (subjectId.isEmpty() || subjectId.equals(Store.str(d, "SubjectID")))) all.add(0, d);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.paged(out, all.size(), size, page);
    }

    /** PaperHistory/GetDetail: one of the user's sittings with its answers. */
    private Object paperHistoryDetail(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Store.PaperRun run = runById(req.get("ID"));
        if (run == null || !run.Username.equals(u.Username)) return Envelope.mvc(1, "记录不存在", null);
        return Envelope.data(runJson(run));
    }

    /**
     * PaperHistory/Update: saves where the user stopped in the sitting whose ID the app sends (its
     * PaperNext carries no user name) and adds the seconds used since it was opened (the app takes
     * the time saved before off its clock and sends only these; Submit likewise).
     */
    private Object paperProgress(Req req) {
        Store.PaperRun run = runById(req.get("ID"));
        if (run == null || run.Status != 0) return Envelope.mvc(1, "记录不存在", null);
        run.LastQuestionIndex = req.getInt("LastQuestionIndex", run.LastQuestionIndex);
        run.UsedSeconds += req.getInt("UsedSeconds", 0);
        return Envelope.data(true);
    }

    /**
     * PaperHistory/Submit: scores the sitting from the answers recorded in it against the paper's
     * right options (a part answer of a multiple choice earns the rule's per-option score).
     */
    private Object paperSubmit(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Store.PaperRun run = runById(req.get("ID"));
        if (run == null || !run.Username.equals(u.Username) || run.Status != 0) return Envelope.mvc(1, "记录不存在", null);
        JsonObject p = store.byId("papers", run.PaperID);
        double score = 0;
        for (JsonElement e : p.getAsJsonArray("Rules")) {
            double[] rs = ruleScore(e.getAsJsonObject());
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("Questions")) {
                String[] a = run.Answers.get(id.getAsString());
                if (a == null || a[0].isEmpty()) continue;
                List<String> right = java.util.Arrays.asList(rightOptionIds(store.byId("questions", id.getAsString())).split(","));
                List<String> mine = java.util.Arrays.asList(a[0].split(","));
                if (mine.size() == right.size() && right.containsAll(mine)) score += rs[0];
                else if (right.containsAll(mine)) score += mine.size() * rs[1];
            }
        }
        run.UserScore = score;
        run.Status = 1;
        run.SubmitTime = Store.now();
        run.UsedSeconds += req.getInt("UsedSeconds", 0);
        return Envelope.data(runJson(run));
    }

    // ---- high-frequency and error-prone questions ----

    /** How often a question was answered by anyone, and how often the last answer was wrong. */
    private int[] usage(String qid) {
        int test = 0, wrong = 0;
        for (Map<String, Store.QState> m : store.st.answers.values()) {
            Store.QState q = m.get(qid);
            if (q != null) {
                test++;
                wrong += 1 - q.LastRight;
            }
        }
        return new int[]{test, wrong};
    }

    /**
     * The questions of the subject's n-th chapter (1-based) for a type: 1 high-frequency = all of
     * them, most answered first; 2 error-prone = those someone answered wrong, most wrong first.
     */
    private List<JsonObject> difficult(String subjectId, int type, int n) {
        List<JsonObject> chapters = store.chaptersOf(subjectId);
        if (n < 1 || n > chapters.size()) return new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : store.questionsUnder(Store.str(chapters.get(n - 1), "ID")))
            if (type == 1 || usage(Store.str(q, "ID"))[1] > 0) out.add(q);
        out.sort((a, b) -> usage(Store.str(b, "ID"))[type == 1 ? 0 : 1] - usage(Store.str(a, "ID"))[type == 1 ? 0 : 1]);
        return out;
    }

    /** Question/GetDifficult: the two groups with a row per chapter; bought only with the subject. */
    private Object difficultGroups(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        boolean bought = boughtSubject(u, subjectId);
        Map<String, Store.QState> mine = store.answersOf(u.Username);
        JsonArray data = new JsonArray();
        String[] names = {"高频考题", "易错考题"};
        for (int type = 1; type <= 2; type++) {
            JsonArray rows = new JsonArray();
            List<JsonObject> chapters = store.chaptersOf(subjectId);
            for (int n = 1; n <= chapters.size(); n++) {
                List<JsonObject> qs = difficult(subjectId, type, n);
                int studied = 0;
                for (JsonObject q : qs) if (mine.containsKey(Store.str(q, "ID"))) studied++;
                JsonObject c = new JsonObject();
                c.addProperty("ID", n);
                c.addProperty("Name", Store.str(chapters.get(n - 1), "Name"));
                c.addProperty("QuestionCount", qs.size());
                c.addProperty("HasStudyCount", studied);
                c.addProperty("Count", studied + "/" + qs.size());
                rows.add(c);
            }
            JsonObject g = new JsonObject();
            g.addProperty("TypeID", type);
            g.addProperty("TypeName", names[type - 1]);
            g.addProperty("ExpireTime", "");
            g.addProperty("IsBuy", bought);
            g.addProperty("Flag", bought ? 1 : 0);
            g.add("Chidren", rows);
            data.add(g);
        }
        return Envelope.data(data);
    }

    /** Question/GetDifficultQuestion: up to count questions of a row, the unanswered first unless IsEmpty 1. */
    private Object difficultQuestions(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        if (!boughtSubject(u, subjectId)) return Envelope.mvc(1, "未购买", null);
        int type = req.getInt("DifficultType", 1);
        List<JsonObject> qs = difficult(subjectId, type, req.getInt(type == 1 ? "DifficultyRate" : "DifficultError", 0));
        if (req.getInt("IsEmpty", 0) == 0) {
            Map<String, Store.QState> mine = store.answersOf(u.Username);
            qs.sort((a, b) -> (mine.containsKey(Store.str(a, "ID")) ? 1 : 0) - (mine.containsKey(Store.str(b, "ID")) ? 1 : 0));
        }
        int count = req.getInt("count", 30);
        JsonArray out = new JsonArray();
        for (JsonObject q : qs.subList(0, Math.min(count <= 0 ? qs.size() : count, qs.size()))) out.add(questionJson(q, u));
        if (out.size() == 0) return Envelope.mvc(9, "暂无题目", out);
        JsonObject o = Envelope.paged(out, out.size(), out.size(), 1);
        o.addProperty("TestCount", out.size());
        return o;
    }
}
