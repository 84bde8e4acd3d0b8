/*
 * Checks the stored login flag; when it is false, opens the login screen and then returns false.
 */
package com.renvitix.lvcheng.common.utils;

import android.content.Intent;

import com.renvitix.lvcheng.app.MyApplication;
import com.renvitix.lvcheng.login.activity.activity.LoginActivity;
import com.renvitix.lvcheng.repository.Repository;

public class LoginUtil {

    public static boolean IsLogin() {
        boolean flag = false;
        if ((Boolean) SpUtil.get(Repository.USER_ISLOGIN, false)) {
            flag = true;
        } else {
            Intent intent = new Intent(MyApplication.getAppContent(), LoginActivity.class);
            // The application context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContent().startActivity(intent);
        }


        return flag;
    }
}
