/*
 * Checks ExerciseSoundPool through the instance that getInstance returns. One test reads the
 * private soundPool field by reflection so that Robolectric's shadow can tell which raw clip
 * playSound(0, 0, app) played. The other passes playIntervalSound a list of keys whose clip cannot
 * be played and checks that the isPlay flag ends false, which is what lets later announcements go
 * ahead.
 */
package com.belsaren.health.project.module.controller.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;

import com.belsaren.health.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** map: the run's voice prompts play their clips. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void aPromptKeyPlaysItsClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExerciseSoundPool pool = ExerciseSoundPool.getInstance(app);
        // shadowOf needs the SoundPool instance itself, and it is held only in this private field.
        Field f = ExerciseSoundPool.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        SoundPool soundPool = (SoundPool) f.get(pool);
        pool.playSound(0, 0, app);
        // Key 0 must play the rhythm clip and not the beep clip.
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.rhythm));
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.beep));
    }

    @Test
    public void aKilometreAnnouncementWhoseClipCannotPlayDoesNotSilenceTheNextOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExerciseSoundPool pool = ExerciseSoundPool.getInstance(app);
        // No player can be made for the clip here (the host has no decoder for it).
        pool.playIntervalSound(new ArrayList<>(Arrays.asList(102, 1, 105)), 0, app);
        // A false isPlay after the failed clip means the pool is not left waiting on a clip that
        // never plays.
        assertFalse(pool.isPlay);
    }
}
