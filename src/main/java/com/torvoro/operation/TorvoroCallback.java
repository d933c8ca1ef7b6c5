/*
 * Receives device and measurement events from the SDK: connection state, vitals, ECG data,
 * battery, firmware and upgrade progress. The SDK passes the implementation to the bound
 * connection service once binding succeeds.
 */
package com.torvoro.operation;

public interface TorvoroCallback {
    void getBleState(int state);
    void getHr(int hr);
    void getStep(int step);
    void getGronData(int[] Gron);
    void getCalories(int calories);
    void getPos(String pos);
    void getFilterEcg(int[] secs, int len);
    void getVoltage(float v);
    void getAccel(int[] accel);
    void firmVersion(String version);
    void getImpedance(boolean success, int impedance);
    void getRssi(int rssi);

    void getOrigEcgResult(int[] data);
    void getPnn50(float values, String leadstreamDigist, int timeperiod);
    void getTranquillizationResult(String quiteString);
    void getUploadPath(String uploadPath);

    void openTheRecord(String recordPath);

    void localTransProgress(long currentTransCount,long totalTransCount);
    void dfuProgress(int percent);
    void dfuComplete();
    void dfuError(String err);
    void dfuStarting();
    /**
     * Called by the SDK right after the service binds and has received this callback, the user
     * info and the MAC.
     */
    void initComplete();
    public void test(long currentTime,String log,int currentStateCount,String mac);
}
