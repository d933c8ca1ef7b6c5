package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/*
 * Plain stand-in for the AMap track-correction SDK (com.amap.api.trace): hears the recorded and the
 * corrected points.
 */
public interface TraceStatusListener {
    void onTraceStatus(List<TraceLocation> locations, List<LatLng> rectifications, String errorInfo);
}
