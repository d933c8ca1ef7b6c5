/*
 * Shows the signed-in user's profile, the current Bluetooth device and menu rows that open other
 * screens through URI router requests. initEventAndData runs once: it fills the fixed menu lists,
 * wires the adapters and registers a change listener with App. onResume then reloads profile
 * fields from CacheManager and refreshes the device row through upData. App calls upData again
 * through the listener registered in getDate until onDestroy removes it. Device data comes from
 * shared fields on App (macBean, state, vol) and from MainActivity.beanOta, so the fragment must
 * be hosted by MainActivity.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.igexin.sdk.PushManager;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.module.business.item.getUser.BeanGetUser;
import com.belsaren.health.project.module.business.item.ota.BeanOta;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.adapter.MineAdapter;
import com.belsaren.health.project.module.controller.adapter.MineAddModuleAdapter;
import com.belsaren.health.project.module.controller.adapter.OnItemClickListener;
import com.belsaren.health.project.module.controller.bean.BeanPersonalInformation;
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.module.controller.bean.BeanMineAddModule;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.service.MacBean;
import com.belsaren.health.project.tool.cache.BeanHrateDraw;
import com.belsaren.health.project.tool.cache.CacheManager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.imageView.CircleImageView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;
import com.belsaren.health.tool.permission.permission.PermissionPageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * No presenter is supplied, since getPresenter returns null, so the network callbacks onNext and
 * onError stay empty.
 */
public class MineFragment extends BaseFragment<BaseRequest> {
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.mine_iv_head_portrait)
    CircleImageView mineIvHeadPortrait;
    @BindView(R.id.mine_tv_name)
    TextView mineTvName;
    @BindView(R.id.tv_mine_height)
    TextView tvMineHeight;
    @BindView(R.id.tv_mine_weight)
    TextView tvMineWeight;
    @BindView(R.id.item_iv_mine_module_title)
    ImageView itemIvMineModuleTitle;
    @BindView(R.id.item_tv_mine_module_title)
    TextView itemTvMineModuleTitle;
    @BindView(R.id.item_iv_mine_pointer)
    ImageView itemIvMinePointer;
    @BindView(R.id.mine_rlv_add_module)
    RecyclerView mineRlvAddModule;
    @BindView(R.id.mine_rlv)
    RecyclerView mineRlv;
    @BindView(R.id.mine_share)
    RecyclerView mineShare;
    @BindView(R.id.mine_ll_add_module)
    LinearLayout mineLlAddModule;
    @BindView(R.id.ll_mine_vip_no)
    LinearLayout llMineVipNo;
    @BindView(R.id.tv_mine_vip_yes)
    TextView tvMineVipYes;
    @BindView(R.id.ll_mine_vip_yes)
    LinearLayout llMineVipYes;
    /**
     * Kept so that onDestroy can unregister the same instance that getDate handed to App.
     */
    OnChangeListener stateOnChangeListener;
    /**
     * Backing list of mineAddModuleAdapter; upData keeps it at zero or one entry, and whether it
     * is empty decides if the add-device row is shown.
     */
    List<BeanMineAddModule> beanMineAddModules = new ArrayList<>();
    MineAddModuleAdapter mineAddModuleAdapter;
    /**
     * Three fixed rows (questions, feedback, about) added once in initDate, in the same order as
     * the three route cases in mineAdapter's click handler.
     */
    List<BeanImgText> beanImgTexts = new ArrayList<>();
    List<BeanImgText> beanShares = new ArrayList<>();
    MineAdapter mineAdapter;
    MineAdapter mineShareAdapter;
    /**
     * Non-null only while the log-out dialog is open; the dismiss listener clears it, which is why
     * both button handlers check it for null.
     */
    UpDateModuleDialog upDateModuleDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData() {
        // initDate creates mineAddModuleAdapter before getDate registers the App callback, so
        // upData never reaches a missing adapter.
        initDate();
        statusBar.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // The cast requires the status bar placeholder to sit in a LinearLayout; its height is set
        // to the system status bar height so the content starts below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(layoutParams);
        // White border whose width is the padding_1_5 dimension, truncated to whole pixels by the
        // int cast.
        mineIvHeadPortrait.setBorderColor(ContextCompat.getColor(getActivity(),R.color.white));
        mineIvHeadPortrait.setBorderWidth((int)getResources().getDimension(R.dimen.padding_1_5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile text is rebuilt on every resume, so changes to the cached user appear whenever
        // the fragment comes back.
        BeanGetUser beanGetUser = CacheManager.getUserInfo();
        // Example: a height of 170 gives the localized height label, a space, then "170cm"; weight
        // follows the same pattern with "kg".
        tvMineHeight.setText(getString(R.string.height) + " " + beanGetUser.getHeight() + "cm");
        tvMineWeight.setText(getString(R.string.weight) + " " + beanGetUser.getWeight() + "kg");
        int defaultIcon;
        // Sex code 2 selects the woman icon and any other value the man icon; the chosen icon is
        // both the placeholder while loading and the fallback when the image fails.
        if (beanGetUser.getSex() == 2) {
            defaultIcon = R.mipmap.icon_woman;
        } else {
            defaultIcon = R.mipmap.icon_man;
        }
        Glide.with(this)
                .load(beanGetUser.getHeadImgUrl())
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mineIvHeadPortrait);
        mineTvName.setText(beanGetUser.getNickName());
        // Refreshes the device row along with the profile.
        upData();
        // The setIvHint4 hint is shown when MainActivity holds an OTA bean with a URL and hidden
        // when the URL is null; with no bean the hint is left as it was.
        BeanOta beanOta = ((MainActivity) getActivity()).beanOta;
        if (beanOta != null) {
            if (beanOta != null && beanOta.getUrl() != null) {
                ((MainActivity) getActivity()).mnbMainBar.setIvHint4(View.VISIBLE);
            } else {
                ((MainActivity) getActivity()).mnbMainBar.setIvHint4(View.GONE);
            }
        }
    }

    /**
     * Lets callers outside the fragment rerun upData.
     */
    public void setModuleHint() {
        upData();
    }

    private void initDate() {
        // The device section header uses the equipment management icon and title, with its pointer
        // image hidden.
        itemIvMineModuleTitle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.mine_equipment_management));
        itemTvMineModuleTitle.setText(getString(R.string.equipment_management));
        itemIvMinePointer.setVisibility(View.GONE);
        BeanImgText moduleFqa = new BeanImgText();
        moduleFqa.setImg(R.mipmap.icon_mine_fqa);
        moduleFqa.setName(getString(R.string.familiar_question));
        beanImgTexts.add(moduleFqa);
        BeanImgText moduleMine = new BeanImgText();
        moduleMine.setImg(R.mipmap.icon_feedback);
        moduleMine.setName(getString(R.string.feedback));
        beanImgTexts.add(moduleMine);
        BeanImgText aboutUs = new BeanImgText();
        aboutUs.setImg(R.mipmap.icon_about_us);
        aboutUs.setName(getString(R.string.about_us));
        beanImgTexts.add(aboutUs);
        // A span count of 1 makes each grid a single vertical column.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 1);
        mineRlvAddModule.setLayoutManager(gridLayoutManager2);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mineRlv.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getContext(), 1);
        mineShare.setLayoutManager(gridLayoutManager3);
        // upData edits beanMineAddModules and then calls notifyDataSetChanged on this adapter.
        mineAddModuleAdapter = new MineAddModuleAdapter(getContext(), beanMineAddModules);
        mineRlvAddModule.setAdapter(mineAddModuleAdapter);
        mineAddModuleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object model, int Type) {
                // Any click on the device entry opens the module information screen and passes the
                // current App macBean, serialized to JSON, under the "module" extra; model and
                // Type are ignored.
                new DefaultUriRequest(getContext(), "/create_module_information")
                        .putExtra("module", ToolJson.toJson(App.getApp().macBean))
                        .start();
            }
        });
        // Registered only after mineAddModuleAdapter exists, because the callback runs upData,
        // which notifies that adapter.
        getDate();
        mineAdapter = new MineAdapter(getContext(), beanImgTexts);
        mineRlv.setAdapter(mineAdapter);
        // The share list holds a single synchronized-report row.
        BeanImgText beanImgText = new BeanImgText();
        beanImgText.setImg(R.mipmap.icon_synchronized_report);
        beanImgText.setName(getString(R.string.synchronized_report));
        beanShares.add(beanImgText);
        mineShareAdapter = new MineAdapter(getContext(), beanShares);
        mineShare.setAdapter(mineShareAdapter);
        mineShareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object model, int Type) {
                // Each route opens only when ButtonUtils.isFastDoubleClick returns true for the
                // click.
                switch (Type) {
                    case 0:
                        if (ButtonUtils.isFastDoubleClick()) {
                            new DefaultUriRequest(getContext(), "/create_synchronized_report")
                                    .start();
                        }
                        break;
                    case 1:
                        if (ButtonUtils.isFastDoubleClick()) {
                            new DefaultUriRequest(getContext(), "/create_share_with_friends")
                                    .start();
                        }
                        break;
                }
            }
        });
        mineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItemListener(Object model, int Type) {
                // Cases 0, 1 and 2 open the questions, feedback and about screens, matching the
                // order in which the rows were added to beanImgTexts.
                switch (Type) {
                    case 0:
                        if (ButtonUtils.isFastDoubleClick()) {
                            new DefaultUriRequest(getContext(), "/create_mine_fqa")
                                    .start();
                        }
                        break;
                    case 1:
                        if (ButtonUtils.isFastDoubleClick()) {
                            new DefaultUriRequest(getContext(), "/create_feedback")
                                    .start();
                        }
                        break;
                    case 2:
                        if (ButtonUtils.isFastDoubleClick()) {
                            new DefaultUriRequest(getContext(), "/create_about_us")
                                    .start();
                        }
                        break;
                }
            }
        });
        // A fixed size tells RecyclerView that adapter changes cannot change its own size, so it
        // can skip re-measuring.
        mineRlvAddModule.setHasFixedSize(true);
        mineRlv.setHasFixedSize(true);
    }

    /**
     * Builds the App callback, which reruns upData whenever App reports a change; the object
     * passed in is not used.
     */
    private void getDate() {
        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                upData();
            }
        };
        // Paired with delectStateOnChangeListener in onDestroy.
        App.getApp().setStateOnChangeListener(stateOnChangeListener);
    }

    /**
     * Brings the single device entry in line with App.macBean, App.state, App.vol and
     * MainActivity.beanOta, then toggles the add-device row. If an entry's name equals the mac,
     * that entry is updated in place. Otherwise the list is cleared and one fresh entry is added.
     */
    private void upData() {
        BeanMineAddModule mineAddModule = new BeanMineAddModule();
        MacBean macBean = App.getApp().macBean;
        // A null macBean or an empty mac string empties the list, which brings back the add-device
        // row.
        if (macBean != null && !macBean.getMac().equals("")) {
            if (macBean.getMac() == null) {
                macBean.setMac(macBean.getMac());
            }
            // Linear search for an entry whose name equals the mac; -1 means no entry matched.
            int index = -1;
            for (int k = 0; k < beanMineAddModules.size(); k++) {
                BeanMineAddModule beanMineAddModule = beanMineAddModules.get(k);
                if (beanMineAddModule.getName().equals(macBean.getMac())) {
                    index = k;
                    break;
                }
            }
            // An empty display title falls back to the mac itself, and the fallback is written
            // back into the shared macBean.
            if (macBean.getMac_name_title().equals("")) {
                macBean.setMac_name_title(macBean.getMac());
            }
            // No match: the list is cleared first, so it never holds more than one device entry.
            if (index == -1) {
                mineAddModule.setTitle(macBean.getMac_name_title());
                mineAddModule.setName(macBean.getMac_name());
                mineAddModule.setState(App.getApp().state);
                mineAddModule.setVol(App.getApp().vol);
                mineAddModule.setBeanOta(((MainActivity) getActivity()).beanOta);
                beanMineAddModules.clear();
                beanMineAddModules.add(mineAddModule);
            } else {
                BeanMineAddModule beanMineAddModule = beanMineAddModules.get(index);
                beanMineAddModule.setState(App.getApp().state);
                beanMineAddModule.setName(macBean.mac_name);
                beanMineAddModule.setTitle(macBean.getMac_name_title());
                beanMineAddModule.setVol(App.getApp().vol);
                beanMineAddModule.setBeanOta(((MainActivity) getActivity()).beanOta);
            }
        } else {
            beanMineAddModules.clear();
        }
        // The add-device row is visible only when there is no device entry.
        if (beanMineAddModules.size() == 0) {
            mineLlAddModule.setVisibility(View.VISIBLE);
        } else {
            mineLlAddModule.setVisibility(View.GONE);
        }
        mineAddModuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops App from calling upData on the views of a
        // destroyed fragment.
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        super.onDestroy();
    }

    @Override
    public void onNext(String tag, Object result) {

    }

    @Override
    public void onError(String tag, ResponseException exception) {

    }

    /**
     * Bound through MineFragment_ViewBinding; btn_back and mine_ll_cut_number have no case in the
     * switch, so their clicks do nothing here.
     */
    @OnClick({R.id.mine_ll_personal_data, R.id.btn_back, R.id.mine_ll_cut_number, R.id.mine_tv_out_number, R.id.mine_ll_add_module, R.id.ll_mine_vip_no})
    public void onViewClicked(View view) {
        // Each case guards its action with ButtonUtils.isFastDoubleClick, keyed by the view id.
        switch (view.getId()) {
            case R.id.mine_ll_personal_data:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_ll_personal_data)) {
                    new DefaultUriRequest(getContext(), "/create_personal_data")
                            .start();
                }
                break;
            case R.id.mine_ll_add_module:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_ll_add_module)) {
                    goToCreateEquipment();
                }
                break;
            case R.id.ll_mine_vip_no:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_mine_vip_no)) {
                    new DefaultUriRequest(getContext(), "/create_start_vip")
                            .start();
                }
                break;
            case R.id.mine_tv_out_number:
                if (ButtonUtils.isFastDoubleClick(R.id.mine_tv_out_number)) {
                    // Log-out confirmation dialog built from dialog_log_out; its two buttons are
                    // looked up in the dialog once it is shown.
                    upDateModuleDialog = new UpDateModuleDialog(getContext(), R.layout.dialog_log_out, R.style.CenteredDialogStyle);
                    upDateModuleDialog.show();
                    TextView tv_module_update = upDateModuleDialog.findViewById(R.id.tv_module_update);
                    tv_module_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm dismisses the dialog, then clears session state in this
                            // order: App.uploadingBluetooth(4), cached user, sleep keys, token,
                            // phone number, login flag, heart-rate drawing cache and personal
                            // information. It then unbinds the push alias, replaces macBean, shuts
                            // down App services and finally routes to login.
                            if (ButtonUtils.isFastDoubleClick(R.id.tv_module_update)) {
                                if (upDateModuleDialog != null) {
                                    upDateModuleDialog.dismiss();
                                }
                                App.getApp().uploadingBluetooth(4);
                                CacheManager.saveUserInfo(null);
                                SharePreferenceUtil.putString("beganToSleep", "");
                                SharePreferenceUtil.putBoolean("beganToSleepLog", false);
                                CacheManager.saveToken("");
                                CacheManager.savePhoneNumber("");
                                SharePreferenceUtil.putBoolean("is_login", false);
                                App.getApp().beanHrateDraw = new BeanHrateDraw();
                                SharePreferenceUtil.putString("beanHrateDraw", "");
                                BeanPersonalInformation.updateBeanPersonalInformation(null);
                                App.getApp().verifyToken = false;
                                BeanPersonalInformation.updateBeanPersonalInformation(null);
                                PushManager.getInstance().bindAlias(App.getApp(), null, null);
                                // Replaces the stored device with a new MacBean, so later readers
                                // of App.macBean no longer see the old device.
                                App.getApp().macBean = new MacBean();
                                App.getApp().deinit();
                                App.getApp().CloseService();
                                App.getApp().quitApp();
                                // Login is opened last, after App.quitApp has run.
                                new DefaultUriRequest(getContext(), "/create_login").start();
                            }
                        }
                    });
                    TextView tv_module_temporarily_not_update = upDateModuleDialog.findViewById(R.id.tv_module_temporarily_not_update);
                    tv_module_temporarily_not_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only dismisses the dialog; the dismiss listener then clears
                            // the field.
                            if (upDateModuleDialog != null) {
                                upDateModuleDialog.dismiss();
                            }
                        }
                    });
                    upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the reference lets the next log-out click build a new
                            // dialog.
                            upDateModuleDialog = null;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Requires coarse location before touching Bluetooth; if the permission is refused, a toast is
     * shown and nothing else happens.
     */
    public void goToCreateEquipment() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(getContext());
        permissionPageUtils.checkPermission(permissions, getActivity(), new OnPermissionCheckSuccess() {
            @Override
            public void checkSuccess() {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no Bluetooth adapter on the device, nothing happens.
                if (bluetoothAdapter != null) {
                    // If Bluetooth is already on, this passes MainActivity.activityResult(1, -1),
                    // the same values an accepted enable request returns, since -1 is
                    // Activity.RESULT_OK.
                    if (bluetoothAdapter.isEnabled()) {
                        ((MainActivity) getActivity()).activityResult(1, -1);
                    } else {
                        // If Bluetooth is off, this asks the system to enable it with request code
                        // 1; the answer arrives in onActivityResult.
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 1);
                    }
                }
            }

            @Override
            public void checkFailed() {
                Toast.makeText(getContext(), getString(R.string.no_location_permission_hint), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the Bluetooth enable request, is forwarded to
        // MainActivity.activityResult with its request and result codes.
        super.onActivityResult(requestCode, resultCode, data);
        ((MainActivity) getActivity()).activityResult(requestCode, resultCode);
    }
}
