/*
 * Lets the user adjust the sleep records for one date and save the changed ones. On start it
 * requests the day's list under code "100". The list fills beanListList, which the adapter shares,
 * and the adapter also gets a JSON-rebuilt copy through setHistory. When the accomplish button is
 * pressed, the row indexes the adapter reports as amended become id/begin/end beans. Those beans
 * are sent under code "200", and a successful reply closes the screen with RESULT_OK.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.list.BeanList;
import com.belsaren.health.project.module.business.item.list.RequestList;
import com.belsaren.health.project.module.business.item.setSleepInfo.RequestSetSleepInfo;
import com.belsaren.health.project.module.business.item.setSleepInfo.RequestSetSleepInfoIdBean;
import com.belsaren.health.project.module.controller.adapter.SleepAmendAdapter;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Registers this screen with the router under the create_amend_sleep path.
 */
@RouterUri(path = ConstContext.create_amend_sleep)
public class AmendSleepActivity extends BaseActivity<RequestList> {

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv_tv_amend_sleep)
    RecyclerView rlvTvAmendSleep;
    @BindView(R.id.tv_amend_sleep_accomplish)
    TextView tvAmendSleepAccomplish;
    /**
     * Backing list passed to the adapter by reference, so it must be changed in place
     * (clear/addAll) rather than reassigned.
     */
    List<BeanList> beanListList = new ArrayList<>();
    SleepAmendAdapter sleepAmendAdapter;
    /**
     * Payload reused across submits; it is cleared before each rebuild.
     */
    List<RequestSetSleepInfoIdBean> requestSetSleepInfoBeans = new ArrayList<>();
    /**
     * Date from the launching intent's "date" extra; it is sent with the load request and given to
     * the adapter.
     */
    String date;

    @Override
    protected RequestList getPresenter() {
        return new RequestList(this);
    }

    @Override
    protected void initDataAndEvent() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        statusBar.setBackgroundColor(getResources().getColor(R.color.color_6b57fe));
        //获取状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        // Sizes the placeholder view to the real status bar height so content starts below the
        // translucent bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlvTvAmendSleep.setLayoutManager(layoutManager);
        date = getIntent().getStringExtra("date");
        sleepAmendAdapter = new SleepAmendAdapter(this, beanListList, date);
        rlvTvAmendSleep.setAdapter(sleepAmendAdapter);
        // Code "100" tags this load so its result is handled by the "100" branch of onNext.
        mPresenter.work("100", date);
    }

    @Override
    public void onNext(String code, Object model) {
        switch (code) {
            case "100":
                beanListList.clear();
                // Unchecked cast; the presenter is expected to deliver a List<BeanList> for code
                // "100".
                List<BeanList> beanList = (List<BeanList>) model;
                if (beanList != null) {
                    // The adapter receives a separate list rebuilt from JSON, while beanListList
                    // keeps the original objects.
                    List<BeanList> listBean = ToolJson.toListBean(ToolJson.toJson(beanList), BeanList.class);
                    sleepAmendAdapter.setHistory(listBean);
                    beanListList.addAll(beanList);
                    sleepAmendAdapter.notifyDataSetChanged();
                } else {
                    // With no data, one empty BeanList is added, so the list is not empty and the
                    // size check on submit does not stop it.
                    beanListList.add(new BeanList());
                    sleepAmendAdapter.notifyDataSetChanged();
                }
                break;
            case "200":
                cancelLoadingFragment();
                // Returns the launching intent unchanged along with RESULT_OK.
                setResult(Activity.RESULT_OK,getIntent());
                finish();
                break;
        }
    }

    @Override
    public void onError(String code, ResponseException e) {
        switch (code) {
            // Only the save request shows a loading view, so only its failure needs to hide one;
            // load errors are ignored.
            case "200":
                cancelLoadingFragment();
                break;
            default:
                break;
        }
    }

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; the views are null until this
        // runs.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_back, R.id.tv_amend_sleep_accomplish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // finish runs only when ButtonUtils.isFastDoubleClick returns true for this id.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back))
                finish();
                break;
            case R.id.tv_amend_sleep_accomplish:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_amend_sleep_accomplish)) {
                    if (beanListList.size() == 0) return;
                    //请求网络
                    List<Integer> amendInde = sleepAmendAdapter.getAmendInde();
                    if (amendInde.size() != 0) {
                        requestSetSleepInfoBeans.clear();
                        for (int i = 0; i < amendInde.size(); i++) {
                            // For example, indexes [0, 2] send the id and times of rows 0 and 2
                            // only.
                            BeanList beanList = beanListList.get(amendInde.get(i));
                            RequestSetSleepInfoIdBean requestSetSleepInfoIdBean = new RequestSetSleepInfoIdBean();
                            requestSetSleepInfoIdBean.setBeginDateTime(beanList.getBeginDateTime());
                            requestSetSleepInfoIdBean.setEndDateTime(beanList.getEndDateTime());
                            requestSetSleepInfoIdBean.setId(beanList.getId());
                            requestSetSleepInfoBeans.add(requestSetSleepInfoIdBean);
                        }
                        showLoadingFragment();
                        // Code "200" routes the reply to the "200" branches of onNext and onError.
                        new RequestSetSleepInfo(this).work("200", requestSetSleepInfoBeans);
                    } else {
                        // Nothing was amended, so the screen closes without a request and without
                        // setting a result.
                        finish();
                    }
                }
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_sleep;
    }
}
