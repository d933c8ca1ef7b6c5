package com.belsaren.health.project.module.controller.activity.exercise;

import static org.junit.Assert.assertTrue;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.activity.Cloud;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** activity/exercise: the reminders are saved to the server when the screen is left. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseScreensTest {

    @Test
    public void aChangedReminderIsSavedOnBack() throws Exception {
        Cloud cloud = new Cloud();
        try {
            // What the exercise tab stores from the server before it opens this screen.
            SharePreferenceUtil.putString("exerciseGetSetting", "{\"heartRate\":170,\"pace\":160,\"remindHeartRate\":false,"
                    + "\"remindLight\":false,\"remindPace\":false,\"remindSpeed\":false,\"remindVoice\":false,\"speed\":6}");
            ActivityController<ExerciseSettingActivity> c = Robolectric.buildActivity(ExerciseSettingActivity.class).setup();
            ExerciseSettingActivity activity = c.get();
            Cloud.click(activity.findViewById(R.id.sv_exercise_setting_voice_broadcast));
            Cloud.click(activity.findViewById(R.id.btn_back));
            Cloud.until(activity::isFinishing);
            assertTrue(activity.isFinishing());
            JsonObject saved = cloud.post("dress/motion/api/getSetting", "{}").getAsJsonObject("data");
            assertTrue(saved.toString(), saved.get("remindVoice").getAsBoolean());
            assertTrue(SharePreferenceUtil.getString("exerciseGetSetting", "").contains("\"remindVoice\":true"));
            c.pause().stop().destroy();
        } finally {
            cloud.stop();
        }
    }
}
