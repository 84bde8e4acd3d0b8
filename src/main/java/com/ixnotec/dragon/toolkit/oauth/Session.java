/*
 * Holds one OAuth token response together with the login it was obtained for, and treats it as
 * expired shortly before its real expiry time. It also builds the form-encoded token request body
 * for the refresh, anonymous and credentials grants that Registration.getSession sends. fromJson
 * turns a token response into a Session with no login, and getSession sets the login right after.
 */
package com.ixnotec.dragon.toolkit.oauth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixnotec.dragon.toolkit.util.common.Logger;
import com.ixnotec.dragon.toolkit.util.common.json.JsonBuilder;

class Session 
{
    interface SessionCallback 
    {
        void onSessionSucceeded(Session session);

        void onSessionFailed(AuthError error);
    }

    /**
     * Not final because fromJson leaves it null and getSession assigns the request's credentials
     * after parsing; later getSession calls compare it with the caller's credentials.
     */
    Credentials login;

    final String accessToken;

    final String tokenType;

    final String refreshToken;

    final Date expiresAt;

    final String scope;

    final String nuanceUserId;

    Session(Credentials login, String accessToken, String tokenType, String refreshToken, Date expiresAt, String scope,
            String nuanceUserId) 
    {
        this.login = login;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
        this.scope = scope;
        this.nuanceUserId = nuanceUserId;
    }

    /**
     * With expiresAt at 100000 ms, any current time above 90000 already counts as expired, so a
     * renewal starts before the server would reject the token.
     */
    boolean isExpired() 
    {
        long cur = System.currentTimeMillis();
        long exp = this.expiresAt.getTime();
        // treat the session as expired 10 seconds ahead of time
        boolean ret = (cur > exp - 10000);
        Logger.debug(Session.class, "isExpired() ret:"+ret+" (curTime:"+cur+", expTime:"+exp+")");
        return ret;
    }

    /**
     * Chooses the grant: refresh token if given, else anonymous for null credentials, else the
     * credentials as JSON with nuanceUserId added. Values are form URL encoded.
     */
    static String buildTokenRequestBody(String refreshToken, Credentials credentials, String nuanceUserId)
    {
        StringBuffer body = new StringBuffer("grant_type=");
        if (refreshToken != null)
        {
            // URL encoding keeps reserved characters out of the form; a refresh token "a b" gives
            // "grant_type=refresh_token&refresh_token=a+b".
            body.append("refresh_token&refresh_token=").append(encodeFormValue(refreshToken));
        }
        else if (credentials == null)
        {
            body.append("anonymous");
        }
        else
        {
            body.append("application/json&json=");
            JsonBuilder json = credentials.toJson();
            json.put("nuanceUserId", nuanceUserId);
            body.append(encodeFormValue(json.toString()));
        }
        return body.toString();
    }

    /**
     * Wraps URLEncoder with UTF-8. Every Java platform must support UTF-8, so the checked
     * exception is not expected and is rethrown as an unchecked one.
     */
    private static String encodeFormValue(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * All six keys are required, and getString or getLong throws JSONException for a missing one.
     * expires_in is in seconds, so 3600 puts expiresAt one hour after the moment of parsing.
     */
    public static Session fromJson(JSONObject json) throws JSONException
    {
        String accessToken = json.getString("access_token");
        String tokenType = json.getString("token_type");
        String refreshToken = json.getString("refresh_token");
        long expiresIn = json.getLong("expires_in");
        String scope = json.getString("scope");
        String nuanceUserId = json.getString("nuanceUserId");
        Date expiresAt = new Date(System.currentTimeMillis() + expiresIn * 1000);
        
        return new Session(null, accessToken, tokenType, refreshToken, expiresAt, scope, nuanceUserId);
    }
}
