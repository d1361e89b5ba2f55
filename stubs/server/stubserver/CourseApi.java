package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Courses, the study page, the cart, lives and bookings, and the payment vendors' pages. */
class CourseApi {
    private final Store store;
    private final StubServer s;

    CourseApi(StubServer s) {
        store = s.store;
        this.s = s;
        s.route("cart.ashx", this::cart);
        s.route("course/list", this::courseList);
        s.route("course/GetScreeningRule", r -> Envelope.data(store.seedList("screeningRules")));
        s.route("STExams/GetStudyPage", this::studyPage);
        s.route("MatrixAPP/ZLastStudy", this::lastStudy);
        s.route("MatrixAPP/XCoureIndex", this::courseIndex);
        s.route("MatrixAPP/XTikuLive", this::tikuLive);
        s.route("Course/GetLiveList", this::liveList);
        s.route("MatrixAPP/XLive", this::xLive);
        s.route("LiveActivity.ashx", this::liveActivity);
        s.route("LiveActivityAppointment.ashx", this::appointment);
        s.route("Course/ProductsCarts", this::productsCarts);
        s.route("Course/GetActivityProducts", this::activityProducts);
        // the subject's app settings (ChangeShowLiveBean): the live tab shows when the subject has lives
        s.route("Course/GetAPPRelatedConfiguration", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("IsShowLive", !store.where("lives", "SubjectID", r.get("SubjectId")).isEmpty());
            return Envelope.data(d);
        });
        s.route("course/GetTestResultRecommendCourse", this::resultRecommend);
        // a course's page (its DetailUrl, which CourseNewDetailActivity opens): title, price, intro
        s.route("course.html", r -> {
            JsonObject p = product(r.get("id"));
            return StubServer.page(Store.str(p, "Title"), "<p>¥" + price(p) + " <del>¥" + num(p, "Price") + "</del></p><p>" + Store.str(p, "Intro") + "</p>");
        });
        // vendors' parameter pages: nothing is paid through them here
        StubServer.Handler unpaid = r -> Envelope.ashx(0, "未支付", null);
        s.route("WeiXinGetPara.aspx", unpaid);
        s.route("PayAli/mobilealipay.aspx", unpaid);
        // HuaWeiPayBean reads ResultCode, not State
        s.route("GetHuaweiPayParameter.aspx", r -> Envelope.mvc(1, "未支付", null));
        s.route("PayVivo/CreateVivoOrder.aspx", this::vivoOrder);
    }

    /** PayVivo/CreateVivoOrder.aspx ordernumber: the unpaid order handed to vivo's cashier, which leaves it unpaid. */
    private Object vivoOrder(Req req) {
        for (Store.Order o : store.st.orders) {
            if (!o.OrderNumber.equals(req.get("ordernumber")) || o.Status != OrderApi.UNPAID) continue;
            JsonObject d = new JsonObject();
            d.addProperty("respCode", "200");
            d.addProperty("orderAmount", String.format("%.2f", o.Money));
            d.addProperty("vivoOrder", "VIVO" + o.OrderNumber);
            d.addProperty("vivoSignature", Store.md5("vivo:" + o.OrderNumber + o.Money));
            return Envelope.ok(d);
        }
        return Envelope.ashx(0, "订单不可支付", null);
    }

    // ---- products ----

    JsonObject product(String id) {
        return store.byId("products", id);
    }

    /** The address of a product's course page (course.html) on the address the app reached this server by. */
    static String coursePage(Req req, String productId) {
        return req.serverUrl() + "/course.html?id=" + productId;
    }

    private JsonObject courseItem(Req req, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("ProductsId", Store.str(p, "ID"));
        o.addProperty("Title", Store.str(p, "Title"));
        o.addProperty("Img", Store.str(p, "Img"));
        o.addProperty("SaleInfo", Store.str(p, "SaleInfo"));
        o.addProperty("Price", num(p, "Price"));
        o.addProperty("CurrentPrice", num(p, "CurrentPrice"));
        o.addProperty("ClassHoursCount", Store.str(p, "ClassHoursCount"));
        o.addProperty("DetailUrl", coursePage(req, Store.str(p, "ID")));
        o.addProperty("StopSaleDate", Store.str(p, "StopSaleDate"));
        o.addProperty("LimitSaleCount", 0);
        o.addProperty("CanSaleCount", 0);
        o.addProperty("ActivityStatus", 0);
        o.addProperty("TaocanType", Store.num(p, "TaocanType"));
        o.add("Tags", new JsonArray());
        return o;
    }

    /** The price now: a running flash sale's price, else CurrentPrice. */
    static double price(JsonObject p) {
        JsonObject a = p != null && p.has("Activity") ? p.getAsJsonObject("Activity") : null;
        String now = Store.now();
        if (a != null && Store.str(a, "Start").compareTo(now) <= 0 && now.compareTo(Store.str(a, "End")) < 0) return num(a, "Price");
        return num(p, "CurrentPrice");
    }

    static double num(JsonObject o, String f) {
        String s = Store.str(o, f);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private boolean matches(JsonObject p, String examId, String subjectId) {
        return (examId.isEmpty() || examId.equalsIgnoreCase(Store.str(p, "ExamID")))
                && (subjectId.isEmpty() || subjectId.equalsIgnoreCase(Store.str(p, "SubjectID")));
    }

    /** course/list: the subject's courses, filtered by the searcher, sorted by ProOrder, paged. */
    private Object courseList(Req req) {
        String examId = req.get("ExamID"), subjectId = req.get("SubjectId");
        String taocan = req.get("TaocanType");
        int order = req.getInt("ProOrder", 7);
        int page = Math.max(1, req.getInt("pageIndex", 1)), size = req.getInt("pageSize", 10);
        if (size <= 0) size = 10;
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!matches(p, examId, subjectId)) continue;
            // "", 0 and -1 mean any kind
            if (req.getInt("TaocanType", 0) > 0 && !taocan.equals(Store.str(p, "TaocanType"))) continue;
            all.add(p);
        }
        if (order == 1) all.sort((a, b) -> Double.compare(num(a, "CurrentPrice"), num(b, "CurrentPrice")));
        if (order == 2) all.sort((a, b) -> Double.compare(num(b, "CurrentPrice"), num(a, "CurrentPrice")));
        if (order == 3) all.sort((a, b) -> Store.num(b, "SaleCount") - Store.num(a, "SaleCount"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(courseItem(req, all.get(i)));
        if (out.size() == 0) return Envelope.mvc(9, "暂无课程", out);
        return Envelope.paged(out, all.size(), size, page);
    }

    /** STExams/GetStudyPage: recommended courses of the specialty and the last one studied. */
    private Object studyPage(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray rec = new JsonArray();
        for (JsonObject p : store.where("products", "ExamID", req.get("SpecialtyId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Title", Store.str(p, "Title"));
            o.addProperty("ProductsId", Store.str(p, "ID"));
            o.addProperty("Img", Store.str(p, "Img"));
            o.addProperty("Progress", 0);
            o.addProperty("Price", num(p, "Price"));
            o.addProperty("CurrentPrice", num(p, "CurrentPrice"));
            rec.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("Recommend", rec);
        d.add("Recent", null);
        return Envelope.data(d);
    }

    /**
     * MatrixAPP/ZLastStudy: the class hour (chapter course) last watched in this subject, which
     * the main screen's banner opens in ZhangJieDetailActivity; StudyStatus 1 once some of it was
     * played.
     */
    private Object lastStudy(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject last = null;
        long seconds = 0;
        for (Map.Entry<String, Long> h : store.st.classHourHistory.getOrDefault(u.Username, new LinkedHashMap<>()).entrySet()) {
            JsonObject c = store.byId("classHours", h.getKey());
            if (c != null && Store.str(c, "SubjectID").equalsIgnoreCase(req.get("SubjectId"))) {
                last = c;
                seconds = h.getValue();
            }
        }
        if (last == null) return Envelope.mvc(9, "暂无学习记录", null);
        JsonObject d = new JsonObject();
        d.addProperty("Id", Store.str(last, "ID"));
        d.addProperty("Title", Store.str(last, "Title"));
        d.addProperty("StudyStatus", seconds > 0 ? 1 : 0);
        return Envelope.data(d);
    }

    /** MatrixAPP/XCoureIndex: packages and recommended / free courses of the subject; none, no Data. */
    private Object courseIndex(Req req) {
        JsonArray rec = new JsonArray(), free = new JsonArray();
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!matches(p, req.get("ExamID"), req.get("SubjectId"))) continue;
            (num(p, "CurrentPrice") == 0 ? free : rec).add(courseItem(req, p));
        }
        if (rec.size() == 0 && free.size() == 0) return Envelope.mvc(9, "暂无课程", null);
        JsonObject d = new JsonObject();
        d.add("PackageType", section("套餐", new JsonArray()));
        d.add("RecommondCourse", section("推荐课程", rec));
        d.add("FreeCourse", section("免费课程", free));
        return Envelope.data(d);
    }

    /** course/GetTestResultRecommendCourse: the subject's courses the user has not got, after a test's tally. */
    private Object resultRecommend(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray list = new JsonArray();
        for (JsonObject p : store.where("products", "SubjectID", req.get("ClassId"))) {
            if (s.orders.owns(u, Store.str(p, "ID"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("url", coursePage(req, Store.str(p, "ID")));
            o.addProperty("Description", Store.str(p, "Intro"));
            o.addProperty("Img", Store.str(p, "Img"));
            o.addProperty("Price", Store.str(p, "Price"));
            o.addProperty("CurrentPrice", String.valueOf(price(p)));
            o.addProperty("ProductsTitle", Store.str(p, "Title"));
            o.add("Tags", new JsonArray());
            o.addProperty("Percentage", 0);
            o.addProperty("SaleInfo", Store.str(p, "SaleInfo"));
            o.addProperty("StopSaleDate", Store.str(p, "StopSaleDate"));
            list.add(o);
        }
        if (list.size() == 0) return Envelope.mvc(9, "暂无推荐", null);
        int count = req.getInt("TestCount", 0), right = req.getInt("RightCount", 0);
        JsonObject d = new JsonObject();
        d.addProperty("CourseDescription", "本次答对" + right + "/" + count + "题，" + (count > 0 && right * 10 >= count * 8 ? "巩固提高可选：" : "建议系统学习："));
        d.add("CourseList", list);
        return Envelope.data(d);
    }

    private static JsonObject section(String title, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("IsShow", list.size() > 0);
        o.addProperty("Title", title);
        o.add("list", list);
        return o;
    }

    /** MatrixAPP/XTikuLive: how many lives the subject has today or later. */
    private Object tikuLive(Req req) {
        JsonArray ids = new JsonArray();
        for (JsonObject l : lives(req.get("SubjectId"))) ids.add(Store.str(l, "ActivityTitle"));
        JsonObject d = new JsonObject();
        d.addProperty("IsShow", ids.size() > 0);
        d.addProperty("count", ids.size());
        d.add("live", ids);
        return Envelope.data(d);
    }

    // ---- cart ----

    /** cart.ashx t=gets|add|del|clear, per user. */
    private Object cart(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        List<Store.CartItem> cart = store.st.carts.computeIfAbsent(u.Username, k -> new ArrayList<>());
        String t = req.get("t");
        String pid = req.get("productid");
        switch (t) {
            case "add": {
                if (product(pid) == null) return Envelope.ashx(0, "商品不存在", "");
                for (Store.CartItem c : cart) if (c.ProductId.equals(pid)) return cartCount(2, "已在购物车中", cart);
                Store.CartItem c = new Store.CartItem();
                c.Id = store.nextId("C");
                c.ProductId = pid;
                c.CreateTime = Store.now();
                cart.add(c);
                return cartCount(1, "已加入购物车", cart);
            }
            case "del":
                cart.removeIf(c -> c.ProductId.equals(pid));
                return cartTotal(cart);
            case "clear":
                cart.clear();
                return cartTotal(cart);
            case "gets":
            default: {
                JsonArray out = new JsonArray();
                for (Store.CartItem c : cart) {
                    JsonObject p = product(c.ProductId);
                    JsonObject o = new JsonObject();
                    o.addProperty("Id", c.Id);
                    o.addProperty("ProductId", c.ProductId);
                    o.addProperty("Price", num(p, "Price"));
                    o.addProperty("CurrentPrice", price(p));
                    o.addProperty("Num", c.Num);
                    o.addProperty("ProductImage", Store.str(p, "Img"));
                    o.addProperty("Username", u.Username);
                    o.addProperty("CreateTime", c.CreateTime);
                    o.addProperty("TotalPrice", price(p) * c.Num);
                    o.addProperty("ProductTitle", Store.str(p, "Title"));
                    o.addProperty("SubTitle", Store.str(p, "SaleInfo"));
                    o.addProperty("ProductIntro", Store.str(p, "Intro"));
                    o.addProperty("IsReal", false);
                    o.addProperty("ProductsType", Store.num(p, "ProductsType"));
                    o.addProperty("Count", cart.size());
                    o.add("ProductsTag", new JsonArray());
                    o.add("Donations", new JsonArray());
                    out.add(o);
                }
                JsonObject r = Envelope.ok(out);
                r.addProperty("Count", cart.size());
                return r;
            }
        }
    }

    /** Course/ProductsCarts {Action 1 add | 0 remove, ProductsIds, username}: the cart's count and total. */
    private Object productsCarts(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        List<Store.CartItem> cart = store.st.carts.computeIfAbsent(u.Username, k -> new ArrayList<>());
        int action = req.getInt("Action", 1);
        for (String pid : req.list("ProductsIds")) {
            if (product(pid) == null) return Envelope.mvc(1, "商品不存在", null);
            cart.removeIf(c -> c.ProductId.equals(pid));
            if (action == 1) {
                Store.CartItem c = new Store.CartItem();
                c.Id = store.nextId("C");
                c.ProductId = pid;
                c.CreateTime = Store.now();
                cart.add(c);
            }
        }
        double total = 0;
        for (Store.CartItem c : cart) total += price(product(c.ProductId)) * c.Num;
        JsonObject d = new JsonObject();
        d.addProperty("Status", action);
        d.addProperty("Count", cart.size());
        d.addProperty("TotalPrice", total);
        return Envelope.data(d);
    }

    /** Course/GetActivityProducts: the flash-sale courses, with the seconds to their start or end. */
    private Object activityProducts(Req req) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (JsonElement e : store.seedList("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("Activity")) continue;
            JsonObject a = p.getAsJsonObject("Activity");
            long start, end;
            try {
                start = f.parse(Store.str(a, "Start")).getTime();
                end = f.parse(Store.str(a, "End")).getTime();
            } catch (java.text.ParseException ex) {
                continue;
            }
            int sold = 0;
            for (Store.Order o : store.st.orders)
                if (o.Status != OrderApi.CANCELLED && ("," + o.ProductIds + ",").contains("," + Store.str(p, "ID") + ",")) sold++;
            JsonObject o = courseItem(req, p);
            o.addProperty("ActivityPrice", num(a, "Price"));
            o.addProperty("ActivityStatus", now < start ? 1 : now < end ? 2 : 3);
            o.addProperty("Seconds", (int) Math.min(Integer.MAX_VALUE / 1000, ((now < start ? start : end) - now) / 1000));
            o.addProperty("ActivityTime", (end - start) / 1000);
            o.addProperty("LimitSaleCount", Store.num(a, "Limit"));
            o.addProperty("CanSaleCount", Math.max(0, Store.num(a, "Limit") - sold));
            o.addProperty("Progress", Store.num(a, "Limit") == 0 ? 0 : sold * 100 / Store.num(a, "Limit"));
            out.add(o);
        }
        if (out.size() == 0) return Envelope.mvc(9, "暂无秒杀课程", out);
        return Envelope.data(out);
    }

    private JsonObject cartCount(int state, String msg, List<Store.CartItem> cart) {
        JsonObject o = Envelope.ashx(state, msg, String.valueOf(cart.size()));
        o.addProperty("Count", cart.size());
        return o;
    }

    private JsonObject cartTotal(List<Store.CartItem> cart) {
        double total = 0;
        for (Store.CartItem c : cart) total += price(product(c.ProductId)) * c.Num;
        JsonObject o = Envelope.ashx(1, "成功", null);
        o.addProperty("Count", cart.size());
        o.addProperty("TotalPrice", total);
        return o;
    }

    // ---- lives ----

    private List<JsonObject> lives(String subjectId) {
        List<JsonObject> out = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : store.seedList("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (!subjectId.isEmpty() && !subjectId.equalsIgnoreCase(Store.str(l, "SubjectID"))) continue;
            if (Store.str(l, "BeginTime").compareTo(today) < 0 && Store.num(l, "IsRecord") == 0) continue;
            out.add(l);
        }
        return out;
    }

    private int appointmentCount(String liveId) {
        int n = 0;
        for (List<String> l : store.st.appointments.values()) if (l.contains(liveId)) n++;
        return n;
    }

    /** Course/GetLiveList: today's lives and the coming ones, grouped by date. */
    private Object liveList(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray todayGroups = new JsonArray(), recent = new JsonArray();
        for (JsonElement g : liveGroups(req, u))
            (Store.str(g.getAsJsonObject(), "LiveDate").equals(today) ? todayGroups : recent).add(g);
        JsonObject d = new JsonObject();
        d.add("ToDayLive", todayGroups);
        d.add("RcentLive", recent);
        return Envelope.data(d);
    }

    /** MatrixAPP/XLive: the same groups (LiveDate, List) in one list, for the main live tab. */
    private Object xLive(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return Envelope.data(liveGroups(req, u));
    }

    /**
     * The subject's lives by date, as the live lists show them. IsBuy: free or paid for.
     * ClassHoursStatus: 2 on now, 3 bookable, 4 booked, 5 ended with a replay, 6 replay in work.
     */
    private JsonArray liveGroups(Req req, Store.User u) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (JsonObject l : lives(req.get("SubjectId"))) {
            String id = Store.str(l, "ID");
            String date = Store.str(l, "BeginTime").substring(0, 10);
            boolean booked = store.listOf(store.st.appointments, u.Username).contains(id);
            boolean bought = Store.num(l, "IsFree") == 1 || s.orders.owns(u, Store.str(l, "ProductsId"));
            int status = LiveApi.millis(Store.str(l, "EndTime")) < now ? (Store.num(l, "IsRecord") == 1 ? 5 : 6)
                    : LiveApi.millis(Store.str(l, "BeginTime")) <= now ? 2 : booked ? 4 : 3;
            JsonObject o = new JsonObject();
            o.addProperty("LiveAcitivityId", id);
            o.addProperty("ActivityTitle", Store.str(l, "ActivityTitle"));
            o.addProperty("TeacherName", Store.str(l, "TeacherName"));
            o.addProperty("TeacherPortrait", Store.str(l, "TeacherPortrait"));
            o.addProperty("ProductsImg", Store.str(l, "ActivityCover"));
            o.addProperty("ProductsId", Store.str(l, "ProductsId"));
            o.addProperty("LiveTime", Store.str(l, "BeginTime").substring(11, 16) + "-" + Store.str(l, "EndTime").substring(11, 16));
            o.addProperty("IsFree", Store.num(l, "IsFree") == 1);
            o.addProperty("CanStudy", bought);
            o.addProperty("IsBuy", bought);
            o.addProperty("ViewCount", 0);
            o.addProperty("ClassHoursStatus", status);
            o.addProperty("AppointmentCount", appointmentCount(id));
            o.addProperty("IsAppointment", booked);
            byDate.computeIfAbsent(date, k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("LiveDate", e.getKey());
            g.add("List", e.getValue());
            out.add(g);
        }
        return out;
    }

    /** LiveActivity.ashx t=detail (id) | getLiveActivitys (LiveCourseID) | list; the caller is username, else the User-Agent's. */
    private Object liveActivity(Req req) {
        String t = req.get("t");
        Store.User u = req.username().isEmpty() ? store.agent(req) : store.user(req.username());
        if ("detail".equalsIgnoreCase(t)) {
            JsonObject l = store.byId("lives", req.any("id", "ID", "ActivityID"));
            if (l == null) return Envelope.ashx(0, "直播不存在", null);
            JsonObject d = l.deepCopy();
            d.addProperty("BeginTime", LiveApi.netDate(Store.str(l, "BeginTime")));
            d.addProperty("EndTime", LiveApi.netDate(Store.str(l, "EndTime")));
            d.addProperty("IsAppointment", u != null && store.listOf(store.st.appointments, u.Username).contains(Store.str(l, "ID")));
            d.addProperty("Count", appointmentCount(Store.str(l, "ID")));
            d.addProperty("IsBuyProducts", u != null && s.orders.owns(u, Store.str(l, "ProductsId")));
            d.addProperty("Price", num(product(Store.str(l, "ProductsId")), "CurrentPrice"));
            if (!d.has("BuyType")) d.addProperty("BuyType", 3); // in class: into the cart
            JsonObject video = new JsonObject();
            video.addProperty("Activityid", Store.str(l, "ID"));
            video.addProperty("LiveActivityId", Store.str(l, "ID"));
            video.addProperty("ActivityStatus", liveStatus(l, null));
            video.addProperty("VideoSourse", 1);
            video.addProperty("AliyunLiveUrl", "");
            video.addProperty("AliyunLivePlayBackUrl", "");
            video.addProperty("UserUnique", "");
            video.addProperty("VideoUnique", Store.num(l, "IsRecord") == 1 ? "v-" + Store.str(l, "ID") : "");
            JsonArray videos = new JsonArray();
            videos.add(video);
            d.add("VideoInfo", videos);
            return Envelope.ok(d);
        }
        String course = req.get("LiveCourseID");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seedList("lives")) {
            JsonObject l = e.getAsJsonObject();
            if (!course.isEmpty() && !course.equalsIgnoreCase(Store.str(l, "LiveCourseID"))) continue;
            JsonObject o = l.deepCopy();
            o.addProperty("BeginTime", LiveApi.netDate(Store.str(l, "BeginTime")));
            o.addProperty("EndTime", LiveApi.netDate(Store.str(l, "EndTime")));
            o.addProperty("LiveStatus", liveStatus(l, u));
            o.addProperty("VideoInfo", "");
            out.add(o);
        }
        return Envelope.ok(out);
    }

    /** As the live list shows it: 0 on now, 1 booked, 2 bookable (also when no user is named), 3 ended (replay). */
    private int liveStatus(JsonObject l, Store.User u) {
        long now = System.currentTimeMillis();
        if (LiveApi.millis(Store.str(l, "EndTime")) < now) return 3;
        if (LiveApi.millis(Store.str(l, "BeginTime")) <= now) return 0;
        if (u == null) return 2;
        return store.listOf(store.st.appointments, u.Username).contains(Store.str(l, "ID")) ? 1 : 2;
    }

    /** LiveActivityAppointment.ashx t=add|delete, ActivityID; done answers Message "成功", as the VIP live list checks. */
    private Object appointment(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        String id = req.get("ActivityID");
        if (store.byId("lives", id) == null) return Envelope.ashx(0, "直播不存在", "");
        List<String> l = store.listOf(store.st.appointments, u.Username);
        if ("delete".equalsIgnoreCase(req.get("t"))) {
            l.remove(id);
            return Envelope.ok("");
        }
        if (!l.contains(id)) l.add(id);
        return Envelope.ok("");
    }
}
