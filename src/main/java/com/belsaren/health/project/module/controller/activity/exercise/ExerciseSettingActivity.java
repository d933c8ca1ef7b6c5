/*
 * Lets the user edit exercise reminder settings: voice broadcast, screen wake, pace, step cadence
 * and heart-rate overload alerts. initRecyclerView parses the cached JSON setting from preferences
 * into beanGetSetting, sets each switch and slider from it, and wires listeners that change only
 * that in-memory bean. When the user goes back, saveSetting compares the bean's JSON with the
 * cached string. If they differ, it sends the values through the RequestSaveSetting presenter and
 * keeps the screen open, and onNext then writes the new JSON to preferences and finishes on the
 * "100" reply. bendi is a variant that reads and writes a separate preference key for each control
 * directly.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getSetting.BeanGetSetting;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.saveSetting.RequestSaveSetting;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.checkBox.SwitchView;
import com.belsaren.health.project.tool.control.combination.sole.ScaleplateDragView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 运动设置
 */

@RouterUri(path = ConstContext.create_exercise_setting)
public class ExerciseSettingActivity extends BaseActivity<RequestSaveSetting> {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_title_right)
    ImageView btnTitleRight;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.sv_exercise_setting_voice_broadcast)
    SwitchView svExerciseSettingVoiceBroadcast;
    @BindView(R.id.sv_exercise_setting_wakey)
    SwitchView svExerciseSettingWakey;
    @BindView(R.id.sv_exercise_setting_speed_remind)
    SwitchView svExerciseSettingSpeedRemind;
    @BindView(R.id.sdv_exercise_setting_speed_remind)
    ScaleplateDragView sdvExerciseSettingSpeedRemind;
    @BindView(R.id.sv_exercise_setting_frequency_beat)
    SwitchView svExerciseSettingFrequencyBeat;
    @BindView(R.id.sdv_exercise_setting_frequency_beat)
    ScaleplateDragView sdvExerciseSettingFrequencyBeat;
    @BindView(R.id.sv_item_exercise_setting_ultrahigh_remind)
    SwitchView svItemExerciseSettingUltrahighRemind;
    @BindView(R.id.sdv_item_exercise_setting_ultrahigh_remind)
    ScaleplateDragView sdvItemExerciseSettingUltrahighRemind;
    /**
     * Working copy of the setting shared by every listener. It is parsed once from the
     * "exerciseGetSetting" preference and is the single source for both the save request and the
     * JSON written back on success, so changing it elsewhere changes what gets saved.
     */
    BeanGetSetting beanGetSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_setting;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.exercise_setting));
        initRecyclerView();
    }

    private void initRecyclerView() {
        // saveSetting later compares ToolJson.toJson of this bean with this same preference
        // string, so this key is both where the setting comes from and the baseline for deciding
        // whether anything changed.
        beanGetSetting = ToolJson.toBean(SharePreferenceUtil.getString("exerciseGetSetting", ""), BeanGetSetting.class);
        //语音播报
        svExerciseSettingVoiceBroadcast.setChecked(beanGetSetting.isRemindVoice());
        // Toggling only updates the bean; nothing is sent until the user leaves the screen.
        svExerciseSettingVoiceBroadcast.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                beanGetSetting.setRemindVoice(isChecked);
            }
        });
        //唤醒亮屏
        svExerciseSettingWakey.setChecked(beanGetSetting.isRemindLight());
        svExerciseSettingWakey.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                beanGetSetting.setRemindLight(isChecked);
            }
        });
        //配速提醒
        svExerciseSettingSpeedRemind.setChecked(beanGetSetting.isRemindSpeed());
        // The slider's closed state follows the switch both at load time and inside the listener,
        // so the two stay in step.
        sdvExerciseSettingSpeedRemind.setClose(beanGetSetting.isRemindSpeed());
        svExerciseSettingSpeedRemind.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                beanGetSetting.setRemindSpeed(isChecked);
                sdvExerciseSettingSpeedRemind.setClose(isChecked);
                // setClose alone is followed by notifyDataSetChanged so the slider redraws in its
                // new state.
                sdvExerciseSettingSpeedRemind.notifyDataSetChanged();
            }
        });
        // The slider is offset by a base of 180, and minuteTransition shows the value as minutes
        // and seconds: position 0 means 180 (3’00”) and position 420 means 600 (10’00”).
        sdvExerciseSettingSpeedRemind.setMaximum(420);
        // Stored speed minus the 180 base gives the starting slider position; a stored 390 opens
        // at position 210.
        sdvExerciseSettingSpeedRemind.setBitMapLocation(beanGetSetting.getSpeed() - 180);
        sdvExerciseSettingSpeedRemind.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                             @Override
                                                             public String getValue(int value) {
                                                                 // Label shown while sliding: position 150 becomes
                                                                 // 330, shown as 5 whole minutes followed by the
                                                                 // remainder 30.
                                                                 return minuteTransition(value + 180);
                                                             }

                                                             @Override
                                                             public void cancel(int value) {
                                                                 // The value is written back to the bean only when
                                                                 // the slide ends, with the same 180 base added back.
                                                                 beanGetSetting.setSpeed(value + 180);
                                                             }
                                                         }
        );
        sdvExerciseSettingSpeedRemind.setUnit(getString(R.string.exercise_minute_kilometre));
        sdvExerciseSettingSpeedRemind.notifyDataSetChanged();
        //步频提醒
        svExerciseSettingFrequencyBeat.setChecked(beanGetSetting.isRemindPace());
        sdvExerciseSettingFrequencyBeat.setClose(beanGetSetting.isRemindPace());
        svExerciseSettingFrequencyBeat.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                beanGetSetting.setRemindPace(isChecked);
                sdvExerciseSettingFrequencyBeat.setClose(isChecked);
                sdvExerciseSettingFrequencyBeat.notifyDataSetChanged();
            }
        });
        sdvExerciseSettingFrequencyBeat.setFaultage(false);
        // The cadence slider spans 100 positions above a base of 120, so values run from 120 to
        // 220 and position 0 means 120.
        sdvExerciseSettingFrequencyBeat.setMaximum(100);
        // The base 120 is removed here and added back in getValue and cancel; all three must
        // change together or the saved value drifts from what is shown.
        sdvExerciseSettingFrequencyBeat.setBitMapLocation(beanGetSetting.getPace() - 120);
        sdvExerciseSettingFrequencyBeat.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                               @Override
                                                               public String getValue(int value) {
                                                                   return String.valueOf(value + 120);
                                                               }

                                                               @Override
                                                               public void cancel(int value) {
                                                                   beanGetSetting.setPace(value + 120);
                                                               }
                                                           }
        );
        sdvExerciseSettingFrequencyBeat.setUnit(getString(R.string.exercise_next_minute));
        sdvExerciseSettingFrequencyBeat.notifyDataSetChanged();
        //最大心率
        int maxHr = 160;
        // Maximum heart rate defaults to 160 when no user is cached; otherwise it is 220 minus the
        // age from the birth date, so a 30-year-old gets 190.
        BeanGetUser bgu = CacheManager.getUserInfo();
        if (bgu != null) {
            maxHr = 220 - DateUtil.getAge(bgu.getBirthDate());
        }

        //超负荷运动提醒
        svItemExerciseSettingUltrahighRemind.setChecked(beanGetSetting.isRemindHeartRate());
        sdvItemExerciseSettingUltrahighRemind.setClose(beanGetSetting.isRemindHeartRate());
        svItemExerciseSettingUltrahighRemind.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                beanGetSetting.setRemindHeartRate(isChecked);
                sdvItemExerciseSettingUltrahighRemind.setClose(isChecked);
                sdvItemExerciseSettingUltrahighRemind.notifyDataSetChanged();
            }
        });
        sdvItemExerciseSettingUltrahighRemind.setFaultage(false);
        // The slider covers the upper half of the maximum. For 190 the span is 95 above a base of
        // 95, reaching 190; for an odd 191 it is 191 - 95 = 96 positions above base 95, reaching
        // 191.
        sdvItemExerciseSettingUltrahighRemind.setMaximum(maxHr - maxHr / 2);
        // (int)(maxHr / 2.0) equals maxHr / 2 for positive values, so position and labels use the
        // same base; a stored 171 with a maximum of 190 opens at position 76.
        sdvItemExerciseSettingUltrahighRemind.setBitMapLocation(beanGetSetting.getHeartRate() - (int) ((double) maxHr / 2));
        // Copied into a final local because maxHr is reassigned above, and the anonymous listener
        // below can only capture a variable that is not reassigned.
        final int finalMaxHr = maxHr;
        sdvItemExerciseSettingUltrahighRemind.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                                     @Override
                                                                     public String getValue(int value) {
                                                                         return String.valueOf(value + (int) ((double) finalMaxHr / 2));
                                                                     }

                                                                     @Override
                                                                     public void cancel(int value) {
                                                                         beanGetSetting.setHeartRate(value + (int) ((double) finalMaxHr / 2));
                                                                     }
                                                                 }
        );
        sdvItemExerciseSettingUltrahighRemind.setUnit(getString(R.string.exercise_bpm));
        sdvItemExerciseSettingUltrahighRemind.notifyDataSetChanged();
    }

    /**
     * 本地数据配置
     */
    private void bendi() {
        //语音播报
        svExerciseSettingVoiceBroadcast.setChecked(SharePreferenceUtil.getBoolean("exerciseVoiceBroadcast", true));
        // Unlike initRecyclerView, each control here reads and writes its own preference key at
        // once, with the second argument as the fallback: voice on, wake off, pace and cadence
        // off, overload alert on.
        svExerciseSettingVoiceBroadcast.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                SharePreferenceUtil.putBoolean("exerciseVoiceBroadcast", isChecked);
            }
        });
        //唤醒亮屏
        svExerciseSettingWakey.setChecked(SharePreferenceUtil.getBoolean("exerciseWakey", false));
        svExerciseSettingWakey.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                SharePreferenceUtil.putBoolean("exerciseWakey", isChecked);
            }
        });
        //配速提醒
        svExerciseSettingSpeedRemind.setChecked(SharePreferenceUtil.getBoolean("exerciseSpeedRemind", false));
        sdvExerciseSettingSpeedRemind.setClose(SharePreferenceUtil.getBoolean("exerciseSpeedRemind", false));
        svExerciseSettingSpeedRemind.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                SharePreferenceUtil.putBoolean("exerciseSpeedRemind", isChecked);
                sdvExerciseSettingSpeedRemind.setClose(isChecked);
                sdvExerciseSettingSpeedRemind.notifyDataSetChanged();

            }
        });
        sdvExerciseSettingSpeedRemind.setMaximum(420);
        // The fallback pace is 420 - 30 = 390, so with the 180 base the slider opens at position
        // 210 when nothing is stored.
        sdvExerciseSettingSpeedRemind.setBitMapLocation(SharePreferenceUtil.getInt("exerciseSpeedRemindValue", 420 - 30) - 180);
        sdvExerciseSettingSpeedRemind.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                             @Override
                                                             public String getValue(int value) {
                                                                 return minuteTransition(value + 180);
                                                             }

                                                             @Override
                                                             public void cancel(int value) {
                                                                 SharePreferenceUtil.putInt("exerciseSpeedRemindValue", (value + 180));
                                                             }
                                                         }
        );
        sdvExerciseSettingSpeedRemind.setUnit(getString(R.string.exercise_minute_kilometre));
        sdvExerciseSettingSpeedRemind.notifyDataSetChanged();
        //步频提醒
        svExerciseSettingFrequencyBeat.setChecked(SharePreferenceUtil.getBoolean("exerciseFrequencyBeat", false));
        sdvExerciseSettingFrequencyBeat.setClose(SharePreferenceUtil.getBoolean("exerciseFrequencyBeat", false));
        svExerciseSettingFrequencyBeat.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                SharePreferenceUtil.putBoolean("exerciseFrequencyBeat", isChecked);
                sdvExerciseSettingFrequencyBeat.setClose(isChecked);
                sdvExerciseSettingFrequencyBeat.notifyDataSetChanged();
            }
        });
        sdvExerciseSettingFrequencyBeat.setFaultage(false);
        sdvExerciseSettingFrequencyBeat.setMaximum(100);
        sdvExerciseSettingFrequencyBeat.setBitMapLocation(SharePreferenceUtil.getInt("exerciseFrequencyBeatValue", 290 - 120) - 100);
        sdvExerciseSettingFrequencyBeat.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                               @Override
                                                               public String getValue(int value) {
                                                                   return String.valueOf(value + 120);
                                                               }

                                                               @Override
                                                               public void cancel(int value) {
                                                                   SharePreferenceUtil.putInt("exerciseFrequencyBeatValue", (value + 120));
                                                               }
                                                           }
        );
        sdvExerciseSettingFrequencyBeat.setUnit(getString(R.string.exercise_next_minute));
        sdvExerciseSettingFrequencyBeat.notifyDataSetChanged();

        //超负荷运动提醒
        svItemExerciseSettingUltrahighRemind.setChecked(SharePreferenceUtil.getBoolean("exerciseUltrahighRemind", true));
        sdvItemExerciseSettingUltrahighRemind.setClose(SharePreferenceUtil.getBoolean("exerciseUltrahighRemind", true));
        svItemExerciseSettingUltrahighRemind.setmOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                SharePreferenceUtil.putBoolean("exerciseUltrahighRemind", isChecked);
                sdvItemExerciseSettingUltrahighRemind.setClose(isChecked);
                sdvItemExerciseSettingUltrahighRemind.notifyDataSetChanged();
            }
        });
        //最大心率
        int maxHr = 160;
        BeanGetUser bgu = CacheManager.getUserInfo();
        if (bgu != null) {
            maxHr = 220 - DateUtil.getAge(bgu.getBirthDate());
        }
        sdvItemExerciseSettingUltrahighRemind.setFaultage(false);
        // Here the span is maxHr / 2, so for an odd maximum such as 191 the slider reaches 95 + 95
        // = 190.
        sdvItemExerciseSettingUltrahighRemind.setMaximum(maxHr / 2);
        // The fallback threshold is 90% of the maximum, truncated to int: with 190 it is 171,
        // which opens at position 171 - 95 = 76.
        sdvItemExerciseSettingUltrahighRemind.setBitMapLocation(SharePreferenceUtil.getInt("exerciseUltrahighRemindValue", (int) (maxHr * 0.9f)) - (maxHr / 2));
        final int finalMaxHr = maxHr;
        sdvItemExerciseSettingUltrahighRemind.setOnSlideListener(new ScaleplateDragView.OnSlideListener() {
                                                                     @Override
                                                                     public String getValue(int value) {
                                                                         return String.valueOf(value + (finalMaxHr / 2));
                                                                     }

                                                                     @Override
                                                                     public void cancel(int value) {
                                                                         SharePreferenceUtil.putInt("exerciseUltrahighRemindValue", (value + (finalMaxHr / 2)));
                                                                     }
                                                                 }
        );
        sdvItemExerciseSettingUltrahighRemind.setUnit(getString(R.string.exercise_bpm));
        sdvItemExerciseSettingUltrahighRemind.notifyDataSetChanged();
    }

    private String minuteTransition(int value) {
        // Formats a count of seconds as whole minutes, ’, the remainder passed through
        // DateUtil.zeroize with 10, and ”; for example, 330 gives 5 and a remainder of 30.
        return value / 60 + "’" + DateUtil.zeroize(value % 60, 10) + "”";
    }

    @Override
    protected RequestSaveSetting getPresenter() {
        // The presenter is built with this activity as its callback target, so onNext and onError
        // receive its replies.
        return new RequestSaveSetting(this);
    }

    @Override
    public void onNext(String json, Object object) {
        // Only the "100" request id that saveSetting uses is handled; any other id is ignored.
        switch (json) {
            case "100":
                showLoadingFragment();
                // The saved bean's JSON becomes the new cached baseline only after the reply
                // arrives, so a failed save leaves the old preference in place and the next back
                // press sends the edits again.
                SharePreferenceUtil.putString("exerciseGetSetting", ToolJson.toJson(beanGetSetting));
                finish();
                break;
        }
    }

    @Override
    public void onError(String json, ResponseException e) {
        showLoadingFragment();
        // The screen stays open and the bean keeps its edits, so the user can retry by going back
        // again.
        Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated ExerciseSettingActivity_ViewBinding, which fills the @BindView fields
        // and attaches the back-button click handler.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back) && saveSetting()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the bean's JSON matches the cached string, so the caller may close the
     * screen. Otherwise it starts a save under request id "100", sending the five switches as 1 or
     * 0 followed by speed, pace and heart rate, and returns false so that onNext closes the screen
     * later.
     */
    private boolean saveSetting() {
        if (!ToolJson.toJson(beanGetSetting).equals(SharePreferenceUtil.getString("exerciseGetSetting", ""))) {
            showLoadingFragment();
            mPresenter.work("100", beanGetSetting.isRemindVoice() ? 1 : 0, beanGetSetting.isRemindLight() ? 1 : 0, beanGetSetting.isRemindSpeed() ? 1 : 0,
                    beanGetSetting.isRemindPace() ? 1 : 0, beanGetSetting.isRemindHeartRate() ? 1 : 0, beanGetSetting.getSpeed(), beanGetSetting.getPace(), beanGetSetting.getHeartRate());
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // While a save is in progress, super.onKeyDown is skipped, so the default back
            // handling does not close the screen before the reply arrives.
            if (saveSetting()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
