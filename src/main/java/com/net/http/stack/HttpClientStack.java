/*
 * Sends a Request through an Apache HttpClient and returns the raw response. performRequest builds
 * a method-specific request from the request's method code. It then applies headers: additional
 * headers first, then the request's own, so same-named ones are replaced. After that it calls the
 * subclass hook and sets timeouts. The connect timeout is fixed at 5000 ms, and the socket timeout
 * comes from the request.
 */
package com.net.http.stack;

import com.net.http.AuthFailureError;
import com.net.http.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * AN {@link HttpStack} BASED ON {@link HttpClient}.
 */
public class HttpClientStack implements HttpStack {
    protected final HttpClient client;

    public HttpClientStack(HttpClient client) {
        this.client = client;
    }

    /**
     * setHeader replaces any header of the same name, so the last call for a key wins.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }
    
    /**
     * Subclass hook, run after headers are set and before timeouts are applied and the request
     * executes.
     */
    protected void onPrepareRequest(HttpUriRequest httpRequest) throws IOException {
        // nop
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpUriRequest httpRequest = createHttpRequest(request, additionalHeaders);
        addHeaders(httpRequest, additionalHeaders);
        // Applied after additionalHeaders, so the request's own headers win on duplicate names,
        // including any Content-Type set during creation.
        addHeaders(httpRequest, request.getHeaders());
        onPrepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // The connect timeout ignores the request and is always 5000 ms; only the socket read
        // timeout follows getTimeoutMs().
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return client.execute(httpRequest);
    }

    /**
     * Method codes: 0 gives GET, 1 POST, 2 PUT, 3 DELETE, and -1 gives GET or POST depending on
     * whether a post body exists; any other code throws IllegalStateException.
     */
    static HttpUriRequest createHttpRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError {
		switch (request.getMethod()) {
		case 0:
			return new HttpGet(request.getUrl());
		case 3:
			return new HttpDelete(request.getUrl());
        case 1: {
        	HttpPost postRequest = new HttpPost(request.getUrl());
            postRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
            addBody(postRequest, request);
            return postRequest;
        }
        case 2: {
        	HttpPut putRequest = new HttpPut(request.getUrl());
            putRequest.addHeader(HTTP.CONTENT_TYPE, request.getBodyContentType());
            addBody(putRequest, request);
            return putRequest;
        }
		case -1: {
			// If the request's post body is null, the request is a GET.
			// Otherwise it is a POST.
			byte[] postBody = request.getPostBody();
			if (postBody != null) {
				HttpPost postRequest = new HttpPost(request.getUrl());
				// This path uses getPostBody and getPostBodyContentType rather than getBody and
				// getBodyContentType.
				postRequest.addHeader(HTTP.CONTENT_TYPE, request.getPostBodyContentType());
				HttpEntity entity;
            	entity = new ByteArrayEntity(postBody);
            	postRequest.setEntity(entity);
				return postRequest;
			} else {
                return new HttpGet(request.getUrl());
			}
		}
		default:
			throw new IllegalStateException("Unknown request method.");
		}
    }


    private static void addBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body leaves the POST or PUT without an entity, but the Content-Type header is
        // still sent.
        if (body != null) {
            HttpEntity entity;
            entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }
}
