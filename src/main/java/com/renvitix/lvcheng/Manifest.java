/*
 * Holds permission name strings as constants for code to reference: one platform permission and
 * one under the app's own package.
 */
package com.renvitix.lvcheng;

public final class Manifest {

  public static final class permission {
    public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";

    public static final String JPUSH_MESSAGE="com.renvitix.lvcheng.permission.JPUSH_MESSAGE";
  }

}
