package app.device.command2;

import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.DeviceModel;

/**
 * Firmware feature checks by model and firmware version.
 */
public final class FirmwareCheck {

    /** From this VV330_1 firmware on, the patch computes RRI and heart rate itself. */
    public static final String ON_PATCH_RRI_VERSION = "2.1.0.0007";

    private FirmwareCheck() {
    }

    /**
     * True when the packets are decrypted in Java with the device key cipher (the VV330 family);
     * false sends them to the native decryptor.
     */
    public static boolean isLegacyFirmware(String fwVersion, DeviceModel model) {
        return model == DeviceModel.VV330 || model == DeviceModel.VV330_1 || model == DeviceModel.VVBP;
    }

    /** QRS detection runs in the app for ECG patches with a known firmware. */
    public static boolean supportsQrs(String fwVersion, DeviceModel model) {
        return !StringUtils.isBlank(fwVersion) && model != DeviceModel.Checkme_O2 && model != DeviceModel.BP5S;
    }

    /** True for firmware that delivers RRI and heart rate itself, so the app does not compute them. */
    public static boolean matches(String fwVersion, DeviceModel model) {
        return model == DeviceModel.VV330_1 && !StringUtils.isBlank(fwVersion)
                && VersionUtils.compareVersion(fwVersion, ON_PATCH_RRI_VERSION) >= 0;
    }
}
