package com.belsaren.health.project.tool.appSetting;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.belsaren.health.project.local.application.App;

import java.util.List;

public class CommonUtils {

    /** versionName of the installed app ("" when unknown). */
    public static String getVersionName() {
        try {
            Context context = App.getApp();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** true when the server's version is newer than the local one (dotted numbers, part by part). */
    public static boolean contrastVersionName(String server, String local) {
        if (server == null || server.isEmpty()) {
            return false;
        }
        if (local == null || local.isEmpty()) {
            return true;
        }
        String[] serverParts = server.trim().split("\\.");
        String[] localParts = local.trim().split("\\.");
        for (int i = 0; i < Math.max(serverParts.length, localParts.length); i++) {
            int serverNumber = i < serverParts.length ? number(serverParts[i]) : 0;
            int localNumber = i < localParts.length ? number(localParts[i]) : 0;
            if (serverNumber != localNumber) {
                return serverNumber > localNumber;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** true when the app is in front and its top screen is of class className. */
    public static boolean isForeground(Context context, String className) {
        App app = App.getApp();
        if (app == null || app.startedActivityCount <= 0) {
            return false;
        }
        List<Activity> activities = app.getActivities();
        return !activities.isEmpty() && activities.get(activities.size() - 1).getClass().getName().equals(className);
    }

    /** true when this phone has a battery-settings page to open. */
    public static boolean isTargetActivityFinded(Context context) {
        return BatteryJumpUtils.newInstance(context).isTargetActivityFinded();
    }

    /** Opens the phone's battery settings page. */
    public static boolean toBattery(Context context) {
        return BatteryJumpUtils.newInstance(context).toTargetActivity();
    }
}
