package com.belsaren.health.project.module.controller.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** activity/main: the home page's "add device" and the abnormal-ECG list it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private Cloud cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void addDeviceOnTheHrHomeOpensTheBindingPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        ActivityController<MainHrActivity> c = Robolectric.buildActivity(MainHrActivity.class).setup();
        MainHrActivity activity = c.get();
        Cloud.click(activity.findViewById(R.id.main_iv_add));
        Intent[] next = new Intent[1];
        Cloud.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(EquipmentActivity.class.getName()));
        assertEquals(EquipmentActivity.class.getName(), next[0].getComponent().getClassName());
        c.pause().stop().destroy();
    }

    @Test
    public void abnormalEcgListShowsTheTypeItIsOpenedWith() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbnormalEcgActivity.class)
                .putExtra("abnormalDayListBean", "{\"abnormalType\":\"1\",\"abnormalName\":\"Bradycardia\",\"abnormalNumber\":3}")
                .putExtra("date", "2024-01-02");
        ActivityController<AbnormalEcgActivity> c = Robolectric.buildActivity(AbnormalEcgActivity.class, intent).setup();
        AbnormalEcgActivity activity = c.get();
        assertEquals("Bradycardia", ((android.widget.TextView) activity.findViewById(R.id.tv_abnormal_ecg_name)).getText().toString());
        c.pause().stop().destroy();
    }
}
