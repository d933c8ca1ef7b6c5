/*
 * Prefixes every message with the runtime class's simple name and this object's
 * System.identityHashCode in parentheses, then forwards it to VitalLog at verbose, info, debug,
 * warn or error level. There are four overload families: with or without a tag, and with or
 * without an enable flag that skips logging entirely when false. Because the identity hash differs
 * per object, two instances of the same class log distinguishable prefixes.
 */
package com.brirotro.sdk.common.utils.log;

/**
 * 直接将identityHashCode 加入日志内容，方便调试
 *
 */
public interface IdentityLogger {


    /**
     * The enable flag lets callers keep log calls in place and switch them off per call site; when
     * false, nothing is built or sent.
     */
    default void logV(String message, boolean enable) {
        if (enable) {
            // getClass() resolves to the implementing runtime class, so subclasses show their own
            // name; an anonymous class has an empty simple name, leaving only the parentheses. For
            // an instance of Foo with identity hash 12345 and message "start", the output is
            // "Foo(12345), start".
            VitalLog.v(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logI(String message, boolean enable) {
        if (enable) {
            VitalLog.i(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logD(String message, boolean enable) {
        if (enable) {
            VitalLog.d(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logW(String message, boolean enable) {
        if (enable) {
            VitalLog.w(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logE(String message, boolean enable) {
        if (enable) {
            VitalLog.e(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }


    /**
     * Same as the untagged variants, but the tag is passed through to VitalLog unchanged and is
     * not part of the prefix.
     */
    default void logV(String tag, String message, boolean enable) {
        if (enable) {
            VitalLog.v(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logI(String tag, String message, boolean enable) {
        if (enable) {
            VitalLog.i(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logD(String tag, String message, boolean enable) {
        if (enable) {
            VitalLog.d(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logW(String tag, String message, boolean enable) {
        if (enable) {
            VitalLog.w(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }

    default void logE(String tag, String message, boolean enable) {
        if (enable) {
            VitalLog.e(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
        }
    }


    /**
     * Always logs; use the variants with an enable flag to make the call conditional.
     */
    default void logV(String tag, String message) {
        VitalLog.v(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logI(String tag, String message) {
        VitalLog.i(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logD(String tag, String message) {
        VitalLog.d(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logW(String tag, String message) {
        VitalLog.w(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logE(String tag, String message) {
        VitalLog.e(tag, getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }


    /**
     * Untagged, unconditional form, so the tag used is whatever VitalLog chooses for its
     * single-argument overloads.
     */
    default void logV(String message) {
        VitalLog.v(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logI(String message) {
        VitalLog.i(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logD(String message) {
        VitalLog.d(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logW(String message) {
        VitalLog.w(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

    default void logE(String message) {
        VitalLog.e(getClass().getSimpleName() + "(" + System.identityHashCode(this) + "), " + message);
    }

}
