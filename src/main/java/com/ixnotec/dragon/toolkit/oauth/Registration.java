/*
 * Keeps a process-wide table of OAuth client registrations. Each is keyed by a hash of app id,
 * device, platform, and auth-server host and port, and is either restored from an encrypted file
 * cache or created by posting to /oauth/client. Concurrent requests for the same key join one
 * in-flight request instead of sending their own. Each Registration counts the success callbacks
 * it has handed out; release lowers the count, and at zero it frees the HTTP connection and drops
 * the table entry. getSession uses the registration's client id and secret as Basic auth against
 * /oauth/token, keeping one session entry per set of credentials and merging concurrent waiters.
 * Success and failure results are posted through each caller's CallbackHandler rather than invoked
 * directly.
 */
package com.ixnotec.dragon.toolkit.oauth;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixnotec.dragon.toolkit.data.codec.Base64Encoder;
import com.ixnotec.dragon.toolkit.data.codec.Utf8;
import com.ixnotec.dragon.toolkit.util.common.CallbackHandler;
import com.ixnotec.dragon.toolkit.util.common.ConnectionFactory;
import com.ixnotec.dragon.toolkit.util.common.ConnectionSettings;
import com.ixnotec.dragon.toolkit.util.common.FileCache;
import com.ixnotec.dragon.toolkit.util.common.HttpConnection;
import com.ixnotec.dragon.toolkit.util.common.Logger;
import com.ixnotec.dragon.toolkit.util.common.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.util.internal.DefaultCallbackHandler;

/**
 * Holds one OAuth client registration (client id and secret for an app, device, platform and auth
 * server) shared by reference count, plus the sessions obtained with it. Callers get instances
 * only through newRegistration and must call release once per success they received.
 */
class Registration
{

    /**
     * Receives the result of newRegistration. onRegistrationStarted comes from the connection's
     * start listener and is skipped when the callback is null, while success and failure are
     * posted through the caller's handler.
     */
    interface RegistrationCallback
    {
        public void onRegistrationStarted();
        public void onRegistrationSucceeded(Registration reg);
        public void onRegistrationFailed(AuthError err);
    }
    
    /**
     * Table value for one hash key, with three states. Waiters non-empty and registration null
     * means a request is in flight. Waiters empty and registration set means it is ready. Both
     * empty is the state left after a failure, which newRegistration treats like a missing entry.
     */
    private static class RegistrationEntry
    {
        private static class PendingRegistration
        {
            private final RegistrationCallback callback;
            private final CallbackHandler handler;
            private PendingRegistration(RegistrationCallback callback, CallbackHandler handler)
            {
                this.callback = callback;
                this.handler = handler;
            }
        }
        
        private List<PendingRegistration> pendingRegistrations = new LinkedList<RegistrationEntry.PendingRegistration>();
        private Registration registration = null;
        
        // constructs new entry with pending request
        private RegistrationEntry(PendingRegistration pending)
        {
            pendingRegistrations.add(pending);
        }
        
        // constructs new entry with cached registration
        private RegistrationEntry(Registration registration)
        {
            this.registration = registration;
        }
    }
    
    /**
     * Entry for one credentials key within a registration. pendingCallbacks holds the waiters for
     * an in-flight token request, and session keeps the last session obtained, which later calls
     * reuse or renew.
     */
    private static class SessionEntry
    {
        private static class PendingSession
        {
            private final Session.SessionCallback callback;
            private final CallbackHandler handler;
            private PendingSession(Session.SessionCallback callback, CallbackHandler handler)
            {
                this.callback = callback;
                this.handler = handler;
            }
        }
        
        private List<PendingSession> pendingCallbacks = new LinkedList<SessionEntry.PendingSession>();;
        private Session session = null;
        
        private SessionEntry(PendingSession pending)
        {
            pendingCallbacks.add(pending);
        }
    }
    
    private static final Object registrationLock = new Object();
    /**
     * Keyed by the decimal hash string computed in newRegistration; every read and write happens
     * under registrationLock.
     */
    private static final Hashtable<String, RegistrationEntry> registrations = new Hashtable<String, RegistrationEntry>();
    /**
     * Per-instance lock for the sessions table. release takes it before registrationLock; keep
     * that order anywhere both are needed.
     */
    private final Object sessionLock = new Object();
    
    /**
     * The same hash string used as the registrations table key, so release can remove its own
     * entry.
     */
    private final String key;
    private final String appId; 
    private final String clientId;
    private final String clientSecret;
    private final String deviceId;
    private final String platform;
    private final String asHost;
    private final int asPort;
    /**
     * Not final because a registration restored by fromJson has none and newRegistration assigns
     * one before handing it out. Every token request from getSession goes through it, and it is
     * released once refCount reaches zero.
     */
    private HttpConnection connection;

    /**
     * Counts successful callbacks handed out; each must be matched by one release. The connection
     * is released only when this reaches zero.
     */
    private volatile int refCount = 0;
    /**
     * Keyed by username and password joined with an underscore, or by a fixed string when
     * credentials are null; read and written under sessionLock.
     */
    private final Hashtable<String, SessionEntry> sessions = new Hashtable<String, SessionEntry>();

    protected Registration(String key, String appId, String deviceId, String platform, String clientId, String clientSecret, String asHost, int asPort, HttpConnection connection)
    {
        this.key = key;
        this.appId = appId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.deviceId = deviceId;
        this.platform = platform;
        this.asHost = asHost;
        this.asPort = asPort;
        this.connection = connection;
    }
    
    /**
     * Runs entirely under registrationLock and picks one of three paths from the entry for the
     * hash key. A missing or idle entry leads to restoring from the cache or sending a new
     * registration request. A ready entry hands out the registration with one more reference. An
     * in-flight entry queues the callback behind that request. The success paths call callback
     * without a null check, so callers must pass one.
     */
    static void newRegistration(final String nmaid, String appKey, SecretKey credentialsKey, String deviceId, String platform, 
            String asHost, int asPort, final RegistrationCallback callback, boolean reset, final FileCache cache, boolean https, 
            String proxyHost, String proxyPort, ConnectionSettings settings)
    {
        synchronized(Registration.registrationLock)
        {
            Logger.debug(Registration.class, "newRegistration(" + nmaid + ", " + deviceId + ", " + platform + ", "+ asHost + ", " + asPort + ", " + reset + ")");

            // handler for running callbacks on the correct thread
            CallbackHandler handler = new DefaultCallbackHandler();

            // calculate registration key
            final String hashKey = "" + (nmaid + "_" + deviceId + "_" + platform + "_" + asHost + "_" + asPort).hashCode();
            // The key is only a hash of the joined fields: ("a","d","p","h",443) joins to
            // "a_d_p_h_443", whose String.hashCode becomes decimal text with ".reg" appended for
            // the cache file. That is why the restore path compares the stored fields rather than
            // trusting the key.
            final String registrationCacheKey = hashKey + ".reg";

            // if reset then we remove the previous registration from memory and from the cache
            if (reset) {
                // After the table entry is removed, the lookup below finds nothing, so this caller
                // ignores any ready registration or in-flight request for the key. If deleting the
                // cache file fails, that is only logged, and the old file may still be restored
                // below.
                Logger.debug(Registration.class, "newRegistration() resetting");
                Registration.registrations.remove(hashKey);
                cache.delete(registrationCacheKey);
                if(cache.exists(registrationCacheKey)) Logger.warn(Registration.class, "newRegistration(): reset failed - deleting old cached registration failed!!! ("+registrationCacheKey+")");
            }

            // check if it's already registered (or in the process of registering) or a pending request exists
            final RegistrationEntry re = Registration.registrations.get(hashKey);
            Logger.debug(Registration.class, "newRegistration() re:" + re + ((re == null)?"":(", re._requests.size():" + re.pendingRegistrations.size()+", re._reg:"+re.registration)));
            // An entry with no waiters and no registration, as handleNewRegistrationFailed leaves
            // it, is handled exactly like no entry, so a failed key is retried.
            if(re == null || (re.pendingRegistrations.size() == 0 && re.registration == null))
            {
                // check if a cached version of this exists
                if(cache.exists(registrationCacheKey))
                {
                    Logger.debug(Registration.class, "newRegistration() "+registrationCacheKey+" exists");
                    // The whole file is read into a buffer sized by the cache length, decrypted
                    // with credentialsKey's algorithm, and parsed as UTF-8 JSON through fromJson,
                    // the reverse of what the success path writes.
                    int len = cache.getLength(registrationCacheKey);
                    FileInputStream stream = cache.openInputStream(registrationCacheKey); 
                    byte[] buffer = new byte[len];
                    try
                    {
                        stream.read(buffer);
                        stream.close();
                        Cipher cipher = Cipher.getInstance(credentialsKey.getAlgorithm());
                        cipher.init(Cipher.DECRYPT_MODE, credentialsKey);
                        String regStrJSON = new String(cipher.doFinal(buffer), "UTF-8");
                        final Registration cachedReg = fromJson(new JSONObject(regStrJSON));
                        Logger.debug(Registration.class, "newRegistration() cachedReg: ("+cachedReg.appId+", "+cachedReg.deviceId+", "+cachedReg.platform+", "+cachedReg.asHost+", "+cachedReg.asPort+")");
                        // Every stored field must equal the request. On a mismatch the try ends
                        // without returning and the file is kept, so a new registration is
                        // requested below and its result is written to the same cache key.
                        if(cachedReg.appId.equals(nmaid) && cachedReg.deviceId.equals(deviceId) && cachedReg.platform.equals(platform) && cachedReg.asHost.equals(asHost) && cachedReg.asPort == asPort)
                        {
                            Logger.debug(Registration.class, "newRegistration() cachedReg is equal to the requested");
                            
                            // all checks have passed - we can proceed and use the cached registration
                            cachedReg.connection = ConnectionFactory.createConnection(https, proxyHost, proxyPort, settings, new HttpConnection.StartListener()
                            {
                                @Override
                                public void onStarted()
                                {
                                    if (callback != null)
                                    {
                                        callback.onRegistrationStarted();
                                    }
                                }
                            });

                            // The count goes from zero to one before the success is posted,
                            // matching the single release this caller then owes.
                            Registration.registrations.put(hashKey, new RegistrationEntry(cachedReg));
                            cachedReg.refCount++;
                            handler.post(new Runnable()
                            {   
                                public void run()
                                {
                                    Logger.debug(Registration.class, "newRegistration() onNewRegistrationSucceeded(" + cachedReg + ") on cachedReg");
                                    callback.onRegistrationSucceeded(cachedReg);
                                }
                            });

                            // return the cached registration
                            return;
                        }
                    }
                    catch(Exception ex)
                    {
                        // Any read, decrypt or parse failure deletes the cache file, so the next
                        // attempt does not hit the same unreadable data; control then falls
                        // through to a fresh registration request.
                        Logger.warn(Registration.class, "Exception thrown while retrieving cached registration:" + ex);
                        try{stream.close();}catch(IOException e){}
                        cache.delete(registrationCacheKey);
                        if(cache.exists(registrationCacheKey)) Logger.warn(Registration.class, "newRegistration(): cleaning up inaccessible/unparsable cached registration failed!!! ("+registrationCacheKey+")");
                    }
                }

                // no usable registration exists and none is pending
                final String url = "https://" + asHost + ":" + asPort + "/oauth/client";
                Logger.debug(Registration.class, "newRegistration() url" + url);
                // The entry is stored with this caller as its first waiter before the request is
                // sent. Callers that arrive while it runs then take the last branch and join it
                // rather than sending a second request.
                Registration.registrations.put(hashKey, new RegistrationEntry(new RegistrationEntry.PendingRegistration(callback, handler)));

                // On success this connection becomes the new registration's own connection through
                // the constructor. On every failure no registration owns it, so it is released
                // there.
                final HttpConnection request = ConnectionFactory.createConnection(https, proxyHost, proxyPort, settings,
                        new HttpConnection.StartListener()
                        {
                            @Override
                            public void onStarted()
                            {
                                if (callback != null)
                                {
                                    callback.onRegistrationStarted();
                                }
                            }
                        });

                // does not exist, so we create it!
                request.send(1, url, HttpConnection.CONTENT_TYPE_JSON, Registration.buildRegistrationBody(nmaid, deviceId, platform), 
                        new HttpConnection.ResponseCallback()
                {
                    // Parses clientId and clientSecret. A missing key or an empty value yields
                    // error code 1, and a failure to encrypt or write the cache file yields error
                    // 3. A registration that could not be cached is therefore reported as a
                    // failure and never handed out.
                    public void onSuccess(String response)
                    {
                        Logger.debug(Registration.class, "newRegistration() okCallback()");

                        Registration registration = null;
                        AuthError err = null;
                        try
                        {
                            JSONObject json = new JSONObject(response);
                            String clientId = json.getString("clientId");
                            String clientSecret = json.getString("clientSecret");

                            if(clientId.length() == 0 || clientSecret.length() == 0)
                            {
                                Logger.error(Registration.class, "newRegistration() okCallback(): clientId/clientSecret is empty");
                                err = new AuthError((short) 1);
                            }
                            else
                            {
                                // hashKey becomes the registration's key, so its last release
                                // removes this same table entry.
                                registration = new Registration(hashKey, nmaid, deviceId, platform, clientId, clientSecret, asHost, asPort, request);
                                FileOutputStream out = cache.openOutputStream(registrationCacheKey);
                                try
                                {
                                    Cipher cipher = Cipher.getInstance(credentialsKey.getAlgorithm());
                                    cipher.init(Cipher.ENCRYPT_MODE, credentialsKey);
                                    // The file holds toJson output encrypted with credentialsKey,
                                    // the same form the restore path decrypts and parses with
                                    // fromJson.
                                    out.write(cipher.doFinal(Utf8.toBytes(registration.toJson().toString())));
                                    out.close();
                                }
                                catch (Exception e)
                                {
                                    Logger.error(Registration.class, "newRegistration(): caching registration failed!!! e:" + e);
                                    
                                     // make sure what started did not actually write something!
                                    try{out.close();}catch(IOException e1){}
                                    cache.delete(registrationCacheKey);
                                    if(cache.exists(registrationCacheKey)) Logger.warn(Registration.class, "newRegistration(): cleaning up unsuccessfully-cached-registration failed!!! ("+registrationCacheKey+")");
                                    err = new AuthError((short) 3);
                                }
                            }
                        }
                        catch(JSONException ex)
                        {
                            Logger.error(Registration.class, "newRegistration(): json parsing error!!!");
                            err = new AuthError((short) 1);
                        }
                        
                        // check for error
                        if(err == null)
                            handleNewRegistrationSucceeded(hashKey, registration);
                        else 
                        {
                            // No Registration was handed out, so the request's connection is
                            // released here, as on the error path.
                            request.release();
                            handleNewRegistrationFailed(hashKey, err);
                        }
                    }
                    
                    // Maps the transport status to an error: no network gives code 4 with the
                    // response text, timeout gives 5, and anything else carries the HTTP response
                    // code and body.
                    public void onError(HttpConnection.Status status, int responseCode, String response)
                    {
                        AuthError error;
                        if (status == HttpConnection.Status.NO_NETWORK)
                        {
                            error = new AuthError(4, response);
                        }
                        else if (status == HttpConnection.Status.TIMEOUT)
                        {
                            error = new AuthError((short) 5);
                        }
                        else
                        {
                            error = new AuthError(responseCode,response);
                        }
                        request.release();
                        handleNewRegistrationFailed(hashKey, error);
                    }
                }, Registration.authHeaders(nmaid, appKey));
            }
            else if(re.pendingRegistrations.size() == 0) 
            {
                // this means that someone registered already successfully 
                final Registration registration = re.registration;
                // A ready registration gets one more reference per caller and is posted
                // asynchronously, like the first hand-out, so each such success must again be
                // matched by one release.
                registration.refCount++;
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        Logger.debug(Registration.class, "newRegistration() onNewRegistrationSucceeded(" + registration + ") on reuse");
                        callback.onRegistrationSucceeded(registration);
                    }
                });
            }
            else
            {
                // there's already a pending registration waiting -> so we add our self as a listener
                Logger.debug(Registration.class, "newRegistration() add listener");
                // Joins the in-flight request; this caller's callback fires from
                // handleNewRegistrationSucceeded or handleNewRegistrationFailed.
                re.pendingRegistrations.add(new RegistrationEntry.PendingRegistration(callback, handler));
            }
        }
    }
    
    /**
     * Completes a pending registration: stores it, adds one reference per waiter, then posts
     * callbacks outside the lock so callbacks can re-enter newRegistration without deadlock.
     */
    private static void handleNewRegistrationSucceeded(String hashKey, Registration registration)
    {
        List<RegistrationEntry.PendingRegistration> list;
        synchronized(Registration.registrationLock)
        {
            // no more pending registrations...
            RegistrationEntry re = Registration.registrations.get(hashKey);
            
            // update reg
            re.registration = registration;
            
            // create copy of listeners
            list = new LinkedList<RegistrationEntry.PendingRegistration>(re.pendingRegistrations);
            // One reference per waiter: with three waiters the count goes from 0 to 3, and the
            // connection is released only after all three have called release.
            registration.refCount += list.size();
            re.pendingRegistrations.clear();
        }
        
        // callback all pending requests
        for(final RegistrationEntry.PendingRegistration pending : list)
        {
            pending.handler.post(new Runnable()
            {
                public void run()
                {
                    Logger.debug(Registration.class, "handleNewRegistrationSucceeded() onNewRegistrationSucceeded("+registration+") on new");
                    pending.callback.onRegistrationSucceeded(registration);
                }
            });
        }
    }
    
    /**
     * Empties the waiter list but leaves the entry with a null registration, which the next
     * newRegistration treats as absent and retries.
     */
    private static void handleNewRegistrationFailed(String hashKey, AuthError error)
    {
        List<RegistrationEntry.PendingRegistration> list;
        synchronized(Registration.registrationLock)
        {
            // no more pending registrations...
            RegistrationEntry re = Registration.registrations.get(hashKey);
            
            // create copy of listeners
            list = new LinkedList<RegistrationEntry.PendingRegistration>(re.pendingRegistrations);
            // The registration field stays null, so the entry becomes idle and the next
            // newRegistration for the key sends a new request.
            re.pendingRegistrations.clear();
        }
        
        // callback all pending requests
        for(final RegistrationEntry.PendingRegistration pending : list)
        {
            pending.handler.post(new Runnable()
            {
                public void run()
                {
                    Logger.debug(Registration.class, "handleNewRegistrationFailed() onNewRegistrationFailed("+error+")");
                    pending.callback.onRegistrationFailed(error);
                }
            });
        }
    }

    /**
     * Runs under sessionLock and decides how to answer. An unexpired session whose login matches
     * is reused. An expired one is renewed with its refresh token. Otherwise a new token is
     * requested. Concurrent callers for the same key become waiters on one entry, and only the
     * caller that finds no request in flight sends one. The token request goes over this
     * registration's connection with its client id and secret as Basic auth.
     */
    void getSession(final Credentials credentials, final Session.SessionCallback callback)
    {
        synchronized (sessionLock)
        {
            Logger.debug(this, "getSession("+credentials+")");

            // handler for running callbacks on the correct thread
            CallbackHandler handler = ConnectionFactory.createHandler();
            
            // calculate session key
            final String key = (credentials == null)?"N_U_A_N_C_E_ANONY_KEY":(credentials.username+"_"+credentials.password);

            // check if a session exists (or is in the process of being created) or a pending request exists
            final SessionEntry se = this.sessions.get(key);
            final Session sess = (se == null)?null:se.session;
            Logger.debug(this, "getSession() se:" + se + ", sess:" + sess);
            
            // check if reuse; an expired session of the same login gets renewed
            Logger.debug(this, "getSession() (sess != null):" + (sess != null));
            boolean reuseSess = false;
            boolean renewSess = false;
            // Worked cases. With credentials equal to the stored login and expiresAt five seconds
            // away, isExpired is true because of its margin, so renewSess is set and the refresh
            // token is sent. Null credentials only match a stored session whose login is null. If
            // the logins differ, neither flag is set and a fresh token is requested.
            if (sess != null)
            {
                Logger.debug(this, "getSession() (login != null):" + (credentials != null) + " 1");
                if (credentials != null)
                {
                    Logger.debug(this, "getSession() login.equals(sess._login):" + credentials.equals(sess.login));
                    if (credentials.equals(sess.login))
                    {
                        Logger.debug(this, "getSession() !sess.isExpired():" + !sess.isExpired() + " 1");
                        if (!sess.isExpired())
                        {
                            reuseSess = true;
                        }
                        else
                        {
                            renewSess = true;
                        }
                    }
                }
                else
                {
                    Logger.debug(this, "getSession() (sess._login == null):" + (sess.login == null));
                    if (sess.login == null)
                    {
                        Logger.debug(this, "getSession() !sess.isExpired():" + !sess.isExpired() + " 2");
                        if (!sess.isExpired())
                        {
                            reuseSess = true;
                        }
                        else
                        {
                            renewSess = true;
                        }
                    }
                }
            }

            Logger.debug(this, "getSession() reuseSess:" + reuseSess + ", renewSess:" + renewSess);
            // Copied into a final so the response callbacks can log whether this request was a
            // renewal or a new session.
            final boolean renewing = renewSess;
            if(reuseSess) 
            {
                // if the existing session can be reused, then we simply callback the success in async across the thread
                handler.post(new Runnable() 
                {
                    public void run() 
                    {
                        Logger.debug(Registration.this, "getSession() onGetSessionSucceeded() on reuse");
                        callback.onSessionSucceeded(sess);
                    }
                });
            }
            else
            {
                // No entry yet: this caller becomes the only waiter and sends the request below.
                if (se == null)
                {
                    Logger.debug(this, "getSession() creating new SessionEntry");
                    final SessionEntry entry = new SessionEntry(new SessionEntry.PendingSession(callback, handler));
                    this.sessions.put(key, entry);
                }
                else
                {
                    // an entry exists already, so we join its listeners
                    Logger.debug(this, "getSession() add listener");
                    // An existing entry whose waiter list was empty holds a finished session that
                    // was expired or did not match. A size of one after adding means no request is
                    // in flight, so this caller sends one. A larger size means one is already
                    // running and this caller just waits for it.
                    se.pendingCallbacks.add(new SessionEntry.PendingSession(callback, handler));

                    // check if more than one => so a request is pending...
                    if (se.pendingCallbacks.size() > 1) 
                    {
                        Logger.debug(this, "getSession() (se._requests.size() > 1): true so return");
                        return;
                    }
                }

                final String url = "https://" + this.asHost + ":" + this.asPort + "/oauth/token";
                Logger.debug(this, "getSession() url:" + url);
                // The body uses the refresh token only when renewing. Otherwise it asks for an
                // anonymous grant or sends the credentials together with the previous session's
                // user id, if there was one.
                this.connection.send(
                        1, url, HttpConnection.CONTENT_TYPE_FORM, 
                        Session.buildTokenRequestBody(renewing?sess.refreshToken:null, credentials, (sess!=null)?sess.nuanceUserId:null), 
                        new HttpConnection.ResponseCallback() 
                {
                    // Parses the token response under the lock and stores it in the entry. If
                    // parsing throws, the assignment never happens and the entry keeps its
                    // previous session. The waiters are copied and cleared under the lock, and
                    // their callbacks are posted after it is released.
                    public void onSuccess(String response) 
                    {
                        AuthError error = null;
                        Session session = null;
                        List<SessionEntry.PendingSession> list;
                        synchronized (Registration.this.sessionLock)
                        {
                            Logger.debug(Registration.this, "getSession() okCallback()");

                            SessionEntry entry = Registration.this.sessions.get(key);
                            try
                            {
                                entry.session = session = Session.fromJson(new JSONObject(response));
                                // The login is set from the request so the next getSession can
                                // match it against the caller's credentials.
                                entry.session.login = credentials;
                            }
                            catch (JSONException ex)
                            {
                                Logger.error(Registration.this, "getSession(): json parsing error!!! ("+response+")");
                                error = new AuthError((short) 1);
                            }
                            
                            // Once the waiters are cleared, a getSession arriving later finds an
                            // empty list. It then either reuses the stored session or starts its
                            // own request, instead of waiting on this finished one.
                            list = new LinkedList<SessionEntry.PendingSession>(entry.pendingCallbacks);
                            entry.pendingCallbacks.clear();
                        }
                            
                        // callback all pending requests
                        for(final SessionEntry.PendingSession pending : list)
                        {
                            final Session.SessionCallback sessionCallback = pending.callback;
                            final CallbackHandler pendingHandler = pending.handler;
                           
                            // check if error occurred
                            if(error == null)
                            {
                                final Session capturedSession = session;
                                pendingHandler.post(new Runnable() 
                                {
                                    public void run() 
                                    {
                                        Logger.debug(Registration.this, "getSession() okCallback() onGetSessionSucceeded() on "+((renewing)?"renew":"new"));
                                        sessionCallback.onSessionSucceeded(capturedSession);
                                    }
                                });
                            }
                            else
                            {
                                final AuthError failure = error;
                                pendingHandler.post(new Runnable()
                                {
                                    public void run()
                                    {
                                        Logger.debug(Registration.this, "getSession() okCallback() onGetSessionFailed("+failure+") on "+((renewing)?"renew":"new"));
                                        sessionCallback.onSessionFailed(failure);
                                    }
                                });
                            }
                        }
                    }                  

                    // As in onSuccess, these callbacks are posted through each waiter's handler.
                    public void onError(HttpConnection.Status status, int responseCode, String response) 
                    {
                        synchronized (Registration.this.sessionLock)
                        {
                            Logger.debug(Registration.this, "getSession() errorCallback() status:"+status+", responseCode:"+responseCode+", response:"+response);

                            SessionEntry entry = Registration.this.sessions.get(key);
                            AuthError error;
                            // No-network and timeout errors keep the entry and its previous
                            // session for a later reuse or retry. Any other error removes the
                            // entry, so the next call for these credentials starts with no entry.
                            // Unlike onSuccess, the posting here happens while sessionLock is
                            // held.
                            if (status == HttpConnection.Status.NO_NETWORK)
                            {
                                error = new AuthError((short) 4);
                            }
                            else if (status == HttpConnection.Status.TIMEOUT)
                            {
                                error = new AuthError((short) 5);
                            }
                            else
                            {
                                error = new AuthError(responseCode,response);
                                Registration.this.sessions.remove(key);
                            }
                            
                            List<SessionEntry.PendingSession> list = new LinkedList<SessionEntry.PendingSession>(entry.pendingCallbacks);
                            entry.pendingCallbacks.clear();
                            
                            // callback all pending requests
                            for(final SessionEntry.PendingSession pending : list)
                            {
                                final Session.SessionCallback failedCallback = pending.callback;
                                final AuthError failure = error;
                                pending.handler.post(new Runnable()
                                {
                                    public void run()
                                    {
                                        Logger.debug(Registration.this, "getSession() errorCallback() onGetSessionFailed("+failure+") on "+((renewing)?"renew":"new"));
                                        failedCallback.onSessionFailed(failure);
                                    }
                                });
                            }
                        }
                    }
                }, authHeaders(this.clientId, this.clientSecret));
            }
        } 
    }
    
    /**
     * Call once for each success callback received. Each call lowers refCount. At zero the shared
     * connection is released and the table entry removed, so a later newRegistration for the same
     * key restores from the cache or registers again.
     */
    public void release()
    {
        // take lock to make sure no-one is creating sessions while we are thrashing our connections
        synchronized(this.sessionLock)
        {
            // take the giant lock to make sure someone is not creating registrations while we release one
            synchronized(Registration.registrationLock)
            {
                Logger.debug(this, "release() _refCount:" + this.refCount);
                
                // if nobody is using it...
                if (--this.refCount == 0) {
                    Logger.debug(this, "release() releasing");
                    this.connection.release();
                    
                    // release from global registrations database
                    Registration.registrations.remove(this.key);
                }
            }
        } 
    }
    
    /**
     * Builds HTTP Basic auth from "id:secret" encoded as UTF-8 and then Base64; for example id "a"
     * and secret "b" give "Basic YTpi". Registration requests use the app id and app key, and
     * token requests use the client id and secret.
     */
    private static Map<String, String> authHeaders(String clientId, String clientSecret)
    {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic " + Base64Encoder.encode(Utf8.toBytes(String.format("%s:%s",clientId, clientSecret))));
        return headers;
    }
    
    /**
     * JSON body for /oauth/client carrying the three fields that, together with host and port,
     * identify a registration.
     */
    private static String buildRegistrationBody(String nmaid, String deviceId, String platform) 
    {
        JsonBuilder body = new JsonBuilder();
        body.put("nmaid", nmaid);
        body.put("deviceId", deviceId);
        body.put("platform", platform);
        return body.toString();
    }
    
    /**
     * Serializes every field except the connection and the reference count, client secret
     * included; newRegistration encrypts this output into the cache file.
     */
    public JsonBuilder toJson()
    {
        JsonBuilder json = new JsonBuilder();
        json.put("key", this.key);
        json.put("nmaid", this.appId);
        json.put("deviceId", this.deviceId);
        json.put("platform", this.platform);
        json.put("clientId", this.clientId);
        json.put("clientSecret", this.clientSecret);
        json.put("asHost", this.asHost);
        json.put("asPort", this.asPort);
        return json;
    }
    
    /**
     * Reads the same keys toJson writes. A missing key or a port that is not an integer throws
     * JSONException, which the restore path treats as an unusable cache file and deletes.
     */
    public static Registration fromJson(JSONObject json) throws JSONException
    {
        String key = json.getString("key");
        String nmaid = json.getString("nmaid");
        String deviceId = json.getString("deviceId");
        String platform = json.getString("platform");
        String clientId = json.getString("clientId");
        String clientSecret = json.getString("clientSecret");
        String asHost = json.getString("asHost");
        int asPort = json.getInt("asPort");
        
        // A restored registration has no connection; newRegistration assigns one before handing
        // it out.
        return new Registration(key, nmaid, deviceId, platform, clientId, clientSecret, asHost, asPort, null);
    }
    
    
}
