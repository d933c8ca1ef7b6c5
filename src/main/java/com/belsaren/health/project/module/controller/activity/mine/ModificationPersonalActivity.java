/*
 * Edits one field of the cached user profile: birth date, weight or height, chosen by the integer
 * extra "type" (0, 1 or 2). initDataAndEvent builds one matching fragment, seeded from the cached
 * BeanGetUser, and shows it as the only page of a pager. Pressing the next button rebuilds a full
 * update request from the cached user. Only the edited field is swapped for the fragment's value,
 * and the request goes through RequestUpdateUserInfo under request code "100". A reply is written
 * back to the cache and the screen closes, while an error only hides the loading indicator and
 * leaves the screen open.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.updateUserInfo.RequestUpdateUserInfo;
import com.belsaren.health.project.module.controller.adapter.FragmentViewPagerAdapter;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.BirthdayFragment;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.HeightFragment;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.WeightFragment;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewPager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 个人信息修改
 */
@RouterUri(path = ConstContext.create_modification_personal)
public class ModificationPersonalActivity extends BaseActivity<RequestUpdateUserInfo> {
    @BindView(R.id.vp_perfect_info)
    NoScrollViewPager vpPerfectInfo;
    @BindView(R.id.tv_perfect_info_next)
    TextView tvPerfectInfoNext;
    /**
     * Read once from the intent and checked again on each click, so the switch in onViewClicked
     * must match the switch in initDataAndEvent case for case.
     */
    private int type = 0;
    /**
     * Holds the single page for the pager; a type other than 0, 1 or 2 leaves it empty.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Only the fragment that matches type is created; the other two stay null.
     */
    BirthdayFragment birthdayFragment;
    WeightFragment weightFragment;
    HeightFragment heightFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification_personal;
    }

    @Override
    protected RequestUpdateUserInfo getPresenter() {
        return new RequestUpdateUserInfo(this);
    }

    @Override
    protected void initDataAndEvent() {
        // A missing extra falls back to 0, the birth-date page.
        type = getIntent().getIntExtra("type", 0);
        BeanGetUser beanGetUser = CacheManager.getUserInfo();
        switch (type) {
            case 0:
                birthdayFragment = new BirthdayFragment(beanGetUser.getBirthDate(), 1);
                fragments.add(birthdayFragment);
                break;
            case 1:
                weightFragment = new WeightFragment(beanGetUser.getWeight(), 1);
                fragments.add(weightFragment);
                break;
            case 2:
                heightFragment = new HeightFragment(beanGetUser.getHeight(), 1);
                fragments.add(heightFragment);
                break;
        }
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpPerfectInfo.setAdapter(fragmentViewPagerAdapter);
        vpPerfectInfo.setOffscreenPageLimit(0);
        vpPerfectInfo.setScroll(false);
    }

    @Override
    public void onNext(String requestCode, Object model) {
        // Hides the loading indicator that onViewClicked showed before the request.
        cancelLoadingFragment();
        switch (requestCode) {
            case "100":
                BeanGetUser beanGetUser = (BeanGetUser) model;
                CacheManager.saveUserInfo(beanGetUser);
                break;
        }
        // Any successful reply closes the screen; only a reply under code "100" is cast to
        // BeanGetUser and cached.
        finish();
    }

    @Override
    public void onError(String requestCode, ResponseException e) {
        cancelLoadingFragment();
    }

    @OnClick(R.id.tv_perfect_info_next)
    public void onViewClicked(View view) {
        // The request is built only when ButtonUtils.isFastDoubleClick returns true; otherwise the
        // click does nothing.
        if (ButtonUtils.isFastDoubleClick()) {
            showLoadingFragment();
            // Every field except the edited one is taken from the cached user, so the update sends
            // those values back unchanged.
            BeanGetUser beanGetUser = CacheManager.getUserInfo();
            switch (view.getId()) {
                case R.id.tv_perfect_info_next:
                    switch (type) {
                        case 0:
                            // The fragment returns a Date, which DateUtil.getDateFormat turns into
                            // the string the request takes; the other branches pass the cached
                            // birth date as it is.
                            mPresenter.work("100", beanGetUser.getNickName(), beanGetUser.getSex(), DateUtil.getDateFormat(birthdayFragment.getTime()), beanGetUser.getUserName(), beanGetUser.getHeight(), beanGetUser.getWeight(), beanGetUser.getHeadImgUrl());
                            break;
                        case 1:
                            // The cast to int truncates, so a picked weight of 62.8 is sent as 62;
                            // height in the next branch is cut the same way.
                            mPresenter.work("100", beanGetUser.getNickName(), beanGetUser.getSex(), beanGetUser.getBirthDate(), beanGetUser.getUserName(), beanGetUser.getHeight(), (int) weightFragment.getWeight(), beanGetUser.getHeadImgUrl());
                            break;
                        case 2:
                            mPresenter.work("100", beanGetUser.getNickName(), beanGetUser.getSex(), beanGetUser.getBirthDate(), beanGetUser.getUserName(), (int) heightFragment.getHeight(), beanGetUser.getWeight(), beanGetUser.getHeadImgUrl());
                            break;
                    }
                    break;
            }
        }
    }
}
