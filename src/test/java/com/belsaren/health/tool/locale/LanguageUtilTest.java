/*
 * Switches the app locale through LanguageUtil and checks that LocaleUtils date formatting follows
 * it. No locale is stored at first, so getLocale returns null. updateLocale reports true on a
 * change and false when the requested locale is already set, as the repeated Chinese call shows.
 * In English, the month text comes from the month_type string array, where index 2 is March for
 * "03-05".
 */
package com.belsaren.health.tool.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Switching the app's language, and the date texts that follow it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    @Test
    public void switchedLanguageIsKeptAndDatesFollowIt() {
        Context app = RuntimeEnvironment.getApplication();
        assertNull(LanguageUtil.getLocale(app));

        assertTrue(LanguageUtil.updateLocale(app, LanguageUtil.LOCALE_CHINESE));
        assertEquals("zh", LanguageUtil.getLocale(app).getLanguage());
        assertEquals("03月05日", LocaleUtils.getDateMonth("03-05"));
        assertEquals("2024年03月05日", LocaleUtils.getDateYear("2024-03-05"));
        assertFalse(LanguageUtil.updateLocale(app, LanguageUtil.LOCALE_CHINESE));

        assertTrue(LanguageUtil.updateLocale(app, Locale.ENGLISH));
        assertEquals("en", LanguageUtil.getLocale(app).getLanguage());
        String month = app.getResources().getStringArray(com.belsaren.health.project.R.array.month_type)[2];
        assertEquals(month + " 05", LocaleUtils.getDateMonth("03-05"));
    }
}
