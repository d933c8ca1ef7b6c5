/*
 * Runs the phone-number sign-in screen. It holds the user at a one-time consent dialog, keeps the
 * code button in step with the phone field, and sends a verification-code request.
 * initDataAndEvent sets the greeting and installs the text watcher. If the stored consent flag is
 * false, it also shows a modal dialog: accepting stores the flag, and refusing closes every
 * tracked activity and exits the process. The code button sends RequestSendVerify only when the
 * number is non-empty and isAgreeToLogin is true. The reply comes back through onNext or onError,
 * and onNext routes to the code page with the phone saved at send time.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.sendVerify.RequestSendVerify;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.perfectInfo.TypeGraderFragment;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.net.initialize.ApiClient;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.Arrays;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * 登录
 */

@RouterUri(path = ConstContext.create_login)
public class LoginActivity extends BaseActivity<BaseRequest> {


    /**
     * Filled by ButterKnife.bind in onCreate through LoginActivity_ViewBinding; package-visible so
     * that class can assign them.
     */
    @BindView(R.id.tv_phone_pass_hint)
    TextView tvPhonePassHint;
    @BindView(R.id.et_phone_pass)
    EditText etPhonePass;
    @BindView(R.id.img_phone_close)
    ImageView imgPhoneClose;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_developer)
    TextView tvDeveloper;
    @BindView(R.id.iv_agree_to_login)
    ImageView ivAgreeToLogin;


    /**
     * Consent checkbox state, toggled by the iv_agree_to_login click; the code button refuses to
     * send while it is false, and it starts false on every launch of this screen.
     */
    boolean isAgreeToLogin = false;
    /**
     * Count of consecutive developer-label taps spaced at most 500 ms apart; see the tv_developer
     * case.
     */
    int developerClicks = 0;
    /**
     * Time in milliseconds of the previous developer-label tap; starting at 0 makes the first tap
     * count as a long gap and reset the counter.
     */
    long lodTime = 0;
    /**
     * Number captured when the code button passes its checks; onNext reads it, so it must be set
     * before the request is sent.
     */
    String phone;

    /**
     * Consent dialog while it is showing; the dismiss listener resets it to null, which the button
     * handlers check before dismissing.
     */
    UpDateModuleDialog upDateModuleDialog;

    @Override
    protected BaseRequest getPresenter() {
        // No shared presenter: the code request builds its own RequestSendVerify with this
        // activity as callback on each send.
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        // Greeting is the welcome string followed directly by the app name, with no separator
        // added here.
        tvWelcome.setText(getString(R.string.welcome_ihi) + getString(R.string.app_name));
        initData();
        isPrivacyYunyou();
    }

    /**
     * Shows the dialog only while the "privacyYunyou" preference is false, its default on first
     * run. Accepting writes true, so later launches skip it. Refusing never writes the flag, so
     * the dialog returns on the next start unless accepted.
     */
    private void isPrivacyYunyou() {
        //首次创建之后需要用户同意权限后才能进行初始化数据，同意之前需要全屏拦截
        if (!SharePreferenceUtil.getBoolean("privacyYunyou", false)) {
            // Anonymous subclass: for KEYCODE_BACK it returns false without reaching the
            // superclass handler, so the back key is kept from the dialog's normal handling.
            upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_privacy, R.style.CenteredDialogStyle) {
                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    return super.onKeyDown(keyCode, event);
                }
            };
            upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {
                    // Runs from the dialog's onCreate; with the back-key override, the user can
                    // leave only through one of the two buttons.
                    upDateModuleDialog.setCanceledOnTouchOutside(false);
                }
            });
            // The findViewById calls below come after show(), which runs the dialog's onCreate the
            // first time it is shown.
            upDateModuleDialog.show();
            ((TextView) upDateModuleDialog.findViewById(R.id.tv_symbol_service_clause)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the in-app web route with the same URL the tv_service case passes as
                    // the "url" extra.
                    new DefaultUriRequest(LoginActivity.this, "/web_view_info").putExtra("url", "http://files.example/M00/00/A4/rBOs2l38MUyAFQ-lAAB6z05O2IQ12.html").start();
                }
            });
            ((TextView) upDateModuleDialog.findViewById(R.id.tv_private_policy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same URL the tv_private case opens.
                    new DefaultUriRequest(LoginActivity.this, "/web_view_info").putExtra("url", "http://files.example/M00/00/A4/rBOs2l38MUyAPGjuAABYO6ju87w82.html").start();
                }
            });
            TextView tv_dialog_right_bt = upDateModuleDialog.findViewById(R.id.tv_dialog_right_bt);
            TextView tv_dialog_left_bt = upDateModuleDialog.findViewById(R.id.tv_dialog_left_bt);
            // Left is the decline action and right the accept action, per the handlers below.
            tv_dialog_left_bt.setText(getString(R.string.private_policy_no));
            tv_dialog_right_bt.setText(getString(R.string.private_policy_yes));
            tv_dialog_right_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upDateModuleDialog != null)
                        upDateModuleDialog.dismiss();
                    // Written after dismiss; this flag is what stops the dialog from appearing on
                    // later launches.
                    SharePreferenceUtil.putBoolean("privacyYunyou", true);
                }
            });
            tv_dialog_left_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upDateModuleDialog != null)
                        upDateModuleDialog.dismiss();
                    // App is notified through uploadingBluetooth(4) before the forced exit, while
                    // the process is still alive.
                    App.getApp().uploadingBluetooth(4);
                    compelExit();
                }
            });
            upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Null marks that no consent dialog is open; the button handlers then skip
                    // dismiss.
                    upDateModuleDialog = null;
                }
            });
        }
    }

    /**
     * Finishes each activity App tracks, walking from the last index down to 0, then ends the
     * process with System.exit(0); an empty list skips the loop and exits at once.
     */
    private void compelExit() {
        List<Activity> activities = App.getApp().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        System.exit(0);
    }

    private void initData() {
        etPhonePass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and hides the placeholder hint; zero
                // length reverses both, with INVISIBLE keeping the icon's space in the layout.
                if (s.length() >= 1) {
                    imgPhoneClose.setVisibility(View.VISIBLE);
                    tvPhonePassHint.setVisibility(View.GONE);
                } else {
                    imgPhoneClose.setVisibility(View.INVISIBLE);
                    tvPhonePassHint.setVisibility(View.VISIBLE);
                }
                // Only exactly 11 characters enables the code button. With 10 it stays at alpha
                // 0.5 and disabled, one more character makes it 1f and enabled, and a 12th
                // disables it again.
                if (s.length() == 11) {//判断是否为手机号
                    tvCode.setAlpha(1f);
                    tvCode.setEnabled(true);
                } else {
                    tvCode.setAlpha(0.5f);
                    tvCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void toastMessage(int id) {
        super.toastMessage(id);
        // Shows the message as a short toast centred on screen, after the base handling.
        Toast toast = Toast.makeText(this, getString(id), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onNext(String tag, Object o) {
        // Any successful reply, whatever its tag, hides the loader and opens the code-entry route
        // with the number saved when the request was sent.
        cancelLoadingFragment();
        //获取验证码 业务的回调
        new DefaultUriRequest(this, "/create_get_code").putExtra("phone", phone).start();

    }

    @Override
    public void onError(String tag, ResponseException exception) {
        // On failure the loader is hidden and the server's error message is shown centred; the
        // phone field keeps its text for a retry.
        cancelLoadingFragment();
        Toast toast = Toast.makeText(this, exception.getErrorMessage(), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick({R.id.tv_code, R.id.img_phone_close, R.id.tv_service, R.id.tv_private, R.id.tv_code_area, R.id.tv_developer, R.id.ll_weixin_login, R.id.iv_agree_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin_login:
                break;
            case R.id.tv_code:
                // Proceeds only when ButtonUtils.isFastDoubleClick returns true for this id;
                // otherwise the tap is ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_code)) {

                    phone = etPhonePass.getText().toString();
                    // Empty text stops here with a prompt; the 11-character rule is enforced only
                    // by the watcher disabling the button.
                    if (TextUtils.isEmpty(phone)) {
                        toastMessage(R.string.please_in_phone);
                        return;
                    }

                    // An unticked agreement checkbox blocks the send with a prompt.
                    if (!isAgreeToLogin) {
                        toastMessage(getString(R.string.consent_private_policy));
                        return;
                    }
                    //初始化数据
                    App.getApp().initDate();

                    // App.initDate runs just before this, and only after both checks pass. Then
                    // the loader appears and the request goes out with tag "100" and the field's
                    // current text.
                    showLoadingFragment();
                    new RequestSendVerify(this).work("100", etPhonePass.getText().toString(), 1);
                }
                break;
            case R.id.img_phone_close:
                // Setting empty text fires the watcher, which hides this icon, shows the hint and
                // disables the code button.
                etPhonePass.setText("");
                break;
            case R.id.tv_code_area:
                break;
            case R.id.tv_developer:
                //开发者模式
                long l = System.currentTimeMillis();
                // A gap over 500 ms restarts the count at 0; a shorter gap adds one. The first tap
                // resets because lodTime is 0, and ten more quick taps bring the count to 10, so
                // it takes 11. Further quick taps pass 10 without reopening until a pause resets
                // it.
                if (l - lodTime > 500) {
                    developerClicks = 0;
                } else {
                    developerClicks++;
                    if (developerClicks == 10) {
                        // Offers every entry of ApiClient.BASE_URL with the current index
                        // preselected; choosing one stores that index through setBase_URl.
                        TypeGraderFragment.showFragment(getSupportFragmentManager(), false, Arrays.asList(ApiClient.BASE_URL), ApiClient.getInstance().getBaseURlIndx(), new TypeGraderFragment.TypeChangeListener() {
                            @Override
                            public void onTypeChange(int item) {
                                ApiClient.getInstance().setBase_URl(item);
                            }
                        });
                    }
                }
                // Stored on every tap, reset or not, so each gap is measured from the tap just
                // before it.
                lodTime = l;
                break;
            case R.id.tv_service:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_service)) {
                    // Opens the in-app web route with the same URL as the consent dialog's first
                    // link.
                    new DefaultUriRequest(this, "/web_view_info").putExtra("url", "http://files.example/M00/00/A4/rBOs2l38MUyAFQ-lAAB6z05O2IQ12.html").start();
                }

                break;
            case R.id.tv_private:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_private)) {
                    new DefaultUriRequest(this, "/web_view_info").putExtra("url", "http://files.example/M00/00/A4/rBOs2l38MUyAPGjuAABYO6ju87w82.html").start();
                }
                break;
            case R.id.iv_agree_to_login:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_agree_to_login)) {
                    // Flips the consent flag and swaps the icon to match; the flag is what the
                    // code button checks.
                    if (isAgreeToLogin) {
                        isAgreeToLogin = false;
                        ivAgreeToLogin.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_agree_to_login_no));
                    } else {
                        isAgreeToLogin = true;
                        ivAgreeToLogin.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_agree_to_login_yes));
                    }
                }

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves through App.quitApp instead of returning to a previous screen; returning
            // false skips the superclass handler.
            App.getApp().quitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

}
