package com.belsaren.health.project.tool.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.tool.net.initialize.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The login cache and the settings the app keeps between starts. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void cachedUserTokenAndPhoneSurviveAndLogoutClearsThem() {
        BeanGetUser user = new BeanGetUser();
        user.setNickName("Ann");
        user.setMemberType(1);
        user.setMemberEndTime("2030-01-01 00:00:00");
        CacheManager.saveUserInfo(user);
        CacheManager.saveToken("tk");
        CacheManager.savePhoneNumber("13800000000");

        BeanGetUser cached = CacheManager.getUserInfo();
        assertNotNull(cached);
        assertEquals("Ann", cached.getNickName());
        assertEquals(1, cached.getMemberType());
        assertEquals("2030-01-01 00:00:00", cached.getMemberEndTime());
        assertEquals("tk", CacheManager.getToken());
        assertEquals("13800000000", CacheManager.getPhoneNumber());

        CacheManager.removeToken();
        CacheManager.removePhoneNumber();
        assertEquals("", CacheManager.getToken());
        assertEquals("", CacheManager.getPhoneNumber());
    }

    @Test
    public void settingsAreKeptInThePreferences() {
        SyConfig.getInstance().setAmplitude("20");
        SyConfig.getInstance().setHome_page_sorting(Arrays.asList("2", "0", "1"));
        assertEquals("20", SyConfig.getInstance().getAmplitude());
        assertEquals(Arrays.asList("2", "0", "1"), SyConfig.getInstance().getHome_page_sorting());

        // The server picked in the developer list is kept; an index outside the list is ignored.
        ApiClient.getInstance().setBase_URl(0);
        ApiClient.getInstance().setBase_URl(-1);
        ApiClient.getInstance().setBase_URl(ApiClient.BASE_URL.length);
        assertEquals(0, ApiClient.getInstance().getBaseURlIndx());
        assertEquals(ApiClient.BASE_URL[0], ApiClient.getInstance().getBaseURl());
    }
}
