/*
 * Part of the backend stand-in: the endpoints of accounts: login, register, codes, passwords, binding, profile (seed/account.json).
 * Passwords are kept as the app sends them, MD5 hex (common.utils.Md5Util); only the phone binding
 * sends its password plain, and it is hashed here. A code "sent" by sendValidateCode is printed to
 * standard output as the phone or mailbox would show it, and kept under "codes" (account -> code)
 * until the register, reset or binding of that account uses it.
 * The profile reports the user's balances, push switch and whether the user has bought nothing yet
 * (isFirstBuy) from mine.json (MineRoutes) and counts the
 * footprints and notes in foot.json; sign-in adds its points there.
 */
package com.renvitix.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.repository.API;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;

final class AccountRoutes {
    /** The profile fields a user record holds beside id, password and signedOn, and their value for a new user. */
    private static final String[][] NEW_USER = {
            {"phone", ""}, {"email", ""}, {"nickName", ""}, {"sex", ""}, {"birthday", ""}, {"headUrl", ""},
            {"headUrl240", ""}, {"region", ""}, {"registerType", ""}, {"registerTag", ""}, {"type", ""},
            {"weixinName", ""}, {"weixinUserId", ""}, {"weixinTokenId", ""}, {"weiboName", ""},
            {"weiboUserId", ""}, {"weiboTokenId", ""}, {"isVip", "0"}, {"ucode", ""},
            {"isBlack", "0"}, {"isTravelExpert", "0"}, {"travelExpertStatus", "0"}, {"userProfileImg", ""}};
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Backend b) {
        b.route(API.isAccountExist, (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("isExist", find(s, field(str(req, "type")), str(req, "account")) != null ? "1" : "0");
            return data;
        });
        b.route(API.sendValidateCode, (req, s) -> {
            String account = str(req, "account");
            if (account.isEmpty()) throw new Backend.ApiError("400", "账号不能为空");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (s.seed("account")) {
                codes(s).addProperty(account, code);
            }
            System.out.println("[backend] 验证码 " + code + " -> " + account);
            JsonObject data = new JsonObject();
            data.addProperty("validCode", code);
            return data;
        });
        b.route(API.register, (req, s) -> {
            String type = str(req, "type");
            String account = str(req, "account");
            synchronized (s.seed("account")) {
                if (find(s, field(type), account) != null) throw new Backend.ApiError("300", "用户已存在");
                takeCode(s, account);
                JsonObject user = newUser(s, type);
                user.addProperty(field(type), account);
                user.addProperty("password", str(req, "password"));
                user.addProperty("nickName", "用户" + user.get("id").getAsString());
            }
            return done();
        });
        b.route(API.login, (req, s) -> {
            String type = str(req, "type");
            synchronized (s.seed("account")) {
                JsonObject user;
                if ("weixin".equals(type) || "weibo".equals(type)) {
                    String thirdId = str(req, "thirdId");
                    if (thirdId.isEmpty()) throw new Backend.ApiError("400", "授权信息不全");
                    user = find(s, type + "UserId", thirdId);
                    if (user == null) {
                        user = newUser(s, type);
                        user.addProperty(type + "UserId", thirdId);
                        user.addProperty("nickName", str(req, "nickName"));
                        user.addProperty("sex", str(req, "sex"));
                        user.addProperty("headUrl", str(req, "headUrl"));
                        user.addProperty("headUrl240", str(req, "headUrl"));
                    }
                    user.addProperty(type + "Name", str(req, "nickName"));
                    user.addProperty(type + "TokenId", str(req, "thirdTokenId"));
                } else {
                    user = find(s, field(type), str(req, "account"));
                    if (user == null) throw new Backend.ApiError("301", "账号不存在,请先注册");
                    if (str(user, "password").isEmpty() || !str(user, "password").equals(str(req, "password"))) {
                        throw new Backend.ApiError("302", "账号或密码错误");
                    }
                }
                user.addProperty("type", type);
                return profile(s, user);
            }
        });
        b.route(API.forgetPasword, (req, s) -> {
            String account = str(req, "account");
            synchronized (s.seed("account")) {
                JsonObject user = find(s, field(str(req, "type")), account);
                if (user == null) throw new Backend.ApiError("301", "用户不存在，请注册");
                takeCode(s, account);
                user.addProperty("password", str(req, "password"));
            }
            return done();
        });
        b.route(API.password, (req, s) -> {
            synchronized (s.seed("account")) {
                user(s, req).addProperty("password", str(req, "password"));
            }
            return done();
        });
        b.route(API.user, (req, s) -> {
            synchronized (s.seed("account")) {
                JsonObject user = user(s, req);
                for (String key : new String[] {"nickName", "sex", "birthday", "headImg", "headImg240", "region", "userProfileImg"}) {
                    String value = str(req, key);
                    if (value.isEmpty()) continue;
                    if (key.equals("birthday") && value.matches("\\d{8}")) {
                        value = value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6);
                    }
                    user.addProperty(key.startsWith("headImg") ? key.replace("headImg", "headUrl") : key, value);
                }
            }
            return done();
        });
        b.route(API.headImg, (req, s) -> {
            String name = str(req, "headUrl");
            if (!s.files.containsKey(name)) throw new Backend.ApiError("303", "头像文件未上传");
            synchronized (s.seed("account")) {
                JsonObject user = user(s, req);
                user.addProperty("headUrl", name);
                user.addProperty("headUrl240", name);
                JsonObject data = new JsonObject();
                data.add("headUrl", user.get("headUrl"));
                data.add("headUrl240", user.get("headUrl240"));
                return data;
            }
        });
        b.route(API.UP_Load_NEW, (req, s) -> {
            String name = str(req, "uploadify");
            if (!s.files.containsKey(name)) throw new Backend.ApiError("303", "文件未上传");
            synchronized (s.seed("account")) {
                user(s, req);
            }
            JsonObject data = new JsonObject();
            data.addProperty("img1280", name);
            return data;
        });
        b.route(API.userBind, (req, s) -> {
            String type = str(req, "type");
            synchronized (s.seed("account")) {
                JsonObject user = user(s, req);
                if ("weixin".equals(type) || "weibo".equals(type)) {
                    String thirdId = str(req, "thirdId");
                    if (thirdId.isEmpty()) throw new Backend.ApiError("400", "授权信息不全");
                    JsonObject other = find(s, type + "UserId", thirdId);
                    if (other != null && other != user) throw new Backend.ApiError("300", "该账号已绑定其他用户");
                    user.addProperty(type + "UserId", thirdId);
                    user.addProperty(type + "TokenId", str(req, "thirdTokenId"));
                    user.addProperty(type + "Name", str(req, "account"));
                } else {
                    String account = str(req, "account");
                    JsonObject other = find(s, field(type), account);
                    if (other != null && other != user) throw new Backend.ApiError("300", "用户已存在");
                    takeCode(s, account);
                    user.addProperty(field(type), account);
                    String password = str(req, "password");
                    if (!password.isEmpty()) user.addProperty("password", Md5Util.getMd5(password));
                }
            }
            return done();
        });
        b.route(API.GET_MyData, (req, s) -> {
            synchronized (s.seed("account")) {
                return profile(s, user(s, req));
            }
        });
        b.route(API.GET_SignIn, (req, s) -> {
            String today = LocalDate.now().toString();
            synchronized (s.seed("account")) {
                JsonObject user = find(s, "id", str(req, "id"));
                if (user == null) throw new Backend.ApiError("301", "用户不存在");
                if (today.equals(str(user, "signedOn"))) throw new Backend.ApiError("304", "今天已经签到过了");
                String amount = s.seed("account").get("signInAmount").getAsString();
                user.addProperty("signedOn", today);
                JsonObject data = new JsonObject();
                data.addProperty("liCheng", MineRoutes.addPoints(s, str(user, "id"), Integer.parseInt(amount), "每日签到"));
                data.addProperty("amount", amount);
                return data;
            }
        });
    }

    /**
     * A success that carries no data, only the message (the app shows it, or, as the region
     * screens do, checks it for "成功"). The envelope's code 200 comes through ApiError.
     */
    private static Object done() {
        throw new Backend.ApiError("200", "成功");
    }

    /** The user record field that holds an account of this type ("phone" or "email"). */
    private static String field(String type) {
        if (!"phone".equals(type) && !"email".equals(type)) throw new Backend.ApiError("400", "账号类型错误");
        return type;
    }

    private static JsonObject user(Backend s, JsonObject req) {
        JsonObject user = find(s, "id", str(req, "userId"));
        if (user == null) throw new Backend.ApiError("301", "用户不存在,请重新登录");
        return user;
    }

    /** The user whose {@code field} equals a non-empty {@code value}, or null. */
    private static JsonObject find(Backend s, String field, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement e : s.seed("account").getAsJsonArray("users")) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject newUser(Backend s, String registerType) {
        JsonObject seed = s.seed("account");
        String id = seed.get("nextUserId").getAsString();
        seed.addProperty("nextUserId", Integer.parseInt(id) + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("password", "");
        user.addProperty("signedOn", "");
        for (String[] f : NEW_USER) user.addProperty(f[0], f[1]);
        user.addProperty("registerType", registerType);
        user.addProperty("registerTag", registerType);
        user.addProperty("ucode", "LC" + id);
        seed.getAsJsonArray("users").add(user);
        return user;
    }

    private static JsonObject codes(Backend s) {
        return s.seed("account").getAsJsonObject("codes");
    }

    /** Uses up the code sent to this account; refuses when none was sent. */
    private static void takeCode(Backend s, String account) {
        if (codes(s).remove(account) == null) throw new Backend.ApiError("305", "请先获取验证码");
    }

    /** The reply the app reads as HomeReturnBean.DataBean: the record without password, plus derived flags, balances, push switch, first purchase and counts. */
    private static JsonObject profile(Backend s, JsonObject user) {
        JsonObject data = MineRoutes.balances(s, str(user, "id"));
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("signedOn")) data.add(e.getKey(), e.getValue());
        }
        data.addProperty("isAllow", MineRoutes.push(s, str(user, "id")));
        data.addProperty("isFirstBuy", MineRoutes.boughtNothing(s, str(user, "id")) ? "1" : "0");
        int[] counts = FootRoutes.counts(s, str(user, "id"));
        data.addProperty("footCount", String.valueOf(counts[0]));
        data.addProperty("trackCount", String.valueOf(counts[1]));
        data.add("userId", user.get("id"));
        data.addProperty("account", str(user, "phone").isEmpty() ? str(user, "email") : str(user, "phone"));
        data.addProperty("isExistPassword", str(user, "password").isEmpty() ? "0" : "1");
        data.addProperty("isSign", LocalDate.now().toString().equals(str(user, "signedOn")) ? "1" : "0");
        return data;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
