/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.AuthInfo), written from the app's calls:
 * the type of a field that TranslateActivity declares and never uses.
 */
package com.sina.weibo.sdk.auth;

/**
 * Describe:微博授权信息 (type only: nothing in the app calls it)
 */
public class AuthInfo {
}
