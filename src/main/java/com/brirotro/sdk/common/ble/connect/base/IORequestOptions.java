/*
 * Immutable per-request settings, a timeout in milliseconds and a logging flag, built with Builder
 * and read by BaseIORequest.
 */
package com.brirotro.sdk.common.ble.connect.base;

import java.io.Serializable;

public class IORequestOptions implements Serializable {
    final long requestTimeout;
    final boolean loggable;

    private IORequestOptions(Builder builder) {
        requestTimeout = builder.requestTimeout;
        loggable = builder.loggable;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public boolean isLoggable() {
        return loggable;
    }


    public static class Builder {
        /**
         * 30000 ms. Together with loggable false, these are the values a Builder yields when no
         * setter is called.
         */
        public final static long DEFAULT_TIME_OUT = 30 * 1000;
        private long requestTimeout = DEFAULT_TIME_OUT;
        private boolean loggable = false;

        /**
         * Stored unchecked, in milliseconds.
         */
        public Builder setTimeout(long requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public IORequestOptions build() {
            return new IORequestOptions(this);
        }
    }
}
