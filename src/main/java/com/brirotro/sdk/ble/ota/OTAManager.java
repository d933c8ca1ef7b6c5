/*
 * Chooses and launches the firmware-update task for a device from its name, its model and the
 * update file's name. Both public startOTA methods, one taking a File and one a content Uri,
 * funnel into doStart. doStart first catches devices already in one of the two bootloader steps,
 * then looks up the model and dispatches to a routine for that model. Those routines match the
 * file name against regular expressions and extract a version where needed. They report rejections
 * through the listener, or otherwise build and start one of the OtaTask variants. The static
 * allow_41_to_42 flag widens which files VV3xx devices accept.
 */
package com.brirotro.sdk.ble.ota;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Build;

import androidx.annotation.NonNull;

import app.ota.task.Ble42OtaTask;
import app.ota.task.OtaTask;
import app.ota.task.Vv310OtaTask;
import app.ota.task.VvOtaTask;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class OTAManager {
    public static final String TAG = "OTAManager";

    /**
     * Used for the content resolver when the file arrives as a Uri, and passed to every task
     * started here.
     */
    private final Context mContext;
    //^(VV330|VV310|VV3xx|vv330|VV_BL|bootloader|BLACK_GOLD|vitalscout)\w*(\d+\.\d+\.\d+(\.\d+)*).*?\.zip$
    public static final String brirotroFilePatternStr = "^(VV330|VV310|VV3xx|vv330|VV_BL|bootloader|BLACK_GOLD|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
    /**
     * The leading [VV_BL_]* is a character class, so any run of V, B, L or underscore may come
     * before the step name.
     */
    public static final String step1PatterStr = "^[VV_BL_]*(ota_first_step)_BLE4.1_to_4.2\\.zip$";
    public static final String step2PatterStr = "^[VV_BL_]*(ota_second_step)_BLE4.1_to_4.2\\.zip$";
    public static final String vv330_41_PatternStr = "^(VV330|VV3xx|VV_BL|BLACK_GOLD)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
    public static final String vv310PatternStr = "^(VV310|bootloader|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
    /**
     * The name must end in _app.zip. For vv330_FW_2.0.1_app.zip, group 1 is vv330_FW and group 2
     * is 2.0.1.
     */
    public static final String vv330_42_PatternStr = "^(vv330_project|vv330_FW)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\_app.zip$";
    /**
     * Matches either step file; it is used only to decide whether a VV3xx file is acceptable at
     * all.
     */
    public static final String stepsPatterStr = "^[VV_BL_]*(ota_first_step|ota_second_step)_BLE4.1_to_4.2\\.zip$";
    public static final String checkmeO2PatterStr = "^(CheckO2)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
    /**
     * Static, so setting it affects every OTAManager. When true, VV3xx devices also accept names
     * matching vv330_42_PatternStr.
     */
    public static boolean allow_41_to_42 = false;

    /**
     * On Android O and later it creates the Nordic DFU notification channel, using the application
     * context from VitalClient rather than the context passed in.
     */
    public OTAManager(Context context) {
        this.mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(VitalClient.getInstance().getAppContext());
        }
    }

    /**
     * Compiles the pattern on each call; matches() requires the whole name to match, not just a
     * part of it.
     */
    public static boolean matchPatter(String patternStr, String fileName) {
        Pattern pattern = Pattern.compile(patternStr);
        return pattern.matcher(fileName).matches();
    }

    /**
     * Uses find(), but every pattern here is anchored at both ends, so it acts as a full match. It
     * returns the requested group, or null when the name does not match; callers wrap the name in
     * new File only to pass it in.
     */
    public String getVVFileFWVersion(File file, String patternStr, int group) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(file.getName());
        if (matcher.find()) {
            return matcher.group(group);
        }
        return null;
    }

    /**
     * A File takes precedence over the Uri. For a Uri it asks the content resolver for the display
     * name. If no row or no name comes back, it falls back to the Uri's last path segment.
     */
    private String getFileName(File file, Uri fileUri) {
        if (file != null) {
            return file.getName();
        }
        String name = null;
        // try-with-resources closes the cursor; a null cursor is allowed and is simply skipped on
        // close.
        try (Cursor cursor = mContext.getContentResolver().query(fileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        return name != null ? name : fileUri.getLastPathSegment();
    }


    //---------------------------------------------------------------------------//

    public void startOTA(@NonNull Device device, @NonNull File file, OTAListener callback, boolean isWithForegroundService) {
        // From here on exactly one of file and fileUri is set, and every routine passes both to
        // its task.
        doStart(device, file, null, callback, isWithForegroundService);
    }

    public void startOTA(@NonNull Device device, @NonNull Uri fileUri, OTAListener callback, boolean isWithForegroundService) {
        doStart(device, null, fileUri, callback, isWithForegroundService);
    }

    //---------------------------------------------------------------------------//

    private void doStart(@NonNull final Device device, File file, Uri fileUri, @NonNull OTAListener callback, boolean isWithForegroundService) {

        /*
        通过设备名称判断出当前设备的OTA步骤
         */
        if (!StringUtils.isEmpty(device.getName())) {
            // The two names, compared ignoring case, mark a device already in a bootloader step.
            // They skip model detection and all file-name checks.
            if ("DfuTarg_First_step".equalsIgnoreCase(device.getName())) {
                doVV3xxOTA_startWithStepFirst(device, file, fileUri, callback, isWithForegroundService);
                return;
            } else if ("DfuTarg_Second_step".equalsIgnoreCase(device.getName())) {
                doVV3xxOTA_startWithStepSecond(device, file, fileUri, callback, isWithForegroundService);
                return;
            } else {
                // Model lookup runs only for other named devices; a device whose model is still
                // null after this takes the standard path.
                DeviceInfoUtils.initModel(device);
            }
        }
        if (device.getModel() == null) {
            doStandardOTA(device, file, fileUri, callback, isWithForegroundService);
        } else {
            // VV330, VVBP and both VV310 models go through the file-name rules of doVV3xxOTA.
            // Models without a case here use the standard task.
            switch (device.getModel()) {
                case VV330:
                case VVBP:
                case VV310:
                case VV310_1:
                    doVV3xxOTA(device, file, fileUri, callback, isWithForegroundService);
                    break;
                case Checkme_O2:
                    doCheckmeO2OTA(device, file, fileUri, callback, isWithForegroundService);
                    break;
                case VVABPM:
                case VV330_1:
                    doVV330_1_OTA(device, file, fileUri, callback, isWithForegroundService);
                    break;
                default:
                    doStandardOTA(device, file, fileUri, callback, isWithForegroundService);
                    break;
            }
        }
    }

    //---------------------------------------------------------------------------//

    private void doStandardOTA(Device device,
                               File file, Uri fileUri,
                               OTAListener callback,
                               boolean isWithForegroundService) {

        // No file-name check is made on this path; Ble42OtaTask receives the source as given, with
        // file checking on.
        VitalLog.i("OTATask", "doStandardOTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + (file != null ? file.getName() : fileUri));
        new Ble42OtaTask(mContext, device)
                .setCheckFile(true)
                .setFile(file)
                .setZipUri(fileUri)
                .addListener(callback)
                .setForeground(isWithForegroundService)
                .startOta();
    }

    //---------------------------------------------------------------------------//

    private void doVV330_1_OTA(Device device,
                               File file, Uri fileUri,
                               OTAListener callback,
                               boolean isWithForegroundService) {
        String fileName = getFileName(file, fileUri);
        boolean is42_support = matchPatter(vv330_42_PatternStr, fileName);
        if (!is42_support) {
            // 4027 marks a name that no accepted pattern matches, and 4025 a name with no readable
            // version. Either one ends the call without starting a task.
            callback.onError(device, 4027, "not supported file: " + fileName);
            return;
        }
        // The version is only checked for presence; its value does not affect which task runs.
        String version = getVVFileFWVersion(new File(fileName), vv330_42_PatternStr, 2);
        if (StringUtils.isEmpty(version)) {
            callback.onError(device, 4025, "can not get fw version from file: " + fileName);
            return;
        }
        VitalLog.i("OTATask", "doVV330_1_OTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);
        new VvOtaTask(mContext, device)
                .setCheckFile(true)
                .setFile(file)
                .setZipUri(fileUri)
                .addListener(callback)
                .setForeground(isWithForegroundService)
                .startOta();
    }

    //---------------------------------------------------------------------------//

    private void doVV3xxOTA(Device device,
                            File file, Uri fileUri,
                            OTAListener callback,
                            boolean isWithForegroundService) {

        String fileName = getFileName(file, fileUri);
        // 是不是VV310或VV330(4.1)固件文件
        boolean isVV3xx_support = matchPatter(vv310PatternStr, fileName)
                || matchPatter(vv330_41_PatternStr, fileName);

        // 是不是4.1升级到4.2上那两个文件
        boolean isFourOne_step = matchPatter(stepsPatterStr, fileName);

        // A file is usable when it is a VV310 or 4.1 VV330 image, or one of the two step files.
        boolean isNotSupported = !isVV3xx_support && !isFourOne_step;

        // With the flag set, vv330_FW_2.0.1_app.zip is no longer rejected. Since it is not a step
        // file, it reaches version parsing, where brirotroFilePatternStr reads its version as
        // 2.0.1.
        if (allow_41_to_42) {
            if (isNotSupported) {
                boolean is42 = matchPatter(vv330_42_PatternStr, fileName);
                isNotSupported = !is42;
            }
        }
        if (isNotSupported) {
            callback.onError(device, 4027, "not supported file: " + fileName);
            return;
        }
        // step1
        if (matchPatter(step1PatterStr, fileName)) {
            VitalLog.i("OTATask", "doVV3xxOTA:4.1->step1: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);

            new VvOtaTask(mContext, device)
                    .setCheckFile(true)
                    .setFile(file)
                    .setZipUri(fileUri)
                    .addListener(callback)
                    .setForeground(isWithForegroundService)
                    .startOta();
            return;
        }
        // step2
        if (matchPatter(step2PatterStr, fileName)) {
            VitalLog.i("OTATask", "doVV3xxOTA:4.1->step2: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);

            new VvOtaTask(mContext, device)
                    .setCheckFile(true)
                    .setFile(file)
                    .setZipUri(fileUri)
                    .addListener(callback)
                    .setForeground(isWithForegroundService)
                    .startOta();
            return;
        }

        // 获取版本号
        String version = getVVFileFWVersion(new File(fileName), brirotroFilePatternStr, 2);
        if (StringUtils.isEmpty(version)) {
            callback.onError(device, 4025, "can not get fw version from file: " + fileName);
        } else {
            // Versions at or above 2.0.1.0010, as VersionUtils.compareVersion rules, use
            // VvOtaTask; older ones use Vv310OtaTask.
            if (VersionUtils.compareVersion(version, "2.0.1.0010") >= 0) {
                VitalLog.i("OTATask", "doVV3xxOTA:4.1->4.2: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);
                new VvOtaTask(mContext, device)
                        .setCheckFile(true)
                        .setFile(file)
                        .setZipUri(fileUri)
                        .addListener(callback)
                        .setForeground(isWithForegroundService)
                        .startOta();
            } else {
                VitalLog.i("OTATask", "doVV3xxOTA:4.1->4.1: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);
                new Vv310OtaTask(mContext, device)
                        .setCheckFile(file != null)
                        .setFile(file)
                        .setZipUri(fileUri)
                        .addListener(callback)
                        .setForeground(isWithForegroundService)
                        .startOta();
            }
        }
    }

    private void doCheckmeO2OTA(Device device,
                                File file, Uri fileUri,
                                OTAListener callback,
                                boolean isWithForegroundService) {
        String fileName = getFileName(file, fileUri);
        // Accepts CheckO2 names with a version of three or more parts. For example,
        // CheckO2_1.2.3.zip gives 1.2.3, and the file then goes to the same Ble42OtaTask as the
        // standard path.
        boolean is42_support = matchPatter(checkmeO2PatterStr, fileName);
        if (!is42_support) {
            callback.onError(device, 4027, "not supported file: " + fileName);
            return;
        }
        String version = getVVFileFWVersion(new File(fileName), checkmeO2PatterStr, 2);
        if (StringUtils.isEmpty(version)) {
            callback.onError(device, 4025, "can not get fw version from file: " + fileName);
            return;
        }
        VitalLog.i("OTATask", "doCheckmeO2OTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + fileName);
        new Ble42OtaTask(mContext, device)
                .setCheckFile(true)
                .setFile(file)
                .setZipUri(fileUri)
                .addListener(callback)
                .setForeground(isWithForegroundService)
                .startOta();
    }

    //4.1->step1
    private void doVV3xxOTA_startWithStepFirst(Device device, File file, Uri fileUri,
                                               OTAListener callback,
                                               boolean isWithForegroundService) {

        // Passes the source straight to the base OtaTask with no file-name check.
        new OtaTask(mContext, device)
                .setCheckFile(true)
                .setFile(file)
                .setZipUri(fileUri)
                .addListener(callback)
                .setForeground(isWithForegroundService)
                .startOta();
    }

    //4.1->step2
    private void doVV3xxOTA_startWithStepSecond(Device device, File file, Uri fileUri,
                                                OTAListener callback,
                                                boolean isWithForegroundService) {

        // Starts the same OtaTask setup as the first-step routine; only the device name that
        // selects it in doStart differs.
        new OtaTask(mContext, device)
                .setCheckFile(true)
                .setFile(file)
                .setZipUri(fileUri)
                .addListener(callback)
                .setForeground(isWithForegroundService)
                .startOta();
    }
}
