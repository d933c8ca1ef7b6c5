/*
 * Wraps three native analysis classes behind one shared instance. Construction obtains two
 * handles, id from FunctionNative.init and pulseId from NativePulseAnalysis.init, and stores both
 * in static fields. The FunctionNative wrappers pass id, getHr and pulseDeinit pass pulseId, and
 * the NativeECGAnalysis wrappers take their input arrays directly with no handle. deInit and
 * pulseDeinit zero their handle, and nothing here obtains a new one afterwards, so later calls
 * pass 0.
 */
package com.torvoro.langlangfilter;

import com.torvoro.cutils.FunctionNative;
import com.torvoro.cutils.NativeECGAnalysis;
import com.torvoro.cutils.NativePulseAnalysis;

public class TorvoroFilter {
    /**
     * Native done-checks report completion as this int; any other returned value maps to false.
     */
    public static final int BOOL_TRUE = 1;
    /**
     * Created eagerly during class initialization, so an exception from the constructor surfaces
     * as an ExceptionInInitializerError on first use of the class.
     */
    public static TorvoroFilter obj = new TorvoroFilter();
    public static TorvoroFilter getInstance() {
        // True only if obj was set to null from outside, since the field is public and not final;
        // after deInit the same instance with a zero id is still returned.
        if (obj == null) {
            obj = new TorvoroFilter();
        }
        return obj;
    }
    FunctionNative functionNative;
    NativePulseAnalysis panalysis;
    NativeECGAnalysis eanalysis;
    private TorvoroFilter() {
        id = functionNative.init((char) 2);
        // pulseId is static and is zero only on first load or after pulseDeinit, so a second
        // construction reuses an existing pulse handle, while id is initialised again each time.
        if (pulseId == 0) {
            pulseId = panalysis.init(125, 60, 6);
        }
        // A zero from either init is treated as failure, so no instance exists without two
        // non-zero handles.
        if (id == 0 || pulseId == 0)
            throw new RuntimeException("Got a zero when calling init.");
    }

    public int getVersion() {
        return functionNative.getVersion();
    }

    public int setGender(char gender) {
        return functionNative.setGender(id, gender);
    }

    public int setAge(short age) {
        return functionNative.setAge(id, age);
    }

    public int resetCalories() {
        return functionNative.resetCalories(id);
    }

    public int setHeight(short height) {
        return functionNative.setHeight(id, height);
    }
    public int setWeight(short weight) {
        return functionNative.setWeight(id, weight);
    }

    //**** QRS and Heart rate related functions ****//
    public int setQrsDetectVersion(int v1, int v2, int v3) {
        return functionNative.setQrsDetectVersion(id, v1, v2, v3);
    }
    public int pushECGData(long timestamp, float voltage) {
        return functionNative.pushECGData(id, timestamp, voltage);
    }
    public int pushDeltaSteps(long timestamp, int delta, int step) {
        return functionNative.pushDeltaSteps(id, timestamp, delta, step);
    }
    public boolean analyseECGRTHRDone() {
        return functionNative.analyseECGRTHRDone(id) == BOOL_TRUE;
    }
    public boolean analyseECGPNN50Done() {
        return functionNative.analyseECGPNN50Done(id) == BOOL_TRUE;
    }
    public int getHeartRateRealtime() {
        return functionNative.getHeartRateRealtime(id);
    }
    public int getStress() {return functionNative.getStress(id);}
    public float getStressA() {return functionNative.getStressA(id);}
    public float getStressB1() {return functionNative.getStressB1(id);}
    public float getStressB2() {return functionNative.getStressB2(id);}
    public float getStressC1() {return functionNative.getStressC1(id);}
    public float getStressC2() {return functionNative.getStressC2(id);}
    public float getStressC3() {return functionNative.getStressC3(id);}
    public float getStressD() {return functionNative.getStressD(id);}
    public float getStressE1() {return functionNative.getStressE1(id);}
    public float getStressE2() {return functionNative.getStressE2(id);}
    public float getPnn50() {return functionNative.getPnn50(id);}

    //**** Respiration related functions ****//
    public int pushRespData(long timestamp, float respVal) {
        return functionNative.pushRespData(id, timestamp, respVal);
    }
    public int getRespRate() {
        return functionNative.getRespRate(id);
    }

    //**** Accelerometer related functions ****//
    public int setInitXYZ(float x, float y, float z) {return functionNative.setInitXYZ(id, x, y, z);}
    public long setFreeFalling() {return functionNative.setFreeFalling(id);}
    public int pushAccelData(long timestamp, float x, float y, float z) {
        return functionNative.pushAccelData(id, timestamp, x, y, z);
    }
    public boolean analyseAccelDone() {
        return functionNative.analyseAccelDone(id) == BOOL_TRUE;
    }

    public int getSteps() {
        return functionNative.getSteps(id);
    }
    public int getGait() {
        return functionNative.getGait(id);
    }

    public int getPosture() {
        return functionNative.getPosture(id);
    }
    public int getCalories() {
        return functionNative.getCalories(id);
    }

    public int getLF() {
        return functionNative.getLF(id);
    }

    public int getHF() {
        return functionNative.getHF(id);
    }

    public int reset() { return functionNative.reset(id); }
    public int deInit() {
        // The native result is kept before id is cleared, so the caller still sees the deinit
        // status.
        int ret = functionNative.deInit(id);
        id = 0;
        return ret;
    }

    private static long pulseId;
    /**
     * Clearing pulseId lets a later construction call panalysis.init again through the zero check
     * in the constructor.
     */
    public void pulseDeinit() {
        panalysis.deinit(pulseId);
        pulseId = 0;
    }

    public int[] getHr() { return panalysis.getHR(pulseId);}

    /**
     * Only how == 1 selects the strict filter; 0, 2 or any other value falls through to
     * filterBaseline.
     */
    public double[] filterBaseline(double[] data, int how) {
        switch(how) {
            case 1:
                return eanalysis.filterBaselineStrict(data);
            default:
                return eanalysis.filterBaseline(data);
        }


    }

    public double[] filterBaselineStrict(double[] data) {
        return eanalysis.filterBaselineStrict(data);
    }

    /**
     * get lost count
     */
    public int getLostCount(int lastIndex, int index, long algorithmLocation, int algorithmVersion) {
        // Maps the caller's algorithm version onto the native argument: version 3 passes 2, and
        // every other version, such as 1 or 2, passes 1.
        switch(algorithmVersion) {
            case 3:
                return eanalysis.getLostCount(lastIndex, index, algorithmLocation, 2);
            default:
                return eanalysis.getLostCount(lastIndex, index, algorithmLocation, 1);
        }

    }

    /**
     * resample
     */
    public double[] resample(double[] voltages, int from, int to) {
        return eanalysis.resample(voltages, from, to);
    }

    /**
     * push ecg filter data
     */
    public int pushECGFilter(long timestamp, float voltage) {
        return functionNative.pushECGFilter(id, timestamp, voltage);
    }

    /**
     * get filtered ecg
     */
    public double[] getFilteredECG() {
        // Reads results for the same id handle that pushECGFilter feeds; filterECGDone returns the
        // raw int rather than comparing it with BOOL_TRUE as the analyse methods do.
        return functionNative.getFilteredECG(id);
    }

    /**
     * filter ecg done
     */
    public int filterECGDone() {
        return functionNative.filterECGDone(id);
    }
    /**
     * set log level
     */
    public void setLogLevel(int level) {
        functionNative.setLogLevel(level);
    }

    /**
     * Static like pulseId, so the handle belongs to the class rather than to each instance; 0
     * means not yet initialised or already deinitialised.
     */
    private static long id;
    public double[] getQrsStats(double[] vals, int algorithm) {
        return eanalysis.getQrsStats(vals, algorithm);
    }

    public double[] getRSInfo() {
        return functionNative.getRSInfo(id);
    }

    public double[] getFilteredSimilarity() {
        return functionNative.getFilteredSimilarity(id);
    }

    /**
     * Both checks take their whole input as arrays and use neither handle, so they do not depend
     * on deInit or pulseDeinit.
     */
    public int checkECG(double[] voltages, int how) {
        return eanalysis.checkECG(voltages, how);
    }

    public int checkHR(int[] heartRates) {
        return eanalysis.checkHR(heartRates);
    }
}
