package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's records and what derives from the answer history: recent collects and wrong
 * questions, wrong questions by exam, question analyses (the user's notes) and their votes, ranks by
 * day and in total, per-subject statistics, and the self-exam knowledge points with study marks,
 * their pages, and the self-exam courses that sell them.
 */
class RecordsApi {
    private final Store store;
    private final StubServer server;

    /** One analysis (a user's note on a question). */
    static class Analysis {
        String ID, QuestionID, Username, content, CreateTime;
        /** user → 1 approve, 0 disapprove */
        Map<String, Integer> votes = new LinkedHashMap<>();
    }

    RecordsApi(StubServer s) {
        server = s;
        store = s.store;
        s.route("UserError/GetExamGroupCount", this::wrongExams);
        s.route("UserCollect/GetRecently", this::recently);
        s.route("Question/GetOne", this::questionOne);
        s.route("PaperHistory/GetPaperHistory", this::paperHistory);
        s.route("QuestionAnalysis/Insert", this::analysisInsert);
        s.route("QuestionAnalysis/Update", this::analysisUpdate);
        s.route("QuestionAnalysis/Delete", this::analysisDelete);
        s.route("QuestionAnalysis/GetPage", this::analysisPage);
        s.route("QuestionAnalysis/GetHotQuestionAnalysis", this::analysisHot);
        s.route("QuestionAnalysis/GetRecently", this::analysisRecently);
        s.route("QuestionAnalysis/GetCategoryGroupCount", this::analysisGroups);
        s.route("QuestionAnalysis/GetList", this::analysisList);
        s.route("Approve/Approve", this::approve);
        s.route("UserDayStatistics/GetPage", req -> rankPage(req, true));
        s.route("UserStatistics/GetPage", req -> rankPage(req, false));
        s.route("UserSubjectStatistics/GetUserStatistics", this::userStatistics);
        s.route("Course/GetRecommendCourse", this::recommendCourse);
        s.route("STExams/GetKnowledgeCatalog", this::knowledgeCatalog);
        s.route("STExams/GetKnowledgeChidrenCatalog", this::knowledgeChildren);
        s.route("STExams/GetSTExamsSectionDetail", this::sectionDetail);
        s.route("STExams/SetStudyStatus", this::studyStatus);
        s.route("STExams/GetDetail", this::courseDetail);
        s.route("STExams/GetProductsList", this::courseCatalog);
        s.route("section.html", r -> sectionPage(store.byId("chapters", r.get("id"))));
    }

    private List<Analysis> analyses() {
        return store.st.analyses;
    }

    // ---- wrong / collected ----

    /** UserError/GetExamGroupCount (Data = user name): the exams holding the user's wrong questions. */
    private Object wrongExams(Req req) {
        Store.User u = store.user(req.any("Data", "username"));
        if (u == null) return Envelope.reloginMvc();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.QState q : store.answersOf(u.Username).values())
            if (q.InWrongSet) counts.merge(q.ExamID, 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("Id", e.getKey());
            g.addProperty("Name", Store.str(store.exam(e.getKey()), "Name"));
            g.addProperty("Count", e.getValue());
            out.add(g);
        }
        return out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.data(out);
    }

    private static final int RECENT = 10;

    /** UserCollect/GetRecently: the latest collected (flag 1) or wrong (flag 2) questions of a subject. */
    private Object recently(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        boolean wrong = req.getInt("flag", 1) == 2;
        List<String[]> items = new ArrayList<>();
        if (wrong) {
            for (Store.QState q : store.answersOf(u.Username).values())
                if (q.InWrongSet) items.add(new String[]{q.QuestionID, q.LastTime});
        } else {
            for (Map.Entry<String, String> e : store.st.collects.getOrDefault(u.Username, new LinkedHashMap<>()).entrySet())
                items.add(new String[]{e.getKey(), e.getValue()});
        }
        Collections.reverse(items);
        JsonArray list = new JsonArray();
        for (String[] it : items) {
            JsonObject q = store.byId("questions", it[0]);
            if (q == null || !subjectId.isEmpty() && !subjectId.equalsIgnoreCase(Store.str(q, "SubjectID"))) continue;
            if (list.size() == RECENT) break;
            JsonObject o = new JsonObject();
            o.addProperty("QuestionID", it[0]);
            o.addProperty("CollectTime", it[1]);
            o.addProperty("QuestionContent", Store.str(q, "Content"));
            o.addProperty("QuestionType", Store.str(q, "QuestionType"));
            o.addProperty("ClassName", Store.str(store.byId("chapters", Store.str(q, "ChapterID")), "Name"));
            list.add(o);
        }
        if (list.size() == 0) return Envelope.mvc(9, "暂无数据", null);
        JsonObject d = new JsonObject();
        d.add("List", list);
        d.addProperty("IsShowALL", items.size() > RECENT);
        return Envelope.data(d);
    }

    /** Question/GetOne: one question by ID. */
    private Object questionOne(Req req) {
        JsonObject q = store.byId("questions", req.any("ID", "QuestionID"));
        if (q == null) return Envelope.mvc(9, "题目不存在", null);
        return Envelope.data(server.tiku.questionJson(q, store.auth(req)));
    }

    /**
     * PaperHistory/GetPaperHistory: the user's sittings of the subject's papers, newest first,
     * with how far each got and its score; QuestionStastics is
     * the paper's question count once submitted, else how many were answered.
     */
    private Object paperHistory(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectID");
        List<JsonObject> all = new ArrayList<>();
        for (Store.PaperRun r : store.st.paperRuns) {
            JsonObject p = store.byId("papers", r.PaperID);
            if (!r.Username.equals(u.Username) || !subjectId.isEmpty() && !subjectId.equalsIgnoreCase(Store.str(p, "SubjectID"))) continue;
            int total = 0;
            if (p != null && p.has("Rules"))
                for (com.google.gson.JsonElement rule : p.getAsJsonArray("Rules")) total += rule.getAsJsonObject().getAsJsonArray("Questions").size();
            JsonObject o = new JsonObject();
            o.addProperty("PaperID", r.PaperID);
            o.addProperty("PaperHistoryID", r.ID);
            o.addProperty("PaperTitle", Store.str(p, "Title"));
            o.addProperty("Progress", total == 0 ? 0 : r.Answers.size() * 100 / total);
            o.addProperty("UserScore", (int) r.UserScore);
            o.addProperty("TestTime", r.Status == 1 ? r.SubmitTime : r.CreateTime);
            o.addProperty("Source", r.Source);
            o.addProperty("Status", r.Status);
            o.addProperty("QuestionStastics", r.Status == 1 ? total : r.Answers.size());
            all.add(0, o);
        }
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.paged(out, all.size(), size, page);
    }

    // ---- analyses ----

    private Analysis analysis(String id) {
        for (Analysis a : analyses()) if (a.ID.equals(id)) return a;
        return null;
    }

    private int count(Analysis a, int vote) {
        int n = 0;
        for (int v : a.votes.values()) if (v == vote) n++;
        return n;
    }

    /** Vote state of a user on an analysis: 1 approved, 0 disapproved, 2 none. */
    private static int voteOf(Analysis a, String user) {
        Integer v = a.votes.get(user);
        return v == null ? 2 : v;
    }

    private JsonObject analysisJson(Analysis a, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", a.ID);
        o.addProperty("QuestionID", a.QuestionID);
        o.addProperty("username", a.Username);
        o.addProperty("content", a.content);
        o.addProperty("CreateTime", a.CreateTime);
        o.addProperty("ApproveCount", count(a, 1));
        o.addProperty("NoApproveCount", count(a, 0));
        o.addProperty("ApproveStatus", voteOf(a, user));
        return o;
    }

    /** The shape of the notes lists (LatestNotesList). */
    private JsonObject noteJson(Analysis a, String user) {
        JsonObject q = store.byId("questions", a.QuestionID);
        Store.User writer = store.user(a.Username);
        JsonObject o = new JsonObject();
        o.addProperty("QuestionAnalysisId", a.ID);
        o.addProperty("QuestionAnalysisContent", a.content);
        o.addProperty("QuestionID", a.QuestionID);
        o.addProperty("QuestionContent", Store.str(q, "Content"));
        o.addProperty("CreateTime", a.CreateTime);
        o.addProperty("UserNick", writer == null ? a.Username : writer.NickName);
        o.addProperty("HeadPic", writer == null ? "" : writer.HeadPic);
        o.addProperty("ApproveCount", count(a, 1));
        o.addProperty("NoApproveCount", count(a, 0));
        o.addProperty("ApproveStatus", voteOf(a, user));
        return o;
    }

    private Object analysisInsert(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String qid = req.get("QuestionID"), content = req.get("content");
        if (store.byId("questions", qid) == null) return Envelope.mvc(1, "题目不存在", null);
        if (content.trim().isEmpty()) return Envelope.mvc(1, "解析内容不能为空", null);
        Analysis a = new Analysis();
        a.ID = store.nextId("QA");
        a.QuestionID = qid;
        a.Username = u.Username;
        a.content = content;
        a.CreateTime = Store.now();
        analyses().add(a);
        return Envelope.mvc(0, "提交成功", a.ID);
    }

    /** The user's own analysis by ID, or null. */
    private Analysis own(Req req, Store.User u) {
        Analysis a = analysis(req.get("ID"));
        return a != null && a.Username.equals(u.Username) ? a : null;
    }

    private Object analysisUpdate(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Analysis a = own(req, u);
        if (a == null) return Envelope.mvc(1, "解析不存在", null);
        if (req.get("content").trim().isEmpty()) return Envelope.mvc(1, "解析内容不能为空", null);
        a.content = req.get("content");
        return Envelope.mvc(0, "修改成功", true);
    }

    private Object analysisDelete(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Analysis a = own(req, u);
        if (a == null) return Envelope.mvc(1, "解析不存在", null);
        analyses().remove(a);
        return Envelope.mvc(0, "删除成功", true);
    }

    private List<Analysis> ofQuestion(String qid) {
        List<Analysis> out = new ArrayList<>();
        for (Analysis a : analyses()) if (a.QuestionID.equalsIgnoreCase(qid)) out.add(a);
        return out;
    }

    /** QuestionAnalysis/GetPage: all analyses of a question, newest first. */
    private Object analysisPage(Req req) {
        String user = req.username();
        List<Analysis> all = ofQuestion(req.get("QuestionID"));
        Collections.reverse(all);
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 20);
        if (size <= 0) size = 20;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(analysisJson(all.get(i), user));
        if (all.isEmpty()) return Envelope.mvc(9, "暂无解析", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    /** QuestionAnalysis/GetHotQuestionAnalysis: the user's own analysis of the question, then the most approved. */
    private Object analysisHot(Req req) {
        String user = req.username();
        List<Analysis> all = ofQuestion(req.get("QuestionID"));
        all.sort(java.util.Comparator.comparing((Analysis a) -> !a.Username.equals(user)).thenComparing(a -> -count(a, 1)));
        JsonArray out = new JsonArray();
        for (Analysis a : all.subList(0, Math.min(3, all.size()))) out.add(analysisJson(a, user));
        return out.size() == 0 ? Envelope.mvc(9, "暂无解析", out) : Envelope.data(out);
    }

    /**
     * The analyses a notes list shows: QueryFlag 2 = those the user approved, otherwise the
     * user's own; limited to a subject when given.
     */
    private List<Analysis> notesOf(String user, int flag, String subjectId) {
        List<Analysis> out = new ArrayList<>();
        for (Analysis a : analyses()) {
            boolean mine = flag == 2 ? voteOf(a, user) == 1 : a.Username.equals(user);
            JsonObject q = store.byId("questions", a.QuestionID);
            if (mine && (subjectId.isEmpty() || subjectId.equalsIgnoreCase(Store.str(q, "SubjectID")))) out.add(a);
        }
        Collections.reverse(out);
        return out;
    }

    /** QuestionAnalysis/GetRecently: the user's latest notes of a subject. */
    private Object analysisRecently(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        List<Analysis> all = notesOf(u.Username, 1, req.get("SubjectID"));
        if (all.isEmpty()) return Envelope.mvc(9, "暂无笔记", null);
        JsonArray list = new JsonArray();
        for (Analysis a : all.subList(0, Math.min(RECENT, all.size()))) list.add(noteJson(a, u.Username));
        JsonObject d = new JsonObject();
        d.add("Data", list);
        d.addProperty("IsShowALL", all.size() > RECENT);
        return Envelope.data(d);
    }

    /** QuestionAnalysis/GetCategoryGroupCount: chapters (or a chapter's sections) holding the listed notes. */
    private Object analysisGroups(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String cat = req.get("CategoryID");
        List<Analysis> notes = notesOf(u.Username, req.getInt("QueryFlag", 1), "");
        List<JsonObject> cats = store.chaptersOf(cat);
        if (cats.isEmpty()) cats = store.childrenOf(cat);
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            String id = Store.str(c, "ID");
            int n = 0;
            for (Analysis a : notes) if (under(a.QuestionID, id)) n++;
            if (n == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("Id", id);
            g.addProperty("Name", Store.str(c, "Name"));
            g.addProperty("ClassParentId", cat);
            g.addProperty("Count", n);
            out.add(g);
        }
        return out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.data(out);
    }

    private boolean under(String qid, String categoryId) {
        for (JsonObject q : store.questionsUnder(categoryId)) if (Store.str(q, "ID").equalsIgnoreCase(qid)) return true;
        return false;
    }

    /** QuestionAnalysis/GetList: a page of the notes of one chapter or section. */
    private Object analysisList(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String cat = req.any("ClassId", "ClassParentId", "SubjectId");
        List<Analysis> all = new ArrayList<>();
        for (Analysis a : notesOf(u.Username, req.getInt("QueryFlag", 1), "")) if (under(a.QuestionID, cat)) all.add(a);
        int page = Math.max(1, req.getInt("CurrentPage", 1)), size = req.getInt("PageSize", 10);
        if (size <= 0) size = 10;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(noteJson(all.get(i), u.Username));
        if (out.size() == 0) return Envelope.mvc(9, "暂无笔记", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    /** Approve/Approve: ApproveStatus 1 approve / 0 disapprove; action 0 takes the vote back. */
    private Object approve(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Analysis a = analysis(req.get("AnalysisID"));
        if (a == null) return Envelope.mvc(1, "解析不存在", null);
        if (req.getInt("action", 1) == 0) a.votes.remove(u.Username);
        else a.votes.put(u.Username, req.getInt("ApproveStatus", 1) == 1 ? 1 : 0);
        return Envelope.data(analysisJson(a, u.Username));
    }

    // ---- ranks and statistics ----

    private static class Stat {
        String user;
        int test, right;
    }

    /** Per user: answered and right questions of an exam, on one day (yyyy-MM-dd) or in total. */
    private List<Stat> stats(String examId, String day) {
        List<Stat> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Store.QState>> e : store.st.answers.entrySet()) {
            Stat s = new Stat();
            s.user = e.getKey();
            for (Store.QState q : e.getValue().values()) {
                if (!examId.isEmpty() && !examId.equalsIgnoreCase(q.ExamID)) continue;
                if (day != null && (q.LastTime == null || !q.LastTime.startsWith(day))) continue;
                s.test++;
                s.right += q.LastRight;
            }
            if (s.test > 0) out.add(s);
        }
        return out;
    }

    /**
     * UserDayStatistics/GetPage (the Day given) and UserStatistics/GetPage (in total): users by
     * answer count, or by right rate (SortField 2 by day, 1 in total).
     */
    private Object rankPage(Req req, boolean byDay) {
        String day = byDay ? req.get("Day").replace('/', '-') : null;
        int sort = req.getInt("SortField", 0);
        boolean byRate = byDay ? sort == 2 : sort == 1;
        List<Stat> all = stats(req.get("ExamID"), day);
        all.sort((a, b) -> byRate ? Double.compare(b.right / (double) b.test, a.right / (double) a.test) : b.test - a.test);
        int size = req.getInt("PageSize", 10), page = Math.max(1, req.getInt("CurrentPage", 1));
        if (size <= 0) size = 10;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Stat s = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Day", byDay ? req.get("Day") : "");
            o.addProperty("ExamID", req.get("ExamID"));
            o.addProperty("Username", s.user);
            o.addProperty("TestCount", s.test);
            o.addProperty("RightCount", s.right);
            o.addProperty("WrongCount", s.test - s.right);
            o.addProperty("RightRate", s.right / (double) s.test);
            out.add(o);
        }
        if (all.isEmpty()) return Envelope.mvc(9, "暂无数据", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    /** UserSubjectStatistics/GetUserStatistics: the user's counts, right rate and score per subject of the exam. */
    private Object userStatistics(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Map<String, Store.QState> mine = store.answersOf(u.Username);
        JsonArray out = new JsonArray();
        int sort = 0;
        for (JsonObject s : store.subjectsOf(req.get("ExamID"))) {
            String sid = Store.str(s, "ID");
            int test = 0, right = 0;
            for (Store.QState q : mine.values())
                if (sid.equalsIgnoreCase(q.SubjectID)) {
                    test++;
                    right += q.LastRight;
                }
            int rate = test == 0 ? 0 : right * 100 / test;
            JsonObject o = new JsonObject();
            o.addProperty("SubjectID", sid);
            o.addProperty("SubjectName", Store.str(s, "Name"));
            o.addProperty("TestCount", test);
            o.addProperty("RightCount", right);
            o.addProperty("RightRate", rate);
            o.addProperty("EstimateScore", rate * Store.num(s, "FullScore") / 100);
            o.addProperty("Sort", ++sort);
            out.add(o);
        }
        return out.size() == 0 ? Envelope.mvc(9, "暂无数据", out) : Envelope.data(out);
    }

    /**
     * Course/GetRecommendCourse (SysClassId: an exam, a subject or a chapter): the best-selling
     * video courses of those subjects the user has not bought, with the user's right rate there.
     */
    private Object recommendCourse(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String id = req.get("SysClassId");
        JsonObject chapter = store.byId("chapters", id);
        List<String> subjects = new ArrayList<>();
        if (chapter != null) subjects.add(Store.str(chapter, "SubjectID"));
        else if (store.byId("subjects", id) != null) subjects.add(id);
        else for (JsonObject s : store.subjectsOf(id)) subjects.add(Store.str(s, "ID"));
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject p : store.where("products", "ProductsType", "1"))
            if (subjects.contains(Store.str(p, "SubjectID")) && !server.orders.owns(u, Store.str(p, "ID"))) courses.add(p);
        courses.sort((a, b) -> Store.num(b, "SaleCount") - Store.num(a, "SaleCount"));
        if (courses.isEmpty()) return Envelope.mvc(9, "暂无推荐", null);
        int test = 0, right = 0;
        for (Store.QState q : store.answersOf(u.Username).values())
            if (subjects.contains(q.SubjectID)) {
                test++;
                right += q.LastRight;
            }
        JsonArray list = new JsonArray();
        for (JsonObject p : courses) {
            JsonObject c = new JsonObject();
            c.addProperty("Title", Store.str(p, "Title"));
            c.addProperty("Img", Store.str(p, "Img"));
            c.addProperty("ProductsId", Store.str(p, "ID"));
            c.addProperty("Type", 5);
            c.addProperty("TypeAction", 1);
            list.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("EstimateDescription", "正确率" + (test == 0 ? 0 : right * 100 / test) + "%");
        d.addProperty("CourseTips", Store.str(courses.get(0), "SaleInfo"));
        d.addProperty("CourseDescription", Store.str(courses.get(0), "Intro"));
        d.add("CourseList", list);
        return Envelope.data(d);
    }

    // ---- self-exam knowledge points ----

    /** The product that unlocks a subject, or null. */
    private JsonObject productOf(String subjectId, String productId) {
        if (!productId.isEmpty()) return store.byId("products", productId);
        List<JsonObject> l = store.where("products", "Unlocks", subjectId);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Study status of a knowledge point: 0 study, 3 to buy (chapters sold only by purchase). */
    private int pointStatus(Store.User u, JsonObject c, JsonObject product) {
        if (Store.num(c, "UnlockWay") != 3) return 0;
        return product != null && server.orders.owns(u, Store.str(product, "ID")) ? 0 : 3;
    }

    private JsonObject pointJson(Store.User u, JsonObject c, JsonObject product, boolean lazyChildren) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", Store.str(c, "ID"));
        o.addProperty("ParentId", Store.str(c, "ParentID"));
        o.addProperty("Title", Store.str(c, "Name"));
        o.addProperty("ProductsId", product == null ? "" : Store.str(product, "ID"));
        o.addProperty("SysClassId", Store.str(c, "SubjectID"));
        o.addProperty("Status", pointStatus(u, c, product));
        o.addProperty("Message", "");
        o.addProperty("IsAsynchronousQueryChildren", lazyChildren && !store.childrenOf(Store.str(c, "ID")).isEmpty());
        o.add("Children", new JsonArray());
        return o;
    }

    /** STExams/GetKnowledgeCatalog: the subject's chapters (sections load on demand) and its product. */
    private Object knowledgeCatalog(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String subjectId = req.get("SubjectId");
        JsonObject product = productOf(subjectId, req.get("ProductsId"));
        if (subjectId.isEmpty() && product != null) subjectId = Store.str(product, "SubjectID");
        JsonArray catalog = new JsonArray();
        for (JsonObject c : store.chaptersOf(subjectId)) catalog.add(pointJson(u, c, product, true));
        if (catalog.size() == 0) return Envelope.mvc(9, "暂无考点", null);
        JsonObject d = new JsonObject();
        d.add("Catalog", catalog);
        if (product != null) {
            JsonObject p = sale(u, product);
            p.addProperty("ExpiresType", 0);
            d.add("Products", p);
        }
        return Envelope.data(d);
    }

    /** STExams/GetKnowledgeChidrenCatalog: the sections of a chapter (ClassId). */
    private Object knowledgeChildren(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject product = store.byId("products", req.get("ProductsId"));
        JsonArray out = new JsonArray();
        for (JsonObject c : store.childrenOf(req.get("ClassId"))) out.add(pointJson(u, c, product, false));
        return out.size() == 0 ? Envelope.mvc(9, "暂无考点", out) : Envelope.data(out);
    }

    private Map<String, String> marks(Store.User u) {
        return store.st.studyMarks.computeIfAbsent(u.Username, k -> new LinkedHashMap<>());
    }

    /** STExams/GetSTExamsSectionDetail: one knowledge point, its neighbours and the study progress of its subject. */
    private Object sectionDetail(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject sec = store.byId("chapters", req.get("SectionId"));
        if (sec == null) return Envelope.mvc(1, "知识点不存在", null);
        String subjectId = Store.str(sec, "SubjectID");
        JsonObject product = productOf(subjectId, req.get("ProductsId"));
        List<JsonObject> points = points(subjectId);
        Map<String, String> marks = marks(u);
        int at = -1;
        for (int i = 0; i < points.size(); i++)
            if (Store.str(points.get(i), "ID").equalsIgnoreCase(Store.str(sec, "ID"))) at = i;
        JsonObject d = new JsonObject();
        d.addProperty("SectionTile", Store.str(sec, "Name"));
        JsonObject parent = store.byId("chapters", Store.str(sec, "ParentID"));
        d.addProperty("ChapterTile", Store.str(parent == null ? sec : parent, "Name"));
        d.addProperty("CourseTitle", Store.str(store.byId("subjects", subjectId), "Name"));
        d.addProperty("Content", Store.str(sec, "Content"));
        d.addProperty("SectionDetailUrl", req.serverUrl() + "/section.html?id=" + Store.str(sec, "ID"));
        d.add("Prev", neighbour(u, at > 0 ? points.get(at - 1) : null, product));
        d.add("Next", neighbour(u, at >= 0 && at + 1 < points.size() ? points.get(at + 1) : null, product));
        counts(d, points, marks);
        d.addProperty("IsHasQuestion", !store.questionsUnder(Store.str(sec, "ID")).isEmpty());
        d.add("QuestionHistory", new JsonArray());
        d.addProperty("Status", pointStatus(u, sec, product));
        String mark = marks.get(Store.str(sec, "ID"));
        d.addProperty("StudyStatus", mark == null ? 0 : Integer.parseInt(mark));
        return Envelope.data(d);
    }

    /** Prev / Next: the point's id and status, 4 when there is none. */
    private JsonObject neighbour(Store.User u, JsonObject c, JsonObject product) {
        JsonObject o = new JsonObject();
        o.addProperty("SysClassId", c == null ? "" : Store.str(c, "ID"));
        o.addProperty("Status", c == null ? 4 : pointStatus(u, c, product));
        return o;
    }

    /** STExams/SetStudyStatus: marks a knowledge point 2 grasped or 3 to revise. */
    private Object studyStatus(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (store.byId("chapters", req.get("SectionId")) == null) return Envelope.mvc(1, "知识点不存在", null);
        // the latest mark last: the course's last studied point
        marks(u).remove(req.get("SectionId"));
        marks(u).put(req.get("SectionId"), String.valueOf(req.getInt("Status", 2)));
        return Envelope.data(true);
    }

    /** The knowledge points of a chapter: its sections, or the chapter itself when it has none. */
    private List<JsonObject> pointsOf(JsonObject chapter) {
        List<JsonObject> sections = store.childrenOf(Store.str(chapter, "ID"));
        return sections.isEmpty() ? Collections.singletonList(chapter) : sections;
    }

    /** The knowledge points of a subject, chapter by chapter. */
    private List<JsonObject> points(String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.chaptersOf(subjectId)) out.addAll(pointsOf(c));
        return out;
    }

    /** The study counts of these points from the user's marks (2 grasped, 3 to revise); Progress is the grasped share. */
    private static void counts(JsonObject o, List<JsonObject> points, Map<String, String> marks) {
        int grasp = 0, revise = 0;
        for (JsonObject c : points) {
            String mark = marks.get(Store.str(c, "ID"));
            if ("2".equals(mark)) grasp++;
            if ("3".equals(mark)) revise++;
        }
        o.addProperty("SectionCount", points.size());
        o.addProperty("GraspCount", grasp);
        o.addProperty("ReviseCount", revise);
        o.addProperty("HasStudyCount", grasp + revise);
        o.addProperty("Progress", points.isEmpty() ? 0 : grasp * 100 / points.size());
    }

    /** A product's sale to this user: ProductsId, IsBuy (from the user's paid orders), Price, CurrentPrice. */
    private JsonObject sale(Store.User u, JsonObject product) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductsId", Store.str(product, "ID"));
        p.addProperty("IsBuy", server.orders.owns(u, Store.str(product, "ID")));
        p.addProperty("Price", Store.num(product, "Price"));
        p.addProperty("CurrentPrice", CourseApi.price(product));
        return p;
    }

    /**
     * STExams/GetDetail (ProductsId): a self-exam course, its price and whether the user bought
     * it, the user's study of its subject's points, the last point marked and the first free one.
     */
    private Object courseDetail(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject product = store.byId("products", req.get("ProductsId"));
        if (product == null) return Envelope.mvc(1, "课程不存在", null);
        List<JsonObject> points = points(Store.str(product, "SubjectID"));
        Map<String, String> marks = marks(u);
        String last = "", free = "";
        for (String id : marks.keySet())
            for (JsonObject c : points) if (Store.str(c, "ID").equals(id)) last = id;
        for (JsonObject c : points)
            if (free.isEmpty() && pointStatus(u, c, product) == 0) free = Store.str(c, "ID");
        JsonObject d = sale(u, product);
        double price = Store.num(product, "Price"), current = CourseApi.price(product);
        d.addProperty("Img", Store.str(product, "Img"));
        d.addProperty("ProductsTitle", Store.str(product, "Title"));
        d.addProperty("ProductIntroUrl", CourseApi.coursePage(req, Store.str(product, "ID")));
        d.addProperty("Discount", current < price ? String.format("%.1f折", current * 10 / price) : "");
        d.addProperty("pBuy", Store.num(product, "SaleCount"));
        d.addProperty("LastStudySectionId", last);
        d.addProperty("FreeStudySectionId", free);
        counts(d, points, marks);
        return Envelope.data(d);
    }

    /** One row of the course catalog; the tree links a row to its parent by ParentId. */
    private static JsonObject row(JsonObject o, String id, String parentId, String title) {
        o.addProperty("Id", id);
        o.addProperty("ParentId", parentId);
        o.addProperty("Title", title);
        return o;
    }

    /**
     * STExams/GetProductsList (ProductsId, or SubjectId for the subject's course): the course,
     * its chapters and their knowledge points, with the user's study; a point's Status as in the
     * knowledge catalog, its StudyStatus from the user's mark.
     */
    private Object courseCatalog(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject product = productOf(req.get("SubjectId"), req.get("ProductsId"));
        if (product == null) return Envelope.mvc(9, "暂无课程", null);
        String pid = Store.str(product, "ID"), subjectId = Store.str(product, "SubjectID");
        Map<String, String> marks = marks(u);
        JsonArray chapters = new JsonArray();
        for (JsonObject c : store.chaptersOf(subjectId)) {
            JsonObject chapter = row(new JsonObject(), Store.str(c, "ID"), pid, Store.str(c, "Name"));
            counts(chapter, pointsOf(c), marks);
            JsonArray sections = new JsonArray();
            for (JsonObject s : pointsOf(c)) {
                JsonObject point = row(new JsonObject(), Store.str(s, "ID"), Store.str(c, "ID"), Store.str(s, "Name"));
                point.addProperty("Status", pointStatus(u, s, product));
                String mark = marks.get(Store.str(s, "ID"));
                point.addProperty("StudyStatus", "2".equals(mark) ? "已掌握" : "3".equals(mark) ? "需复习" : "未学习");
                sections.add(point);
            }
            chapter.add("Children", sections);
            chapters.add(chapter);
        }
        JsonObject course = row(sale(u, product), pid, "", Store.str(product, "Title"));
        counts(course, points(subjectId), marks);
        course.add("Children", chapters);
        JsonArray out = new JsonArray();
        out.add(course);
        return Envelope.data(out);
    }

    /** section.html?id: a knowledge point's page, its name and its content (the page SectionDetailUrl names). */
    private static String sectionPage(JsonObject point) {
        if (point == null) return "<p>知识点不存在</p>";
        return StubServer.page(Store.str(point, "Name"), Store.str(point, "Content"));
    }
}
