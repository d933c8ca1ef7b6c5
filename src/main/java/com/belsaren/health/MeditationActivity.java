/*
 * Runs a timed meditation session: a background ticker adds one to overtime each second and posts
 * to the main-thread handler, which redraws the clock. The start time is kept in shared
 * preferences under "beganToMeditation", so reopening the screen resumes counting from the saved
 * start; it is cleared once the session is uploaded or abandoned. Ending takes a held press on the
 * stop panel: a second thread counts progressime down from 120 and the handler draws each value on
 * the ring. At zero, the record is uploaded through RequestPutMotionRecord if at least 300 seconds
 * have passed, with the result returning through onNext or onError as type "300"; otherwise a
 * warning dialog opens.
 */
package com.belsaren.health;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getNewestType.RequestGetNewestType;
import com.belsaren.health.project.module.business.item.putMotionRecord.RequestPutMotionRecord;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Reached through the router path ConstContext.create_meditation; after a successful upload it
 * routes on to "/create_meditation_record".
 */
@RouterUri(path = ConstContext.create_meditation)
public class MeditationActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_meditation_ing)
    ImageView ivMeditationIng;
    @BindView(R.id.tv_meditation_time)
    TextView tvMeditationTime;

    @BindView(R.id.rl_long_press_over_meditation)
    RelativeLayout rlLongPressOverMeditation;
    @BindView(R.id.ll_meditation_pause_state)
    LinearLayout llMeditationPauseState;
    @BindView(R.id.ll_meditation_recover)
    LinearLayout llMeditationRecover;
    @BindView(R.id.ring_progress)
    RingProgress ringProgress;
    @BindView(R.id.ll_meditation_stop)
    EventLinearLayout llMeditationStop;

    @BindView(R.id.ll_meditation_continue)
    LinearLayout llMeditationContinue;
    @BindView(R.id.rl_meditation_state)
    RelativeLayout rlMeditationState;
    /*******************************方法数据**********************************/
    Thread threadProgress;
    /**
     * Each thread field is null when no worker is running; the worker sets its own field back to
     * null on exit, which lets the next start create a fresh thread.
     */
    Thread threadOvertime;
    Date beginDateTime, endDateTime;
    int exerciseType = -1;// 运动类型
    /**
     * Countdown for the held press in 10 ms steps, reset to 120 on each press (about 1.2 s to
     * finish); -10 marks a release, and every access goes through the activity's lock.
     */
    int progressime = 120;// 进度计
    volatile boolean drawFlagOvertime = true;// 结束标识
    /**
     * Elapsed session seconds, written by the ticker thread and read on the main thread for
     * display and upload.
     */
    int overtime = 0;// 已计数秒数
    GifDrawable drawable;
    UpDateModuleDialog dialogEarlyWarning;
    /**
     * Runs on the main thread; what 0 redraws the clock from overtime, and what 2 carries the
     * current countdown value in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 状态计数
                    // times is read as hours, minutes, seconds; e.g. {"00","01","15"} shows
                    // "01:15", while a nonzero hour part shows all three.
                    String[] times = DateUtil.getTimerHourMinute(overtime);
                    if (times[0].equals("00")) {
                        tvMeditationTime.setText(times[1] + ":" + times[2]);
                    } else {
                        tvMeditationTime.setText(times[0] + ":" + times[1] + ":" + times[2]);
                    }
                    break;
                case 2:// 计数停止标识
                    int time = (int) msg.obj;
                    // A release sets progressime to -10, so the worker's next step sends -11 and
                    // lands in the else branch that hides the ring.
                    if (time >= 0) {
                        ringProgress.setVisibility(View.VISIBLE);
                        ringProgress.setProgress(time);
                    } else {
                        rlLongPressOverMeditation.setVisibility(View.GONE);
                        ringProgress.setProgress(0);
                        ringProgress.setVisibility(View.GONE);
                    }
                    Log.d("11111111111111", "结束: " + time);
                    // Zero is sent when the hold runs its full length; 300 seconds is the
                    // five-minute threshold for saving a record, e.g. overtime 299 opens the
                    // warning instead.
                    if (time == 0) {
                        if (overtime >= 300) {
                            requestPutMotionRecord();
                        } else {
                            showDialogEarlyWarning();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meditation;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        btnBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.meditation));
        // 数据初始化
        tvMeditationTime.setText("00:00");
        // The ticker's first increment comes a second later, after overtime below has been set
        // from the saved start.
        startOvertime();
        String beganToMeditation = SharePreferenceUtil.getString("beganToMeditation", "");
        Log.d("beganToMeditation", "获取: " + beganToMeditation);

        // An empty value means no session is in progress, so a new start is stored; otherwise the
        // earlier session resumes.
        if (beganToMeditation.equals("")) {// 判断是否还有缓存
            beginDateTime = new Date();
            overtime = 0;
            SharePreferenceUtil.putString("beganToMeditation", DateUtil.getDateTimeFormat(beginDateTime));
            Log.d("beganToMeditation", "覆盖: " + DateUtil.getDateTimeFormat(beginDateTime));
        } else {
            beginDateTime = DateUtil.getDateByDateTimeFormat(beganToMeditation);
            // 开始练习时间与缓存时间差
            Date now = new Date();
            long nowMillis = now.getTime();// 当前时间
            long beginMillis = beginDateTime.getTime();
            long timeInterval = nowMillis - beginMillis;

            // E.g. a start saved 10 minutes ago gives 600000 ms and overtime 600, so the clock
            // continues at 10:00.
            overtime = ((int) (timeInterval / 1000));
        }

        Glide.with(this)
                .asGif()
                .load(R.mipmap.gif_meditation)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                        // Keeps the loaded GIF drawable; returning false lets Glide still place it
                        // in the view.
                        drawable = gifDrawable;
                        return false;
                    }
                })
                .into(ivMeditationIng);


        // A press starts the countdown; release or cancel aborts it by pushing progressime
        // negative so the worker stops on its next step.
        llMeditationStop.setOnSlideFinishListener(new EventLinearLayout.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rlLongPressOverMeditation.setVisibility(View.VISIBLE);
                        startProgress();
                        break;
                    case MotionEvent.ACTION_UP:
                        rlLongPressOverMeditation.setVisibility(View.GONE);
                        synchronized (MeditationActivity.this) { progressime = -10; }
                        ringProgress.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rlLongPressOverMeditation.setVisibility(View.GONE);
                        synchronized (MeditationActivity.this) { progressime = -10; }
                        ringProgress.setVisibility(View.GONE);
                        break;
                }
            }
        });
        /* 环形进度条样式 */
        ringProgress.setMax(120);
        ringProgress.setRingColor(getResources().getColor(R.color.color_ff7683));
        ringProgress.setRingProgressColor(getResources().getColor(R.color.white));
        ringProgress.setRingWidth(getResources().getDimension(R.dimen.padding_2));
        ringProgress.setDrawCircle(false);
        ringProgress.setTextIsShow(false);

        // Asks for the training type; the reply arrives in onNext under type "100" and fills
        // exerciseType, which stays -1 until then.
        new RequestGetNewestType(this).work("100", "4");
    }


    /**
     * Synchronized so resetting progressime and checking threadProgress can't interleave with the
     * worker's decrement; a press while a worker is alive only resets the count to 120.
     */
    private synchronized void startProgress() {
        progressime = 120;
        if (threadProgress == null) {
            threadProgress = new Thread(new Runnable() {
                @Override
                public void run() {
                    int value;
                    do {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d("11111111111111", "threadProgress: " + progressime);
                        synchronized (MeditationActivity.this) {
                            // The decrement and the null-out happen under the same lock as
                            // startProgress, so a new press either sees the live thread or starts
                            // a new one.
                            value = --progressime;
                            if (value <= 0) {
                                threadProgress = null;
                            }
                        }
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = value;
                        // Every step is posted, including the final zero or negative value, so the
                        // handler can finish the hold or hide the ring.
                        handler.sendMessage(msg);
                    } while (value > 0);
                }
            });
            threadProgress.start();
        }
    }


    @Override
    public void onNext(String type, Object o) {
        switch (type) {
            /********************************************
             * 100：获取训练类型
             *******************************************/
            case "100":
                // o is cast straight to int; a result of another type would throw here.
                exerciseType = (int) o;
                break;
            case "200":
                Log.d("11111111111", "onNext: ");
                break;
            /********************************************
             * 300：运动记录上传完成
             *******************************************/
            case "300":
                // The upload succeeded, so the saved start is dropped and the screen moves on to
                // the record page.
                SharePreferenceUtil.putString("beganToMeditation", null);
                cancelLoadingFragment();
                startActivity();
                break;
        }
    }

    @Override
    public void onError(String type, ResponseException exception) {
        // requestPutMotionRecord cleared the saved start before sending, so on failure it is
        // written back to let the session resume.
        if ("300".equals(type)) {
            SharePreferenceUtil.putString("beganToMeditation", DateUtil.getDateTimeFormat(beginDateTime));
            cancelLoadingFragment();
        }
    }

    /**
     * 控制跳转
     */
    private void startActivity() {
        // Opens the record screen by router path and closes this one.
        new DefaultUriRequest(this, "/create_meditation_record").start();
        finish();
    }

    @OnClick({R.id.ll_meditation_recover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_meditation_recover:// 恢复训练
                // outsideRecover runs only when ButtonUtils.isFastDoubleClick returns true for
                // this view id.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_meditation_recover)) {
                    outsideRecover();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the ticker loop and drops queued messages so the handler no longer updates views
        // after destruction.
        drawFlagOvertime = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void requestPutMotionRecord() {// 运动纪录上传
        // The upload proceeds only when ButtonUtils.isFastDoubleClick() returns true.
        if (ButtonUtils.isFastDoubleClick()) {

            endDateTime = new Date();

            // Cleared before the request is sent; onError puts it back if the upload fails.
            SharePreferenceUtil.putString("beganToMeditation", null);
            Log.d("beganToMeditation", "清除: ");

            // Sends the start and end times, exerciseType and the overtime seconds; the reply
            // comes back as type "300".
            new RequestPutMotionRecord(this).work("300", DateUtil.getDateTimeFormat(beginDateTime),
                    DateUtil.getDateTimeFormat(endDateTime),
                    0, 0, exerciseType, overtime, "4", null);
            showLoadingFragment();

            // 运动记录上传后，主页重新请求数据
            MainActivity mainActivity = App.getApp().getMainActivity();
            // Flags the main screen, if one exists, to reload its data.
            if (mainActivity != null) {
                mainActivity.getHomePageInfo = true;
            }

        }
    }


    private void startOvertime() {
        // The flag is set before the null check, so a restart while the old thread is still
        // sleeping keeps that thread counting instead of starting a second one.
        drawFlagOvertime = true;
        if (threadOvertime == null) {
            threadOvertime = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlagOvertime) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Rechecked after sleeping so a pause during the sleep doesn't add that
                        // second.
                        if (drawFlagOvertime) {
                            overtime++;
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }
                    threadOvertime = null;
                }
            });
            threadOvertime.start();
        }
    }

    /**
     * 弹出运动时间不足警告窗口
     */
    private void showDialogEarlyWarning() {
        // Only one warning dialog is kept; an older one is dismissed first.
        if (dialogEarlyWarning != null) {
            dialogEarlyWarning.dismiss();
        }
        dialogEarlyWarning = new UpDateModuleDialog(this, R.layout.dialog_text_two_bt, R.style.CenteredDialogStyle);
        dialogEarlyWarning.show();

        TextView tvTextTwoContext = dialogEarlyWarning.findViewById(R.id.tv_text_two_context);
        TextView tvTextTwoLeft = dialogEarlyWarning.findViewById(R.id.tv_text_two_left);
        TextView tvTextTwoRight = dialogEarlyWarning.findViewById(R.id.tv_text_two_right);

        dialogEarlyWarning.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                dialogEarlyWarning.setCanceledOnTouchOutside(false);
            }
        });

        tvTextTwoContext.setText(getString(R.string.meditation_short));

        tvTextTwoLeft.setText(getString(R.string.finish_mwditation));
        // The left button abandons the session: the saved start is cleared and the screen closes
        // without uploading.
        tvTextTwoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_text_two_left)) {

                    if (dialogEarlyWarning != null) {
                        dialogEarlyWarning.dismiss();
                    }

                    SharePreferenceUtil.putString("beganToMeditation", null);
                    Log.d("beganToMeditation", "清除: ");
                    finish();
                }
            }
        });
        tvTextTwoRight.setText(getString(R.string.continue_meditate));
        // The right button only closes the dialog; the ticker keeps running, so the session
        // continues.
        tvTextTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_text_two_right)) {
                    if (dialogEarlyWarning != null) {
                        dialogEarlyWarning.dismiss();
                    }
                }
            }
        });
        // Clears the field whenever the dialog goes away, so the next call builds a new one.
        dialogEarlyWarning.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogEarlyWarning.isShowing();
                dialogEarlyWarning = null;
            }
        });
    }

    /**
     * 外部暂停
     */
    private void outsidePause() {
        // Clearing the flag ends the ticker; the continue panel replaces the pause state and the
        // two panels slide in.
        drawFlagOvertime = false;
        llMeditationPauseState.setVisibility(View.GONE);
        llMeditationContinue.setVisibility(View.VISIBLE);
        startPauseAnimation();
    }

    /**
     * 外部恢复
     */
    private void outsideRecover() {
        // Restarts the ticker and slides the panels back out.
        startOvertime();
        startRecoverAnimation();
    }

    /**
     * Slide distance as a fraction of each panel's own width.
     */
    float fromXValue = 0.8666667f;

    private void startPauseAnimation() {
        // The stop panel enters from the left and the recover panel from the right, both ending at
        // their laid-out positions; fill-after keeps that end state.
        Animation animationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -fromXValue,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animationLeft.setFillAfter(true);
        animationLeft.setDuration(300);
        llMeditationStop.startAnimation(animationLeft);

        Animation animationRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animationRight.setFillAfter(true);
        animationRight.setDuration(300);
        llMeditationRecover.startAnimation(animationRight);
    }

    /**
     * Guards against starting the recover slide again while one is running.
     */
    boolean isRecoverAnimation = false;

    private void startRecoverAnimation() {
        // Runs only while the continue panel is showing, which is after a pause.
        if (!isRecoverAnimation && llMeditationContinue.getVisibility() == View.VISIBLE) {
            isRecoverAnimation = true;
            Animation animationRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animationRight.setFillAfter(true);
            animationRight.setDuration(300);
            llMeditationRecover.startAnimation(animationRight);

            Animation animationLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -fromXValue, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animationLeft.setFillAfter(true);
            animationLeft.setDuration(300);
            llMeditationStop.startAnimation(animationLeft);
            animationRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the slide ends, the pause-state panel returns and the continue panel
                    // hides.
                    llMeditationPauseState.setVisibility(View.VISIBLE);
                    llMeditationContinue.setVisibility(View.GONE);
                    isRecoverAnimation = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only shows a toast and skips super, so leaving takes the held press or the
        // warning dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, getString(R.string.first_over_meditation), Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
