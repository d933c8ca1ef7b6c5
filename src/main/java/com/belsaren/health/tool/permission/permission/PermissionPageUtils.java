/*
 * Checks runtime permissions and either reports the result or starts a request. A BaseActivity
 * runs the whole check itself. For any other activity, a missing permission starts a system
 * request with ConstConfig.permissions_result_code and the callback is not called. Without an
 * activity, a missing permission reports checkFailed.
 */
package com.belsaren.health.tool.permission.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.constant.ConstConfig;

/**
 * Asks for runtime permissions. On a BaseActivity the answer comes back through its request 1001
 * to the callback; elsewhere the callback hears only of permissions already held.
 */
public class PermissionPageUtils {

    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }

    public void checkPermission(String[] permissions, Activity activity, OnPermissionCheckSuccess callback) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(permissions, callback);
            return;
        }
        // Stops at the first missing permission but requests the whole array, including
        // permissions already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (activity != null) {
                    ActivityCompat.requestPermissions(activity, permissions, ConstConfig.permissions_result_code);
                } else {
                    callback.checkFailed();
                }
                return;
            }
        }
        callback.checkSuccess();
    }
}
