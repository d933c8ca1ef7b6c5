/*
 * A static logging facade. Every public logging overload ends in prepareLog, which drops calls
 * below the logLevel threshold, formats the message and appends any throwable's stack trace. doLog
 * then packs the result into a LogInfo. The record goes to logcat through a serialized
 * PublishSubject that is drained on the io scheduler, and to disk through the LogFileManager
 * singleton. Each output can be switched per call, and the file output is also gated by the global
 * allowWriteToFile flag. All configuration lives in static fields, so init, setLogLevel and
 * allowWriteToFile affect every caller. Records reach logcat only after init has subscribed to the
 * subject.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;
import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

  private static final String DEFAULT_TAG = "LogUtils";

  /**
   * The overloads without a tag argument log under this class-wide tag, and every logcat print in
   * doPrintLogtcat uses it too; init replaces it.
   */
  protected static String tag = DEFAULT_TAG;

  private static final String DEFAULT_DIR = "log";
  /**
   * The one-, two- and three-argument init overloads pass this count limit to LogFileManager; the
   * five-argument overload takes its own.
   */
  private static final int MAX_FILES_COUNT = 30;
  /**
   * 50 * 1024 * 1024 is 52,428,800 bytes; like MAX_FILES_COUNT, it is passed to LogFileManager by
   * every init overload except the five-argument one.
   */
  private static final int MAX_FILE_SIZE = 50 * 1024 * 1024;
  /**
   * isLoggable compares against this threshold; openLog sets it to ALL and closeLog restores this
   * NOTHING default.
   */
  protected static LogLevel logLevel = LogLevel.NOTHING;
  /**
   * This is a global override: when it is false, no record reaches LogFileManager even if the call
   * asked for writeFile.
   */
  private static boolean allowWriteToFile = true;
  protected static Context mContext;
  // logcat output is delivered on the io scheduler
  private static Subject<LogInfo> subject = PublishSubject.<LogInfo>create().toSerialized();

  protected static void init(Context context) {
    init(context, DEFAULT_TAG, DEFAULT_DIR);
  }

  protected static void init(Context context, String dir) {
    init(context, DEFAULT_TAG, dir);
  }

  protected static void init(Context context, String tag, String dir) {
    // Stores the application context rather than the one passed in, so this static field does not
    // keep an Activity or Service alive.
    mContext = context.getApplicationContext();
    LogUtils.tag = tag;
    LogFileManager.getInstance().init(context, dir, MAX_FILE_SIZE, MAX_FILES_COUNT);
    // Each call to this overload adds another subscriber to the shared subject, and each
    // subscriber prints every record it receives.
    subject.observeOn(Schedulers.io())
      .subscribe(new Consumer<LogInfo>() {
        @Override
        public void accept(LogInfo logInfo) throws Exception {
          doPrintLogtcat(logInfo);
        }
      });
  }

  /**
   * Same setup as above, except the caller chooses the file size and file count limits instead of
   * the class constants.
   */
  protected static void init(Context context, String tag, String dir, int maxFileSize,
      int maxFilesCount) {
    mContext = context.getApplicationContext();
    LogUtils.tag = tag;
    LogFileManager.getInstance().init(context, dir, maxFileSize, maxFilesCount);
  }

  ///////////////////////////////////////////////////////////////////////////
  // internal log operation
  ///////////////////////////////////////////////////////////////////////////

  protected static boolean isLoggable(String tag, LogLevel priority) {
    // A priority passes when its numeric value is at most the threshold's value, so a larger
    // logLevel value admits more levels; the tag argument does not affect the result.
    return priority.value() <= logLevel.value();
  }

  protected static void prepareLog(String tag, LogLevel priority, Throwable tr, String msg,
      Object... args) {
    prepareLog(true, true, tag, priority, tr, msg, args);
  }

  protected static void prepareLog(boolean writeFile, boolean printLogcat, String tag,
      LogLevel priority, Throwable tr, String msg, Object... args) {
    if (!isLoggable(tag, priority)) {
      return;
    }
    String useMsg = msg;
    // An empty message counts as missing, so d("") with no throwable logs nothing at all.
    if (useMsg != null && useMsg.length() == 0) {
      useMsg = null;
    }
    if (useMsg == null) {
      if (tr == null) {
        return;
      }
      // With only a throwable, the record body is just its stack trace, and any args are ignored.
      doLog(writeFile, printLogcat, priority, tag, getStackTraceString(tr));
      return;
    }
    // Formatting runs only when args are given, so a message with a literal % and no args is kept
    // as is; a format string that does not match its args makes String.format throw on the
    // caller's thread.
    if (args != null && args.length > 0) {
      useMsg = formatMessage(useMsg, args);
    }
    if (tr == null) {
      doLog(writeFile, printLogcat, priority, tag, useMsg);
      return;
    }
    // Example: msg "id=%d" with args {7} and an IOException yields "id=7", a newline, then the
    // full stack trace, all as one record.
    useMsg += "\n" + getStackTraceString(tr);
    doLog(writeFile, printLogcat, priority, tag, useMsg);
  }

  protected static void doLog(boolean writeFile, boolean printLogcat, LogLevel priority, String tag,
      String msg) {
    // The thread and timestamp are captured here on the calling thread, before the hand-off to the
    // io scheduler, so they describe where the log call was made rather than where it is printed.
    LogInfo logInfo = new LogInfo();
    logInfo.priority = priority;
    logInfo.tag = tag;
    logInfo.message = msg;
    logInfo.threadInfo = Thread.currentThread().toString();
    logInfo.timeStamp = System.currentTimeMillis();
    if (printLogcat) {
      printToLogcat(logInfo);
    }
    if (allowWriteToFile && writeFile) {
      writeToFile(logInfo);
    }
  }

  protected static void writeToFile(LogInfo logInfo) {
    LogFileManager.getInstance().writeLogToFile(logInfo);
  }

  protected static void printToLogcat(LogInfo logInfo) {
    // The serialized subject lets onNext be called from several threads at once; as a
    // PublishSubject, it drops any record emitted before init has subscribed.
    subject.onNext(logInfo);
  }

  private static void doPrintLogtcat(LogInfo logInfo){
    // Logcat receives the class-wide tag rather than logInfo.tag, with the text built by
    // LogInfo.getInfo.
    String msg = logInfo.getInfo();
    switch (logInfo.priority) {
      case VERBOSE:
        Log.v(tag, msg);
        break;
      case DEBUG:
        Log.d(tag, msg);
        break;
      case INFO:
        Log.i(tag, msg);
        break;
      case WARN:
        Log.w(tag, msg);
        break;
      case ERROR:
        Log.e(tag, msg);
        break;
      case ASSERT:
        Log.wtf(tag, msg);
        break;
      // INTERNAL records appear at warning level; a priority with no case here, such as ALL or
      // NOTHING, prints nothing.
      case INTERNAL:
        Log.w(tag, msg);
        break;
    }
  }

  protected static String formatMessage(String msg, Object[] args) {
    return String.format(msg, args);
  }

  protected static String getStackTraceString(Throwable tr) {
    // Renders the throwable as printStackTrace does, including its cause chain; the 256-char
    // initial buffer grows as needed, and the writer is flushed before the text is read.
    final StringWriter sw = new StringWriter(256);
    final PrintWriter pw = new PrintWriter(sw, false);
    tr.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  ///////////////////////////////////////////////////////////////////////////
  // LogUtils public method
  ///////////////////////////////////////////////////////////////////////////

  public static void log(String tag, LogLevel priority, Throwable tr) {
    // The null resolves to the message parameter of the Throwable overload below, so only the
    // stack trace is logged.
    log(tag, priority, tr, null);
  }

  public static void log(String tag, LogLevel priority, String msg,
      Object... args) {
    log(tag, priority, null, msg, args);
  }

  public static void log(String tag, LogLevel priority, Throwable tr, String msg,
      Object... args) {
    // This path and all shorter overloads send each record to both logcat and file.
    prepareLog(tag, priority, tr, msg, args);
  }

  public static void log(boolean writeFile, boolean printLogcat, String tag, LogLevel priority,
      Throwable tr, String msg, Object... args) {
    // This is the only log overload that lets the caller choose the outputs; every level-specific
    // overload with the two booleans ends here.
    prepareLog(writeFile, printLogcat, tag, priority, tr, msg, args);
  }

  public static void internal(Throwable tr) {
    // The INTERNAL priority still goes through isLoggable, and logcat shows it at warning level.
    log(tag, LogLevel.INTERNAL, tr, null);
  }

  public static void internal(String msg, Object... args) {
    log(tag, LogLevel.INTERNAL, msg, args);
  }

  public static void internal(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.INTERNAL, tr, msg, args);
  }

  public static void internal(String tag, Throwable tr) {
    log(tag, LogLevel.INTERNAL, tr);
  }

  public static void internal(String tag, String msg, Object... args) {
    log(tag, LogLevel.INTERNAL, null, msg, args);
  }

  public static void internal(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.INTERNAL, tr, msg, args);
  }

  public static void internal(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.INTERNAL, tr, msg, args);
  }

  public static void v(Throwable tr) {
    log(tag, LogLevel.VERBOSE, tr, null);
  }

  public static void v(String msg, Object... args) {
    log(tag, LogLevel.VERBOSE, msg, args);
  }

  public static void v(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.VERBOSE, tr, msg, args);
  }

  public static void v(String tag, Throwable tr) {
    log(tag, LogLevel.VERBOSE, tr);
  }

  public static void v(String tag, String msg, Object... args) {
    log(tag, LogLevel.VERBOSE, null, msg, args);
  }

  public static void v(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.VERBOSE, tr, msg, args);
  }

  public static void v(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.VERBOSE, tr, msg, args);
  }

  public static void d(Throwable tr) {
    // The tag-less variants use the current class-wide tag, which init may have changed from
    // "LogUtils".
    log(tag, LogLevel.DEBUG, tr, null);
  }

  public static void d(String msg, Object... args) {
    log(tag, LogLevel.DEBUG, null, msg, args);
  }

  public static void d(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.DEBUG, tr, msg, args);
  }

  public static void d(String tag, String msg, Object... args) {
    log(tag, LogLevel.DEBUG, null, msg, args);
  }

  public static void d(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.DEBUG, tr, msg, args);
  }

  public static void d(String tag, Throwable tr) {
    log(tag, LogLevel.DEBUG, tr, null);
  }

  public static void d(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.DEBUG, tr, msg, args);
  }

  public static void i(String msg, Object... args) {
    log(tag, LogLevel.INFO, null, msg, args);
  }

  public static void i(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.INFO, tr, msg, args);
  }

  public static void i(Throwable tr) {
    log(tag, LogLevel.INFO, tr, null);
  }

  public static void i(String tag, String msg, Object... args) {
    log(tag, LogLevel.INFO, null, msg, args);
  }

  public static void i(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.INFO, tr, msg, args);
  }

  public static void i(String tag, Throwable tr) {
    log(tag, LogLevel.INFO, tr, null);
  }

  public static void i(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.INFO, tr, msg, args);
  }

  public static void w(String msg, Object... args) {
    log(tag, LogLevel.WARN, null, msg, args);
  }

  public static void w(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.WARN, tr, msg, args);
  }

  public static void w(Throwable tr) {
    log(tag, LogLevel.WARN, tr, null);
  }

  public static void w(String tag, String msg, Object... args) {
    log(tag, LogLevel.WARN, null, msg, args);
  }

  public static void w(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.WARN, tr, msg, args);
  }

  public static void w(String tag, Throwable tr) {
    log(tag, LogLevel.WARN, tr, null);
  }

  public static void w(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.WARN, tr, msg, args);
  }

  public static void e(String msg, Object... args) {
    log(tag, LogLevel.ERROR, null, msg, args);
  }

  public static void e(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.ERROR, tr, msg, args);
  }

  public static void e(Throwable tr) {
    log(tag, LogLevel.ERROR, tr, null);
  }

  public static void e(String tag, String msg, Object... args) {
    log(tag, LogLevel.ERROR, null, msg, args);
  }

  public static void e(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.ERROR, tr, msg, args);
  }

  public static void e(String tag, Throwable tr) {
    log(tag, LogLevel.ERROR, tr, null);
  }

  public static void e(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.ERROR, tr, msg, args);
  }

  public static void wtf(String msg, Object... args) {
    log(tag, LogLevel.ASSERT, null, msg, args);
  }

  public static void wtf(Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.ASSERT, tr, msg, args);
  }

  public static void wtf(Throwable tr) {
    log(tag, LogLevel.ASSERT, tr, null);
  }

  public static void wtf(String tag, String msg, Object... args) {
    log(tag, LogLevel.ASSERT, null, msg, args);
  }

  public static void wtf(String tag, Throwable tr, String msg, Object... args) {
    log(tag, LogLevel.ASSERT, tr, msg, args);
  }

  public static void wtf(String tag, Throwable tr) {
    log(tag, LogLevel.ASSERT, tr, null);
  }

  public static void wtf(boolean writeFile, boolean printLogcat, String tag, Throwable tr,
      String msg, Object... args) {
    log(writeFile, printLogcat, tag, LogLevel.ASSERT, tr, msg, args);
  }

  public static void openLog() {
    // Which levels then pass depends on the numeric values defined in LogLevel, compared in
    // isLoggable.
    logLevel = LogLevel.ALL;
  }

  public static void closeLog() {
    logLevel = LogLevel.NOTHING;
  }

  /**
   * Set the level of log you want
   *
   * @param logLevel The value of {@link LogLevel}
   */
  public static void setLogLevel(LogLevel logLevel) {
    // A null level makes the next log call throw, because isLoggable reads logLevel.value().
    LogUtils.logLevel = logLevel;
  }

  /**
   * Sets whether to print the log to the file.
   *
   * @param allowWriteToFile {@code true} to start, {@code false} to disable
   */
  @Deprecated
  public static void alloWriteToFile(boolean allowWriteToFile) {
    // Delegates to allowWriteToFile, which stores the flag without touching LogFileManager.
    allowWriteToFile(allowWriteToFile);
  }

  /**
   * Sets whether to print the log to the file.
   *
   * @param allowWriteToFile {@code true} to start, {@code false} to disable
   */
  public static void allowWriteToFile(boolean allowWriteToFile) {
    LogUtils.allowWriteToFile = allowWriteToFile;
  }

  public static void printStacktraceString(){
    // A fresh Throwable captures the current call stack, so the output begins with this method's
    // own frame; printD sends it to logcat only, at DEBUG, under the VitalSDK tag.
    VitalLog.printD(Log.getStackTraceString(new Throwable()));
  }
  public static void writeStackTraceString(){
    // VitalLog.d(String) resolves to the inherited tag-less d, so this record uses the class-wide
    // tag and goes to both logcat and file.
    VitalLog.d(Log.getStackTraceString(new Throwable()));
  }
}
