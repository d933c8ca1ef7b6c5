/*
 * One device command: type, timeout in milliseconds, parameters, a logging flag and the target
 * device. Builder fills a single instance and build returns that same instance, so setting
 * anything after build changes the request already returned. The device is set separately through
 * setDevice.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * A command for a device: its type, timeout (ms, 5 s unless set) and parameters.
 */
public class CommandRequest {

    public int type;
    public long timeout = 5000;
    /**
     * getParams returns this live map, not a copy; adding an existing key replaces its value.
     */
    public Map<String, Object> params = new HashMap<>();
    private boolean loggable = true;
    private Device device;

    public int getType() {
        return type;
    }

    public long getTimeout() {
        return timeout;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isLoggable() {
        return loggable;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        // loggable and device are left out of this text.
        return "CommandRequest{type=" + type + ", timeout=" + timeout + ", params=" + params + '}';
    }

    public static class Builder {
        private final CommandRequest request = new CommandRequest();

        public Builder setType(int type) {
            request.type = type;
            return this;
        }

        public Builder setTimeout(long timeout) {
            request.timeout = timeout;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            request.loggable = loggable;
            return this;
        }

        public Builder addParam(String key, Object value) {
            request.params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            // A null map is ignored.
            if (params != null) request.params.putAll(params);
            return this;
        }

        public CommandRequest build() {
            return request;
        }
    }
}
