/*
 * Stand-in for the authentication error of the HTTP library whose stack/HttpClientStack sits in the tree.
 */
package com.net.http;

public class AuthFailureError extends Exception {
    public AuthFailureError(String message) {
        super(message);
    }
}
