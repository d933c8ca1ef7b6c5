/*
 * Contract to start and stop device monitoring and to add, remove, clear and list devices.
 */
package device.connection;

import com.brirotro.sdk.model.Device;

import java.util.List;

public interface ConnectionMonitor {

    void start();

    void stop();

    void addDevice(Device device);

    void removeDevice(Device device);

    void clearDevices();

    List<Device> getDevices();
}
