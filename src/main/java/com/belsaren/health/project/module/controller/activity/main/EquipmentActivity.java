/*
 * Runs a three-page flow: a carousel indicator sits above a pager that is set to no-scroll, and
 * the first fragment receives the snMac extra from the launching intent. During setup it registers
 * two listeners with the App singleton, which relay their events as codes 1 and 2 to the single
 * listener installed through setOnChangeListener. onDestroy unregisters both. Results for request
 * codes 1, 2 and 3 close the screen when they are not OK and Bluetooth is still disabled. The
 * delete button stops the first fragment's scan before finishing.
 */
package com.belsaren.health.project.module.controller.activity.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.module.controller.fragment.equipment.Equipment1Fragment;
import com.belsaren.health.project.module.controller.fragment.equipment.Equipment2Fragment;
import com.belsaren.health.project.module.controller.fragment.equipment.Equipment4Fragment;
import com.belsaren.health.project.tool.control.ViewPager.NoScrollViewLeftRightPager;
import com.belsaren.health.project.tool.control.bar.status.StatusBarUtil;
import com.belsaren.health.project.tool.control.combination.carouselStyleView.CarouselStyleView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_equipment)
public class EquipmentActivity extends BaseActivity<BaseRequest> {


    @BindView(R.id.carouselStyleView)
    CarouselStyleView carouselStyleView;
    @BindView(R.id.view_pager)
    NoScrollViewLeftRightPager viewPager;
    /**
     * Starts as an empty string but is overwritten from the intent. getStringExtra yields null
     * when the caller omits the extra, and that null is what Equipment1Fragment receives.
     */
    private String snMac = "";
    public List<Fragment> fragments;
    /**
     * Kept as fields so onDestroy can hand the same instances back to App for removal.
     */
    OnChangeListener beanHrateDrawListener;
    OnChangeListener stateOnChangeListener;
    Equipment1Fragment equipment1Fragment;
    Equipment2Fragment equipment2Fragment;
    /**
     * Single downstream receiver for both App events. While it is null, those events are dropped.
     */
    private OnChangeListener onChangeListener;

    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @Override
    protected void initDataAndEvent() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_3F3F40));
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        snMac = getIntent().getStringExtra("snMac");
        carouselStyleView.clear();
        // The indicator is cleared, then given index 0, the same index as the pager's initial
        // page.
        setOffTheStocks(0);
        beanHrateDrawListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                // Ignores the object App passes and forwards the constant 1, so the receiver
                // learns only which of the two events fired. The state listener below forwards 2
                // in the same way.
                setBeanHrateDraw(1);
            }
        };
        App.getApp().setBeanHrateDrawListener(beanHrateDrawListener);
        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object object) {
                Log.d("1111111111", "App.state: "+ App.getApp().state);
                setBeanHrateDraw(2);
            }
        };
        App.getApp().setStateOnChangeListener(stateOnChangeListener);
        // List order fixes the page indices used by setCurrentPage. Index 0 is Equipment1Fragment,
        // 1 is Equipment2Fragment, and 2 is the Equipment4Fragment held in the local
        // equipment3Fragment.
        fragments = new ArrayList<>();
        equipment1Fragment = new Equipment1Fragment(snMac);
        equipment2Fragment = new Equipment2Fragment();
        Equipment4Fragment equipment3Fragment = new Equipment4Fragment();

        fragments.add(equipment1Fragment);
        fragments.add(equipment2Fragment);
        fragments.add(equipment3Fragment);
        viewPager.setNoScroll(true);
        // The adapter returns the fragment instances created above rather than building new ones,
        // and its count follows the list size.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

    }

    /**
     * With no-scroll set on the pager, this is the path shown for changing pages. Page indices run
     * from 0 to 2.
     */
    public void setCurrentPage(int index) {
        this.viewPager.setCurrentItem(index);
    }

    public void setOffTheStocks(int index) {
        carouselStyleView.setOffTheStocks(index);
    }

    /**
     * types is boxed to an Integer for the Object parameter, and nothing happens when no listener
     * is set.
     */
    private void setBeanHrateDraw(int types) {
        if (onChangeListener != null)
            onChangeListener.ChangeListener(types);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes are handled the same way: a non-OK result closes the activity
        // only if Bluetooth is still disabled. For example, code 2 with RESULT_CANCELED and the
        // adapter off calls finish(), while the same result with the adapter on keeps the screen
        // open. Any other code is ignored.
        if (requestCode == 2) {
            if (resultCode != RESULT_OK) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    finish();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    finish();
                }
            }
        } else if (requestCode == 3) {
            if (resultCode != RESULT_OK) {
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    finish();
                }

            }
        }
    }

    public OnChangeListener getOnChangeListener() {
        return onChangeListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method after super.onCreate, looking the
        // views up under the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equipment;

    }

    @OnClick({R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // stopScan and finish run only when ButtonUtils.isFastDoubleClick returns true for
                // this id. When it returns false, the click does nothing.
                if(ButtonUtils.isFastDoubleClick(R.id.iv_delete)){
                    equipment1Fragment.stopScan();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Hands the same listener objects registered in initDataAndEvent back to App for removal,
        // before super.onDestroy runs.
        App.getApp().delectBeanHrateDrawListener(beanHrateDrawListener);
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        super.onDestroy();
    }

    @Override
    public void onNext(String tag, Object o) {

    }

    @Override
    public void onError(String tag, ResponseException e) {

    }
}
