package com.ellelor.communication.ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ble.control.DeviceController;
import app.listener.SettingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsSet_AM5Test {

    @Test
    public void settingIsSentAndItsResultReported() {
        List<String> notices = new ArrayList<>();
        InsSet_AM5 ins = new InsSet_AM5(RuntimeEnvironment.getApplication(), "AA:BB:CC:DD:EE:13", "AM5",
                (deviceId, deviceName, action, json) -> notices.add(deviceId + " " + action + " " + json));

        int pending = DeviceController.getPendingCount();
        ins.setLongSit(9, 0, 18, 0, 60, true, new boolean[7]);
        assertEquals(pending + 1, DeviceController.getPendingCount());

        SettingStore.notifyResult(true, SettingStore.SettingKey.LONG_SIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notices.size());
        assertTrue(notices.get(0), notices.get(0).startsWith("AA:BB:CC:DD:EE:13 action_set_long_sit "));
        assertTrue(notices.get(0), notices.get(0).contains("\"result\":true"));

        // once destroyed, results no longer reach the callback
        ins.onDestory();
        SettingStore.notifyResult(false, SettingStore.SettingKey.LONG_SIT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notices.size());
    }
}
