/*
 * Shows a paged list of exercise records with a summary header of totals. The RequestGetMotionList
 * presenter loads list pages, and RequestGetMotionTotal loads the totals. Both report back through
 * onNext and onError, keyed by request id: "100" is the first page, "200" is a further page and
 * "300" is the totals. The getMotionList field is the list shown by the adapter, and pageIndex
 * tracks the last page asked for. Pull-to-refresh resets to page 0, load-more advances the page,
 * and the title bar switches to the theme colours once totals arrive.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.common.controller.fragment.dialog.NoNetworkFragment;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.getMotionList.RequestGetMotionList;
import com.belsaren.health.project.module.business.item.getMotionTotal.BeanGetMotionTotal;
import com.belsaren.health.project.module.business.item.getMotionTotal.RequestGetMotionTotal;
import com.belsaren.health.project.module.controller.adapter.ExerciseDateListAdapter;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_exercise_date_list)
public class ExerciseDateListActivity extends BaseActivity<RequestGetMotionList> implements IRequest {


    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_title_right)
    ImageView btnTitleRight;
    @BindView(R.id.tv_exercise_date_list_total)
    TextView tvExerciseDateListTotal;
    @BindView(R.id.tv_exercise_date_list_accomplish_number)
    TextView tvExerciseDateListAccomplishNumber;
    @BindView(R.id.tv_exercise_date_list_average_speed)
    TextView tvExerciseDateListAverageSpeed;
    @BindView(R.id.tv_exercise_date_list_consume_calorie)
    TextView tvExerciseDateListConsumeCalorie;
    @BindView(R.id.rv_exercise_date_list)
    RecyclerView rvExerciseDateList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fl_exercise_no_date)
    FrameLayout flExerciseNoDate;
    @BindView(R.id.tv_exercise_date_list_total_elapsed_hour_value)
    TextView tvExerciseDateListTotalElapsedHourValue;
    @BindView(R.id.tv_exercise_date_list_total_elapsed_hour)
    TextView tvExerciseDateListTotalElapsedHour;
    @BindView(R.id.tv_exercise_date_list_total_elapsed_minute_value)
    TextView tvExerciseDateListTotalElapsedMinuteValue;
    @BindView(R.id.tv_exercise_date_list_total_elapsed_minute)
    TextView tvExerciseDateListTotalElapsedMinute;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    ExerciseDateListAdapter exerciseDateListAdapter;
    /**
     * The same list object is handed to the adapter, and it is only cleared or appended to, never
     * replaced, before each notifyDataSetChanged call.
     */
    List<BeanGetMotionList.MotionListsBean> getMotionList = new ArrayList<>();
    /**
     * Zero-based page number sent with each list request; refresh resets it to 0 and load-more
     * adds one.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up ExerciseDateListActivity_ViewBinding, which fills every
        // @BindView field and routes clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_date_list;
    }

    @Override
    protected RequestGetMotionList getPresenter() {
        return new RequestGetMotionList(this);
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.exercise_running));
        btnTitleRight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_share));
        btnTitleRight.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this){
            @Override
            public boolean canScrollVertically() {
                // Turns off the RecyclerView's own vertical scrolling; refresh and load-more
                // gestures are handled by refreshLayout.
                return false;
            }
        };
        rvExerciseDateList.setLayoutManager(layoutManager);

        exerciseDateListAdapter = new ExerciseDateListAdapter(this, getMotionList);
        exerciseDateListAdapter.setOnItemClickListener(new ExerciseDateListAdapter.OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object item, int groupPosition, int childPosition) {
                // The row opens only when ButtonUtils.isFastDoubleClick() returns true.
                if(ButtonUtils.isFastDoubleClick()) {
                    // groupPosition indexes the outer list and childPosition indexes that group's
                    // getMotionListResp; the chosen record is sent to the details route as a JSON
                    // string extra.
                    BeanGetMotionList.MotionListsBean.MotionListRespBean motionListRespBean = getMotionList.get(groupPosition).getMotionListResp().get(childPosition);
                    new DefaultUriRequest(ExerciseDateListActivity.this, "/create_exercise_result_details")
                            .putExtra("motionListRespBean", ToolJson.toJson(motionListRespBean))
                            .start();
                }
            }
        });
        rvExerciseDateList.setAdapter(exerciseDateListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LoadMore();
            }
        });
        // Load-more stays off until a list response shows that the total exceeds the rows already
        // covered.
        refreshLayout.setEnableLoadMore(false);
        // The totals request ("300") is separate from the first-page request ("100"), so each one
        // updates its own part of the screen.
        new RequestGetMotionTotal(this).work("300",0,0);
        refresh();
        // This loading view is cancelled by a "100" result or error, or by a "300" error.
        showLoadingFragment();
        // On retry, both the totals request and the first-page request are issued again.
        setOnTryAgain(new NoNetworkFragment.OnTryAgain() {
            @Override
            public void OnTryAgain() {
                new RequestGetMotionTotal(ExerciseDateListActivity.this).work("300",0,0);
                refresh();
            }
        });


        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        // Size the placeholder view to the status bar height
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        linearParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(linearParams);
        // Starts with the white title bar; the "300" result switches it to the theme colours.
        setBar(false);

    }

    private void refresh() {

        pageIndex = 0;
        // Request id "100" marks a first-page load, so onNext replaces the list rather than
        // appending to it.
        mPresenter.work("100", "0", pageIndex, pageSize, null);
    }

    /**
     * pageIndex is advanced before the request and is rolled back when "200" fails.
     */
    private void LoadMore() {
        pageIndex++;
        // Request id "200" marks a further page, so onNext appends its rows.
        mPresenter.work("200", "0", pageIndex, pageSize, null);
    }

    @Override
    public void onNext(String requestId, Object result) {
        switch (requestId) {
            case "100":
                cancelLoadingFragment();
                // Clears the field before the cast below. The local variable of the same name
                // shadows the field, so this.getMotionList is used for the field.
                getMotionList.clear();
                BeanGetMotionList getMotionList = (BeanGetMotionList) result;
                if (getMotionList != null && getMotionList.getMotionLists() != null) {
                    hideEmpty(flExerciseNoDate);
                    this.getMotionList.addAll(getMotionList.getMotionLists());
                    exerciseDateListAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    int totalPageCount = getMotionList.getTotal();
                    // Example: total 25, pageSize 10, pageIndex 0 gives 25 > 10, so load-more is
                    // enabled.
                    if (totalPageCount > (pageIndex + 1) * pageSize) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    // A null body or a null list both count as no data and show the empty
                    // placeholder.
                    showEmpty(R.id.fl_exercise_no_date, flExerciseNoDate);
                    refreshLayout.finishRefresh(false);
                }
                break;
            case "200":
                BeanGetMotionList getMotionList2 = (BeanGetMotionList) result;
                if (getMotionList2 != null && getMotionList2.getMotionLists() != null) {
                    this.getMotionList.addAll(getMotionList2.getMotionLists());
                    hideEmpty(flExerciseNoDate);
                    exerciseDateListAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    int totalPageCount2 = getMotionList2.getTotal();
                    // pageIndex is already incremented here. Example: total 25 on page 2 gives 25
                    // > 30, which is false, so the list is marked as having no more data.
                    if (totalPageCount2 > (pageIndex + 1) * pageSize) {
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null page is treated as the end of the data.
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case "300":
                // The theme bar is applied before the null check, so it changes even when the
                // totals are null.
                setBar(true);
                BeanGetMotionTotal motionTotal = (BeanGetMotionTotal) result;
                if (motionTotal != null) {
                    // The placeholder is hidden only when the list already holds rows, so a totals
                    // response does not hide it while the list is empty.
                    if (!this.getMotionList.isEmpty()) {
                        hideEmpty(flExerciseNoDate);
                    }
                    tvExerciseDateListTotal.setText(motionTotal.getTotalDistance());
                    tvExerciseDateListAccomplishNumber.setText(String.valueOf(motionTotal.getTotalNumber()));
                    // Dividing at scale 0 with ROUND_DOWN gives whole units. Example: 135 / 60
                    // gives 2.
                    BigDecimal totalUseTimeHouse = (new BigDecimal(motionTotal.getTotalUseTime()).divide(new BigDecimal(60), 0, BigDecimal.ROUND_DOWN));
                    // A zero hour part hides both the hour value and its label. Example: 45 shows
                    // only the minute part.
                    if(totalUseTimeHouse.intValue() == 0){
                        tvExerciseDateListTotalElapsedHourValue.setVisibility(View.GONE);
                        tvExerciseDateListTotalElapsedHour.setVisibility(View.GONE);
                    }else {
                        tvExerciseDateListTotalElapsedHourValue.setText(DateUtil.zeroize(totalUseTimeHouse.intValue(),10));
                        tvExerciseDateListTotalElapsedHourValue.setVisibility(View.VISIBLE);
                        tvExerciseDateListTotalElapsedHour.setVisibility(View.VISIBLE);
                    }
                    // divideAndRemainder returns {quotient, remainder}. Example: 135 gives {2,
                    // 15}, and index 1 (15) fills the minute field.
                    BigDecimal minute[] = (new BigDecimal(motionTotal.getTotalUseTime()).divideAndRemainder(new BigDecimal(60)));
                    // A zero remainder hides the minute part. Example: 120 shows only 2 hours.
                    if(minute[1].intValue() == 0) {
                        tvExerciseDateListTotalElapsedMinuteValue.setVisibility(View.GONE);
                        tvExerciseDateListTotalElapsedMinute.setVisibility(View.GONE);
                    }else {
                        tvExerciseDateListTotalElapsedMinuteValue.setText(DateUtil.zeroize(minute[1].intValue(),10));
                        tvExerciseDateListTotalElapsedMinuteValue.setVisibility(View.VISIBLE);
                        tvExerciseDateListTotalElapsedMinute.setVisibility(View.VISIBLE);
                    }

                    tvExerciseDateListAverageSpeed.setText(motionTotal.getAvgPace());
                    tvExerciseDateListConsumeCalorie.setText(String.valueOf(motionTotal.getTotalCalorie()));
                }else {
                    showEmpty(R.id.fl_exercise_no_date, flExerciseNoDate);
                }
                break;
        }

    }

    /**
     * true applies the theme-coloured bar with a white title, light status-bar icons and the white
     * back icon. false applies a white bar with dark text, dark status-bar icons and the dark back
     * icon.
     */
    public void setBar(boolean isThemeBar){
        if(isThemeBar){
            statusBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
            StatusBarUtil.setStatusBarDarkTheme(this, false);
            rlTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            btnBack.setImageDrawable(ContextCompat.getDrawable(ExerciseDateListActivity.this,R.mipmap.icon_back_write));
        }else {
            statusBar.setBackgroundColor(getResources().getColor(R.color.white));
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            rlTitle.setBackgroundColor(getResources().getColor(R.color.white));
            tvTitle.setTextColor(getResources().getColor(R.color.color_222222));
            btnBack.setImageDrawable(ContextCompat.getDrawable(ExerciseDateListActivity.this,R.drawable.ic_goback));
        }
    }

    @Override
    public void onError(String requestId, ResponseException e) {

        switch (requestId) {
            case "100":
                cancelLoadingFragment();
                // A network error code shows the network view in the placeholder; any other
                // failure shows the empty view.
                if(ExceptionConvert.REQUEST_ERROR_NETWORK.equals(e.getErrorCode())) {
                    showNetworkFragment(R.id.fl_exercise_no_date, flExerciseNoDate);
                }else {
                    showEmpty(R.id.fl_exercise_no_date, flExerciseNoDate);
                }
                // Ends the pull-to-refresh animation as failed.
                refreshLayout.finishRefresh(false);
                break;
            case "200":
                // The load-more indicator is reset and the page number rolled back. Rows already shown stay.
                pageIndex--;
                refreshLayout.finishLoadMore(false);
                break;
            case "300":
                // The totals request can fail while the loading view is still up, so it is
                // cancelled here as well.
                cancelLoadingFragment();
                if(ExceptionConvert.REQUEST_ERROR_NETWORK.equals(e.getErrorCode())) {
                    showNetworkFragment(R.id.fl_exercise_no_date, flExerciseNoDate);
                }else {
                    showEmpty(R.id.fl_exercise_no_date, flExerciseNoDate);
                }
                break;

        }

    }


    @OnClick({R.id.btn_back, R.id.btn_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Finishes only when isFastDoubleClick returns true for this button id.
                if(ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            // The right title button is hidden in initDataAndEvent and has no action here.
            case R.id.btn_title_right:
                break;
        }
    }
}
