package stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;

/** user.ashx: guests, log-in, SMS codes, register, reset password, bind phone, profile. */
class AccountApi {
    private final Store store;
    private final StubServer server;

    AccountApi(StubServer s) {
        server = s;
        store = s.store;
        s.route("user.ashx", this::user);
        s.route("JPushTags.ashx", this::pushTags);
        s.route("GraphicCaptcha.ashx", this::captchaImage);
        s.route("HeadPic.ashx", this::uploadHeadPic);
        s.route("HeadPicImage.ashx", this::headPic);
    }

    private Object user(Req req) {
        String t = req.get("t").toLowerCase(Locale.ROOT);
        switch (t) {
            case "visitorlogin": return visitorLogin(req);
            case "login": return req.get("ThAccount").isEmpty() ? login(req) : thirdParty(req, false);
            case "bind": return thirdParty(req, true);
            case "unbind": return unbind(req);
            case "mobilelogincode": return sendLoginCode(req);
            case "mobilelogin": return mobileLogin(req);
            case "getcode": return sendCode(req, false);
            case "getbackpasswordcode": return sendCode(req, true);
            case "getbackpassword": return resetPassword(req);
            case "visitorreg": return visitorRegister(req);
            case "checkisusegraphiccaptcha": return captcha(req);
            case "getdetail": return detail(req);
            case "modify": return modify(req);
            case "modifypassword": return modifyPassword(req);
            case "getuserapplyareaandeducation": return applyArea(req);
            case "saveaddress": return saveAddress(req);
            case "open": return server.orders.payFromBalance(req);
            case "": return registerProtocol(req);
            default: return Envelope.ashx(0, "unknown t=" + t, null);
        }
    }

    /** A degree id (as the app sends it) → its title; other values as given. */
    private String degreeTitle(String education) {
        for (com.google.gson.JsonElement e : store.seedList("degrees")) {
            if (education.equals(Store.str(e.getAsJsonObject(), "Id"))) return Store.str(e.getAsJsonObject(), "Title");
        }
        return education;
    }

    /** JPushTags.ashx t=add: the push tags of the signed-in user's device (app, exams, member or guest). */
    private Object pushTags(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        StringBuilder tags = new StringBuilder(req.get("sysClassId"));
        for (String id : req.get("SysClassIds").split(",")) {
            String sign = Store.str(store.exam(id), "examSign");
            if (!id.isEmpty()) tags.append(',').append(sign.isEmpty() ? id : sign);
        }
        tags.append(',').append(u.IsVisitor ? "visitor" : "member");
        return Envelope.ok(tags.toString());
    }

    /** The registration agreement (GET with SysClassId and the protocol id, no t): MVC envelope. */
    private Object registerProtocol(Req req) {
        if (req.get("id").isEmpty()) return Envelope.ashx(0, "unknown t=", null);
        return Envelope.data(store.seedObj("registerProtocol"));
    }

    /** A new sign-in: a fresh token, so a session elsewhere gets 15 from now on. */
    private JsonObject signIn(Store.User u, Object data) {
        u.Token = java.util.UUID.randomUUID().toString().replace("-", "");
        return session(u, data);
    }

    private JsonObject session(Store.User u, Object data) {
        JsonObject o = Envelope.ok(data);
        o.addProperty("Token", u.Token);
        o.addProperty("IsVisitor", u.IsVisitor);
        o.addProperty("username", u.Username);
        return o;
    }

    private Object visitorLogin(Req req) {
        Store.User u = store.newUser("guest" + store.nextId(""), true);
        u.ExamId = req.get("examid");
        StubServer.log("guest " + u.Username + " created");
        return session(u, userJson(u));
    }

    private Object login(Req req) {
        String name = req.get("username");
        Store.User u = store.user(name);
        if (u == null) u = store.userByMobile(name);
        if (u == null || u.IsVisitor || !u.Password.equals(req.get("password")))
            return Envelope.ashx(0, "用户名或密码错误", null);
        return signIn(u, u.Username);
    }

    /** Third-party sign-in: login finds the account bound to ThAccount/ThAccessToken; bind binds it. */
    private Object thirdParty(Req req, boolean bind) {
        String account = req.get("ThAccount"), token = req.get("ThAccessToken");
        if (bind) {
            Store.User u = store.user(req.get("Username"));
            if (u == null) u = store.userByMobile(req.get("Username"));
            // from the profile screen: the signed-in user (key), no password
            boolean signedIn = req.get("Password").isEmpty() && !req.key().isEmpty();
            if (signedIn && store.auth(req) == null) return Envelope.reloginAshx();
            if (u == null || !signedIn && !u.Password.equals(req.get("Password")))
                return Envelope.ashx(0, "用户名或密码错误", null);
            u.ThAccount = account;
            u.ThAccessToken = token;
            u.ThirdSign = req.get("ThirdSign");
            u.ThUserName = req.get("ThUserName");
            if (signedIn) return Envelope.ashx(1, "绑定成功", null);
            u.Token = java.util.UUID.randomUUID().toString().replace("-", "");
            return session(u, thirdData(u));
        }
        for (Store.User u : store.st.users.values()) {
            if (!account.isEmpty() && account.equals(u.ThAccount) && token.equals(u.ThAccessToken)) {
                u.Token = java.util.UUID.randomUUID().toString().replace("-", "");
                return session(u, thirdData(u));
            }
        }
        return Envelope.ashx(0, "该账号未绑定", null);
    }

    /** Removes the signed-in user's binding of the given kind (ThirdSign). */
    private Object unbind(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        if (u.ThAccount.isEmpty() || !u.ThirdSign.equals(req.get("ThirdSign"))) return Envelope.ashx(0, "未绑定", null);
        u.ThAccount = u.ThAccessToken = u.ThirdSign = u.ThUserName = "";
        return Envelope.ashx(1, "解绑成功", null);
    }

    /** HeadPic.ashx: multipart username + mFile; the picture becomes the user's avatar. */
    private Object uploadHeadPic(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        byte[] pic = req.files.get("mfile");
        if (pic == null || pic.length == 0) return Envelope.ashx(0, "请选择图片", null);
        store.st.headPics.put(u.Username, java.util.Base64.getEncoder().encodeToString(pic));
        u.HeadPic = server.getUrl() + "/app/HeadPicImage.ashx?username=" + u.Username + "&v=" + store.nextId("");
        JsonObject d = new JsonObject();
        d.addProperty("HeadPic", u.HeadPic);
        return Envelope.ashx(1, "上传成功", d);
    }

    private Object headPic(Req req) {
        String pic = store.st.headPics.get(req.get("username"));
        return pic == null ? Envelope.ashx(0, "无头像", null) : java.util.Base64.getDecoder().decode(pic);
    }

    /** Third-party replies carry the session inside Data (username, Token). */
    private JsonObject thirdData(Store.User u) {
        JsonObject d = userJson(u);
        d.addProperty("username", u.Username);
        d.addProperty("Token", u.Token);
        return d;
    }

    /** Whether code requests need a picture captcha; when they do, a new picture for validatekey. */
    private Object captcha(Req req) {
        JsonObject d = new JsonObject();
        String key = req.get("validatekey");
        if (store.st.graphicCaptcha) key = store.newCaptcha(key);
        d.addProperty("IsUse", store.st.graphicCaptcha);
        d.addProperty("CodeUrl", store.st.graphicCaptcha ? server.getUrl() + "/app/GraphicCaptcha.ashx?validatekey=" + key : "");
        d.addProperty("validatekey", key);
        return Envelope.ok(d);
    }

    /** The picture of a key's code (PNG); each request draws a new code. */
    private Object captchaImage(Req req) throws java.io.IOException {
        String key = store.newCaptcha(req.get("validatekey"));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 20));
        g.drawString(store.st.captchas.get(key), 14, 22);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** SMS code for logging in / registering by phone. */
    private Object sendLoginCode(Req req) {
        String mobile = req.get("mobile");
        if (!mobile.matches("1\\d{10}")) return Envelope.ashx(0, "无效的手机号", null);
        if (!store.checkCaptcha(req.get("validatekey"), req.get("validatecode"))) return Envelope.ashx(0, "图片验证码错误", null);
        store.smsCode(mobile);
        JsonObject o = Envelope.ashx(1, "验证码已发送", null);
        o.addProperty("IsRegister", store.userByMobile(mobile) != null);
        return o;
    }

    private Object sendCode(Req req, boolean forReset) {
        String mobile = req.get("mobile");
        if (!mobile.matches("1\\d{10}")) return Envelope.ashx(0, "无效的手机号", null);
        if (!store.checkCaptcha(req.get("validatekey"), req.get("validatecode"))) return Envelope.ashx(0, "图片验证码错误", null);
        if (forReset && store.userByMobile(mobile) == null) return Envelope.ashx(0, "该手机号未注册", null);
        if (store.smsRecentlySent(mobile)) return Envelope.ashx(0, "验证码已发送，请稍后再试", null);
        store.smsCode(mobile);
        // binding a phone that already has an account: 2, the code logs in to that account
        if (!forReset && store.userByMobile(mobile) != null) return Envelope.ashx(2, "验证码已发送", null);
        return Envelope.ashx(1, "验证码已发送", null);
    }

    /** Log in (or register) by phone + SMS code; a password given is set on a new account. */
    private Object mobileLogin(Req req) {
        String mobile = req.get("mobile");
        if (!store.checkSms(mobile, req.get("code"))) return Envelope.ashx(0, "验证码错误", null);
        Store.User u = store.userByMobile(mobile);
        int first = 0;
        if (u == null) {
            u = store.newUser(mobile, false);
            u.Mobile = mobile;
            u.Password = req.get("password");
            first = 1;
        }
        if (!req.get("ThAccount").isEmpty()) {
            u.ThAccount = req.get("ThAccount");
            u.ThirdSign = req.get("ThirdSign");
        }
        JsonObject o = signIn(u, u.Username);
        o.addProperty("IsFirst", first);
        return o;
    }

    private Object resetPassword(Req req) {
        String mobile = req.get("mobile");
        Store.User u = store.userByMobile(mobile);
        if (u == null) return Envelope.ashx(0, "该手机号未注册", null);
        if (!store.checkSms(mobile, req.get("code"))) return Envelope.ashx(0, "验证码错误", null);
        u.Password = req.get("password");
        return Envelope.ashx(1, "密码已重置", null);
    }

    /** A guest binds a phone: becomes a member (or hands over to the account that owns the phone). */
    private Object visitorRegister(Req req) {
        Store.User guest = store.auth(req);
        if (guest == null) return Envelope.reloginAshx();
        String mobile = req.get("mobile");
        if (!store.checkSms(mobile, req.get("code"))) return Envelope.ashx(0, "验证码错误", null);
        Store.User owner = store.userByMobile(mobile);
        Store.User u = owner != null ? owner : guest;
        if (owner != null) return signIn(owner, owner.Username);
        if (owner == null) {
            u.Mobile = mobile;
            u.IsVisitor = false;
            u.Money += Store.num(store.seedObj("newUser"), "Money");
            if (!req.get("password").isEmpty()) u.Password = req.get("password");
        }
        return session(u, u.Username);
    }

    private Object detail(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        return Envelope.ok(userJson(u));
    }

    private Object modify(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        if (!req.get("NickName").isEmpty()) u.NickName = req.get("NickName");
        if (!req.get("Sex").isEmpty()) u.Sex = req.getInt("Sex", u.Sex);
        if (!req.get("education").isEmpty()) u.Education = degreeTitle(req.get("education"));
        if (!req.get("RealName").isEmpty()) u.RealName = req.get("RealName");
        if (!req.get("Email").isEmpty()) u.Email = req.get("Email");
        return Envelope.ashx(1, "修改成功", "");
    }

    private Object modifyPassword(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        if (!u.Password.equals(req.get("oldpassword"))) return Envelope.ashx(0, "原密码错误", "");
        String p = req.get("newpassword");
        if (p.isEmpty() || !p.equals(req.get("newpassword2"))) return Envelope.ashx(0, "两次密码不一致", "");
        u.Password = p;
        return Envelope.ashx(1, "修改成功", "");
    }

    /** Whether the user still has to choose region / education for this exam. */
    private Object applyArea(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        JsonObject d = new JsonObject();
        boolean chosen = !u.AreaName.isEmpty() && !u.Education.isEmpty();
        d.addProperty("isNeedSelect", chosen ? 0 : 1);
        d.addProperty("education", u.Education);
        String examId = req.get("examid").isEmpty() ? u.ExamId : req.get("examid");
        d.addProperty("examId", examId);
        d.addProperty("examName", Store.str(store.exam(examId), "Name"));
        d.addProperty("areaName", u.AreaName);
        return Envelope.ok(d);
    }

    private Object saveAddress(Req req) {
        Store.User u = store.auth(req);
        if (u == null) return Envelope.reloginAshx();
        u.Address = req.get("Consignee") + " " + req.get("Mobile") + " " + req.get("Address")
                + " " + req.get("SysAreaId") + " " + req.get("Postcode");
        return Envelope.ashx(1, "保存成功", "");
    }

    JsonObject userJson(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("Username", u.Username);
        d.addProperty("NickName", u.NickName);
        d.addProperty("Password", "");
        d.addProperty("RealName", u.RealName);
        d.addProperty("IsVisitor", u.IsVisitor);
        d.addProperty("Sex", u.Sex);
        d.addProperty("Mobile", u.Mobile);
        d.addProperty("Email", u.Email);
        d.addProperty("Address", u.Address);
        d.addProperty("RegTime", u.RegTime);
        d.addProperty("CardMoney", u.Money);
        d.addProperty("TotalMoney", u.Money);
        d.addProperty("FS_Money", 0);
        d.addProperty("YHCardCount", server.orders.coupons(u, 1).size());
        d.addProperty("Sign", u.Sign);
        d.addProperty("IsOpen", true);
        d.addProperty("IsLock", false);
        d.addProperty("ThAccount", u.ThAccount);
        d.addProperty("ThirdSign", u.ThirdSign);
        d.addProperty("ThUserName", u.ThUserName);
        d.addProperty("HeadPic", u.HeadPic);
        d.addProperty("TagMobile", u.Mobile.isEmpty() ? 0 : 1);
        d.addProperty("TagEmail", u.Email.isEmpty() ? 0 : 1);
        d.addProperty("educationName", u.Education);
        return d;
    }
}
