/*
 * getInstance makes a new Acp on each call, holding only the context. request narrows the asked
 * permissions to those not yet granted before deciding anything else. When asking is possible, a
 * RequestFragment gets the remaining names and the listener through package-private fields. It
 * asks the system in onCreate and handles the answer in onRequestPermissionsResult. Those fields
 * are not saved, so a fragment the system recreates finds them null and removes itself without
 * calling anyone.
 */
package com.renvitix.lvcheng.common.acp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:运行时权限申请。全部已授予时直接 onGranted(); 否则在页面上挂一个不可见的 Fragment 向系统申请,
 * 用户选择后回调 onGranted() 或 onDenied(被拒绝的权限)。每次申请只回调一次。
 */
public class Acp {

    private static final String FRAGMENT_TAG = "acp_permission_request";
    /**
     * The result handler checks this code, so answers to other requests that reach the fragment
     * are ignored.
     */
    private static final int REQUEST_CODE = 0x0ACB;

    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    /**
     * context 是页面时才能弹出申请框
     */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        // With an empty permission list nothing is denied, so the listener hears onGranted without
        // any system call.
        List<String> denied = getDenied(mContext, options.getPermissions());
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        // A finishing Activity also counts as unable to ask, so the listener hears onDenied with
        // every name still missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(mContext instanceof Activity)
                || ((Activity) mContext).isFinishing()) {
            // 旧系统安装时就确定了权限, 没有申请的入口
            if (listener != null) {
                listener.onDenied(denied);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = denied.toArray(new String[denied.size()]);
        fragment.listener = listener;
        FragmentManager fm = ((Activity) mContext).getFragmentManager();
        // Allowing state loss lets the add go through after the Activity has saved its state,
        // instead of throwing.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static List<String> getDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 只负责向系统申请并接收结果的无界面 Fragment
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || listener == null) {
                // 页面重建后恢复出来的, 原来的回调已经不在了
                remove();
                return;
            }
            // Only a fresh fragment asks, so one restored with saved state does not send the
            // request again.
            if (savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A name with no matching grant entry counts as denied; for example, three names
                // with two results leave the third denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perms[i]);
                }
            }
            if (perms.length == 0) {
                // 申请被打断(没有结果), 按拒绝处理
                for (String p : permissions) {
                    denied.add(p);
                }
            }
            // The listener is cleared before the callback, so a repeated result for this fragment
            // reaches no one.
            AcpListener l = listener;
            listener = null;
            remove();
            if (l != null) {
                if (denied.isEmpty()) {
                    l.onGranted();
                } else {
                    l.onDenied(denied);
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
