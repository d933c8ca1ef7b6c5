/*
 * Shows the membership success page, opened by route after a paid order. On start it requests the
 * current user and caches the reply; it then shows the membership end date when VipUtils reports a
 * membership, or a toast otherwise. A failed request shows a retry screen that repeats the fetch.
 * The home button routes to the main screen at tab position "0" and closes this page.
 */
package com.belsaren.health.project.module.controller.activity.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.common.controller.fragment.dialog.NoNetworkFragment;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.getUser.RequestGetUser;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.beanUtil.VipUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_vip_opened_succeed)
public class VipOpenedSucceedActivity extends BaseActivity<BaseRequest> {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_no_date)
    FrameLayout flNoDate;
    @BindView(R.id.back_home)
    TextView backHome;
    @BindView(R.id.tv_member_end_time)
    TextView tvMemberEndTime;

    /**
     * No presenter is used; the user request is built directly with this activity.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        tvTitle.setText(this.getString(R.string.opened_succeed));
        initDate();
    }

    /**
     * Shows loading before sending the request tagged "100"; this is also the retry action after
     * an error.
     */
    private void initDate() {
        this.showLoadingFragment();
        new RequestGetUser(this).work("100");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(String code, Object baseBean) {
        // Hides the loading view shown by initDate.
        this.cancelLoadingFragment();
        switch (code) {
            case "100": {
                BeanGetUser beanGetUser = (BeanGetUser) baseBean;
                // The fresh profile is saved to the cache before VipUtils is asked about
                // membership.
                CacheManager.saveUserInfo(beanGetUser);
                beanGetUser.getMemberEndTime();
                VipUtils.getVip(new VipUtils.OnVip() {
                    @Override
                    public void isVip(boolean mVip, Date mDate) {
                        if (mVip) {
                            // The end date follows the member_end_time label, formatted as
                            // yyyy/MM/dd with a four-digit year and two-digit month and day.
                            VipOpenedSucceedActivity.this.tvMemberEndTime.setText(VipOpenedSucceedActivity.this.getString(R.string.member_end_time)
                                    + DateUtil.dateFormat(mDate, "yyyy/MM/dd"));
                        } else {
                            Toast.makeText(VipOpenedSucceedActivity.this, VipOpenedSucceedActivity.this.getString(R.string.you_not_vip), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onError(String code, ResponseException responseException) {
        // Any failure, whatever its tag, gets a toast and a retry screen in fl_no_date whose
        // button calls initDate again.
        Toast.makeText(this, responseException.getErrorMessage(), Toast.LENGTH_SHORT).show();
        setOnTryAgain(new NoNetworkFragment.OnTryAgain() {
            @Override
            public void OnTryAgain() {
                initDate();
            }
        });
        showNetworkFragment(R.id.fl_no_date, this.flNoDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_opened_succeed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.back_home:
                // Routes to the main screen with MainActivity.POS set to "0", then finishes, so
                // pressing back from the main screen does not return here.
                new DefaultUriRequest(this, "/create_main").putExtra(MainActivity.POS, "0").start();
                this.finish();
                break;
        }
    }
}
