/*
 * Pages through the days that have abnormal heart records, one HeartAbnormalFragment per day,
 * starting on the date passed in the intent. initDataAndEvent requests the calendar of days
 * (request code "100"). Its result or its error then builds the list of day strings and calls
 * initDate, which is the only place the pager adapter is attached. Until then beanCalendar is
 * null, so the adapter must not be set earlier. The page index indx, the calendar list and the
 * title stay in step through onPageSelected and getDate.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.module.business.item.getAbnormalCalendar.RequestGetAbnormalCalendar;
import com.belsaren.health.project.module.controller.bean.BeanAllAbnormal;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.HeartAbnormalFragment;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;
import com.belsaren.health.tool.json.GetJsonDataUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_heart_abnormal)
public class HeartAbnormalActivity extends BaseActivity<RequestGetAbnormalCalendar> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.vp_heart_abnormal)
    ViewPager vpHeartAbnormal;
    @BindView(R.id.btn_back)
    ReturnKeyView btnBack;
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * Position of the current page in beanCalendar.
     */
    private int indx = 0;
    /**
     * Cached fragments keyed by page position as a string.
     */
    Map<String, HeartAbnormalFragment> fragments = new HashMap<>();
    public String authToken;
    /**
     * Day strings in page order; getCount, getItem and getDate all read from it.
     */
    List<String> beanCalendar;
    Date date;
    public BeanAllAbnormal beanAllAbnormal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_abnormal;
    }

    @Override
    protected RequestGetAbnormalCalendar getPresenter() {
        return new RequestGetAbnormalCalendar(this);
    }

    @Override
    protected void initDataAndEvent() {

        date = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
        tvTitleTime.setText(DateUtil.getDateFormat(date));
        authToken = getIntent().getStringExtra("authToken");
        // Makes the status bar translucent. A status bar with a dark theme follows.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        btnBack.setPaintDefaultStyle(getResources().getColor(R.color.white));
        // The cast assumes the statusBar view sits in a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        // Sizes the placeholder view to the status bar's height, so the content starts below the
        // now-translucent bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        // The pager is built only after this request's onNext or onError comes back with code
        // "100".
        mPresenter.work("100",DateUtil.getDateFormat(date),authToken);
        // Reads the bundled allAbnormal.json asset into beanAllAbnormal; the field is public so
        // code outside this class can read it.
        beanAllAbnormal = ToolJson.toBean(new GetJsonDataUtil().getJson(this, "allAbnormal.json"),BeanAllAbnormal.class);
    }

    @Override
    public void onError(String requestCode, ResponseException e) {
        if ("100".equals(requestCode)) {
            // Without the calendar the pager gets a single page for the requested date.
            beanCalendar = new ArrayList<>();
            beanCalendar.add(DateUtil.getDateFormat(date));
            indx = 0;
            initDate();
        }
    }

    @Override
    public void onNext(String requestCode, Object object) {
        switch (requestCode) {
            case "100":
                // The list is extended in place below, so the result must be a modifiable list of
                // strings.
                beanCalendar = ((List<String>) object);
                if (beanCalendar.size() != 0) {
                    // Makes sure the last page is today. For example, the calendar [A, B] becomes
                    // [A, B, T] when today is T, and stays as it is when B is already T.
                    if (!beanCalendar.get(beanCalendar.size() -1).equals(DateUtil.getDateFormat(new Date()))){
                        beanCalendar.add(DateUtil.getDateFormat(new Date()));
                    }
                    boolean is = false;
                    // Starts on the page of the requested date. In [A, B, T], requesting B gives
                    // indx 1.
                    for (int i = 0; i < beanCalendar.size(); i++) {
                        if (beanCalendar.get(i).equals(DateUtil.getDateFormat(date))){
                            indx = i;
                            is = true;
                            break;
                        }
                    }
                    // If the requested date is not in the calendar, the last page (today) is
                    // chosen and the title is changed to match. Requesting C in [A, B, T] gives
                    // indx 2 and title T.
                    if (!is){
                        indx = beanCalendar.size() - 1;
                        date = new Date();
                        tvTitleTime.setText(DateUtil.getDateFormat(date));
                    }
                } else {
                    // An empty calendar becomes a single page for today. indx keeps its current
                    // value, which is 0 when the screen first loads.
                    date = new Date();
                    beanCalendar.add(DateUtil.getDateFormat(date));
                    tvTitleTime.setText(DateUtil.getDateFormat(date));
                }
                initDate();
                break;
        }
    }

    UpDateModuleDialog dialogLoseEfficacy;
    /**
     * Goes ahead only when ButtonUtils.isFastDoubleClick() returns true. It replaces any open
     * dialog with a new one showing message, and dismissing that dialog finishes this activity.
     */
    public void showLoseEfficacy(String message){
        if (ButtonUtils.isFastDoubleClick()){
            if (dialogLoseEfficacy !=null){
                // The old dialog's dismiss listener is removed first so that closing it does not
                // end the activity.
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();
            TextView tvBluetoothConnectHelpHint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tvBluetoothConnectHelpButton = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tvBluetoothConnectHelpHint.setText(message);
            tvBluetoothConnectHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)){
                        if (dialogLoseEfficacy !=null){
                            dialogLoseEfficacy.dismiss();
                        }
                    }
                }
            });
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clears the field so a later call does not treat this dialog as still open,
                    // then closes the screen.
                    dialogLoseEfficacy = null;
                    HeartAbnormalActivity.this.finish();
                }
            });
        }
    }

    @OnClick( R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button finishes the activity only when isFastDoubleClick for its id
                // returns true.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)){
                    finish();
                }
                break;
        }
    }

    private void initDate() {
        // Runs after beanCalendar is filled, because the adapter's count and pages come from it.
        // Each call attaches a new adapter and listener.
        vpHeartAbnormal.setAdapter(new HeartAbnormalActivity.ScatterDiagramViewPagerAdapter(getSupportFragmentManager()));
        // Shows the page that onNext or onError chose.
        vpHeartAbnormal.setCurrentItem(indx);
        vpHeartAbnormal.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps indx on the selected page, so getDate gives that page's day.
                indx = position;
                tvTitleTime.setText(getDate());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private String getDate() {
        return beanCalendar.get(indx);
    }

    private final class ScatterDiagramViewPagerAdapter extends FragmentPagerAdapter {
        public ScatterDiagramViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            HeartAbnormalFragment temperatureFragment = fragments.get(String.valueOf(position));
            if (temperatureFragment == null) {
                // Each fragment is built from its calendar string parsed back into a Date.
                temperatureFragment = new HeartAbnormalFragment(DateUtil.getDateByDateFormat(beanCalendar.get(position)));
                fragments.put(String.valueOf(position), temperatureFragment);
                return temperatureFragment;
            } else {
                // A repeat request for a cached position returns the existing fragment and reloads
                // its data through getRealAbnormal.
                temperatureFragment.getRealAbnormal();
                return temperatureFragment;
            }
        }

        @Override
        public int getCount() {
            return beanCalendar.size();
        }
    }
}
