package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Orders: placed from products (Course/BuyProducts, TestPaper/BuyDeal), paid from the account
 * balance (user.ashx t=open), listed, cancelled, refunded (order.ashx). A paid order owns its
 * products. The vendors' pages (CourseApi) never pay.
 */
class OrderApi {
    static final int UNPAID = 0, PAID = 1, CANCELLED = 2, REFUND_APPLIED = 3, REFUNDED = 4;

    private final Store store;

    OrderApi(StubServer s) {
        store = s.store;
        s.route("Course/BuyProducts", r -> place(r, false));
        s.route("TestPaper/BuyDeal", r -> place(r, true));
        s.route("TestPaper/ProductsBuy", this::productsBuy);
        s.route("ZhangJieKeService/GetOrder", r -> place(r, false));
        s.route("order.ashx", this::order);
        s.route("CreateOrder.ashx", this::createOrder);
        s.route("Protocol/GetProductsProtocol", this::productsProtocol);
        // the buy page's agreement (EstimateBuyActivity: SysClassId and the protocol id)
        s.route("STExams/GetProtocolHTML", r -> r.get("id").isEmpty() ? Envelope.mvc(1, "协议不存在", null) : Envelope.data(store.seedObj("orderProtocol")));
        s.route("Protocol/SignProtocol", this::sign);
        s.route("Protocol/SignUserProtocol", this::sign);
        s.route("Protocol/UserProtocol", this::userProtocols);
        s.route("protocol.html", r -> Store.str(store.byId("products", r.get("id")), "Protocol"));
        s.route("STExams/GetOrderList", this::orderList);
        s.route("STExams/GetOrderInfo", this::orderInfo);
        s.route("STExams/ReFound", r -> Envelope.data(java.util.Collections.singletonMap("Description", "退款将在审核通过后原路退回")));
        s.route("STExams/ApplyReFound", this::applyRefund);
        s.route("BKCode/GetBKProductsList", this::bkProducts);
        s.route("BKCodeReceive.ashx", this::bkReceive);
        s.route("YHCard.ashx", this::yhCard);
        s.route("coupon.ashx", this::couponLists);
        s.route("AccountRecord.ashx", this::accountRecords);
        s.route("Crowdfunding/GetCreateCFProjectInfo", this::crowdfundInfo);
        s.route("Crowdfunding/CreateCFProject", this::crowdfund);
        s.route("Confidentiality/Index", this::yati);
    }

    /** Pays an order from the balance: user.ashx t=open&ordernumber (called by AccountApi). */
    Object payFromBalance(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        Store.Order o = find(u, req.get("ordernumber"));
        if (o == null) return Envelope.ashx(0, "订单不存在", null);
        if (o.Status != UNPAID) return Envelope.ashx(0, "订单状态不可支付", null);
        if (u.Money < o.Money) return Envelope.ashx(0, "余额不足", null);
        u.Money -= o.Money;
        o.Status = PAID;
        o.PayTime = Store.now();
        o.PayWay = "学币余额";
        record(u, -o.Money, "支付订单" + o.OrderNumber);
        JsonObject r = Envelope.ashx(1, "支付成功", o.OrderNumber);
        r.addProperty("Money", u.Money);
        return r;
    }

    Store.Order find(Store.User u, String number) {
        for (Store.Order o : store.st.orders)
            if (o.Username.equals(u.Username) && (o.OrderNumber.equals(number) || o.Id.equals(number))) return o;
        return null;
    }

    /** True when the user has a paid order holding this product. */
    boolean owns(Store.User u, String productId) {
        for (Store.Order o : store.st.orders)
            if (o.Username.equals(u.Username) && o.Status == PAID && ("," + o.ProductIds + ",").contains("," + productId + ","))
                return true;
        return false;
    }

    /**
     * Course/BuyProducts {ProductsId,...}, ZhangJieKeService/GetOrder (ClassHoursId) or
     * TestPaper/BuyDeal {Data:{Id, ProductsType}} (named): an unpaid order.
     */
    private Object place(Req req, boolean deal) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (u.IsVisitor) return Envelope.mvc(1, "请先登录", null);
        List<String> ids = deal ? named(req) : req.list("ProductsId");
        if (!deal && ids.isEmpty()) ids = productsOf(req.list("ClassHoursId"));
        String refused = refusal(u, ids);
        if (refused != null) return Envelope.mvc(1, refused, null);
        Store.Order o = newOrder(u, ids);
        JsonObject d = new JsonObject();
        d.addProperty("OrderNumber", o.OrderNumber);
        d.addProperty("CreateTime", o.CreateTime);
        d.addProperty("NeedMoney", o.Money);
        d.addProperty("Hasmoney", u.Money);
        d.addProperty("IsBuy", o.Status == PAID);
        return Envelope.data(d);
    }

    /**
     * TestPaper/ProductsBuy {Data:{Id, ProductsType}}: what buying the product named costs (a
     * locked chapter or paper is sold with its subject's question bank), as for a lesson.
     */
    private Object productsBuy(Req req) {
        if (store.auth(req) == null) return Envelope.reloginMvc();
        List<String> ids = named(req);
        JsonObject p = ids.isEmpty() ? null : store.byId("products", ids.get(0));
        return p == null ? Envelope.mvc(1, "商品不存在", null) : Envelope.data(ChapterCourseApi.estimate(p));
    }

    /**
     * The products a request names: ProductsId (a lesson stands for its course), else Id: a product,
     * or a subject or one of its chapters, sold as the subject's question bank (the product that
     * "Unlocks" the subject).
     */
    private List<String> named(Req req) {
        List<String> ids = productsOf(req.list("ProductsId"));
        if (!ids.isEmpty()) return ids;
        for (String id : req.list("Id")) {
            JsonObject chapter = store.byId("chapters", id);
            List<JsonObject> bank = store.where("products", "Unlocks", chapter == null ? id : Store.str(chapter, "SubjectID"));
            ids.add(bank.isEmpty() ? id : Store.str(bank.get(0), "ID"));
        }
        return ids;
    }

    /** The products these ids name: a lesson (class hour) is sold as its course. */
    private List<String> productsOf(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject h = store.byId("classHours", id);
            String p = h == null ? id : Store.str(h, "ProductsId");
            if (!out.contains(p)) out.add(p);
        }
        return out;
    }

    /** Why these products can't be ordered, or null. */
    private String refusal(Store.User u, List<String> ids) {
        if (ids.isEmpty()) return "请选择商品";
        for (String id : ids) {
            if (store.byId("products", id) == null) return "商品不存在";
            if (owns(u, id)) return "已购买该商品";
        }
        return null;
    }

    /** An order of these products (a free one is paid at once); they leave the cart. */
    private Store.Order newOrder(Store.User u, List<String> ids) {
        double money = 0;
        for (String id : ids) money += CourseApi.price(store.byId("products", id));
        Store.Order o = new Store.Order();
        o.Id = store.nextId("O");
        o.OrderNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId("");
        o.Username = u.Username;
        o.CreateTime = Store.now();
        o.ProductIds = String.join(",", ids);
        o.Money = money;
        o.Status = money == 0 ? PAID : UNPAID;
        store.st.orders.add(o);
        List<Store.CartItem> cart = store.st.carts.get(u.Username);
        if (cart != null) cart.removeIf(c -> ids.contains(c.ProductId));
        return o;
    }

    /** order.ashx t=list [ordernumber, PayStatus] | t=cannel ordernum [Flag=1: ask a refund]. */
    private Object order(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        String t = req.get("t");
        if ("cannel".equalsIgnoreCase(t)) {
            Store.Order o = find(u, req.any("ordernum", "ordernumber"));
            if (o == null) return Envelope.ashx(0, "订单不存在", null);
            if ("1".equals(req.get("Flag"))) {
                // 申请回复: a cancelled order is brought back to be paid
                if (o.Status != CANCELLED) return Envelope.ashx(0, "订单不可恢复", null);
                o.Status = UNPAID;
                return Envelope.ashx(1, "订单已恢复", null);
            }
            if (o.Status != UNPAID) return Envelope.ashx(0, "订单不可取消", null);
            o.Status = CANCELLED;
            return Envelope.ashx(1, "订单已取消", null);
        }
        String number = req.get("ordernumber");
        String payStatus = req.get("PayStatus");
        int page = Math.max(1, req.getInt("PageIndex", 1)), size = 10;
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.st.orders) {
            if (!o.Username.equals(u.Username)) continue;
            if (!number.isEmpty() && !number.equals(o.OrderNumber)) continue;
            if (!payStatus.isEmpty() && !payStatus.equals(String.valueOf(o.Status))) continue;
            mine.add(0, o);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Store.Order o = mine.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("OrderNumber", o.OrderNumber);
            j.addProperty("Money", o.Money);
            j.addProperty("CreateTime", o.CreateTime);
            j.addProperty("PayStatus", o.Status);
            JsonArray ops = new JsonArray();
            for (String id : o.ProductIds.split(",")) {
                JsonObject p = store.byId("products", id);
                JsonObject op = new JsonObject();
                op.addProperty("ProductId", id);
                op.addProperty("Title", Store.str(p, "Title"));
                op.addProperty("Img", Store.str(p, "Img"));
                op.addProperty("ProductPrice", CourseApi.num(p, "Price"));
                op.addProperty("currentPrice", CourseApi.num(p, "CurrentPrice"));
                ops.add(op);
            }
            j.add("OPList", ops);
            out.add(j);
        }
        if (out.size() == 0) return Envelope.ashx(0, "暂无订单", out);
        JsonObject r = Envelope.ok(out);
        r.addProperty("Count", mine.size());
        return r;
    }

    // ---- checkout (the cart) ----

    private List<String> cartIds(Store.User u) {
        List<String> ids = new ArrayList<>();
        for (Store.CartItem c : store.st.carts.getOrDefault(u.Username, new ArrayList<>())) ids.add(c.ProductId);
        return ids;
    }

    /** CreateOrder.ashx t=gets: the cart to confirm; t=add: an unpaid order of the whole cart. */
    private Object createOrder(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        List<String> ids = cartIds(u);
        if ("add".equalsIgnoreCase(req.get("t"))) {
            if (u.IsVisitor) return Envelope.ashx(0, "请先登录", null);
            String refused = ids.isEmpty() ? "购物车还是空的" : refusal(u, ids);
            if (refused != null) return Envelope.ashx(0, refused, null);
            Store.Order o = newOrder(u, ids);
            o.Consignee = req.get("Consignee");
            o.Mobile = req.get("Mobile");
            o.Address = req.get("Address");
            o.Postcode = req.get("Postcode");
            String yh = req.get("YhNumber");
            if (!yh.isEmpty()) {
                JsonObject c = null;
                for (JsonObject x : coupons(u, 1)) if (yh.equals(Store.str(x, "YhNumber"))) c = x;
                if (c == null || o.Money < CourseApi.num(c, "YhLimit")) {
                    store.st.orders.remove(o);
                    return Envelope.ashx(0, "优惠券不可用", null);
                }
                o.YhNumber = yh;
                o.Discount = Math.min(o.Money, CourseApi.num(c, "YhMoney"));
                o.Money -= o.Discount;
            }
            JsonObject r = Envelope.ashx(1, "下单成功", o.OrderNumber);
            r.addProperty("Money", o.Money);
            JsonObject pay = new JsonObject();
            JsonArray buttons = new JsonArray();
            buttons.add(2);
            buttons.add(3);
            pay.add("ShowButton", buttons);
            r.add("PayFunc", pay);
            return r;
        }
        if (ids.isEmpty()) return Envelope.ashx(0, "购物车还是空的", new JsonArray());
        JsonArray ops = new JsonArray();
        for (String id : ids) {
            JsonObject p = store.byId("products", id);
            JsonObject op = new JsonObject();
            op.addProperty("ProductId", id);
            op.addProperty("ProductTitle", Store.str(p, "Title"));
            op.addProperty("ProductImage", Store.str(p, "Img"));
            op.addProperty("Price", CourseApi.num(p, "Price"));
            op.addProperty("CurrentPrice", CourseApi.price(p));
            op.addProperty("Count", 1);
            ops.add(op);
        }
        JsonObject d = new JsonObject();
        d.addProperty("protocolHtml", "");
        d.addProperty("IsHasReal", false);
        double total = 0;
        for (String id : ids) total += CourseApi.price(store.byId("products", id));
        JsonArray coupons = new JsonArray();
        for (JsonObject c : coupons(u, 1)) {
            JsonObject v = c.deepCopy();
            v.addProperty("CanUse", total >= CourseApi.num(c, "YhLimit"));
            // the checkout bean (UserCommitOrderBean.VyhList) spells the date ExpiresTime
            v.addProperty("ExpiresTime", Store.str(c, "ExpireTime"));
            coupons.add(v);
        }
        d.add("vyhList", coupons);
        d.add("AreaList", areas(store.seedList("areas")));
        d.add("opList", ops);
        d.addProperty("SysExpressPrice", 10);
        JsonArray data = new JsonArray();
        data.add(d);
        return Envelope.ok(data);
    }

    /** The area tree as the checkout bean spells it (Chirldren). */
    private static JsonArray areas(JsonArray in) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : in) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonArray kids = a.has("Children") ? a.remove("Children").getAsJsonArray() : new JsonArray();
            if (kids.size() > 0) a.add("Chirldren", areas(kids));
            out.add(a);
        }
        return out;
    }

    // ---- agreements ----

    /**
     * Of these products (none: those in the cart, and with all those of the user's orders not
     * cancelled too), the ones whose agreement the user has not signed yet.
     */
    List<String> unsigned(Store.User u, List<String> ids, boolean all) {
        if (ids.isEmpty()) {
            ids = cartIds(u);
            if (all) for (Store.Order o : store.st.orders)
                if (o.Username.equals(u.Username) && o.Status != CANCELLED) ids.addAll(java.util.Arrays.asList(o.ProductIds.split(",")));
        }
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (!Store.str(store.byId("products", id), "Protocol").isEmpty()
                    && !store.listOf(store.st.signed, u.Username).contains(id) && !out.contains(id)) out.add(id);
        }
        return out;
    }

    /** Protocol/GetProductsProtocol: must the user sign before ordering the products named (else the cart), and what. */
    private Object productsProtocol(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        return Envelope.data(toSign(u, unsigned(u, named(req), false)));
    }

    /** The agreements of these products to sign (UserSignResultBean.Data). */
    private JsonObject toSign(Store.User u, List<String> ids) {
        JsonObject d = new JsonObject();
        d.addProperty("IsSignProtocol", !ids.isEmpty());
        StringBuilder html = new StringBuilder();
        for (String id : ids) html.append(Store.str(store.byId("products", id), "Protocol"));
        d.addProperty("ProtocolTitle", html.toString());
        d.addProperty("ProtocolContent", html.toString());
        d.addProperty("ProtocolInfo", ids.isEmpty() ? "" : "购买前请签署课程协议");
        d.addProperty("RealName", u.RealName);
        d.addProperty("UserSign", "");
        return d;
    }

    /**
     * Protocol/SignProtocol | SignUserProtocol {ProductsId or Id, RealName, UserSign (id number)}:
     * signs the products named, else the cart's (IsSignAll: all unsigned, as 我的协议 lists them).
     * 我的协议 first sends SignProtocol with no name to fetch the agreement(s) to sign: {Id}, Id null
     * for all; 9 when none is left.
     */
    private Object sign(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (req.get("RealName").isEmpty() && req.get("UserSign").isEmpty()) {
            List<String> ids = unsigned(u, named(req), true);
            return ids.isEmpty() ? Envelope.mvc(9, "暂无未签署的协议", null) : Envelope.data(toSign(u, ids));
        }
        if (req.get("RealName").isEmpty() || !req.get("UserSign").matches("\\d{17}[\\dXx]"))
            return Envelope.mvc(1, "请填写真实姓名和身份证号", null);
        for (String id : unsigned(u, named(req), "true".equals(req.get("IsSignAll")))) store.listOf(store.st.signed, u.Username).add(id);
        u.RealName = req.get("RealName");
        return Envelope.mvc(0, "签署成功", null);
    }

    /** Protocol/UserProtocol status: 0 the agreements of products in the cart or an order not signed yet, 1 those signed; Url is the agreement's page (protocol.html). */
    private Object userProtocols(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        List<String> ids = req.getInt("status", 0) == 1 ? store.listOf(store.st.signed, u.Username) : unsigned(u, new ArrayList<>(), true);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject x = new JsonObject();
            x.addProperty("Id", id);
            x.addProperty("Title", Store.str(store.byId("products", id), "Title"));
            x.addProperty("Url", req.serverUrl() + "/protocol.html?id=" + id);
            out.add(x);
        }
        return Envelope.data(out);
    }

    // ---- my orders ----

    /** STExams/GetOrderList [OrderStatus 0 unpaid | 1 paid | 2 cancelled]. */
    private Object orderList(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        String status = req.get("OrderStatus");
        JsonArray out = new JsonArray();
        for (Store.Order o : store.st.orders) {
            if (!o.Username.equals(u.Username)) continue;
            JsonObject j = orderJson(o);
            if (!status.isEmpty() && !status.equals(Store.str(j, "OrderStatus"))) continue;
            out.add(j);
        }
        // newest first
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newest.add(out.get(i));
        if (newest.size() == 0) return Envelope.mvc(9, "暂无订单", newest);
        return Envelope.data(newest);
    }

    /**
     * STExams/GetOrderInfo OrderNumber. The Huawei/vivo pay screen (HuaWeiPresenter, with the
     * common params' sysClassId) reads the pay methods open to the order; the order screens and
     * OrderPayPresenter (SysClassId) read the order.
     */
    private Object orderInfo(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Store.Order o = find(u, req.get("OrderNumber"));
        if (o == null) return Envelope.mvc(1, "订单不存在", null);
        if (("&" + req.rawBody).contains("&sysClassId=")) {
            JsonObject m = Envelope.data(new int[]{0, 1});
            m.addProperty("IsEnableHuweiPay", true);
            m.addProperty("IsEnableVivoPay", true);
            return m;
        }
        JsonObject j = orderJson(o);
        j.addProperty("IsShow", false);
        return Envelope.data(j);
    }

    private JsonObject orderJson(Store.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("OrderNumber", o.OrderNumber);
        j.addProperty("CreateTime", o.CreateTime);
        j.addProperty("CompleteTime", o.PayTime);
        j.addProperty("CancelTime", "");
        j.addProperty("OrderType", o.Type);
        j.addProperty("ProjectId", o.ProjectId);
        j.addProperty("ExpireInfo", o.FundEnd.isEmpty() ? "" : "截止 " + o.FundEnd);
        j.addProperty("OrderStatus", o.Status == UNPAID ? 0 : o.Status == CANCELLED ? 2 : 1);
        // 0 refund in review, 1 refunded, 3 refund may be asked
        j.addProperty("ReFundStatus", o.Status == REFUND_APPLIED ? 0 : o.Status == REFUNDED ? 1 : 3);
        // crowdfunding: 1 running, 2 done (paid), 3 stopped (cancelled)
        j.addProperty("FundStatus", o.Type != 2 ? 0 : o.Status == UNPAID ? 1 : o.Status == CANCELLED ? 3 : 2);
        j.addProperty("ProductsPrice", o.Money);
        j.addProperty("SysExpressPrice", 0);
        j.addProperty("SysExpressNumber", "");
        j.addProperty("PayWay", o.PayWay);
        j.addProperty("Consignee", o.Consignee);
        j.addProperty("Mobile", o.Mobile);
        j.addProperty("Address", o.Address);
        j.addProperty("Postcode", o.Postcode);
        j.addProperty("IsShowAddress", !o.Address.isEmpty());
        j.addProperty("companyName", "");
        j.addProperty("ReceiptType", "");
        j.addProperty("ReceiptTitle", "");
        j.addProperty("TAXID", "");
        j.addProperty("SupportOthersPay", 1);
        String[] ids = o.ProductIds.split(",");
        j.addProperty("ProductsCount", ids.length);
        JsonArray ps = new JsonArray();
        for (String id : ids) {
            JsonObject p = store.byId("products", id);
            JsonObject x = new JsonObject();
            x.addProperty("ProductsId", id);
            x.addProperty("OrderNumber", o.OrderNumber);
            x.addProperty("Title", Store.str(p, "Title"));
            x.addProperty("Img", Store.str(p, "Img"));
            x.addProperty("Price", CourseApi.num(p, "CurrentPrice"));
            x.addProperty("Count", 1);
            x.addProperty("ProductsType", Store.num(p, "ProductsType"));
            x.addProperty("OrderStatus", j.get("OrderStatus").getAsInt());
            x.addProperty("IsExpired", false);
            x.addProperty("ExpireTime", "");
            x.addProperty("ExpiryDate", "");
            x.addProperty("IsComment", false);
            ps.add(x);
        }
        j.add("Products", ps);
        j.add("SupportList", new JsonArray());
        return j;
    }

    /** STExams/ApplyReFound OrderNumber, Mobile, Description (+ photos): a paid order goes to review. */
    private Object applyRefund(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Store.Order o = find(u, req.get("OrderNumber"));
        if (o == null) return Envelope.mvc(1, "订单不存在", null);
        if (o.Status != PAID) return Envelope.mvc(1, "该订单不能申请退款", null);
        if (!req.files.containsKey("files")) return Envelope.mvc(1, "证件不能为空", null);
        o.Status = REFUND_APPLIED;
        o.RefundReason = req.get("Description");
        return Envelope.mvc(0, "退款申请已提交", null);
    }

    // ---- class codes (报课码) ----

    private JsonObject bkCode(String code) {
        return store.where("bkCodes", "Code", code).stream().findFirst().orElse(null);
    }

    /** BKCode/GetBKProductsList Code: what the code gives, and whether a delivery address is needed. */
    private Object bkProducts(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject c = bkCode(req.get("Code"));
        if (c == null) return Envelope.mvc(1, "报课码无效", null);
        if (store.st.usedCodes.containsKey(Store.str(c, "Code"))) return Envelope.mvc(1, "报课码已被使用", null);
        JsonArray ps = new JsonArray();
        for (String id : Store.str(c, "ProductIds").split(",")) {
            JsonObject p = store.byId("products", id);
            JsonObject x = new JsonObject();
            x.addProperty("Title", Store.str(p, "Title"));
            x.addProperty("Img", Store.str(p, "Img"));
            x.addProperty("Message", Store.str(c, "Message"));
            ps.add(x);
        }
        JsonObject d = new JsonObject();
        d.addProperty("IsNeedAddress", Store.num(c, "NeedAddress") == 1);
        d.add("AreaList", areas(store.seedList("areas")));
        d.add("ProductsList", ps);
        return Envelope.data(d);
    }

    /** BKCodeReceive.ashx code: the code's products become the user's (a paid order of 0). */
    private Object bkReceive(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        JsonObject c = bkCode(req.any("code", "Code"));
        if (c == null) return Envelope.ashx(0, "报课码无效", "");
        String code = Store.str(c, "Code");
        if (store.st.usedCodes.containsKey(code)) return Envelope.ashx(0, "报课码已被使用", "");
        if (Store.num(c, "NeedAddress") == 1 && u.Address.isEmpty()) return Envelope.ashx(0, "请先填写收货地址", "");
        List<String> ids = new ArrayList<>(java.util.Arrays.asList(Store.str(c, "ProductIds").split(",")));
        Store.Order o = newOrder(u, ids);
        o.Money = 0;
        o.Status = PAID;
        o.PayTime = Store.now();
        o.PayWay = "报课码";
        store.st.usedCodes.put(code, u.Username);
        return Envelope.ashx(1, "激活成功", o.OrderNumber);
    }

    // ---- coupons and the balance ----

    /** The user's coupons in a state: 1 unused, 2 used (on an order not cancelled), 3 expired. */
    List<JsonObject> coupons(Store.User u, int state) {
        List<JsonObject> out = new ArrayList<>();
        if (u.IsVisitor) return out;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (com.google.gson.JsonElement e : store.seedList("coupons")) {
            JsonObject c = e.getAsJsonObject();
            boolean used = false;
            for (Store.Order o : store.st.orders)
                if (o.Username.equals(u.Username) && o.Status != CANCELLED && Store.str(c, "YhNumber").equals(o.YhNumber)) used = true;
            int s = used ? 2 : Store.str(c, "ExpireTime").compareTo(today) < 0 ? 3 : 1;
            if (s == state) out.add(c);
        }
        return out;
    }

    /** YHCard.ashx t=list UseState | t=detail YhNumber. */
    private Object yhCard(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        if ("detail".equalsIgnoreCase(req.get("t"))) {
            for (int state = 1; state <= 3; state++)
                for (JsonObject c : coupons(u, state))
                    if (Store.str(c, "YhNumber").equals(req.get("YhNumber"))) {
                        JsonObject d = c.deepCopy();
                        d.addProperty("sysclassNames", "全部课程");
                        return Envelope.ok(d);
                    }
            return Envelope.ashx(0, "优惠券不存在", null);
        }
        List<JsonObject> l = coupons(u, Math.max(1, req.getInt("UseState", 1)));
        return Envelope.ashx(l.isEmpty() ? 0 : 1, l.isEmpty() ? "暂无优惠券" : "成功", l);
    }

    /** coupon.ashx t=list: the three lists at once. */
    private Object couponLists(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        JsonObject d = new JsonObject();
        String[] names = {"NotUsed", "Used", "Expired"};
        for (int i = 0; i < 3; i++) {
            JsonArray a = new JsonArray();
            for (JsonObject c : coupons(u, i + 1)) {
                JsonObject x = c.deepCopy();
                x.addProperty("ExpireTime1", Store.str(c, "ExpireTime"));
                x.addProperty("UseState", i + 1);
                a.add(x);
            }
            d.add(names[i], a);
        }
        return Envelope.ok(d);
    }

    void record(Store.User u, double amount, String what) {
        Store.Record r = new Store.Record();
        r.VariType = amount < 0 ? 2 : 1;
        r.VariAmount = amount;
        r.Discription = what;
        r.CreateTime = Store.now();
        store.st.records.computeIfAbsent(u.Username, k -> new ArrayList<>()).add(0, r);
    }

    /** AccountRecord.ashx t=list PageIndex: the balance movements, newest first. */
    private Object accountRecords(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        List<Store.Record> all = store.st.records.getOrDefault(u.Username, new ArrayList<>());
        int page = Math.max(1, req.getInt("PageIndex", 1)), size = 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Store.Record r = all.get(i);
            JsonObject j = StubServer.GSON.toJsonTree(r).getAsJsonObject();
            j.addProperty("VariAmountString", (r.VariAmount > 0 ? "+" : "") + r.VariAmount);
            list.add(j);
        }
        JsonObject pi = new JsonObject();
        pi.addProperty("PageIndex", page);
        pi.addProperty("PageSize", size);
        pi.addProperty("RecordCount", all.size());
        pi.addProperty("PageCount", (all.size() + size - 1) / size);
        JsonObject d = new JsonObject();
        d.add("PageInfo", pi);
        d.add("AccountRecordList", list);
        return Envelope.ok(d);
    }

    // ---- crowdfunding / paid by others ----

    /** Crowdfunding/GetCreateCFProjectInfo: the agreement, the text to share, how long it may run. */
    private Object crowdfundInfo(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonObject deal = new JsonObject();
        deal.addProperty("Title", "众筹协议");
        deal.addProperty("Url", "http://wap2.learnhub.example/Crowdfunding/Deal");
        JsonArray times = new JsonArray();
        for (int days : new int[]{1, 3, 7}) {
            JsonObject t = new JsonObject();
            t.addProperty("Key", days);
            t.addProperty("Value", days + "天");
            times.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("Deal", deal);
        d.addProperty("Remark", "<p>好友通过分享的链接为你分摊订单金额，筹满即完成支付。</p>");
        d.addProperty("Explain", "我正在学习这门课程，帮我分摊一下吧！");
        d.add("ExpireTime", times);
        return Envelope.data(d);
    }

    /** Crowdfunding/CreateCFProject OrderNumber, ProjectType, Explain, ExpireTime (days): the unpaid order is crowdfunded. */
    private Object crowdfund(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        Store.Order o = find(u, req.get("OrderNumber"));
        if (o == null) return Envelope.mvc(1, "订单不存在", null);
        if (o.Status != UNPAID) return Envelope.mvc(1, "订单状态不可众筹", null);
        if (o.ProjectId.isEmpty()) o.ProjectId = store.nextId("CF");
        o.Type = 2;
        o.Explain = req.get("Explain");
        int days = Math.max(1, req.getInt("ExpireTime", 1));
        o.FundEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + days * 86_400_000L));
        JsonObject d = new JsonObject();
        d.addProperty("ProjectId", o.ProjectId);
        return Envelope.data(d);
    }

    // ---- exam-prediction papers (押题) ----

    /** Confidentiality/Index ExamID: the papers of the exam; bought ones can be downloaded (Status 2). */
    private Object yati(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        JsonArray list = new JsonArray();
        boolean bought = false;
        JsonObject first = null;
        for (JsonObject p : store.where("products", "ExamID", req.get("ExamID"))) {
            if (Store.num(p, "Yati") != 1) continue;
            if (first == null) first = p;
            boolean own = owns(u, Store.str(p, "ID"));
            bought |= own;
            JsonObject x = new JsonObject();
            x.addProperty("ProductsId", Store.str(p, "ID"));
            x.addProperty("ProductsTitle", Store.str(p, "Title"));
            x.addProperty("Price", CourseApi.num(p, "Price"));
            x.addProperty("CurrentPrice", CourseApi.price(p));
            x.addProperty("Status", own ? 2 : 0);
            x.addProperty("FileUrl", own ? Store.str(p, "FileUrl") : "");
            list.add(x);
        }
        if (first == null) return Envelope.mvc(9, "暂无押题资料", null);
        JsonObject d = new JsonObject();
        d.addProperty("ProductsId", Store.str(first, "ID"));
        d.addProperty("Price", CourseApi.num(first, "Price"));
        d.addProperty("CurrentPrice", CourseApi.price(first));
        d.addProperty("ProductsIntro", Store.str(first, "Intro"));
        d.addProperty("IncreasedPricesTips", "");
        d.addProperty("IsBuy", bought);
        // the service agreement is shown until a paper is bought
        d.addProperty("IsShowProtocol", !bought);
        d.addProperty("ProtocolTitle", "考前押题服务协议");
        d.addProperty("ProtocolContent", "<p>押题资料仅供本人学习使用，不得传播。</p>");
        d.add("List", list);
        return Envelope.data(d);
    }
}
