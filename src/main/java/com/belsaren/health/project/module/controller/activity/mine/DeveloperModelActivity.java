/*
 * Routed developer-mode screen that shows the login layout, sets its title, has no presenter, and
 * ignores every request result and error.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_developer_model)
public class DeveloperModelActivity extends BaseActivity<BaseRequest> {

    boolean isCustom = false;

    @Override
    protected int getLayoutId() {
        // Uses the activity_login layout.
        return R.layout.activity_login;
    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }


    @Override
    protected void initDataAndEvent() {
        // Sets the screen title to the developer-mode label.
        initTitle("开发者模式");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * No request is sent from this screen, and results and errors are both ignored.
     */
    @Override
    public void onNext(String tag, Object next) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }
}
