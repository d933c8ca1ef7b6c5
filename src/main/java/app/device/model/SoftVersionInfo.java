/*
 * Software version numbers for a device: SDK, heart rate, sleep, step and gesture recognition
 * algorithms, and PCB. Unlike most models in this package, it does not implement Serializable.
 */
package app.device.model;

/**
 * 设备的部分软件版本号信息
 */
public class SoftVersionInfo {
    public int sdkVersion;
    public int hrAlgorithmVersion;//心率算法
    public int sleepAlgorithmVersion;//睡眠算法
    public int stepAlgorithmVersion; //计步算法
    public int gestureRecognitionVersion;//手势识别
    public int pcbVersion;

    @Override
    public String toString() {
        // Logged under the label DeviceSummarySoftVersionInfo rather than the class name, so log
        // searches must use that label.
        return "DeviceSummarySoftVersionInfo{" +
                "sdkVersion=" + sdkVersion +
                ", hrAlgorithmVersion=" + hrAlgorithmVersion +
                ", sleepAlgorithmVersion=" + sleepAlgorithmVersion +
                ", stepAlgorithmVersion=" + stepAlgorithmVersion +
                ", gestureRecognitionVersion=" + gestureRecognitionVersion +
                ", pcbVersion=" + pcbVersion +
                '}';
    }
}
