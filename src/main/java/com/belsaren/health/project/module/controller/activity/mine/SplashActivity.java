/*
 * Runs the launch screen. It shows the splash image, and on every resume it waits 1500 ms and then
 * sends the user either to the main or guide flow or to login. The choice comes from the stored
 * login flag and whether a cached user exists. A static handler keeps only a weak reference to the
 * activity and receives message 1 (logged in) or 2 (not logged in), then calls toMAin or toLogin.
 * onDestroy removes any pending message. Each splash pass also deletes the time log file once its
 * length passes a threshold.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.whenOpen.RequestWhenOpen;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.upload.SDUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @description  启动页
 */
public class SplashActivity extends BaseActivity<BaseRequest> {
    /**
     * Bound by ButterKnife.bind in onCreate and given the splash drawable in initDataAndEvent.
     */
    @BindView(R.id.iv_splash1)
    ImageView ivSplash1;

    /**
     * Assigned in initDataAndEvent. Its only messages are codes 1 and 2, which onResume schedules
     * and onResume and onDestroy remove.
     */
    private WeakHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity; it runs after super.onCreate has finished.
        ButterKnife.bind(this);
    }

    @Override
    protected RequestWhenOpen getPresenter() {
        // The presenter's results reach onNext and onError, which are both empty here, so this
        // screen does not act on them.
        return new RequestWhenOpen(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    /**
     * Intentionally does nothing; navigation here depends only on local state, not on request
     * errors.
     */
    @Override
    public void onError(String type, ResponseException msg) {

    }

    /**
     * Intentionally does nothing; no presenter result changes the splash flow.
     */
    @Override
    public void onNext(String type, Object data) {

    }

    @Override
    protected void initDataAndEvent() {
        ivSplash1.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.splash1));

        // A new handler is created here, so any message scheduled afterwards goes to this
        // instance.
        mHandler = new WeakHandler(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; any pending delayed navigation is dropped first so only one
        // stays scheduled.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        initSplashView();
    }

    /**
     * 初始化欢迎页
     */
    private void initSplashView() {
        // If the preference was never written, it counts as false (not logged in).
        boolean isLogin = SharePreferenceUtil.getBoolean("is_login", false);
        // A missing cached user overrides the stored flag, so the flag alone can never route to
        // the main flow.
        if (CacheManager.getUserInfo() == null) {
            isLogin = false;
        }
        if (isLogin) {
            // Application data is set up before message 1 is scheduled, so it runs before toMAin.
            App.getApp().initDate();
            // Message 1 makes the handler call toMAin after 1500 ms, unless the mac check sends it
            // there anyway.
            mHandler.sendEmptyMessageDelayed(1, 1500);
        } else {
            // Message 2 makes the handler call toLogin after 1500 ms, unless the mac check
            // redirects it to toMAin.
            mHandler.sendEmptyMessageDelayed(2, 1500);
        }

        // 日志过大  删除
        if (SDUtils.readFileLength(SDUtils.TimeLogTest) / 1024 > 2000) {
            // Runs when the length divided by 1024 (integer division) is greater than 2000. For
            // example, 2,049,024 gives 2001 and the file is deleted, while 2,048,000 gives exactly
            // 2000 and the file is kept.
            SDUtils.deldctFile(SDUtils.TimeLogTest);
        }

    }

    /**
     * 跳转
     */
    private void toMAin() {
        // When a cached user exists it is saved into the app's login info before navigation; when
        // there is none, navigation goes ahead without saving.
        BeanGetUser userInfo = CacheManager.getUserInfo();
        if (userInfo != null)
            App.getApp().saveLoginInfo(userInfo);
        // If the preference is missing it reads as false, which selects the guide page route
        // instead of the main route.
        if (!SharePreferenceUtil.getBoolean("guidePage", false)) {
            new DefaultUriRequest(this, "/create_guide_page2").start();
            // Finishes every tracked activity that is not a MainActivity, and this splash screen
            // is one of them.
            List<Activity> newActivity = App.getApp().getActivities();
//            <---防止直接关闭mainActivity--->
            for (int i = 0; i < newActivity.size(); i++) {
                if (!(newActivity.get(i) instanceof MainActivity)) {
                    newActivity.get(i).finish();
                }
            }
        } else {
            new DefaultUriRequest(this, "/create_main").start();
            // Finishing removes the splash from the back stack, so pressing back from the main
            // screen does not show it again.
            finish();
        }


    }

    /**
     * 跳转
     */
    private void toLogin() {
        new DefaultUriRequest(this, "/create_login").start();
        // Same as the main route: the splash is finished once login has been started.
        finish();
    }

    /**
     * Because the class is static and the reference is weak, a delayed message does not keep the
     * activity strongly reachable while it waits.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<SplashActivity> mReference;

        private WeakHandler(SplashActivity reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the mac value differs from the empty string, both message codes go to toMAin,
            // and the login flag no longer matters.
            if (!(App.getApp().macBean.getMac().equals(""))) {
                mReference.get().toMAin();
            } else {
                // Only when the mac value is empty does the message code decide between main (1)
                // and login (2); any other code does nothing.
                switch (msg.what) {
                    case 1:
                        mReference.get().toMAin();
                        break;
                    case 2:
                        mReference.get().toLogin();
                        break;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initDataAndEvent never assigned the handler.
        if (mHandler != null) {
            // Removing both codes stops any navigation from firing after the activity is
            // destroyed.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }
        super.onDestroy();
    }
}
