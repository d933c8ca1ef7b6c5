/*
 * Offers two tiles that share a fixed download page link, with a title and text, through WXShare,
 * plus a back button. One tile shares to friends and the other to the circle of friends. The
 * sharer is created and registered lazily on the first tile tap and reused afterwards, and its
 * listener turns success, cancel and failure into toasts. No presenter is used, so the network
 * callbacks are empty.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.thirdParty.wx.OnResponseListener;
import com.belsaren.health.project.tool.thirdParty.wx.WXShare;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 与朋友分享(我的)
 */
@RouterUri(path = ConstContext.create_share_with_friends)
public class ShareWithFriendsActivity extends BaseActivity<BaseRequest> {

    /**
     * Link sent by both share tiles.
     */
    String url = "http://download.example/";//分享页面
    @BindView(R.id.tv_title)
    TextView tvTitle;

    WXShare wxShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_with_friends;
    }

    @Override
    protected BaseRequest getPresenter() {
        // This screen makes no requests, so no presenter is returned, and onNext and onError below
        // do nothing.
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(getString(R.string.share_with_friends));

    }

    @Override
    public void onNext(String actionID, Object o) {

    }

    @Override
    public void onError(String actionID, ResponseException exception) {

    }

    @OnClick({R.id.btn_back, R.id.ll_code_circle_of_riends, R.id.ll_code_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.ll_code_circle_of_riends://分享朋友圈
                // Shares only when ButtonUtils.isFastDoubleClick for this tile returns true. This
                // tile passes false as the first shareUrl argument, while the friends tile below
                // passes true.
                if (ButtonUtils.isFastDoubleClick(R.id.ll_code_circle_of_riends)) {
                    initWxShare();
                    // A false return from shareUrl is shown as a prompt to upgrade WeChat.
                    if (!wxShare.shareUrl(false, this, url, getString(R.string.share_code_title), getString(R.string.share_code_context))) {
                        Toast.makeText(this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.ll_code_friends:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_code_friends)) {
                    initWxShare();
                    if (!wxShare.shareUrl(true, this, url, getString(R.string.share_code_title), getString(R.string.share_code_context)))
                        Toast.makeText(this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    private void initWxShare() {

        // Creates the sharer, registers it and attaches the listener only once; later calls keep
        // the existing instance and listener.
        if (wxShare == null) {
            wxShare = new WXShare(this);
            wxShare.register();
            wxShare.setListener(new OnResponseListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(ShareWithFriendsActivity.this, getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onCancel() {
                    Toast.makeText(ShareWithFriendsActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String message) {
                    // Failure shows the message supplied by WXShare, while cancel reuses the
                    // share-error text.
                    Toast.makeText(ShareWithFriendsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
