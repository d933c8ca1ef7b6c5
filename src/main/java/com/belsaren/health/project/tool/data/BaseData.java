package com.belsaren.health.project.tool.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery settings pages a phone offers: the system's battery-optimisation list, then the
 * battery usage summary.
 */
public class BaseData {

    protected List<Intent> candidates() {
        List<Intent> list = new ArrayList<>();
        list.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        list.add(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        for (Intent intent : list) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return list;
    }

    /** {package, activity} of each page that resolves here; null when none does. */
    public List<String[]> getUseBatterInfo(Context context) {
        List<String[]> found = new ArrayList<>();
        for (Intent intent : candidates()) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                found.add(new String[]{info.activityInfo.packageName, info.activityInfo.name});
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** The intents of the pages that resolve here, in order of preference. */
    public List<Intent> getBatterIntent(Context context) {
        List<Intent> intents = new ArrayList<>();
        List<String[]> info = getUseBatterInfo(context);
        if (info != null) {
            for (String[] component : info) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(component[0], component[1]));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intents.add(intent);
            }
        }
        return intents;
    }
}
