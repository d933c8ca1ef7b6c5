/*
 * Runs the screen shown while a sleep session is in progress. On start it resumes the session
 * start time saved in preferences under "beganToSleep", or records the current time and saves it
 * there. A background thread posts a what=0 message each second to refresh the clock while
 * openTime is true; onPause stops it and onResume starts it again. Pressing the end control starts
 * a three-second countdown thread that posts what=1 messages, and releasing the control stops it.
 * When the count reaches 0, a session under 30 minutes is discarded through a dialog, while a
 * longer one is sent with tag "100". onNext and onError then finish the screen or restore the
 * saved session.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.setSleepInfo.RequestSetSleepInfo;
import com.belsaren.health.project.module.business.item.setSleepInfo.RequestSetSleepInfoBean;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.viewGroup.EventLinearLayout;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_start_sleep)
public class StartSleepActivity extends BaseActivity<RequestSetSleepInfo> {


    /**
     * Holds the session sent with request "100". It is cleared before each attempt to end, so it
     * holds at most one bean.
     */
    List<RequestSetSleepInfoBean> requestSetSleepInfoBeans = new ArrayList<>();
    /**
     * beginDateTime comes from preferences or the current time in initDataAndEvent. endDateTime is
     * set when the countdown reaches 0, and the session length is measured between the two.
     */
    Date beginDateTime, endDateTime;
    /**
     * Stops request "100" from being sent again while one is pending. It is reset in both onNext
     * and onError.
     */
    private boolean isRequest = false;

    /**
     * Read by the dismiss listener in showReportGenerate: while true, dismissing goes to the main
     * screen and finishes. The right button sets it false first, so only that button's own
     * navigation runs.
     */
    public boolean isDismissLeft = true;
    @BindView(R.id.tv_start_sleep_time)
    TextView tvStartSleepTime;
    @BindView(R.id.tv_start_sleep_end_time)
    TextView tvStartSleepEndTime;
    @BindView(R.id.el_start_sleep_end)
    EventLinearLayout elStartSleepEnd;
    @BindView(R.id.iv_start_sleep_end)
    ImageView ivStartSleepEnd;
    /**
     * The single-button dialog now showing. showhortDiSalog dismisses any earlier one, and the
     * dialog's dismiss listener sets this back to null.
     */
    UpDateModuleDialog oneButtonDialog;
    /**
     * Non-null while the clock thread exists, so startTime never starts a second one. The thread
     * clears this field itself when it exits.
     */
    Thread threadTime;
    /**
     * Countdown thread, following the same pattern as threadTime. It is set and cleared under the
     * activity's lock.
     */
    Thread threadEventTime;
    UpDateModuleDialog dialogReportGenerate;
    /**
     * Loop flag for the clock thread. startTime sets it and onPause clears it.
     */
    boolean openTime = true;
    /**
     * Seconds left on the end countdown. It is 3 on a press and the countdown thread lowers it by
     * one each second. At 0 the session ends, and -1 (set on release or cancel) stops the loop
     * without ending the session.
     */
    int openEventTime = 3;

    /**
     * Created without a Looper while the activity is constructed on the main thread, so both
     * background threads update views through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 is a clock tick and what 1 is a countdown step. The handler reads
            // openEventTime at handling time, not the value it had when the message was sent.
            switch (msg.what) {
                case 0:
                    String time = DateUtil.dateFormat(new Date(), "HH:mm");
                    tvStartSleepTime.setText(time);
                    break;
                case 1:
                    // A positive count shows the remaining seconds with the pressed image. Zero or
                    // less hides the number and restores the normal image.
                    if (openEventTime > 0) {
                        tvStartSleepEndTime.setVisibility(View.VISIBLE);
                        tvStartSleepEndTime.setText(String.valueOf(openEventTime));
                        ivStartSleepEnd.setImageDrawable(ContextCompat.getDrawable(StartSleepActivity.this, R.mipmap.icon_bt_start_sleep_long));
                    } else {
                        tvStartSleepEndTime.setVisibility(View.GONE);
                        ivStartSleepEnd.setImageDrawable(ContextCompat.getDrawable(StartSleepActivity.this, R.mipmap.icon_bt_start_sleep));
                    }
                    if (openEventTime == 0) {
                        requestSetSleepInfoBeans.clear();
                        endDateTime = new Date();
                        // Whole minutes, truncated. Example: a begin of 22:00 and an end of
                        // 22:29:30 give 1,770,000 ms, then 1,770 s, then 29 min, which counts as
                        // too short. A begin restored from preferences has no seconds, because it
                        // was stored with minute precision.
                        long minutes = (endDateTime.getTime() - beginDateTime.getTime()) / 1000 / 60;
                        // A session under 30 minutes is not sent. Dialog case 0 clears the saved
                        // session and returns to the main screen.
                        if (minutes < 30) {
                            showhortDiSalog(0);
                        } else {
                            RequestSetSleepInfoBean requestSetSleepInfoBean = new RequestSetSleepInfoBean();
                            requestSetSleepInfoBean.setBeginDateTime(DateUtil.dateFormat(beginDateTime, dateTimeFormat));
                            requestSetSleepInfoBean.setEndDateTime(DateUtil.dateFormat(endDateTime, dateTimeFormat));
                            requestSetSleepInfoBeans.add(requestSetSleepInfoBean);
                            // The saved session is cleared as soon as the request goes out, so a
                            // relaunch starts a new session. onError writes it back if the request
                            // fails.
                            if (!isRequest) {
                                mPresenter.work("100", requestSetSleepInfoBeans);
                                isRequest = true;
                                SharePreferenceUtil.putBoolean("beganToSleepLog", false);
                                SharePreferenceUtil.putString("beganToSleep", "");
                                // The loading view stays until onNext or onError cancels it.
                                showLoadingFragment();
                            }
                        }
                    }

                    break;
            }
        }
    };
    /**
     * Minute-precision format used both for the value saved in preferences and for the request
     * beans.
     */
    String dateTimeFormat = "yyyy-MM-dd HH:mm";

    @Override
    protected RequestSetSleepInfo getPresenter() {
        return new RequestSetSleepInfo(this);
    }

    @Override
    protected void initDataAndEvent() {

        startTime();
        // An empty string means no session is saved, so one starts now. Otherwise the stored start
        // is reused, so reopening the screen keeps the original start time to the minute.
        String string = SharePreferenceUtil.getString("beganToSleep", "");
        if (string.equals("")) {
            beginDateTime = new Date();
            SharePreferenceUtil.putBoolean("beganToSleepLog", true);
            SharePreferenceUtil.putString("beganToSleep", DateUtil.dateFormat(beginDateTime, dateTimeFormat));
        } else {
            beginDateTime = DateUtil.getDateByFormat(string, dateTimeFormat);
        }

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);

        // A press starts the countdown. Up or cancel sets -1 under the same lock that
        // startEventTime and the countdown thread use, which stops the count before 0 so the
        // session continues.
        elStartSleepEnd.setOnSlideFinishListener(new EventLinearLayout.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startEventTime();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        synchronized (StartSleepActivity.this) {
                            openEventTime = -1;
                        }
                        tvStartSleepEndTime.setVisibility(View.GONE);
                        ivStartSleepEnd.setImageDrawable(ContextCompat.getDrawable(StartSleepActivity.this, R.mipmap.icon_bt_start_sleep));
                        break;
                    case MotionEvent.ACTION_UP:
                        synchronized (StartSleepActivity.this) {
                            openEventTime = -1;
                        }
                        tvStartSleepEndTime.setVisibility(View.GONE);
                        ivStartSleepEnd.setImageDrawable(ContextCompat.getDrawable(StartSleepActivity.this, R.mipmap.icon_bt_start_sleep));
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                }
            }
        });
        // Set to 1 for as long as this screen exists; onDestroy sets it back to 0.
        App.getApp().setBehavior(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the time at once instead of waiting a second for the first tick, then restarts the
        // clock that onPause stopped. If the old thread has not exited yet, startTime only sets
        // openTime again and that thread keeps looping.
        String time = DateUtil.dateFormat(new Date(), "HH:mm");
        tvStartSleepTime.setText(time);
        startTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_sleep;
    }


    /**
     * Case 0 means the session was too short: the button clears the saved session, routes to
     * "/create_main" and finishes. Case 1 means the report was sent: the button only dismisses,
     * and the dismiss listener handles navigation.
     */
    private void showhortDiSalog(int what) {
        if (oneButtonDialog != null) {
            oneButtonDialog.dismiss();
        }
        oneButtonDialog = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
        oneButtonDialog.show();

        TextView tvBluetoothConnectHelpHint = oneButtonDialog.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tvbtBluetoothConnectHelp = oneButtonDialog.findViewById(R.id.tv_bluetooth_connect_help_button);

        oneButtonDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });

        switch (what) {
            case 0:
                tvBluetoothConnectHelpHint.setText(getString(R.string.start_sleep_end_short));
                tvbtBluetoothConnectHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action runs only when ButtonUtils.isFastDoubleClick returns true for
                        // this button id.
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                            if (oneButtonDialog != null) {
                                oneButtonDialog.dismiss();
                            }
                            SharePreferenceUtil.putBoolean("beganToSleepLog", false);
                            SharePreferenceUtil.putString("beganToSleep", "");
                            new DefaultUriRequest(StartSleepActivity.this, "/create_main").start();
                            finish();
                        }
                    }
                });
                break;
            case 1:
                tvBluetoothConnectHelpHint.setText(getString(R.string.start_sleep_end_generate));
                tvbtBluetoothConnectHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                            if (oneButtonDialog != null) {
                                oneButtonDialog.dismiss();
                            }
                        }
                    }
                });
                break;
        }
        oneButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Navigation happens here only for case 1, because case 0 navigates from its
                // button. Case 1 finishes every tracked activity except MainActivity.
                if (what == 1) {
                    new DefaultUriRequest(StartSleepActivity.this, "/create_main").start();
                    List<Activity> activities = App.getApp().getActivities();
                    for (int i = 0; i < activities.size(); i++) {
                        if (!(activities.get(i) instanceof MainActivity)) {
                            activities.get(i).finish();
                        }
                    }
                }
                // Cleared so that a later showhortDiSalog call does not dismiss a dialog that is
                // already gone.
                oneButtonDialog = null;
            }
        });
    }

    @Override
    public void onNext(String tages, Object second) {
        switch (tages) {
            case "100":
                isRequest = false;
                cancelLoadingFragment();
                showhortDiSalog(1);
                break;
        }
    }

    /**
     * On failure a toast is shown and the stored session, removed when the request was sent, is
     * put back.
     */
    @Override
    public void onError(String tages, ResponseException e) {
        // The loading view is hidden for every tag, before the tag is checked.
        cancelLoadingFragment();
        switch (tages) {
            case "100":
                isRequest = false;
                // Resetting isRequest and restoring the saved start lets the user hold the control
                // again to retry with the same beginDateTime. A new press resets the count to 3.
                SharePreferenceUtil.putBoolean("beganToSleepLog", true);
                SharePreferenceUtil.putString("beganToSleep", DateUtil.dateFormat(beginDateTime, dateTimeFormat));
                Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Two-button dialog. The left button dismisses it, and the listener then routes to
     * "/create_main" and finishes. The right button routes to "/create_sleep" with a "date" extra
     * of the current time and finishes.
     */
    private void showReportGenerate() {
        isDismissLeft = true;
        if (dialogReportGenerate != null) {
            dialogReportGenerate.dismiss();
        }
        dialogReportGenerate = new UpDateModuleDialog(this, R.layout.dialog_report_generate, R.style.CenteredDialogStyle);
        dialogReportGenerate.show();

        TextView tvLeft = dialogReportGenerate.findViewById(R.id.tv_bluetooth_hint_left);
        TextView tvRight = dialogReportGenerate.findViewById(R.id.tv_bluetooth_hint_right);

        dialogReportGenerate.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {

            }
        });

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogReportGenerate != null) {
                    dialogReportGenerate.dismiss();
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_hint_right)) {
                    isDismissLeft = false;
                    if (dialogReportGenerate != null) {
                        dialogReportGenerate.dismiss();
                    }
                    new DefaultUriRequest(StartSleepActivity.this, "/create_sleep").putExtra("date", DateUtil.getDateTimeFormat(new Date())).start();
                    finish();
                }
            }
        });

        dialogReportGenerate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isDismissLeft) {
                    new DefaultUriRequest(StartSleepActivity.this, "/create_main").start();
                    finish();
                    // The field is only set to null on the left-button path.
                    dialogReportGenerate = null;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through StartSleepActivity_ViewBinding, using the activity's
        // window.
        ButterKnife.bind(this);
    }

    private void startTime() {
        openTime = true;
        if (threadTime == null) {
            threadTime = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (openTime) {
                        try {
                            // The thread sleeps first and then checks openTime again, so a pause
                            // during the sleep sends no further tick. An interrupt is only logged
                            // and the loop goes on.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (openTime) {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }

                    }
                    // The thread clears its own field so that the next startTime creates a fresh
                    // thread.
                    threadTime = null;
                }
            });
            threadTime.start();
        }
    }


    /**
     * Synchronized on the activity, which is the lock the touch handler and the countdown thread
     * also use. Each press resets the count to 3, but a thread is started only if none exists.
     */
    private synchronized void startEventTime() {
        openEventTime = 3;
        if (threadEventTime == null) {
            threadEventTime = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Posts the first step at once, so "3" appears as soon as the control is
                    // pressed.
                    if (openEventTime >= 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                    // Example: press at t=0 shows 3, then 2 at 1 s, 1 at 2 s, and 0 at 3 s, which
                    // ends the session. A release at 1.5 s sets -1, the next decrement gives -2,
                    // no message is sent and the loop exits.
                    while (openEventTime > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (StartSleepActivity.this) {
                            openEventTime--;
                            if (openEventTime >= 0) {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    // Done under the lock, so a startEventTime call either sees the old thread
                    // still set and only resets the count (caught by the check below) or sees null
                    // and starts its own thread.
                    synchronized (StartSleepActivity.this) {
                        threadEventTime = null;
                        // A press that arrived after the loop ended starts a new countdown.
                        if (openEventTime > 0) {
                            startEventTime();
                        }
                    }
                }
            });
            threadEventTime.start();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the superclass handling, so it does not take the activity's default
        // back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Stops the clock thread after its current sleep.
        openTime = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        App.getApp().setBehavior(0);
        super.onDestroy();
    }
}
