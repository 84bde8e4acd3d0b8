/*
 * Part of the backend stand-in: the endpoints of continents, countries, cities, place search, GPS names (seed/place.json).
 * The searches cover the countries and cities of this seed, the places of seed/scenic.json (scenic
 * areas and museums, their spots, the nearby places) and the strategies of seed/discover.json, when
 * those seeds are there. A hit's name carries the key marked as the app's search lists show it
 * (<font color>, drawn by Html.fromHtml).
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class PlaceRoutes {
    /** How many hits of each kind the keyword search shows; MoreActivity pages through the rest. */
    static final int PREVIEW = 3;
    static final List<String> AREAS = Arrays.asList("scenic", "museum");
    static final List<String> NEARBY = Arrays.asList("viewspot", "food", "shop", "fun", "hotel");

    private PlaceRoutes() {
    }

    static void register(Backend b) {
        b.route(API.GET_Continents, (req, s) -> continents(s));
        b.route(API.GET_StateCity, PlaceRoutes::stateCity);
        b.route(API.GET_CountryCityList, PlaceRoutes::countryCities);
        b.route(API.WX_QueryGpsName, PlaceRoutes::gpsName);
        b.route(API.GET_KeyWordList, PlaceRoutes::keyWord);
        b.route(API.GET_MoreCountry, (req, s) -> page(req, hits(s, "country", key(req))));
        b.route(API.GET_MoreCity, (req, s) -> page(req, hits(s, "city", key(req))));
        b.route(API.GET_MoreScenic, (req, s) -> page(req, hits(s, "zone", key(req))));
        b.route(API.GET_MoreScenicSpot, (req, s) -> page(req, hits(s, "spot", key(req))));
        b.route(API.GET_MoreNearby, (req, s) -> page(req, hits(s, "nearby", key(req))));
        b.route(API.GET_MoreStrategy, (req, s) -> page(req, hits(s, "strategy", key(req))));
    }

    // ---- city choice

    static Object continents(Backend s) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(s.seed("place"), "continents")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", str(c, "title"));
            o.addProperty("subTitle", str(c, "subTitle"));
            out.add(o);
        }
        return out;
    }

    /** GET_StateCity: the countries of a continent (wxstate) with their cities; key keeps the countries or cities whose name holds it. */
    static Object stateCity(JsonObject req, Backend s) {
        String wxstate = str(req, "wxstate");
        if (wxstate.isEmpty()) throw new Backend.ApiError("400", "请选择大洲");
        JsonObject continent = null;
        for (JsonObject c : list(s.seed("place"), "continents")) {
            if (wxstate.equals(str(c, "subTitle"))) continent = c;
        }
        String key = str(req, "key").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (continent == null) return out;
        for (JsonObject country : list(s.seed("place"), "countries")) {
            if (!str(continent, "id").equals(str(country, "continent"))) continue;
            boolean whole = key.isEmpty() || matches(country, key);
            JsonObject state = state(s, country, whole ? "" : key);
            if (state.getAsJsonArray("cityList").size() > 0) out.add(state);
        }
        return out;
    }

    /** GET_CountryCityList: one country (by id) with all its cities. */
    static Object countryCities(JsonObject req, Backend s) {
        String id = str(req, "country");
        if (id.isEmpty()) throw new Backend.ApiError("400", "请选择国家");
        JsonArray out = new JsonArray();
        JsonObject country = byId(list(s.seed("place"), "countries"), id);
        if (country != null) out.add(state(s, country, ""));
        return out;
    }

    private static JsonObject state(Backend s, JsonObject country, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("country", str(country, "name"));
        o.addProperty("countryEn", str(country, "nameEn"));
        JsonArray cities = new JsonArray();
        for (JsonObject city : list(s.seed("place"), "cities")) {
            if (!str(country, "id").equals(str(city, "country")) || !(key.isEmpty() || matches(city, key))) continue;
            JsonObject c = new JsonObject();
            c.addProperty("id", str(city, "id"));
            c.addProperty("name", str(city, "name"));
            c.addProperty("cityImg", str(city, "img"));
            c.addProperty("voiceNum", str(city, "voiceNum"));
            cities.add(c);
        }
        o.add("cityList", cities);
        return o;
    }

    /** WX_QueryGpsName: the name of the open city nearest to (lat, lng), within gpsRadiusKm. */
    static Object gpsName(JsonObject req, Backend s) {
        double lat, lng;
        try {
            lat = Double.parseDouble(str(req, "lat"));
            lng = Double.parseDouble(str(req, "lng"));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("400", "坐标错误");
        }
        JsonObject city = nearestCity(s, lat, lng);
        if (city == null || km(city, lat, lng) > s.seed("place").get("gpsRadiusKm").getAsDouble()) {
            throw new Backend.ApiError("404", "当前位置附近暂无开通城市");
        }
        JsonObject o = new JsonObject();
        o.addProperty("placeName", str(city, "name"));
        return o;
    }

    // ---- search

    /** GET_KeyWordList: the first hits of each kind. */
    static Object keyWord(JsonObject req, Backend s) {
        String key = key(req);
        JsonObject o = new JsonObject();
        String[][] kinds = {{"countryList", "country"}, {"cityList", "city"}, {"zoneList", "zone"},
                {"viewspotList", "spot"}, {"nearbyList", "nearby"}, {"strategyList", "strategy"}};
        for (String[] k : kinds) {
            JsonArray first = new JsonArray();
            for (JsonObject hit : hits(s, k[1], key)) {
                if (first.size() < PREVIEW) first.add(hit);
            }
            o.add(k[0], first);
        }
        return o;
    }

    private static String key(JsonObject req) {
        String key = str(req, "key").trim();
        if (key.isEmpty()) throw new Backend.ApiError("400", "请输入关键字");
        return key;
    }

    /** The hits of one kind, each with the fields both the search sections and the "more" rows read. */
    static List<JsonObject> hits(Backend s, String kind, String key) {
        String k = key.toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        JsonObject place = s.seed("place");
        switch (kind) {
            case "country":
                for (JsonObject c : list(place, "countries")) {
                    if (matches(c, k)) out.add(hit(c, key, ""));
                }
                break;
            case "city":
                for (JsonObject c : list(place, "cities")) {
                    if (matches(c, k)) out.add(hit(c, key, countryName(s, c)));
                }
                break;
            case "strategy":
                for (JsonObject st : list(optSeed(s, "discover"), "strategies")) {
                    if (str(st, "title").toLowerCase(Locale.ROOT).contains(k)) out.add(strategy(s, st, key));
                }
                break;
            default:
                for (JsonObject p : list(optSeed(s, "scenic"), "places")) {
                    String pk = str(p, "kind");
                    boolean ofKind = "zone".equals(kind) ? AREAS.contains(pk) : "spot".equals(kind) ? "spot".equals(pk) : NEARBY.contains(pk);
                    if (ofKind && matches(p, k)) {
                        JsonObject o = hit(p, key, countryName(s, cityOf(s, p)));
                        o.addProperty("museumFlag", "museum".equals(pk) ? "1" : "0");
                        out.add(o);
                    }
                }
        }
        return out;
    }

    private static JsonObject hit(JsonObject item, String key, String country) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(item, "id"));
        o.addProperty("name", mark(str(item, "name"), key));
        o.addProperty("subName", str(item, "nameEn"));
        o.addProperty("placeDesc", str(item, "desc"));
        o.addProperty("imgSmallUrl", str(item, "img"));
        o.addProperty("imgSmall240Url", str(item, "img"));
        o.addProperty("country", country);
        return o;
    }

    private static JsonObject strategy(Backend s, JsonObject st, String key) {
        JsonObject o = new JsonObject();
        String id = str(st, "id");
        o.addProperty("id", id);
        o.addProperty("title", mark(str(st, "title"), key));
        o.addProperty("enTitle", str(st, "enTitle").isEmpty() ? str(st, "title") : str(st, "enTitle"));
        o.addProperty("titleImage", str(st, "titleImage"));
        String desc = str(st, "strategyDesc");
        if (desc.isEmpty()) {
            JsonObject city = byId(list(s.seed("place"), "cities"), str(st, "cityId"));
            int days = st.has("days") && st.get("days").isJsonArray() ? st.getAsJsonArray("days").size() : 0;
            desc = (city == null ? "" : str(city, "name")) + (days > 0 ? " · " + days + "天行程" : "");
        }
        o.addProperty("strategyDesc", desc);
        o.addProperty("url", str(st, "url").isEmpty() ? AppRoutes.page(s, "html/strategy/" + id + ".html") : str(st, "url"));
        return o;
    }

    /** One page (pageNum from 1, pageCount a page) of the hits. */
    static Object page(JsonObject req, List<JsonObject> hits) {
        int num, count;
        try {
            num = Integer.parseInt(str(req, "pageNum"));
            count = Integer.parseInt(str(req, "pageCount"));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("400", "分页参数错误");
        }
        if (num < 1 || count < 1) throw new Backend.ApiError("400", "分页参数错误");
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * count; i < hits.size() && i < num * count; i++) out.add(hits.get(i));
        return out;
    }

    /** The key marked in the name, as the app's lists draw it. */
    static String mark(String name, String key) {
        int at = name.toLowerCase(Locale.ROOT).indexOf(key.toLowerCase(Locale.ROOT));
        if (at < 0) return name;
        return name.substring(0, at) + "<font color=\"#ff7e00\">" + name.substring(at, at + key.length()) + "</font>"
                + name.substring(at + key.length());
    }

    // ---- places

    /** A place's city: its own, its scenic area's, or (nearby places) the nearest. */
    private static JsonObject cityOf(Backend s, JsonObject p) {
        List<JsonObject> cities = list(s.seed("place"), "cities");
        if (!str(p, "city").isEmpty()) return byId(cities, str(p, "city"));
        JsonObject parent = byId(list(optSeed(s, "scenic"), "places"), str(p, "parent"));
        if (parent != null) return cityOf(s, parent);
        try {
            return nearestCity(s, Double.parseDouble(str(p, "lat")), Double.parseDouble(str(p, "lng")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String countryName(Backend s, JsonObject city) {
        JsonObject country = city == null ? null : byId(list(s.seed("place"), "countries"), str(city, "country"));
        return country == null ? "" : str(country, "name");
    }

    private static JsonObject nearestCity(Backend s, double lat, double lng) {
        JsonObject best = null;
        for (JsonObject c : list(s.seed("place"), "cities")) {
            if (best == null || km(c, lat, lng) < km(best, lat, lng)) best = c;
        }
        return best;
    }

    /** Great-circle distance in km from the city's centre. */
    private static double km(JsonObject city, double lat, double lng) {
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(str(city, "lat")));
        double dLa = la2 - la1, dLn = Math.toRadians(Double.parseDouble(str(city, "lng")) - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLn / 2) * Math.sin(dLn / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- seed access

    /** Another area's seed, or an empty one where that area has none. */
    private static JsonObject optSeed(Backend s, String area) {
        return Backend.class.getResource("/seed/" + area + ".json") == null ? new JsonObject() : s.seed(area);
    }

    private static boolean matches(JsonObject item, String lowerKey) {
        return str(item, "name").toLowerCase(Locale.ROOT).contains(lowerKey)
                || str(item, "nameEn").toLowerCase(Locale.ROOT).contains(lowerKey);
    }

    private static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        for (JsonObject o : items) {
            if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return AppRoutes.str(o, key);
    }
}
