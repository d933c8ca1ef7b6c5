/*
 * Listener for decoded payload maps and characteristic change events, where every callback,
 * destroy included, does nothing unless overridden.
 */
package app.vital.ble;

import com.brirotro.sdk.common.ble.connect.event.CharacteristicChangedEvent;

import java.util.Map;

public interface BleEventListener {
    default void onPayload(Map<String, Object> payload) {
    }

    default void onCharacteristicChanged(CharacteristicChangedEvent event) {
    }


    public default void destroy() {

    }
}
