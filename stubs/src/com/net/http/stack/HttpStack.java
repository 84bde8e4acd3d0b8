/*
 * Stand-in for the stack interface of the HTTP library whose stack/HttpClientStack sits in the tree.
 */
package com.net.http.stack;

import com.net.http.AuthFailureError;
import com.net.http.Request;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError;
}
