/*
 * Opens a phone's battery settings page by using the BaseData returned from getPhoneData(). A
 * single lazily built instance is shared. newInstance saves the application context in a static
 * field, which each call overwrites, and both methods below read that field.
 * isTargetActivityFinded loads the phone's battery page list, and toTargetActivity gets candidate
 * intents from the same phone data and starts them in order.
 */
package com.belsaren.health.project.tool.appSetting;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsaren.health.project.tool.data.BaseData;

import java.util.List;

public class BatteryJumpUtils extends BaseJumpUtils {
    private static Context mContext;
    private List<String[]> batteryPages = null;

    private BatteryJumpUtils() {
    }

    public static BatteryJumpUtils newInstance(Context context) {
        // The application context is stored so that the static field never keeps an Activity
        // alive.
        mContext = context.getApplicationContext();
        return BatteryJumpUtilsHolder.instance;
    }

    @Override
    public boolean isTargetActivityFinded() {
        BaseData phoneData = getPhoneData();
        if (phoneData != null) {
            //获取该手机支持使用的action
            batteryPages = phoneData.getUseBatterInfo(mContext);
        }
        // Any non-null list counts as found, even an empty one; when phoneData is null, the result
        // from an earlier call is kept.
        return batteryPages != null ? true : false;
    }

    @Override
    public boolean toTargetActivity() {
        //获取该手机支持使用的页面跳转intent
        List<Intent> intentList = null;
        try {
            // If getPhoneData() returns null, the NullPointerException is caught here and the
            // method returns false.
            intentList = getPhoneData().getBatterIntent(mContext);
        } catch (Exception e) {
            Log.e("dxsTest", "Exception:" + e.toString());
        }
        //遍历，是否可以跳转，跳转成功返回true
        if (intentList != null) {
            for (int i = 0; i < intentList.size(); i++) {
                try {
                    // The first intent that starts without throwing ends the loop, so the intents
                    // after it are not tried.
                    mContext.startActivity(intentList.get(i));
                    return true;
                } catch (Exception e) {
                    // 跳转失败，尝试下一个intent
                }
            }
        }
        return false;
    }

    /**
     * The JVM creates the instance the first time this holder class is used.
     */
    private static class BatteryJumpUtilsHolder {
        public static BatteryJumpUtils instance = new BatteryJumpUtils();
    }
}
