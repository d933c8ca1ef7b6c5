/*
 * Checks that CommonUtils.getVersionName returns "1.0.0" under the test build, and that
 * contrastVersionName(server, installed) is true only when the server version is newer. Equal,
 * older and empty server versions all give false.
 */
package com.belsaren.health.project.tool.appSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check that decides on the (forced) update dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void onlyANewerServerVersionAsksForAnUpdate() {
        String installed = CommonUtils.getVersionName();
        assertEquals("1.0.0", installed);
        assertFalse(CommonUtils.contrastVersionName(installed, installed));
        assertFalse(CommonUtils.contrastVersionName("0.9.9", installed));
        assertTrue(CommonUtils.contrastVersionName("1.0.1", installed));
        // Parts compare as numbers: in the third part 10 is greater than 9, although "10" sorts
        // before "9" as text.
        assertTrue(CommonUtils.contrastVersionName("1.0.10", "1.0.9"));
        // An empty server version never asks for an update.
        assertFalse(CommonUtils.contrastVersionName("", installed));
    }
}
