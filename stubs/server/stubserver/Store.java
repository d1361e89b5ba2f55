package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The catalogue (seed.json, read only) and the user state (kept in the data file). */
public class Store {

    /** The salt AppUtils.buildSign() hashes when no login token is involved. */
    static final String APP_SALT = "YOUR_SIGN_SALT";

    public static class User {
        String Username, Password = "", Mobile = "", NickName = "", RealName = "", Email = "";
        String Token, HeadPic = "", RegTime, Sign = "", Address = "";
        boolean IsVisitor;
        int Sex;
        double Money;
        String ExamId = "", AreaName = "", Education = "";
        int ProvinceId, CityId;
        String ThAccount = "", ThAccessToken = "", ThirdSign = "", ThUserName = "";
    }

    /** One user's standing on one question, derived from the answers sent. */
    public static class QState {
        String QuestionID, ExamID, SubjectID, ChapterID, SectionID, LastOptionsID = "", LastOptionsName = "";
        int RightCount, WrongCount, LastRight;
        boolean InWrongSet;
        String LastTime;
    }

    /** One sitting of a paper: the answers given in it, and its score once submitted. */
    public static class PaperRun {
        String ID, PaperID, Username, CreateTime, SubmitTime = "";
        /** 0 exam, 1 practice; Status 0 in progress, 1 submitted */
        int Source, Status, LastQuestionIndex, UsedSeconds;
        double UserScore;
        /** question → {option ids, option names} */
        Map<String, String[]> Answers = new LinkedHashMap<>();
    }

    public static class CartItem {
        String Id, ProductId, CreateTime;
        int Num = 1;
    }

    public static class State {
        int seq = 1000;
        Map<String, User> users = new LinkedHashMap<>();
        /** mobile → {code, millis sent} */
        Map<String, String[]> smsCodes = new LinkedHashMap<>();
        /** Whether code requests need the picture captcha; validatekey → picture code */
        boolean graphicCaptcha;
        Map<String, String> captchas = new LinkedHashMap<>();
        /** user → avatar picture, base64 */
        Map<String, String> headPics = new LinkedHashMap<>();
        /** user → question → standing */
        Map<String, Map<String, QState>> answers = new LinkedHashMap<>();
        /** user → question → time collected */
        Map<String, Map<String, String>> collects = new LinkedHashMap<>();
        /** user → question → note */
        Map<String, Map<String, String>> notes = new LinkedHashMap<>();
        /** user → ids unlocked (chapters, papers) */
        Map<String, List<String>> unlocks = new LinkedHashMap<>();
        Map<String, List<CartItem>> carts = new LinkedHashMap<>();
        /** user → live activity ids booked */
        Map<String, List<String>> appointments = new LinkedHashMap<>();
        /** user → message ids read / cleared */
        Map<String, List<String>> readMessages = new LinkedHashMap<>();
        Map<String, List<String>> clearedMessages = new LinkedHashMap<>();
        /** user → last chapter practised per subject */
        Map<String, Map<String, String>> lastChapter = new LinkedHashMap<>();
        /** "subject/day" → users who took that day's daily practice */
        Map<String, List<String>> dailyDone = new LinkedHashMap<>();
        /** user → concerned ids (exams, courses) */
        Map<String, List<String>> concerns = new LinkedHashMap<>();
        /** user → followed exams "examId|time" */
        Map<String, List<String>> examConcerns = new LinkedHashMap<>();
        List<Order> orders = new ArrayList<>();
        /** question analyses (users' notes) with their votes */
        List<RecordsApi.Analysis> analyses = new ArrayList<>();
        /** user → knowledge point → study mark (2 grasped, 3 to revise) */
        Map<String, Map<String, String>> studyMarks = new LinkedHashMap<>();
        List<PaperRun> paperRuns = new ArrayList<>();
        /** error reports on questions: {user, question, types, content, time} */
        List<String[]> corrections = new ArrayList<>();
        /** user → class hour → seconds reached (last report), in the order last studied */
        Map<String, Map<String, Long>> classHourHistory = new LinkedHashMap<>();
        /** user → class hours marked as grasped */
        Map<String, List<String>> grasped = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
        /** user → product ids whose agreement the user signed */
        Map<String, List<String>> signed = new LinkedHashMap<>();
        /** class (报课) code → the user who redeemed it */
        Map<String, String> usedCodes = new LinkedHashMap<>();
        /** user → balance movements */
        Map<String, List<Record>> records = new LinkedHashMap<>();
        /** user → suggestions sent (建议反馈) */
        Map<String, List<String>> suggestions = new LinkedHashMap<>();
        /** user → points tasks finished "type|day" */
        Map<String, List<String>> jfTasks = new LinkedHashMap<>();
    }

    /** A review of a class hour or course (FKID) with a score per score item. */
    public static class Comment {
        String ID, FKID, CategoryID = "", UserName, CommentContent, CreateTime;
        int ModuleId, RemarkSource;
        Map<Integer, Double> Scores = new LinkedHashMap<>();
    }

    public static class Record {
        int VariType;
        double VariAmount;
        String Discription, CreateTime;
    }

    public static class Order {
        String Id, OrderNumber, Username, CreateTime, PayTime = "", ProductIds;
        double Money;
        /** 0 unpaid, 1 paid, 2 cancelled, 3 refund applied, 4 refunded */
        int Status;
        String RefundReason = "";
        /** how it was paid ("余额"), the receiver given at checkout, the coupon used */
        String PayWay = "", Consignee = "", Mobile = "", Address = "", Postcode = "", YhNumber = "";
        double Discount;
        /** 1 ordinary, 2 crowdfunded (ProjectId, Explain, the days it runs) */
        int Type = 1;
        String ProjectId = "", Explain = "", FundEnd = "";
    }

    final JsonObject seed;
    State st;
    private final File dataFile;
    private final Random random = new Random();

    Store(String dataFile) throws IOException {
        seed = loadSeed();
        this.dataFile = dataFile == null ? null : new File(dataFile);
        st = new State();
        if (this.dataFile != null && this.dataFile.isFile()) {
            String text = new String(Files.readAllBytes(this.dataFile.toPath()), StandardCharsets.UTF_8);
            State loaded = StubServer.GSON.fromJson(text, State.class);
            if (loaded != null) st = loaded;
        }
        // demo accounts of the seed (name, password, balance), made once
        for (JsonElement e : seedList("users")) {
            JsonObject o = e.getAsJsonObject();
            if (st.users.containsKey(str(o, "Username"))) continue;
            User u = newUser(str(o, "Username"), false);
            u.Password = str(o, "Password");
            u.Mobile = str(o, "Mobile");
            u.Money = num(o, "Money");
        }
    }

    /** seed.json: -Dstubserver.seed, else the classpath, else stubs/server/stubserver/ under the working dir. */
    private static JsonObject loadSeed() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        InputStream in = null;
        if (prop != null) in = new FileInputStream(prop);
        if (in == null) in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            // the working directory or one of the class directory's parents (e.g. target/test-classes)
            File f = new File("stubs/server/stubserver/seed.json");
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().getPath());
            while (!f.isFile() && dir != null) {
                f = new File(dir, "stubs/server/stubserver/seed.json");
                dir = dir.getParentFile();
            }
            in = new FileInputStream(f);
        }
        try {
            return StubServer.parseJson(new String(StubServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private boolean dirty;

    void saveLater() {
        dirty = true;
        save();
    }

    synchronized void save() {
        if (dataFile == null || !dirty) return;
        try {
            Files.write(dataFile.toPath(), StubServer.GSON.toJson(st).getBytes(StandardCharsets.UTF_8));
            dirty = false;
        } catch (IOException e) {
            StubServer.log("cannot write " + dataFile + ": " + e);
        }
    }

    // ---- catalogue ----

    JsonArray seedList(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject seedObj(String name) {
        JsonElement e = seed.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The items of list whose field equals value (case-insensitive). */
    List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seedList(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.equalsIgnoreCase(str(o, field))) out.add(o);
        }
        return out;
    }

    JsonObject byId(String list, String id) {
        List<JsonObject> l = where(list, "ID", id);
        return l.isEmpty() ? null : l.get(0);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String field) {
        String s = str(o, field);
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The subjects of an exam: the exam id, or a subject id (its own exam). */
    List<JsonObject> subjectsOf(String examId) {
        return where("subjects", "ExamID", examId);
    }

    /** The chapters (level 1) of a subject and the sections under them. */
    List<JsonObject> chaptersOf(String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("chapters", "SubjectID", subjectId)) {
            if (str(c, "ParentID").isEmpty()) out.add(c);
        }
        return out;
    }

    List<JsonObject> childrenOf(String chapterId) {
        return where("chapters", "ParentID", chapterId);
    }

    /** Questions under a chapter or a section (a chapter covers its sections). */
    List<JsonObject> questionsUnder(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seedList("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (categoryId.equalsIgnoreCase(str(q, "ChapterID")) || categoryId.equalsIgnoreCase(str(q, "SectionID"))
                    || categoryId.equalsIgnoreCase(str(q, "SubjectID"))) out.add(q);
        }
        return out;
    }

    List<JsonObject> allQuestions() {
        return where("questions", "ID", null);
    }

    /** An exam (or exam group) by id, anywhere in the exam tree. */
    JsonObject exam(String id) {
        return findIn(seedList("exams"), id);
    }

    private static JsonObject findIn(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (id.equalsIgnoreCase(str(o, "ID"))) return o;
            if (o.has("Children")) {
                JsonObject f = findIn(o.getAsJsonArray("Children"), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- users and signs ----

    User user(String name) {
        return name == null ? null : st.users.get(name);
    }

    User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : st.users.values()) if (mobile.equals(u.Mobile)) return u;
        return null;
    }

    User newUser(String name, boolean visitor) {
        User u = new User();
        u.Username = name;
        u.NickName = name;
        u.IsVisitor = visitor;
        u.RegTime = now();
        u.Token = UUID.randomUUID().toString().replace("-", "");
        if (!visitor) u.Money = num(seedObj("newUser"), "Money");
        st.users.put(name, u);
        return u;
    }

    String nextId(String prefix) {
        return prefix + (++st.seq);
    }

    /** MD5 lower-case hex, as DigestUtils.digest in the app. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does key equal MD5(prefix + yyyyMMddHHmm) for this minute or the previous one? */
    static boolean signMatches(String key, String prefix) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
        long t = System.currentTimeMillis();
        return key.equalsIgnoreCase(md5(prefix + f.format(new Date(t))))
                || key.equalsIgnoreCase(md5(prefix + f.format(new Date(t - 60_000))));
    }

    /**
     * The signed-in user of a request: the named user must exist, and a key, when sent, must be
     * the user's login sign (token + minute) or the app sign (salt + minute). Null = answer 15.
     */
    User auth(Req req) {
        User u = user(req.username());
        if (u == null) return null;
        String key = req.get("key");
        if (!key.isEmpty() && !signMatches(key, u.Token) && !signMatches(key, APP_SALT)) return null;
        return u;
    }

    /**
     * The caller the app's User-Agent names ("android-zhuntiku/version/app id/user name/login
     * sign/..."), when its sign is the user's login sign; else null.
     */
    User agent(Req req) {
        String[] p = req.get("header:user-agent").split("/");
        User u = p.length < 5 ? null : user(java.net.URLDecoder.decode(p[3], StandardCharsets.UTF_8));
        return u != null && signMatches(p[4], u.Token) ? u : null;
    }

    String smsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        st.smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        StubServer.log("SMS to " + mobile + ": code " + code);
        return code;
    }

    /** True when code is the one last sent to mobile within 10 minutes; it is then used up. */
    boolean checkSms(String mobile, String code) {
        String[] c = st.smsCodes.get(mobile);
        if (c == null || !c[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) return false;
        st.smsCodes.remove(mobile);
        return true;
    }

    /** A new picture code for this key (a new key when empty); returns the key. */
    String newCaptcha(String key) {
        if (key.isEmpty()) key = UUID.randomUUID().toString().replace("-", "");
        st.captchas.remove(key);
        st.captchas.put(key, String.format("%04d", random.nextInt(10_000)));
        return key;
    }

    /** True when captchas are off, or code is the picture code of key; a picture code is used once. */
    boolean checkCaptcha(String key, String code) {
        if (!st.graphicCaptcha) return true;
        String c = st.captchas.remove(key);
        return c != null && c.equalsIgnoreCase(code);
    }

    boolean smsRecentlySent(String mobile) {
        String[] c = st.smsCodes.get(mobile);
        return c != null && System.currentTimeMillis() - Long.parseLong(c[1]) < 60_000;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Map<String, QState> answersOf(String user) {
        return st.answers.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    List<String> listOf(Map<String, List<String>> m, String user) {
        return m.computeIfAbsent(user, k -> new ArrayList<>());
    }
}
