/*
 * Holds the caller's name and phone number for an incoming-call alert. Nothing here trims the name
 * to the 32 bytes its comment allows.
 */
package app.device.model;

import java.io.Serializable;

/**
 * [Android]来电信息
 */
public class IncomingCallInfo implements Serializable{
    private static final long serialVersionUID=1L;

    /**
     * 名字, 32个字节
     */
    public String name;

    /**
     * 电话号码
     */
    public String phoneNumber;

    @Override
    public String toString() {
        // A field left null prints as 'null', in quotes.
        return "IncomingCallInfo{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
