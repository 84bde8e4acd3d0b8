/*
 * Part of the backend stand-in: the endpoints of uploads, footprints, tracks (travel notes), sharing, mileage (seed/foot.json).
 * Footprints ("feet") and tracks are kept per user as the requests add, edit, retitle, share and delete them; uploaded
 * files go into Backend.files (served back by /file/NAME); places name a position (queryGpsName, queryPlaceInfoByGps).
 * The points that publishing and sharing give (mileRules) go to the user's points in mine.json (MineRoutes.addPoints).
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.repository.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class FootRoutes {
    /** A place names a position within this many km; a city within CITY_KM. */
    private static final double PLACE_KM = 3, CITY_KM = 60, NEARBY_KM = 50;

    private FootRoutes() {
    }

    static void register(Backend b) {
        route(b, API.upLoad, FootRoutes::upload);
        if (b.routeOf(API.UP_Load) == null) route(b, API.UP_Load, FootRoutes::upload);
        route(b, API.userFoot_add, FootRoutes::addFoot);
        route(b, API.foot_updata, FootRoutes::updateFoot);
        route(b, API.userFoot_list, (req, s, back) -> {
            JsonArray out = new JsonArray();
            for (JsonElement f : page(req, feetOf(s, user(req)))) out.add(listed(s, back, f.getAsJsonObject()));
            return out;
        });
        route(b, "/userFoot/head", FootRoutes::head);
        route(b, API.UserMapFoot_list, FootRoutes::mapList);
        route(b, API.userFoot_delete, (req, s) -> {
            s.get("feet").getAsJsonArray().remove(ownFoot(s, req, str(req, "id")));
            return null;
        });
        route(b, API.userFoot_updateFootTitle, (req, s) -> {
            ownFoot(s, req, str(req, "id")).addProperty("title", str(req, "title"));
            return null;
        });
        route(b, API.userTrack_add, FootRoutes::addTrack);
        route(b, API.userTrack_list, (req, s, back) -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : page(req, tracksOf(s, user(req)))) out.add(trackReply(back, t.getAsJsonObject()));
            return out;
        });
        route(b, API.userTrack_delete, (req, s) -> {
            s.get("tracks").getAsJsonArray().remove(ownTrack(s, req, str(req, "id")));
            return null;
        });
        // Sharing and its mileage answer here for footprints (type 1, srcCode 4) and notes (type 2, srcCode 5);
        // other content goes on to the area that registered these endpoints before (places, radios...).
        Backend.Route otherShare = b.routeOf(API.userFootOrTrack_share), otherMiles = b.routeOf(API.Get_ADD_UserLiCheng);
        b.route(API.userFootOrTrack_share, (req, back) -> "1".equals(str(req, "type")) || "2".equals(str(req, "type")) || otherShare == null
                ? locked(back, () -> share(req, back.seed("foot"), back)) : otherShare.handle(req, back));
        b.route(API.Get_ADD_UserLiCheng, (req, back) -> "4".equals(str(req, "srcCode")) || "5".equals(str(req, "srcCode")) || otherMiles == null
                ? locked(back, () -> sharedMiles(req, back.seed("foot"), back)) : otherMiles.handle(req, back));
        route(b, API.queryGpsName, (req, s) -> {
            JsonObject o = new JsonObject();
            o.addProperty("address", gpsName(s, num(req, "lat"), num(req, "lng")));
            return o;
        });
        route(b, API.queryPlaceInfoByGps, FootRoutes::placeInfo);
    }

    /** The handlers work on this area's seed (held while they run) and the backend (its files, its address). */
    private interface Handler {
        Object handle(JsonObject req, JsonObject seed, Backend b);
    }

    private interface Simple {
        Object handle(JsonObject req, JsonObject seed);
    }

    private static void route(Backend b, String path, Simple h) {
        route(b, path, (req, s, back) -> h.handle(req, s));
    }

    private static void route(Backend b, String path, Handler h) {
        b.route(path, (req, back) -> locked(back, () -> h.handle(req, back.seed("foot"), back)));
    }

    private static Object locked(Backend b, java.util.function.Supplier<Object> work) {
        synchronized (b.seed("foot")) {
            return work.get();
        }
    }

    // ---- uploads -------------------------------------------------------------------------------

    /** A multipart upload (fields userId, fileType, fileName, file part "uploadify"): kept under its name. */
    private static Object upload(JsonObject req, JsonObject s, Backend b) {
        String user = user(req);
        String name = str(req, "uploadify");
        if (name.isEmpty() || !b.files.containsKey(name)) throw new Backend.ApiError("400", "没有上传的文件");
        JsonObject u = new JsonObject();
        u.addProperty("userId", user);
        u.addProperty("fileType", str(req, "fileType"));
        u.addProperty("size", b.files.get(name).length);
        s.getAsJsonObject("uploads").add(name, u);
        return new JsonPrimitive(name);
    }

    private static void requireUploaded(JsonObject s, Backend b, String name) {
        if (name.isEmpty() || !b.files.containsKey(name) && !s.getAsJsonObject("uploads").has(name)) {
            throw new Backend.ApiError("400", "文件未上传: " + name);
        }
    }

    // ---- footprints ----------------------------------------------------------------------------

    /** userFoot_add (plain JSON in; its data goes back 3DES-encrypted, as FootCacheService reads it). */
    private static Object addFoot(JsonObject req, JsonObject s, Backend b) {
        String user = user(req);
        String tag = str(req, "footTag");
        if (tag.isEmpty()) throw new Backend.ApiError("400", "缺少足迹标记");
        JsonObject foot = null;
        for (JsonObject f : feetOf(s, user)) if (tag.equals(str(f, "footTag"))) foot = f;
        if (foot == null) { // a retried request gets the footprint it already made
            JsonArray files = req.has("uploadData") && req.get("uploadData").isJsonArray() ? req.getAsJsonArray("uploadData") : new JsonArray();
            if (files.size() == 0 && str(req, "text").isEmpty()) throw new Backend.ApiError("400", "足迹没有内容");
            foot = new JsonObject();
            foot.addProperty("id", nextId(s, "nextFootId"));
            foot.addProperty("userId", user);
            foot.addProperty("footTag", tag);
            foot.addProperty("title", "");
            foot.addProperty("text", str(req, "text"));
            foot.addProperty("shareCount", "0");
            foot.addProperty("shareTime", "");
            foot.addProperty("viewCount", "0");
            foot.add("uploadData", new JsonArray());
            setPlace(s, foot, req);
            foot.addProperty("pubTime", str(req, "pubTime").isEmpty() ? now() : str(req, "pubTime"));
            for (JsonElement e : files) {
                JsonObject in = e.getAsJsonObject();
                requireUploaded(s, b, str(in, "fileName"));
                JsonObject f = newFile(s, in);
                f.addProperty("fileTag", str(in, "fileTag"));
                foot.getAsJsonArray("uploadData").add(f);
            }
            s.getAsJsonArray("feet").add(foot);
            addMiles(b, s, user, "publish", str(foot, "id"));
        }
        return encrypted(footReply(b, foot));
    }

    /** foot_updata: text, place, time and the files (status add / delete / sort) of one's own footprint. */
    private static Object updateFoot(JsonObject req, JsonObject s, Backend b) {
        JsonObject foot = ownFoot(s, req, str(req, "id"));
        JsonArray files = foot.getAsJsonArray("uploadData");
        JsonArray changes = req.has("uploadData") && req.get("uploadData").isJsonArray() ? req.getAsJsonArray("uploadData") : new JsonArray();
        for (JsonElement e : changes) {
            JsonObject in = e.getAsJsonObject();
            JsonObject old = null;
            for (JsonElement f : files) if (str(f.getAsJsonObject(), "id").equals(str(in, "id"))) old = f.getAsJsonObject();
            String status = str(in, "status");
            if ("delete".equals(status)) {
                if (old != null) files.remove(old);
            } else if (old != null) {
                old.addProperty("sort", str(in, "sort"));
            } else if ("add".equals(status)) {
                requireUploaded(s, b, str(in, "fileName"));
                files.add(newFile(s, in));
            }
        }
        if (files.size() == 0 && str(req, "text").isEmpty()) throw new Backend.ApiError("400", "足迹没有内容");
        if (req.has("text")) foot.addProperty("text", str(req, "text"));
        setPlace(s, foot, req);
        if (!str(req, "pubTime").isEmpty()) foot.addProperty("pubTime", str(req, "pubTime"));
        return footReply(b, foot);
    }

    private static JsonObject newFile(JsonObject s, JsonObject in) {
        JsonObject f = new JsonObject();
        String type = str(in, "fileType");
        String name = str(in, "fileName");
        f.addProperty("id", nextId(s, "nextFileId"));
        f.addProperty("fileType", type);
        f.addProperty("fileName", name);
        f.addProperty("fileSize", str(in, "fileSize").isEmpty() ? "0" : str(in, "fileSize"));
        f.addProperty("imgName480", "1".equals(type) ? name : "");
        f.addProperty("imgName1280", "1".equals(type) ? name : "");
        f.addProperty("vedioHeadImg", str(in, "vedioHeadImg"));
        f.addProperty("sort", str(in, "sort"));
        return f;
    }

    /** The place of a footprint: the chosen place (poiId, else the place its name gives), else what lies at its position. */
    private static void setPlace(JsonObject s, JsonObject foot, JsonObject req) {
        JsonObject place = null;
        for (JsonElement e : s.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(req, "poiId").isEmpty() ? str(p, "id").equals(str(req, "poiId"))
                    : (str(p, "country") + str(p, "city") + str(p, "placeName")).equals(str(req, "gpsName"))) place = p;
        }
        double lat = place != null ? num(place, "lat") : num(req, "lat"), lng = place != null ? num(place, "lng") : num(req, "lng");
        JsonObject city = place != null ? place : nearest(s.getAsJsonArray("cities"), lat, lng, CITY_KM);
        foot.addProperty("poiId", place != null ? str(place, "id") : "");
        foot.addProperty("lat", String.valueOf(lat));
        foot.addProperty("lng", String.valueOf(lng));
        foot.addProperty("city", city != null ? str(city, "city") : "");
        foot.addProperty("cityId", city != null ? str(city, place != null ? "cityId" : "id") : "");
        foot.addProperty("country", city != null ? str(city, "country") : "");
        foot.addProperty("countryId", city != null ? str(city, "countryId") : "");
        foot.addProperty("gpsName", req.has("gpsName") ? str(req, "gpsName") : gpsName(s, lat, lng));
    }

    /** What userFoot_add and foot_updata answer: the footprint with its server-side file names. */
    private static JsonObject footReply(Backend b, JsonObject foot) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "lat", "lng", "city", "shareTime", "shareCount", "footTag"}) o.add(k, foot.get(k));
        o.addProperty("htmlUrl", b.url() + "/file/foot/" + str(foot, "id") + ".html");
        JsonArray files = new JsonArray();
        for (JsonElement e : foot.getAsJsonArray("uploadData")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("footId", str(foot, "id"));
            files.add(f);
        }
        o.add("uploadData", files);
        return o;
    }

    /** One footprint as the lists show it (FootPrintReturnBean.DataBean). */
    private static JsonObject listed(JsonObject s, Backend b, JsonObject foot) {
        JsonObject o = footReply(b, foot);
        JsonObject u = s.getAsJsonObject("users").getAsJsonObject(str(foot, "userId"));
        for (String k : new String[] {"userId", "text", "gpsName", "pubTime", "viewCount", "title"}) o.add(k, foot.get(k));
        o.addProperty("nickName", u != null ? str(u, "nickName") : "");
        o.addProperty("headUrl", u != null ? str(u, "headUrl") : "");
        o.addProperty("isUpload", "1");
        JsonArray images = new JsonArray();
        for (JsonElement f : o.getAsJsonArray("uploadData")) {
            if ("1".equals(str(f.getAsJsonObject(), "fileType"))) images.add(b.url() + "/file/" + str(f.getAsJsonObject(), "imgName480"));
        }
        o.add("imageURLList", images);
        return o;
    }

    /** A user's footprints, newest first. */
    private static List<JsonObject> feetOf(JsonObject s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("feet")) if (user.equals(str(e.getAsJsonObject(), "userId"))) list.add(e.getAsJsonObject());
        list.sort((x, y) -> {
            int c = str(y, "pubTime").compareTo(str(x, "pubTime"));
            return c != 0 ? c : Integer.compare(Integer.parseInt(str(y, "id")), Integer.parseInt(str(x, "id")));
        });
        return list;
    }

    private static JsonObject ownFoot(JsonObject s, JsonObject req, String id) {
        for (JsonObject f : feetOf(s, user(req))) if (str(f, "id").equals(id)) return f;
        throw new Backend.ApiError("404", "足迹不存在");
    }

    /** The map head: counts of countries, cities and footprints, and one page of the points. */
    private static Object head(JsonObject req, JsonObject s, Backend b) {
        List<JsonObject> feet = feetOf(s, user(req));
        List<String> countries = new ArrayList<>(), cities = new ArrayList<>();
        JsonArray points = new JsonArray();
        for (JsonObject f : feet) {
            if (!str(f, "countryId").isEmpty() && !countries.contains(str(f, "countryId"))) countries.add(str(f, "countryId"));
            if (!str(f, "cityId").isEmpty() && !cities.contains(str(f, "cityId"))) cities.add(str(f, "cityId"));
        }
        for (JsonElement e : page(req, feet)) {
            JsonObject f = e.getAsJsonObject(), p = new JsonObject();
            p.add("id", f.get("id"));
            p.add("lat", f.get("lat"));
            p.add("lng", f.get("lng"));
            JsonObject first = null, image = null;
            for (JsonElement u : sorted(f.getAsJsonArray("uploadData"))) {
                if (first == null) first = u.getAsJsonObject();
                if (image == null && "1".equals(str(u.getAsJsonObject(), "fileType"))) image = u.getAsJsonObject();
            }
            String type = first == null ? "wb" : "2".equals(str(first, "fileType")) ? "yp" : "3".equals(str(first, "fileType")) ? "sp" : "tp";
            p.addProperty("firstImg", image != null ? str(image, "imgName480") : "");
            p.addProperty("tipType", type);
            p.addProperty("tipText", str(f, "text"));
            p.addProperty("tipImg", first == null ? "" : "3".equals(str(first, "fileType")) ? str(first, "vedioHeadImg") : str(first, "imgName480"));
            points.add(p);
        }
        JsonObject count = new JsonObject();
        count.addProperty("countryNum", String.valueOf(countries.size()));
        count.addProperty("cityNum", String.valueOf(cities.size()));
        count.addProperty("footNum", String.valueOf(feet.size()));
        JsonObject o = new JsonObject();
        o.add("count", count);
        o.add("footList", points);
        return o;
    }

    /** One point's list: the page of one's footprints that holds footprint id (itemNum = its place there), or page pageNum. */
    private static Object mapList(JsonObject req, JsonObject s, Backend b) {
        List<JsonObject> feet = feetOf(s, user(req));
        int size = Math.max(1, (int) num(req, "pageCount", 10));
        int page = (int) num(req, "pageNum", 1), item = 0;
        if (!str(req, "id").isEmpty()) {
            int at = feet.indexOf(ownFoot(s, req, str(req, "id")));
            page = at / size + 1;
            item = at % size + 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(feet.size(), page * size); i++) list.add(listed(s, b, feet.get(i)));
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", String.valueOf(page));
        o.addProperty("itemNum", item > 0 ? String.valueOf(item) : "");
        o.add("footList", list);
        return o;
    }

    // ---- tracks (travel notes) ----------------------------------------------------------------

    /** userTrack_add: a note made of one's own footprints, with an uploaded cover, a title and a template. */
    private static Object addTrack(JsonObject req, JsonObject s, Backend b) {
        String user = user(req);
        if (str(req, "title").trim().isEmpty()) throw new Backend.ApiError("400", "请为您的游记加个标题");
        JsonArray ids = req.has("footIds") && req.get("footIds").isJsonArray() ? req.getAsJsonArray("footIds") : new JsonArray();
        if (ids.size() == 0) throw new Backend.ApiError("400", "请添加攒的游记");
        for (JsonElement id : ids) ownFoot(s, req, id.getAsString());
        requireUploaded(s, b, str(req, "imgName"));
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId(s, "nextTrackId"));
        t.addProperty("userId", user);
        t.addProperty("title", str(req, "title"));
        t.addProperty("desc", str(req, "desc"));
        t.addProperty("imgName", str(req, "imgName"));
        t.add("footIds", ids);
        t.addProperty("htmlVersion", str(req, "htmlVersion"));
        t.addProperty("createTime", now());
        t.addProperty("viewCount", "0");
        t.addProperty("shareCount", "0");
        s.getAsJsonArray("tracks").add(t);
        return trackReply(b, t);
    }

    private static JsonObject trackReply(Backend b, JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "title", "imgName", "createTime", "viewCount", "shareCount"}) o.add(k, t.get(k));
        o.addProperty("htmlUrl", b.url() + "/file/track/" + str(t, "id") + ".html?htmlVersion=" + str(t, "htmlVersion"));
        return o;
    }

    private static List<JsonObject> tracksOf(JsonObject s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("tracks")) if (user.equals(str(e.getAsJsonObject(), "userId"))) list.add(0, e.getAsJsonObject());
        return list;
    }

    private static JsonObject ownTrack(JsonObject s, JsonObject req, String id) {
        for (JsonObject t : tracksOf(s, user(req))) if (str(t, "id").equals(id)) return t;
        throw new Backend.ApiError("404", "游记不存在");
    }

    // ---- sharing and mileage -------------------------------------------------------------------

    /** userFootOrTrack_share: what a share shows (type 1 a footprint, 2 a note, others a content page). */
    private static Object share(JsonObject req, JsonObject s, Backend b) {
        String type = str(req, "type"), id = str(req, "id");
        JsonObject o = new JsonObject();
        if ("1".equals(type) || "2".equals(type)) {
            JsonObject item = "1".equals(type) ? ownFoot(s, req, id) : ownTrack(s, req, id);
            String image = "";
            if ("2".equals(type)) image = str(item, "imgName");
            else for (JsonElement f : sorted(item.getAsJsonArray("uploadData"))) if (image.isEmpty() && "1".equals(str(f.getAsJsonObject(), "fileType"))) image = str(f.getAsJsonObject(), "imgName480");
            o.addProperty("title", str(item, "title"));
            o.addProperty("shareText", "1".equals(type) ? str(item, "text") : str(item, "desc"));
            o.addProperty("image", image.isEmpty() ? "" : b.url() + "/file/" + image);
            o.addProperty("shareUrl", "1".equals(type) ? b.url() + "/file/foot/" + id + ".html" : trackReply(b, item).get("htmlUrl").getAsString());
        } else {
            o.addProperty("title", "");
            o.addProperty("shareText", "");
            o.addProperty("image", "");
            o.addProperty("shareUrl", b.url() + "/file/share/" + type + "/" + (id.isEmpty() ? "app" : id) + ".html");
        }
        return o;
    }

    /** Get_ADD_UserLiCheng, sent when a share went out: counts the share of one's footprint (srcCode 4) or note (5), gives its miles. */
    private static Object sharedMiles(JsonObject req, JsonObject s, Backend b) {
        String src = str(req, "srcCode");
        JsonObject item = "4".equals(src) ? ownFoot(s, req, str(req, "id")) : "5".equals(src) ? ownTrack(s, req, str(req, "id")) : null;
        if (item != null) {
            item.addProperty("shareCount", String.valueOf(Integer.parseInt(str(item, "shareCount")) + 1));
            item.addProperty("shareTime", now());
        }
        JsonObject o = new JsonObject();
        o.addProperty("milesNum", String.valueOf(addMiles(b, s, user(req), src, str(req, "id"))));
        return o;
    }

    /** Adds the points a rule gives (by source code) to a user's points, with a record; returns them. */
    private static int addMiles(Backend b, JsonObject s, String user, String src, String id) {
        JsonObject rules = s.getAsJsonObject("mileRules");
        int miles = rules.has(src) ? rules.get(src).getAsInt() : rules.get("other").getAsInt();
        MineRoutes.addPoints(b, user, miles, "publish".equals(src) ? "发布足迹" : "4".equals(src) ? "分享足迹" : "分享游记", "srcCode", src, "sourceId", id);
        return miles;
    }

    /** The user's footprints and notes (travel tracks): how many of each. */
    static int[] counts(Backend b, String user) {
        JsonObject s = b.seed("foot");
        synchronized (s) {
            return new int[] {feetOf(s, user).size(), tracksOf(s, user).size()};
        }
    }

    // ---- places --------------------------------------------------------------------------------

    /** The name of a position: the place there, else its city, else "" (unknown). */
    private static String gpsName(JsonObject s, double lat, double lng) {
        JsonObject place = nearest(s.getAsJsonArray("places"), lat, lng, PLACE_KM);
        if (place != null) return str(place, "country") + str(place, "city") + str(place, "placeName");
        JsonObject city = nearest(s.getAsJsonArray("cities"), lat, lng, CITY_KM);
        return city != null ? str(city, "country") + str(city, "city") : "";
    }

    /** queryPlaceInfoByGps: type "0" the places near (lat, lng); type "1" those whose name, city or country holds key. */
    private static Object placeInfo(JsonObject req, JsonObject s, Backend b) {
        double lat = num(req, "lat"), lng = num(req, "lng");
        String key = str(req, "key").trim();
        if ("1".equals(str(req, "type")) && key.isEmpty()) throw new Backend.ApiError("400", "请输入搜索条件!");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            boolean hit = "1".equals(str(req, "type"))
                    ? (str(p, "placeName") + str(p, "city") + str(p, "country")).contains(key)
                    : km(lat, lng, num(p, "lat"), num(p, "lng")) <= NEARBY_KM;
            if (hit) found.add(p);
        }
        found.sort((x, y) -> Double.compare(km(lat, lng, num(x, "lat"), num(x, "lng")), km(lat, lng, num(y, "lat"), num(y, "lng"))));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "country", "city", "placeName"}) o.add(k, p.get(k));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("address", gpsName(s, lat, lng));
        o.add("placeList", list);
        return encrypted(o);
    }

    private static JsonObject nearest(JsonArray items, double lat, double lng, double withinKm) {
        JsonObject best = null;
        double bestKm = withinKm;
        for (JsonElement e : items) {
            double d = km(lat, lng, num(e.getAsJsonObject(), "lat"), num(e.getAsJsonObject(), "lng"));
            if (d <= bestKm) {
                best = e.getAsJsonObject();
                bestKm = d;
            }
        }
        return best;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The signed-in user of a request; none is refused. */
    private static String user(JsonObject req) {
        String user = str(req, "userId");
        if (user.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        return user;
    }

    /** One page (pageNum from 1, pageCount items) of a list. */
    private static JsonArray page(JsonObject req, List<JsonObject> all) {
        int size = Math.max(1, (int) num(req, "pageCount", 10)), page = Math.max(1, (int) num(req, "pageNum", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static List<JsonElement> sorted(JsonArray files) {
        List<JsonElement> list = new ArrayList<>();
        files.forEach(list::add);
        list.sort((x, y) -> Double.compare(num(x.getAsJsonObject(), "sort"), num(y.getAsJsonObject(), "sort")));
        return list;
    }

    /** A reply whose data the app decrypts although its request went plain. */
    private static JsonPrimitive encrypted(JsonObject data) {
        return new JsonPrimitive(SpecUtils.encryptThreeDESECB(data.toString()));
    }

    private static String nextId(JsonObject s, String counter) {
        int id = s.get(counter).getAsInt();
        s.addProperty(counter, id + 1);
        return String.valueOf(id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String k) {
        return num(o, k, 0);
    }

    private static double num(JsonObject o, String k, double dflt) {
        try {
            return str(o, k).trim().isEmpty() ? dflt : Double.parseDouble(str(o, k).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
