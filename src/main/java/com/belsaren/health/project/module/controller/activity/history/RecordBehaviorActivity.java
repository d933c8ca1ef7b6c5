/*
 * Screen for entering or editing one behavior record: the user picks a label from a four-column
 * grid, a start and a stop date-time from a bottom picker dialog, and an optional description,
 * then confirms. The intent extra "type" selects the mode. Mode 1 loads an existing record from
 * JSON and submits an update, while 0 and 2 start from the passed "date" and the current hour and
 * minute and submit a new record. startType and stopType flag whether each time has been chosen,
 * and allowClick enables the confirm button only once both are set and a label is picked. onNext
 * switches on the action string: "100" after adding opens the success screen, and "200" after
 * updating returns result code 1000.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.addBehavior.RequestAddBehaviorNew;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.updateBehavior.RequestUpdateBehavior;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.RecordBehaviorAdapter;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.control.rests.RecordBehaviorNumPickView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_record_behavior)
public class RecordBehaviorActivity extends BaseActivity<BaseRequest> {

    @BindView(R.id.iv_record_behavior_delete)
    ImageView ivRecordBehaviorDelete;

    @BindView(R.id.ume_record_behavior)
    UMExpandLayout umeRecordBehavior;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rlv_record_behavior)
    RecyclerView rlvRecordBehavior;

    @BindView(R.id.ll_record_behavior_start_time)
    LinearLayout llRecordBehaviorStartTime;
    @BindView(R.id.tv_record_behavior_start_time)
    TextView tvRecordBehaviorStartTime;
    @BindView(R.id.tv_record_behavior_start_time_date)
    TextView tvRecordBehaviorStartTimeDate;
    @BindView(R.id.tv_record_behavior_start_time_hour)
    TextView tvRecordBehaviorStartTimeHour;

    @BindView(R.id.ll_record_behavior_stop_time)
    LinearLayout llRecordBehaviorStopTime;
    @BindView(R.id.tv_record_behavior_stop_time)
    TextView tvRecordBehaviorStopTime;
    @BindView(R.id.tv_record_behavior_stop_time_date)
    TextView tvRecordBehaviorStopTimeDate;
    @BindView(R.id.tv_record_behavior_stop_time_hour)
    TextView tvRecordBehaviorStopTimeHour;

    @BindView(R.id.et_record_behavior)
    EditText etRecordBehavior;

    @BindView(R.id.tv_record_behavior_yes)
    TextView tvRecordBehaviorYes;

    /**
     * The adapter's getType is the chosen label's index into behaviorLabels, and -1 means no label
     * is chosen yet.
     */
    BehaviorLabelUtils beanImgTexts;
    List<BehaviorLabel> behaviorLabels;
    RecordBehaviorAdapter recordBehaviorAdapter;

    /**
     * Record being edited; it is set only in mode 1 and supplies the id sent with the update.
     */
    BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean behaviorTagRespsBean;

    /**
     * Both requests are built with this activity; their work calls pass the action strings "100"
     * and "200" that onNext switches on.
     */
    RequestAddBehaviorNew requestAddBehaviorNew = new RequestAddBehaviorNew(this);
    RequestUpdateBehavior requestUpdateBehavior = new RequestUpdateBehavior(this);

    UpDateModuleDialog upDateModuleDialog;

    /**
     * stopDate stays null until a stop time is loaded in mode 1 or first defaulted when the
     * stop-time dialog opens.
     */
    private Date startDate = new Date(), stopDate;

    /**
     * Hour and minute are kept apart from the dates and are joined only when the request strings
     * are built.
     */
    private int startHour = 0, stopHour = 23, startMinute = 0, stopMinute = 59;
    /**
     * 0 means the start or stop time has not been chosen yet and 1 means it has; the stop picker
     * is refused while startType is 0.
     */
    int startType = 0, stopType = 0;
    /**
     * Mode from the intent: 1 edits, while 0 and 2 add; mode 2 also sets result 1000 on a key
     * press.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_behavior;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter; this screen creates and drives its requests directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.record_behavior));
        type = getIntent().getIntExtra("type", 0);
        // initRecyclerView must run before the edit branch, which calls setType on the adapter it
        // creates.
        initRecyclerView();
        if (type == 1) {
            // Edit mode splits the stored start and stop timestamps into dates plus hour and
            // minute, marks both as set and shows them, so the confirm button can be enabled
            // straight away.
            behaviorTagRespsBean = ToolJson.toBean(getIntent().getStringExtra("BehaviorTagRespsBean"), BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean.class);
            startDate = DateUtil.getDateByDateTimeFormat(behaviorTagRespsBean.getTagStartTime());
            int[] startTimes = DateUtil.getHourMinuteSecondFromDate(startDate);
            startHour = startTimes[0];
            startMinute = startTimes[1];
            stopDate = DateUtil.getDateByDateTimeFormat(behaviorTagRespsBean.getTagStopTime());
            int[] stopTimes = DateUtil.getHourMinuteSecondFromDate(stopDate);
            stopHour = stopTimes[0];
            stopMinute = stopTimes[1];
            startType = 1;
            stopType = 1;
            setStartDate();
            setStopDate();
            etRecordBehavior.setText(behaviorTagRespsBean.getTagDescr());
            recordBehaviorAdapter.setType(behaviorTagRespsBean.getTagType());
            allowClick();
        } else {
            // Add mode takes the day from the "date" extra but the hour and minute from the
            // current clock; startType stays 0, so the user must still confirm a start time.
            startDate = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
            int[] times = DateUtil.getHourMinuteSecondFromDate(new Date());
            startHour = times[0];
            startMinute = times[1];
        }
        // Once the hint panel has been dismissed through the delete icon, it stays hidden on later
        // visits.
        if (SharePreferenceUtil.getBoolean("behaviorHint", false)) {
            umeRecordBehavior.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        beanImgTexts = new BehaviorLabelUtils();
        behaviorLabels = beanImgTexts.getMap();
        rlvRecordBehavior.setLayoutManager(new GridLayoutManager(this, 4));
        recordBehaviorAdapter = new RecordBehaviorAdapter(this, behaviorLabels);
        rlvRecordBehavior.setAdapter(recordBehaviorAdapter);
        recordBehaviorAdapter.notifyDataSetChanged();
        // Picking a label may supply the last missing condition, so the confirm button state is
        // rechecked.
        recordBehaviorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object data, int position) {
                allowClick();
            }
        });
    }

    @Override
    public void onNext(String action, Object data) {
        switch (action) {
            // Add succeeded: rebuild the record from the current selections and pass it as JSON to
            // the success screen, which is opened before this screen finishes.
            case "100":
                BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean beanGetBehavior = new BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean();
                beanGetBehavior.setTagName(behaviorLabels.get(recordBehaviorAdapter.getType()).getName());
                beanGetBehavior.setTagType(recordBehaviorAdapter.getType());
                beanGetBehavior.setTagDescr(etRecordBehavior.getText().toString().trim());
                // These strings skip DateUtil.zeroize, so hour 9 and minute 5 give "9:5:00" here,
                // while the request itself was sent the zeroized form.
                String startTime = DateUtil.getDateFormat(startDate) + " " + startHour + ":" + startMinute + ":00";
                String stopTime = DateUtil.getDateFormat(stopDate) + " " + stopHour + ":" + stopMinute + ":00";
                beanGetBehavior.setTagStartTime(startTime);
                beanGetBehavior.setTagStopTime(stopTime);
                new DefaultUriRequest(this, "/create_record_succeed").putExtra("beanGetBehavior", ToolJson.toJson(beanGetBehavior)).start();
                finish();
                break;
            // Update succeeded: report result code 1000 with result=1 to the caller.
            case "200":
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(1000, intent);
                finish();
                break;
            case "300":

                break;
        }
    }

    @Override
    public void onError(String action, ResponseException responseException) {
        // Shows the exception's text as a short toast; the screen stays open so the user can
        // retry.
        Toast.makeText(RecordBehaviorActivity.this, responseException.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Every branch acts only when ButtonUtils.isFastDoubleClick returns true for that view id.
     */
    @OnClick({R.id.btn_back, R.id.iv_record_behavior_delete, R.id.record_behavior_start_time, R.id.record_behavior_stop_time, R.id.tv_record_behavior_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.iv_record_behavior_delete:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_record_behavior_delete)) {
                    SharePreferenceUtil.putBoolean("behaviorHint", true);
                    umeRecordBehavior.collapse();
                }
                break;
            case R.id.record_behavior_start_time:
                if (ButtonUtils.isFastDoubleClick(R.id.record_behavior_start_time)) {
                    showDateModuleDialog(1);
                }
                break;
            case R.id.record_behavior_stop_time:
                if (ButtonUtils.isFastDoubleClick(R.id.record_behavior_stop_time)) {
                    // The stop picker takes its bounds from the start time, so it opens only after
                    // a start time has been confirmed.
                    if (startType == 1) {
                        showDateModuleDialog(2);
                    } else {
                        Toast.makeText(RecordBehaviorActivity.this, getString(R.string.please_choose_start_time), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_record_behavior_yes:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_record_behavior_yes)) {
                    // Same conditions as allowClick plus a cached user; the check is repeated here
                    // because the button's clickable state alone is not relied on.
                    if (CacheManager.getUserInfo() != null && startType == 1 && stopType == 1 && recordBehaviorAdapter.getType() != -1) {
                        // Request strings pass hour and minute through DateUtil.zeroize and always
                        // end in seconds 00.
                        String startTime = DateUtil.getDateFormat(startDate) + " " + DateUtil.zeroize(startHour, 10) + ":" + DateUtil.zeroize(startMinute, 10) + ":00";
                        String stopTime = DateUtil.getDateFormat(stopDate) + " " + DateUtil.zeroize(stopHour, 10) + ":" + DateUtil.zeroize(stopMinute, 10) + ":00";
                        // Mode 1 updates the loaded record under action "200", modes 0 and 2 add a
                        // new one under "100", and any other mode sends nothing.
                        if (type == 1) {
                            requestUpdateBehavior.work("200", behaviorTagRespsBean.getId(), recordBehaviorAdapter.getType(), startTime, stopTime, etRecordBehavior.getText().toString().trim());
                        } else if (type == 0) {
                            requestAddBehaviorNew.work("100", recordBehaviorAdapter.getType(), startTime, stopTime, etRecordBehavior.getText().toString().trim());
                        } else if (type == 2) {
                            requestAddBehaviorNew.work("100", recordBehaviorAdapter.getType(), startTime, stopTime, etRecordBehavior.getText().toString().trim());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens the bottom picker for the start time (type 1) or the stop time (type 2). Nothing
     * happens while a dialog is open, because the field is cleared only when the dialog is
     * dismissed.
     */
    private void showDateModuleDialog(int type) {
        if (upDateModuleDialog == null) {
            upDateModuleDialog = new UpDateModuleDialog(RecordBehaviorActivity.this, R.layout.dialog_record_behavior, R.style.UpDownDialogStyle);
            upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    Window window = upDateModuleDialog.getWindow();
                    // Pins the dialog to the bottom edge at full width.
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
            // show comes before findViewById so that the dialog's content has been created when
            // the picker is looked up.
            upDateModuleDialog.show();
            final RecordBehaviorNumPickView nv_dialog_record_behavior = upDateModuleDialog.findViewById(R.id.nv_dialog_record_behavior);
            switch (type) {
                case 1:

                    // The start is then bounded to the stop's day and to times before it: stop
                    // 14:00 gives hours 0–13 with minutes 0–59, and stop 14:30 gives hours 0–14
                    // with a minute bound of 29.
                    if (stopType != 0) {//设置过结束时间
                        if (stopMinute == 0) {//分钟为0时重置数值
                            nv_dialog_record_behavior.setHour(0, stopHour - 1);
                            nv_dialog_record_behavior.setMinute(0, 59);
                            nv_dialog_record_behavior.setDate(stopDate, stopDate);
                        } else {
                            nv_dialog_record_behavior.setHour(0, stopHour);
                            nv_dialog_record_behavior.setMinute(0, stopMinute - 1);
                            nv_dialog_record_behavior.setDate(stopDate, stopDate);
                        }
                    } else {
                        // With no stop time, the date range runs from two months ago to today, and
                        // the minute bound stops at 58.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.MONTH, -2);
                        nv_dialog_record_behavior.setHour(0, 23);
                        nv_dialog_record_behavior.setMinute(0, 58);
                        nv_dialog_record_behavior.setDate(calendar.getTime(), new Date());
                    }
                    // Preselects the current start values in the picker.
                    nv_dialog_record_behavior.setNewDate(startDate, startHour, startMinute);
                    break;
                case 2:
                    // For a start at 09:59, stop hours run from 10 with minutes 0–59, and if no
                    // stop is set yet the default becomes 10:00 on the start's day.
                    if (startMinute == 59) {//分钟为59时进到下一小时
                        nv_dialog_record_behavior.setHour(startHour + 1, 23);
                        nv_dialog_record_behavior.setMinute(0, 59);
                        nv_dialog_record_behavior.setDate(startDate, startDate);
                        if (stopType == 0) {//未设置过结束时间
                            // The default stop day is startDate passed through its date-only
                            // format and parsed back.
                            stopDate = DateUtil.getDateByDateFormat(DateUtil.getDateFormat(startDate));
                            stopHour = startHour + 1;
                            stopMinute = 0;
                        }
                    } else {
                        // Otherwise stop hours begin at the start hour and minutes at one past the
                        // start minute; a start of 09:20 gives a minute bound of 21 and, with no
                        // stop set, a default of 09:21.
                        nv_dialog_record_behavior.setHour(startHour, 23);
                        nv_dialog_record_behavior.setMinute(startMinute + 1, 59);
                        if (stopType == 0) {//未设置过结束时间
                            stopDate = DateUtil.getDateByDateFormat(DateUtil.getDateFormat(startDate));
                            stopHour = startHour;
                            stopMinute = startMinute + 1;
                        }
                    }
                    // In both branches both date bounds are the start's day.
                    nv_dialog_record_behavior.setDate(startDate, startDate);
                    // Preselects the existing stop values, or the default just computed.
                    nv_dialog_record_behavior.setNewDate(stopDate, stopHour, stopMinute);
                    break;
            }
            TextView tv_dialog_record_behavior = upDateModuleDialog.findViewById(R.id.tv_dialog_record_behavior);
            tv_dialog_record_behavior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_dialog_record_behavior)) {
                        // Here type is this method's parameter, which shadows the activity's mode
                        // field. Case 1 stores the picked values as the start and case 2 as the
                        // stop, and each then refreshes its label and the confirm button.
                        switch (type) {
                            case 1:
                                startDate = nv_dialog_record_behavior.getDate();
                                startHour = nv_dialog_record_behavior.getHour();
                                startMinute = nv_dialog_record_behavior.getMinute();
                                setStartDate();
                                startType = 1;
                                allowClick();
                                break;
                            case 2:
                                stopDate = nv_dialog_record_behavior.getDate();
                                stopHour = nv_dialog_record_behavior.getHour();
                                stopMinute = nv_dialog_record_behavior.getMinute();
                                setStopDate();
                                stopType = 1;
                                allowClick();
                                break;
                        }
                        // Dismissing fires the listener below, which clears the field so the next
                        // tap builds a fresh dialog.
                        if (upDateModuleDialog != null) {
                            upDateModuleDialog.dismiss();
                        }
                    }
                }
            });
            upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    upDateModuleDialog = null;
                }
            });
        }
    }

    private void allowClick() {
        // Enabled uses the theme background and disabled uses the grey one; clickable follows the
        // same test.
        if (startType == 1 && stopType == 1 && recordBehaviorAdapter.getType() != -1) {
            tvRecordBehaviorYes.setBackground(ContextCompat.getDrawable(RecordBehaviorActivity.this, R.drawable.bg_corners_theme_24));
            tvRecordBehaviorYes.setClickable(true);
        } else {
            tvRecordBehaviorYes.setBackground(ContextCompat.getDrawable(RecordBehaviorActivity.this, R.drawable.bg_solid_cecece_24));
            tvRecordBehaviorYes.setClickable(false);
        }
    }

    /**
     * Hides the placeholder text view and shows the start's month-day, localized via LocaleUtils,
     * with hour and minute passed through DateUtil.zeroize.
     */
    private void setStartDate() {
        tvRecordBehaviorStartTime.setVisibility(View.GONE);
        String timeStr = DateUtil.dateFormat(startDate, "MM-dd");
        tvRecordBehaviorStartTimeDate.setText(LocaleUtils.getDateMonth(timeStr));
        tvRecordBehaviorStartTimeHour.setText(DateUtil.zeroize(startHour, 10) + ":" + DateUtil.zeroize(startMinute, 10));
        llRecordBehaviorStartTime.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setStartDate, but for the stop fields.
     */
    private void setStopDate() {
        tvRecordBehaviorStopTime.setVisibility(View.GONE);
        String timeStr = DateUtil.dateFormat(stopDate, "MM-dd");
        tvRecordBehaviorStopTimeDate.setText(LocaleUtils.getDateMonth(timeStr));
        tvRecordBehaviorStopTimeHour.setText(DateUtil.zeroize(stopHour, 10) + ":" + DateUtil.zeroize(stopMinute, 10));
        llRecordBehaviorStopTime.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open picker so its window does not outlive the activity.
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode 2 any key press, including back, first sets result code 1000 with result=1, the
        // same result a successful update reports; the key is then handled normally by the
        // superclass.
        if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            setResult(1000, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
