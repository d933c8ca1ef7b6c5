/*
 * Verifies a phone number with an SMS code and completes login. init shows the number from the
 * intent, starts a 60-second resend countdown and waits for a complete code, which it sends as a
 * check-login request under tag "400". On success, the token and phone number are stored, and then
 * either the user profile is fetched (tag "500") or, for an account with no profile yet, the user
 * goes to sex selection. Once the profile arrives, the user is marked logged in and sent to the
 * guide page or the main screen, and listed activities other than MainActivity are finished.
 * Resend uses tag "200".
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.checkLogin.BeanCheckLogin;
import com.belsaren.health.project.module.business.item.checkLogin.RequestCheckLogin;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.getUser.RequestGetUser;
import com.belsaren.health.project.module.business.item.sendVerify.RequestSendVerify;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.verification.PhoneCode;
import com.belsaren.health.project.tool.control.verification.TimeCounter;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.locale.LocaleUtils;

import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_get_code)
public class GetPhoneCodeActivity extends BaseActivity<RequestSendVerify> {
    @BindView(R.id.down_time)
    TextView downTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    private String phone;
    /**
     * Replaced by a new instance on each resend.
     */
    private TimeCounter mTimeCounter;
    /**
     * Last complete code entered, sent with the check-login request.
     */
    String vertify="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_phone_code;
    }

    @Override
    protected RequestSendVerify getPresenter() {
        return new RequestSendVerify(this);
    }

    @Override
    protected void initDataAndEvent() {
        init();
    }

    private void init() {
        // Phone number from the caller's "phone" extra, reused for both resend and check-login.
        phone = getIntent().getStringExtra("phone");
        // The +86 prefix is always shown; only the line break before it depends on
        // LocaleUtils.getLanguage().
        if (LocaleUtils.getLanguage()) {
            tvPhone.setText(getString(R.string.verification_send_to) + "(+86) " + phone);
        } else {
            tvPhone.setText(getString(R.string.verification_send_to) + "\n(+86) " + phone);
        }
        // 60000 ms in total with 1000 ms ticks, so downTime is driven through 60 one-second steps.
        mTimeCounter = new TimeCounter(GetPhoneCodeActivity.this, 60000L, 1000L, downTime, R.string.btn_re_send_code);
        mTimeCounter.start();
        downTime.setTextColor(getResources().getColor(R.color.color_8c919b));


        phoneCode.setColor_default(getResources().getColor(R.color.color_44979797));
        phoneCode.setColor_focus(getResources().getColor(R.color.theme_color));
        // onSucess fires once the input reports a complete code. The loading view shown there
        // stays up until a later reply or error hides it.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // 输入完成时调用
                vertify = code;
                showLoadingFragment();
                RequestCheckLogin requestCheckLogin = new RequestCheckLogin(GetPhoneCodeActivity.this);
                requestCheckLogin.work("400", phone, vertify, 1);
            }

            @Override
            public void onInput() {
                // 输入时调用
            }
        });
    }


    @OnClick({R.id.down_time, R.id.rl_get_phone_code_delete})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.down_time:
                // Resend runs only when isFastDoubleClick allows it: a new counter is built, a
                // fresh code is requested under tag "200", the countdown is restarted and the text
                // is greyed again.
                if (ButtonUtils.isFastDoubleClick(R.id.down_time)) {
                    mTimeCounter = new TimeCounter(GetPhoneCodeActivity.this, 60000L, 1000L, downTime, R.string.btn_re_send_code);
                    RequestSendVerify requestSendVerify = new RequestSendVerify(GetPhoneCodeActivity.this);
                    requestSendVerify.work("200", phone, 1);
                    // 按钮变灰且重新开启计时器
                    mTimeCounter.start();
                    downTime.setTextColor(getResources().getColor(R.color.color_8c919b));
                }
                break;
            case R.id.rl_get_phone_code_delete:
                if (ButtonUtils.isFastDoubleClick(R.id.rl_get_phone_code_delete)) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onNext(String what, Object response) {
        switch (what) {
            case "200":
                toastMessage(getString(R.string.get_success));
                break;
            case "400":
                // Token and phone go into CacheManager and also under the "lodToken" and
                // "lodPhone" preference keys. With an existing profile, the loading view stays up
                // for the profile request; without one, it is hidden before routing to sex
                // selection, and this screen is not finished.
                BeanCheckLogin beanCheckLogin = (BeanCheckLogin) response;
                CacheManager.saveToken(beanCheckLogin.getToken());
                CacheManager.savePhoneNumber(beanCheckLogin.getPhoneNumber());
                SharePreferenceUtil.putString("lodToken", beanCheckLogin.getToken());
                SharePreferenceUtil.putString("lodPhone", beanCheckLogin.getPhoneNumber());
                if (beanCheckLogin.isHasInfo()) {
                    new RequestGetUser(GetPhoneCodeActivity.this).work("500");
                } else {
                    cancelLoadingFragment();
                    DefaultUriRequest defaultUriRequest = new DefaultUriRequest(GetPhoneCodeActivity.this, "/create_sex_selection");
                    defaultUriRequest.start();
                }
                break;
            case "500":
                cancelLoadingFragment();
                BeanGetUser userInfo = (BeanGetUser) response;
                // Login state is saved to the cache, the "is_login" preference and App before any
                // navigation starts.
                CacheManager.saveUserInfo(userInfo);
                SharePreferenceUtil.putBoolean("is_login", true);
                App.getApp().saveLoginInfo(userInfo);
                // If the guidePage flag is false or missing, the route is the guide page,
                // otherwise main. Both branches start the route first, then finish each activity
                // in App's list that is not a MainActivity.
                if (!SharePreferenceUtil.getBoolean("guidePage", false)) {
                    DefaultUriRequest defaultUriRequest = new DefaultUriRequest(GetPhoneCodeActivity.this, "/create_guide_page2");
                    defaultUriRequest.start();
                    List<Activity> activities = App.getApp().getActivities();
                    for (int i = 0; i < activities.size(); i++) {
                        if (!(activities.get(i) instanceof MainActivity)) {
                            activities.get(i).finish();
                        }
                    }
                } else {
                    DefaultUriRequest toMain = new DefaultUriRequest(GetPhoneCodeActivity.this, "/create_main");
                    toMain.start();
                    List<Activity> activities = App.getApp().getActivities();
                    for (int i = 0; i < activities.size(); i++) {
                        if (!(activities.get(i) instanceof MainActivity)) {
                            activities.get(i).finish();
                        }
                    }
                }
        }
    }

    @Override
    public void onError(String what, ResponseException errorMessage) {
        // Check-login ("400") and "300" errors clear the entered code so it can be typed again,
        // while a profile error ("500") only shows the message. Both show centered toasts. Errors
        // for the resend tag "200" match no case and are ignored.
        switch (what){
            case "400":
            case "300":
                cancelLoadingFragment();
                phoneCode.clear();
                Toast toast = Toast.makeText(GetPhoneCodeActivity.this,errorMessage.getErrorMessage(),Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                break;
            case "500":
                cancelLoadingFragment();
                Toast toasts = Toast.makeText(GetPhoneCodeActivity.this,errorMessage.getErrorMessage(),Toast.LENGTH_SHORT);
                toasts.setGravity(Gravity.CENTER,0,0);
                toasts.show();
                break;
        }
    }

}
