/*
 * A thin SDK layer over LogUtils. init points the shared static configuration at the VitalSDK tag
 * and a vitalsdk/logs directory. The print* helpers send a record to logcat only, and the write*
 * helpers send it to file only, each at a fixed priority, under either the VitalSDK tag or a
 * caller-supplied one. Every helper still passes through prepareLog, so the shared logLevel
 * threshold applies, and write* also depends on allowWriteToFile.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;

public class VitalLog extends LogUtils{

  private static String VITALSDK_ROOT_DIR = "vitalsdk";
  private static String VITALSDK_LOG_DIR = VITALSDK_ROOT_DIR + "/logs";
  private static String VITALSDK_TAG = "VitalSDK";

  public static void init(Context context) {
    // Because LogUtils state is static, this also changes the tag and log directory used by plain
    // LogUtils calls.
    LogUtils.init(context, VITALSDK_TAG, VITALSDK_LOG_DIR);
  }

  public static void printV(String msg) {
    // With a null throwable and no varargs, the message is never formatted, so % characters print
    // literally; an empty or null message logs nothing.
    v(false, true, VITALSDK_TAG,null, msg);
  }

  public static void printI(String msg) {
    i(false, true, VITALSDK_TAG,null, msg);
  }

  public static void printD(String msg) {
    d(false, true, VITALSDK_TAG, null, msg);
  }

  public static void printW(String msg) {
    w(false, true, VITALSDK_TAG,null, msg);
  }

  public static void printE(String msg) {
    e(false, true, VITALSDK_TAG,null, msg);
  }

  public static void printWTF(String msg) {
    wtf(false, true, VITALSDK_TAG,null, msg);
  }

  public static void writeV(String msg) {
    // Writes skip logcat entirely, and nothing is written while allowWriteToFile is off.
    v(true, false, VITALSDK_TAG,null, msg);
  }

  public static void writeI(String msg) {
    i(true, false, VITALSDK_TAG,null, msg);
  }

  public static void writeD(String msg) {
    d(true, false, VITALSDK_TAG, null, msg);
  }

  public static void writeW(String msg) {
    w(true, false, VITALSDK_TAG,null, msg);
  }

  public static void writeE(String msg) {
    e(true, false, VITALSDK_TAG,null, msg);
  }

  public static void writeWTF(String msg) {
    wtf(true, false, VITALSDK_TAG,null, msg);
  }

  public static void printV(String customTag,String msg) {
    // The custom tag is stored in the record, but logcat still shows the class-wide tag set by
    // init.
    v(false, true, customTag,null, msg);
  }

  public static void printI(String customTag,String msg) {
    i(false, true, customTag,null, msg);
  }

  public static void printD(String customTag,String msg) {
    d(false, true, customTag, null, msg);
  }

  public static void printW(String customTag,String msg) {
    w(false, true, customTag,null, msg);
  }

  public static void printE(String customTag,String msg) {
    e(false, true, customTag,null, msg);
  }

  public static void printWTF(String customTag,String msg) {
    wtf(false, true, customTag,null, msg);
  }

  public static void writeV(String customTag,String msg) {
    v(true, false, customTag,null, msg);
  }

  public static void writeI(String customTag,String msg) {
    i(true, false, customTag,null, msg);
  }

  public static void writeD(String customTag,String msg) {
    d(true, false, customTag, null, msg);
  }

  public static void writeW(String customTag,String msg) {
    w(true, false, customTag,null, msg);
  }

  public static void writeE(String customTag,String msg) {
    e(true, false, customTag,null, msg);
  }

  public static void writeWTF(String customTag,String msg) {
    wtf(true, false, customTag,null, msg);
  }
}
