/*
 * Two static checks on the app's runtime state. isNetworkConnected reports whether the active
 * network is available. isBackground reports whether this app's process is running at an
 * importance other than foreground. Both return false when they find nothing to check, such as a
 * null context for the network check, no active network, or no matching process.
 */
package com.belsaren.health.tool.httpUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.List;

public class HttpUtils {

    /**
     * 判断网络是否连接
     * 需要的权限 <uses-permission android:name="android.permission.INTERNET"></uses-permission>
     * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
     *
     * @param context
     * @return true 网络正常连接  false 网络未连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
            // A null result means there is no active network, which gives false. Otherwise the
            // answer comes from isAvailable of that network.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo ();
            if (networkInfo != null) {
                return networkInfo.isAvailable ();
            }
        }
        return false;
    }



    /**
     * 判断App是否在后台运行
     *
     * @param context
     * @return true 在
     */
    public static boolean isBackground(Context context) {
        // Unlike isNetworkConnected, this method has no null check on context, so the context must
        // be non-null.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses ();
        // Only the process whose name equals the package name counts, and the first match decides
        // the result. Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
        // is treated as background. If no process matches, the method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals (context.getPackageName ())) {
                Log.i (context.getPackageName (), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass ().getName ());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i (context.getPackageName (), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i (context.getPackageName (), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


}
