/*
 * Takes a new user through a four-page profile form: sex and nickname, birth date, weight, then
 * height. The pager cannot be swiped, so the next button and the Back key are the only ways to
 * move. Each press of next checks the current page, copies its value into a field and moves on one
 * page. On the last page it sends all values, with the cached phone number, to
 * RequestUpdateUserInfo as request "100". A reply caches the user, marks the login as done and
 * opens either a guide page or the main screen. An error is shown as a toast.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.updateUserInfo.RequestUpdateUserInfo;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.adapter.FragmentViewPagerAdapter;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.BirthdayFragment;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.HeightFragment;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.SexSelectionFragment;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.WeightFragment;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewPager;
import com.belsaren.health.project.tool.control.dotLine.DotLineViewPager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 完善信息
 */
@RouterUri(path = ConstContext.create_sex_selection)
public class PerfectInfoActivity extends BaseActivity<RequestUpdateUserInfo> {
    @BindView(R.id.dlvp_perfect_info)
    DotLineViewPager dlvpPerfectInfo;
    @BindView(R.id.vp_perfect_info)
    NoScrollViewPager vpPerfectInfo;
    @BindView(R.id.tv_perfect_info_next)
    TextView tvPerfectInfoNext;
    SexSelectionFragment sexSelectionFragment;
    BirthdayFragment birthdayFragment;
    WeightFragment weightFragment;
    HeightFragment heightFragment;
    /**
     * Filled one at a time as each page is left through next, so the final request relies on every
     * earlier page having passed its check; weight and height stay 0 until their pages are left.
     */
    private String nickName = "";
    private int height = 0;
    private int weight = 0;
    private Date birthDate = null;
    private int sex;
    /**
     * Its order fixes the page numbers that onViewClicked and onKeyDown switch on: 0 sex, 1
     * birthday, 2 weight, 3 height.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected RequestUpdateUserInfo getPresenter() {
        return new RequestUpdateUserInfo(this);
    }

    @Override
    protected void initDataAndEvent() {
        fragments = new ArrayList<>();
        sexSelectionFragment = new SexSelectionFragment();
        // The form starts with no birth date, a weight of 60 and a height of 170; the single-field
        // edit screen passes 1 as the second argument where this screen passes 0.
        birthdayFragment = new BirthdayFragment("", 0);
        weightFragment = new WeightFragment(60, 0);
        heightFragment = new HeightFragment(170, 0);
        fragments.add(sexSelectionFragment);
        fragments.add(birthdayFragment);
        fragments.add(weightFragment);
        fragments.add(heightFragment);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpPerfectInfo.setAdapter(fragmentViewPagerAdapter);
        vpPerfectInfo.setOffscreenPageLimit(0);
        vpPerfectInfo.setScroll(false);
        // The dot indicator is attached to the pager after the adapter is set, is given a point
        // radius of 5, and is then built by create.
        dlvpPerfectInfo.setViewPager(vpPerfectInfo);
        dlvpPerfectInfo.setPointRadius(5);
        dlvpPerfectInfo.create();
    }

    @Override
    public void onNext(String requestCode, Object model) {
        BeanGetUser beanGetUser = (BeanGetUser) model;
        CacheManager.saveUserInfo(beanGetUser);
        // The "is_login" flag and saveLoginInfo mark the session as logged in only once the
        // profile update has succeeded.
        SharePreferenceUtil.putBoolean("is_login", true);
        App.getApp().saveLoginInfo(beanGetUser);
        // An unset or false "guidePage" preference opens /create_guide_page2; true opens
        // /create_main.
        if (!SharePreferenceUtil.getBoolean("guidePage", false)) {
            new DefaultUriRequest(this, "/create_guide_page2").start();
            // 关闭非Main的所有Activity
            List<Activity> activities = App.getApp().getActivities();
            // Right after the next screen is started, this finishes each tracked activity that is
            // not a MainActivity.
            for (int i = 0; i < activities.size(); i++) {
                if (!(activities.get(i) instanceof MainActivity)) {
                    activities.get(i).finish();
                }
            }
        } else {
            new DefaultUriRequest(this, "/create_main").start();
            // 关闭非Main的所有Activity
            List<Activity> activities = App.getApp().getActivities();
            for (int i = 0; i < activities.size(); i++) {
                if (!(activities.get(i) instanceof MainActivity)) {
                    activities.get(i).finish();
                }
            }
        }
    }

    @Override
    public void onError(String requestCode, ResponseException e) {
        // Only a toast is shown; the pager stays on the last page with the entered values, so next
        // can be pressed again.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_perfect_info_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_perfect_info_next:
                // A page step runs only when ButtonUtils.isFastDoubleClick, given this button's
                // id, returns true.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_perfect_info_next)) {
                    switch (vpPerfectInfo.getCurrentItem()) {
                        case 0:
                            nickName = sexSelectionFragment.getNickName();
                            // An empty nickname keeps the user on page 0 with a prompt, and sex is
                            // not read.
                            if (nickName.equals("")) {
                                toastMessage(R.string.prompt_name);
                                return;
                            }
                            sex = sexSelectionFragment.getSex();
                            vpPerfectInfo.setCurrentItem(1);
                            break;
                        case 1:
                            birthDate = birthdayFragment.getTime();
                            // A null date means none was picked, so the user stays on page 1 with
                            // a prompt.
                            if (birthDate == null) {
                                toastMessage(R.string.choose_the_age);
                                return;
                            } else {
                                vpPerfectInfo.setCurrentItem(2);
                            }
                            break;
                        case 2:
                            // The cast to int truncates, so 65.9 is stored as 65; height on the
                            // last page is cut the same way.
                            weight = (int) weightFragment.getWeight();
                            vpPerfectInfo.setCurrentItem(3);
                            // The label changes to the finishing text only on reaching page 3;
                            // onKeyDown changes it back.
                            tvPerfectInfoNext.setText(getString(R.string.accomplish));
                            break;
                        case 3:
                            height = (int) heightFragment.getHeight();
                            // Sends everything collected on the earlier pages in one request. The
                            // birth date is formatted by DateUtil.getDateFormat, the user name is
                            // the cached phone number and the head image URL is empty.
                            mPresenter.work("100", nickName, sex, DateUtil.getDateFormat(birthDate), CacheManager.getPhoneNumber(), height, weight, "");
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first page Back works as usual; on any later page it moves back one page
            // instead.
            if (vpPerfectInfo.getCurrentItem() == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                vpPerfectInfo.setCurrentItem(vpPerfectInfo.getCurrentItem() - 1);
                // The label is reset on every step back, because only page 3 shows the finishing
                // text.
                tvPerfectInfoNext.setText(getString(R.string.next_step));
                // super is not called here, so the activity's default Back handling does not run
                // and the form stays open.
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
