/*
 * Plays audio clips from one shared object, either singly by integer id or as a chained sequence.
 * The constructor maps each id to a raw resource and preloads it into a SoundPool. Single clips
 * then play by id with no decode step. The list form instead creates one MediaPlayer per clip and
 * starts the next from the previous clip's completion callback. Every path scales volume to the
 * current music stream level. The shared state is the last accepted play time, used for
 * throttling, and the isPlay flag that marks a running sequence.
 */
package com.belsaren.health.project.module.controller.map;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.belsaren.health.project.R;

import java.util.HashMap;
import java.util.List;

public class ExerciseSoundPool {
    /**
     * Allows up to 4 simultaneous streams on the music stream; the third argument is the source
     * quality value SoundPool's constructor takes.
     */
    SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    /**
     * Maps each clip id to the sample id returned by SoundPool.load; playSound and the single-id
     * playIntervalSound look ids up here.
     */
    HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
    /**
     * Maps clip id to raw resource id; the list player reads this map because MediaPlayer.create
     * needs the resource, not a pool sample id.
     */
    HashMap<Integer, Integer> rawMap = new HashMap<Integer, Integer>();
    private static volatile ExerciseSoundPool instance = null;
    //间隔时间
    private int interval = 3000;
    /**
     * Time of the last accepted single-id interval play; starting at 0 means the first call always
     * passes the 3000 ms check.
     */
    private long timeMillis = 0;
    /**
     * True while a list sequence is running; only the three-argument list method checks it before
     * starting.
     */
    public boolean isPlay = false;

    /**
     * Double-checked locking on the volatile field builds one instance; only the first caller's
     * context is used to load sounds.
     */
    public static ExerciseSoundPool getInstance(Context context) {
        if (instance == null) {
            synchronized (ExerciseSoundPool.class) {
                if (instance == null) {
                    instance = new ExerciseSoundPool(context);
                }
            }
        }
        return instance;
    }

    private ExerciseSoundPool(Context context) {
        initRawMap();
        // SoundPool.load works asynchronously, so a play request issued before a sample finishes
        // loading can produce no sound.
        for (Integer key : rawMap.keySet()) {
            soundPoolMap.put(key, soundPool.load(context, rawMap.get(key), 1));
        }
    }

    private void initRawMap() {
        // Id 0 is the rhythm clip, 1 to 60 the number_N clips with matching N, 101 to 110 phrase
        // clips and 200 to 202 unit clips; callers must pass these keys.
        rawMap.put(0, R.raw.rhythm);
        rawMap.put(1, R.raw.number_1);
        rawMap.put(2, R.raw.number_2);
        rawMap.put(3, R.raw.number_3);
        rawMap.put(4, R.raw.number_4);
        rawMap.put(5, R.raw.number_5);
        rawMap.put(6, R.raw.number_6);
        rawMap.put(7, R.raw.number_7);
        rawMap.put(8, R.raw.number_8);
        rawMap.put(9, R.raw.number_9);
        rawMap.put(10, R.raw.number_10);
        rawMap.put(11, R.raw.number_11);
        rawMap.put(12, R.raw.number_12);
        rawMap.put(13, R.raw.number_13);
        rawMap.put(14, R.raw.number_14);
        rawMap.put(15, R.raw.number_15);
        rawMap.put(16, R.raw.number_16);
        rawMap.put(17, R.raw.number_17);
        rawMap.put(18, R.raw.number_18);
        rawMap.put(19, R.raw.number_19);
        rawMap.put(20, R.raw.number_20);
        rawMap.put(21, R.raw.number_21);
        rawMap.put(22, R.raw.number_22);
        rawMap.put(23, R.raw.number_23);
        rawMap.put(24, R.raw.number_24);
        rawMap.put(25, R.raw.number_25);
        rawMap.put(26, R.raw.number_26);
        rawMap.put(27, R.raw.number_27);
        rawMap.put(28, R.raw.number_28);
        rawMap.put(29, R.raw.number_29);
        rawMap.put(30, R.raw.number_30);
        rawMap.put(31, R.raw.number_31);
        rawMap.put(32, R.raw.number_32);
        rawMap.put(33, R.raw.number_33);
        rawMap.put(34, R.raw.number_34);
        rawMap.put(35, R.raw.number_35);
        rawMap.put(36, R.raw.number_36);
        rawMap.put(37, R.raw.number_37);
        rawMap.put(38, R.raw.number_38);
        rawMap.put(39, R.raw.number_39);
        rawMap.put(40, R.raw.number_40);
        rawMap.put(41, R.raw.number_41);
        rawMap.put(42, R.raw.number_42);
        rawMap.put(43, R.raw.number_43);
        rawMap.put(44, R.raw.number_44);
        rawMap.put(45, R.raw.number_45);
        rawMap.put(46, R.raw.number_46);
        rawMap.put(47, R.raw.number_47);
        rawMap.put(48, R.raw.number_48);
        rawMap.put(49, R.raw.number_49);
        rawMap.put(50, R.raw.number_50);
        rawMap.put(51, R.raw.number_51);
        rawMap.put(52, R.raw.number_52);
        rawMap.put(53, R.raw.number_53);
        rawMap.put(54, R.raw.number_54);
        rawMap.put(55, R.raw.number_55);
        rawMap.put(56, R.raw.number_56);
        rawMap.put(57, R.raw.number_57);
        rawMap.put(58, R.raw.number_58);
        rawMap.put(59, R.raw.number_59);
        rawMap.put(60, R.raw.number_60);

        rawMap.put(101, R.raw.gps_weak_signal);
        rawMap.put(102, R.raw.you_have_been_running);
        rawMap.put(103, R.raw.total_when);
        rawMap.put(104, R.raw.lately_km_when);
        rawMap.put(105, R.raw.continue_cheer);
        rawMap.put(106, R.raw.complete_exercise);
        rawMap.put(107, R.raw.continuous_early_warning);
        rawMap.put(108, R.raw.heart_rate_recover);
        rawMap.put(109, R.raw.equipment_close);
        rawMap.put(110, R.raw.start_running);
        rawMap.put(200, R.raw.second);
        rawMap.put(201, R.raw.minute);
        rawMap.put(202, R.raw.hour);
    }

    /**
     * Plays one preloaded clip immediately, with no throttling. Volume is current over max music
     * level, e.g. level 6 of 15 gives 0.4 on both channels. loop passes straight to SoundPool: 0
     * plays once, -1 repeats forever. An id missing from soundPoolMap makes get return null, and
     * unboxing it throws NullPointerException.
     */
    public void playSound(int soundID, int loop, Context context) {
        AudioManager mgr = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, loop, 1f);
    }

    /**
     * Like playSound but drops any call made within 3000 ms of the last accepted one. For example,
     * calls at t, t+2000 and t+3000 play only at t and t+3000. Dropped calls leave timeMillis
     * unchanged, so they do not extend the window.
     */
    public void playIntervalSound(int soundID, int loop, Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timeMillis < interval) {
            return;
        }
        timeMillis = currentTimeMillis;
        AudioManager mgr = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
            soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, loop, 1f);
    }

    /**
     * A request arriving while a sequence runs is dropped, not queued.
     */
    public void playIntervalSound(List<Integer> sound, int loop, Context context) {
        if (isPlay) return;
        playIntervalSound(sound, loop, context, 2);
    }


    /**
     * Plays the list's first clip through a new MediaPlayer; on completion it removes that head
     * and calls itself again, so clips play back to back. The caller's list is consumed in place
     * and must support remove(0). For example, [103, 5, 201] plays 103, then 5, then 201, and
     * leaves [201]. An empty list just clears isPlay.
     */
    public void playIntervalSound(final List<Integer> sound, final int loop, final Context context, int session) {
        if (sound.size() == 0) {
            isPlay = false;
            return;
        }
        isPlay = true;
        Log.d("CC", "playIntervalSound: " + String.valueOf(sound.get(0)));
        // create returns null when the resource cannot be prepared; that reaches the else branch
        // and ends the sequence with isPlay false.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawMap.get(sound.get(0)));
        AudioManager mgr = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = streamVolumeCurrent / streamVolumeMax;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setOnCompletionListener((new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each player is released when its clip ends, before the next player is
                    // created.
                    mp.release();//释放资源
                    // The loop stops with one id left rather than none, so the last id stays in
                    // the list when isPlay turns false.
                    if (sound.size() > 1) {
                        sound.remove(0);
                        playIntervalSound(sound, loop, context, 2);
                    } else {
                        isPlay = false;
                    }
                }
            }));
        } else {
            isPlay = false;
        }

    }


    /**
     * Frees the pool's resources; the static instance still refers to this object, so later
     * getInstance calls return it with the released pool.
     */
    public void release() {
        soundPool.release();
    }
}
