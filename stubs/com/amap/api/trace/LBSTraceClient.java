package com.amap.api.trace;

/*
 * Plain stand-in for the AMap track-correction client (com.amap.api.trace), a remote service that
 * is not rebuilt: the app only stops a trace it never starts.
 */
public class LBSTraceClient {

    public void stopTrace() {
    }
}
