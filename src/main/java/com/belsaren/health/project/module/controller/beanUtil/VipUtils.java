package com.belsaren.health.project.module.controller.beanUtil;

import android.text.TextUtils;

import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.tool.cache.CacheManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Membership check on the cached user: a member while memberEndTime (from the server) lies after
 * now. The callers show the start-VIP dialog otherwise.
 */
public class VipUtils {

    public interface OnVip {
        /**
         * @param is      whether the user is a member now
         * @param setmeal end of the membership, or null when none is known
         */
        void isVip(boolean is, Date setmeal);
    }

    public static void getVip(OnVip onVip) {
        BeanGetUser user = CacheManager.getUserInfo();
        Date end = user == null ? null : parse(user.getMemberEndTime());
        onVip.isVip(end != null && end.after(new Date()), end);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
