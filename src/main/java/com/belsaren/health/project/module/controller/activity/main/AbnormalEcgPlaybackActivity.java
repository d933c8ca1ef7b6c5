/*
 * Plays back one stored abnormal ECG segment and lets the user scrub through it, pause it and
 * change its display scale. initDataAndEvent reads the start time, open time, abnormal type and
 * token from the launching intent and asks the presenter for drawing data under tag "100". It also
 * restores the saved amplitude and walking-speed choices and wires the chart's callbacks. onNext
 * copies the returned samples into the static queue and hands them to the AbnormalEcgView; onError
 * either shows a toast or shows a one-button dialog that closes the screen. The chart's touch
 * callback updates the elapsed-time label and stops drawing at the last sample, while
 * onViewClicked toggles play and pause and switches scale settings, each persisted through
 * SharePreferenceUtil.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getAbnMinuteDraw.BeanGetAbnMinuteDrawReport;
import com.belsaren.health.project.module.business.item.getAbnMinuteDraw.RequestGetAbnMinuteDrawReport;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.combination.abnormalEcg.AbnormalEcgView;
import com.belsaren.health.project.tool.control.combination.abnormalEcg.SimpleAbnormalEcgElectView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registers the activity with the router under the path constant, so it is opened by URI and its
 * extras arrive through the intent read in initDataAndEvent.
 */
@RouterUri(path = ConstContext.create_abnormal_ecg_playback)
public class AbnormalEcgPlaybackActivity extends BaseActivity<RequestGetAbnMinuteDrawReport> {


    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_time)
    TextView tvAbnormalEcgPlaybackAmplitudeTime;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_title_time)
    TextView tvAbnormalEcgPlaybackAmplitudeTitleTime;
    @BindView(R.id.pesv_abnormal_ecg_playback)
    AbnormalEcgView pesvAbnormalEcgPlayback;
    @BindView(R.id.playback_play)
    ImageView playbackPlay;
    @BindView(R.id.ll_playback)
    LinearLayout llPlayback;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_describe)
    TextView tvAbnormalEcgPlaybackAmplitudeDescribe;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_value)
    TextView tvAbnormalEcgPlaybackAmplitudeValue;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_10)
    TextView tvAbnormalEcgPlaybackAmplitude10;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_25)
    TextView tvAbnormalEcgPlaybackAmplitude25;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_40)
    TextView tvAbnormalEcgPlaybackAmplitude40;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_60)
    TextView tvAbnormalEcgPlaybackAmplitude60;
    @BindView(R.id.tv_abnormal_ecg_playback_amplitude_80)
    TextView tvAbnormalEcgPlaybackAmplitude80;
    @BindView(R.id.tv_abnormal_ecg_playback_walking_speed_describe)
    TextView tvAbnormalEcgPlaybackWalkingSpeedDescribe;
    @BindView(R.id.tv_abnormal_ecg_playback_walking_speed_value)
    TextView tvAbnormalEcgPlaybackWalkingSpeedValue;
    @BindView(R.id.tv_abnormal_ecg_playback_walking_speed_10)
    TextView tvAbnormalEcgPlaybackWalkingSpeed10;
    @BindView(R.id.tv_abnormal_ecg_playback_walking_speed_25)
    TextView tvAbnormalEcgPlaybackWalkingSpeed25;

    /**
     * Dialog shown for error code "80012"; a later call dismisses the previous instance first, and
     * the dismiss listener sets the field back to null.
     */
    UpDateModuleDialog dialogLoseEfficacy;

    /**
     * Token taken from the intent and passed unchanged to the presenter request.
     */
    String authToken;

    //用于存放心电绘图数据
    public static List<Integer> queue = new ArrayList<>();
    /**
     * Raw start time from the intent; it is parsed once into startTimeDate, from which both the
     * title and the running time label are formatted.
     */
    private String startTime = "";
    private Date startTimeDate;
    /**
     * Stays 0 when the intent carries no "openDateTime" extra; sent as is with the request.
     */
    private long openDateTime;
    /**
     * Defaults to 0 when the extra is absent; only forwarded to the presenter.
     */
    private int abnormalType;//异常类型
    /**
     * Sample position last reported by the chart's touch callback, turned into seconds for the
     * time label.
     */
    private int time = 0;
    /**
     * End index last reported by the chart; when it equals queue.size() playback has reached the
     * final sample, and the play button then does nothing.
     */
    private int endData = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_abnormal_ecg_playback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RequestGetAbnMinuteDrawReport getPresenter() {
        return new RequestGetAbnMinuteDrawReport(this);
    }


    @Override
    protected void initDataAndEvent() {
        // All extras must be read before the request below, because the request is built from
        // them.
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        openDateTime = intent.getLongExtra("openDateTime", 0);
        abnormalType = intent.getIntExtra("abnormalType", 0);
        authToken = intent.getStringExtra("authToken");
        BeanGetUser userInfo = CacheManager.getUserInfo();

        startTimeDate = DateUtil.getDateByDateTimeFormat(startTime);
        tvAbnormalEcgPlaybackAmplitudeTitleTime.setText(DateUtil.dateFormat(startTimeDate, "yyyy-MM-dd HH:mm:ss"));

        // The request, and the loading indicator, are skipped when no user is cached, so in that
        // case the static queue is not cleared and still holds whatever an earlier load left.
        if (userInfo != null) {
            // Tag "100" is the key that onNext switches on to recognise this response.
            mPresenter.work("100", startTime,
                    openDateTime, abnormalType, authToken);
            showLoadingFragment();
        }

        tvAbnormalEcgPlaybackAmplitudeDescribe.setText(getString(R.string.amplitude) + "(" + getString(R.string.amplitude_unit) + ")");
        tvAbnormalEcgPlaybackWalkingSpeedDescribe.setText(getString(R.string.walking_speed) + "(" + getString(R.string.walking_speed_unit) + ")");

        // Both settings default to 10 on first use; each setter writes its value back, so the last
        // choice is restored on the next launch.
        setAmplitude(SharePreferenceUtil.getInt("abnormalEcgPlaybackAmplitude", 10));
        setWalkingSpeed(SharePreferenceUtil.getInt("abnormalEcgPlaybackWalkingSpeed", 10));

        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setLeftEcgColor(getResources().getColor(R.color.theme_color_g));
        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setRightEcgColor(getResources().getColor(R.color.color_9DA1A9));
        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAbnormalEcgColor(getResources().getColor(R.color.color_F83110));
        pesvAbnormalEcgPlayback.getSmallEcgView().setEcgColor(getResources().getColor(R.color.underline));
        pesvAbnormalEcgPlayback.getSmallEcgView().setAbnormalEcgColor(getResources().getColor(R.color.color_fe5c5d));
        pesvAbnormalEcgPlayback.setOpenPanorama(true);
        // The chart calls back with its current sample position and end index while it draws or is
        // dragged.
        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setOnTouchEvent(new SimpleAbnormalEcgElectView.OnTouchEvent() {
            @Override
            public void onTouchEvent(float offset, int time, int endData) {
                AbnormalEcgPlaybackActivity.this.time = time;
                AbnormalEcgPlaybackActivity.this.endData = endData;
                // Reaching the end puts the play icon back and stops drawing, so the icon and the
                // chart's draw flag stay in step.
                if (endData == queue.size()) {
                    playbackPlay.setImageDrawable(ContextCompat.getDrawable(AbnormalEcgPlaybackActivity.this, R.drawable.playback_play));
                    pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().stopDraw();
                }
                // Treats 250 samples as one second and adds the elapsed time to the minute of the
                // start time. Example: time 16000 gives 64 s, so the minute goes up by one and 4 s
                // remain; with a start minute of 30 the label reads HH:31:04. The hour is always
                // taken straight from the start time.
                int tempTimeSecond = AbnormalEcgPlaybackActivity.this.time / 250;
                int tempTimeMinute = Integer.valueOf(DateUtil.dateFormat(startTimeDate, "mm"));
                if (tempTimeSecond >= 60) {
                    tempTimeMinute += 1;
                    tempTimeSecond -= 60;
                }
                tvAbnormalEcgPlaybackAmplitudeTime.setText(DateUtil.dateFormat(startTimeDate, "HH") + ":" + DateUtil.zeroize(tempTimeMinute, 10) + ":" + DateUtil.zeroize(tempTimeSecond, 10));

            }
        });
        // These callbacks only refresh the value labels; unlike setAmplitude and setWalkingSpeed
        // they neither store the value nor change the button highlight.
        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setScaleChange(new SimpleAbnormalEcgElectView.ScaleChange() {
            @Override
            public void amplitudeChange(int amplitude) {
                tvAbnormalEcgPlaybackAmplitudeValue.setText(amplitude + getString(R.string.amplitude_unit));
            }

            @Override
            public void walkingSpeedChange(int walkingSpeed) {
                tvAbnormalEcgPlaybackWalkingSpeedValue.setText(walkingSpeed + getString(R.string.walking_speed_unit));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Drawing is stopped before super.onStop so playback does not keep running while the screen is
     * hidden; on return the user restarts it with the play button.
     */
    @Override
    protected void onStop() {
        pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().stopDraw();
        super.onStop();
    }


    @Override
    public void onNext(String tag, Object response) {
        // Only tag "100" is handled; any other tag is ignored.
        switch (tag) {
            case "100":
                // The loading indicator is removed before parsing, so it goes away even if the try
                // block below throws.
                cancelLoadingFragment();
                BeanGetAbnMinuteDrawReport beanGetAbnMinuteDrawReport = (BeanGetAbnMinuteDrawReport) response;
                try {
                    // The bean holds the abnormal start and stop numbers as strings, which are
                    // parsed to int here. They are set before the data so they are already in
                    // place when setDate receives the samples; a failed parse skips the rest of
                    // the block, and the queue then keeps its old content.
                    pesvAbnormalEcgPlayback.setAbnStartNumber(Integer.valueOf(beanGetAbnMinuteDrawReport.getAbnStartNumber()));
                    pesvAbnormalEcgPlayback.setAbnStopNumber(Integer.valueOf(beanGetAbnMinuteDrawReport.getAbnStopNumber()));
                    // The static list is cleared and refilled rather than replaced, so the touch
                    // callback and the play button, which read queue.size(), see the new samples
                    // through the same object.
                    queue.clear();
                    queue.addAll(beanGetAbnMinuteDrawReport.getAbnDrawValue());
                    pesvAbnormalEcgPlayback.setDate(queue);
                } catch (Exception e) {

                }
                break;
        }
    }


    @Override
    public void onError(String tag, ResponseException e) {
        // Dismissed before branching so the indicator is removed on every error path.
        cancelLoadingFragment();
        switch (e.getErrorCode()) {
            // Error code "80012" gets the blocking dialog, which finishes the activity; every
            // other code only shows a short toast and leaves the screen open.
            case "80012":
                showLoseEfficacy(e.getErrorMessage());
                break;
            default:
                Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showLoseEfficacy(String errorMessage) {
        int layoutID = 0;
        int stylesID = 0;
        // The dialog is built only when ButtonUtils.isFastDoubleClick() returns true; otherwise
        // nothing is shown and the screen stays open with no data.
        if (ButtonUtils.isFastDoubleClick()) {
            // An earlier dialog is dismissed first. Its dismiss listener also calls finish() and
            // sets the field to null, and both happen before the new dialog is assigned.
            if (dialogLoseEfficacy != null) {
                dialogLoseEfficacy.dismiss();
            }
            layoutID = R.layout.dialog_one_bt;
            stylesID = R.style.CenteredDialogStyle;
            dialogLoseEfficacy = new UpDateModuleDialog(this, layoutID, stylesID);
            dialogLoseEfficacy.show();
            TextView tv_bluetooth_connect_help_hint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tv_bluetooth_connect_help_button = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tv_bluetooth_connect_help_hint.setText(errorMessage);
            tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only dismisses when the guard returns true; the actual closing of
                    // the screen happens in the dismiss listener below.
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            // Every dismissal, whether from the button or from a replacement dialog, clears the
            // field and finishes the activity.
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.iv_abnormal_ecg_playback_amplitude_finish, R.id.ll_playback, R.id.playback_play, R.id.tv_abnormal_ecg_playback_amplitude_10, R.id.tv_abnormal_ecg_playback_amplitude_25,
            R.id.tv_abnormal_ecg_playback_amplitude_40, R.id.tv_abnormal_ecg_playback_amplitude_60, R.id.tv_abnormal_ecg_playback_amplitude_80,
            R.id.tv_abnormal_ecg_playback_walking_speed_10, R.id.tv_abnormal_ecg_playback_walking_speed_25})
    public void onViewClicked(View view) {
        // Every case is gated by ButtonUtils.isFastDoubleClick for its own view id and acts only
        // when that returns true.
        switch (view.getId()) {
            case R.id.iv_abnormal_ecg_playback_amplitude_finish:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_abnormal_ecg_playback_amplitude_finish)) {
                    finish();
                }
                break;
            case R.id.ll_playback:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_playback)) {
                    // Rewinds the chart to the first sample; endData changes only when the chart
                    // next reports through the touch callback.
                    pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setStartData(0);
                }
                break;
            case R.id.playback_play:
                // Play is ignored when the guard fails, when no samples have loaded yet, or when
                // the last sample has already been reached.
                if (!ButtonUtils.isFastDoubleClick(R.id.playback_play)) {
                    return;
                }
                if (queue.size() == 0) {
                    return;
                }
                if (endData == queue.size()) {
                    return;
                }
                // The chart's draw flag decides the direction. A running chart is paused and shows
                // the play icon; a stopped one starts and shows the suspend icon, so the icon
                // always shows the action the next tap will take.
                if (pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().isDrawFlag()) {
                    playbackPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.playback_play));
                    pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().stopDraw();
                } else {
                    playbackPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.playback_suspend));
                    pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().startDraw();
                }
                break;
            case R.id.tv_abnormal_ecg_playback_amplitude_10:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_amplitude_10)) {
                    setAmplitude(10);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_amplitude_25:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_amplitude_25)) {
                    setAmplitude(25);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_amplitude_40:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_amplitude_40)) {
                    setAmplitude(40);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_amplitude_60:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_amplitude_60)) {
                    setAmplitude(60);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_amplitude_80:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_amplitude_80)) {
                    setAmplitude(80);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_walking_speed_10:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_walking_speed_10)) {
                    setWalkingSpeed(10);
                }
                break;
            case R.id.tv_abnormal_ecg_playback_walking_speed_25:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_abnormal_ecg_playback_walking_speed_25)) {
                    setWalkingSpeed(25);
                }
                break;
        }
    }

    /**
     * First greys both speed buttons, then shows and stores the value, then highlights the
     * matching button and applies it to the chart. A value other than 10 or 25 is still shown and
     * stored, but no button is highlighted and the chart keeps its previous mode.
     */
    private void setWalkingSpeed(int ecgMode) {
        walkingSpeed();
        tvAbnormalEcgPlaybackWalkingSpeedValue.setText(ecgMode + getString(R.string.walking_speed_unit));
        SharePreferenceUtil.putInt("abnormalEcgPlaybackWalkingSpeed", ecgMode);
        switch (ecgMode) {
            case 10:
                tvAbnormalEcgPlaybackWalkingSpeed10.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setmEcgMode(10);
                break;
            case 25:
                tvAbnormalEcgPlaybackWalkingSpeed25.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setmEcgMode(25);
                break;
        }
    }

    /**
     * Resets both speed buttons to the grey colour so that only the button picked afterwards is
     * highlighted.
     */
    private void walkingSpeed() {
        tvAbnormalEcgPlaybackWalkingSpeed10.setTextColor(getResources().getColor(R.color.color_8c919b));
        tvAbnormalEcgPlaybackWalkingSpeed25.setTextColor(getResources().getColor(R.color.color_8c919b));
    }

    /**
     * Same pattern as setWalkingSpeed for the five amplitude buttons: reset all, show and store,
     * then highlight and apply. Values outside 10, 25, 40, 60 and 80 are stored but leave the
     * chart's amplitude unchanged.
     */
    private void setAmplitude(int amplitude) {
        amplitude();
        tvAbnormalEcgPlaybackAmplitudeValue.setText(amplitude + getString(R.string.amplitude_unit));
        SharePreferenceUtil.putInt("abnormalEcgPlaybackAmplitude", amplitude);
        switch (amplitude) {
            case 10:
                tvAbnormalEcgPlaybackAmplitude10.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAmplitude(10);
                break;
            case 25:
                tvAbnormalEcgPlaybackAmplitude25.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAmplitude(25);
                break;
            case 40:
                tvAbnormalEcgPlaybackAmplitude40.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAmplitude(40);
                break;
            case 60:
                tvAbnormalEcgPlaybackAmplitude60.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAmplitude(60);
                break;
            case 80:
                tvAbnormalEcgPlaybackAmplitude80.setTextColor(getResources().getColor(R.color.color_171717));
                pesvAbnormalEcgPlayback.getSimpleAbnormalEcgElectView().setAmplitude(80);
                break;
        }
    }

    /**
     * Greys all five amplitude buttons before setAmplitude highlights the selected one.
     */
    private void amplitude() {
        tvAbnormalEcgPlaybackAmplitude10.setTextColor(getResources().getColor(R.color.color_8c919b));
        tvAbnormalEcgPlaybackAmplitude25.setTextColor(getResources().getColor(R.color.color_8c919b));
        tvAbnormalEcgPlaybackAmplitude40.setTextColor(getResources().getColor(R.color.color_8c919b));
        tvAbnormalEcgPlaybackAmplitude60.setTextColor(getResources().getColor(R.color.color_8c919b));
        tvAbnormalEcgPlaybackAmplitude80.setTextColor(getResources().getColor(R.color.color_8c919b));
    }
}
