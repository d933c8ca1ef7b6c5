/*
 * Shows one month of behavior records, ten per page, and lets the user pick another month, add a
 * record, edit one or delete one. Each fetch or delete is sent with an action code: "100" for page
 * 0, "200" for the next page, "300" for a delete. The answer comes back through onNext or onError
 * under the same code. All pages go into one list that the adapter reads directly, and pageIndex
 * tracks the last page asked for. After the add or edit screen returns, the list is reloaded
 * through onActivityResult or a flag checked in onResume.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.business.item.delBehavior.RequestDelBehavior;
import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getBehavior.RequestGetBehavior;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.adapter.RecordBehaviorListAdapter;
import com.belsaren.health.project.module.controller.adapter.RecordBehaviorListCalendarAdapter;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.animation.UMExpandLayout;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registered with the router under this path constant, so other screens can open it by path
 * instead of by class.
 */
@RouterUri(path = ConstContext.create_record_behavior_list)
public class RecordBehaviorListActivity extends BaseActivity<BaseRequest> {

    /**
     * fragmentEmpty and refreshLayout are shown in turn: the empty view only when the list has no
     * records.
     */
    @BindView(R.id.fragment_empty)
    LinearLayout fragmentEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_record_behavior_list_date)
    ImageView ivRecordBehaviorListDate;
    @BindView(R.id.tv_record_behavior_list_date)
    TextView tvRecordBehaviorListDate;
    @BindView(R.id.rv_add_record_behavior_list)
    RecyclerView rvAddRecordBehaviorList;
    /**
     * Built over behaviorTagRespsBeans itself, so changes to that list reach the screen only after
     * notifyDataSetChanged.
     */
    private RecordBehaviorListAdapter adapter;


    /**
     * The selected year, month (1 to 12) and day. The day comes from the intent and is only
     * clamped when a request date is built.
     */
    private int Year, monte, day;
    /**
     * Zero-based page number. refresh resets it, LoadMore raises it before sending, and a failed
     * "200" lowers it again.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    UpDateModuleDialog upDateModuleDialog;
    UpDateModuleDialog upDateModuleDialogCalendar;
    RecordBehaviorListCalendarAdapter calendarAdapter;
    /**
     * Month labels for the calendar strip: "1" to "12" for last year, then this year's months up
     * to the current one. The label at position p stands for year satrtYear + p / 12.
     */
    List<String> monthList = new ArrayList<>();
    /**
     * Position of the selected month in monthList; the dialog uses it to mark and scroll to that
     * month.
     */
    private int monteIndx = 0;
    /**
     * First year in monthList, one before the current year. The month offset is 0, so position 0
     * is January of that year.
     */
    private int satrtYear = 0, satrtmonte = 0;
    private float width;
    /**
     * Taken from the intent and forwarded unchanged with each fetch.
     */
    String authToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_behavior_list;
    }

    /**
     * Flat list of records. Each response holds groups, and the inner lists of all groups are
     * appended here in order.
     */
    List<BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean> behaviorTagRespsBeans = new ArrayList<>();

    @Override
    protected void initDataAndEvent() {
        authToken = getIntent().getStringExtra("authToken");
        String date = getIntent().getStringExtra("date");
        // ints[1] is treated as a zero-based month, hence the + 1 below.
        int[] ints = DateUtil.getYearMonthAndDayFromDate(DateUtil.getDateByDateTimeFormat(date));
        Year = ints[0];
        monte = ints[1] + 1;
        day = ints[2];
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        rvAddRecordBehaviorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordBehaviorListAdapter(this, behaviorTagRespsBeans);
        rvAddRecordBehaviorList.setAdapter(adapter);
        refresh();
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object data, int position) {
                showCompile(position);
            }
        });
        // Puts the selected month in the header. monthList is built after this, so it is ready
        // before any calendar tap.
        setDate();
        for (int i = 0; i < 12; i++) {
            monthList.add(String.valueOf(i + 1));
        }
        int[] dangqian = DateUtil.getYearMonthAndDayFromDate(new Date());
        satrtYear = dangqian[0] - 1;
        satrtmonte = 0;
        // dangqian[1] is also treated as zero-based. If it is 4, labels "1" to "5" are appended,
        // giving 17 entries in all.
        for (int i = 0; i < dangqian[1] + 1; i++) {
            monthList.add(String.valueOf(i + 1));
        }
        // Example: Year = satrtYear + 1 and monte = 3 give 12 + 3 - 1 = 14. The click handler in
        // showCalendar maps position 14 back to that same year and month.
        monteIndx = ((Year - satrtYear) * 12 + monte - 1);
    }

    /**
     * Formats the selected year and month as year-month and shows it in the header in the
     * localized form from LocaleUtils.
     */
    private void setDate() {
        String date = Year + "-" + DateUtil.zeroize(monte, 10);
        tvRecordBehaviorListDate.setText(LocaleUtils.getDateYear(date));
    }

    /**
     * Load more is switched back on before sending, because the previous month or list may have
     * turned it off. Nothing is sent while CacheManager has no user info.
     */
    private void refresh() {
        pageIndex = 0;
        refreshLayout.setEnableLoadMore(true);
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        new RequestGetBehavior(this).work("100", getDate(), 1, pageSize, pageIndex, authToken);
    }

    /**
     * The page number is raised first, so onNext("200") sees the page that was asked for and
     * onError can roll it back.
     */
    private void LoadMore() {
        pageIndex++;
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        new RequestGetBehavior(this).work("200", getDate(), 1, pageSize, pageIndex, authToken);
    }

    /**
     * Gives the last second of the selected day as the query bound. A day past the month's length
     * is clamped: day 31 in a 30-day month gives day 30 at 23:59:59.
     */
    private String getDate() {
        int monteDay = DateUtil.getMonthLastDay(Year, monte);//本月的天数
        String date = Year + "-" + DateUtil.zeroize(monte, 10) + "-" + (day < monteDay ? DateUtil.zeroize(day, 10) : DateUtil.zeroize(monteDay, 10)) + " 23:59:59";
        return date;
    }

    /**
     * Action codes match the ones passed to work(): "100" replaces the list, "200" appends to it
     * and "300" follows a delete.
     */
    @Override
    public void onNext(String action, Object result) {
        switch (action) {
            case "100": {
                BeanGetBehavior getBehavior = (BeanGetBehavior) result;
                List<BeanGetBehavior.BehaviorTagRespListBean> behaviorTagRespList = getBehavior.getBehaviorTagRespList();
                if (behaviorTagRespList != null) {
                    refreshLayout.finishRefresh(true);
                    // Clears only for page 0, so a refresh drops the old month's records before
                    // new ones go in.
                    if (pageIndex == 0) {
                        behaviorTagRespsBeans.clear();
                    }
                    // Stops paging once the total count fits in the pages loaded so far. With
                    // countTag 25 and pageSize 10, page 1 needs 25 <= 20 (false) and stays
                    // enabled; page 2 needs 25 <= 30 (true) and turns it off.
                    if (getBehavior.getCountTag() <= ( pageSize * (pageIndex+1))) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    for (int i = 0; i < behaviorTagRespList.size(); i++) {
                        behaviorTagRespsBeans.addAll(behaviorTagRespList.get(i).getBehaviorTagResps());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.finishRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                    behaviorTagRespsBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                // Whatever the branch, an empty result hides the refresh layout and shows the
                // empty view.
                if (behaviorTagRespsBeans.size() == 0) {
                    fragmentEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    fragmentEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Appends without clearing; the count check uses the page number LoadMore just raised.
            case "200": {
                BeanGetBehavior getBehavior = (BeanGetBehavior) result;
                List<BeanGetBehavior.BehaviorTagRespListBean> behaviorTagRespList = getBehavior.getBehaviorTagRespList();
                if (behaviorTagRespList != null) {
                    if (getBehavior.getCountTag() <= ( pageSize * (pageIndex+1))) {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }
                    for (int i = 0; i < behaviorTagRespList.size(); i++) {
                        behaviorTagRespsBeans.addAll(behaviorTagRespList.get(i).getBehaviorTagResps());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMore(true);
                }
                break;
            }
            // A successful delete reloads from page 0 rather than removing the row in place.
            case "300": {
                refresh();
                break;
            }
        }
    }

    /**
     * A failed refresh only ends the spinner and keeps the current rows. A failed load more steps
     * pageIndex back, so the next pull asks for the same page. A failed "300" is ignored.
     */
    @Override
    public void onError(String action, ResponseException exception) {
        switch (action) {
            case "100":
                refreshLayout.finishRefresh(false);
                break;
            case "200":
                pageIndex--;
                refreshLayout.finishLoadMore(false);
                break;
        }
    }

    /**
     * Each branch acts only when ButtonUtils.isFastDoubleClick returns true for that id.
     */
    @OnClick({R.id.btn_back, R.id.ll_record_behavior_list_date, R.id.rl_add_record_behavior_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.ll_record_behavior_list_date:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_record_behavior_list_date)) {
                    // Opens the calendar only if none is showing; its dismiss listener clears the
                    // field. The arrow turns 0 to 180 degrees here and back on dismiss.
                    if (upDateModuleDialogCalendar == null) {
                        showCalendar();
                        UMExpandLayout.rotateJustAnim(0.0F, 180.0F, ivRecordBehaviorListDate, 300);
                    }
                }
                break;
            case R.id.rl_add_record_behavior_list:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_add_record_behavior_list)) {
                    // Set before the launch, so onResume reloads the list after the add screen
                    // closes, unless onActivityResult clears the flag first.
                    onHistoryCalendarBehavior = 1;
                    Intent intent = new Intent(this, RecordBehaviorActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("date", getDate());
                    startActivityForResult(intent, 2000);
                }
                break;
        }
    }

    /**
     * Month picker anchored to the top of the screen. It lists monthList sideways, and a tap on a
     * month updates the selected year and month, closes the dialog and reloads page 0.
     */
    private void showCalendar() {
        upDateModuleDialogCalendar = new UpDateModuleDialog(this, R.layout.dialog_record_behavior_list_calendar, R.style.UpDownDialogStyleReverse);
        upDateModuleDialogCalendar.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window dialogWindow = upDateModuleDialogCalendar.getWindow();
                dialogWindow.setGravity(Gravity.TOP);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        upDateModuleDialogCalendar.show();
        final TextView tv_record_behavior_list_calendar_date = upDateModuleDialogCalendar.findViewById(R.id.tv_record_behavior_list_calendar_date);
        tv_record_behavior_list_calendar_date.setText(LocaleUtils.getDateYear(Year + "-" + DateUtil.zeroize(monte, 10)));
        final RecyclerView rvAddRecordBehaviorListCalendar = upDateModuleDialogCalendar.findViewById(R.id.rv_add_record_behavior_list_calendar);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddRecordBehaviorListCalendar.setLayoutManager(linearLayoutManager);
        calendarAdapter = new RecordBehaviorListCalendarAdapter(this, monthList);
        calendarAdapter.setType(monteIndx);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        // Six month cells fit across the screen: a 1080-pixel screen gives cells 180 pixels wide.
        width = widthPixels / 6.0F;
        calendarAdapter.setWidth(width);
        rvAddRecordBehaviorListCalendar.setAdapter(calendarAdapter);
        calendarAdapter.notifyDataSetChanged();
        calendarAdapter.setListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object data, int position) {
                // Inverse of the monteIndx formula. Position 14 gives Year = satrtYear + 1 and
                // monte = 0 + 2 + 1 = 3. The selected day stays as it was, and getDate clamps it
                // to the new month.
                Year = satrtYear + position / 12;
                monte = satrtmonte + position % 12 + 1;
                monteIndx = position;
                String date = Year + "-" + DateUtil.zeroize(monte, 10);
                tv_record_behavior_list_calendar_date.setText(LocaleUtils.getDateYear(date));
                setDate();
                upDateModuleDialogCalendar.dismiss();
                refresh();
            }
        });
        // Posted to the view's queue, so the scroll runs after the current setup finishes and
        // brings the selected month into view.
        rvAddRecordBehaviorListCalendar.post(
                new Runnable() {
                    public void run() {
                        rvAddRecordBehaviorListCalendar.scrollToPosition(monteIndx);
                    }
                });

        upDateModuleDialogCalendar.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UMExpandLayout.rotateJustAnim(180.0F, 0.0F, ivRecordBehaviorListDate, 300);
                                                                // Clearing the field lets the next header tap open a
                                                                // fresh calendar, and onDestroy skips a dialog that
                                                                // is already gone.
                                                                upDateModuleDialogCalendar = null;
                                                            }
                                                        }
        );
    }

    private int onHistoryCalendarBehavior = 0;//1: the add screen was opened, refresh on resume

    /**
     * onActivityResult runs before onResume, so a result that clears onHistoryCalendarBehavior
     * stops this reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (onHistoryCalendarBehavior == 1) {
            onHistoryCalendarBehavior = 0;
            refresh();
        }
    }

    /**
     * Bottom sheet for the record at position, with edit, delete and cancel. Each button dismisses
     * the sheet after acting.
     */
    private void showCompile(final int position) {
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_record_behavior_list, R.style.UpDownDialogStyle);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window dialogWindow = upDateModuleDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        upDateModuleDialog.show();

        TextView tvDialogRecordBehaviorListCompile = upDateModuleDialog.findViewById(R.id.tv_dialog_record_behavior_list_compile);
        tvDialogRecordBehaviorListCompile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_dialog_record_behavior_list_compile)) {
                            Intent intent = new Intent(RecordBehaviorListActivity.this, RecordBehaviorActivity.class);
                            // The edit screen gets the record serialized with ToolJson and type 1.
                            // Request code 1000 ties the result to the first case of
                            // onActivityResult.
                            intent.putExtra("BehaviorTagRespsBean", ToolJson.toJson(behaviorTagRespsBeans.get(position)));
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 1000);
                            if (upDateModuleDialog != null) {
                                upDateModuleDialog.dismiss();
                            }
                        }
                    }
                }
        );

        TextView tv_dialog_record_behavior_list_delete = upDateModuleDialog.findViewById(R.id.tv_dialog_record_behavior_list_delete);
        tv_dialog_record_behavior_list_delete.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_dialog_record_behavior_list_delete)) {
                            // Deletes by the record's id under action "300"; onNext then reloads
                            // the list.
                            new RequestDelBehavior(RecordBehaviorListActivity.this).work("300", behaviorTagRespsBeans.get(position).getId());
                            if (upDateModuleDialog != null) {
                                upDateModuleDialog.dismiss();
                            }
                        }
                    }
                }
        );
        TextView tv_dialog_record_behavior_list_cancel = upDateModuleDialog.findViewById(R.id.tv_dialog_record_behavior_list_cancel);
        tv_dialog_record_behavior_list_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (upDateModuleDialog != null) {
                            upDateModuleDialog.dismiss();
                        }
                    }
                }
        );
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Cleared so the null checks in the buttons and in
                                                        // onDestroy skip a sheet that is already closed.
                                                        upDateModuleDialog = null;
                                                    }
                                                }
        );
    }


    /**
     * Reloads only when the returned intent carries result 1 with the matching result code: 1000
     * for edit, 2000 for add.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("1111111", "requestCode: " + requestCode + "resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == 1000) {
                    int result = data.getIntExtra("result", 0);
                    if (result == 1) {
                        refresh();
                    }
                }
                break;
            case 2000://监听历史行为标签Activity
                if (resultCode == 2000) {
                    int result = data.getIntExtra("result", 0);
                    if (result == 1) {
                        refresh();
                    }
                } else if (resultCode == 1000) {
                    onHistoryCalendarBehavior = 0;
                }
                break;
        }
    }

    /**
     * Open dialogs are dismissed before the activity goes away, so their windows do not outlive
     * it.
     */
    @Override
    protected void onDestroy() {
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
        if (upDateModuleDialogCalendar != null) {
            upDateModuleDialogCalendar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * No presenter. Requests are built directly with this activity, and results come back through
     * its onNext and onError.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }
}
