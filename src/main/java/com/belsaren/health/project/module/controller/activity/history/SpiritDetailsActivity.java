/*
 * Shows a horizontally paged set of per-day detail pages, one page per date string in a calendar
 * list. initDataAndEvent reads the "date" and "authToken" extras, sizes the status bar spacer and
 * asks the presenter for the calendar under tag "100". onNext then makes sure today's date ends
 * the list, finds the page for the requested date and calls initDate to attach the adapter. The
 * adapter builds a SpiritDetailsFragment per position and records it in the fragments map, which
 * the page listener reads on each page change. Errors either show a one-button dialog that closes
 * the activity when dismissed, or a short toast.
 */
package com.belsaren.health.project.module.controller.activity.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getMspfCalendar.RequestGetMspfCalendar;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.SpiritDetailsFragment;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.drawing.ReturnKeyView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.date.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_spirit_details)
public class SpiritDetailsActivity extends BaseActivity<RequestGetMspfCalendar> {

    /**
     * Token from the "authToken" intent extra, forwarded with the calendar request.
     */
    public String authToken;

    @BindView(R.id.setvp_spirit_details)
    NoScrollViewLeftRightPager setvpSpiritDetails;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.status_bar)
    View statusBar;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Index into beanCalendar of the page being shown. It is set from the requested date in onNext
     * and from each selected page afterwards, and stays 0 when the requested date is not in the
     * list.
     */
    private int indx = 0;
    /**
     * Formatted date strings, one per pager page, in the order the presenter returned them. It is
     * filled in onNext and read by the adapter's getCount and getItem.
     */
    List<String> beanCalendar;
    /**
     * Date parsed from the "date" extra; its formatted form picks the starting page.
     */
    Date date;
    @BindView(R.id.btn_back)
    ReturnKeyView btnBack;

    private float topHeight = 0;

    /**
     * Stores the latest fragment built for each page, keyed by position as a string such as "0".
     * onPageSelected reads scroll values from it.
     */
    Map<String, SpiritDetailsFragment> fragments = new HashMap<>();

    @Override
    protected RequestGetMspfCalendar getPresenter() {
        return new RequestGetMspfCalendar(this);
    }

    @Override
    protected void initDataAndEvent() {
        date = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
        tvTitleTime.setText(DateUtil.getDateFormat(date));

        authToken = getIntent().getStringExtra("authToken");

        App.getApp().onRestart();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        btnBack.setPaintDefaultStyle(getResources().getColor(R.color.white));

        //设置顶部高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams(); //取控件statusBar当前的布局参数
        linearParams.height = StatusBarUtil.getStatusBarHeight(this);// 控件的高设成状态栏高度
        statusBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件statusBar

        // Tag "100" is the one onNext switches on, so the result comes back there. The date is
        // formatted with the same DateUtil.getDateFormat used for the calendar comparisons later.
        mPresenter.work("100", DateUtil.getDateFormat(date), 1, authToken);


    }

    /**
     * Returns the combined measured height of the status bar spacer and the title bar, e.g. 24 +
     * 56 = 80 pixels. Both values are 0 until layout has measured the views.
     */
    public float getTopHeight() {
        topHeight = statusBar.getMeasuredHeight() + rlTitle.getMeasuredHeight();
        return topHeight;
    }

    @Override
    public void onNext(String tag, Object object) {
        // Only tag "100" is handled; results for any other tag are ignored.
        switch (tag) {
            case "100": {
                // Unchecked cast: for tag "100" the presenter must deliver a List<String> that
                // accepts add, because today's date may be appended below.
                beanCalendar = (List<String>) object;

                if (beanCalendar .size()!=0) {
                    // Example: with list [A, B] and today T different from B, the list becomes [A,
                    // B, T], so the last page is always today.
                    if (!beanCalendar .get(beanCalendar
                            .size() - 1).equals(DateUtil.getDateFormat(new Date()))){
                        //防止当前日期不再的日期范围内
                        beanCalendar.add(DateUtil.getDateFormat(new Date()));
                    }

                    // Linear search for the requested date, where the first match wins. With [A,
                    // B, T] and a requested B, indx becomes 1; with no match indx keeps its
                    // previous value.
                    for (int i = 0; i < beanCalendar.size(); i++) {
                        if (beanCalendar
                                .get(i)
                                .equals(DateUtil.getDateFormat(date))) {
                            indx = i;
                            break;
                        }
                    }
                    initDate();
                } else {
                    // With an empty list the pager still gets a single page, for today.
                    beanCalendar.add(DateUtil.getDateFormat(new Date()));
                    initDate();
                }
            }

        }

    }

    UpDateModuleDialog dialogLoseEfficacy;

    /**
     * Shows a one-button dialog with message s, and runs only when ButtonUtils.isFastDoubleClick()
     * returns true. Any dismissal of that dialog, by its button or otherwise, clears the field and
     * finishes the activity.
     */
    public void showLoseEfficacy(String s) {
        if (ButtonUtils.isFastDoubleClick()) {
            if (dialogLoseEfficacy != null) {
                // The old dialog's listener is removed first so that dismissing it here does not
                // finish the activity.
                dialogLoseEfficacy.setOnDismissListener(null);
                dialogLoseEfficacy.dismiss();
            }
            dialogLoseEfficacy = new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
            dialogLoseEfficacy.show();

            TextView tv_bluetooth_connect_help_hint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
            TextView tv_bluetooth_connect_help_button = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);

            dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
                @Override
                public void onCreate(Bundle savedInstanceState) {

                }
            });
            tv_bluetooth_connect_help_hint.setText(s);
            tv_bluetooth_connect_help_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    dialogLoseEfficacy = null;
                    finish();
                }
            });
        }

    }

    @Override
    public void onError(String tag, ResponseException e) {
        // Error code "80012" goes to the dialog, which ends the screen. Any other error only shows
        // a toast and leaves the activity open.
        if (e.getErrorCode().equals("80012")) {
            showLoseEfficacy(e.getErrorMessage());
        } else {
            Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spirit_details;
    }

    public NoScrollViewLeftRightPager getViewPager() {
        return setvpSpiritDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        // Drops the stored fragment references when the activity ends.
        fragments.clear();
        super.onDestroy();
    }

    @OnClick({R.id.tv_title_time, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back button has a case. It finishes the activity when
            // ButtonUtils.isFastDoubleClick(R.id.btn_back) returns true.
            case R.id.btn_back: {
                if (ButtonUtils.isFastDoubleClick(R.id.btn_back)) {
                    finish();
                }
                break;

            }
        }
    }

    private void initDate() {
        // The new adapter reads beanCalendar for its count and pages, so the list must be filled
        // before this call.
        setvpSpiritDetails.setAdapter(new ScatterDiagramViewPagerAdapter(getSupportFragmentManager()));
        // The page is chosen before the listener is attached, so this first selection does not
        // reach onPageSelected. The title keeps the date set in initDataAndEvent.
        setvpSpiritDetails.setCurrentItem(indx);
        setvpSpiritDetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                indx = position;
                // Looks the fragment up by its position string; if none is stored, the title
                // colour is left as it is.
                SpiritDetailsFragment spiritDetailsFragment = fragments.get(String.valueOf(indx));
                if (spiritDetailsFragment != null) {
                    setTitleColour(spiritDetailsFragment.getScrollY(), spiritDetailsFragment.getSumHeight());
                }

                // getDate reads beanCalendar at the new indx, so the title shows the selected
                // page's entry.
                tvTitleTime.setText(getDate());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Valid only while indx is within beanCalendar; page selection keeps it there because
     * positions stay below getCount.
     */
    private String getDate() {
        return beanCalendar.get(indx);
    }

    /**
     * setvpSpiritDetails 适配器
     */
    private final class ScatterDiagramViewPagerAdapter extends FragmentPagerAdapter {

        public ScatterDiagramViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            // One page per calendar entry.
            return beanCalendar.size();
        }

        @Override
        public Fragment getItem(int position) {

            SpiritDetailsFragment spiritDetailsFragment = fragments.get(String.valueOf(position));

            // Every call for a position stores the fragment it returns. Scroll values read in
            // onPageSelected come from that stored instance.
            if (spiritDetailsFragment == null) {
                // Parses the stored string back into a Date for the fragment.
                SpiritDetailsFragment spiritDetailsFragmentCreate =
                        new SpiritDetailsFragment(DateUtil.getDateByDateFormat(beanCalendar.get(position)));
                fragments.put(String.valueOf(position), spiritDetailsFragmentCreate);
                return spiritDetailsFragmentCreate;
            } else {
                spiritDetailsFragment = new SpiritDetailsFragment(DateUtil.getDateByDateFormat(beanCalendar.get(position)));
                fragments.put(String.valueOf(position), spiritDetailsFragment);
            }


            return spiritDetailsFragment;
        }
    }

    /**
     * Called from onPageSelected with the selected fragment's scroll offset and its getSumHeight
     * value.
     */
    public void setTitleColour(float scrollY, float sheight) {


    }

}
