/*
 * Shows a paged list of meditation records with pull-to-refresh and load-more. initDataAndEvent
 * attaches the adapter to the shared meditations list, installs the refresh listeners and fires
 * the first refresh. refresh and LoadMore ask mPresenter for one page, tagged with request code
 * "100" or "200". onNext and onError switch on that same code either to replace or extend the
 * list, or to show a placeholder, and then settle the refresh layout. pageIndex is shared state:
 * refresh resets it, load-more advances it, and a failed load-more steps it back. Load-more stays
 * disabled until a response reports more rows than the pages fetched so far.
 */
package com.belsaren.health.project.module.controller.activity.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getMeditationList.BeanGetMeditationList;
import com.belsaren.health.project.module.business.item.getMeditationList.RequestGetMeditationList;
import com.belsaren.health.project.module.controller.adapter.MeditationAdapter;
import com.belsaren.health.project.tool.net.exception.ExceptionConvert;
import com.belsaren.health.project.tool.net.exception.ResponseException;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * The activity is registered under the router path constant, and its presenter type is the
 * meditation list request.
 */
@RouterUri(path = ConstContext.create_meditation_record)
public class MeditationRecordActivity extends BaseActivity<RequestGetMeditationList> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_meditation_record)
    RecyclerView rvMeditationRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * This layout holds the empty or network-error placeholder and is hidden again whenever a page
     * brings rows.
     */
    @BindView(R.id.fl_meditation_no_date)
    FrameLayout flMeditationNoDate;
    //运动列表数据
    List<BeanGetMeditationList.RowsBean> meditations = new ArrayList<>();
    //列表适配器
    MeditationAdapter meditationAdapter;
    /**
     * The page number is zero-based, so pageIndex + 1 is the number of pages loaded once a
     * response arrives.
     */
    private int pageIndex = 0;
    /**
     * The page size is sent with each request and is also the multiplier in the "more rows remain"
     * test.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meditation_record;
    }

    @Override
    protected RequestGetMeditationList getPresenter() {
        return new RequestGetMeditationList(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the back button, so those fields stay null until
        // this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.meditation_record));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMeditationRecord.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object that onNext clears and fills in place, so
        // meditations must not be reassigned.
        meditationAdapter = new MeditationAdapter(this, meditations);
        rvMeditationRecord.setAdapter(meditationAdapter);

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
        // Load-more starts off and is switched on only once a refresh response reports rows beyond
        // the first page.
        refreshLayout.setEnableLoadMore(false);
        refresh();
    }


    private void refresh() {
        // A refresh always restarts at page 0, and its "100" tag routes the response to the branch
        // that replaces the list.
        pageIndex = 0;
        mPresenter.work("100", "4", pageIndex, pageSize);
    }

    private void LoadMore() {
        // The page number is advanced before the request; a failed load-more undoes this step in
        // onError.
        pageIndex++;
        mPresenter.work("200", "4", pageIndex, pageSize);
    }

    @Override
    public void onNext(String code, Object data) {
        // The code is the tag that was passed to mPresenter.work, so each response finds the
        // branch for the request that caused it.
        switch (code) {
            case "100":

                cancelLoadingFragment();
                // The list is cleared before the response is checked, so a null or empty page
                // still removes the old rows once the adapter is notified.
                meditations.clear();
                BeanGetMeditationList beanGetMeditationList = (BeanGetMeditationList) data;
                if (beanGetMeditationList!=null&&beanGetMeditationList.getRows()!=null&&beanGetMeditationList.getRows().size()!=0){
                    meditations.addAll(beanGetMeditationList.getRows());
                    hideEmpty(flMeditationNoDate);
                    meditationAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    // For example, with total 25 and pageSize 10 at pageIndex 0, 25 > 10 holds and
                    // load-more is enabled.
                    if (beanGetMeditationList.getTotal()>pageSize*(pageIndex+1)){
                        refreshLayout.setEnableLoadMore(true);
                    }else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }else {
                    //没数据
                    meditationAdapter.notifyDataSetChanged();
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishRefresh(true);
                    // With no rows, the empty placeholder replaces the list and load-more stays
                    // off.
                    showEmpty(R.id.fl_meditation_no_date,flMeditationNoDate);
                }

                break;
            case "200":

                BeanGetMeditationList bean = (BeanGetMeditationList) data;
                // A non-null but empty rows list takes this branch, appends nothing and then goes
                // through the total check.
                if (bean != null && bean.getRows() != null) {
                    meditations.addAll(bean.getRows());
                    //刷新界面
                    hideEmpty(flMeditationNoDate);
                    meditationAdapter.notifyDataSetChanged();
                    //关闭加载动画
                    refreshLayout.finishRefresh(true);
                    // Continuing the example with total 25, at pageIndex 1 the test 25 > 20 keeps
                    // load-more on, and at pageIndex 2 the test 25 > 30 fails, so the footer shows
                    // no more data.
                    if (bean.getTotal() > pageSize * (pageIndex + 1)) {
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null page or null rows ends paging and leaves the rows already shown
                    // untouched.
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public void onError(String code, ResponseException e) {
        switch (code) {
            case "100":
                cancelLoadingFragment();
                // A network error code shows the network placeholder; any other error shows the
                // empty placeholder. In both cases the previous rows are not cleared.
                if (ExceptionConvert.REQUEST_ERROR_NETWORK.equals(e.getErrorCode())) {
                    showNetworkFragment(R.id.fl_meditation_no_date,flMeditationNoDate);
                } else {
                    showEmpty(R.id.fl_meditation_no_date,flMeditationNoDate);
                }
                // Passing false marks the pull-to-refresh as failed.
                refreshLayout.finishRefresh(false);
                break;
            case "200":
                // A failed load-more steps the page back so a retry asks for the same page, and
                // stops the footer animation. Rows already shown stay in the list.
                if (pageIndex > 0) {
                    pageIndex--;
                }
                refreshLayout.finishLoadMore(false);
                break;
        }
    }


    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
