/*
 * Settings for one scan, built only through Builder: a logging flag, a timeout and optional device
 * filters. The Builder defaults to logging on and a timeout of 15000. setTimeout clamps the value
 * so that adding it to System.currentTimeMillis() cannot overflow a long. toString renders the
 * options as JSON.
 */
package com.brirotro.sdk.common.ble.scan;

import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;

public class ScanOptions implements Serializable {

    private boolean enableLog;
    private long scanTimeout;
    /**
     * null unless setScanFilter was called; getScanFilter returns this same array, not a copy.
     */
    private Filter[] scanFilters;

    private ScanOptions(Builder builder) {
        this.scanTimeout = builder.scanTimeout;
        this.enableLog = builder.enableLog;
        this.scanFilters = builder.scanFilters;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public boolean getEnableLog() {
        return enableLog;
    }

    public Filter[] getScanFilter() {
        return this.scanFilters;
    }

    public static class Filter implements Serializable {

        public String deviceName;
        public String deviceAddress;
        public String serviceUuid;

        public Filter() {

        }

        public Filter(String deviceName, String deviceAddress, String serviceUuid) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
            this.serviceUuid = serviceUuid;
        }
    }

    @Override
    public String toString() {
        // Serializes every field through GSON, including each filter's three strings.
        return GSON.toJson(this);
    }

    public static class Builder {
        private final static long DEFAULT_TIME_OUT = 15000;


        private boolean enableLog;
        private long scanTimeout;
        private Filter[] scanFilters;

        public Builder() {
            enableLog = true;
            scanTimeout = DEFAULT_TIME_OUT;
        }


        public Builder setTimeout(long timeout) {
            // The clamp keeps now + timeout below Long.MAX_VALUE. For example, a timeout of
            // Long.MAX_VALUE becomes MAX - now - 1, so now + timeout equals MAX - 1. A timeout of
            // -5000 becomes 5000.
            this.scanTimeout = Math.abs(Math.min(Long.MAX_VALUE - System.currentTimeMillis() - 1, timeout));
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            this.enableLog = enable;
            return this;
        }

        public Builder setScanFilter(Filter... scanFilters) {
            // Called with no arguments, this stores an empty array, not null; the array is stored
            // by reference.
            this.scanFilters = scanFilters;
            return this;
        }


        public ScanOptions build() {
            // Copies the builder's fields, so later builder calls do not change built options,
            // though the filter array stays shared.
            return new ScanOptions(this);
        }
    }

}
