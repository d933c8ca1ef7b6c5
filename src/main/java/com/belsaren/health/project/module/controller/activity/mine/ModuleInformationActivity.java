/*
 * Shows the bound Bluetooth module's name, battery level, mac, address and firmware version, and
 * lets the user rename it, unbind it and run a firmware OTA upgrade. initDataAndEvent registers
 * the upgrade and firmware-version listeners on the TorvoRoBroadcastReceiver singleton, and a
 * state listener on App that repaints the screen through connectionState. Network requests and the
 * file download report back through onNext and onError, keyed by flag strings: "100" unbind, "200"
 * rename, "300" OTA check and "400" firmware download. The upgrade dialog's views are kept in
 * fields, so the receiver callbacks, the download reply and showAnimation can drive that dialog
 * while it is open. onDestroy removes the same listener instances and cancels the spinner
 * animator.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.local.constant.CompareConstant;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.business.item.ota.RequestOta;
import com.belsaren.health.project.module.business.item.unbindDevice.RequestUnbindDevice;
import com.belsaren.health.project.module.business.item.updateTitle.RequestUpdateTitle;
import com.belsaren.health.project.module.controller.broadcastReceiver.TorvoRoBroadcastReceiver;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.tool.FileUtils.UploadFileUtils;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.circleProgress.UpDateProgressView;
import com.belsaren.health.project.tool.control.imageView.CircleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.locale.LocaleUtils;
import com.belsaren.health.tool.verification.DataCheckUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * The router annotation lets other screens open this activity by the path constant instead of by
 * class.
 */
@RouterUri(path = ConstContext.create_module_information)
public class ModuleInformationActivity extends BaseActivity<BaseRequest> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_module_information_name)
    TextView tvModuleInformationName;
    @BindView(R.id.iv_module_information_name)
    ImageView ivModuleInformationName;
    @BindView(R.id.tv_module_information_name_vol)
    TextView tvModuleInformationNameVol;
    @BindView(R.id.tv_module_information_sn_code)
    TextView tvModuleInformationSnCode;
    @BindView(R.id.tv_module_information_bluetooth_address)
    TextView tvModuleInformationBluetoothAddress;
    @BindView(R.id.iv_module_information_icon)
    ImageView ivModuleInformationIcon;
    @BindView(R.id.ll_montmorillonite_layer)
    LinearLayout llMontmorilloniteLayer;
    @BindView(R.id.tv_module_information_firmware_version)
    TextView tvModuleInformationFirmwareVersion;
    @BindView(R.id.tv_module_information_detection_of_update)
    TextView tvModuleInformationDetectionOfUpdate;
    @BindView(R.id.tv_module_information_remove_binding)
    TextView tvModuleInformationRemoveBinding;

    /**
     * Each dialog field is set back to null in that dialog's own dismiss listener, so a non-null
     * field means the dialog was created and has not been dismissed yet.
     */
    UpDateModuleDialog amendModuleDialog;
    UpDateModuleDialog upDateModuleDialog;
    UpDateModuleDialog relieveModuleDialog;
    UpDateModuleDialog dialogBluetoothConnectHelp;

    /**
     * Held in a field so the same listener instance stays registered with App; each state change
     * calls connectionState to repaint the module details.
     */
    OnChangeListener stateOnChangeListener;

    /**
     * Trimmed name sent with the rename request; onNext "200" copies it into macBean and the name
     * label only after the server confirms, so it must still hold the sent value when the reply
     * arrives.
     */
    private String title = "";

    /**
     * Views of the upgrade dialog, looked up in showUpdate each time it opens; only
     * pv_bluetooth_up_date, ll_bluetooth_update and ll_progress_update (with the dialog itself)
     * are reset to null on dismiss.
     */
    UpDateProgressView pv_bluetooth_up_date;
    ImageView iv_update_loading;
    LinearLayout ll_progress_update;
    LinearLayout ll_bluetooth_update;
    TextView tv_bluetooth_update3;
    LinearLayout ll_bluetooth_update3;
    ImageView iv_bluetooth_update3;
    TextView tv_upgrade_is_complete;
    TextView tv_upgrade_is_complete_context;
    LinearLayout ll_bluetooth_update_finish3;
    CircleView civ_bluetooth_update3;

    /**
     * Kept in fields so onDestroy can pass the very same instances to delOnFirmwareChange.
     */
    TorvoRoBroadcastReceiver.OnUpgrade onUpgrade;
    TorvoRoBroadcastReceiver.FirmVersion firmVersion;
    /**
     * OTA result, filled either by the firmware-version callback or by the "300" reply; showUpdate
     * reads its url and new firmware alias, and connectionState clears it when the module is not
     * connected.
     */
    BeanOta beanOta;
    /**
     * Remembered when the download starts so the retry button after a failed upgrade downloads the
     * same file again.
     */
    String otaUrl;

    /**
     * Firmware version reported for the module; requestOta sends it and then clears it, and
     * connectionState clears it on disconnect.
     */
    private String version;

    /**
     * Single rotation animator for the upgrade spinner, created lazily by showAnimation and
     * cancelled in onDestroy.
     */
    private ObjectAnimator mAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_information;
    }

    @Override
    protected BaseRequest getPresenter() {
        // No presenter: the requests are created directly with this activity as their callback,
        // and results come back through onNext and onError.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataAndEvent() {
        LocaleUtils.getCurrentTimeZone();

        // The receiver listeners are registered before the App state listener, so a firmware
        // report that arrives right after a state change already has a listener to reach.
        initReceiver();

        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object o) {
                connectionState();
            }
        };

        //监听模块状态改变接口
        App.getApp().setStateOnChangeListener(stateOnChangeListener);

        TorvoRoBroadcastReceiver.getInstance();
    }

    private void initReceiver() {
        //监听模块升级状态接口
        //ota升级监听
        onUpgrade = new TorvoRoBroadcastReceiver.OnUpgrade() {
            @Override
            public void dfuError(String dfuError) {
                // An error value of "0" keeps the upgrade dialog open and turns it into a retry
                // screen; any other value dismisses the dialog and opens the failure dialog, whose
                // dismissal finishes the activity.
                if(dfuError.equals("0")){
                    // Pauses the spinner; this does nothing when the dialog's loading image was
                    // never bound.
                    showAnimation(false);
                    if (upDateModuleDialog != null && upDateModuleDialog.isShowing()) {
                        // Swaps the progress panel for the result panel and fills it with the
                        // error title, error text, retry label and the delete icon.
                        ll_progress_update.setVisibility(View.GONE);
                        ll_bluetooth_update3.setVisibility(View.VISIBLE);
                        tv_upgrade_is_complete.setText(getString(R.string.upgrade_is_error));
                        tv_upgrade_is_complete_context.setText(getString(R.string.upgrade_is_error_context));
                        tv_bluetooth_update3.setText(getString(R.string.again_upgrade));
                        iv_bluetooth_update3.setImageDrawable(ContextCompat.getDrawable(ModuleInformationActivity.this, R.drawable.icon_minute_measure_delete_white));
                        // The retry resets the progress ring to 0 and hides the result block at
                        // alpha 0, so startAnimation can fade it in again later, then downloads
                        // otaUrl once more with flag "400" so onNext "400" starts the upgrade
                        // again.
                        tv_bluetooth_update3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (upDateModuleDialog != null) {
                                            pv_bluetooth_up_date.setCurrentCount(0);
                                            ll_bluetooth_update_finish3.setAlpha(0);
                                            ll_progress_update.setVisibility(View.VISIBLE);
                                            ll_bluetooth_update3.setVisibility(View.GONE);
                                            UploadFileUtils upDateUtils = new UploadFileUtils();
                                            upDateUtils.downLoad(otaUrl, SyConfig.getFile_path(), "400", ModuleInformationActivity.this);
                                        }
                                    }
                                }
                        );
                        // Plays the scale-then-fade sequence that reveals the error icon and text.
                        startAnimation(civ_bluetooth_update3, iv_bluetooth_update3, ll_bluetooth_update_finish3);
                    }
                }else {
                    if (upDateModuleDialog!=null){
                        upDateModuleDialog.dismiss();
                    }
                    // Type 1 makes the help dialog show the module-update-failed hint.
                    showBluetoothChangeDialog(1);
                }
            }

            @Override
            public void dfuProgress(int dfuProgress) {
                // The ring is null once the upgrade dialog has been dismissed, so progress reports
                // that arrive later are ignored.
                if (pv_bluetooth_up_date != null) {
                    // A report of 100 is skipped here, so the ring reaches its maximum only
                    // through dfuComplete; reaching 100 is what switches the dialog to the success
                    // panel. Example: 99 is shown as 99%, but a progress report of 100 leaves it
                    // at 99% until dfuComplete sets 100.
                    if (dfuProgress != 100) {
                        pv_bluetooth_up_date.setCurrentCount(dfuProgress);
                    }

                }
            }

            @Override
            public void dfuComplete() {
                if (pv_bluetooth_up_date != null) {
                    pv_bluetooth_up_date.setCurrentCount(100);
                }
            }

            @Override
            public void dfuStarting() {

            }
        };

        firmVersion = new TorvoRoBroadcastReceiver.
                FirmVersion() {
            @Override
            public void firmVersion(String version, BeanOta beanOta) {
                // With an OTA result, the firmware label shows its current alias and the update
                // entry appears only when it carries a url; without one, the raw version string is
                // shown and beanOta keeps its previous value.
                if (beanOta!=null){
                    ModuleInformationActivity.this.version = version;
                    ModuleInformationActivity.this.beanOta = beanOta;
                    tvModuleInformationFirmwareVersion.setText(beanOta.getCurrentFirmwareAlias());
                    if (beanOta.getUrl()!=null){
                        tvModuleInformationDetectionOfUpdate.setVisibility(View.VISIBLE);
                    }
                }else {
                    ModuleInformationActivity.this.version = version;
                    tvModuleInformationFirmwareVersion.setText(version);
                }
            }
        };

        // The same method name accepts both listener kinds; onDestroy removes both again with
        // delOnFirmwareChange.
        TorvoRoBroadcastReceiver.getInstance().setOnFirmwareChange(onUpgrade);
        TorvoRoBroadcastReceiver.getInstance().setOnFirmwareChange(firmVersion);
    }


    private void connectionState() {
        //蓝牙连接状态监听接口

        if (App.getApp().state != 2) {
            llMontmorilloniteLayer.setAlpha(0.5f);
            tvModuleInformationNameVol.setText(CompareConstant.getInstance().getBluetoothStatus(App.getApp().state));
            tvModuleInformationNameVol.setTextColor(getResources().getColor(R.color.color_171717));
            tvModuleInformationFirmwareVersion.setText("");
            tvModuleInformationDetectionOfUpdate.setVisibility(View.GONE);
            version = null;
            beanOta = null;
        } else {
            llMontmorilloniteLayer.setAlpha(1f);
            // A vol of -1 means no battery reading, so the status text is shown instead. Otherwise
            // 10 or less is drawn in the warning colour and anything higher in the normal colour.
            // Example: vol 10 gives red text ending in "10%", and vol 11 gives green.
            if (App.getApp().vol != -1) {
                if (App.getApp().vol <= 10) {
                    tvModuleInformationNameVol.setTextColor(getResources().getColor(R.color.color_c6341f));
                } else {
                    tvModuleInformationNameVol.setTextColor(getResources().getColor(R.color.color_1fc675));
                }
                tvModuleInformationNameVol.setText(getString(R.string.dump_energy) + App.getApp().vol + "%");
            } else {
                tvModuleInformationNameVol.setText(CompareConstant.getInstance().getBluetoothStatus(App.getApp().state));
                tvModuleInformationNameVol.setTextColor(getResources().getColor(R.color.color_171717));
            }
        }


        // A custom title that is non-null and non-empty takes precedence over the device's own
        // name.
        if (App.getApp().macBean.getMac_name_title() != null && !
                App.getApp().macBean.getMac_name_title().equals("")) {
            tvModuleInformationName.setText(App.getApp().macBean.getMac_name_title());
        } else {
            tvModuleInformationName.setText(App.getApp().macBean.getMac_name());
        }
        tvModuleInformationSnCode.setText(App.getApp().macBean.getMac());
        tvModuleInformationBluetoothAddress.setText(App.getApp().macBean.getMac_name_address());

    }

    @Override
    public void onNext(String flag, Object o) {
        // The flags match the ones passed to work() and downLoad() in this class.
        switch (flag) {
            // Unbind succeeded: the module service is closed and the screen finishes.
            case "100":
                App.getApp().CloseService();
                finish();
                break;
            // Rename succeeded on the server, so the local bean and the label now take the name
            // that was sent.
            case "200":
                App.getApp().macBean.setMac_name_title(title);
                tvModuleInformationName.setText(title);
                break;
            // OTA check reply: a null result falls back to version "1.0" for the label. A non-null
            // result shows its current alias and shows the update entry only when a url is
            // present.
            case "300":
                cancelLoadingFragment();
                beanOta = (BeanOta) o;
                if (beanOta!=null){
                    tvModuleInformationFirmwareVersion.setText(beanOta.getCurrentFirmwareAlias());
                    if (beanOta.getUrl()!=null){
                        tvModuleInformationDetectionOfUpdate.setVisibility(View.VISIBLE);
                    }
                }else {
                    version = "1.0";
                    tvModuleInformationFirmwareVersion.setText(version);
                }
                break;
            // Download finished. The null check on ll_bluetooth_update skips the upgrade when the
            // upgrade dialog was dismissed during the download; otherwise the start panel gives
            // way to the progress panel, the spinner runs, and the result object is handed to the
            // receiver as a String to begin the upgrade.
            case "400":
                cancelLoadingFragment();
                if (ll_bluetooth_update != null) {
                    ll_bluetooth_update.setVisibility(View.GONE);
                    ll_progress_update.setVisibility(View.VISIBLE);
                    showAnimation(true);
                    TorvoRoBroadcastReceiver.getInstance().upgrade(getApplicationContext(), (String) o);
                }
                break;
        }
    }

    @Override
    public void onError(String flag, ResponseException e) {
        // The loading overlay is cancelled for every failure before the flag is examined.
        cancelLoadingFragment();
        switch (flag) {
            case "100":
                // Error code "81003" on unbind is handled like a success: the service is closed
                // and the screen finishes; other codes only show a toast.
                if (e.getErrorCode().equals("81003")) {
                    App.getApp().CloseService();
                    finish();
                } else {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case "400":
                // A failed firmware download closes the upgrade dialog before the error toast is
                // shown.
                if (upDateModuleDialog != null) {
                    upDateModuleDialog.dismiss();
                }
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 检测升级
     */
    private void requestOta() {
        // Sends the check only when a version is known, then clears it, so another call sends
        // nothing until a new version is reported.
        if (version != null) {
            showLoadingFragment();
            new RequestOta(this).work("300", App.getApp().macBean.mac_name, version);
            version = null;
        }
    }

    /**
     * Each action runs only when ButtonUtils.isFastDoubleClick returns true for that view id.
     */
    @OnClick({R.id.btn_back, R.id.iv_module_information_name, R.id.tv_module_information_detection_of_update, R.id.tv_module_information_remove_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.iv_module_information_name:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_module_information_name)) {
                    // Rename dialog, centred and full width.
                    amendModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_modification_module_name,
                            R.style.CenteredDialogStyle);
                    // Registered before show(), because Dialog.show() runs onCreate on first
                    // display, and that is where the window gravity and size are applied.
                    amendModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                        @Override
                        public void onCreate(Bundle savedInstanceState) {
                            Window dialogWindow = amendModuleDialog.getWindow();
                            dialogWindow.setGravity(Gravity.CENTER);
                            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    });
                    amendModuleDialog.show();
                    TextView tv_module_confirm = amendModuleDialog.findViewById(R.id.tv_module_confirm);
                    EditText et_module_name = amendModuleDialog.findViewById(R.id.et_module_name);

                    // Two passes over the typed text. First it drops every character that
                    // DataCheckUtils does not accept as non-emoji. Then it measures width against
                    // a limit of 20, where a character counts 1 if SBCCase accepts it and 2
                    // otherwise. The kept part of the field is counted first, then the typed
                    // characters one at a time. The typed text is cut just before the first
                    // character that pushes the total past 20.
                    InputFilter inputFilter = new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String dp = source.toString();
                            int length = dp.length();
                            String disable = "";
                            for (int i = 0; i < length; i++) {
                                char codePoint = dp.charAt(i);
                                if (!DataCheckUtils.isNonEmojiCharacter(codePoint)) {
                                    // A rejected character contributes nothing, so it is silently
                                    // removed from the typed text.
                                    disable = disable + "";
                                } else {
                                    disable = disable + String.valueOf(codePoint);
                                }
                            }
                            // The width starts from the current field text with the range being
                            // replaced taken out, trimmed. Leading and trailing spaces
                            // are not counted.
                            String keptText = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString()).trim();
                            int textWidth=0;
                            for(int i=0; i<keptText.length(); i++)
                            {
                                //判断是否是全角字符
                                //是全角字符正常加1，否则加2
                                if (DataCheckUtils.SBCCase(keptText.substring(i, i + 1))) {
                                    textWidth += 1;
                                } else {
                                    textWidth += 2;
                                }
                            }
                            // Example: kept text of 8 characters that each count 2 gives width 16.
                            // Typing three 2-width characters reaches 18, then 20, then 22 at
                            // index 2, so only the first two are inserted. Exactly 20 is still
                            // allowed.
                            for(int i=0; i<disable.length(); i++) {
                                //判断是否是全角字符
                                //是全角字符正常加1，否则加2
                                if (DataCheckUtils.SBCCase(disable.substring(i, i + 1))) {
                                    textWidth += 1;
                                } else {
                                    textWidth += 2;
                                }
                                // The check runs after adding, so the character that crosses the
                                // limit is cut along with everything after it.
                                if (textWidth > 20) {
                                    return disable.substring(0,i);
                                }
                            }
                            return disable;

                        }
                    };
                    et_module_name.setFilters(new InputFilter[]{inputFilter});
                    // setText runs after setFilters, so the current name also passes through the
                    // filter and may come back shortened or with characters removed.
                    et_module_name.setText(tvModuleInformationName.getText());
                    // The watcher is added after the initial setText, so the confirm button's
                    // state changes only once the user edits the field.
                    et_module_name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // An empty or whitespace-only name makes confirm unclickable and grey.
                            if (s.toString().trim().length() == 0) {
                                tv_module_confirm.setClickable(false);
                                tv_module_confirm.setBackground(ContextCompat.getDrawable(ModuleInformationActivity.this, R.drawable.bg_solid_cecece_24));
                            } else {
                                tv_module_confirm.setClickable(true);
                                tv_module_confirm.setBackground(ContextCompat.getDrawable(ModuleInformationActivity.this, R.drawable.bg_corners_theme_24));
                            }
                        }
                    });
                    tv_module_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ButtonUtils.isFastDoubleClick(R.id.tv_module_confirm)) {
                                // The trimmed text goes into the title field for onNext "200", and
                                // the dialog closes at once without waiting for the server reply.
                                title = et_module_name.getText().toString().trim();
                                new RequestUpdateTitle(ModuleInformationActivity.this).work("200", title);
                                if (amendModuleDialog != null) {
                                    amendModuleDialog.dismiss();
                                }
                            }
                        }
                    });

                    // Clearing the field on dismiss lets the next tap build a fresh dialog.
                    amendModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            amendModuleDialog = null;
                        }
                    });
                }
                break;
            case R.id.tv_module_information_detection_of_update:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_module_information_detection_of_update)) {
                    showUpdate();
                }
                break;
            case R.id.tv_module_information_remove_binding:
                if (ButtonUtils.isFastDoubleClick(R.id.tv_module_information_remove_binding)) {
                    // Unbind dialog at the bottom of the screen: tv_module_update only closes it,
                    // while tv_module_temporarily_not_update sends the unbind request.
                    relieveModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_bluetooth_remove_binding,
                            R.style.UpDownDialogStyle);
                    relieveModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
                        @Override
                        public void onCreate(Bundle savedInstanceState) {
                            Window dialogWindow = relieveModuleDialog.getWindow();
                            dialogWindow.setGravity(Gravity.BOTTOM);
                            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    });
                    relieveModuleDialog.show();
                    TextView tvModuleUpdate = relieveModuleDialog.findViewById(R.id.tv_module_update);
                    tvModuleUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (relieveModuleDialog != null) {
                                relieveModuleDialog.dismiss();
                            }
                        }
                    });
                    TextView tvModuleTemporarilyNotUpdate = relieveModuleDialog.findViewById(R.id.tv_module_temporarily_not_update);
                    tvModuleTemporarilyNotUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ButtonUtils.isFastDoubleClick(R.id.tv_module_temporarily_not_update)) {
                                RequestUnbindDevice unbindDevice = new RequestUnbindDevice(ModuleInformationActivity.this);
                                // The unbind request goes out only when cached user info exists;
                                // otherwise the tap does nothing.
                                if (CacheManager.getUserInfo() != null) {
                                    unbindDevice.work("100", App.getApp().macBean.mac);
                                }
                            }
                        }
                    });
                    relieveModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            relieveModuleDialog = null;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the upgrade dialog and stores its views in fields for the receiver callbacks. beanOta
     * must be non-null here, since its url and new alias are read; the entry that opens this
     * dialog is made visible only after a non-null beanOta with a url arrives, and is hidden again
     * when connectionState clears beanOta.
     */
    private void showUpdate() {
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_bluetooth_up_date, R.style.UpDownDialogStyle);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window dialogWindow = upDateModuleDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The dialog cannot be closed by tapping outside it, so an upgrade in progress is
                // not dropped by a stray touch.
                upDateModuleDialog.setCanceledOnTouchOutside(false);
            }
        });
        upDateModuleDialog.show();
        pv_bluetooth_up_date = upDateModuleDialog.findViewById(R.id.pv_bluetooth_up_date);
        iv_update_loading = upDateModuleDialog.findViewById(R.id.iv_update_loading);
        ll_bluetooth_update = upDateModuleDialog.findViewById(R.id.ll_bluetooth_update);
        ll_progress_update = upDateModuleDialog.findViewById(R.id.ll_progress_update);
        ll_bluetooth_update3 = upDateModuleDialog.findViewById(R.id.ll_bluetooth_update3);
        CircleView civ_update_loading = upDateModuleDialog.findViewById(R.id.civ_update_loading);
        final TextView tv_progress_update = upDateModuleDialog.findViewById(R.id.tv_progress_update);
        tv_bluetooth_update3 = upDateModuleDialog.findViewById(R.id.tv_bluetooth_update3);
        ll_bluetooth_update_finish3 = upDateModuleDialog.findViewById(R.id.ll_bluetooth_update_finish3);
        civ_bluetooth_update3 = upDateModuleDialog.findViewById(R.id.civ_bluetooth_update3);
        iv_bluetooth_update3 = upDateModuleDialog.findViewById(R.id.iv_bluetooth_update3);
        tv_upgrade_is_complete = upDateModuleDialog.findViewById(R.id.tv_upgrade_is_complete);
        tv_upgrade_is_complete_context = upDateModuleDialog.findViewById(R.id.tv_upgrade_is_complete_context);
        TextView tvModuleUpdate = upDateModuleDialog.findViewById(R.id.tv_module_update);
        tvModuleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows loading and downloads the firmware with flag "400". onNext "400" then
                // starts the device upgrade, and onError "400" closes the dialog; both cancel the
                // loading overlay.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_module_update)) {
                    showLoadingFragment();
                    otaUrl = beanOta.getUrl();
                    UploadFileUtils upDateUtils = new UploadFileUtils();
                    upDateUtils.downLoad(otaUrl, SyConfig.getFile_path(), "400", ModuleInformationActivity.this);
                }
            }
        });

        TextView tv_latest_firmware_version = upDateModuleDialog.findViewById(R.id.tv_latest_firmware_version);
        tv_latest_firmware_version.setText(beanOta.getNewFirmwareAlias());
        TextView tvModuleTemporarilyNotUpdate = upDateModuleDialog.findViewById(R.id.tv_module_temporarily_not_update);
        tvModuleTemporarilyNotUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upDateModuleDialog != null) {
                    upDateModuleDialog.dismiss();
                }
            }
        });
        // A maximum of 100 makes progress values percentages; the listener below treats reaching
        // floor(getMaxCount()), that is 100, as success.
        pv_bluetooth_up_date.setmBgCicleColor(getResources().getColor(R.color.theme_color));
        pv_bluetooth_up_date.setMaxCount(100);
        civ_update_loading.setColor(getResources().getColor(R.color.white));
        // Runs on each progress change: it updates the percent text, and on reaching the maximum
        // it stops the spinner and switches to the success panel.
        pv_bluetooth_up_date.setOnUpDateProgress(new UpDateProgressView.OnUpDateProgress() {
            @Override
            public void upDateProgress(int currentCount) {
                if (pv_bluetooth_up_date != null) {
                    tv_progress_update.setText(currentCount + "%");

                    if (currentCount == (int) Math.floor(pv_bluetooth_up_date.getMaxCount())) {
                        showAnimation(false);
                        ll_progress_update.setVisibility(View.GONE);
                        ll_bluetooth_update3.setVisibility(View.VISIBLE);
                        tv_upgrade_is_complete.setText(getString(R.string.upgrade_is_complete));
                        // Device type 3, derived from the module name, gets its own completion
                        // text.
                        if (CompareConstant.getDeviceType(App.getApp().macBean.mac_name)==3) {
                            tv_upgrade_is_complete_context.setText(getString(R.string.upgrade_is_complete_context3));
                        }else {
                            tv_upgrade_is_complete_context.setText(getString(R.string.upgrade_is_complete_context));
                        }
                        tv_bluetooth_update3.setText(getString(R.string.i_see));
                        iv_bluetooth_update3.setImageDrawable(ContextCompat.getDrawable(ModuleInformationActivity.this, R.mipmap.icon_bluetooth_update_finish));
                        tv_bluetooth_update3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (upDateModuleDialog != null) {
                                    upDateModuleDialog.dismiss();
                                }
                            }
                        });
                        // Reveals the success icon and text with the same scale-then-fade sequence
                        // used for errors.
                        startAnimation(civ_bluetooth_update3, iv_bluetooth_update3, ll_bluetooth_update_finish3);

                    }
                }


            }
        });
        // Nulling these fields makes later progress reports and a late download reply skip their
        // work. iv_update_loading and the result-panel views keep their references after
        // dismissal.
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upDateModuleDialog = null;
                pv_bluetooth_up_date = null;
                ll_bluetooth_update = null;
                ll_progress_update = null;
            }
        });
    }

    /**
     * 蓝牙连接异常弹窗
     */
    private void showBluetoothChangeDialog(int type) {
        // Only one help dialog is kept: any previous one is dismissed before a new one is built.
        if (dialogBluetoothConnectHelp != null) {
            dialogBluetoothConnectHelp.dismiss();
        }
        dialogBluetoothConnectHelp = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
        dialogBluetoothConnectHelp.show();
        TextView tvBluetoothConnectHelpHint = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_hint);
        TextView tvBluetoothConnectHelpButton = dialogBluetoothConnectHelp.findViewById(R.id.tv_bluetooth_connect_help_button);
        dialogBluetoothConnectHelp.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
            }
        });
        // Type 1 sets the update-failed hint; other types keep the layout's own text.
        if (type == 1) {
            tvBluetoothConnectHelpHint.setText(getString(R.string.update_module_failed));
        }
        tvBluetoothConnectHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBluetoothConnectHelp != null) {
                    dialogBluetoothConnectHelp.dismiss();
                }
            }
        });
        // Dismissing this dialog, by its button or otherwise, also closes the activity.
        dialogBluetoothConnectHelp.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogBluetoothConnectHelp = null;
                finish();
            }
        });
    }

    /**
     * The circle grows from nothing to full size around its centre in 300 ms. When that ends, the
     * icon fades in over 500 ms, and the text block fades in over 500 ms while sliding up from
     * half its own height into place.
     */
    private void startAnimation(View circle, View imageView, View linearLayout) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        circle.startAnimation(scaleAnimation);
        // Alpha is set to 1 before each view animates, because the retry path leaves the result
        // block at alpha 0 and it would otherwise stay invisible.
        circle.setAlpha(1);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
                alphaAnimation.setDuration(500);
                imageView.setAlpha(1);
                imageView.startAnimation(alphaAnimation);

                // Only the Y axis moves: from 0.5 of the view's own height down to 0, with no
                // horizontal offset.
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setDuration(500);

                // true makes both animations in the set share one interpolator, so the fade and
                // the slide stay in step.
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(alphaAnimation);
                set.addAnimation(translateAnimation);

                linearLayout.setAlpha(1);
                linearLayout.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns early until the upgrade dialog has bound the loading image. The rotation animator is
     * created on the first call and again whenever the loading image changes: one turn every
     * 4000 ms, repeated forever at constant speed.
     * Passing false pauses it.
     */
    private void showAnimation(boolean isShow) {
        if ((iv_update_loading == null)) {
            return;
        }
        if (mAnimator != null && mAnimator.getTarget() != iv_update_loading) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(iv_update_loading, "rotation", 0.0F, 360.0F);
            mAnimator.setDuration(4000);
            mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mAnimator.setRepeatMode(ObjectAnimator.RESTART);
            mAnimator.setInterpolator(new LinearInterpolator());
            if (isShow) {
                mAnimator.start();
            } else {
                mAnimator.pause();
            }
        } else {
            if (isShow) {
                mAnimator.start();
            } else {
                mAnimator.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the exact instances registered in initReceiver stops the singleton receiver
        // from calling into this finished activity.
        TorvoRoBroadcastReceiver.getInstance().delOnFirmwareChange(onUpgrade);
        TorvoRoBroadcastReceiver.getInstance().delOnFirmwareChange(firmVersion);
        // The spinner repeats forever, so it is cancelled here to stop it from running against a
        // destroyed view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDestroy();
    }

}
