/*
 * Runs QRS detection on ECG samples and forwards results one sample late. update sends each
 * accepted sample through QrsManager and writes rri and HR into it. It then stores that sample as
 * JSON in MMKV and forwards the previously stored one, adding the new rwl when the two are under
 * 2500 ms apart. Samples that fail accepts are forwarded unchanged, as is everything after stop
 * releases and clears the manager.
 */
package app.ecg.qrs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.qrs.QRSResult;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataDeserializer;

import app.device.command2.FirmwareCheck;
import app.interceptor.SampleInterceptor;

import java.util.Observable;

/**
 * QRS 算法
 */
public class QrsInterceptor extends SampleInterceptor {

    public static final String TAG = "QRSInterceptor";

    public QrsManager manager;

    /**
     * DataDeserializer is registered so the stored JSON can be read back as SampleData.
     */
    public Gson gson = new GsonBuilder()
            .registerTypeAdapter(SampleData.class, new DataDeserializer())
            .create();

    public QrsInterceptor(Device device, DataReceiveListener listener, boolean flash) {
        super(device, listener);
        manager = new QrsManager(flash);
    }

    @Override
    public void stop() {
        super.stop();
        manager.release();
        manager = null;
    }

    @Override
    public boolean accepts(SampleData sample) {
        String firmware = DeviceInfoUtils.getFwVersion(device);
        // When the firmware and model fail FirmwareCheck.supportsQrs, samples skip detection and
        // are forwarded as they come.
        if( !FirmwareCheck.supportsQrs( firmware, device.getModel()) ){
            return false;
        }

        Long time = (Long) sample.getData("time");
        int[] ecg = (int[]) sample.getData("ecg");
        if (time == null) {
            VitalLog.d(TAG, "time is null, ignore QRSInterceptor");
            return false;
        }

        if (ListUtils.isEmpty(new int[][]{ecg})) {
            VitalLog.d(TAG, "TIME: " + time + ", ecg is empty, ignore QRSInterceptor");
            return false;
        }

        return super.accepts(sample);
    }

    @Override
    public void update(Observable o, Object arg) {

        if( accepts(arg) && manager != null ){
            SampleData sampleData = (SampleData) arg;
            QRSResult result = manager.detect(sampleData);
            sampleData.putData("rri", result.rri);
            sampleData.putData("HR", result.HR);
            // A nonzero detector code replaces the HR value, so HR holds either a rate or an error
            // code.
            if( result.code != 0 ) {
                sampleData.putData("HR", result.code);
            }

            // The key joins TAG, the device ID and the flash flag, so each device and flash mode
            // keeps its own previous sample. Because it is stored in MMKV, it outlives this
            // object.
            String sp_key = TAG + "_" + sampleData.deviceID + sampleData.isFlash();
            String lastSampleStr = MMKV.defaultMMKV().getString(sp_key, "");
            MMKV.defaultMMKV().putString(sp_key, gson.toJson(sampleData));
            // When nothing is stored yet, as on the very first sample, nothing is forwarded on
            // this call.
            if (!StringUtils.isEmpty(lastSampleStr)) {
                try {
                    SampleData lastSampleData = gson.fromJson(lastSampleStr, SampleData.class);
                    long lastSampleTime = lastSampleData.getTime();
                    long currentTime = sampleData.getTime();
                    // rwl from the current detection is attached to the previous sample only when
                    // time moved forward by less than 2500 ms, for example 1000 then 2000. An
                    // equal or older time, or a gap of 2500 ms or more, is logged, and the
                    // previous sample is forwarded without rwl.
                    if (0 < (currentTime - lastSampleTime) && (currentTime - lastSampleTime) < 2500) {
                        if( result.code == 0 ) {
                            lastSampleData.putData("rwl", result.rwl);
                        }
                    } else {
                        VitalLog.w(TAG, "discontinous data: preTime = " + lastSampleData.time + ", currTime = " + sampleData.time);
                    }
                    forward(lastSampleData);
                    return;
                } catch (Exception e) {
                    // If parsing fails, nothing is forwarded for this call; the current sample is
                    // already stored and goes out on the next one.
                    VitalLog.e(e);
                }
            }
        } else {
            forward(arg);
        }
    }
}
