/*
 * Part of the backend stand-in: the endpoints of messages, opinions, push setting, assets, exchange, recharge, coupons, bought places, talent apply (seed/mine.json).
 * Also "/user/collect" (API.Get_collect) in both its shapes: the collect toggle the detail screens post
 * (sourceId, sourceType, flag) and the "my collections" list (id = the user, type = the tab, page), and
 * the image and voice uploads UP_Load / UP_Load_New.
 * State kept per user id in mine.json, the one store of each: collects, push, assets (gold, liCheng = points,
 * amount = money spent; the records add up to them), gold/liCheng/buy records, orders, coupons and their
 * records, purchases (places by coupon or WeChat pay, single voices), talent applications. The other areas
 * read and write these through the static methods under "shared with other areas" (GET_MyData and login
 * report assets and push; sign-in, shares and publishing add points; places report collects; voices play
 * by purchases). A place's facts come from the scenic, museum and place seeds, mine.json "places" holding
 * only what they don't; a user's bound phone/email in the account seed first, then in "contacts".
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renvitix.lvcheng.common.utils.Md5Util;
import com.renvitix.lvcheng.repository.API;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class MineRoutes {
    private static final String[] COLLECT_LISTS = {"viewspotList", "footList", "hotelList", "shoppingList", "recreationList"};
    /** The scenic seed's kinds of the place types 2 to 5 (any other kind: type 1). */
    private static final java.util.List<String> KINDS = java.util.Arrays.asList("food", "hotel", "shop", "fun");

    private MineRoutes() {
    }

    static void register(Backend b) {
        mine(b, API.SET_IsPush, MineRoutes::setPush);
        mine(b, API.GET_OpinionBack, MineRoutes::opinion);
        mine(b, API.UP_Load, (req, s, m) -> upload(req, s, m, "img/"));
        mine(b, API.UP_Load_New, (req, s, m) -> upload(req, s, m, "voice/"));
        mine(b, API.GET_MessageList, MineRoutes::messages);
        mine(b, API.Get_collect, MineRoutes::collect);
        mine(b, API.GET_MyAssetGold, (req, s, m) -> page(records(m, "goldRecords", user(req)), req));
        mine(b, API.GET_MyAssetLiCheng, (req, s, m) -> page(records(m, "liChengRecords", user(req)), req));
        mine(b, API.GET_MyAssetBUY, (req, s, m) -> page(records(m, "buyRecords", user(req)), req));
        mine(b, API.GET_ExchangeStrate, MineRoutes::exchange);
        mine(b, API.GET_RechargeList, (req, s, m) -> {
            user(req);
            return m.getAsJsonArray("rechargePackages");
        });
        mine(b, API.GET_WXPayOrder, MineRoutes::payOrder);
        mine(b, API.GET_WXVerify, MineRoutes::verify);
        mine(b, API.Get_QueryCoupon, (req, s, m) -> {
            user(req);
            return couponInfo(s, m, usableCoupon(m, str(req, "codeNo")));
        });
        mine(b, API.Get_CouponPlace, MineRoutes::spendCoupon);
        mine(b, API.Get_CouponRecord, (req, s, m) -> page(records(m, "couponRecords", user(req)), req));
        mine(b, API.Get_BuyPlace, MineRoutes::boughtPlaces);
        mine(b, API.Get_BuyExolain, MineRoutes::boughtVoices);
        mine(b, API.GET_TalentCheckMessage, (req, s, m) -> talent(m, user(req)));
        mine(b, API.SET_TalentMessage, MineRoutes::applyTalent);
    }

    /** A route that works on mine.json, one request at a time. */
    private interface MineRoute {
        Object handle(JsonObject req, Backend s, JsonObject mine);
    }

    private static void mine(Backend b, String path, MineRoute r) {
        b.route(path, (req, s) -> {
            JsonObject m = s.seed("mine");
            synchronized (m) {
                return r.handle(req, s, m);
            }
        });
    }

    // ------------------------------------------------------------------ settings, messages

    private static Object setPush(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String isAllow = str(req, "isAllow");
        if (!"0".equals(isAllow) && !"1".equals(isAllow)) throw new Backend.ApiError("400", "推送开关参数有误");
        m.getAsJsonObject("push").addProperty(userId, isAllow);
        return null;
    }

    private static Object opinion(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String content = str(req, "content").trim();
        if (content.isEmpty()) throw new Backend.ApiError("400", "请填写反馈内容");
        String img = str(req, "imgNames");
        if (!img.isEmpty() && !s.files.containsKey(img)) throw new Backend.ApiError("400", "图片未上传: " + img);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("content", content);
        o.addProperty("imgNames", img);
        o.addProperty("contactWay", str(req, "contactWay"));
        o.addProperty("time", now());
        m.getAsJsonArray("opinions").add(o);
        return null;
    }

    /** A multipart upload: the file part "uploadify" is kept under its name (and under DIR + name). */
    private static Object upload(JsonObject req, Backend s, JsonObject m, String dir) {
        String userId = user(req);
        String name = str(req, "uploadify");
        byte[] data = s.files.get(name);
        if (name.isEmpty() || data == null || data.length == 0) throw new Backend.ApiError("400", "没有收到文件");
        s.files.put(dir + name, data);
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("name", dir + name);
        u.addProperty("fileType", str(req, "fileType"));
        u.addProperty("size", data.length);
        u.addProperty("time", now());
        m.getAsJsonArray("uploads").add(u);
        if ("voice/".equals(dir)) talent(m, userId).addProperty("voiceName", dir + name);
        return new JsonPrimitive(dir + name);
    }

    private static Object messages(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        JsonArray out = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("messages")) {
            JsonObject n = e.getAsJsonObject();
            String to = str(n, "userId");
            if (!to.isEmpty() && !to.equals(userId)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("noticeTitle", str(n, "noticeTitle"));
            r.addProperty("noticeContent", str(n, "noticeContent"));
            r.addProperty("strSendTime", str(n, "sendTime"));
            r.addProperty("htmlUrl", s.url() + "/file/" + str(n, "html"));
            insertByTime(out, r, "strSendTime");
        }
        return out;
    }

    // ------------------------------------------------------------------ collections

    /** The detail screens' toggle (sourceId, flag "1" collect / "0" drop) or the list of one tab. */
    private static Object collect(JsonObject req, Backend s, JsonObject m) {
        if (req.has("sourceId")) {
            String userId = user(req);
            String id = str(req, "sourceId");
            if (place(s, m, id) == null) throw new Backend.ApiError("404", "没有这个地点");
            JsonArray mine = userArray(m.getAsJsonObject("collects"), userId);
            int at = indexOf(mine, "sourceId", id);
            if ("1".equals(str(req, "flag"))) {
                if (at < 0) {
                    JsonObject c = new JsonObject();
                    c.addProperty("sourceId", id);
                    c.addProperty("sourceType", str(req, "sourceType"));
                    c.addProperty("time", now());
                    mine.add(c);
                }
            } else if ("0".equals(str(req, "flag"))) {
                if (at >= 0) mine.remove(at);
            } else {
                throw new Backend.ApiError("400", "收藏参数有误");
            }
            return null;
        }
        String userId = str(req, "id");
        if (userId.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        int tab;
        try {
            tab = Integer.parseInt(str(req, "type"));
        } catch (NumberFormatException e) {
            tab = 0;
        }
        if (tab < 1 || tab > COLLECT_LISTS.length) throw new Backend.ApiError("400", "收藏类型有误");
        JsonArray items = new JsonArray();
        for (JsonElement e : userArray(m.getAsJsonObject("collects"), userId)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject p = place(s, m, str(c, "sourceId"));
            if (p == null || !String.valueOf(tab).equals(str(p, "type"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", str(c, "sourceId"));
            r.addProperty("userId", userId);
            r.addProperty("type", str(p, "type"));
            r.addProperty("placeName", str(p, "placeName"));
            r.addProperty("placeNameEn", str(p, "placeNameEn"));
            r.addProperty("imageSmallUrl", str(p, "imageSmallUrl"));
            r.addProperty("voiceCount", str(p, "voiceCount"));
            r.addProperty("museumFlag", str(p, "museumFlag"));
            r.addProperty("time", str(c, "time"));
            insertByTime(items, r, "time");
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < COLLECT_LISTS.length; i++) {
            data.add(COLLECT_LISTS[i], i + 1 == tab ? page(items, req) : new JsonArray());
        }
        return data;
    }

    // ------------------------------------------------------------------ assets, exchange, pay

    private static Object exchange(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        int gold = number(str(req, "amount"));
        if (gold <= 0) throw new Backend.ApiError("400", "请输入正确的兑换数量");
        int rate = number(exchangeRate(s, m));
        JsonObject a = assets(m, userId);
        int points = number(str(a, "liCheng"));
        if (points < gold * rate) throw new Backend.ApiError("400", "积分余额不足, " + gold + "金币需" + gold * rate + "积分");
        a.addProperty("liCheng", String.valueOf(points - gold * rate));
        a.addProperty("gold", String.valueOf(number(str(a, "gold")) + gold));
        record(m, "liChengRecords", userId, "amount", String.valueOf(-gold * rate), "milesDictName", "兑换金币", "createDate", now());
        record(m, "goldRecords", userId, "amount", String.valueOf(gold), "rtype", "积分兑换", "createDate", now());
        return null;
    }

    /** A WeChat prepay order for a recharge package (payType "1") or a place's voices (payType "3"). */
    private static Object payOrder(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String payType = str(req, "payType");
        String payId = str(req, "payId");
        JsonObject order = new JsonObject();
        if ("1".equals(payType)) {
            JsonObject pack = null;
            for (JsonElement e : m.getAsJsonArray("rechargePackages")) {
                if (payId.equals(str(e.getAsJsonObject(), "id"))) pack = e.getAsJsonObject();
            }
            if (pack == null) throw new Backend.ApiError("404", "没有这个充值套餐");
            order.addProperty("amount", str(pack, "amount"));
            order.addProperty("goldNum", str(pack, "goldNum"));
            order.addProperty("title", "充值" + str(pack, "goldNum") + "金币");
        } else if ("3".equals(payType)) {
            JsonObject p = place(s, m, payId);
            if (p == null) throw new Backend.ApiError("404", "没有这个景区");
            order.addProperty("amount", str(p, "price").isEmpty() ? "0" : str(p, "price"));
            order.addProperty("title", str(p, "placeName"));
        } else {
            throw new Backend.ApiError("400", "支付类型有误");
        }
        JsonArray orders = m.getAsJsonArray("orders");
        String orderId = "LC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + orders.size());
        order.addProperty("orderId", orderId);
        order.addProperty("userId", userId);
        order.addProperty("payType", payType);
        order.addProperty("payId", payId);
        order.addProperty("status", "unpaid");
        order.addProperty("createDate", now());
        orders.add(order);
        JsonObject wx = new JsonObject();
        wx.addProperty("orderId", orderId);
        wx.addProperty("appId", "YOUR_WX_APP_ID");
        wx.addProperty("partnerId", "1900000109");
        // The prepay id here is made from the order id, where WeChat Pay issues it from its
        // unified-order call, and the sign below is an MD5 of only appId, prepayId, nonceStr and
        // timeStamp, unlike WeChat's signature, which covers all the payment fields with the
        // merchant key.
        wx.addProperty("prepayId", "wx" + orderId);
        wx.addProperty("nonceStr", Md5Util.getMd5(orderId + System.nanoTime()).substring(0, 16));
        wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("packageValue", "Sign=WXPay");
        wx.addProperty("sign", Md5Util.getMd5(str(wx, "appId") + str(wx, "prepayId") + str(wx, "nonceStr") + str(wx, "timeStamp")).toUpperCase());
        return wx;
    }

    /** Credits a paid order once; an order WeChat never paid is refused. */
    private static Object verify(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String orderNo = str(req, "orderNo");
        JsonObject order = null;
        for (JsonElement e : m.getAsJsonArray("orders")) {
            if (orderNo.equals(str(e.getAsJsonObject(), "orderId"))) order = e.getAsJsonObject();
        }
        if (order == null || !userId.equals(str(order, "userId"))) throw new Backend.ApiError("404", "订单不存在");
        if ("credited".equals(str(order, "status"))) return null;
        if (!"paid".equals(str(order, "status"))) throw new Backend.ApiError("402", "订单未支付");
        JsonObject a = assets(m, userId);
        a.addProperty("amount", String.valueOf(number(str(a, "amount")) + number(str(order, "amount"))));
        if ("1".equals(str(order, "payType"))) {
            a.addProperty("gold", String.valueOf(number(str(a, "gold")) + number(str(order, "goldNum"))));
            record(m, "goldRecords", userId, "amount", str(order, "goldNum"), "rtype", "充值", "createDate", now());
        } else {
            purchase(m, userId, str(order, "payId"), "0", "");
        }
        record(m, "buyRecords", userId, "amount", str(order, "amount"), "placeName", str(order, "title"), "payDate", now(), "flag", "1");
        order.addProperty("status", "credited");
        return null;
    }

    // ------------------------------------------------------------------ coupons, purchases

    /** The coupon CODE if it may still be spent; refused when unknown, used or expired. */
    private static JsonObject usableCoupon(JsonObject m, String code) {
        if (code.isEmpty()) throw new Backend.ApiError("400", "请输入兑换码");
        JsonObject c = m.getAsJsonObject("coupons").getAsJsonObject(code.toUpperCase());
        if (c == null) throw new Backend.ApiError("404", "兑换码不存在");
        if (!str(c, "usedBy").isEmpty()) throw new Backend.ApiError("400", "兑换码已使用");
        if (str(c, "expires").compareTo(now().substring(0, 10)) < 0) throw new Backend.ApiError("400", "兑换码已过期");
        return c;
    }

    private static JsonObject couponInfo(Backend s, JsonObject m, JsonObject c) {
        JsonObject r = new JsonObject();
        r.addProperty("scenicNum", str(c, "scenicNum"));
        JsonArray places = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("places")) {
            JsonObject p = place(s, m, id.getAsString());
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id.getAsString());
            o.addProperty("placeName", str(p, "placeName"));
            o.addProperty("imgSmallUrl", str(p, "imageSmallUrl"));
            places.add(o);
        }
        r.add("places", places);
        return r;
    }

    private static Object spendCoupon(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String code = str(req, "cid");
        JsonObject c = usableCoupon(m, code);
        int num = number(str(c, "scenicNum"));
        Set<String> allowed = new HashSet<>();
        for (JsonElement id : c.getAsJsonArray("places")) allowed.add(id.getAsString());
        Set<String> chosen = new HashSet<>();
        JsonArray list = req.has("placeList") && req.get("placeList").isJsonArray() ? req.getAsJsonArray("placeList") : new JsonArray();
        for (JsonElement e : list) {
            String id = str(e.getAsJsonObject(), "id");
            if (!allowed.contains(id)) throw new Backend.ApiError("400", "该兑换码不能兑换这个景区");
            chosen.add(id);
        }
        if (chosen.size() != num || list.size() != num) throw new Backend.ApiError("400", "请选择" + num + "个景区");
        StringBuilder names = new StringBuilder();
        for (JsonElement e : list) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject p = place(s, m, id);
            purchase(m, userId, id, "0", "兑换码兑换");
            if (names.length() > 0) names.append("、");
            names.append(str(p, "placeName"));
        }
        c.addProperty("usedBy", userId);
        c.addProperty("useTime", now());
        record(m, "couponRecords", userId, "codeNo", code.toUpperCase(), "codeType", str(c, "codeType"),
                "useTime", now(), "placeName", names.toString());
        return null;
    }

    /** The user's bought places (by coupon or pay). */
    private static Object boughtPlaces(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject p : purchases(s, m, userId)) {
            String id = first(p, "placeId", "id");
            if (!seen.add(id)) continue;
            JsonObject place = place(s, m, id);
            if (place == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.addProperty("placeName", str(place, "placeName"));
            r.addProperty("placeImg", str(place, "imageSmallUrl"));
            r.addProperty("country", str(place, "country"));
            r.addProperty("city", str(place, "city"));
            r.addProperty("buyCount", str(place, "voiceCount"));
            r.addProperty("buyGold", first(p, "buyGold", "gold", "price"));
            r.addProperty("msg", str(p, "msg"));
            out.add(r);
        }
        return page(out, req);
    }

    private static Object boughtVoices(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        String id = str(req, "id");
        JsonObject place = place(s, m, id);
        if (place == null) throw new Backend.ApiError("404", "没有这个景区");
        boolean bought = false;
        for (JsonObject p : purchases(s, m, userId)) bought |= id.equals(first(p, "placeId", "id"));
        if (!bought) throw new Backend.ApiError("403", "您还没有购买" + str(place, "placeName") + "的讲解");
        JsonArray out = new JsonArray();
        JsonArray voices = m.getAsJsonObject("explains").getAsJsonArray(id);
        for (JsonElement e : voices == null ? new JsonArray() : voices) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("placeName", str(place, "placeName"));
            out.add(v);
        }
        return page(out, req);
    }

    // ------------------------------------------------------------------ talent apply

    private static Object applyTalent(JsonObject req, Backend s, JsonObject m) {
        String userId = user(req);
        JsonObject contact = contact(s, m, userId);
        if (str(contact, "phone").isEmpty() && str(contact, "email").isEmpty()) {
            throw new Backend.ApiError("403", "请先绑定手机或邮箱");
        }
        JsonObject t = talent(m, userId);
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (e.getKey().matches("tokenId|userId|platform|version") || e.getValue().isJsonNull()) continue;
            t.add(e.getKey(), e.getValue());
        }
        t.addProperty("status", "applying");
        t.addProperty("applyTime", now());
        return null;
    }

    /** The user's application (created empty on first use). */
    private static JsonObject talent(JsonObject m, String userId) {
        JsonObject all = m.getAsJsonObject("talents");
        if (!all.has(userId)) {
            JsonObject t = new JsonObject();
            t.addProperty("userId", userId);
            t.addProperty("nationality", "");
            all.add(userId, t);
        }
        return all.getAsJsonObject(userId);
    }

    // ------------------------------------------------------------------ shared with other areas

    /** The user's gold, points (liCheng) and money spent (amount). */
    static JsonObject balances(Backend s, String userId) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            return assets(m, userId).deepCopy();
        }
    }

    /** The user's push switch ("1" on, "0" off), as SET_IsPush last set it. */
    static String push(Backend s, String userId) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            String on = str(m.getAsJsonObject("push"), userId);
            return on.isEmpty() ? "1" : on;
        }
    }

    /** Adds points (sign-in, a share, publishing) with a points record (WHY, and KV such as srcCode and sourceId); the new balance. */
    static String addPoints(Backend s, String userId, int points, String why, String... kv) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            JsonObject a = assets(m, userId);
            a.addProperty("liCheng", String.valueOf(number(str(a, "liCheng")) + points));
            JsonObject r = record(m, "liChengRecords", userId, "amount", String.valueOf(points), "milesDictName", why, "createDate", now());
            for (int i = 0; i + 1 < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
            return str(a, "liCheng");
        }
    }

    /** Whether the user got points today for sharing this item (sourceId) this way (srcCode). */
    static boolean sharedToday(Backend s, String userId, String srcCode, String sourceId) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            for (JsonElement e : userArray(m.getAsJsonObject("liChengRecords"), userId)) {
                JsonObject r = e.getAsJsonObject();
                if (srcCode.equals(str(r, "srcCode")) && sourceId.equals(str(r, "sourceId")) && str(r, "createDate").startsWith(now().substring(0, 10))) return true;
            }
            return false;
        }
    }

    /** Whether the user collected the place; with an empty user, how many users did. */
    static int collects(Backend s, String userId, String placeId) {
        JsonObject m = s.seed("mine");
        int n = 0;
        synchronized (m) {
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("collects").entrySet()) {
                if (userId.isEmpty() || userId.equals(e.getKey())) n += indexOf(e.getValue().getAsJsonArray(), "sourceId", placeId) >= 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** Whether the user bought the place (KEY placeId) or the voice (KEY voiceId), by coupon or pay. */
    static boolean bought(Backend s, String userId, String key, String id) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            JsonArray mine = m.getAsJsonObject("purchases").getAsJsonArray(userId);
            return !id.isEmpty() && mine != null && indexOf(mine, key, id) >= 0;
        }
    }

    /** Whether the user has no purchase yet (by coupon or pay). */
    static boolean boughtNothing(Backend s, String userId) {
        JsonObject m = s.seed("mine");
        synchronized (m) {
            JsonArray mine = m.getAsJsonObject("purchases").getAsJsonArray(userId);
            return mine == null || mine.size() == 0;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String user(JsonObject req) {
        String userId = str(req, "userId");
        if (userId.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        return userId;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!str(o, k).isEmpty()) return str(o, k);
        }
        return "";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Page pageNum (from 1) of pageCount rows. */
    private static JsonArray page(JsonArray all, JsonObject req) {
        int num = Math.max(1, number(str(req, "pageNum")));
        int count = number(str(req, "pageCount"));
        if (count <= 0) count = 10;
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * count; i < all.size() && i < num * count; i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray userArray(JsonObject byUser, String userId) {
        if (!byUser.has(userId)) byUser.add(userId, new JsonArray());
        return byUser.getAsJsonArray(userId);
    }

    private static int indexOf(JsonArray a, String key, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (value.equals(str(a.get(i).getAsJsonObject(), key))) return i;
        }
        return -1;
    }

    /** Newest first: inserts R before the first row with an older KEY (times sort as text). */
    private static void insertByTime(JsonArray a, JsonObject r, String key) {
        JsonArray rest = new JsonArray();
        while (a.size() > 0 && str(a.get(a.size() - 1).getAsJsonObject(), key).compareTo(str(r, key)) < 0) {
            rest.add(a.remove(a.size() - 1));
        }
        a.add(r);
        for (int i = rest.size() - 1; i >= 0; i--) a.add(rest.get(i));
    }

    /** A user's records of one kind, newest first. */
    private static JsonArray records(JsonObject m, String kind, String userId) {
        JsonArray out = new JsonArray();
        JsonArray all = userArray(m.getAsJsonObject(kind), userId);
        for (int i = all.size() - 1; i >= 0; i--) out.add(all.get(i));
        return out;
    }

    private static JsonObject record(JsonObject m, String kind, String userId, String... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        userArray(m.getAsJsonObject(kind), userId).add(r);
        return r;
    }

    private static JsonObject assets(JsonObject m, String userId) {
        JsonObject all = m.getAsJsonObject("assets");
        if (!all.has(userId)) {
            JsonObject a = new JsonObject();
            a.addProperty("gold", "0");
            a.addProperty("liCheng", "0");
            a.addProperty("amount", "0");
            all.add(userId, a);
        }
        return all.getAsJsonObject(userId);
    }

    private static void purchase(JsonObject m, String userId, String placeId, String gold, String msg) {
        JsonArray mine = userArray(m.getAsJsonObject("purchases"), userId);
        int at = indexOf(mine, "placeId", placeId);
        if (at >= 0) mine.remove(at);
        JsonObject p = new JsonObject();
        p.addProperty("placeId", placeId);
        p.addProperty("buyGold", gold);
        p.addProperty("msg", msg);
        p.addProperty("time", now());
        mine.add(p);
    }

    /** The user's purchases. */
    private static java.util.List<JsonObject> purchases(Backend s, JsonObject m, String userId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : userArray(m.getAsJsonObject("purchases"), userId)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String exchangeRate(Backend s, JsonObject m) {
        JsonObject app = seedOf(s, "app");
        if (app != null && app.get("appConfig") instanceof JsonObject) {
            String rate = str(app.getAsJsonObject("appConfig"), "exchangeRate");
            if (number(rate) > 0) return rate;
        }
        return str(m, "exchangeRate");
    }

    /** Another area's seed, or null where that area has none. */
    private static JsonObject seedOf(Backend s, String area) {
        if (Backend.class.getResource("/seed/" + area + ".json") == null) return null;
        return s.seed(area);
    }

    /**
     * A place by id with placeName, placeNameEn, imageSmallUrl, type (1 scenic, 2 food, 3 hotel,
     * 4 shopping, 5 recreation, by the scenic seed's kind), museumFlag, voiceCount, country, city, price: what the
     * scenic, museum and place seeds say of it (the voice count as the destination rows count it,
     * ScenicRoutes.voiceNum; city and country as the place seed names its city), and what only mine.json
     * "places" holds; null when no seed knows it.
     */
    static JsonObject place(Backend s, JsonObject m, String id) {
        if (id == null || id.isEmpty()) return null;
        JsonObject own = m.getAsJsonObject("places").getAsJsonObject(id);
        JsonObject p = own != null ? own.deepCopy() : new JsonObject();
        boolean known = own != null;
        String cityId = "";
        for (String area : new String[] {"scenic", "museum", "place"}) {
            JsonObject seed = seedOf(s, area);
            JsonObject found = seed == null ? null : findById(seed, id);
            if (found == null) continue;
            known = true;
            put(p, "placeName", first(found, "placeName", "name", "title"));
            put(p, "placeNameEn", first(found, "placeNameEn", "nameEn"));
            put(p, "imageSmallUrl", first(found, "imageSmallUrl", "imgSmallUrl", "placeImg", "img"));
            put(p, "price", first(found, "price"));
            put(p, "museumFlag", first(found, "museumFlag"));
            if (cityId.isEmpty()) cityId = first(found, "cityId", "city");
            if (str(p, "type").isEmpty()) p.addProperty("type", String.valueOf(KINDS.indexOf(str(found, "kind")) + 2));
        }
        if (!known) return null;
        JsonObject scenic = ScenicRoutes.place(s, id);
        if (scenic != null) p.addProperty("voiceCount", String.valueOf(ScenicRoutes.voiceNum(s, scenic)));
        JsonObject places = seedOf(s, "place");
        JsonObject city = places == null || cityId.isEmpty() ? null : findById(places.get("cities"), cityId);
        if (city != null) {
            p.addProperty("city", str(city, "name"));
            put(p, "country", first(findById(places.get("countries"), str(city, "country")), "name"));
        }
        return p;
    }

    private static void put(JsonObject p, String key, String value) {
        if (!value.isEmpty()) p.addProperty(key, value);
    }

    /** The first object under ROOT with this "id" and a name. */
    private static JsonObject findById(JsonElement root, String id) {
        if (root.isJsonObject()) {
            JsonObject o = root.getAsJsonObject();
            if (id.equals(str(o, "id")) && !first(o, "placeName", "name", "title").isEmpty()) return o;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonObject hit = findById(e.getValue(), id);
                if (hit != null) return hit;
            }
        } else if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                JsonObject hit = findById(e, id);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The user's bound phone and email: the account seed's user with this id, else mine.json "contacts". */
    private static JsonObject contact(Backend s, JsonObject m, String userId) {
        JsonObject account = seedOf(s, "account");
        JsonObject u = account == null ? null : findUser(account, userId);
        if (u != null) return u;
        JsonObject c = m.getAsJsonObject("contacts").getAsJsonObject(userId);
        return c != null ? c : new JsonObject();
    }

    private static JsonObject findUser(JsonElement root, String userId) {
        if (root.isJsonObject()) {
            JsonObject o = root.getAsJsonObject();
            if ((userId.equals(str(o, "userId")) || userId.equals(str(o, "id"))) && (o.has("phone") || o.has("email"))) return o;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonObject hit = findUser(e.getValue(), userId);
                if (hit != null) return hit;
            }
        } else if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                JsonObject hit = findUser(e, userId);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
