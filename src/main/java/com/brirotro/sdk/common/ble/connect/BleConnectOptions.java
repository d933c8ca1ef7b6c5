/*
 * Holds connection settings built with Builder: retry counts and timeouts for connecting and for
 * service discovery, an auto-connect flag and an RSSI threshold. BleConnectMaster reads the
 * connect values and passes the whole object on to service discovery.
 */
package com.brirotro.sdk.common.ble.connect;

import java.io.Serializable;

public class BleConnectOptions implements Serializable {
    /**
     * Setting connectRetry to this value removes the retry limit in
     * BleConnectMaster.tryReconnectWithError.
     */
    public static final int CONNECT_RETRY_INFINITY = -1;

    public static final long DEFAULT_SERVICE_DISCOVER_TIMEOUT = 30000;
    public static final int DEFAULT_SERVICE_DISCOVER_RETRY = 3;

    /**
     * BleConnectMaster uses this as the per-attempt timeout in milliseconds, so the default is 30
     * s.
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 30000;
    /**
     * BleConnectMaster gives up once this many attempts have failed, counting the first one.
     */
    public static final int DEFAULT_CONNECT_RETRY = 6;

    private int connectRetry;
    private int serviceDiscoverRetry;
    private long connectTimeout;
    private long serviceDiscoverTimeout;
    /**
     * When true, BleConnectMaster enforces the retry limit only during the first connection after
     * connect().
     */
    private boolean autoConnect;
    /**
     * Stored and returned by getRSSIThreshold; the Builder default is -85.
     */
    private int rssiThreshold;

    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
        autoConnect = builder.autoConnect;
        rssiThreshold = builder.rssiThreshold;
    }

    public int getConnectRetry() {
        return connectRetry;
    }

    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public int getRSSIThreshold() {
        return rssiThreshold;
    }

    public boolean isAutoConnect(){
        return autoConnect;
    }

    @Override
    public String toString() {
        return "BleConnectOptions{" +
                "connectRetry=" + connectRetry +
                ", serviceDiscoverRetry=" + serviceDiscoverRetry +
                ", connectTimeout=" + connectTimeout +
                ", serviceDiscoverTimeout=" + serviceDiscoverTimeout +
                '}';
    }

    /**
     * Starts from the class defaults, and each setter returns the builder for chaining. build()
     * copies the current values, so one builder can produce several options objects.
     */
    public static class Builder {

        private int connectRetry = DEFAULT_CONNECT_RETRY;
        private int serviceDiscoverRetry = DEFAULT_SERVICE_DISCOVER_RETRY;
        private long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private long serviceDiscoverTimeout = DEFAULT_SERVICE_DISCOVER_TIMEOUT;
        private boolean autoConnect = true;
        private int rssiThreshold = -85;

        public Builder setConnectRetry(int connectRetry) {
            this.connectRetry = connectRetry;
            return this;
        }

        public Builder setServiceDiscoverRetry(int serviceDiscoverRetry) {
            this.serviceDiscoverRetry = serviceDiscoverRetry;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setServiceDiscoverTimeout(long serviceDiscoverTimeout) {
            this.serviceDiscoverTimeout = serviceDiscoverTimeout;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setRSSIThreshold(int rssi){
            this.rssiThreshold = rssi;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
