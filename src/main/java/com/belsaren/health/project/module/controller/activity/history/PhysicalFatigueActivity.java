/*
 * Shows one physical-fatigue page per calendar date in a horizontally paged view. At start it
 * reads a date and an auth token from the intent, sizes the status-bar spacer and asks the
 * presenter for the date list. onNext makes sure today's date ends that list, selects the page
 * matching the intent date and builds the pager. Fragments are cached per page position, and page
 * changes update the title date. Error code "80012" opens a one-button dialog whose dismissal
 * closes the screen; other errors show a toast.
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
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.getMspfCalendar.RequestGetMspfCalendar;
import com.belsaren.health.project.module.controller.dialog.UpDateModuleDialog;
import com.belsaren.health.project.module.controller.fragment.history.PhysicalFatigueFragment;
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

/**
 * Description:体力疲劳
 */
@RouterUri(path = ConstContext.create_physical_fatigue)
public class PhysicalFatigueActivity extends BaseActivity<RequestGetMspfCalendar> {

  @BindView(R.id.btn_back)
  ReturnKeyView btnBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.tv_title_time)
  TextView tvTitleTime;
  @BindView(R.id.setvp_physical_fatigue)
  NoScrollViewLeftRightPager setvpPhysicalFatigue;

  /**
   * Index of the selected page. It is set from the intent date in onNext, updated on every page
   * change, and read by getDate for the title.
   */
  private int indx = 0; //决定进入后加载的日期位置
  private float topHeight = 0;
  Date date;
  List<String> beanCalendar;
  /**
   * Fragment cache keyed by page position as a string. The pager adapter fills it, and the page
   * listener reads it.
   */
  Map<String, PhysicalFatigueFragment> fragments = new HashMap<>();
  UpDateModuleDialog dialogLoseEfficacy;
  @BindView(R.id.status_bar)
  View statusBar;
  public String authToken;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_physical_fatigue;
  }

  @Override
  protected RequestGetMspfCalendar getPresenter() {
    return new RequestGetMspfCalendar(this);
  }

  @Override
  protected void initDataAndEvent() {
    // The intent date is parsed with the date-time format but displayed and requested with the
    // date-only format.
    date = DateUtil.getDateByDateTimeFormat(getIntent().getStringExtra("date"));
    tvTitleTime.setText(DateUtil.getDateFormat(date));
    authToken = getIntent().getStringExtra("authToken");
    App.getApp().onRestart();
    StatusBarUtil.setRootViewFitsSystemWindows(this, false);
    StatusBarUtil.setTranslucentStatus(this);
    StatusBarUtil.setStatusBarDarkTheme(this, true);
    btnBack.setPaintDefaultStyle(getResources().getColor(R.color.white));
    // The status-bar spacer is given the system status bar's height, because the translucent
    // status bar lets content draw underneath it.
    LinearLayout.LayoutParams title = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
    title.height = StatusBarUtil.getStatusBarHeight(this);
    statusBar.setLayoutParams(title);
    mPresenter.work("100", DateUtil.getDateFormat(date), 0, authToken);
  }

  public float getTopHeight() {
    topHeight = statusBar.getMeasuredHeight() + rlTitle.getMeasuredHeight();
    return topHeight;
  }

  @Override
  public void onNext(String tag, Object t) {
    switch (tag) {
      case "100":
        beanCalendar = (List<String>) t;
        // An empty list becomes just today's date, and indx is not recomputed.
        if (beanCalendar.size() == 0) {
          beanCalendar.add(DateUtil.getDateFormat(new Date()));
          initDate();
        } else {
          // Today is appended only when it is not already last. For example, [A, B] with B not
          // today becomes [A, B, today], and an intent date equal to B then selects index 1.
          if (!beanCalendar.get((beanCalendar.size() - 1)).equals(DateUtil.getDateFormat(new Date()))) {
            beanCalendar.add(DateUtil.getDateFormat(new Date()));
          }
          // Stops at the first match. If no entry equals the intent date, indx keeps its earlier
          // value.
          for (int i = 0; i < beanCalendar.size(); i++) {
            if (beanCalendar.get(i).equals(DateUtil.getDateFormat(date))) {
              indx = i;
              break;
            }
          }
          initDate();
        }
        break;
    }
  }

  public void showLoseEfficacy(String errorMessage) {
    // The dialog is built only when ButtonUtils.isFastDoubleClick() returns true; otherwise this
    // call does nothing.
    if (ButtonUtils.isFastDoubleClick()) {
      if (dialogLoseEfficacy != null) {
        // The old dialog's dismiss listener is removed first, so replacing the dialog does not
        // finish the activity.
        dialogLoseEfficacy.setOnDismissListener(null);
        dialogLoseEfficacy.dismiss();
      }
      dialogLoseEfficacy =
          new UpDateModuleDialog(this, R.layout.dialog_one_bt, R.style.CenteredDialogStyle);
      dialogLoseEfficacy.show();
      TextView tvHint = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_hint);
      TextView tvButton = dialogLoseEfficacy.findViewById(R.id.tv_bluetooth_connect_help_button);
      dialogLoseEfficacy.setOnCreate(new UpDateModuleDialog.OnCreate() {
        @Override
        public void onCreate(Bundle bundle) {
        }
      });
      tvHint.setText(errorMessage);
      tvButton.setOnClickListener(v -> {
        if (ButtonUtils.isFastDoubleClick(R.id.tv_bluetooth_connect_help_button)) {
          if (dialogLoseEfficacy != null) {
            dialogLoseEfficacy.dismiss();
          }
        }
      });
      dialogLoseEfficacy.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          // Any dismissal, whether by the button or otherwise, clears the reference and closes the
          // activity.
          dialogLoseEfficacy = null;
          finish();
        }
      });
    }
  }

  @Override
  public void onError(String tag, ResponseException e) {
    // Only this error code leads to the closing dialog. Every other error just shows its message
    // in a toast.
    if (e.getErrorCode().equals("80012")) {
      showLoseEfficacy(e.getErrorMessage());
    } else {
      Toast.makeText(this, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  public NoScrollViewLeftRightPager getViewPager() {
    return setvpPhysicalFatigue;
  }

  @OnClick({R.id.btn_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
          finish();
        }
        break;
    }
  }

  /**
   * 初始化数据
   */
  private void initDate() {
    ScatterDiagramViewPagerAdapter adapter =
            new ScatterDiagramViewPagerAdapter(getSupportFragmentManager());
    setvpPhysicalFatigue.setAdapter(adapter);
    // The current item is set before the page listener is attached, so the first page's title is
    // set directly on the next line rather than through onPageSelected.
    setvpPhysicalFatigue.setCurrentItem(indx);
    tvTitleTime.setText(getDate());
    setvpPhysicalFatigue.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            indx = position;
            // Looks up the fragment by the same string key the adapter stores it under. A page not
            // yet created gives null, and the title colour step is skipped.
            PhysicalFatigueFragment fragment = fragments.get(String.valueOf(indx));

            if (fragment != null) {
                setTitleColour(fragment.getScrollY(), fragment.getSumHeight());
            }
            tvTitleTime.setText(getDate());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });
  }

  private final class ScatterDiagramViewPagerAdapter extends FragmentPagerAdapter {

    public ScatterDiagramViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Creates and caches a fragment for the date at this position the first time. On later calls
      // the cached fragment has getRequest called on it and is returned again.
      PhysicalFatigueFragment fragment = fragments.get(String.valueOf(position));
      if (fragment == null) {
        fragment = new PhysicalFatigueFragment(DateUtil.getDateByDateFormat(beanCalendar.get(position)));
        fragments.put(String.valueOf(position), fragment);
      } else {
        fragment.getRequest();
      }
      return fragment;
    }

    @Override
    public int getCount() {
      // The page count is the date list size, so the adapter must not be created before onNext has
      // filled beanCalendar.
      return beanCalendar.size();
    }
  }

  private String getDate() {
    return beanCalendar.get(indx);
  }

  public void setTitleColour(float highRateTime, float bearRateTime) {
  }

  @Override
  protected void onDestroy() {
    // Empties the fragment cache before the base class tears down the activity.
    fragments.clear();
    super.onDestroy();
  }
}
