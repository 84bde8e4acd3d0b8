/*
 * Part of the backend stand-in: the endpoints of scenic areas and spots, audio guides, purchases of voices and places, dialects, offline packages, details, nearby places, collections (seed/scenic.json).
 * A voice plays when its place is free, the user is a VIP, or the user bought the voice, the place or the
 * place's scenic area (mine.json "purchases", by coupon or pay); Pay only tells which (it takes no money:
 * unbought stays unpaid). Collections are mine.json's, points go to mine.json's assets (MineRoutes).
 * Endpoints shared with other areas (Pay, GET_LANGUAGE, GET_Download_List, GET_PURCHSEPLACEVOICE,
 * Get_AdText, Get_ADD_UserLiCheng, userFootOrTrack_share) answer for the places and voices
 * of this seed and refuse other ids with code 404, so that a caller can ask another area next.
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.common.utils.SpecUtils;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ScenicRoutes {
    private ScenicRoutes() {
    }

    static void register(Backend b) {
        b.route(API.GET_SearchScenicSpot, ScenicRoutes::searchCity);
        b.route(API.GET_SearchScenicSpotDetail, ScenicRoutes::searchArea);
        b.route(API.Get_Spot, (req, s) -> encrypted(spotMap(req, s)));
        b.route(API.Get_OG_List, (req, s) -> encrypted(ogList(req, s)));
        b.route(API.Get_Spot_Details, ScenicRoutes::details);
        b.route("/scenic/queryNearbyPlaceList", ScenicRoutes::nearby);
        b.route(API.GET_LANGUAGE, ScenicRoutes::languages);
        b.route(API.GET_Download_List, (req, s) -> encrypted(downloadList(req, s)));
        b.route(API.Pay, ScenicRoutes::pay);
        b.route(API.GET_PURCHSEPLACEVOICE, ScenicRoutes::placePrice);
        b.route(API.Get_AdText, ScenicRoutes::adText);
        b.route(API.Get_ADD_UserLiCheng, ScenicRoutes::addMiles);
        b.route(API.userFootOrTrack_share, ScenicRoutes::share);
    }

    // ---- searches and lists

    /** The city's scenic areas and museums (no key: the destination tab), or those and their spots whose name holds the key. */
    static Object searchCity(JsonObject req, Backend s) {
        String city = str(req, "id");
        if (city.isEmpty()) throw new Backend.ApiError("400", "请先选择城市");
        String key = str(req, "key").trim().toLowerCase(Locale.ROOT);
        String user = str(req, "userId");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : places(s)) {
            JsonObject area = isArea(p) ? p : place(s, str(p, "parent"));
            boolean listed = isArea(p) || (!key.isEmpty() && "spot".equals(str(p, "kind")));
            if (!listed || area == null || !city.equals(str(area, "city"))) continue;
            if (!key.isEmpty() && !matches(p, key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("placeName", str(p, "name"));
            o.addProperty("name", str(p, "name"));
            o.addProperty("placeNameEn", str(p, "nameEn"));
            o.addProperty("subName", str(p, "nameEn"));
            o.addProperty("placeDesc", str(p, "desc"));
            o.addProperty("imageSmallUrl", str(p, "img"));
            o.addProperty("imgSmallUrl", str(p, "img"));
            o.addProperty("museumFlag", "museum".equals(str(p, "kind")) ? "1" : "0");
            o.addProperty("isExistPlace", isArea(p) ? "1" : "0");
            int voices = voiceNum(s, p);
            o.addProperty("voiceNum", String.valueOf(voices));
            o.addProperty("isVoicePlace", voices > 0 ? "1" : "0");
            o.addProperty("distance", distance(req, p));
            o.addProperty("playNum", str(p, "playNum"));
            o.addProperty("isCollect", collected(s, user, str(p, "id")) ? "1" : "0");
            o.addProperty("collectNum", String.valueOf(collectNum(s, p)));
            hits.add(o);
        }
        return page(req, hits);
    }

    /** The spots of one scenic area whose name holds the key. */
    static Object searchArea(JsonObject req, Backend s) {
        JsonObject area = area(s, str(req, "id"));
        String key = str(req, "key").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : spotsOf(s, area)) {
            if (!key.isEmpty() && !matches(p, key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("name", str(p, "name"));
            o.addProperty("subName", str(p, "nameEn"));
            o.addProperty("imgSmallUrl", str(p, "img"));
            o.addProperty("isExistPlace", "0");
            o.addProperty("museumFlag", "0");
            hits.add(o);
        }
        return page(req, hits);
    }

    // ---- the scenic map

    /** A scenic area with its spots as map points, its own (intro) voices and dialects, for the user. */
    static JsonObject spotMap(JsonObject req, Backend s) {
        JsonObject area = area(s, str(req, "id"));
        String user = str(req, "userId");
        String lang = langOf(area, str(req, "voiceLang"));
        JsonObject o = head(s, area, user);
        o.addProperty("distance", distance(req, area));
        o.addProperty("initVoiceLang", lang);
        o.addProperty("pay", bought(s, user, str(area, "id")) ? "1" : "0");
        o.addProperty("lock", "1".equals(str(area, "free")) ? "1" : "0");
        JsonArray points = new JsonArray();
        for (JsonObject p : spotsOf(s, area)) {
            JsonObject pt = new JsonObject();
            pt.addProperty("id", str(p, "id"));
            pt.addProperty("name", str(p, "name"));
            pt.addProperty("subName", str(p, "nameEn"));
            pt.addProperty("city", str(area, "city"));
            pt.addProperty("imgSmallUrl", str(p, "img"));
            pt.addProperty("lat", str(p, "lat"));
            pt.addProperty("lng", str(p, "lng"));
            pt.addProperty("placeDesc", str(p, "desc"));
            pt.addProperty("placeId", str(area, "id"));
            pt.addProperty("playNum", str(p, "playNum"));
            pt.addProperty("isMuseum", "0");
            pt.addProperty("isSpot", "0");
            List<JsonObject> vs = voices(p, lang);
            JsonObject v = vs.isEmpty() ? null : vs.get(0);
            pt.addProperty("voiceId", v == null ? "" : str(v, "id"));
            pt.addProperty("voiceTitle", v == null ? "" : str(v, "title"));
            pt.addProperty("voiceUrl", v == null ? "" : str(v, "url"));
            pt.addProperty("voiceLength", v == null ? "0" : str(v, "length"));
            pt.addProperty("voiceLang", lang);
            pt.addProperty("ispay", v != null && unlocked(s, user, v) ? "1" : "0");
            points.add(pt);
        }
        o.add("placeList", points);
        JsonArray own = new JsonArray();
        for (JsonObject v : voices(area, lang)) own.add(voice(s, user, v, area));
        o.add("voiceList", own);
        JsonArray langs = new JsonArray();
        for (JsonElement l : area.getAsJsonArray("langs")) {
            JsonObject lo = new JsonObject();
            lo.addProperty("langId", l.getAsString());
            lo.addProperty("langName", langName(s, l.getAsString()));
            langs.add(lo);
        }
        o.add("langList", langs);
        return o;
    }

    /** The guide (voice list) of a scenic area in one dialect: one voice a spot, locked or not for the user. */
    static JsonArray ogList(JsonObject req, Backend s) {
        JsonObject area = area(s, str(req, "placeId"));
        String user = str(req, "userId");
        String lang = langOf(area, str(req, "voiceLang"));
        JsonArray list = new JsonArray();
        for (JsonObject p : spotsOf(s, area)) {
            for (JsonObject v : voices(p, lang)) list.add(voice(s, user, v, p));
        }
        return list;
    }

    // ---- details and nearby places

    /** One place (scenic area, spot or nearby place): banner, tips, voices in the dialect (locked ones without address), collect state. */
    static Object details(JsonObject req, Backend s) {
        JsonObject p = known(s, str(req, "id"));
        String user = str(req, "userId");
        String lang = str(req, "voiceLang").isEmpty() ? "1" : str(req, "voiceLang");
        JsonObject o = head(s, p, user);
        o.addProperty("distance", "0");
        JsonArray list = new JsonArray();
        for (JsonObject v : voicesOrPlain(p, lang)) list.add(held(voice(s, user, v, p)));
        if (isArea(p)) {
            for (JsonObject spot : spotsOf(s, p)) {
                List<JsonObject> vs = voicesOrPlain(spot, lang);
                if (!vs.isEmpty()) list.add(held(voice(s, user, vs.get(0), spot)));
            }
        }
        o.add("voiceList", list);
        JsonArray langs = new JsonArray();
        for (JsonElement l : langsOf(s, p)) {
            JsonObject lo = new JsonObject();
            lo.addProperty("id", l.getAsString());
            lo.addProperty("title", langName(s, l.getAsString()));
            langs.add(lo);
        }
        o.add("langList", langs);
        return o;
    }

    /** The places around a scenic area or spot (within 20 km of the given point), nearest first, by kind. */
    static Object nearby(JsonObject req, Backend s) {
        JsonObject center = known(s, str(req, "id"));
        double lat = num(str(req, "lat"), num(str(center, "lat"), 0));
        double lng = num(str(req, "lng"), num(str(center, "lng"), 0));
        String[][] lists = {{"viewspot", "viewspotList"}, {"food", "footList"}, {"shop", "shoppingList"},
                {"fun", "recreationList"}, {"hotel", "hotelList"}};
        JsonObject byKind = new JsonObject();
        for (String[] kind : lists) {
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : places(s)) {
                if (!kind[0].equals(str(p, "kind")) || str(p, "id").equals(str(center, "id"))) continue;
                int m = meters(lat, lng, num(str(p, "lat"), 0), num(str(p, "lng"), 0));
                if (m > 20000) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "id"));
                o.addProperty("placeName", str(p, "name"));
                o.addProperty("placeDesc", str(p, "desc"));
                o.addProperty("imgSmallUrl", str(p, "img"));
                o.addProperty("lat", str(p, "lat"));
                o.addProperty("lng", str(p, "lng"));
                o.addProperty("distance", String.valueOf(m));
                near.add(o);
            }
            near.sort(Comparator.comparingInt(o -> Integer.parseInt(str(o, "distance"))));
            JsonArray a = new JsonArray();
            for (JsonObject o : near) a.add(o);
            byKind.add(kind[1], a);
        }
        JsonObject o = new JsonObject();
        o.addProperty("placeName", str(center, "name"));
        o.addProperty("imgSmallUrl", str(center, "img"));
        o.addProperty("lat", str(center, "lat"));
        o.addProperty("lng", str(center, "lng"));
        o.add("nearbyList", byKind);
        return o;
    }

    // ---- dialects and offline packages

    /** The dialect packages of a scenic area the user may download: voice count, size (KB) and version of each. */
    static Object languages(JsonObject req, Backend s) {
        JsonObject area = area(s, str(req, "id"));
        String user = str(req, "userId");
        JsonArray list = new JsonArray();
        for (JsonElement l : area.getAsJsonArray("langs")) {
            String lang = l.getAsString();
            int size = 0;
            List<JsonObject> vs = downloadable(s, user, area, lang);
            for (JsonObject v : vs) size += (int) num(str(v, "size"), 0);
            JsonObject o = new JsonObject();
            o.addProperty("voiceLang", langName(s, lang));
            o.addProperty("voiceLangCode", lang);
            o.addProperty("voiceNum", String.valueOf(vs.size()));
            o.addProperty("voiceSize", String.valueOf(size));
            o.addProperty("voiceVersion", version(area));
            o.addProperty("placeId", str(area, "id"));
            list.add(o);
        }
        return list;
    }

    /** The files of one dialect package: the voices of the area and its spots that the user may play (locked ones are not handed out). */
    static JsonArray downloadList(JsonObject req, Backend s) {
        JsonObject area = area(s, str(req, "id"));
        String user = str(req, "userId");
        String lang = str(req, "voiceLang");
        if (!area.getAsJsonArray("langs").toString().contains("\"" + lang + "\"")) {
            throw new Backend.ApiError("400", "该景区没有这种语言的讲解");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : downloadable(s, user, area, lang)) {
            JsonObject o = voice(s, user, v, owner(s, v));
            o.addProperty("version", version(area));
            list.add(o);
        }
        return list;
    }

    // ---- purchases

    /** Whether the user may play a voice: code 2 (free or bought) or 1 (not bought: offer the purchase). Nothing is bought here. */
    static Object pay(JsonObject req, Backend s) {
        String user = str(req, "userId");
        if (user.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        JsonObject v = voiceById(s, str(req, "voiceId"));
        if (v == null) throw new Backend.ApiError("404", "没有这段讲解");
        JsonObject o = new JsonObject();
        o.addProperty("code", unlocked(s, user, v) ? "2" : "1");
        return o;
    }

    /** The price of the voices of a scenic area that the user has not bought yet. */
    static Object placePrice(JsonObject req, Backend s) {
        String user = str(req, "userId");
        if (user.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        JsonObject area = area(s, str(req, "placeId"));
        if (bought(s, user, str(area, "id"))) throw new Backend.ApiError("400", "已购买该景区的全部讲解");
        int paid = 0;
        int owned = 0;
        for (JsonObject v : allVoices(s, area, null)) {
            if (free(s, v)) continue;
            paid++;
            if (unlocked(s, user, v)) owned++;
        }
        if (paid == 0) throw new Backend.ApiError("400", "该景区的讲解免费");
        double price = num(str(area, "price"), 0) * (paid - owned) / paid;
        JsonObject o = new JsonObject();
        o.addProperty("placeName", str(area, "name"));
        o.addProperty("voiceNum", String.valueOf(paid));
        o.addProperty("payVoiceNum", String.valueOf(owned));
        o.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
        return o;
    }

    // ---- ads, sharing, mileage

    static Object adText(JsonObject req, Backend s) {
        JsonObject p = known(s, str(req, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed("scenic").getAsJsonArray("adTexts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(p, "id").equals(str(a, "placeId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("noticeTitle", str(a, "noticeTitle"));
            o.addProperty("noticeUrl", str(a, "noticeUrl"));
            list.add(o);
        }
        return list;
    }

    /** The points for sharing a place, a radio (srcCode 13) or an exhibit's voice (14): milesPerShare the first time a day for the same item and way, then 0. */
    static synchronized Object addMiles(JsonObject req, Backend s) {
        String user = str(req, "userId");
        if (user.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        String src = str(req, "srcCode");
        String id = str(req, "id");
        String what = "分享景点";
        if ("13".equals(src)) {
            DiscoverRoutes.radio(s.seed("discover"), id);
            what = "分享电台";
        } else if ("14".equals(src)) {
            exhibit(s, id);
            what = "分享展品";
        } else {
            known(s, id);
        }
        int earned = MineRoutes.sharedToday(s, user, src, id) ? 0 : (int) num(str(s.seed("scenic"), "milesPerShare"), 0);
        if (earned > 0) MineRoutes.addPoints(s, user, earned, what, "srcCode", src, "sourceId", id);
        JsonObject o = new JsonObject();
        o.addProperty("milesNum", String.valueOf(earned));
        return o;
    }

    /** What to share of a place (type 3), an exhibit (8, by its voice id) or the invitation to the app (6): title, text, image and the page address. */
    static Object share(JsonObject req, Backend s) {
        String type = str(req, "type");
        JsonObject o = new JsonObject();
        if ("8".equals(type)) {
            JsonObject x = exhibit(s, str(req, "id"));
            o.addProperty("title", str(x, "title"));
            o.addProperty("shareText", str(x, "content"));
            o.addProperty("image", API.imgBaseUrl + str(x, "image"));
            o.addProperty("shareUrl", s.url() + "/file/html/exhibit/" + str(x, "id") + ".html");
            return o;
        }
        if ("6".equals(type)) {
            o.addProperty("title", "邀请你来绿橙听讲解");
            o.addProperty("shareText", "景区、博物馆的语音讲解, 边走边听。");
            o.addProperty("image", API.imgBaseUrl + "img/invite.png");
            o.addProperty("shareUrl", s.url() + "/file/" + str(s.seed("app").getAsJsonObject("appConfig").getAsJsonObject("html"), "downloadUrl"));
            return o;
        }
        if (!"3".equals(type)) {
            // radio, strategy and trip pages are the discover area's content
            JsonObject other = DiscoverRoutes.shareContent(s, type, str(req, "id"), str(req, "tipType"));
            if (other == null) throw new Backend.ApiError("404", "not a place share");
            return other;
        }
        JsonObject p = known(s, str(req, "id"));
        o.addProperty("title", str(p, "name"));
        o.addProperty("shareText", str(p, "desc"));
        o.addProperty("image", API.imgBaseUrl + str(p, "img"));
        o.addProperty("shareUrl", API.baseUrl.replaceAll("/api$", "") + "/share/place/" + str(p, "id"));
        return o;
    }

    // ---- rules

    /** A free voice, or one of a free place. */
    static boolean free(Backend s, JsonObject voice) {
        return "1".equals(str(voice, "free")) || "1".equals(str(owner(s, voice), "free"));
    }

    /** Free, or the user a VIP, or the voice, its place or the place's scenic area bought by the user. */
    static boolean unlocked(Backend s, String user, JsonObject voice) {
        JsonObject p = owner(s, voice);
        if (free(s, voice)) return true;
        if (user.isEmpty()) return false;
        if (vip(s, user)) return true;
        return MineRoutes.bought(s, user, "voiceId", str(voice, "id")) || bought(s, user, str(p, "id")) || bought(s, user, str(p, "parent"));
    }

    /** Whether the account is a VIP, who may play every voice. */
    static boolean vip(Backend s, String user) {
        for (JsonElement u : s.seed("account").getAsJsonArray("users")) {
            if (user.equals(str(u.getAsJsonObject(), "id")) && "1".equals(str(u.getAsJsonObject(), "isVip"))) return true;
        }
        return false;
    }

    /** Whether the user bought the whole place (by coupon or pay). */
    static boolean bought(Backend s, String user, String placeId) {
        return !user.isEmpty() && MineRoutes.bought(s, user, "placeId", placeId);
    }

    static boolean collected(Backend s, String user, String placeId) {
        return !user.isEmpty() && MineRoutes.collects(s, user, placeId) > 0;
    }

    /** The place's collections: those of users not in the seed (its collectNum) and ours. */
    static int collectNum(Backend s, JsonObject p) {
        return (int) num(str(p, "collectNum"), 0) + MineRoutes.collects(s, "", str(p, "id"));
    }

    /** The museum exhibit with this id or the id of one of its voices. */
    static JsonObject exhibit(Backend s, String id) {
        for (JsonElement e : s.seed("museum").getAsJsonArray("exhibits")) {
            JsonObject x = e.getAsJsonObject();
            if (id.equals(str(x, "id"))) return x;
            for (JsonElement l : x.getAsJsonArray("langList")) {
                if (id.equals(str(l.getAsJsonObject(), "id"))) return x;
            }
        }
        throw new Backend.ApiError("404", "没有这个展品: " + id);
    }

    // ---- seed look-ups

    static List<JsonObject> places(Backend s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.seed("scenic").getAsJsonArray("places")) list.add(e.getAsJsonObject());
        return list;
    }

    static JsonObject place(Backend s, String id) {
        for (JsonObject p : places(s)) {
            if (str(p, "id").equals(id)) return p;
        }
        return null;
    }

    static JsonObject known(Backend s, String id) {
        JsonObject p = place(s, id);
        if (p == null) throw new Backend.ApiError("404", "没有这个地点: " + id);
        return p;
    }

    static JsonObject area(Backend s, String id) {
        JsonObject p = known(s, id);
        if (!isArea(p)) throw new Backend.ApiError("404", "不是景区: " + id);
        return p;
    }

    static boolean isArea(JsonObject p) {
        return "scenic".equals(str(p, "kind")) || "museum".equals(str(p, "kind"));
    }

    static List<JsonObject> spotsOf(Backend s, JsonObject area) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : places(s)) {
            if ("spot".equals(str(p, "kind")) && str(area, "id").equals(str(p, "parent"))) list.add(p);
        }
        return list;
    }

    /** The voices of a place in one dialect. */
    static List<JsonObject> voices(JsonObject p, String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("voices")) {
            if (lang == null || lang.equals(str(e.getAsJsonObject(), "lang"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The voices in the dialect, or in 普通话 where the place has none in it. */
    static List<JsonObject> voicesOrPlain(JsonObject p, String lang) {
        List<JsonObject> list = voices(p, lang);
        return list.isEmpty() ? voices(p, "1") : list;
    }

    /** The voices of a place and, for a scenic area, of its spots (lang null: every dialect). */
    static List<JsonObject> allVoices(Backend s, JsonObject p, String lang) {
        List<JsonObject> list = voices(p, lang);
        if (isArea(p)) {
            for (JsonObject spot : spotsOf(s, p)) list.addAll(voices(spot, lang));
        }
        return list;
    }

    /** A place's voices in 普通话, as its rows count them: a museum's own and its exhibits', else the place's and its spots'. */
    static int voiceNum(Backend s, JsonObject p) {
        if ("museum".equals(str(p, "kind"))) return MuseumRoutes.voices(s, MuseumRoutes.museum(s, str(p, "id")), "1").size();
        return allVoices(s, p, "1").size();
    }

    static List<JsonObject> downloadable(Backend s, String user, JsonObject area, String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : allVoices(s, area, lang)) {
            if (unlocked(s, user, v)) list.add(v);
        }
        return list;
    }

    static JsonObject voiceById(Backend s, String id) {
        for (JsonObject p : places(s)) {
            for (JsonObject v : voices(p, null)) {
                if (str(v, "id").equals(id)) return v;
            }
        }
        return null;
    }

    /** The place a voice belongs to. */
    static JsonObject owner(Backend s, JsonObject voice) {
        for (JsonObject p : places(s)) {
            if (voices(p, null).contains(voice)) return p;
        }
        return new JsonObject();
    }

    /** The dialect asked for if the area has it, else the area's first. */
    static String langOf(JsonObject area, String lang) {
        JsonArray langs = area.getAsJsonArray("langs");
        for (JsonElement l : langs) {
            if (l.getAsString().equals(lang)) return lang;
        }
        return langs.size() > 0 ? langs.get(0).getAsString() : "1";
    }

    static JsonArray langsOf(Backend s, JsonObject p) {
        if (p.has("langs")) return p.getAsJsonArray("langs");
        JsonObject parent = place(s, str(p, "parent"));
        if (parent != null) return parent.getAsJsonArray("langs");
        JsonArray one = new JsonArray();
        one.add("1");
        return one;
    }

    static String langName(Backend s, String id) {
        for (JsonElement e : s.seed("scenic").getAsJsonArray("langs")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return str(e.getAsJsonObject(), "name");
        }
        return id;
    }

    static String version(JsonObject area) {
        return str(area, "version").isEmpty() ? "1" : str(area, "version");
    }

    // ---- reply parts

    /** The fields every place reply has. */
    static JsonObject head(Backend s, JsonObject p, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(p, "id"));
        o.addProperty("placeName", str(p, "name"));
        o.addProperty("subName", str(p, "nameEn"));
        o.addProperty("imgSmallUrl", str(p, "img"));
        o.addProperty("lat", str(p, "lat"));
        o.addProperty("lng", str(p, "lng"));
        o.addProperty("zoom", str(p, "zoom").isEmpty() ? "15" : str(p, "zoom"));
        o.addProperty("level", str(p, "level"));
        o.addProperty("placeDesc", str(p, "desc"));
        o.addProperty("address", str(p, "address"));
        o.addProperty("playNum", str(p, "playNum"));
        o.addProperty("collectNum", String.valueOf(collectNum(s, p)));
        o.addProperty("isCollect", collected(s, user, str(p, "id")) ? "1" : "0");
        JsonArray tips = new JsonArray();
        for (JsonElement t : p.getAsJsonArray("tips")) tips.add(t.getAsJsonObject().deepCopy());
        o.add("tipsList", tips);
        JsonArray imgs = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("imgs")) {
            JsonObject io = new JsonObject();
            io.addProperty("imgUrl", i.getAsString());
            imgs.add(io);
        }
        o.add("imgList", imgs);
        return o;
    }

    /** One voice as the app's voice beans read it, with ispay for the user. */
    static JsonObject voice(Backend s, String user, JsonObject v, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(v, "id"));
        o.addProperty("voiceTitle", str(v, "title"));
        o.addProperty("voiceUrl", str(v, "url"));
        o.addProperty("placeId", str(p, "id"));
        o.addProperty("playNum", str(p, "playNum"));
        o.addProperty("smallImage", str(p, "img"));
        o.addProperty("voiceLength", str(v, "length"));
        o.addProperty("voiceLang", str(v, "lang"));
        o.addProperty("ispay", unlocked(s, user, v) ? "1" : "0");
        return o;
    }

    /**
     * What a reply gives as the address of a voice the user may not play: a name of no voice, so nothing of
     * it plays while the screens that ask Pay before playing (they ask only for a voice with an address) still do.
     */
    static final String HELD = "locked";

    /** A voice reply with its address held back where the user may not play it. */
    static JsonObject held(JsonObject voice) {
        if ("0".equals(str(voice, "ispay"))) voice.addProperty("voiceUrl", HELD);
        return voice;
    }

    /** One page (pageNum from 1, pageCount rows) of a list. */
    static JsonArray page(JsonObject req, List<JsonObject> all) {
        int num = Math.max(1, (int) num(str(req, "pageNum"), 1));
        int count = Math.max(1, (int) num(str(req, "pageCount"), 10));
        JsonArray a = new JsonArray();
        for (int i = (num - 1) * count; i < Math.min(all.size(), num * count); i++) a.add(all.get(i));
        return a;
    }

    /** Data for the callers that post plain JSON and decrypt the reply's data themselves. */
    static String encrypted(JsonElement data) {
        return SpecUtils.encryptThreeDESECB(data.toString());
    }

    static boolean matches(JsonObject p, String key) {
        return str(p, "name").toLowerCase(Locale.ROOT).contains(key) || str(p, "nameEn").toLowerCase(Locale.ROOT).contains(key);
    }

    /** Metres from the request's lat/lng to the place ("0" while the device has no position). */
    static String distance(JsonObject req, JsonObject p) {
        double lat = num(str(req, "lat"), 0);
        double lng = num(str(req, "lng"), 0);
        if (lat == 0 && lng == 0) return "0";
        return String.valueOf(meters(lat, lng, num(str(p, "lat"), 0), num(str(p, "lng"), 0)));
    }

    static int meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(String text, double fallback) {
        try {
            return text.isEmpty() ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
