/*
 * Turns raw sensor angles from OrientationEventListener into a coarse portrait or landscape value
 * and calls a LastOrientation callback once the device reaches a requested orientation.
 * onOrientationChanged keeps state across calls. history drops repeats of the same coarse value.
 * demand holds the target set by setDemandmOrientation. pass records that a different orientation
 * was seen first, so the callback fires only after the device turns away from the demand and back
 * to it. setIsLock pauses handling and resets this state, and no callback is made while the system
 * auto-rotate setting is off.
 */
package com.belsaren.health.tool.adaptive;

import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.belsaren.health.project.common.base.activity.BaseActivity;

public class CLOrientationDetector extends OrientationEventListener {

    private BaseActivity mActivity;
    private boolean mIsLock = false;
    /**
     * Coarse orientation from the latest reading, as an ActivityInfo SCREEN_ORIENTATION constant,
     * or -1 before any reading.
     */
    private int mOrientation = -1;
    private int history = -1;
    /**
     * Set when a reading differs from demand; cleared when the callback fires or when setIsLock is
     * called.
     */
    boolean pass = false;
    int demand;

    public CLOrientationDetector(BaseActivity activity) {
        super(activity);
        this.mActivity = activity;
    }

    public void setIsLock(boolean isLock) {
        this.mIsLock = isLock;
        // Resetting pass and history makes the next reading count as a change, so the
        // away-and-back sequence starts over.
        pass = false;
        history = -1;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Angles from 10 to 350 set portrait only near 90 and 270 and landscape only near 180;
        // other angles in that range keep the previous value. For example, 95 gives PORTRAIT,
        // while 30 leaves mOrientation as it was. Angles below 10 or above 350 give LANDSCAPE.
        if (orientation <= 350 && orientation >= 10) {
            if (orientation > 80 && orientation < 100) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 170 && orientation < 190) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (orientation > 260 && orientation < 280) {
                mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        Log.v("CLOrientationDetector", "mIsLock" + mIsLock + "history:" + history + "mOrientation:" + mOrientation);

        /*在界面跳转过程中不做反应，完成跳转后立即恢复*/
        if (mIsLock) {
            return;
        }

        // A repeated coarse value returns here, so the steps below run only when the coarse value
        // changes.
        if (history != mOrientation) {
            /*记录上一次的方向*/
            history = mOrientation;
        } else {
            /*跟上一次方向相同。利用方向改变和 重力感应打开两个条件，锁定横竖屏。*/
            return;
        }
        int screenMode = 0;
        try {
            // A value of 0 means auto-rotate is off. If the setting is missing, the check is
            // skipped and processing continues.
            screenMode = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if (screenMode == 0) {
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        Log.v("CLOrientationDetector", "mOrientation:" + mOrientation + "pass:" + pass + " demand:" + demand);

        /*忽略一次竖屏的过渡*/
        /* 如果没有传入横竖屏需求，则跳过专项检查。如果传入需求，则等待两次不同方向后得到需求方向。
         *          mOrientation 收到通知，手机方向变化。记录到history，
         *          拿到手机即时的横竖屏状态后，再拿到需求状态
         *          如果需求状态和即时状态不同，则进入pass，然后对跳转横竖屏进行检查，直到两次得到想要的状态
         *          记录需求吧。
         */
        if (pass) {
            // Example with demand LANDSCAPE: a PORTRAIT reading sets pass, then a LANDSCAPE
            // reading matches demand, fires the callback and clears pass. If the first changed
            // reading already equals demand, pass is false and no callback is made.
            if (demand == mOrientation) {
                if (lastOrientation != null) {
                    Log.v("CLOrientationDetector", "调用翻转:");
                    lastOrientation.orientationAlter(mOrientation);
                }
                pass = false;
            }
        }
        if (demand != mOrientation) {
            pass = true;
        }
    }

    public void setDemandmOrientation(int demandmOrientation) {
        demand = demandmOrientation;
    }

    private LastOrientation lastOrientation;

    public LastOrientation getLastOrientation() {
        return lastOrientation;
    }

    public void setLastOrientation(LastOrientation lastOrientation) {
        this.lastOrientation = lastOrientation;
    }

    public interface LastOrientation {
        void orientationAlter(int last);
    }

    /**
     * Maps the display's Surface rotation constant to degrees, and returns 0 for any other value.
     */
    public int getDisplayRotation() {
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }
        return 0;
    }

}
