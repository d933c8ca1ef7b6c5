/*
 * Shows the fragment_equipment4 screen, whose start label opens the "/create_main" route through
 * the router. The screen supplies no presenter and loads no data. Its visibility and request
 * callbacks do nothing, so the click is the screen's only behaviour.
 */
package com.belsaren.health.project.module.controller.fragment.equipment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;

public class Equipment4Fragment extends BaseFragment {
    @BindView(R.id.tv_start)
    TextView tvStart;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equipment4;
    }

    @Override
    protected BaseRequest getPresenter() {
        // This screen supplies no request object, and onNext and onError below leave any result
        // unhandled.
        return null;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * The handler takes no argument because only one view is bound to it.
     */
    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        // A new request is created with the fragment's context and started on each click.
        DefaultUriRequest request = new DefaultUriRequest(getContext(), "/create_main");
        request.start();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onNext(String tag, Object data) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }
}
