/*
 * Part of the backend stand-in: the endpoints of strategies, must-see lists, radio, tools, translation (seed/discover.json),
 * and a strategy's page (html/strategy/ID.html, served by the file route).
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static void register(Backend b) {
        b.route(API.GET_StrategyList, DiscoverRoutes::strategyList);
        b.route(API.GET_StrategyDetail, DiscoverRoutes::strategyDetail);
        b.route(API.GET_MustList, DiscoverRoutes::mustList);
        b.route(API.GET_RadioList, DiscoverRoutes::radioList);
        b.route(API.GET_RadioDetails, DiscoverRoutes::radioDetails);
        b.route(API.GET_ToolsList, DiscoverRoutes::toolsList);
        b.route(API.baiduLangList, (req, s) -> s.seed("discover").getAsJsonArray("languages"));
        b.route(API.translate, DiscoverRoutes::translate);
    }

    /** One page of a city's strategies, with the country's fixed pages (行前准备, 入境须知). */
    private static Object strategyList(JsonObject req, Backend s) {
        JsonObject seed = s.seed("discover");
        String cityId = str(req, "id");
        JsonObject country = country(seed, cityId);
        JsonArray trips = new JsonArray();
        for (JsonElement e : country.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject trip = new JsonObject();
            trip.addProperty("name", str(t, "name"));
            trip.addProperty("url", page(s, str(t, "page")));
            trips.add(trip);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("strategies")) {
            if (cityId.equals(str(e.getAsJsonObject(), "cityId"))) mine.add(e.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject st : page(mine, req)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(st, "id"));
            item.addProperty("title", str(st, "title"));
            item.addProperty("titleImage", str(st, "titleImage"));
            int places = 0;
            for (JsonElement day : st.getAsJsonArray("days")) places += day.getAsJsonArray().size();
            item.addProperty("placeNum", String.valueOf(places));
            item.addProperty("url", page(s, "html/strategy/" + str(st, "id") + ".html"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("tripList", trips);
        data.add("strategyList", list);
        return data;
    }

    /** A strategy's stops, day by day. */
    private static Object strategyDetail(JsonObject req, Backend s) {
        JsonObject st = strategy(s.seed("discover"), str(req, "id"));
        JsonArray days = new JsonArray();
        for (JsonElement day : st.getAsJsonArray("days")) {
            JsonObject d = new JsonObject();
            d.add("detailList", day.deepCopy());
            days.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("dayList", days);
        return data;
    }

    /** The page of a strategy (html/strategy/ID.html): its title, then each day's places in order with their touring time; null for another name. */
    static byte[] strategyPage(Backend s, String name) {
        for (JsonElement e : s.seed("discover").getAsJsonArray("strategies")) {
            JsonObject st = e.getAsJsonObject();
            if (!name.equals("html/strategy/" + str(st, "id") + ".html")) continue;
            StringBuilder html = new StringBuilder();
            JsonArray days = st.getAsJsonArray("days");
            for (int d = 0; d < days.size(); d++) {
                html.append("<h2>第").append(d + 1).append("天</h2><ol>");
                for (JsonElement p : days.get(d).getAsJsonArray()) {
                    html.append("<li>").append(Placeholders.escape(str(p.getAsJsonObject(), "placeName"))).append(" <span>")
                            .append(Placeholders.escape(str(p.getAsJsonObject(), "touringTime"))).append("</span></li>");
                }
                html.append("</ol>");
            }
            return Placeholders.page(str(st, "title"), html.toString());
        }
        return null;
    }

    /** One page of a city's must-see (vsType 1), must-eat (2), shopping (4) or experience (5) places. */
    private static Object mustList(JsonObject req, Backend s) {
        JsonObject seed = s.seed("discover");
        String cityId = str(req, "id");
        country(seed, cityId);
        String vsType = str(req, "vsType");
        if (!vsType.matches("[1245]")) throw new Backend.ApiError("4002", "未知的类型: " + vsType);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("must")) {
            JsonObject m = e.getAsJsonObject();
            if (cityId.equals(str(m, "cityId")) && vsType.equals(str(m, "vsType"))) mine.add(m);
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page(mine, req)) {
            JsonObject item = new JsonObject();
            for (String k : new String[] {"id", "name", "imgSmallUrl", "museumFlag"}) item.addProperty(k, str(m, k));
            list.add(item);
        }
        return list;
    }

    /** The city's own radios and the country-wide ones. */
    private static Object radioList(JsonObject req, Backend s) {
        JsonObject seed = s.seed("discover");
        String cityId = str(req, "id");
        String countryId = str(seed.getAsJsonObject("cities").getAsJsonObject(check(seed, cityId)), "countryId");
        JsonArray city = new JsonArray();
        JsonArray country = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("radios")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String k : new String[] {"id", "fmTitle", "fmSubTitle", "fmSmallImage", "fmDesc"}) item.addProperty(k, str(r, k));
            if (cityId.equals(str(r, "cityId"))) city.add(item);
            else if (str(r, "cityId").isEmpty() && countryId.equals(str(r, "countryId"))) country.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("cityFmList", city);
        data.add("countryFmList", country);
        return data;
    }

    /** One radio; each opening counts as a listen. */
    private static Object radioDetails(JsonObject req, Backend s) {
        JsonObject r = radio(s.seed("discover"), str(req, "id"));
        synchronized (r) {
            r.addProperty("playNum", String.valueOf(Integer.parseInt(str(r, "playNum")) + 1));
            JsonObject data = r.deepCopy();
            data.remove("cityId");
            data.remove("countryId");
            return data;
        }
    }

    /** The tools, with the currency and language of the city's country. */
    private static Object toolsList(JsonObject req, Backend s) {
        JsonObject seed = s.seed("discover");
        JsonObject country = country(seed, str(req, "id"));
        JsonArray tools = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tools")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String k : new String[] {"title", "icon", "urlType", "flag"}) item.addProperty(k, str(t, k));
            item.addProperty("url", str(t, "page").isEmpty() ? "" : page(s, str(t, "page")));
            tools.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("currencyId", str(country, "currencyId"));
        data.addProperty("langId", str(country, "langId"));
        data.add("toolList", tools);
        return data;
    }

    /** Translates line by line from the phrase list; a phrase it doesn't know is refused. */
    private static Object translate(JsonObject req, Backend s) {
        JsonObject seed = s.seed("discover");
        String from = str(req, "fromLang");
        String to = str(req, "toLang");
        for (String lan : new String[] {from, to}) {
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("languages")) known |= lan.equals(str(e.getAsJsonObject(), "lan"));
            if (!known) throw new Backend.ApiError("5002", "不支持的语种: " + lan);
        }
        String keyword = str(req, "keyword").trim();
        if (keyword.isEmpty()) throw new Backend.ApiError("5000", "翻译内容为空");
        JsonArray result = new JsonArray();
        for (String line : keyword.split("\\s*\\n\\s*")) {
            String dst = null;
            for (JsonElement e : seed.getAsJsonArray("phrases")) {
                JsonObject p = e.getAsJsonObject();
                if (norm(line).equals(norm(str(p, from)))) dst = str(p, to);
            }
            if (dst == null) throw new Backend.ApiError("5001", "无法翻译: " + line);
            JsonObject seg = new JsonObject();
            seg.addProperty("src", line);
            seg.addProperty("dst", dst);
            result.add(seg);
        }
        JsonObject data = new JsonObject();
        data.addProperty("from", from);
        data.addProperty("to", to);
        data.add("trans_result", result);
        return data;
    }

    /**
     * What sharing a discover item shows (for the share endpoint, userFootOrTrack_share): type "7"
     * a radio, "5" a strategy, "4" a country page of the city (tipType "1" 行前准备, "2" 入境须知);
     * null for other types.
     */
    static JsonObject shareContent(Backend s, String type, String id, String tipType) {
        JsonObject seed = s.seed("discover");
        JsonObject data = new JsonObject();
        if ("7".equals(type)) {
            JsonObject r = radio(seed, id);
            data.addProperty("title", str(r, "fmTitle"));
            data.addProperty("shareText", str(r, "fmDesc"));
            data.addProperty("image", str(r, "fmSmallImage"));
            data.addProperty("shareUrl", page(s, "html/radio/" + id + ".html"));
        } else if ("5".equals(type)) {
            JsonObject st = strategy(seed, id);
            data.addProperty("title", str(st, "title"));
            data.addProperty("shareText", str(st, "title"));
            data.addProperty("image", str(st, "titleImage"));
            data.addProperty("shareUrl", page(s, "html/strategy/" + id + ".html"));
        } else if ("4".equals(type)) {
            JsonObject trip = country(seed, id).getAsJsonArray("trips").get("2".equals(tipType) ? 1 : 0).getAsJsonObject();
            data.addProperty("title", str(trip, "name"));
            data.addProperty("shareText", str(trip, "name"));
            data.addProperty("image", "img/trip/" + id + ".png");
            data.addProperty("shareUrl", page(s, str(trip, "page")));
        } else {
            return null;
        }
        return data;
    }

    private static String check(JsonObject seed, String cityId) {
        if (!seed.getAsJsonObject("cities").has(cityId)) throw new Backend.ApiError("4001", "城市不存在: " + cityId);
        return cityId;
    }

    private static JsonObject country(JsonObject seed, String cityId) {
        String countryId = str(seed.getAsJsonObject("cities").getAsJsonObject(check(seed, cityId)), "countryId");
        return seed.getAsJsonObject("countries").getAsJsonObject(countryId);
    }

    private static JsonObject strategy(JsonObject seed, String id) {
        for (JsonElement e : seed.getAsJsonArray("strategies")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Backend.ApiError("4004", "攻略不存在: " + id);
    }

    static JsonObject radio(JsonObject seed, String id) {
        for (JsonElement e : seed.getAsJsonArray("radios")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new Backend.ApiError("4005", "电台不存在: " + id);
    }

    /** Page pageNum (from 1) of pageCount items; past the end an empty page. */
    private static List<JsonObject> page(List<JsonObject> all, JsonObject req) {
        int num, count;
        try {
            num = Integer.parseInt(str(req, "pageNum"));
            count = Integer.parseInt(str(req, "pageCount"));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError("4003", "分页参数错误");
        }
        if (num < 1 || count < 1) throw new Backend.ApiError("4003", "分页参数错误");
        int from = Math.min(all.size(), (num - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    /** A page this machine serves (under /file/). */
    private static String page(Backend s, String name) {
        return s.url() + "/file/" + name;
    }

    private static String norm(String text) {
        return text.trim().replaceAll("[\\s?？!！.。,，]+$", "").toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
