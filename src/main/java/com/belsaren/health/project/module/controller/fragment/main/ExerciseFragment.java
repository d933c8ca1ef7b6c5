/*
 * Runs the exercise tab of the main screen, where a four-page ViewPager sits under a header
 * showing totals for the selected page. Swiping the pager and tapping the ExerciseBarView drive
 * each other, and both end in setPageSelected, which fills the header from the last home-page
 * data. A settings request is sent once from initEventAndData, and a home-page request is sent on
 * each resume while MainActivity's getHomePageInfo flag is set. Both answers come back through
 * onNext: home-page data is cached, shown and passed to the first two pages, and settings are
 * saved to shared preferences as JSON.
 */
package com.belsaren.health.project.module.controller.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.fragment.BaseFragment;
import com.belsaren.health.project.module.business.item.getHomePageInfo.BeanGetHomePageInfo;
import com.belsaren.health.project.module.business.item.getHomePageInfo.RequestGetHomePageInfo;
import com.belsaren.health.project.module.business.item.getSetting.BeanGetSetting;
import com.belsaren.health.project.module.business.item.getSetting.RequestGetSetting;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.fragment.main.exercise.IndoorRunFragment;
import com.belsaren.health.project.module.controller.fragment.main.exercise.MeditationFragment;
import com.belsaren.health.project.module.controller.fragment.main.exercise.RunningOutsideFragment;
import com.belsaren.health.project.module.controller.fragment.main.exercise.YogaFragment;
import com.belsaren.health.project.module.controller.map.ExerciseSoundPool;
import com.belsaren.health.project.tool.control.bar.status.ExerciseBarView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter returned by getPresenter is the RequestGetHomePageInfo that onResume calls through
 * mPresenter.
 */
public class ExerciseFragment extends BaseFragment<RequestGetHomePageInfo> {
    @BindView(R.id.fragment_exercise_value1)
    TextView fragmentExerciseValue1;
    @BindView(R.id.fragment_exercise_exercise_bar)
    ExerciseBarView fragmentExerciseExerciseBar;
    @BindView(R.id.fragment_exercise_vp)
    ViewPager fragmentExerciseVp;
    @BindView(R.id.fragment_exercise_value_unit1)
    TextView fragmentExerciseValueUnit1;
    @BindView(R.id.fragment_exercise_value2)
    TextView fragmentExerciseValue2;
    @BindView(R.id.fragment_exercise_value_unit2)
    TextView fragmentExerciseValueUnit2;
    @BindView(R.id.tv_exercise_title)
    TextView tvExerciseTitle;
    /**
     * Holds pages 0 to 3 in the order added below; the adapter swaps entries for the instances
     * actually attached, and onNext casts by index, so the order must stay in step with those
     * casts.
     */
    List<Fragment> fragmentList;
    /**
     * Index of the selected page, read by setPageSelected; it starts at 0 to match the pager's
     * first page.
     */
    private int position = 0;
    /**
     * Stays null until the first accepted "100" response, and each branch of setPageSelected
     * checks it before showing totals.
     */
    BeanGetHomePageInfo beanGetHomePageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected RequestGetHomePageInfo getPresenter() {
        return new RequestGetHomePageInfo(this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    protected void initEventAndData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new RunningOutsideFragment());
        fragmentList.add(new MeditationFragment());
        fragmentList.add(new IndoorRunFragment());
        fragmentList.add(new YogaFragment());
        // Pages are hosted through this fragment's child fragment manager.
        fragmentExerciseVp.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList));
        // onPageScrolled passes the index and offset to the bar while the pages move, and
        // onPageSelected updates the bar's type, position and header, in that order.
        fragmentExerciseVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int index, float offset, int offsetPixels) {
                fragmentExerciseExerciseBar.setPageScrolled(index, offset);
            }

            @Override
            public void onPageSelected(int i) {
                fragmentExerciseExerciseBar.setType(i);
                position = i;
                setPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each tap only moves the pager; the header and the bar are then updated through
        // onPageSelected above, not here.
        fragmentExerciseExerciseBar.setListener(new ExerciseBarView.OnClickItemListener() {
            @Override
            public void onRunningOutsideClick() {
                fragmentExerciseVp.setCurrentItem(0);
            }

            @Override
            public void onIndoorRunClick() {
                fragmentExerciseVp.setCurrentItem(1);
            }

            @Override
            public void onCyclingClick() {
                fragmentExerciseVp.setCurrentItem(2);
            }

            @Override
            public void onYogaClick() {
                fragmentExerciseVp.setCurrentItem(3);
            }
        });
        // The returned instance is not kept, so only the effect of getInstance with this context
        // matters here.
        ExerciseSoundPool.getInstance(getContext());

        /********************** 获取系统设置参数 **********************/
        new RequestGetSetting(this).work("200");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前如果处于MainActivity 切刷新参数标记位 为true 则重新获取数据数据
        if (((MainActivity) getActivity()).getHomePageInfo) {
            // The answer arrives in onNext under tag "100", which clears this flag again.
            mPresenter.work("100", "null");
        }
    }

    /**
     * Sets the header title and up to two value/unit pairs for the current position, hiding unused
     * pairs with GONE so they take no space.
     */
    private void setPageSelected() {
        switch (position) {
            case 0:
                tvExerciseTitle.setText(getString(R.string.accumulative_exercise));
                fragmentExerciseValue2.setVisibility(View.GONE);
                fragmentExerciseValueUnit2.setVisibility(View.GONE);
                // Without data the first value's text is cleared and the pair is hidden, so no
                // stale or empty unit is shown.
                if (beanGetHomePageInfo != null) {
                    fragmentExerciseValue1.setText(beanGetHomePageInfo.getAllDistance());
                    fragmentExerciseValueUnit1.setText(getString(R.string.kilometre));
                    fragmentExerciseValue1.setVisibility(View.VISIBLE);
                    fragmentExerciseValueUnit1.setVisibility(View.VISIBLE);
                } else {
                    fragmentExerciseValue1.setText("");
                    fragmentExerciseValue1.setVisibility(View.GONE);
                    fragmentExerciseValueUnit1.setVisibility(View.GONE);
                }
                break;
            case 1:
                tvExerciseTitle.setText(getString(R.string.meditation_time));
                // This branch has no else, so when no data has arrived the value views keep
                // whatever the previous page left.
                if (beanGetHomePageInfo != null) {
                    int timeTotal = beanGetHomePageInfo.getMeditationTime();
                    // Splits the total by 60: 125 gives 2 hours and 5 minutes, 120 gives 2 hours
                    // with the minutes pair hidden, and 45 gives only 45 minutes.
                    int hours = timeTotal / 60;
                    int minutes = timeTotal % 60;
                    if (hours != 0) {
                        fragmentExerciseValue1.setText(String.valueOf(hours));
                        fragmentExerciseValueUnit1.setText(getString(R.string.hour1));
                        fragmentExerciseValue1.setVisibility(View.VISIBLE);
                        fragmentExerciseValueUnit1.setVisibility(View.VISIBLE);
                    } else {
                        fragmentExerciseValue1.setVisibility(View.GONE);
                        fragmentExerciseValueUnit1.setVisibility(View.GONE);
                    }
                    // With a total of 0 the hours pair is hidden, so this condition shows "0"
                    // minutes to keep at least one value visible.
                    if (minutes != 0 || timeTotal == 0) {
                        fragmentExerciseValue2.setText(String.valueOf(minutes));
                        fragmentExerciseValueUnit2.setText(getString(R.string.minute));
                        fragmentExerciseValue2.setVisibility(View.VISIBLE);
                        fragmentExerciseValueUnit2.setVisibility(View.VISIBLE);
                    } else {
                        fragmentExerciseValue2.setVisibility(View.GONE);
                        fragmentExerciseValueUnit2.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                tvExerciseTitle.setText(getString(R.string.accumulative_riding));
                fragmentExerciseValue2.setVisibility(View.GONE);
                fragmentExerciseValueUnit2.setVisibility(View.GONE);
                if (beanGetHomePageInfo != null) {
                    // The value is always "0"; the data only decides whether the pair is shown.
                    fragmentExerciseValue1.setText("0");
                    fragmentExerciseValueUnit1.setText(getString(R.string.kilometre));
                    fragmentExerciseValue1.setVisibility(View.VISIBLE);
                    fragmentExerciseValueUnit1.setVisibility(View.VISIBLE);
                } else {
                    fragmentExerciseValue1.setText("");
                    fragmentExerciseValue1.setVisibility(View.GONE);
                    fragmentExerciseValueUnit1.setVisibility(View.GONE);
                }
                break;
            case 3:
                tvExerciseTitle.setText(getString(R.string.yoga_time));
                if (beanGetHomePageInfo != null) {
                    // 瑜伽时长固定显示0分钟
                    fragmentExerciseValue1.setVisibility(View.GONE);
                    fragmentExerciseValueUnit1.setVisibility(View.GONE);
                    fragmentExerciseValue2.setText(String.valueOf(0));
                    fragmentExerciseValueUnit2.setText(getString(R.string.minute));
                    fragmentExerciseValue2.setVisibility(View.VISIBLE);
                    fragmentExerciseValueUnit2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // The superclass may return a fragment the FragmentManager already holds, for example
            // after recreation, instead of the one from getItem; storing it keeps fragmentList
            // pointing at the attached page that onNext updates.
            Fragment fragment = (Fragment) super.instantiateItem(container, i);
            list.set(i, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onNext(String tag, Object object) {
        switch (tag) {
            case "100":
                // Data is used only while the activity flag is set, and the flag is cleared first,
                // so later "100" answers are ignored until it is set again.
                if (((MainActivity) getActivity()).getHomePageInfo) {
                    ((MainActivity) getActivity()).getHomePageInfo = false;
                    beanGetHomePageInfo = (BeanGetHomePageInfo) object;
                    fragmentExerciseValue1.setText(beanGetHomePageInfo.getAllDistance());
                    fragmentExerciseValueUnit1.setText(getString(R.string.kilometre));
                    // Redraws the header for whichever page is selected when the data arrives,
                    // which can replace the distance text set just above.
                    setPageSelected();
                    // Passes the new distance to page 0 and the meditation count to page 1; the
                    // casts depend on the order in fragmentList.
                    if (fragmentList.get(0) != null) {
                        ((RunningOutsideFragment) fragmentList.get(0)).setDistance(beanGetHomePageInfo.getDistance());
                    }
                    if (fragmentList.get(1) != null) {
                        ((MeditationFragment) fragmentList.get(1)).setMeditationNumber(beanGetHomePageInfo.getMeditationTotal());
                    }
                }
                break;
            case "200":
                BeanGetSetting beanGetSetting = (BeanGetSetting) object;
                // A null result is skipped, so a previously saved value under "exerciseGetSetting"
                // is kept.
                if (null != beanGetSetting) {
                    SharePreferenceUtil.putString("exerciseGetSetting", ToolJson.toJson(beanGetSetting));
                }
                break;
        }
    }

    @Override
    public void onError(String tag, ResponseException exception) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
