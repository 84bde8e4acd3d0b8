/*
 * Part of the backend stand-in: the endpoints of museums, albums, exhibits (seed/museum.json).
 * A museum's voices and exhibits may be played by a user who bought the museum as a place (mine.json
 * "purchases", by coupon or pay: paid(), which the home's "pay" reports too), a VIP, by anyone where the museum
 * is unlocked (lock "1") and, for an exhibit marked free, by anyone. The museum's own voices are free.
 * The purchase, dialect, download and Pay endpoints are the scenic area's (ScenicRoutes); for a museum of
 * this seed, or one of its voices, they answer here.
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.repository.API;

import java.util.ArrayList;
import java.util.List;

final class MuseumRoutes {
    private MuseumRoutes() {
    }

    static void register(Backend b) {
        b.route(API.Get_MuseumList, (req, s) -> museumHome(museum(s, str(req, "id")), str(req, "userId"), s));
        b.route(API.Get_ExhitisList, (req, s) -> {
            JsonObject museum = museum(s, str(req, "id"));
            JsonArray page = new JsonArray();
            for (JsonObject e : page(exhibitsOf(s, museum, null, null), req)) page.add(gridItem(e));
            return page;
        });
        b.route(API.Get_ExhitbitsDetail, (req, s) -> {
            JsonObject museum = museum(s, str(req, "id"));
            String code = str(req, "code").trim();
            if (code.isEmpty()) throw new Backend.ApiError("400", "请输入展品编号");
            for (JsonObject e : exhibitsOf(s, museum, null, null)) {
                if (code.equals(str(e, "code"))) return detail(e, paid(s, museum, str(req, "userId")));
            }
            throw new Backend.ApiError("404", "没有编号为 " + code + " 的展品");
        });
        b.route(API.Get_AlbumDetail, (req, s) -> {
            JsonObject album = find(s.seed("museum").getAsJsonArray("albums"), str(req, "id"));
            if (album == null) throw new Backend.ApiError("404", "专辑不存在");
            JsonObject museum = museum(s, str(album, "museumId"));
            boolean paid = paid(s, museum, str(req, "userId"));
            JsonArray list = new JsonArray();
            for (JsonObject e : exhibitsOf(s, museum, str(album, "id"), null)) list.add(detail(e, paid));
            JsonObject reply = new JsonObject();
            reply.addProperty("id", str(album, "id"));
            reply.addProperty("title", str(album, "title"));
            reply.add("exhibitsList", list);
            return reply;
        });
        b.route(API.Get_SearchMuseum, (req, s) -> {
            JsonObject museum = museum(s, str(req, "id"));
            String key = str(req, "key").trim();
            if (key.isEmpty()) throw new Backend.ApiError("400", "请输入关键字");
            JsonArray list = new JsonArray();
            for (JsonObject e : page(exhibitsOf(s, museum, null, key), req)) {
                JsonObject hit = new JsonObject();
                hit.addProperty("code", str(e, "code"));
                hit.addProperty("title", str(e, "title"));
                list.add(hit);
            }
            JsonObject reply = new JsonObject();
            reply.add("exhibitsList", list);
            return reply;
        });
        Backend.Route price = b.routeOf(API.GET_PURCHSEPLACEVOICE), langs = b.routeOf(API.GET_LANGUAGE),
                files = b.routeOf(API.GET_Download_List), pay = b.routeOf(API.Pay);
        b.route(API.GET_PURCHSEPLACEVOICE, (req, s) -> isMuseum(s, str(req, "placeId")) ? price(req, s) : price.handle(req, s));
        b.route(API.GET_LANGUAGE, (req, s) -> isMuseum(s, str(req, "id")) ? languages(req, s) : langs.handle(req, s));
        b.route(API.GET_Download_List, (req, s) -> isMuseum(s, str(req, "id")) ? downloadList(req, s) : files.handle(req, s));
        b.route(API.Pay, (req, s) -> {
            String user = str(req, "userId");
            JsonObject museum = museumOfVoice(s, str(req, "voiceId"));
            if (museum == null || user.isEmpty()) return pay.handle(req, s);
            JsonObject o = new JsonObject();
            o.addProperty("code", playable(s, museum, user, voiceOf(s, museum, str(req, "voiceId"))) ? "2" : "1");
            return o;
        });
    }

    /** The price of the museum's paid voices for a user who may not play them yet. */
    private static Object price(JsonObject req, Backend s) {
        String user = str(req, "userId");
        if (user.isEmpty()) throw new Backend.ApiError("401", "请先登录");
        JsonObject m = museum(s, str(req, "placeId"));
        if (paid(s, m, user)) throw new Backend.ApiError("400", "已购买该博物馆的全部讲解");
        int paid = 0;
        for (JsonObject v : voices(s, m, null)) {
            if (!"1".equals(str(v, "free"))) paid++;
        }
        if (paid == 0) throw new Backend.ApiError("400", "该博物馆的讲解免费");
        JsonObject o = new JsonObject();
        o.addProperty("placeName", str(m, "placeName"));
        o.addProperty("voiceNum", String.valueOf(paid));
        o.addProperty("payVoiceNum", "0");
        o.addProperty("price", String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(str(m, "price"))));
        return o;
    }

    /** The museum's dialect packages: count and size (KB) of the voices the user may play in each. */
    private static Object languages(JsonObject req, Backend s) {
        JsonObject m = museum(s, str(req, "id"));
        List<String> codes = new ArrayList<>();
        for (JsonObject v : voices(s, m, null)) {
            if (!codes.contains(str(v, "langCode"))) codes.add(str(v, "langCode"));
        }
        JsonArray list = new JsonArray();
        for (String lang : codes) {
            int size = 0;
            List<JsonObject> vs = downloadable(s, m, str(req, "userId"), lang);
            for (JsonObject v : vs) size += Integer.parseInt(str(v, "voiceSize"));
            JsonObject o = new JsonObject();
            o.addProperty("voiceLang", ScenicRoutes.langName(s, lang));
            o.addProperty("voiceLangCode", lang);
            o.addProperty("voiceNum", String.valueOf(vs.size()));
            o.addProperty("voiceSize", String.valueOf(size));
            o.addProperty("voiceVersion", str(m, "version"));
            o.addProperty("placeId", str(m, "id"));
            list.add(o);
        }
        return list;
    }

    /** The files of one dialect package: the museum's voices in it that the user may play (locked ones are not handed out). */
    private static Object downloadList(JsonObject req, Backend s) {
        JsonObject m = museum(s, str(req, "id"));
        String lang = str(req, "voiceLang");
        if (voices(s, m, lang).isEmpty()) throw new Backend.ApiError("400", "该博物馆没有这种语言的讲解");
        JsonArray list = new JsonArray();
        for (JsonObject v : downloadable(s, m, str(req, "userId"), lang)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(v, "id"));
            o.addProperty("voiceTitle", str(v, "voiceTitle"));
            o.addProperty("voiceUrl", str(v, "voiceUrl"));
            o.addProperty("placeId", str(m, "id"));
            o.addProperty("voiceLength", str(v, "voiceLength"));
            o.addProperty("voiceLang", lang);
            o.addProperty("version", str(m, "version"));
            list.add(o);
        }
        return ScenicRoutes.encrypted(list);
    }

    /** The museum's voices in one dialect (null: every one), flat: its own (free) and its exhibits' (free where the exhibit is). */
    static List<JsonObject> voices(Backend s, JsonObject museum, String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement v : museum.getAsJsonArray("voiceList")) addVoices(list, v.getAsJsonObject(), "1", lang);
        for (JsonObject e : exhibitsOf(s, museum, null, null)) addVoices(list, e, str(e, "free"), lang);
        return list;
    }

    private static void addVoices(List<JsonObject> list, JsonObject owner, String free, String lang) {
        for (JsonElement l : owner.getAsJsonArray("langList")) {
            if (lang != null && !lang.equals(str(l.getAsJsonObject(), "langCode"))) continue;
            JsonObject v = l.getAsJsonObject().deepCopy();
            v.addProperty("voiceTitle", owner.has("title") ? str(owner, "title") : str(owner, "voiceTitle"));
            v.addProperty("free", free);
            list.add(v);
        }
    }

    private static List<JsonObject> downloadable(Backend s, JsonObject museum, String user, String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : voices(s, museum, lang)) {
            if (playable(s, museum, user, v)) list.add(v);
        }
        return list;
    }

    private static boolean playable(Backend s, JsonObject museum, String user, JsonObject voice) {
        return "1".equals(str(voice, "free")) || paid(s, museum, user);
    }

    /** Whether the user may play all of the museum: unlocked for all, the museum bought as a place (ScenicRoutes.bought), or a VIP. */
    private static boolean paid(Backend s, JsonObject museum, String user) {
        return "1".equals(str(museum, "lock")) || ScenicRoutes.bought(s, user, str(museum, "id")) || ScenicRoutes.vip(s, user);
    }

    private static boolean isMuseum(Backend s, String id) {
        return find(s.seed("museum").getAsJsonArray("museums"), id) != null;
    }

    private static JsonObject voiceOf(Backend s, JsonObject museum, String voiceId) {
        for (JsonObject v : voices(s, museum, null)) {
            if (voiceId.equals(str(v, "id"))) return v;
        }
        return null;
    }

    /** The museum one of whose voices has this id, or null. */
    private static JsonObject museumOfVoice(Backend s, String voiceId) {
        for (JsonElement m : s.seed("museum").getAsJsonArray("museums")) {
            if (voiceOf(s, m.getAsJsonObject(), voiceId) != null) return m.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject museumHome(JsonObject m, String userId, Backend s) {
        JsonObject reply = new JsonObject();
        for (String k : new String[] {"id", "placeName", "subName", "titleImg", "lat", "lng", "lock"}) {
            reply.addProperty(k, str(m, k));
        }
        reply.addProperty("pay", paid(s, m, userId) ? "1" : "0");
        reply.add("voiceList", m.get("voiceList"));
        reply.add("tipsList", m.get("tipsList"));
        JsonArray albums = new JsonArray();
        for (JsonElement a : s.seed("museum").getAsJsonArray("albums")) {
            if (str(m, "id").equals(str(a.getAsJsonObject(), "museumId"))) {
                JsonObject item = new JsonObject();
                for (String k : new String[] {"id", "title", "image"}) item.addProperty(k, str(a.getAsJsonObject(), k));
                albums.add(item);
            }
        }
        reply.add("albumsList", albums);
        return reply;
    }

    /** The museum's exhibits in their order, of one album and/or matching a key (title or number) when given. */
    private static List<JsonObject> exhibitsOf(Backend s, JsonObject museum, String albumId, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement el : s.seed("museum").getAsJsonArray("exhibits")) {
            JsonObject e = el.getAsJsonObject();
            if (!str(museum, "id").equals(str(e, "museumId"))) continue;
            if (albumId != null && !albumId.equals(str(e, "albumId"))) continue;
            if (key != null && !str(e, "title").contains(key) && !str(e, "code").equals(key)) continue;
            list.add(e);
        }
        return list;
    }

    private static JsonObject gridItem(JsonObject e) {
        JsonObject item = new JsonObject();
        item.addProperty("code", str(e, "code"));
        item.addProperty("title", str(e, "title"));
        item.addProperty("image", str(e, "image"));
        return item;
    }

    /** An exhibit as AlbumResponse.ExhibitsBean: its text and its voice in each dialect, isPay "1" where it may be played (else its address held back). */
    private static JsonObject detail(JsonObject e, boolean paid) {
        JsonObject bean = new JsonObject();
        bean.addProperty("voiceCode", str(e, "code"));
        bean.addProperty("voiceTitle", str(e, "title"));
        bean.addProperty("image", str(e, "image"));
        bean.addProperty("voiceContent", str(e, "content"));
        String isPay = paid || "1".equals(str(e, "free")) ? "1" : "0";
        JsonArray langs = new JsonArray();
        for (JsonElement l : e.getAsJsonArray("langList")) {
            JsonObject lang = l.getAsJsonObject().deepCopy();
            lang.addProperty("isPay", isPay);
            if ("0".equals(isPay)) lang.addProperty("voiceUrl", ScenicRoutes.HELD);
            langs.add(lang);
        }
        bean.add("langList", langs);
        return bean;
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject req) {
        int num, count;
        try {
            num = Integer.parseInt(str(req, "pageNum").isEmpty() ? "1" : str(req, "pageNum"));
            count = Integer.parseInt(str(req, "pageCount").isEmpty() ? "10" : str(req, "pageCount"));
        } catch (NumberFormatException ex) {
            throw new Backend.ApiError("400", "页码有误");
        }
        if (num < 1 || count < 1) throw new Backend.ApiError("400", "页码有误");
        int from = Math.min(all.size(), (num - 1) * count);
        return all.subList(from, Math.min(all.size(), from + count));
    }

    static JsonObject museum(Backend s, String id) {
        JsonObject m = find(s.seed("museum").getAsJsonArray("museums"), id);
        if (m == null) throw new Backend.ApiError("404", "博物馆不存在");
        return m;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement el : list) {
            if (str(el.getAsJsonObject(), "id").equals(id)) return el.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
