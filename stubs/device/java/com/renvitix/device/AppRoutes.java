/*
 * Part of the backend stand-in: the endpoints of app start-up: configuration, version check, push id, ads, sign-in bonus (seed/app.json).
 * Page names of the seed (html/...) go out as full addresses of this server's /file/; image and voice
 * names stay relative (the app puts API.imgBaseUrl, the older version qiniuUrl, before them).
 */
package com.renvitix.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvitix.lvcheng.repository.API;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(Backend b) {
        b.route(API.loadParam, AppRoutes::config);
        b.route(API.update, AppRoutes::latestVersion);
        b.route(API.Add_PushId, AppRoutes::addPushId);
        b.route(API.GET_ADList, AppRoutes::ads);
    }

    /** loadParam: the app's configuration, its pages and the older version's image base as full addresses. */
    static Object config(JsonObject req, Backend s) {
        JsonObject config = s.seed("app").getAsJsonObject("appConfig").deepCopy();
        JsonObject html = config.getAsJsonObject("html");
        for (String k : html.keySet()) html.addProperty(k, page(s, str(html, k)));
        // the older version's image base: it puts this before the image names
        JsonObject qiniu = config.getAsJsonObject("qiniu");
        qiniu.addProperty("qiniuUrl", s.url() + "/file/" + str(qiniu, "qiniuUrl"));
        return config;
    }

    /** update: the latest version and where to get it (the app compares it with its own). */
    static Object latestVersion(JsonObject req, Backend s) {
        JsonObject v = s.seed("app").getAsJsonObject("latestVersion").deepCopy();
        v.addProperty("downloadUrl", page(s, str(v, "downloadUrl")));
        return v;
    }

    /** Add_PushId: keeps the device's push id for the user (or the device alone when nobody is logged in). */
    static Object addPushId(JsonObject req, Backend s) {
        String pushId = str(req, "pushId").trim();
        if (pushId.isEmpty()) throw new Backend.ApiError("400", "pushId不能为空");
        String userId = str(req, "userId");
        JsonArray ids = s.seed("app").getAsJsonArray("pushIds");
        synchronized (ids) {
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject o = ids.get(i).getAsJsonObject();
                if (pushId.equals(str(o, "pushId"))) ids.remove(i);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pushId", pushId);
            o.addProperty("userId", userId);
            o.addProperty("platform", str(req, "platform"));
            o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            ids.add(o);
        }
        return null;
    }

    /** GET_ADList: the ads of one slot (position), in their order. */
    static Object ads(JsonObject req, Backend s) {
        String position = str(req, "position");
        if (position.isEmpty()) throw new Backend.ApiError("400", "缺少广告位");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.seed("app").getAsJsonArray("ads")) {
            if (position.equals(str(e.getAsJsonObject(), "position"))) hits.add(e.getAsJsonObject());
        }
        hits.sort((x, y) -> x.get("sort").getAsInt() - y.get("sort").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject ad : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("title", str(ad, "title"));
            o.addProperty("imgUrl", str(ad, "imgUrl"));
            o.addProperty("url", str(ad, "url").isEmpty() ? "" : page(s, str(ad, "url")));
            o.addProperty("urlType", str(ad, "urlType"));
            out.add(o);
        }
        return out;
    }

    /** A page of the content, as a full address of this server. */
    static String page(Backend s, String name) {
        return name.isEmpty() || name.startsWith("http") ? name : s.url() + "/file/" + name;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
