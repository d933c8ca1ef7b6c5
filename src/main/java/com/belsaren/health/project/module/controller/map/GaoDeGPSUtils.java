/*
 * Wraps one shared AMap location client and forwards its callbacks to any number of registered
 * listeners. init must run before startLocation, because it creates the client and the option
 * object that startLocation configures and applies. Each callback caches the newest location,
 * which is replayed to a listener when it registers, so a late subscriber gets the last fix at
 * once. A state field lets single-shot requests restart but refuses a second start while
 * continuous tracking runs; stopLocation and onDestroy reset it. A static helper loads custom map
 * style data from assets.
 */
package com.belsaren.health.project.module.controller.map;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GaoDeGPSUtils {
    private static String TAG = "GaoDeGPSUtils";
    /**
     * Listeners are called in registration order; adding the same listener twice makes it receive
     * each update twice.
     */
    private List<AMapLocationListener> aMapLocationListenerList = new ArrayList<>();

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Latest callback value, which may be an error result or null; it stays null until the first
     * callback.
     */
    private AMapLocation amapLocation;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Caches into the static singleton's field rather than this object's own.
            instance.amapLocation = location;
            // Listeners are notified before the null and error checks, so they also receive null
            // and failed locations and must check getErrorCode themselves.
            updateAMapLocationListener();
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    Log.e("Amap", "amapLocation.getLatitude():" + location.getLatitude() + ", errInfo:" + location.getLongitude() + "amapLocation.getGpsAccuracyStatus()" + location.getGpsAccuracyStatus());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    private static volatile GaoDeGPSUtils instance = null;

    /**
     * -1 means not started or stopped, 0 single-shot started, 1 continuous started; only 1 makes
     * startLocation refuse.
     */
    private int OnceLocation = -1;

    //单例模式中获取唯一的GaoDeGPSUtils实例
    public static GaoDeGPSUtils getInstance() {
        if (instance == null) {
            synchronized (GaoDeGPSUtils.class) {
                if (instance == null) {
                    instance = new GaoDeGPSUtils();
                }
            }
        }
        return instance;
    }

    //更新监听器
    private void updateAMapLocationListener() {
        // Iterates the live list by index, so a listener added during a callback is also called in
        // the same pass.
        for (int i = 0; i < aMapLocationListenerList.size(); i++) {
            aMapLocationListenerList.get(i).onLocationChanged(amapLocation);
        }
    }

    /**
     * Null is ignored. If a location is cached, the new listener receives it synchronously before
     * this method returns.
     */
    public void setAMapLocationListener(AMapLocationListener aMapLocationListener) {
        if (null != aMapLocationListener) {
            aMapLocationListenerList.add(aMapLocationListener);
            if (null != amapLocation) {
                aMapLocationListener.onLocationChanged(amapLocation);
            }
        }
    }

    /**
     * Removes the first entry equal to the argument; a listener not in the list leaves it
     * unchanged.
     */
    public void delectAMapLocationListener(AMapLocationListener aMapLocationListener) {
        if (null != aMapLocationListener) {
            aMapLocationListenerList.remove(aMapLocationListener);
        }
    }

    /**
     * Binds the client to the context and attaches the shared callback; the option object is only
     * applied to the client later in startLocation.
     */
    public void init(Context context) {
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

    }


    // 开始定位
    public void startLocation(boolean once) {
        // While continuous mode is running, further calls only log; after a single-shot start, a
        // new call in either mode proceeds.
        if (OnceLocation != 1) {
            //设置是否只定位一次
            mLocationOption.setOnceLocation(once);
            if (once) {
                OnceLocation = 0;
            } else {
                OnceLocation = 1;
            }
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置定位请求超时时间，单位毫秒
            mLocationOption.setHttpTimeOut(30 * 1000);
            // Lets the client answer with cached location results.
            mLocationOption.setLocationCacheEnable(true);


            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
            Log.d(TAG, "startLocation: ");
        } else {
            Log.d(TAG, "not startLocation: ");
        }
    }

    /**
     * The null check allows calling before init; resetting the state lets the next startLocation
     * call proceed.
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        OnceLocation = -1;
    }

    /**
     * Destroys the client without clearing mLocationClient and resets the start state the same way
     * stopLocation does.
     */
    public void onDestroy() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }

        OnceLocation = -1;
    }


    /**
     * Static and independent of the singleton: reads both asset files whole and applies them as
     * the map's custom style. Each buffer is sized by available() and filled by a single read
     * call. If an open or read throws, the stack trace is printed and the style is still applied,
     * with any array not yet read left null. For example, a missing extra file leaves styleData
     * filled and styleExtraData null.
     */
    public static void setMapStyle(Activity activity, String styleDataPath, String styleExtraDataPath,AMap aMap) {
        byte[] styleData = null;
        byte[] styleExtraData = null;
        InputStream inputStream = null;
        InputStream extraInputStream = null;
        try {
            inputStream = activity.getAssets().open(styleDataPath);
            styleData = new byte[inputStream.available()];
            inputStream.read(styleData);
            extraInputStream = activity.getAssets().open(styleExtraDataPath);
            styleExtraData = new byte[extraInputStream.available()];
            extraInputStream.read(styleExtraData);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (extraInputStream != null) {
                    extraInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(styleData);
        customMapStyleOptions.setStyleExtraData(styleExtraData);
        aMap.setCustomMapStyle(customMapStyleOptions);

    }

}
