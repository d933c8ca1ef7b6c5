/*
 * Shows sleep history as a swipeable pager of SyConfig.MAX_SIZE SleepFragment pages, one day per
 * page, and opens it on the day passed in the launching intent. The page position, the counter
 * indx and the day key difference - offset - indx are tied together. The fragments map, the title,
 * the amend action and the share action all find the visible page through that key. Pages report
 * loaded data back through setDate, which passes only the visible day to a SleepShareFragment.
 * Sharing opens a bottom dialog that sends that fragment's bitmap through WXShare or saves it to
 * storage.
 */
package com.belsaren.health.project.module.controller.activity.history;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.SleepFragment;
import com.belsaren.health.project.module.controller.fragment.history.SleepShareFragment;
import com.belsaren.health.project.tool.FileUtils.BitMapUtils;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.thirdParty.wx.OnResponseListener;
import com.belsaren.health.project.tool.thirdParty.wx.WXShare;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

/**
 * Opened through the router path ConstContext.create_sleep; the intent extras date (a date-time
 * string) and authToken drive the whole setup in initDataAndEvent.
 */
@RouterUri(path = ConstContext.create_sleep)
public class SleepActivity extends BaseActivity<BaseRequest> implements SleepFragment.Upload {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.vp_sleep)
    NoScrollViewLeftRightPager vpSleep;
    @BindView(R.id.ll_share_sleep)
    public LinearLayout llShareSleep;
    @BindView(R.id.ll_amend_sleep)
    LinearLayout llAmendSleep;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.ll_slide_show)
    LinearLayout llSlideShow;
    /**
     * Pages counted back from the last pager page: position i maps to indx = MAX_SIZE - i - 1, so
     * the last page has indx 0 and the first has MAX_SIZE - 1.
     */
    private int indx = 0;
    Date date;
    public String authToken;
    /**
     * Interval in days between the intent date and the current date, from
     * DateUtil.getIntervalDays; set once in initDate and used in every key.
     */
    long difference;
    /**
     * Extra shift used only when difference reaches MAX_SIZE / 2, so the intent day still lands on
     * the middle page; otherwise it stays 0.
     */
    long offset = 0;
    /**
     * Pages keyed by the decimal string of difference - offset - indx, which is the day shift from
     * the intent date; every put and get must build the key the same way.
     */
    Map<String, SleepFragment> fragments = new HashMap<>();
    SleepShareFragment sleepShareFragment;
    WXShare wxShare;
    UpDateModuleDialog upDateModuleDialog;
    UpDateModuleDialog dialogLoseEfficacy;


    @Override
    protected void initDataAndEvent() {
        // Parsed from a date-time string; initDate and getDate both read this field, so it must be
        // set before either runs.
        date = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
        authToken = getIntent().getStringExtra("authToken");
        // The amend entry is shown only when no authToken extra was passed.
        if (authToken != null) {
            llAmendSleep.setVisibility(View.GONE);
        } else {
            llAmendSleep.setVisibility(View.VISIBLE);
        }
        // Runs before initDate, while difference, offset and indx are all 0, so the title is the
        // intent date itself; initDate then picks values whose key is also 0, so the title stays
        // correct.
        tvTitleTime.setText(getDate());
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // With a translucent status bar the root no longer fits system windows, so this spacer
        // view is coloured and sized to the real status bar height.
        statusBar.setBackgroundColor(getResources().getColor(R.color.color_6b57fe));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        initDate();
        // The share fragment is added once into fl_container; it gets the visible day's data
        // through setDate and supplies the bitmap for sharing and saving.
        if (sleepShareFragment == null) {
            sleepShareFragment = new SleepShareFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, sleepShareFragment).commit();
        }
        // The swipe hint stays visible until a tap on iv_slide_show stores sleepSlideGuidance as
        // true.
        boolean sleepSlideGuidance = SharePreferenceUtil.getBoolean("sleepSlideGuidance", false);
        if (!sleepSlideGuidance) {
            llSlideShow.setVisibility(View.VISIBLE);
        } else {
            llSlideShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNext(String action, Object object) {

    }

    @Override
    public void onError(String action, ResponseException e) {

    }

    /**
     * Shows a one-button notice with the given hint, and closing it in any way finishes the
     * activity; nothing happens unless ButtonUtils.isFastDoubleClick() returns true.
     */
    public void showLoseEfficacy(String hint) {
        if (ButtonUtils.isFastDoubleClick()) {
            // The old dialog's dismiss listener is cleared first so that replacing the dialog does
            // not finish the activity.
            if (dialogLoseEfficacy != null) {
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            // The views are looked up after show(), once the dialog has built its layout.
            TextView tvBluetoothConnectHelpHint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tvBluetoothConnectHelpButton = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tvBluetoothConnectHelpHint.setText(hint);
            tvBluetoothConnectHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
                        if (dialogLoseEfficacy != null) {
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The field is cleared before finish so a later call builds a fresh dialog.
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }
    }


    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    public NoScrollViewLeftRightPager getViewPager() {
        return vpSleep;
    }


    /**
     * Each branch acts only when ButtonUtils.isFastDoubleClick with that view's id returns true.
     */
    @OnClick({R.id.btn_back, R.id.ll_share_sleep, R.id.ll_amend_sleep, R.id.iv_slide_show, R.id.ll_slide_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;
            case R.id.ll_share_sleep:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_share_sleep)) {
                    share();
                }
                break;
            case R.id.ll_amend_sleep:
                if (ButtonUtils.isFastDoubleClick(R.id.ll_amend_sleep)) {
                    // Relies on the visible page being in fragments under the current key, which
                    // instantiateItem ensures for every page the pager has created.
                    SleepFragment sleepFragment = fragments.get(String.valueOf(difference - offset - indx));
                    sleepFragment.goneBubbleView();
                    // Opens the amend screen for the visible day with request code 10, which
                    // onActivityResult matches in order to reload that page.
                    new DefaultUriRequest(SleepActivity.this, "/create_amend_sleep")
                            .putExtra("date", getDate())
                            .activityRequestCode(10).start();
                }
                break;
            case R.id.iv_slide_show:
                if (ButtonUtils.isFastDoubleClick(R.id.iv_slide_show)) {
                    SharePreferenceUtil.putBoolean("sleepSlideGuidance", true);
                    llSlideShow.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the amend screen reloads the visible page; it passes true,
        // where the adapter's reuse path passes false.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            SleepFragment sleepFragment = fragments.get(String.valueOf(difference - offset - indx));
            sleepFragment.getSleepInfo(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked handler through
        // SleepActivity_ViewBinding after the base onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Places the pager so the intent day is the current page. Example with MAX_SIZE 10: difference
     * 7 reaches 5, so offset is 2, indx is 5, the current item is 4 and the key is 7 - 2 - 5 = 0;
     * the first page (indx 9) has key -4 and the last (indx 0) has key 5. With difference 3,
     * offset stays 0, indx is 3, the current item is 6 and the key is 0.
     */
    private void initDate() {
        difference = DateUtil.getIntervalDays(DateUtil.getDateFormat(date), DateUtil.getDateFormat(new Date()));
        if (difference >= SyConfig.MAX_SIZE / 2) {
            offset = difference - SyConfig.MAX_SIZE / 2;
            indx = SyConfig.MAX_SIZE / 2;
        } else {
            indx = (int) difference;
        }
        // The adapter is set after difference and offset are fixed, because getItem builds its
        // keys from them.
        vpSleep.setAdapter(new ScatterDiagramViewPagerAdapter(getSupportFragmentManager()));
        vpSleep.setCurrentItem(SyConfig.MAX_SIZE - indx - 1);
        vpSleep.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Turns the new position back into indx and refreshes the title for that day.
                indx = SyConfig.MAX_SIZE - i - 1;
                tvTitleTime.setText(getDate());
                SleepFragment sleepFragment = fragments.get(String.valueOf(difference - offset - indx));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Formats the intent date shifted by the current key through getCalcDate; the title, the amend
     * extra and the setDate check all come from here.
     */
    private String getDate() {
        return DateUtil.getDateFormat(DateUtil.getCalcDate(date, (int) (difference - offset - indx)));
    }

    @Override
    public void setDate(BeanGetSleepInfo beanGetSleepInfo, Date date) {
        // Neighbouring pages also report their data, so only data whose day matches the visible
        // page reaches the share fragment.
        if (DateUtil.getDateFormat(date).equals(getDate())) {
            sleepShareFragment.setDate(beanGetSleepInfo, date);
        }
    }

    /**
     * Serves MAX_SIZE pages and turns each position into its day key with the same mapping as
     * onPageSelected.
     */
    private final class ScatterDiagramViewPagerAdapter extends FragmentPagerAdapter {

        public ScatterDiagramViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            int indx = SyConfig.MAX_SIZE - position - 1;
            SleepFragment sleepFragment = fragments.get(String.valueOf(difference - offset - indx));
            // A cached page is reused and asked to reload with false; otherwise a new page is
            // built for its day and stored under its key.
            if (sleepFragment == null) {
                sleepFragment = new SleepFragment(DateUtil.getCalcDate(date, (int) (difference - offset - indx)), SleepActivity.this);
                fragments.put(String.valueOf(difference - offset - indx), sleepFragment);
            } else {
                sleepFragment.getSleepInfo(false);
            }
            return sleepFragment;
        }

        @Override
        public int getCount() {
            return SyConfig.MAX_SIZE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds without
            // calling getItem, so the map is pointed at that live instance.
            SleepFragment sleepFragment = (SleepFragment) super.instantiateItem(container, position);
            int indx = SyConfig.MAX_SIZE - position - 1;
            fragments.put(String.valueOf(difference - offset - indx), sleepFragment);
            return sleepFragment;
        }
    }

    /**
     * Does nothing until the share fragment exists; otherwise it asks the visible page to upload
     * and then opens the share dialog.
     */
    public void share() {
        if (sleepShareFragment != null) {
            SleepFragment sleepFragment = fragments.get(String.valueOf(difference - offset - indx));
            sleepFragment.upload();
            showShareReportDialog();
        }
    }

    private void showShareReportDialog() {
        // The WXShare helper is created, registered and given its result toasts only once, then
        // reused by later dialogs.
        if (wxShare == null) {
            wxShare = new WXShare(this);
            wxShare.register();
            wxShare.setListener(new OnResponseListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(SleepActivity.this, getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(SleepActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(String msg) {
                    Toast.makeText(SleepActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // A new share dialog is built on every call; its onCreate hook pins it to the bottom of
        // the screen at full width.
        upDateModuleDialog = new UpDateModuleDialog(this, R.layout.dialog_share_report, R.style.UpDownDialogStyle);
        upDateModuleDialog.setOnCreate(new UpDateModuleDialog.OnCreate() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                Window window = upDateModuleDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        upDateModuleDialog.show();
        // The entry views are looked up after show(), once the dialog layout exists.
        LinearLayout llWechatFriends = upDateModuleDialog.findViewById(R.id.ll_wechat_friends);
        LinearLayout llCircleOfFriends = upDateModuleDialog.findViewById(R.id.ll_circle_of_riends);
        LinearLayout llMaintainPicture = upDateModuleDialog.findViewById(R.id.ll_maintain_picture);
        llWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_wechat_friends)) {
                    if (sleepShareFragment != null) {
                        Bitmap bitmap = sleepShareFragment.getBitMap();
                        // Passes true for the friends entry and false for the circle entry below;
                        // a false return shows the upgrade toast.
                        boolean share = wxShare.share(bitmap, true);
                        if (!share) {
                            Toast.makeText(SleepActivity.this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        llCircleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_circle_of_riends)) {
                    if (sleepShareFragment != null) {
                        Bitmap bitmap = sleepShareFragment.getBitMap();
                        boolean share = wxShare.share(bitmap, false);
                        if (!share) {
                            Toast.makeText(SleepActivity.this, getString(R.string.please_upgrade_we_chat), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        llMaintainPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick(R.id.ll_maintain_picture)) {
                    // If the permission is already granted at tap time, the picture is saved at
                    // once; otherwise it is requested with code 1, which
                    // onRequestPermissionsResult handles.
                    int hasReadPermission = ContextCompat.checkSelfPermission(SleepActivity.this,
                            READ_EXTERNAL_STORAGE);
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SleepActivity.this, new String[]{READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        selectPhoto();
                    }
                }
            }
        });
        upDateModuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upDateModuleDialog = null;
            }
        });
    }

    /**
     * 保存分享图片到本地
     */
    private void selectPhoto() {
        // A non-null path from BitMapUtils counts as success and anything else as a failure to
        // generate the picture.
        if (sleepShareFragment != null) {
            String s = BitMapUtils.saveBitmapToPath(sleepShareFragment.getBitMap(), "");
            if (s != null) {
                Toast.makeText(SleepActivity.this, getString(R.string.picture_conserve_path), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SleepActivity.this, getString(R.string.picture_generate_error), Toast.LENGTH_SHORT).show();
            }
        }
        // Dismissing triggers the dialog's dismiss listener, which clears upDateModuleDialog.
        if (upDateModuleDialog != null) {
            upDateModuleDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from the save entry; a grant needs no further step here, while a denial or
        // an empty result shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, getString(R.string.read_internal_storage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep;
    }
}
