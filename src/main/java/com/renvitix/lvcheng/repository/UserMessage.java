/*
 * Holds the current user's id as a process-wide, mutable static string.
 */
package com.renvitix.lvcheng.repository;

/**
 * Describe:当前用户信息(运行中)
 */
public class UserMessage {
    public static String UserId;
}
