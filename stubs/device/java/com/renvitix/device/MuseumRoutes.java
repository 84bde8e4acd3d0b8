/*
 * Part of the backend stand-in: the endpoints of museums, albums, exhibits (seed/museum.json).
 * A museum's voices and exhibits may be played by a user who bought the museum (its "buyers") and,
 * for an exhibit marked free, by anyone; the app's own VIP check comes on top.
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
                if (code.equals(str(e, "code"))) return detail(e, mayPlay(museum, str(req, "userId")));
            }
            throw new Backend.ApiError("404", "没有编号为 " + code + " 的展品");
        });
        b.route(API.Get_AlbumDetail, (req, s) -> {
            JsonObject album = find(s.seed("museum").getAsJsonArray("albums"), str(req, "id"));
            if (album == null) throw new Backend.ApiError("404", "专辑不存在");
            JsonObject museum = museum(s, str(album, "museumId"));
            boolean paid = mayPlay(museum, str(req, "userId"));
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
    }

    private static JsonObject museumHome(JsonObject m, String userId, Backend s) {
        JsonObject reply = new JsonObject();
        for (String k : new String[] {"id", "placeName", "subName", "titleImg", "lat", "lng", "lock"}) {
            reply.addProperty(k, str(m, k));
        }
        reply.addProperty("pay", bought(m, userId) ? "1" : "0");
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

    /** An exhibit as AlbumResponse.ExhibitsBean: its text and its voice in each dialect, isPay "1" where it may be played. */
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

    /** Whether the user bought the museum (or it is unlocked for all). */
    static boolean mayPlay(JsonObject museum, String userId) {
        return "1".equals(str(museum, "lock")) || bought(museum, userId);
    }

    private static boolean bought(JsonObject museum, String userId) {
        if (userId.isEmpty()) return false;
        for (JsonElement u : museum.getAsJsonArray("buyers")) {
            if (userId.equals(u.getAsString())) return true;
        }
        return false;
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
