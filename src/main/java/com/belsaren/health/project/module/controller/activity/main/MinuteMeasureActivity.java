/*
 * Runs a one-minute measurement screen. A 3-second countdown thread sends each remaining second to
 * the main-thread handler. At zero, the handler applies the time-of-day colors, broadcasts a
 * control intent with measure=true, starts the 60-second countdown thread and the progress ring,
 * vibrates, and plays optional background music. A separate thread keeps the heart icon pulsing
 * while lowPower stays true. When the 60-second thread reports -1, the screen routes to the result
 * page and finishes; if stopTime runs first, the thread reports -2 instead and the handler
 * broadcasts measure=false. The worker threads change views only through handler Messages or
 * view.post.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.controller.bean.BeanBackgroundMusic;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.circleProgress.ColorProgressView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.Date;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Both router paths open this same screen; nothing here reads which path was used.
 */
@RouterUri(path = {ConstContext.create_minute_measure, ConstContext.create_start_minute_measure})
public class MinuteMeasureActivity extends BaseActivity<BaseRequest> {

    @BindView(R.id.ll_measure_time_begin_text)
    TextView llMeasureTimeBeginText;
    @BindView(R.id.ll_measure_time_begin)
    RelativeLayout llMeasureTimeBegin;
    @BindView(R.id.tv_measure_emotional_measurement)
    TextView tvMeasureEmotionalMeasurement;
    @BindView(R.id.tv_measure_underway)
    TextView tvMeasureUnderway;
    @BindView(R.id.cpv_measure_underway_schedule)
    ColorProgressView cpvMeasureUnderwaySchedule;
    @BindView(R.id.tv_measure_calm_down)
    TextView tvMeasureCalmDown;
    @BindView(R.id.tv_measure_count_down)
    TextView tvMeasureCountDown;
    @BindView(R.id.tv_measure_count_down_value)
    TextView tvMeasureCountDownValue;
    @BindView(R.id.iv_measure_finish)
    ImageView ivMeasureFinish;
    @BindView(R.id.ll_measure_bg)
    ScrollView llMeasureBg;
    @BindView(R.id.iv_minute_measure_delete)
    ImageView ivMinuteMeasureDelete;
    // Set by stopTime so that a countdown-zero message still in the queue cannot start the
    // measurement after the user has left.
    private boolean isStop = false;

    @BindView(R.id.iv_minute_measure_heart)
    ImageView ivMinuteMeasureHeart;
    // 心跳动画线程的运行标志
    boolean lowPower = true;

    // Base beat length in milliseconds: a shrink of AnimationTime, a grow of AnimationTime / 2 and
    // a hold of AnimationTime, so 500 gives 500 + 250 + 500 = 1250 ms per beat.
    int AnimationTime = 500;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minute_measure;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter is used and no requests are issued here, which is why onNext and onError
        // are empty.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through MinuteMeasureActivity_ViewBinding and attaches the
        // delete-icon click handler.
        ButterKnife.bind(this);
    }

    @Override
    protected void initDataAndEvent() {
        initDate();
        startTime3();

        // The setting holds a JSON BeanBackgroundMusic; the empty default means no player is
        // prepared and the zero step simply skips the music.
        String s = SharePreferenceUtil.getString("background_music", "");
        if (!s.equals("")) {
            try {
                BeanBackgroundMusic beanBackgroundMusic = ToolJson.toBean(s, BeanBackgroundMusic.class);
                // Only type 0 is played: its url is parsed as a decimal raw resource id for
                // MediaPlayer.create. Any parse or lookup failure is swallowed by the catch,
                // leaving mMediaPlayer null.
                if (beanBackgroundMusic.getType() == 0) {
                    mMediaPlayer = MediaPlayer.create(this, Integer.valueOf(beanBackgroundMusic.getUrl()));
                }
                String url = beanBackgroundMusic.getUrl();
            } catch (Exception e) {

            }

        }

    }

    private void initDate() {
        cpvMeasureUnderwaySchedule.setText(false);
        cpvMeasureUnderwaySchedule.setAdd(true);
        ivMinuteMeasureHeart.setVisibility(View.VISIBLE);
        startAnimation();
        String time = DateUtil.getTimeFormat(new Date());
        // The first two characters of the formatted time are read as the hour. For example, a
        // string starting "20" gives 20, which is at least 19 and clears nightMode, while 12
        // leaves it true.
        int hour = Integer.valueOf(time.substring(0, 2));
        if (hour <= 5 || hour >= 19) {
            // Clearing the flag selects the dark branch of nightMode(boolean) once the countdown
            // ends, so hours up to 5 and from 19 on get the dark palette.
            nightMode = false;
        }
        // These bar colors last only until the countdown ends, when nightMode(boolean) replaces
        // both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        }
    }

    // Heart-animation worker; it is null when none is running, which lets startAnimation avoid
    // starting a second one.
    Thread animationThread;

    // Builds a linear scale around the view's centre and posts setAnimation to the view because
    // the caller is the background thread. fillAfter keeps the end scale, so the next step starts
    // where this one stopped. Callers here ignore the returned animation.
    private ScaleAnimation setScaleAnimation(final View view, final int AnimationTime, float startValue, float endValue) {
        final ScaleAnimation scaleAnimation = new ScaleAnimation(startValue, endValue, startValue, endValue,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(AnimationTime);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setAnimation(scaleAnimation);
            }
        });
        return scaleAnimation;
    }

    private void startAnimation() {
        if (animationThread == null) {

            // Each loop is one beat: shrink to 60% over AnimationTime, grow back over half of it,
            // then a 1-to-1 step that holds full size. Each sleep matches its animation's
            // duration, so the posted steps follow one another.
            animationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // lowPower is cleared by stopTime or by the -1 result, but the loop only
                    // notices at the start of the next beat.
                    while (lowPower) {
                        Log.d("ivMinuteMeasureHeart", "run: ");
                        setScaleAnimation(ivMinuteMeasureHeart, AnimationTime, 1, 0.6f);
                        try {
                            Thread.sleep(AnimationTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setScaleAnimation(ivMinuteMeasureHeart, AnimationTime / 2, 0.6f, 1);
                        try {
                            Thread.sleep(AnimationTime / 2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setScaleAnimation(ivMinuteMeasureHeart, AnimationTime, 1, 1);
                        try {
                            Thread.sleep(AnimationTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clearing the reference lets a later startAnimation create a fresh thread.
                    animationThread = null;
                }
            });
            animationThread.start();

        }
    }


    // Countdown workers. Each start method creates one only when its field is null, and each
    // thread nulls its field on exit.
    Thread threadTime3;
    Thread threadTime60;

    /**
     * 夜晚模式
     */
    private void nightMode(boolean nightMode) {
        // True gives the light palette (light background, dark text, black delete icon); false
        // gives the dark palette with white text and icon. Both branches recolour the ring's
        // background circle to match.
        if (nightMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_fcfcfc));
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_fcfcfc));
            }
            llMeasureBg.setBackgroundColor(getResources().getColor(R.color.color_fcfcfc));
            tvMeasureEmotionalMeasurement.setTextColor(getResources().getColor(R.color.color_8c919b));
            ivMinuteMeasureDelete.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_minute_measure_delete_black));
            tvMeasureUnderway.setTextColor(getResources().getColor(R.color.color_171717));
            tvMeasureCalmDown.setTextColor(getResources().getColor(R.color.color_8c919b));
            tvMeasureCountDown.setTextColor(getResources().getColor(R.color.color_171717));
            tvMeasureCountDownValue.setTextColor(getResources().getColor(R.color.color_171717));
            cpvMeasureUnderwaySchedule.setmBgCicleColor(getResources().getColor(R.color.color_ECECEC));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.color_2B2B2C));
                StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_2B2B2C));
            }
            llMeasureBg.setBackgroundColor(getResources().getColor(R.color.color_2B2B2C));
            tvMeasureEmotionalMeasurement.setTextColor(getResources().getColor(R.color.color_8c919b));
            ivMinuteMeasureDelete.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_minute_measure_delete_white));
            tvMeasureUnderway.setTextColor(getResources().getColor(R.color.white));
            tvMeasureCalmDown.setTextColor(getResources().getColor(R.color.color_8c919b));
            tvMeasureCountDown.setTextColor(getResources().getColor(R.color.white));
            tvMeasureCountDownValue.setTextColor(getResources().getColor(R.color.white));
            cpvMeasureUnderwaySchedule.setmBgCicleColor(getResources().getColor(R.color.color_444444));
        }
    }

    // Seconds left before the measurement; stopTime sets -2 to end the loop early.
    private int threadTimeValue3 = 3;
    // Seconds left in the measurement, with -2 as the stop marker written by stopTime on the main
    // thread. It is volatile so the worker sees that write.
    private volatile int threadTimeValue60 = 60;

    // Formats whole seconds as mm:ss. For example, 59 gives minutes 0 and seconds 59, so "00:59",
    // and 65 gives "01:05".
    private String getTime(int time) {
        int m = time / 60;
        int s = time % 60;
        return getTimeSecond(m) + ":" + getTimeSecond(s);
    }

    // Pads values below 10 with a leading zero, so 5 becomes "05".
    private String getTimeSecond(int s) {
        if (s < 10) {
            return "0" + s;
        } else {
            return String.valueOf(s);
        }
    }

    private void startTime3() {
        // Reset before the null check, so a call while a thread is already running restarts that
        // thread's count.
        threadTimeValue3 = 3;
        if (threadTime3 == null) {
            threadTime3 = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends 3, 2, 1, 0 as what=0 messages one second apart. After a stop, -2 is
                    // decremented to -3 after the current sleep and the loop exits; isStop keeps
                    // any already queued 0 from acting.
                    while (threadTimeValue3 >= 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = threadTimeValue3;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        threadTimeValue3--;
                    }
                    threadTime3 = null;
                }
            });
            threadTime3.start();
        }
    }

    /**
     * 定义全局变量
     */
    private MediaPlayer mMediaPlayer;

    private void startTime60() {
        threadTimeValue60 = 60;
        if (threadTime60 == null) {
            threadTime60 = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (threadTimeValue60 >= 0) {
                        int value;
                        // The check and the decrement hold the activity's lock, the same lock
                        // stopTime takes to write -2, so a stop cannot be overwritten between
                        // reading and writing the counter.
                        synchronized (MinuteMeasureActivity.this) {
                            if (threadTimeValue60 < 0) {
                                break;
                            }
                            // Pre-decrement means the first value sent is 59 and the last is -1
                            // (counter 0 to -1), 61 messages in all.
                            value = --threadTimeValue60;
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = value;
                        handler.sendMessage(message);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A natural end leaves -1, already sent inside the loop; -2 here means
                    // stopTime ran, so the handler gets the stop broadcast.
                    if (threadTimeValue60 == -2) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = threadTimeValue60;
                        handler.sendMessage(message);
                    }
                    threadTime60 = null;
                }
            });
            cpvMeasureUnderwaySchedule.startAnimat(0, 60, 60, 60 * 1000);
            threadTime60.start();
        }
    }

    // True by default and cleared by initDate for early and late hours; it is read only when the
    // 3-second countdown reaches zero.
    private boolean nightMode = true;

    // The no-argument Handler binds to the Looper of the thread that creates the activity, so
    // messages from the workers run there and may touch views.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Zero starts the measurement unless the user already stopped; 3, 2 and 1 show
                    // the overlay number.
                    if ((Integer) msg.obj == 0) {
                        if (!isStop) {
                            nightMode(nightMode);
                            llMeasureTimeBegin.setVisibility(View.GONE);
                            Intent intent = new Intent();
                            intent.setAction("com.electro.clothes.control");
                            // controlType 4 with measure=true here is paired with measure=false on
                            // the -2 stop path.
                            intent.putExtra("controlType", 4);
                            intent.putExtra("measure", true);
                            sendBroadcast(intent);
                            startTime60();
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                            if (mMediaPlayer != null) {
                                mMediaPlayer.start();
                            }
                        }
                    } else {
                        llMeasureTimeBegin.setVisibility(View.VISIBLE);
                        llMeasureTimeBeginText.setText(String.valueOf(msg.obj));
                    }
                    break;
                case 1:
                    // The natural end stops the heart loop, opens the result page with type 0 and
                    // the finish time in unpadded "yyyy.M.d H.m" form, then closes this screen.
                    if ((Integer) msg.obj == -1) {
                        lowPower = false;
                        new DefaultUriRequest(MinuteMeasureActivity.this, "/create_minute_measure_value")
                                .putExtra("type", 0)
                                .putExtra("time", DateUtil.dateFormat(new Date(), "yyyy.M.d H.m"))
                                .start();
                        finish();
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(300);
                    } else if ((Integer) msg.obj == -2) {
                        Intent intent = new Intent();
                        intent.setAction("com.electro.clothes.control");
                        intent.putExtra("controlType", 4);
                        intent.putExtra("measure", false);
                        sendBroadcast(intent);
                    } else {
                        // Any other value is the seconds left, shown as mm:ss.
                        tvMeasureCountDownValue.setText(getTime((Integer) msg.obj));
                    }
                    break;
            }
        }
    };

    @Override
    public void onNext(String tag, Object object) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }

    @OnClick(R.id.iv_minute_measure_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_minute_measure_delete:
                // The screen stops and closes only when ButtonUtils.isFastDoubleClick returns true
                // for this id; otherwise the click does nothing.
                if (ButtonUtils.isFastDoubleClick(R.id.iv_minute_measure_delete)) {
                    stopTime();
                    finish();
                }
                break;
        }
    }

    // Can run several times (click, back key, onDestroy) because it only writes fixed stop values.
    // isStop is set first so a queued zero can no longer start the measurement.
    private void stopTime() {
        isStop = true;
        threadTimeValue3 = -2;
        synchronized (this) {
            // Takes the same lock as the 60-second loop's check-and-decrement so the -2 is not
            // lost.
            threadTimeValue60 = -2;
        }
        lowPower = false;
        cpvMeasureUnderwaySchedule.onAnimatEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                stopTime();
                // Nulling the player after releasing it makes the onDestroy block find null and
                // skip a second stop and release.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                break;
        }
        // The back key still reaches the default handling after cleanup.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Covers exits other than the back key and the delete icon, where the player may still be
        // held.
        stopTime();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();

    }
}
