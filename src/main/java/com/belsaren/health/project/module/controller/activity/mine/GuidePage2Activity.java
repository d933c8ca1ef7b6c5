/*
 * Shows a permission guide: four cards for Bluetooth, location, notification and camera/storage
 * are built from string and image resources into a list that backs a JurisdictionAdapter. Tapping
 * next gathers the storage permissions plus those of each card whose isType() is true, and passes
 * them to the inherited checkPermission. When the check succeeds and when it fails, the guidePage
 * preference is set to true and the /create_main route is opened before this screen finishes.
 */
package com.belsaren.health.project.module.controller.activity.mine;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.activity.BaseActivity;
import com.belsaren.health.project.common.base.request.BaseRequest;
import com.belsaren.health.project.module.controller.adapter.JurisdictionAdapter;
import com.belsaren.health.project.module.controller.bean.BeanJurisdiction;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.permission.permission.OnPermissionCheckSuccess;

import java.util.ArrayList;
import java.util.List;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_guide_page2)
public class GuidePage2Activity extends BaseActivity<BaseRequest> {

    @BindView(R.id.rv_jurisdiction)
    RecyclerView rvJurisdiction;

    /**
     * Built in initDataAndEvent only after intList has filled beanJurisdictionList, so the adapter
     * sees all four cards from the start.
     */
    JurisdictionAdapter jurisdictionAdapter;
    List<BeanJurisdiction> beanJurisdictionList = new ArrayList<>();


    @Override
    protected void initDataAndEvent() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvJurisdiction.setLayoutManager(linearLayoutManager);
        intList();

        jurisdictionAdapter = new JurisdictionAdapter(this, beanJurisdictionList);
        rvJurisdiction.setAdapter(jurisdictionAdapter);
    }

    private void intList() {
        // Clearing first keeps repeat calls from duplicating cards; every card starts with its
        // flag set to true.
        beanJurisdictionList.clear();
        BeanJurisdiction beanJurisdiction1 = new BeanJurisdiction(R.mipmap.icon_bluetooth_jurisdiction,
                getResources().getString(R.string.jurisdiction_remind_name1),
                getResources().getString(R.string.jurisdiction_remind_hint1), true);
        beanJurisdictionList.add(beanJurisdiction1);
        BeanJurisdiction beanJurisdiction2 = new BeanJurisdiction(R.mipmap.icon_location_jurisdiction,
                getResources().getString(R.string.jurisdiction_remind_name2),
                getResources().getString(R.string.jurisdiction_remind_hint2), true);
        // Only the location and camera cards get explicit permission arrays here.
        beanJurisdiction2.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
        beanJurisdictionList.add(beanJurisdiction2);
        BeanJurisdiction beanJurisdiction3 = new BeanJurisdiction(R.mipmap.icon_inform_jurisdiction,
                getResources().getString(R.string.jurisdiction_remind_name3),
                getResources().getString(R.string.jurisdiction_remind_hint3), true);
        beanJurisdictionList.add(beanJurisdiction3);
        BeanJurisdiction beanJurisdiction4 = new BeanJurisdiction(R.mipmap.icon_inform_camera,
                getResources().getString(R.string.jurisdiction_remind_name4),
                getResources().getString(R.string.jurisdiction_remind_hint4), true);
        beanJurisdiction4.setPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        beanJurisdictionList.add(beanJurisdiction4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds rvJurisdiction and the tv_next click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page2;
    }

    @Override
    public void onNext(String uri, Object o) {

    }

    @Override
    public void onError(String uri, ResponseException e) {

    }

    /**
     * No request object is given to BaseActivity; this screen issues no network calls, which is
     * why onNext and onError are empty.
     */
    @Override
    protected BaseRequest getPresenter() {
        return null;
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Storage read and write are always requested, ahead of any card's list.
                List<String> stringList = new ArrayList<>();
                stringList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                stringList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // Example: with every card flagged, the location card adds fine and coarse
                // location and the camera card adds CAMERA plus write and read storage again, so
                // the storage names appear twice in the request.
                for (int i = 0; i < beanJurisdictionList.size(); i++) {
                    if (beanJurisdictionList.get(i).isType()) {
                        String[] permissions = beanJurisdictionList.get(i).getPermissions();
                        for (int j = 0; j < permissions.length; j++) {
                            stringList.add(permissions[j]);
                        }
                    }
                }
                String[] StringArray = stringList.toArray(new String[stringList.size()]);
                // The empty-array branch opens /create_main without writing the guidePage
                // preference.
                if (StringArray.length == 0) {
                    new DefaultUriRequest(this, "/create_main").start();
                    finish();
                } else {
                    // If the inherited hasCheckPermission flag is already true, the tap does
                    // nothing.
                    if (!hasCheckPermission) {
                        // Both callbacks record the guide as seen and leave for /create_main, so a
                        // refused permission does not keep the user on this screen.
                        checkPermission(StringArray, new OnPermissionCheckSuccess() {
                            @Override
                            public void checkSuccess() {
                                SharePreferenceUtil.putBoolean("guidePage", true);
                                new DefaultUriRequest(GuidePage2Activity.this, "/create_main").start();
                                finish();
                            }

                            @Override
                            public void checkFailed() {
                                SharePreferenceUtil.putBoolean("guidePage", true);
                                new DefaultUriRequest(GuidePage2Activity.this, "/create_main").start();
                                finish();
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }

    }
}
