/*
 * Shows the help centre as two lists filled from one help-list request. initDataAndEvent sets the
 * title and attaches both adapters to the activity's own lists. It then shows the loader, sends
 * the request with tag "100" and makes the rl_mine_fqa layer visible. onNext replaces both lists'
 * contents, refreshes the adapters and hides that layer 100 ms later. Tapping an item in the
 * second list opens its URL in the in-app web page.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getHelpCenterList.BeanGetHelpCenterList;
import com.belsaren.health.project.module.business.item.getHelpCenterList.RequestGetHelpCenterList;
import com.belsaren.health.project.module.controller.adapter.MineCommonFqaAdapter;
import com.belsaren.health.project.module.controller.adapter.MineElseFqaAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 帮助中心
 */

@RouterUri(path = ConstContext.create_mine_fqa)
public class MineFqaActivity extends BaseActivity<RequestGetHelpCenterList> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_mine_common_fqa)
    RecyclerView rvMineCommonFqa;
    @BindView(R.id.rv_mine_else_fqa)
    RecyclerView rvMineElseFqa;
    /**
     * Built in initRecyclerView over list and stringList; both must exist before onNext notifies
     * them.
     */
    MineCommonFqaAdapter mineCommonFqaAdapter;
    MineElseFqaAdapter mineElseFqaAdapter;
    @BindView(R.id.tv_mine_common_fqa_hot_issue_title)
    TextView tvMineCommonFqaHotIssueTitle;

    /**
     * Shared by reference with the adapters, so onNext refills these same objects instead of
     * replacing them.
     */
    List<BeanGetHelpCenterList.HelpProblemListBean> list = new ArrayList<>();
    List<BeanGetHelpCenterList.OtherProblemListBean> stringList = new ArrayList<>();
    /**
     * Layer shown when loading starts and hidden 100 ms after data arrives.
     */
    @BindView(R.id.rl_mine_fqa)
    RelativeLayout rlMineFqa;
    /**
     * Used only for postDelayed; the no-arg Handler binds to the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fqa;
    }

    @Override
    protected RequestGetHelpCenterList getPresenter() {
        // Presenter built with this activity as callback; initDataAndEvent calls it as mPresenter.
        return new RequestGetHelpCenterList(this);
    }


    @Override
    protected void initDataAndEvent() {
        // Views and adapters are set up before the request, so onNext always finds both adapters.
        initDate();
        initRecyclerView();
        showLoadingFragment();
        // "100" is the only tag onNext handles.
        mPresenter.work("100");

        rlMineFqa.setVisibility(View.VISIBLE);
    }

    private void initDate() {
        tvTitle.setText(getString(R.string.FAQ));

    }

    private void initRecyclerView() {
        // Vertical scrolling is turned off for the common-questions list only; the second list
        // keeps a default manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMineCommonFqa.setLayoutManager(linearLayoutManager);
        mineCommonFqaAdapter = new MineCommonFqaAdapter(this, list);
        rvMineCommonFqa.setAdapter(mineCommonFqaAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rvMineElseFqa.setLayoutManager(linearLayoutManager2);
        mineElseFqaAdapter = new MineElseFqaAdapter(this, stringList);
        mineElseFqaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object o, int position) {
                // Opens only when ButtonUtils.isFastDoubleClick() returns true; position indexes
                // stringList, the list this adapter shows.
                if (ButtonUtils.isFastDoubleClick()) {
                    new DefaultUriRequest(MineFqaActivity.this, "/web_view_info").putExtra("url", stringList.get(position).getOtherUrl()).start();
                }
            }
        });
        rvMineElseFqa.setAdapter(mineElseFqaAdapter);
    }


    @Override
    public void onNext(String tag, Object o) {
        switch (tag) {
            case "100":
                //获取帮助问题列表
                cancelLoadingFragment();
                // Clearing first means a repeated reply replaces rather than appends. A null list
                // leaves its section empty: 3 help items and a null other list give sizes 3 and 0.
                list.clear();
                BeanGetHelpCenterList beanGetHelpCenterList = (BeanGetHelpCenterList) o;
                if (beanGetHelpCenterList.getHelpProblemList() != null) {
                    list.addAll(beanGetHelpCenterList.getHelpProblemList());
                }

                stringList.clear();
                if (beanGetHelpCenterList.getOtherProblemList() != null) {
                    stringList.addAll(beanGetHelpCenterList.getOtherProblemList());
                }
                // Both adapters redraw from their now-updated lists.
                mineCommonFqaAdapter.notifyDataSetChanged();
                mineElseFqaAdapter.notifyDataSetChanged();

                // Hides the layer 100 ms after the refresh, posted on the handler instead of run
                // at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlMineFqa.setVisibility(View.GONE);
                    }
                }, 100);
                break;
        }

    }

    @Override
    public void onError(String tag, ResponseException exception) {
        // Hides the loader and shows exception.toString(); rlMineFqa is left as it is.
        cancelLoadingFragment();
        Toast.makeText(this, exception.toString(), Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Finishes only when isFastDoubleClick returns true for btn_back.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
        }
    }

}
