/*
 * Shows the outdoor running card: an AMap map that follows the device location, GPS and heart-rate
 * signal indicators, the last distance value, and three tap targets. onCreateView inflates the
 * layout, locks the map gestures, binds views and registers listeners before starting location
 * updates, because the location callback writes to those views and to aMap. Heart-rate strength
 * and connection state arrive through listeners registered on the App singleton. Tapping start
 * uses cached exercise settings, or fetches them with request type "200", whose result comes back
 * in onNext or onError.
 */
package com.belsaren.health.project.module.controller.fragment.main.exercise;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.belsaren.health.project.R;
import com.belsaren.health.project.common.base.request.IRequest;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.local.application.OnChangeListener;
import com.belsaren.health.project.module.business.item.getSetting.BeanGetSetting;
import com.belsaren.health.project.module.business.item.getSetting.RequestGetSetting;
import com.belsaren.health.project.module.controller.activity.main.MainActivity;
import com.belsaren.health.project.module.controller.map.GaoDeGPSUtils;
import com.belsaren.health.project.tool.control.bar.status.SignalBarView;
import com.belsaren.health.project.tool.net.exception.ResponseException;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.project.tool.utils.ButtonUtils;
import com.belsaren.health.tool.json.ToolJson;

public class RunningOutsideFragment extends Fragment implements View.OnClickListener, IRequest {


    /**
     * The fragment forwards the map view's lifecycle by hand in onCreateView, onResume, onPause
     * and onDestroy.
     */
    MapView mapView;
    View view;
    AMap aMap;

    TextView tvRunningOutsideGpsSignal;
    SignalBarView sbvRunningOutsideGpsSignal;
    TextView tvRunningOutsideHr;
    SignalBarView sbvRunningOutsideHrSignal;
    TextView tvRunningOutsideValue;
    RelativeLayout rlRunningOutsideSetting;
    RelativeLayout rlRunningOutsideGo;
    LinearLayout llRunningOutsideValue;

    /**
     * Last distance given to setDistance, shown by initView whenever the view is created. It
     * starts at "0".
     */
    String distance = "0";
    /**
     * Receives fixes from the shared GaoDeGPSUtils instance. It is registered in initEventAndData
     * and removed in onDestroy.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 marks a usable fix. Any other code is only logged.
                if (amapLocation.getErrorCode() == 0) {
                    LatLng  pos=new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                    CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(pos,18);//以当前位置为中心设置缩放层级
                    aMap.moveCamera(cameraUpdate);//移动地图
                    String locationInfo = "amapLocation.getLatitude():" + amapLocation.getLatitude() + ", errInfo:"
                            + amapLocation.getLongitude()+
                            "amapLocation.getGpsAccuracyStatus()" + amapLocation.getGpsAccuracyStatus();
                    Log.e("Amap", locationInfo);
                    // Accuracy statuses -1, 0 and 1 map to weak, medium and good text with bar
                    // levels 1, 2 and 3. Any other status leaves the indicator unchanged.
                    switch (amapLocation.getGpsAccuracyStatus()) {
                        case -1:
                            tvRunningOutsideGpsSignal.setText(getString(R.string.gps_weak_signal));
                            sbvRunningOutsideGpsSignal.setType(1);
                            break;
                        case 0:
                            tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_of_medium));
                            sbvRunningOutsideGpsSignal.setType(2);
                            break;
                        case 1:
                            tvRunningOutsideGpsSignal.setText(getString(R.string.gps_signal_is_good));
                            sbvRunningOutsideGpsSignal.setType(3);
                            break;
                    }
                } else {
                    String errText = "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo();
                    Log.e("AmapError", errText);
                }
            }
        }
    };

    /**
     * Held so the same instance can be unregistered from App later.
     */
    OnChangeListener stateOnChangeListener;
    //hr 强度监听器
    OnChangeListener hrIntensityListener;



    public RunningOutsideFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_running_outside, container, false);
        mapView = view.findViewById(R.id.running_outside_map);
        // The map view must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        UiSettings uiSettings = aMap.getUiSettings();
        // Zoom buttons and the scroll, rotate and tilt gestures are turned off. Zoom gestures are
        // not changed here.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);  //滑动改变屏幕中心点方向
        uiSettings.setRotateGesturesEnabled(false);//旋转
        uiSettings.setTiltGesturesEnabled(false);//倾斜
        uiSettings.setGestureScaleByMapCenter(false);



        // initView must run first, because location callbacks write to the views it binds.
        initView();
        initEventAndData();

        GaoDeGPSUtils.setMapStyle(getActivity(), "style.data", "style_extra.data", aMap);
        return view;
    }




    private void initView() {
        tvRunningOutsideGpsSignal = view.findViewById(R.id.tv_running_outside_gps_signal);
        sbvRunningOutsideGpsSignal = view.findViewById(R.id.sbv_running_outside_gps_signal);
        tvRunningOutsideHr = view.findViewById(R.id.tv_running_outside_hr);
        sbvRunningOutsideHrSignal = view.findViewById(R.id.sbv_running_outside_hr_signal);
        tvRunningOutsideValue = view.findViewById(R.id.tv_running_outside_value);
        rlRunningOutsideSetting = view.findViewById(R.id.rl_running_outside_setting);
        rlRunningOutsideGo = view.findViewById(R.id.rl_running_outside_go);
        llRunningOutsideValue = view.findViewById(R.id.ll_running_outside_value);

        // All three targets share onClick, which tells them apart by id.
        llRunningOutsideValue.setOnClickListener(this);
        rlRunningOutsideSetting.setOnClickListener(this);
        rlRunningOutsideGo.setOnClickListener(this);
        tvRunningOutsideValue.setText(distance);

        // A recreated view replaces the listeners, so the previous pair is removed first.
        if (hrIntensityListener != null) {
            App.getApp().delecthrIntensityListeners(hrIntensityListener);
            App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        }
        hrIntensityListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                sethrIntensity();
            }
        };
        App.getApp().sethrIntensityListeners(hrIntensityListener);
        stateOnChangeListener = new OnChangeListener() {
            @Override
            public void ChangeListener(Object obj) {
                // Any state other than 2 resets the indicator to ununited with bar type 0, while
                // state 2 leaves it to the intensity listener. The context check skips the update
                // once the fragment is detached.
                if (App.getApp().state != 2 && getContext()!=null){
                    tvRunningOutsideHr.setText(getContext().getString(R.string.ununited));
                    sbvRunningOutsideHrSignal.setType(0);
                }
            }
        };
        App.getApp().setStateOnChangeListener(stateOnChangeListener);


    }

    private void sethrIntensity() {
        // A null activity means the fragment is detached and getString would fail, so the update
        // is skipped.
        if(getActivity()!=null){
            int intensity = App.getApp().hrIntensity;
            // Example: -1 or -10 shows weak with bar 2, -2 shows interrupted with bar 1, and -3 or
            // any other value, such as 80, shows strong with bar 3.
            switch (intensity){
                case -1:
                    tvRunningOutsideHr.setText(getString(R.string.weak_signal));
                    sbvRunningOutsideHrSignal.setType(2);
                    break;
                case -2:
                    tvRunningOutsideHr.setText(getString(R.string.already_interrupt));
                    sbvRunningOutsideHrSignal.setType(1);
                    break;
                case -3:
                    tvRunningOutsideHr.setText(getString(R.string.strong_signal));
                    sbvRunningOutsideHrSignal.setType(3);
                    break;
                case -10:
                    tvRunningOutsideHr.setText(getString(R.string.weak_signal));
                    sbvRunningOutsideHrSignal.setType(2);
                    break;
                default:
                    tvRunningOutsideHr.setText(getString(R.string.strong_signal));
                    sbvRunningOutsideHrSignal.setType(3);
                    break;
            }
        }
    }


    public void setDistance(String distance) {
        this.distance = distance;
        // Before onCreateView the text view is null, so the value is only stored and initView
        // shows it later.
        if (tvRunningOutsideValue!=null ){
            tvRunningOutsideValue.setText(distance);
        }

    }

    protected void initEventAndData() {
        // The listener is set before the locator starts, so the first fix reaches it.
        GaoDeGPSUtils.getInstance().setAMapLocationListener(mLocationListener);
        GaoDeGPSUtils.getInstance().startLocation(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view does not follow the fragment lifecycle on its own, so resume and pause are
        // forwarded.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaching from the shared locator first stops fixes from reaching a destroyed map.
        GaoDeGPSUtils.getInstance().delectAMapLocationListener(mLocationListener);
        mapView.onDestroy();

        Log.d("销毁监听", "onDestroy: stateOnChangeListener");
        // Removes the same instances that initView added to App.
        App.getApp().delectStateOnChangeListener(stateOnChangeListener);
        App.getApp().delecthrIntensityListeners(hrIntensityListener);
        super.onDestroy();
    }

    @Override
    public void toastMessage(int str) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (v.getId()) {
            case R.id.rl_running_outside_setting:
                // Each branch acts only when ButtonUtils.isFastDoubleClick returns true for the
                // clicked id.
                if (ButtonUtils.isFastDoubleClick(viewId)) {
                    String json = SharePreferenceUtil.getString("exerciseGetSetting", "");
                    // Settings open only once exercise settings are cached under
                    // exerciseGetSetting. An empty string means none are cached.
                    if (!json.equals("")) {
                        new DefaultUriRequest(getContext(), "/create_exercise_setting").start();
                    }
                }
                break;
            case R.id.rl_running_outside_go:
                if (ButtonUtils.isFastDoubleClick(viewId)) {
                    String json = SharePreferenceUtil.getString("exerciseGetSetting", "");
                    // Any cached JSON that parses to a BeanGetSetting starts the run at once
                    // through the MainActivity host. Otherwise the settings are fetched, and
                    // onNext starts the run when they arrive.
                    BeanGetSetting res = ToolJson.toBean(json, BeanGetSetting.class);
                    if (res != null) {
                        ((MainActivity)getActivity()).enlarge(v, 0);
                    } else {
                        // The loading overlay shown next is cancelled in onNext or onError for
                        // type "200".
                        new RequestGetSetting(this).work("200");
                        ((MainActivity) getActivity()).showLoadingFragment();
                    }
                }
                break;
            case R.id.ll_running_outside_value:
                if (ButtonUtils.isFastDoubleClick(viewId)) {
                    new DefaultUriRequest(getContext(), "/create_exercise_date_list").start();
                }
                break;
        }
    }

    @Override
    public void onNext(String RequestType, Object data) {
        // Only "200", the settings fetch started from onClick, is handled. Other types are
        // ignored.
        switch (RequestType) {
            case "200":
                BeanGetSetting res = (BeanGetSetting) data;
                // A null result starts nothing, but the loading overlay is still cancelled.
                if (res != null) {
                    // Caches the settings so the next start tap skips the request, then enlarges
                    // the start button as a direct tap would.
                    SharePreferenceUtil.putString("exerciseGetSetting", ToolJson.toJson(res));
                    ((MainActivity)getActivity()).enlarge(rlRunningOutsideGo, 0);
                }
                ((MainActivity) getActivity()).cancelLoadingFragment();
                break;
        }
    }

    @Override
    public void onError(String RequestType, ResponseException e) {
        switch (RequestType) {
            case "200":
                // Shows the exception text and removes the loading overlay so the screen can be
                // used again.
                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).cancelLoadingFragment();
                break;
        }
    }
}
