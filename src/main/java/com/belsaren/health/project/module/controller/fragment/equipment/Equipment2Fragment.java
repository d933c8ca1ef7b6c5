/*
 * Runs a step-by-step wearable setup screen in which the integer field type holds the current step
 * (1 to 6), and each setEquipmentN method redraws the shared views for step N and sets type. Steps
 * change from three sources: the activity's change listener, which reads the application-wide
 * state, isFoll and hr values; the next and skip buttons; and a main-thread handler fed by
 * background threads. Those threads count shared integers down in 100 ms ticks, or 5 s ticks for
 * the hint rotation, and stop when the counter is set to -1 or the flag is cleared. When a
 * countdown ends without the expected reading, a two-button dialog offers feedback or retry, and
 * closing it without retry finishes the host activity.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.animation.Animator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.module.controller.activity.main.EquipmentActivity;
import com.belsaren.health.project.module.controller.broadcastReceiver.BluetoothStateBroadcastReceive;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.TextSwitchoverView;
import com.belsaren.health.project.tool.control.circleProgress.RingProgress;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.httpUtils.HttpUtils;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public class Equipment2Fragment extends BaseFragment {

    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_equipment2_context)
    TextView tvEquipment2Context;
    @BindView(R.id.tv_equipment2_title)
    TextView tvEquipment2Title;
    @BindView(R.id.iv_equipment2)
    ImageView ivEquipment2;
    @BindView(R.id.ring_progress)
    RingProgress ringProgress;
    @BindView(R.id.tv_equipment2_time)
    TextView tvEquipment2Time;
    @BindView(R.id.jump_over)
    LinearLayout jumpOver;
    @BindView(R.id.text_switchover_view)
    TextSwitchoverView textSwitchoverView;
    /**
     * Hint texts cycled during step 3; initEventAndData fills it with six entries and the handler
     * indexes it modulo its size.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * Current step, 1 through 6; every handler message, listener callback and button click
     * branches on it, and each setEquipmentN assigns it before anything else.
     */
    private int type = 1;
    /**
     * Countdown in 100 ms ticks for steps 3 and 5, started at 300 (30 s); decremented on a worker
     * thread and read on the main thread. Setting it to -1 ends the worker loop at its next check,
     * while reaching 0 means the time ran out.
     */
    int drawFlagOvertime;
    /**
     * Countdown for the step-2 signal wait, started at 600 ticks (60 s), with the same -1 stop
     * convention.
     */
    int drawFlagOvertime2;
    /**
     * Each thread field is non-null only while its loop runs; the start methods create no second
     * thread while it is set, and the thread clears the field itself on exit.
     */
    Thread threadOvertime;
    Thread threadOvertime2;
    /**
     * Counter value captured when the signal was last reported absent (isFoll 0), or 0 when
     * present. Step 3 compares it with the running counter; step 5 treats any nonzero value at
     * tick 250 as a failure.
     */
    private int recordisFollTime = 0;
    Thread threadAnimation;
    /**
     * Keeps the hint-rotation thread looping; cleared by the step methods that leave step 3, by
     * the step-3 timeout and by onDestroy.
     */
    boolean isAnimation;
    /**
     * Main-thread receiver for worker ticks: what 0 is a countdown tick, 1 a lost-signal timeout
     * in step 3, 10 a hint rotation, 20 a step-2 tick. Built with the no-argument constructor, so
     * it binds to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the tick on which the step-2 counter reaches 0 opens the dialog, and only
                // while the screen is still on step 2.
                case 20:
                    if (type == 2) {
                        if (drawFlagOvertime2 == 0) {
                            showUpDateModuleDialog();
                        }
                    }
                    break;
                case 0:
                    // In step 2 these ticks come from a countdown started before the switch, such
                    // as the step-3 retry, which starts the count and then calls setEquipment2.
                    if (type == 2) {
                        if (drawFlagOvertime == 0) {
                            showUpDateModuleDialog();
                        } else if (drawFlagOvertime >= 0) {
                            ringProgress.setProgress(drawFlagOvertime);
                        }
                    } else if (type == 3) {
                        // Step-3 timeout: 30 s passed without the change listener moving on to
                        // step 4, so the ring is zeroed, the retry dialog opens and the hint
                        // rotation stops.
                        if (drawFlagOvertime == 0) {
                            ringProgress.setProgress(drawFlagOvertime);
                            showUpDateModuleDialog();
                            isAnimation = false;
                        } else if (drawFlagOvertime >= 0) {
                            ringProgress.setProgress(drawFlagOvertime);
                        }
                    } else if (type == 5) {
                        // Step 5 shows whole seconds left; for example 257 ticks gives 257 / 10 =
                        // 25 followed by the unit suffix.
                        if (drawFlagOvertime == 0) {
                            tvEquipment2Time.setText(drawFlagOvertime / 10 + getSecond());
                            if (drawable != null && drawable.isRunning()) {
                                drawable.stop();
                            }
                            showUpDateModuleDialog();
                        } else if (drawFlagOvertime >= 0) {
                            // Five seconds in (300 minus 50 ticks), a still-nonzero
                            // recordisFollTime means no change callback has reported a signal
                            // since step 5 began, so the count stops early and the dialog opens.
                            if (drawFlagOvertime == 250) {
                                if (recordisFollTime != 0) {
                                    showUpDateModuleDialog();
                                    stopOvertime();
                                    if (drawable != null && drawable.isRunning()) {
                                        drawable.stop();
                                    }
                                }
                            }
                            tvEquipment2Time.setText(drawFlagOvertime / 10 + getSecond());
                        }
                    }
                    break;
                case 1:
                    // Signal lost for 20 ticks in step 3: sets the activity indicator back to 1
                    // and restarts from step 2, which re-enters step 3 at once if isFoll is
                    // already 1.
                    if (type == 3) {
                        ((EquipmentActivity) getActivity()).setOffTheStocks(1);
                        Toast.makeText(getContext(), getString(R.string.ecg_detection_error_hint), Toast.LENGTH_SHORT).show();
                        setEquipment2();
                    }
                    if (type == 5) {
                        tvEquipment2Time.setText(drawFlagOvertime / 10 + getSecond());
                        if (drawable != null && drawable.isRunning()) {
                            drawable.stop();
                        }
                        showUpDateModuleDialog();
                    }
                    // Ends the sending thread's loop; being last, it applies after any step method
                    // called above.
                    drawFlagOvertime = -1;
                    break;
                case 10:
                    // Collapses the hint, and when the collapse ends swaps in stringList at index
                    // animationTime mod size, then expands again; for example animationTime 7
                    // picks index 1. The isExpand check limits the swap to the end of a collapse.
                    if (type == 3) {
                        textSwitchoverView.collapse();
                        textSwitchoverView.setAnimationListener(new TextSwitchoverView.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!textSwitchoverView.isExpand()) {
                                    // Checks the step again because the animation can end after
                                    // the step has changed.
                                    if (type == 3)
                                        tvEquipment2Context.setText(stringList.get(animationTime % stringList.size()));
                                    textSwitchoverView.expand();
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };

    protected boolean isVisibleToUser;
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    GifDrawable drawable;


    /**
     * Together with onActivityCreated, feeds the setup in prepareFetchData, which needs both a
     * visible fragment and a created view, in whichever order they arrive.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData(false);
    }

    /**
     * Runs at most once unless forceUpdate is true: sets the activity indicator to 1 and registers
     * the Bluetooth listener that onDestroy removes.
     */
    protected void prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            ((EquipmentActivity) getActivity()).setOffTheStocks(1);
            BluetoothStateBroadcastReceive.getInstance().setOnBluetoothState(onBluetoothState);
            isDataInitiated = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipment2;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        textSwitchoverView.setAnimationDuration(1000);
        ((EquipmentActivity) getActivity()).setOnChangeListener(new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                if (type == 6) {
                    return;
                }
                // Not ready: steps 1 and 4 only refresh the button, steps 2 and 3 fall back to
                // step 1, and step 5 falls back to step 4.
                if (App.getApp().state != 2) {
                    switch (type) {
                        case 1:
                        case 4:
                            setState();
                            return;
                        case 2:
                        case 3:
                            ((EquipmentActivity) getActivity()).setOffTheStocks(1);
                            setEquipment1();
                            return;
                        case 5:
                            ((EquipmentActivity) getActivity()).setOffTheStocks(2);
                            setEquipment4();
                            return;
                    }
                    return;
                }
                switch (type) {
                    // Ready on step 1: enables the next button directly instead of going through
                    // setState.
                    case 1:
                        nextStep.setText(getString(R.string.next_step));
                        nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corners_theme_24));
                        nextStep.setClickable(true);
                        return;
                    case 2:
                        // Step 2 advances only once isFoll is nonzero and no failure dialog is
                        // open.
                        if (upDateModuleDialog != null || App.getApp().isFoll == 0) {
                            return;
                        }
                        setEquipment3();
                        return;
                    case 3:
                        // Refreshes the loss marker read by the step-3 worker; for example a
                        // marker of 240 triggers the timeout once the counter reaches 220.
                        if (App.getApp().isFoll == 0) {
                            recordisFollTime = drawFlagOvertime;
                        } else {
                            recordisFollTime = 0;
                        }
                        // Step 4 needs both a signal and a nonzero hr; setEquipment4 later resets
                        // hr to 0.
                        if (App.getApp().isFoll == 0 || App.getApp().hr == 0) {
                            return;
                        }
                        setEquipment4();
                        // Stops the step-3 countdown thread now that the step has moved on.
                        drawFlagOvertime = -1;
                        return;
                    case 4:
                        setState();
                        return;
                    case 5:
                        // A signal reported at any time in step 5 clears the marker, so the
                        // handler's 250-tick check passes.
                        if (App.getApp().isFoll != 0) {
                            recordisFollTime = 0;
                        }
                        if (App.getApp().isFoll == 0 || App.getApp().hr == 0) {
                            return;
                        }
                        // Moves to step 6 when no dialog exists or when it is not showing.
                        if (null == upDateModuleDialog || !upDateModuleDialog.isShowing()) {
                            setEquipment6();
                            drawFlagOvertime = -1;
                        }
                        return;
                }
            }
        });
        // The order added here is the order the hints rotate in step 3.
        stringList.add(getString(R.string.detection_hint1));
        stringList.add(getString(R.string.detection_hint2));
        stringList.add(getString(R.string.detection_hint3));
        stringList.add(getString(R.string.detection_hint4));
        stringList.add(getString(R.string.detection_hint5));
        stringList.add(getString(R.string.detection_hint6));
        // The screen opens on step 6; the change listener returns early for this step.
        type = 6;
        setEquipment6();
    }

    /**
     * 1 means Bluetooth was switched off while the app was in the background; onResume then asks
     * to re-enable it.
     */
    private int bluetoothState = 0;
    /**
     * On switch-off it asks the user to re-enable Bluetooth at once when the app is in the
     * foreground, or defers that to onResume; on switch-on it reconnects the stored device if
     * App.state is 0. ACL connect and disconnect events are ignored.
     */
    BluetoothStateBroadcastReceive.OnBluetoothState onBluetoothState = new BluetoothStateBroadcastReceive.OnBluetoothState() {
        @Override
        public void onChange(String action, BluetoothDevice device, int state) {
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            if (!HttpUtils.isBackground(App.getApp())) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                getActivity().startActivityForResult(enableBtIntent, 1);
                            } else {
                                bluetoothState = 1;
                            }
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothState = 0;
                            if (App.getApp().state == 0) {
                                startBluetooth();
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Last App.state value seen by setState; the device is re-set only when the state moves to 0
     * from some other value.
     */
    private int state = 0;

    /**
     * Re-applies the stored device through setMacBean, the same call setState makes when the state
     * drops back to 0.
     */
    public void startBluetooth() {
        App.getApp().setMacBean(App.getApp().macBean);
    }

    /**
     * Step 1: stops both countdowns, the GIF and the hint rotation, and shows the wearing
     * animation chosen by the user's sex (2 selects the woman variant); setState sets the button
     * from the connection state.
     */
    private void setEquipment1() {
        type = 1;
        tvEquipment2Context.setVisibility(View.GONE);
        tvEquipment2Time.setVisibility(View.GONE);
        jumpOver.setVisibility(View.VISIBLE);
        Log.v("InformService", "App.state" + App.getApp().state);
        setState();
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        stopOvertime();
        stopOvertime2();
        ringProgress.setProgress(0);
        ringProgress.setVisibility(View.GONE);
        isAnimation = false;
        tvEquipment2Title.setText(getString(R.string.monitor_title1));
        tvEquipment2Context.setVisibility(View.GONE);
        if (CacheManager.getUserInfo().getSex() == 2) {
            Glide.with(getContext()).load(R.mipmap.gif_adsorb_clothing_woman).into(ivEquipment2);
        } else {
            Glide.with(getContext()).load(R.mipmap.gif_adsorb_clothing_man).into(ivEquipment2);
        }
        ivEquipment2.setVisibility(View.VISIBLE);
    }

    /**
     * Step 2: shows the signal-check animation and either jumps to step 3 when isFoll is already
     * 1, or starts a 600-tick (60 s) wait whose end opens the dialog.
     */
    private void setEquipment2() {
        type = 2;
        isAnimation = false;
        tvEquipment2Context.setVisibility(View.GONE);
        tvEquipment2Time.setVisibility(View.GONE);
        jumpOver.setVisibility(View.VISIBLE);
        tvEquipment2Title.setText(getString(R.string.signal_detection));
        tvEquipment2Context.setText(getString(R.string.monitor_hint1));
        tvEquipment2Context.setVisibility(View.VISIBLE);
        ringProgress.setProgress(0);
        ringProgress.setVisibility(View.GONE);
        if (CacheManager.getUserInfo().getSex() == 2) {
            Glide.with(getContext()).load(R.mipmap.gif_yarn_test_woman).into(ivEquipment2);
        } else {
            Glide.with(getContext()).load(R.mipmap.gif_yarn_test_man).into(ivEquipment2);
        }
        ivEquipment2.setVisibility(View.VISIBLE);
        nextStep.setVisibility(View.GONE);
        Log.d("11111111111", "App.isFoll: " + App.getApp().isFoll + "type: " + type);
        if (App.getApp().isFoll == 1) {
            setEquipment3();
        } else {
            drawFlagOvertime2 = 600;
            startOvertime2();
        }
    }

    /**
     * Step 3: configures the ring with max 300 and a label of progress / 10 plus the unit, starts
     * the hint rotation and a 30 s countdown, and stops the step-2 wait.
     */
    private void setEquipment3() {
        type = 3;
        tvEquipment2Title.setText(getString(R.string.signal_detection_underway));
        tvEquipment2Time.setVisibility(View.GONE);
        tvEquipment2Context.setText(getString(R.string.detection_hint1));
        startAnimation();
        nextStep.setVisibility(View.GONE);
        ivEquipment2.setVisibility(View.GONE);
        jumpOver.setVisibility(View.VISIBLE);
        ringProgress.setVisibility(View.VISIBLE);
        ringProgress.setDrawCircle(false);
        stopOvertime2();
        ringProgress.setRingWidth(getResources().getDimension(R.dimen.padding_10));
        ringProgress.setRingColor(getResources().getColor(R.color.color_f5f5f5));
        ringProgress.setRingProgressColor(getResources().getColor(R.color.theme_color));
        ringProgress.setTextColor(getResources().getColor(R.color.color_222222));
        ringProgress.setTextSize(getResources().getDimension(R.dimen.text_font_30));
        ringProgress.setMax(300);
        ringProgress.setOnChangeListener(new RingProgress.OnChangeListener() {
            @Override
            public String setTest(int progress) {
                return progress / 10 + getSecond();
            }
        });
        // Reset to 300 before startOvertime; if a step-3 thread is still alive, startOvertime adds
        // none and that thread keeps counting from the new value.
        drawFlagOvertime = 300;
        startOvertime();
    }

    private void setEquipment4() {
        type = 4;
        // Clears the stored heart rate, so the step 5 to 6 move requires hr to become nonzero
        // again.
        App.getApp().hr = 0;
        ((EquipmentActivity) getActivity()).setOffTheStocks(2);
        tvEquipment2Time.setVisibility(View.GONE);
        stopOvertime();
        ringProgress.setVisibility(View.GONE);
        jumpOver.setVisibility(View.VISIBLE);
        ivEquipment2.setVisibility(View.VISIBLE);
        tvEquipment2Context.setVisibility(View.VISIBLE);
        tvEquipment2Title.setText(getString(R.string.signal_is_good));
        tvEquipment2Context.setText(getString(R.string.please_get_dressed));
        stopOvertime2();
        isAnimation = false;
        tvEquipment2Context.setVisibility(View.VISIBLE);
        ivEquipment2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.img_signal_good));
        setState();
        nextStep.setVisibility(View.VISIBLE);
    }

    /**
     * Step 5: plays the countdown GIF, keeping the decoded GifDrawable so later code can stop and
     * restart it, and starts a 30 s countdown shown in tvEquipment2Time.
     */
    private void setEquipment5() {
        type = 5;
        tvEquipment2Context.setVisibility(View.GONE);
        tvEquipment2Title.setText(getString(R.string.ecg_detection_underway));
        tvEquipment2Context.setText(getString(R.string.ecg_detection_underway_hint));
        tvEquipment2Context.setVisibility(View.VISIBLE);
        nextStep.setVisibility(View.GONE);
        jumpOver.setVisibility(View.VISIBLE);
        Glide
                .with(getContext())
                .asGif()
                .load(R.mipmap.gif_detection_count_down)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // drawable stays null until the GIF is ready, which is why every stop or
                        // start of it checks for null.
                        drawable = resource;
                        return false;
                    }
                })
                .into(ivEquipment2);
        ivEquipment2.setVisibility(View.VISIBLE);
        tvEquipment2Time.setVisibility(View.VISIBLE);
        drawFlagOvertime = 300;
        startOvertime();
    }

    /**
     * Step 6: stops the countdown and the GIF, hides the skip control, and turns the next button
     * into the start-test action.
     */
    private void setEquipment6() {
        type = 6;
        ((EquipmentActivity) getActivity()).setOffTheStocks(3);
        tvEquipment2Time.setVisibility(View.GONE);
        jumpOver.setVisibility(View.INVISIBLE);
        stopOvertime();
        ringProgress.setVisibility(View.GONE);
        ivEquipment2.setVisibility(View.VISIBLE);
        tvEquipment2Context.setVisibility(View.VISIBLE);
        tvEquipment2Title.setText(getString(R.string.matching_success));
        tvEquipment2Context.setText(getString(R.string.put_on_your_electrocardiogram));
        tvEquipment2Context.setVisibility(View.VISIBLE);
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corners_theme_24));
        nextStep.setClickable(true);
        ivEquipment2.setScaleType(ImageView.ScaleType.CENTER);
        if (CacheManager.getUserInfo().getSex() == 2) {
            ivEquipment2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.img_ecg_garments_woman));
        } else {
            ivEquipment2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.img_ecg_garments_man));
        }
        nextStep.setText(getString(R.string.start_test));
        nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corners_theme_24));
        nextStep.setClickable(true);
        nextStep.setVisibility(View.VISIBLE);
    }

    /**
     * Starts one worker for the current step, 3 or 5, only if none is running; other steps start
     * nothing. Each tick sleeps 100 ms, rechecks the counter because it may have been set to -1
     * meanwhile, decrements it and posts a message.
     */
    private void startOvertime() {
        if (threadOvertime == null) {
            // Step-3 marker: the current counter if the signal is absent now, else 0.
            if (type == 3) {
                if (App.getApp().isFoll == 0) {
                    recordisFollTime = drawFlagOvertime;
                } else {
                    recordisFollTime = 0;
                }
                threadOvertime = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (drawFlagOvertime > 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (drawFlagOvertime > 0) {
                                drawFlagOvertime--;
                                // 20 ticks of 100 ms since the signal was lost
                                if (recordisFollTime - drawFlagOvertime >= 20) {
                                    Message message = new Message();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                        threadOvertime = null;
                    }
                });
                threadOvertime.start();
            } else if (type == 5) {
                // Step-5 marker: 300 when no signal yet, else 0; the handler checks it at tick
                // 250.
                if (App.getApp().isFoll != 0) {
                    recordisFollTime = 0;
                } else {
                    recordisFollTime = 300;
                }
                threadOvertime = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (drawFlagOvertime > 0) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (drawFlagOvertime > 0) {
                                drawFlagOvertime--;
                                Message message = new Message();
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        }
                        threadOvertime = null;
                    }
                });
                threadOvertime.start();
            }
        }
    }

    /**
     * Step-2 worker: posts message 20 every 100 ms until drawFlagOvertime2 reaches 0 or is set to
     * -1.
     */
    private void startOvertime2() {
        if (threadOvertime2 == null) {
            threadOvertime2 = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlagOvertime2 > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (drawFlagOvertime2 > 0) {
                            drawFlagOvertime2--;
                            Message message = new Message();
                            message.what = 20;
                            handler.sendMessage(message);
                        }
                    }
                    threadOvertime2 = null;
                }
            });
            threadOvertime2.start();
        }
    }

    /**
     * Stopping only changes the counter; the worker notices within one 100 ms tick and then clears
     * its thread field.
     */
    private void stopOvertime() {
        drawFlagOvertime = -1;
    }

    private void stopOvertime2() {
        drawFlagOvertime2 = -1;
    }

    /**
     * Unit suffix after the seconds count: a localized string when LocaleUtils.getLanguage() is
     * true, else the literal S.
     */
    private String getSecond() {
        if (LocaleUtils.getLanguage()) {
            return getString(R.string.second);
        } else {
            return "S";
        }
    }

    /**
     * Stops all three loops through their flags, unregisters the Bluetooth listener and dismisses
     * an open dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isAnimation = false;
        drawFlagOvertime = -1;
        drawFlagOvertime2 = -1;
        BluetoothStateBroadcastReceive.getInstance().delOnBluetoothState(onBluetoothState);
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
    }

    @OnClick({R.id.next_step, R.id.jump_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                if (ButtonUtils.isFastDoubleClick(R.id.next_step)) {
                    switch (type) {
                        case 1:
                            setEquipment2();
                            break;
                        case 4:
                            setEquipment5();
                            break;
                        case 6:
                            new DefaultUriRequest(getContext(), "/create_main").start();
                            break;
                    }
                }
                break;
            case R.id.jump_over:
                if (ButtonUtils.isFastDoubleClick(R.id.jump_over)) {
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                            setEquipment4();
                            break;
                        case 4:
                        case 5:
                            setEquipment6();
                            break;
                    }
                }
                break;
        }
    }

    UpDateModuleDialog upDateModuleDialog;
    private int isButton = 0;

    /**
     * Builds a new dialog on each call and stores it in upDateModuleDialog, which the change
     * listener checks before advancing. The left button opens feedback without closing; retry sets
     * isButton to 2 before dismissing so the dismiss listener does not finish the activity.
     */
    private void showUpDateModuleDialog() {
        isButton = 0;
        upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_text_two_bt, R.style.CenteredDialogStyle);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                // Outside touches do not close the dialog.
                upDateModuleDialog.setCanceledOnTouchOutside(false);
            }
        });
        upDateModuleDialog.show();
        TextView textView = upDateModuleDialog.findViewById(R.id.tv_text_two_context);
        // Step 3 and any unlisted step share the weak-signal text.
        switch (type) {
            case 2:
                textView.setGravity(Gravity.LEFT);
                textView.setText(getString(R.string.not_detected_hint));
                break;
            case 3:
                textView.setGravity(Gravity.LEFT);
                textView.setText(getString(R.string.weak_signal_hint));
                break;
            case 5:
                textView.setGravity(Gravity.LEFT);
                textView.setText(getString(R.string.not_detected_explain));
                break;
            default:
                textView.setGravity(Gravity.LEFT);
                textView.setText(getString(R.string.weak_signal_hint));
                break;
        }
        TextView leftView = upDateModuleDialog.findViewById(R.id.tv_text_two_left);
        leftView.setText(getString(R.string.problem_feedback));
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_text_two_left)) {
                    new DefaultUriRequest(getContext(), "/create_feedback").start();
                }
            }
        });
        TextView rightView = upDateModuleDialog.findViewById(R.id.tv_text_two_right);
        rightView.setText(getString(R.string.binding_retry));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_text_two_right)) {
                    // Step 2 advances at once if a signal is already present, else restarts the 60
                    // s wait; step 3 goes back to step 2; step 5 restarts the GIF and its 30 s
                    // countdown.
                    switch (type) {
                        case 2:
                            if (App.getApp().isFoll != 0) {
                                setEquipment3();
                            } else {
                                drawFlagOvertime2 = 600;
                                startOvertime2();
                            }
                            break;
                        case 3:
                            // The countdown starts while type is still 3, so startOvertime creates
                            // a step-3 worker if none runs; setEquipment2 then switches the step.
                            drawFlagOvertime = 300;
                            startOvertime();
                            setEquipment2();
                            break;
                        case 5:
                            if (drawable != null && !drawable.isRunning()) {
                                drawable.start();
                            }
                            drawFlagOvertime = 300;
                            startOvertime();
                            break;
                    }
                    isButton = 2;
                    upDateModuleDialog.dismiss();
                }
            }
        });
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // isButton 0 means the dialog closed without retry, so the host activity is
                // finished. The field is cleared in every case so the next failure creates a fresh
                // dialog.
                if (isButton == 0) {
                    if (getActivity() != null)
                        getActivity().finish();
                }
                upDateModuleDialog = null;
            }
        });
    }

    /**
     * Counts hint rotations; it is only ever incremented, so re-entering step 3 continues from the
     * previous index.
     */
    int animationTime = 0;

    /**
     * Sets the flag first, then starts a thread only if none exists, so a thread that is still
     * alive keeps running on the restored flag. Every 5 s it posts message 10, including one last
     * message after the flag clears, which the handler ignores outside step 3.
     */
    private void startAnimation() {
        isAnimation = true;
        if (threadAnimation == null) {
            threadAnimation = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isAnimation) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        animationTime++;
                        Message message = new Message();
                        message.what = 10;
                        handler.sendMessage(message);
                    }
                    threadAnimation = null;
                }
            });
            threadAnimation.start();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Asks the user to enable Bluetooth each time the fragment starts with the adapter off, using
     * request code 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getActivity().startActivityForResult(enableBtIntent, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred request from a background switch-off, sent with request code 3 and only if the
        // adapter is still off.
        if (bluetoothState == 1) {
            bluetoothState = 0;
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                getActivity().startActivityForResult(enableBtIntent, 3);
            }
        }
    }

    /**
     * Mirrors App.state on the next button: 0 and 3 show scanning and 1 shows connecting, all
     * three disabled; 2 enables it with a label chosen by the step; other values are only
     * recorded.
     */
    private void setState() {
        nextStep.setVisibility(View.VISIBLE);
        switch (App.getApp().state) {
            // No break: after re-setting the device when the state has just dropped to 0 from
            // another value, control falls through to the scanning display of case 3.
            case 0: {
                if (state != 0) {
                    App.getApp().setMacBean(App.getApp().macBean);
                }
            }
            case 3: {
                nextStep.setText(getString(R.string.is_scanning) + "...");
                nextStep.setClickable(false);
                nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_cecece_24));
                state = App.getApp().state;
                break;
            }
            case 1: {
                nextStep.setText(getString(R.string.connecting) + "...");
                nextStep.setClickable(false);
                nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_solid_cecece_24));
                state = App.getApp().state;
                break;
            }
            case 2: {
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        nextStep.setText(getString(R.string.next_step));
                        break;
                    case 4:
                    case 5:
                        nextStep.setText(getString(R.string.already_get_dressed));
                        break;
                }
                nextStep.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corners_theme_24));
                nextStep.setClickable(true);
                state = App.getApp().state;
                break;
            }
            default: {
                state = App.getApp().state;
            }
        }
    }

    @Override
    public void onError(String requestKey, ResponseException e) {

    }

    @Override
    public void onNext(String requestKey, Object object) {

    }
}
