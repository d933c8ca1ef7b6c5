/*
 * Holds the settings for automatically resuming a lost BLE connection: the pause between retries,
 * the scan timeout for each retry, a limit on retry count, a data-receive timeout and the
 * BleConnectOptions used to reconnect. It only stores these values behind getters and setters. All
 * time fields are in milliseconds.
 */
package com.brirotro.sdk.base.connect;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

public class ConnectResumeStrategy {
    /**
     * 15 * 1000 ms, so 15 seconds between retries.
     */
    private long retryGapTime = 15 * 1000;

    private long retryScanTimeOout = 8 * 1000;
    /**
     * Defaults to Long.MAX_VALUE, so there is no practical limit unless a caller sets one.
     */
    private long retryTotalCount = Long.MAX_VALUE;

    // 3 mins
    private long dataReceiveTimeOut = 3 * 60 * 1000;

    /**
     * Defaults to an empty builder's options; setOptions replaces the instance without a null
     * check.
     */
    private BleConnectOptions options = new BleConnectOptions.Builder()
            .build();

    public ConnectResumeStrategy() {

    }

    public BleConnectOptions getOptions() {
        return options;
    }

    public void setOptions(BleConnectOptions options) {
        this.options = options;
    }

    public long getRetryGapTime() {
        return retryGapTime;
    }

    public void setRetryGapTime(long retryGapTime) {
        this.retryGapTime = retryGapTime;
    }

    public long getRetryScanTimeOout() {
        return retryScanTimeOout;
    }

    public void setRetryScanTimeOout(long retryScanTimeOout) {
        this.retryScanTimeOout = retryScanTimeOout;
    }

    public long getRetryTotalCount() {
        return retryTotalCount;
    }

    public void setRetryTotalCount(long retryTotalCount) {
        this.retryTotalCount = retryTotalCount;
    }

    public long getDataReceiveTimeOut() {
        return dataReceiveTimeOut;
    }

    public void setDataReceiveTimeOut(long dataReceiveTimeOut) {
        this.dataReceiveTimeOut = dataReceiveTimeOut;
    }
}
