/*
 * Holds the string keys for VV200 data values, grouped in an interface that extends
 * DataType.DataKey.
 */
package com.brirotro.sdk.command.vv200;

import com.brirotro.sdk.model.common.DataType;

public class VV200Constants {

    public interface DataKeys extends DataType.DataKey {
        String displayTemp = "displayTemp";
        String rawTemp = "rawTemp";
        String rssi = "rssi";
        String fw = "fw";
    }
}
