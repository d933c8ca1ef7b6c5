/*
 * Shows a paged list of heart rate records in one of two modes chosen by the "type" intent extra:
 * type 1 lists day records, and any other value lists minute records for the "date" extra.
 * Pull-to-refresh resets pageIndex to 0 and load-more increments it. Each request carries a tag
 * ("100"/"200" for days, "300"/"400" for minutes), and onNext switches on that tag to replace or
 * append the list, then keeps load-more enabled only while total exceeds pageSize*(pageIndex+1).
 * Tapping a day row starts the "/create_heart_rate_details" route in type 2 with that row's date
 * and the same auth token. onError steps the page counter back, ends both loading animations as
 * failed, and for error code "80012" shows a one-button dialog whose dismissal finishes the
 * activity.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.hrateDayList.BeanHrateDayList;
import com.belsaren.health.project.module.business.item.hrateDayList.RequestHrateDayList;
import com.belsaren.health.project.module.business.item.hrateMinuteList.BeanHrateMinuteList;
import com.belsaren.health.project.module.business.item.hrateMinuteList.RequestHrateMinuteList;
import com.belsaren.health.project.module.controller.adapter.HeartRateDetaiksAdapter;
import com.belsaren.health.project.module.controller.adapter.HeartRateMinuteDetaiksAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_heart_rate_details)
public class HeartRateDetailsActivity extends BaseActivity<RequestHrateDayList> {

    /**
     * Zero-based page number shared by both modes; onNext reads it to decide whether another page
     * exists, and onError steps it back after a failed load.
     */
    private int pageIndex = 0;
    /**
     * Rows per request. For example, with pageIndex 2, load-more stays on only if the server total
     * is above 30*3 = 90.
     */
    private int pageSize = 30;
    /**
     * initDate overwrites this with the intent extra, using 0 as the fallback, so a missing extra
     * selects minute mode rather than 1.
     */
    private int type = 1;
    private String authToken;
    /**
     * Read only in minute mode and sent unchanged with every minute-list request.
     */
    private String date;
    /**
     * Kept so a later call can dismiss the dialog already on screen before showing a new one.
     */
    UpDateModuleDialog dialogLoseEfficacy;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_heart_rate_details)
    RecyclerView rvHeartRateDetails;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_empty)
    LinearLayout fragmentEmpty;
    @BindView(R.id.ll_heart_rate_details_date)
    LinearLayout llHeartRateDetailsDate;
    /**
     * Handed to the day adapter; onNext changes this list in place and then calls
     * notifyDataSetChanged.
     */
    List<BeanHrateDayList.HrateDayListsBean> mapsBeanList = new ArrayList<>();
    /**
     * Minute-mode counterpart of mapsBeanList, handed to the minute adapter and filled the same
     * way.
     */
    List<BeanHrateMinuteList.HrMinuteListsBean> mapsBeanMinuteList = new ArrayList<>();
    HeartRateDetaiksAdapter heartRateDetaiksAdapter;
    HeartRateMinuteDetaiksAdapter heartRateMinuteDetaiksAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_rate_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RequestHrateDayList getPresenter() {
        return new RequestHrateDayList(this);
    }

    @Override
    protected void initDataAndEvent() {
        initDate();
    }

    private void initDate() {
        tvTitle.setText(getString(R.string.heart_rate_details));
        // getIntExtra returns 0 when the extra is absent, and 0 takes the else branch below.
        type=getIntent().getIntExtra("type",0);
        rvHeartRateDetails.setNestedScrollingEnabled(false);
        authToken = getIntent().getStringExtra("authToken");
        // Only type 1 skips reading "date"; every other value reads it and sets up minute mode.
        if(type==1){
            initRecyclerView1();
        }else {
            date = getIntent().getStringExtra("date");
            initRecyclerView2();
        }
    }

    /**
     * Set-up order for day mode: listeners, then adapter and row click, then the first load, so
     * the response always finds the adapter created.
     */
    private void initRecyclerView1() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHeartRateDetails.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh1();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore1();
            }
        });
        heartRateDetaiksAdapter = new HeartRateDetaiksAdapter(this, mapsBeanList);
        rvHeartRateDetails.setAdapter(heartRateDetaiksAdapter);
        // A row tap opens minute mode for that row's day and passes authToken along so the next
        // screen can send it too.
        heartRateDetaiksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object obj, int position) {
                if (ButtonUtils.isFastDoubleClick()){
                    new DefaultUriRequest(HeartRateDetailsActivity.this, "/create_heart_rate_details").putExtra("type", 2)
                            .putExtra("date",mapsBeanList.get(position).getDateTime())
                            .putExtra("authToken",authToken)
                            .start();
                }
            }
        });
        // Loads page 0 at once, without waiting for the user to pull.
        refresh1();
    }

    /**
     * Restarts from page 0 and sends nothing when CacheManager has no user info.
     */
    private void refresh1() {
        pageIndex = 0;
        if (CacheManager.getUserInfo() != null) {
            // Tag "100" tells onNext to replace the list. The current time, formatted by DateUtil,
            // goes in as the date argument.
            mPresenter.work("100", DateUtil.getDateTimeFormat(new Date()), pageIndex, pageSize,authToken);
        }
    }

    private void LoadMore1(){
        // Incremented before the request is sent; onError undoes this step if the request fails.
        pageIndex++;
        if (CacheManager.getUserInfo() != null) {
            // Tag "200" tells onNext to append to the list, not replace it.
            mPresenter.work("200", DateUtil.getDateTimeFormat(new Date()), pageIndex, pageSize,authToken);
        }
    }

    /**
     * Same steps as initRecyclerView1 with the minute adapter, and with no row click handler.
     */
    private void initRecyclerView2() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHeartRateDetails.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh2();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadMore2();
            }
        });
        heartRateMinuteDetaiksAdapter = new HeartRateMinuteDetaiksAdapter(this, mapsBeanMinuteList);
        rvHeartRateDetails.setAdapter(heartRateMinuteDetaiksAdapter);
        refresh2();
    }

    private void refresh2() {
        pageIndex = 0;
        if (CacheManager.getUserInfo() != null) {
            // Uses a new RequestHrateMinuteList on each call, not mPresenter; it is given this
            // activity, and its results arrive as tags "300"/"400" in onNext.
            new RequestHrateMinuteList(HeartRateDetailsActivity.this).work("300", date, pageIndex, pageSize,authToken);
        }
    }

    private void LoadMore2(){
        pageIndex++;
        if (CacheManager.getUserInfo() != null) {
            // Tag "400" appends the next page of minute records.
            new RequestHrateMinuteList(HeartRateDetailsActivity.this).work("400", date, pageIndex, pageSize,authToken);
        }
    }


    @Override
    public void onNext(String tag, Object data) {
        // Tags "100" and "300" replace the list; "200" and "400" append. Example: with total 75,
        // page 0 gives 75 > 30 and load-more stays on; page 1 gives 75 > 60, still on; page 2
        // gives 75 > 90 false, so load-more is switched off.
        switch (tag) {
            case "100":
                BeanHrateDayList list = (BeanHrateDayList) data;
                mapsBeanList.clear();
                mapsBeanList.addAll(list.getHrateDayLists());
                heartRateDetaiksAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
                if (list.getTotal() > pageSize * (pageIndex + 1)) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                // The empty view and the date header are switched only in day mode; the minute
                // tags never change them.
                if (mapsBeanList.size() == 0) {
                    fragmentEmpty.setVisibility(View.VISIBLE);
                    llHeartRateDetailsDate.setVisibility(View.GONE);
                } else {
                    fragmentEmpty.setVisibility(View.GONE);
                    llHeartRateDetailsDate.setVisibility(View.VISIBLE);
                }
                break;
            case "200":
                list = (BeanHrateDayList) data;
                mapsBeanList.addAll(list.getHrateDayLists());
                heartRateDetaiksAdapter.notifyDataSetChanged();
                if (list.getTotal() > pageSize * (pageIndex + 1)) {
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case "300":
                BeanHrateMinuteList beanHrateMinuteList = (BeanHrateMinuteList) data;
                mapsBeanMinuteList.clear();
                mapsBeanMinuteList.addAll(beanHrateMinuteList.getHrMinuteLists());
                heartRateMinuteDetaiksAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true);
                if (beanHrateMinuteList.getTotal() > pageSize * (pageIndex + 1)) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                break;
            case "400":
                beanHrateMinuteList = (BeanHrateMinuteList) data;
                mapsBeanMinuteList.addAll(beanHrateMinuteList.getHrMinuteLists());
                heartRateMinuteDetaiksAdapter.notifyDataSetChanged();
                if (beanHrateMinuteList.getTotal() > pageSize * (pageIndex + 1)) {
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }


    @Override
    public void onError(String tag, ResponseException e) {
        // Stepping back makes the next load-more ask for the same page again; the guard keeps a
        // failed first page at 0.
        if (pageIndex != 0) {
            pageIndex--;
        }
        // The tag is not checked, so every failure switches load-more off until a later successful
        // response turns it back on, and ends both animations.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(false);
        // Code "80012" gets the dialog that closes the screen; any other error only shows a short
        // toast.
        if(e.getErrorCode().equals("80012")){
            showLoseEfficacy(e.getErrorMessage());
        }else {
            Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 授权失效弹窗
     */
    public void showLoseEfficacy(String text) {
        // The whole dialog is built only when ButtonUtils.isFastDoubleClick() returns true.
        if (ButtonUtils.isFastDoubleClick()) {
            if (dialogLoseEfficacy != null) {
                // The old dismiss listener is removed first, so dismissing the old dialog neither
                // clears the new field nor finishes the activity.
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            TextView tv_title = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tv_bluetooth_connect_help_button = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tv_title.setText(text);
            // The single button only dismisses the dialog; closing the screen is left to the
            // dismiss listener below.
            tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            // Any dismissal, by button or otherwise, clears the field and finishes this activity.
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        // Checks the id even though the binding routes only btn_back here; isFastDoubleClick is
        // keyed by that id.
        if(view.getId()==R.id.btn_back){
            if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                finish();
            }
        }
    }
}
