/*
 * Shows a paged list of minute-level history reports, with pull-to-refresh and load-more. Requests
 * go through the presenter with a type string: "100" for a refresh starting at page 0 and "200"
 * for the next page. onNext and onError branch on the same strings. Both ask for reports from the
 * start of 2019 up to the end of today. Entries whose report type equals one fixed label are
 * dropped and the rest are appended to mapBeanList, which backs the adapter. Tapping an item opens
 * a value screen with that entry serialized as JSON.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getHistoryReport.BeanGetHistoryReport;
import com.belsaren.health.project.module.business.item.getHistoryReport.RequestGetHistoryReport;
import com.belsaren.health.project.module.controller.adapter.HistoryMinuteReportAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_minute_measure_list)
public class HistoryMinuteReportActivity extends BaseActivity<RequestGetHistoryReport>
        implements OnItemClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.btn_title_right)
    ImageView btnTitleRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_second_60)
    RecyclerView rvSecond60;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_fragment_presentation_new_state)
    ImageView ivFragmentPresentationNewState;
    @BindView(R.id.tv_fragment_presentation_new_state)
    TextView tvFragmentPresentationNewState;
    @BindView(R.id.ll_fragment_presentation_new_list)
    LinearLayout llFragmentPresentationNewList;
    /**
     * Built over mapBeanList. onNext changes that list and then calls notifyDataSetChanged.
     */
    private HistoryMinuteReportAdapter adapter;
    /**
     * 当前页
     */
    private int pageIndex = 0;
    /**
     * 分页条数
     */
    private int pageSize = 10;
    /**
     * Collects filtered results across pages. It is cleared only when a "100" response arrives
     * while pageIndex is 0.
     */
    private List<BeanGetHistoryReport.Maps> mapBeanList = new ArrayList<>();
    /**
     * Calendar.Style
     */
    private int mCalendarHeaderColor;
    private int mCalendarPastDayTextColor;
    private int mCalendarDayTextColor;
    private int mCalendarCurrentDayColor;
    private Long userId = 0L;
    private Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null until this call runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_minute_report;
    }

    @Override
    protected RequestGetHistoryReport getPresenter() {
        return new RequestGetHistoryReport(this);
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.fine_report));
        btnBack.setVisibility(View.GONE);
        tvTitle.setTextSize(18);
        // The adapter and refresh listeners are set up before the first request, so the first
        // response has an adapter to notify.
        initDate();
        refresh();
    }

    private void initDate() {
        rvSecond60.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryMinuteReportAdapter(this, mapBeanList);
        adapter.setListener(this);
        adapter.setStringNowDate();
        rvSecond60.setAdapter(adapter);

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
    }

    private void LoadMore() {
        // The page number moves forward first. After a refresh sets it to 0, the first load-more
        // asks for page 1 and the next for page 2.
        pageIndex += 1;
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        // The range ends at 23:59:59 today, so reports recorded later in the day are included.
        mPresenter.work("200", "2019-01-01 00:00:00", DateUtil.getToday() + " 23:59:59", pageIndex, pageSize);
    }

    private void refresh() {
        pageIndex = 0;
        // Turns load-more back on, since a short page or any error turns it off.
        refreshLayout.setEnableLoadMore(true);
        if (CacheManager.getUserInfo() == null) {
            return;
        }
        mPresenter.work("100", "2019-01-01 00:00:00", DateUtil.getToday() + " 23:59:59", pageIndex, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onNext(String type, Object value) {
        switch (type) {
            case "100": {
                List<BeanGetHistoryReport.Maps> maps = ((BeanGetHistoryReport) value).getMaps();
                refreshLayout.finishRefresh(true);
                // Only a response to a refresh replaces the list. The adapter's setTheBiggestLogo
                // value is reset to -1 along with it.
                if (pageIndex == 0) {
                    adapter.setTheBiggestLogo(-1);
                    mapBeanList.clear();
                }
                // A page shorter than pageSize counts as the last one. With pageSize 10, a
                // response of 7 turns load-more off, while exactly 10 leaves it on.
                if (maps.size() < pageSize) {//加载完了，没有更多的新数据
                    refreshLayout.setEnableLoadMore(false);
                }
                for (int i = 0; i < maps.size(); i++) {
                    // Filtering runs after the size check. A full page of 10 with 3 matching
                    // entries still counts as full but adds only 7 rows.
                    if (!maps.get(i).getReportType().equals("缺省")) {
                        mapBeanList.add(maps.get(i));
                    }
                }
                // The empty state depends on the filtered list, not on the raw response size.
                if (mapBeanList.size() == 0) {
                    ivFragmentPresentationNewState.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.there_is_no_report));
                    tvFragmentPresentationNewState.setText(getString(R.string.there_is_no_report));
                    llFragmentPresentationNewList.setBackgroundColor(getResources().getColor(R.color.translucent));
                    rvSecond60.setVisibility(View.GONE);
                } else {
                    llFragmentPresentationNewList.setBackgroundColor(getResources().getColor(R.color.white));
                    rvSecond60.setVisibility(View.VISIBLE);
                }
                adapter.setStringNowDate();
                adapter.notifyDataSetChanged();
                break;
            }
            case "200": {
                List<BeanGetHistoryReport.Maps> maps = ((BeanGetHistoryReport) value).getMaps();
                // A short page ends paging and shows the no-more-data footer. A full page only
                // stops the loading indicator.
                if (maps.size() < pageSize) {//加载完了，没有更多的新数据
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                for (int i = 0; i < maps.size(); i++) {
                    if (!maps.get(i).getReportType().equals("缺省")) {
                        mapBeanList.add(maps.get(i));
                    }
                }
                adapter.setStringNowDate();
                adapter.notifyDataSetChanged();
                break;
            }
            // Type "300" is accepted but changes nothing.
            case "300":

                break;
        }
    }

    @Override
    public void onError(String type, ResponseException e) {
        // Any failure disables load-more until the next refresh; a refresh failure also shows the
        // offline message.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.finishRefresh(false);
        // A failed load-more leaves the current list on screen. Only a failed refresh hides the
        // list behind the no-network text.
        if ("200".equals(type)) {
            refreshLayout.finishLoadMore(false);
            return;
        }
        tvFragmentPresentationNewState.setText(getString(R.string.no_network));
        llFragmentPresentationNewList.setBackgroundColor(getResources().getColor(R.color.translucent));
        rvSecond60.setVisibility(View.GONE);
    }

    @Override
    public void OnClickItemListener(Object date, int position) {
        // position indexes mapBeanList, which holds only the filtered entries. The date argument
        // is not used. The time extra is the current moment, with no zero padding on month, day,
        // hour or minute.
        if (ButtonUtils.isFastDoubleClick()) {
            new DefaultUriRequest(this, "/create_minute_measure_value")
                    .putExtra("type", 1)
                    .putExtra("time", DateUtil.dateFormat(new Date(), "yyyy.M.d H.m"))
                    .putExtra("Bean", ToolJson.toJson(mapBeanList.get(position)))
                    .start();
        }
    }
}
