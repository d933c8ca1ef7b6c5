/*
 * Nine log levels, each carrying an int from 0 to 8 that value() returns. valueOf(int) maps that
 * int back to its constant.
 */
package com.brirotro.sdk.common.utils.log;

/**
 * 日志等级
 *
 */
public enum LogLevel {
    INTERNAL(0),
    NOTHING(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
    ALL(8);

    /**
     * Set once in the constructor; the numbers rise from INTERNAL(0) to ALL(8) in declaration
     * order.
     */
    int level;

    LogLevel(int l) {
        level = l;
    }

    public int value() {
        return level;
    }

    /**
     * 通过level得到LogLevel
     */
    public LogLevel valueOf(int value) {
        // This is an instance method, so it needs an existing constant to call it on. For example,
        // 4 returns INFO, while any value outside 0 to 8 throws a RuntimeException.
        if (NOTHING.value() == value) {
            return NOTHING;
        } else if (VERBOSE.value() == value) {
            return VERBOSE;
        } else if (DEBUG.value() == value) {
            return DEBUG;
        } else if (INFO.value() == value) {
            return INFO;
        } else if (WARN.value() == value) {
            return WARN;
        } else if (ERROR.value() == value) {
            return ERROR;
        } else if (ASSERT.value() == value) {
            return ASSERT;
        } else if (INTERNAL.value() == value) {
            return INTERNAL;
        } else if (ALL.value() == value) {
            return ALL;
        } else {
            throw new RuntimeException("not the value of LogLevel");
        }
    }

    @Override
    public String toString() {
        // Enum's toString returns the constant name, so LogInfo prints e.g. "INFO".
        return super.toString();
    }
}
