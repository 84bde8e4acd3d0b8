/*
 * Static helpers that POST to API.baseUrl plus an endpoint name and report each outcome later:
 * every method but PostHttp2 reports through an Android Handler, and PostHttp2 reports through a
 * listener. The Handler protocol is shared: message.what is the caller's code on success and -code
 * on failure, and message.obj carries the decrypted payload, raw data, or a status or error text.
 * PostHttp and PostDown send a Gson body passed through SpecUtils and read a BaseResponse
 * envelope, where status code 200 means success. The three upload methods send a multipart form
 * built from session values in SpUtil and Repository. No state is kept between calls.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.renvitix.lvcheng.common.base.BaseResponse;
import com.renvitix.lvcheng.mine.UserBgResponse;
import com.renvitix.lvcheng.repository.API;
import com.renvitix.lvcheng.repository.AppConfig;
import com.renvitix.lvcheng.repository.Repository;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Describe:封装Http
 */
public class HttpUtils {
    /**
     * Receives PostHttp2's result. On success, type is the caller's tag and obj is the parsed
     * bean; on failure, type is 404 and obj is the trimmed error text. A caller tag of 404
     * therefore cannot be told apart from a failure.
     */
    public interface OnSetObjectListener {
        void getObject(int type, Object obj);
    }

    /**
     * The text of a failure: its message, or the exception itself when it has none.
     */
    private static String errorText(Exception e) {
        // Falls back to toString so a failure without a message still yields text; for example, an
        // IOException built with no message gives "java.io.IOException".
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /**
     * Hands a failure to the handler as -code with its text, as the request's error path does.
     */
    private static void sendError(Handler handler, int code, String text) {
        // Builds a fresh Message for each send, since a Message handed to sendMessage belongs to
        // the queue and cannot be reused.
        Message message = new Message();
        // Failures are sent as negated codes, so callers must pick a non-zero code: code 7 fails
        // as -7, but with 0, -0 is 0 and a failure looks like a success.
        message.what = -code;
        message.obj = text;
        handler.sendMessage(message);
    }

    /**
     * Serializes requestObject with Gson, passes the JSON through SpecUtils.encryptThreeDESECB and
     * posts it as a string body. The result arrives later on the handler, so this returns at once.
     * handler must be non-null here, unlike in PostDown, because every branch calls it directly.
     */
    public static void PostHttp(final Object requestObject, final String IntenaceName, final Handler handler, final int code) {
        String json = new Gson().toJson(requestObject);
        json = SpecUtils.encryptThreeDESECB(json);
        // The logged text is the output of the SpecUtils call, not the plain JSON.
        LogUtil.e("=====", json);

        String url = API.baseUrl + IntenaceName;
        // Timeouts are in milliseconds, so connect, read and write each get 30 seconds.
        OkHttpUtils.postString().mediaType(API.type).content(json).url(url).build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Any transport failure becomes -code; when e is null the message is still
                        // sent, with a null obj. The catch keeps an exception from sendMessage
                        // from escaping the callback.
                        try {
                            Message message = new Message();
                            message.what = -code;

                            if (e != null) {
                                message.obj = errorText(e);
                            }

                            handler.sendMessage(message);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // A null response body sends nothing, so the handler then gets neither
                        // code nor -code for this call.
                        if (response != null) {
                            try {
                                BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                                if (baseResponse != null && baseResponse.getResponseStat() != null) {
                                    // The status code is a string parsed as an int. A non-numeric
                                    // value throws NumberFormatException and ends in the catch
                                    // below as -code with that exception's text. Any other number,
                                    // say 401, goes back as -code with the server's status
                                    // message.
                                    if (Integer.parseInt(baseResponse.getResponseStat().getCode()) != 200) {
                                        Message message = new Message();
                                        message.what = -code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        handler.sendMessage(message);
                                    } else {
                                        // On 200, a non-empty data field is run through
                                        // SpecUtils.decryptThreeDESECB and delivered as code. An
                                        // empty or missing data field still counts as success but
                                        // carries the status message instead, so the handler must
                                        // accept either kind of text under the same code.
                                        if (baseResponse.getData() != null && !"".equals(baseResponse.getData())) {
                                            String jsonResponse = SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                            Message message = new Message();
                                            message.what = code;
                                            message.obj = jsonResponse;
                                            handler.sendMessage(message);
                                        } else {
                                            Message message = new Message();
                                            message.what = code;
                                            message.obj = baseResponse.getResponseStat().getMessage();
                                            handler.sendMessage(message);
                                        }
                                    }
                                } else {
                                    // A body that parses to null, or that lacks a status block, is
                                    // a failure with a fixed text.
                                    sendError(handler, code, "数据异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendError(handler, code, errorText(e));
                            }
                        }
                    }
                });

    }

    /**
     * Uses the same request, encryption and status handling as PostHttp, with two differences.
     * handler may be null, in which case every outcome is dropped. A decrypted success also
     * carries a Bundle, so the handler gets version, cityId and countryId back next to the
     * payload.
     */
    public static void PostDown(final Object requestObject, final String IntenaceName, final Handler handler, final int code, final String cityId, final String version, final String countryId) {
        String json = new Gson().toJson(requestObject);
        json = SpecUtils.encryptThreeDESECB(json);
        LogUtil.e("=====", json);

        OkHttpUtils.postString()
                .mediaType(API.type)
                .url(API.baseUrl + IntenaceName)
                .content(json)
                .build().connTimeOut(30000).readTimeOut(30000).writeTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        try {
                            Message message = new Message();
                            message.what = -code;

                            // Unlike PostHttp, a null exception sends nothing here.
                            if (e != null) {
                                message.obj = errorText(e);
                                if (handler != null) {
                                    handler.sendMessage(message);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                                if (baseResponse != null && baseResponse.getResponseStat() != null) {
                                    if (Integer.parseInt(baseResponse.getResponseStat().getCode()) != 200) {
                                        Message message = new Message();
                                        message.what = -code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        if (handler != null) {
                                            handler.sendMessage(message);
                                        }

                                    } else {
                                        if (baseResponse.getData() != null && !"".equals(baseResponse.getData())) {
                                            String jsonResponse = SpecUtils.decryptThreeDESECB(baseResponse.getData());
                                            Message message = new Message();
                                            message.what = code;
                                            message.obj = jsonResponse;
                                            // The Bundle keys are "version", "cityId" and the
                                            // lower-case "countryid", and a reader must use these
                                            // exact spellings. Only this success branch sets the
                                            // Bundle; the status-message success path and all
                                            // failures carry none.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("version", version);
                                            bundle.putString("cityId", cityId);
                                            bundle.putString("countryid", countryId);
                                            message.setData(bundle);
                                            if (handler != null) {
                                                handler.sendMessage(message);
                                            }
                                        } else {
                                            Message message = new Message();
                                            message.what = code;
                                            message.obj = baseResponse.getResponseStat().getMessage();
                                            if (handler != null) {
                                                handler.sendMessage(message);
                                            }
                                        }
                                    }
                                } else if (handler != null) {
                                    sendError(handler, code, "数据异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (handler != null) {
                                    sendError(handler, code, errorText(e));
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Uploads one file as the multipart part "uploadify", named after file.getName(), alongside
     * form fields for the session plus the caller's fileType and imgSize. Unlike the JSON calls,
     * the body does not pass through SpecUtils, and the library's default timeouts apply. On
     * success, obj is the envelope's data field as delivered, without decryption.
     */
    public static void PostHttpFile(Context mContext, final String IntenaceName, final String fileType, File file, final String imgSize, final Handler handler, final int code) {
        Map<String, String> params = new HashMap<String, String>();
        // userId falls back to "" when none is stored, so the field is present even when SpUtil
        // holds nothing.
        params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", AppConfig.VERSION_WX);
        params.put("platform", AppConfig.PLATFORM);
        params.put("tokenId", Repository.getTokenId(mContext));
        params.put("fileType", fileType);
        params.put("fileName", file.getName());
        params.put("imgSize", imgSize);
        OkHttpUtils.post()
                .url(API.baseUrl + IntenaceName)
                .params(params)
                .addFile("uploadify", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Message message = new Message();
                        message.what = -code;
                        // A failure without an exception object sends nothing.
                        if (e != null) {
                            message.obj = errorText(e);
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                                if (baseResponse != null) {
                                    // The status is matched as the exact string "200" rather than
                                    // parsed as a number as in PostHttp.
                                    if (baseResponse.getResponseStat().getCode().equals("200")) {
                                        Message message = new Message();
                                        message.what = code;
                                        message.obj = baseResponse.getData();
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = -code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    sendError(handler, code, "数据异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendError(handler, code, errorText(e));
                            }
                        }
                    }
                });
    }

    /**
     * The same upload as the imgSize variant, with three differences: the form field and the file
     * part both use the caller's fileName rather than the file's own name, there is no imgSize
     * field, and success carries the status message instead of the data field. For example, a file
     * at /tmp/x123.jpg with fileName "avatar.jpg" uploads as avatar.jpg.
     */
    public static void PostHttpFile(Context mContext, final String IntenaceName, final String fileType, String fileName, File file, final Handler handler, final int code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", AppConfig.VERSION_WX);
        params.put("platform", AppConfig.PLATFORM);
        params.put("tokenId", Repository.getTokenId(mContext));
        params.put("fileType", fileType);
        params.put("fileName", fileName);
        OkHttpUtils.post()
                .url(API.baseUrl + IntenaceName)
                .params(params)
                .addFile("uploadify", fileName, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Message message = new Message();
                        message.what = -code;
                        if (e != null) {
                            message.obj = errorText(e);
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                BaseResponse baseResponse = JsonUtil.parseJsonToBean(response, BaseResponse.class);
                                if (baseResponse != null) {
                                    if (baseResponse.getResponseStat().getCode().equals("200")) {
                                        Message message = new Message();
                                        message.what = code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = -code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    sendError(handler, code, "数据异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendError(handler, code, errorText(e));
                            }
                        }
                    }
                });
    }


    /**
     * The same request as the fileName variant of PostHttpFile, but the reply is parsed as
     * UserBgResponse and success delivers its data object. The handler must therefore cast obj to
     * whatever UserBgResponse.getData returns rather than assume a String.
     */
    public static void PostHttpFileNew(Context mContext, final String IntenaceName, final String fileType, String fileName, File file, final Handler handler, final int code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", (String) SpUtil.get(Repository.LOGIN_USER_ID, ""));
        params.put("version", AppConfig.VERSION_WX);
        params.put("platform", AppConfig.PLATFORM);
        params.put("tokenId", Repository.getTokenId(mContext));
        params.put("fileType", fileType);
        params.put("fileName", fileName);
        OkHttpUtils.post()
                .url(API.baseUrl + IntenaceName)
                .params(params)
                .addFile("uploadify", fileName, file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Message message = new Message();
                        message.what = -code;
                        if (e != null) {
                            message.obj = errorText(e);
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                UserBgResponse baseResponse = JsonUtil.parseJsonToBean(response, UserBgResponse.class);
                                if (baseResponse != null) {
                                    if (baseResponse.getResponseStat().getCode().equals("200")) {
                                        Message message = new Message();
                                        message.what = code;
                                        message.obj = baseResponse.getData();
                                        handler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = -code;
                                        message.obj = baseResponse.getResponseStat().getMessage();
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    sendError(handler, code, "数据异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendError(handler, code, errorText(e));
                            }
                        }
                    }
                });
    }


    /**
     * Posts to the endpoint with no body or parameters and hands the reply, parsed into clazz, to
     * listener together with type. listener must be non-null, since both callbacks call it
     * directly.
     */
    public static void PostHttp2(final String IntenaceName, final Class<?> clazz, final OnSetObjectListener listener, final int type) {

        OkHttpUtils.post()
                .url(API.baseUrl + IntenaceName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failure reports 404 whatever the real cause, and the text is trimmed,
                        // so a message ending in a newline arrives without it.
                        listener.getObject(404, errorText(e).trim());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed straight into clazz with no envelope or status
                        // check, and listener gets whatever JsonUtil returns.
                        Object obj = JsonUtil.parseJsonToBean(response, clazz);
                        listener.getObject(type, obj);
                    }
                });
    }


}
