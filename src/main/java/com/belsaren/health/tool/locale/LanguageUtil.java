/*
 * Stores an app-chosen Locale in SharedPreferences as JSON and applies it to the Resources
 * configuration. updateLocale changes the configuration and saves the locale only when it differs
 * from the current one, and getLocale reads the saved value back. coverageLocale reapplies the
 * saved locale when the current configuration differs from it. Two static fields remember the last
 * requested locale and the locale the configuration held before an override.
 */
package com.belsaren.health.tool.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belsaren.health.tool.json.ToolJson;

import java.util.Locale;

public class LanguageUtil {

    private static final String LOCALE_SP = "LOCALE_SP";
    private static final String LOCALE_SP_KEY = "LOCALE_SP_KEY";
    public static final Locale LOCALE_CHINESE = Locale.CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    public static final Locale LOCALE_RUSSIAN = new Locale ("ru");
    private static Locale lastRequestedLocale;
    /**
     * Set by the first coverageLocale call, and replaced on later calls unless the configuration
     * already matches the saved locale.
     */
    private static Locale systemLocale;

    public static Locale getLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE);
        // The default "" counts as blank in ToolJson, so this returns null when nothing has been
        // saved.
        Locale cacheLocale = ToolJson.toBean(preferences.getString(LOCALE_SP_KEY, ""), Locale.class);
        if (cacheLocale != null) {
            Log.d("222222222222" , "getLocale: " + cacheLocale.getLanguage());
        }

        return cacheLocale;
    }

    private static void setLocale(Context context, Locale locale) {
        SharedPreferences preferences = context.getSharedPreferences(LOCALE_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOCALE_SP_KEY, ToolJson.toJson(locale));
        editor.apply();
        Log.d("222222222222" , "setLocale: " + locale.getLanguage());
    }


    /**
     * lastRequestedLocale is recorded even when no update happens. The method returns false for null, or
     * when the locale equals the current one.
     */
    public static boolean updateLocale(Context context, Locale newLocale) {
        lastRequestedLocale = newLocale;
        if (!needUpdateLocale(context, newLocale)) {
            return false;
        }

        // The configuration returned by getResources is changed in place and then pushed back
        // through updateConfiguration. setLocale is used on API 17 and above, and the locale field
        // is set directly on older versions.
        Configuration configuration = context.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
        } else {
            configuration.locale = newLocale;
        }
        Log.d("222222222222" , "updateLocale: " + newLocale.getLanguage());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, dm);
        // The locale is saved only after a real change. A locale equal to the current one returns
        // early and is never written by this method.
        setLocale(context, newLocale);
        return true;
    }

    public static boolean needUpdateLocale(Context context, Locale newLocale) {

        // Uses Locale.equals, so "en" and "en_US" count as different and trigger an update.
        return newLocale != null && !getCurrentLocale (context).equals(newLocale);
    }

    public static Locale getCurrentLocale(Context context) {
        // On API 24 and above only the first entry of the locale list is used; older versions read
        // the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    /**
     * 覆盖语言
     * @param context 上下文
     */
    public static boolean coverageLocale(Context context){
        // Returns true only when a saved locale already matches the configuration. It returns
        // false both when nothing is saved and after applying the saved locale, and the result of
        // updateLocale is not checked.
        Locale appLocale = getLocale(context);
        Locale systemLocale = getCurrentLocale(context);
        if (LanguageUtil.systemLocale == null) {
            LanguageUtil.systemLocale = systemLocale;
        }
        if (appLocale != null) {
            if (systemLocale.equals(appLocale)) {
                return true;
            } else {
                LanguageUtil.systemLocale = systemLocale;
                LanguageUtil.updateLocale (context, appLocale);
            }
        } else {
            LanguageUtil.systemLocale = systemLocale;
        }
        
        return false;
    }

}
