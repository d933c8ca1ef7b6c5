/*
 * Loads the page named by the "url" intent extra into a WebView with JavaScript turned on. It
 * makes no requests of its own, so getPresenter returns null and onNext and onError are empty.
 * onDestroy destroys the WebView before the activity's own teardown.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.ConstContext;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * 网页(条款、隐私、帮助中心): shows the page of the "url" extra.
 */
@RouterUri(path = ConstContext.web_view_info)
public class WebViewContainerActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.root_container)
    RelativeLayout pdfRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_container;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No request object. This page makes no server calls, so nothing in it may use the
        // presenter.
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra, the WebView stays blank and nothing fails.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Only closes the page and returns no result.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView first, while the activity is still alive, so its resources are
        // released together with the page.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onNext(String actionID, Object o) {

    }

    @Override
    public void onError(String actionID, ResponseException exception) {

    }
}
