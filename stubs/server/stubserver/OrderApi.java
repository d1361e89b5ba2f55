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
    static final int UNPAID = 0, PAID = 1, CANCELLED = 2, REFUND_APPLIED = 3;

    private final Store store;

    OrderApi(StubServer s) {
        store = s.store;
        s.route("Course/BuyProducts", r -> place(r, false));
        s.route("TestPaper/BuyDeal", r -> place(r, true));
        s.route("order.ashx", this::order);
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

    /** Course/BuyProducts {ProductsId,...} or TestPaper/BuyDeal {Data:{Id, ProductsType}}: an unpaid order. */
    private Object place(Req req, boolean deal) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginMvc();
        if (u.IsVisitor) return Envelope.mvc(1, "请先登录", null);
        List<String> ids = deal ? req.list("Id") : req.list("ProductsId");
        if (ids.isEmpty()) return Envelope.mvc(1, "请选择商品", null);
        double money = 0;
        for (String id : ids) {
            JsonObject p = store.byId("products", id);
            if (p == null) return Envelope.mvc(1, "商品不存在", null);
            if (owns(u, id)) return Envelope.mvc(1, "已购买该商品", null);
            money += CourseApi.num(p, "CurrentPrice");
        }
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
        JsonObject d = new JsonObject();
        d.addProperty("OrderNumber", o.OrderNumber);
        d.addProperty("CreateTime", o.CreateTime);
        d.addProperty("NeedMoney", o.Money);
        d.addProperty("Hasmoney", u.Money);
        d.addProperty("IsBuy", o.Status == PAID);
        return Envelope.data(d);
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
                if (o.Status != PAID) return Envelope.ashx(0, "订单未支付，不能退款", null);
                o.Status = REFUND_APPLIED;
                o.RefundReason = req.get("Reason");
                return Envelope.ashx(1, "退款申请已提交", null);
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
}
