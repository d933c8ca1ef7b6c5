/*
 * Routes decoded samples into one of two interceptor chains: live samples pass through an RxJava
 * subject and are processed on the computation scheduler, while samples flagged as flash are
 * dispatched at once on the caller's thread. start builds both chains with the same stage order,
 * where the flash chain differs only in the true flag given to the package-lost, QRS and RRI
 * stages; it then links them and sets ready. receive drops everything until start has run. Before
 * a sample enters a chain, dispatch rejects it if it has no "time" value and stamps it with the
 * current battery percent, and each lifecycle call is applied to both chains alike.
 */
package app.device.data;

import app.ble.device.DeviceMaster;
import device.data.callback.DataReceiveDispatcher;
import app.interceptor.InterceptorChain;
import app.interceptor.activity.ActivityInterceptor;
import app.vital.analysis.EteInterceptor;
import app.vital.analysis.RriHrInterceptor;
import app.ecg.forward.ForwardInterceptor;
import app.ecg.smooth.DataMergeInterceptor;
import app.ecg.millivolt.MillivoltInterceptor;
import app.ecg.packagelost.PackageLostInterceptor;
import app.ecg.qrs.QrsInterceptor;
import app.ecg.rr.RrInterceptor;
import app.data.storage.DataSaveInterceptor;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class DataHandler implements DataSink {

    private static final String TAG = "DataHandler";
    /**
     * Written by start and read by receive, which may run on another thread; volatile makes the
     * new value visible there.
     */
    private volatile boolean ready = false;
    /**
     * toSerialized lets onNext be called from several threads while the subscriber still sees one
     * sample at a time.
     */
    public Subject<SampleData> sampleSubject = PublishSubject.<SampleData>create().toSerialized();

    private Device device;
    private DeviceMaster statusSource;
    private InterceptorChain normalChain;
    private InterceptorChain flashChain;
    private DataReceiveDispatcher callbacks;
    private Profile profile;


    public DataHandler(DeviceMaster statusSource, Device device, DataReceiveListener dataReceiveHandler) {
        this.device = device;
        this.statusSource = statusSource;
        normalChain = new InterceptorChain();
        flashChain = new InterceptorChain();
        // observeOn moves live-sample processing off the caller's thread while keeping arrival
        // order.
        sampleSubject
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<SampleData>() {
                    @Override
                    public void accept(SampleData sampleData) throws Exception {
                        // Catching here stops one failing sample from ending the subscription,
                        // which would cut off every later live sample.
                        try {
                            dispatch(normalChain, sampleData);
                        } catch (Exception e) {
                            VitalLog.e("dispatch failed: " + e + ", data: " + sampleData);
                        }
                    }
                });
        callbacks = new DataReceiveDispatcher();
        callbacks.registerCallback(dataReceiveHandler);
    }

    @Override
    public void start(boolean isSimulation) {
        // Stages run in the order added, so loss detection and alignment happen before QRS and RR
        // analysis, and storage and forwarding come last.
        normalChain
                .addInterceptor("key_package_lost", new PackageLostInterceptor(device, callbacks, false))
                .addInterceptor("align", new DataMergeInterceptor(device, callbacks))
                .addInterceptor("key_qrs", new QrsInterceptor(device, callbacks, false))
                .addInterceptor("RR", new RrInterceptor(device))
                .addInterceptor("rri", new RriHrInterceptor(device, callbacks, false))
                .addInterceptor("fb", new EteInterceptor(device))
                .addInterceptor("activity", new ActivityInterceptor())
                .addInterceptor("db", new DataSaveInterceptor(device, callbacks))
                .addInterceptor("ecgSmooth", new MillivoltInterceptor(false))
                .addInterceptor("post", new ForwardInterceptor(device, callbacks))
                .link();
        flashChain
                .addInterceptor("key_package_lost", new PackageLostInterceptor(device, callbacks, true))
                .addInterceptor("align", new DataMergeInterceptor(device, callbacks))
                .addInterceptor("key_qrs", new QrsInterceptor(device, callbacks, true))
                .addInterceptor("RR", new RrInterceptor(device))
                .addInterceptor("rri", new RriHrInterceptor(device, callbacks, true))
                .addInterceptor("fb", new EteInterceptor(device))
                .addInterceptor("activity", new ActivityInterceptor())
                .addInterceptor("db", new DataSaveInterceptor(device, callbacks))
                .addInterceptor("ecgSmooth", new MillivoltInterceptor(false))
                .addInterceptor("post", new ForwardInterceptor(device, callbacks))
                .link();

        // Enabled state is applied before ready is set, so no sample can reach a chain that is
        // linked but not yet configured.
        setEnabled(isSimulation);
        ready = true;
    }

    @Override
    public void destroy() {
        normalChain.stop();
        flashChain.stop();
    }

    @Override
    public void setEnabled(boolean isSimulation) {
        normalChain.setEnabled(isSimulation);
        flashChain.setEnabled(isSimulation);
    }

    @Override
    public void receive(SampleData... datas) {
        if (ready) {
            for (int i = 0; i < datas.length; i++) {
                SampleData sample = datas[i];
                // Flash samples skip the subject and are not ordered with live samples.
                if (sample.isFlash()) {
                    dispatch(flashChain, sample);
                } else {
                    sampleSubject.onNext(sample);
                }
            }
        } else {
            // Samples that arrive before start are dropped; they are only logged.
            VitalLog.d(TAG, "DataHandler not ready! device = " + device.getName());
        }
    }

    private void dispatch(InterceptorChain chain, SampleData data) {
        // A sample without a "time" entry is logged and dropped; a value of another type throws
        // ClassCastException, which the subscriber catches for live samples but which reaches
        // receive's caller for flash samples.
        Long timestamp = (Long) data.getData("time");
        if (timestamp == null) {
            VitalLog.e("error data, no timestamp: " + data.toString());
            return;
        }
        VitalLog.i(data.toString());
        // A null battery means the sample keeps whatever battery value it already had.
        BatteryInfo batteryInfo = statusSource.getBattery();
        if (batteryInfo != null) {
            data.setBattery(batteryInfo.getPercent());
        }
        chain.dispatch(data);
    }

    @Override
    public void reset() {
        // Restarts the existing chains instead of building new ones.
        normalChain.start();
        flashChain.start();
    }

    @Override
    public void setProfile(Profile profile) {
        this.profile = profile;
        normalChain.setProfile(profile);
        flashChain.setProfile(profile);
    }
}
