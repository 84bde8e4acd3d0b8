/*
 * Part of the backend stand-in: the endpoints only the older version (ui.*) calls (seed/old.json):
 * the map data versions and packages (init, confingVersion, config), the places near a GPS fix
 * (querySpotByGps), a place's details (detail), the search page (state, key, more), the notices
 * (notice) and the footprint points of the old footprint map (userFoot_queryFootGps).
 * The older version asks with plain JSON (okhttputils) and parses the whole reply itself.
 * The map, filter and tool packages are plain files, not replies: they go to /file/map/..., and
 * their downloadUrl ("/../file/map/...") is relative to API.baseUrl, which the app puts before it.
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.repository.API;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class OldRoutes {
    private OldRoutes() {
    }

    static void register(Backend b) {
        b.route(API.init, OldRoutes::latestMap);
        b.route(API.confingVersion, OldRoutes::mapPackage);
        b.route(API.config, OldRoutes::config);
        b.route(API.querySpotByGps, OldRoutes::spotByGps);
        b.route(API.detail, OldRoutes::detail);
        b.route(API.state, OldRoutes::state);
        b.route(API.key, OldRoutes::key);
        b.route(API.more, OldRoutes::more);
        b.route(API.notice, OldRoutes::notices);
        b.route(API.userFoot_queryFootGps, OldRoutes::footGps);
    }

    private static JsonArray places(Backend s) {
        return s.seed("old").getAsJsonArray("places");
    }

    /** init: the newest map data version (the latest editTime of the places). */
    static Object latestMap(JsonObject req, Backend s) {
        long latest = Long.parseLong(str(s.seed("old"), "baseVersion"));
        for (JsonElement e : places(s)) latest = Math.max(latest, e.getAsJsonObject().get("editTime").getAsLong());
        JsonObject v = new JsonObject();
        v.addProperty("version", String.valueOf(latest));
        return v;
    }

    /** confingVersion: the package that brings the app's base data (assets/map.json) up to mapVersion. */
    static Object mapPackage(JsonObject req, Backend s) {
        String version = str(req, "mapVersion");
        long target;
        try {
            target = Long.parseLong(version);
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("400", "地图版本不对");
        }
        long base = Long.parseLong(str(s.seed("old"), "baseVersion"));
        if (target < base || target > Long.parseLong(str((JsonObject) latestMap(req, s), "version"))) {
            throw new Backend.ApiError("404", "没有这个地图版本");
        }
        JsonArray changed = new JsonArray();
        for (JsonElement e : places(s)) {
            long edit = e.getAsJsonObject().get("editTime").getAsLong();
            if (edit > base && edit <= target) changed.add(e);
        }
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("downloadUrl", file(s, "map/map_" + version + ".json", changed));
        return v;
    }

    /** config: the versions and packages of the map, the filters and the tools, in that order. */
    static Object config(JsonObject req, Backend s) {
        JsonObject seed = s.seed("old");
        JsonArray list = new JsonArray();
        JsonObject map = new JsonObject();
        map.addProperty("version", str((JsonObject) latestMap(req, s), "version"));
        map.addProperty("downloadUrl", "");
        list.add(map);
        for (String k : new String[] {"filters", "tools"}) {
            JsonObject pack = seed.getAsJsonObject(k);
            JsonObject o = new JsonObject();
            o.addProperty("version", str(pack, "version"));
            o.addProperty("downloadUrl", file(s, "map/" + k + "_" + str(pack, "version") + ".json", pack.get("list")));
            list.add(o);
        }
        return list;
    }

    /** querySpotByGps: the scenic area or spot nearest the fix (within 20 km) with the places above it, country first. */
    static Object spotByGps(JsonObject req, Backend s) {
        double lat, lng;
        try {
            lat = Double.parseDouble(str(req, "lat"));
            lng = Double.parseDouble(str(req, "lng"));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("400", "坐标不对");
        }
        JsonObject nearest = null;
        double best = 20;
        for (JsonElement e : places(s)) {
            JsonObject p = e.getAsJsonObject();
            int level = Integer.parseInt(str(p, "gpsLevel"));
            if (level < 5) continue;
            double d = km(lat, lng, Double.parseDouble(str(p, "lat")), Double.parseDouble(str(p, "lng")));
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null) throw new Backend.ApiError("404", "附近没有景点");
        JsonArray chain = new JsonArray();
        for (String id : str(nearest, "placeCode").split("_")) {
            JsonObject p = place(s, id);
            if (p == null) continue;
            p = p.deepCopy();
            p.remove("tips");
            p.remove("tss");
            chain.add(p);
        }
        return chain;
    }

    /** detail: a place's picture, introduction, voices, tips and strategies. */
    static Object detail(JsonObject req, Backend s) {
        JsonObject p = place(s, str(req, "id"));
        if (p == null) throw new Backend.ApiError("404", "没有这个地点");
        JsonObject d = new JsonObject();
        d.addProperty("id", str(p, "id"));
        d.addProperty("title", str(p, "title"));
        d.addProperty("bigImg", str(p, "bigImg"));
        d.addProperty("descContent", str(p, "desc"));
        d.add("voices", p.get("voices"));
        JsonArray tips = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("tips")) {
            JsonObject o = new JsonObject();
            o.addProperty("content", t.getAsString());
            tips.add(o);
        }
        d.add("tips", tips);
        JsonArray tss = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("tss")) {
            JsonObject o = t.getAsJsonObject().deepCopy();
            o.addProperty("htmlUrl", page(s, str(o, "htmlUrl")));
            tss.add(o);
        }
        d.add("tss", tss);
        return d;
    }

    /** state: the countries of a continent ("Asia", "Europe"...), each with its cities. */
    static Object state(JsonObject req, Backend s) {
        JsonElement continent = s.seed("old").getAsJsonObject("continents").get(str(req, "key"));
        if (continent == null) throw new Backend.ApiError("404", "没有这个大洲");
        JsonArray countries = new JsonArray();
        for (JsonElement e : places(s)) {
            JsonObject c = e.getAsJsonObject();
            if (!"2".equals(str(c, "gpsLevel")) || !str(c, "placeCode").startsWith(continent.getAsString() + "_")) continue;
            JsonArray cities = new JsonArray();
            for (JsonElement f : places(s)) {
                JsonObject city = f.getAsJsonObject();
                if ("4".equals(str(city, "gpsLevel")) && str(city, "placeCode").startsWith(str(c, "placeCode") + "_")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", str(city, "title"));
                    cities.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("country", str(c, "title"));
            o.add("cityList", cities);
            countries.add(o);
        }
        return countries;
    }

    /** key: the cities, the scenic areas and spots, and the strategies whose names hold the keyword. */
    static Object key(JsonObject req, Backend s) {
        String key = str(req, "key").trim();
        if (key.isEmpty()) throw new Backend.ApiError("400", "请输入关键字");
        JsonObject d = new JsonObject();
        d.add("cityList", toJson(matches(s, key, 1)));
        d.add("spotList", toJson(matches(s, key, 2)));
        JsonArray strategies = new JsonArray();
        for (JsonElement e : s.seed("old").getAsJsonArray("strategies")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "name").contains(key) || str(o, "desc").contains(key)) {
                o = o.deepCopy();
                o.addProperty("htmlUrl", page(s, str(o, "htmlUrl")));
                strategies.add(o);
            }
        }
        d.add("strategyList", strategies);
        return d;
    }

    /** more: one page (pageNum from 1, pageCount a page) of the cities (type 1) or spots (type 2) for the keyword. */
    static Object more(JsonObject req, Backend s) {
        int type, pageNum, pageCount;
        try {
            type = Integer.parseInt(str(req, "type"));
            pageNum = Integer.parseInt(str(req, "pageNum"));
            pageCount = Integer.parseInt(str(req, "pageCount"));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("400", "参数不对");
        }
        if (type != 1 && type != 2) throw new Backend.ApiError("400", "没有这个类型");
        List<JsonObject> all = matches(s, str(req, "key").trim(), type);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageCount); i < all.size() && i < pageNum * pageCount; i++) page.add(all.get(i));
        return page;
    }

    /** notice: the notices, newest first, each with its page. */
    static Object notices(JsonObject req, Backend s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed("old").getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("htmlUrl", page(s, str(o, "htmlUrl")));
            list.add(o);
        }
        return list;
    }

    /** userFoot_queryFootGps: where the user's footprints (seed/foot.json, read only) were made. */
    static Object footGps(JsonObject req, Backend s) {
        String userId = str(req, "userId");
        if (userId.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        JsonArray points = new JsonArray();
        JsonArray feet = null;
        try {
            feet = s.seed("foot").getAsJsonArray("feet");
        } catch (RuntimeException noFootArea) {
            // no footprint content on this server
        }
        if (feet != null) {
            for (JsonElement e : feet) {
                JsonObject f = e.getAsJsonObject();
                if (!userId.equals(str(f, "userId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("lat", str(f, "lat"));
                o.addProperty("lng", str(f, "lng"));
                points.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("footGpsList", points);
        return d;
    }

    /**
     * Cities (kind 1) whose name or English name holds the keyword; scenic areas and spots (kind 2) whose own name
     * or a name above them (their city, their country) holds it.
     */
    private static List<JsonObject> matches(Backend s, String key, int kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : places(s)) {
            JsonObject p = e.getAsJsonObject();
            int level = Integer.parseInt(str(p, "gpsLevel"));
            boolean wanted = kind == 1 ? level == 4 : (level == 5 || level == 6) && "1".equals(str(p, "gpsType"));
            if (!wanted || !named(s, p, key, kind == 2)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("name", str(p, "title"));
            o.addProperty("subName", str(p, "subName"));
            o.addProperty("country", str(p, "country"));
            o.addProperty("imgSmallUrl", str(p, "smallImg"));
            o.addProperty("imgSmall240Url", str(p, "smallImg"));
            found.add(o);
        }
        return found;
    }

    private static boolean named(Backend s, JsonObject p, String key, boolean orAbove) {
        if (str(p, "title").contains(key) || str(p, "subName").toLowerCase().contains(key.toLowerCase())) return true;
        if (orAbove) {
            for (String id : str(p, "placeCode").split("_")) {
                JsonObject above = place(s, id);
                if (above != null && above != p && str(above, "title").contains(key)) return true;
            }
        }
        return false;
    }

    private static JsonArray toJson(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject place(Backend s, String id) {
        for (JsonElement e : places(s)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts a package under /file/ and answers its address relative to API.baseUrl (".../api"). */
    private static String file(Backend s, String name, JsonElement content) {
        s.files.put(name, content.toString().getBytes(StandardCharsets.UTF_8));
        return "/../file/" + name;
    }

    private static String page(Backend s, String name) {
        return name.isEmpty() ? name : s.url() + "/file/" + name;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
