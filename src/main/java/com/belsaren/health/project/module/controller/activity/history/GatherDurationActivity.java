/*
 * Shows a fixed number of day pages (SyConfig.MAX_SIZE) in a ViewPager, one GatherDurationFragment
 * per day, starting on the date passed in the intent. initDate works out how far that date is from
 * today and where it falls among the pages. It then positions the pager and updates the title with
 * each page change. getDate and the adapter use the same formula, so the title and the fragment on
 * any page always refer to the same day shift from the start date.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.constant.SyConfig;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.GatherDurationFragment;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_gather_duration)
public class GatherDurationActivity extends BaseActivity<BaseRequest> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.vp_gather_duration)
    ViewPager vpGatherDuration;

    /**
     * Distance of the current page from the last page: page position p gives indx = MAX_SIZE - p -
     * 1.
     */
    private int indx = 0;
    public String authToken;
    /**
     * Number of days the page window is moved when the start date is farther away than half the
     * pages. It stays 0 otherwise.
     */
    long offset = 0;
    /**
     * Day interval between the start date and today, set by initDate.
     */
    long difference;
    Date date;
    /**
     * Cached fragments keyed by their day shift as a string, so each shift gets at most one
     * fragment instance.
     */
    Map<String, GatherDurationFragment> fragments = new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gather_duration;
    }

    @Override
    protected void initDataAndEvent() {
        // The date must be read before the title is set, because getDate shifts from it.
        date = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
        tvTitleTime.setText(getDate());
        authToken = getIntent().getStringExtra("authToken");
        initDate();
    }

    @Override
    public void onError(String requestCode, ResponseException e) {

    }

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    public void onNext(String requestCode, Object object) {

    }

    UpDateModuleDialog dialogLoseEfficacy;
    /**
     * Goes ahead only when ButtonUtils.isFastDoubleClick() returns true. It replaces any dialog
     * already shown, and dismissing the new dialog closes this activity.
     */
    public void showLoseEfficacy(String message){
        if (ButtonUtils.isFastDoubleClick()){
            if (dialogLoseEfficacy !=null){
                // The old dialog's dismiss listener is removed first so that dismissing it does
                // not finish the activity.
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
            // Clears the field before finishing, so a later call sees no stale dialog.
            dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogLoseEfficacy = null;
                    GatherDurationActivity.this.finish();
                }
            });
        }
    }

    @OnClick( R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void initDate() {
        difference = DateUtil.getIntervalDays(DateUtil.getDateFormat(date),DateUtil.getDateFormat(new Date()));
        // Chooses the start page so it shows the start date itself (shift 0). With MAX_SIZE 10 and
        // difference 7: offset = 2, indx = 5, start page = 4, shift = 7 - 2 - 5 = 0. With
        // difference 3: offset = 0, indx = 3, start page = 6, shift = 3 - 0 - 3 = 0.
        if (difference >= (SyConfig.MAX_SIZE / 2)) {
            offset = difference - SyConfig.MAX_SIZE / 2;
            indx = SyConfig.MAX_SIZE / 2;
        }else{
            indx =  (int) difference;
        }
        vpGatherDuration.setAdapter(new  GatherDurationActivity.ScatterDiagramViewPagerAdapter(getSupportFragmentManager()));
        // Page positions run opposite to indx, so each page to the right raises the day shift by
        // one.
        vpGatherDuration.setCurrentItem(SyConfig.MAX_SIZE - indx - 1);
        vpGatherDuration.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indx = SyConfig.MAX_SIZE - position - 1;
                tvTitleTime.setText(getDate());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private String getDate() {
        // Shift = difference - offset - indx, the same formula getItem uses, so the title matches
        // the fragment on screen.
        return DateUtil.getDateFormat(DateUtil.getCalcDate(date, (int) (difference - offset - indx)));
    }

    @Override
    protected void onDestroy() {
        // Drops the cached fragments along with the activity.
        fragments.clear();
        super.onDestroy();
    }

    private final class ScatterDiagramViewPagerAdapter extends FragmentPagerAdapter {
        public ScatterDiagramViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
             // Turns the page position into indx and then into a day shift. The shift is both the
             // cache key and the number of days passed to getCalcDate.
             int index = SyConfig.MAX_SIZE - position - 1;
            GatherDurationFragment temperatureFragment = fragments.get(String.valueOf(difference - offset - index));
            if (temperatureFragment == null) {
                temperatureFragment = new GatherDurationFragment(DateUtil.getCalcDate(date, (int) (difference - offset - index)));
                fragments.put(String.valueOf(difference - offset - index), temperatureFragment);
                return temperatureFragment;
            } else {
                // On a repeat request for a shift already cached, the existing fragment is
                // returned and told to reload through getRequest.
                temperatureFragment.getRequest();
                return temperatureFragment;
            }
        }
        @Override
        public int getCount() {
            return SyConfig.MAX_SIZE;
        }
    }

}
