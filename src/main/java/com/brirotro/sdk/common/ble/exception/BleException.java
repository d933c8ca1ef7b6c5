/*
 * Checked exception that stores a numeric error code and a message.
 */
package com.brirotro.sdk.common.ble.exception;

public class BleException extends Exception {

    private int code;
    private String msg;

    public BleException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
