/*
 * Shows the indoor running layout and nothing more. It supplies no presenter, and its setup,
 * visibility-change and request-result callbacks have empty bodies, so no data is loaded or
 * displayed from code.
 */
package com.belsaren.health.project.module.controller.fragment.main.exercise;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;

public class IndoorRunFragment extends BaseFragment<BaseRequest> {

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_indoor_run;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onNext(String RequestType, Object data) {

    }

    @Override
    public void onError(String RequestType, ResponseException e) {

    }
}
