package com.belsaren.health.project.tool.control.elect;

import android.content.Context;
import android.util.AttributeSet;

import com.belsaren.health.project.tool.control.lineChart.PlaybackECGGLSurfaceView;

/**
 * Live ECG trace on the OpenGL ECG paper: the playback view without queue playback and drag
 * scrolling. The screen hands it newest-first samples with drawECG(data, pointNumber); touches
 * go to the ordinary click handling.
 */
public class ECGGLSurfaceView extends PlaybackECGGLSurfaceView {

    public ECGGLSurfaceView(Context context) {
        super(context);
        touchScroll = false;
    }

    public ECGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchScroll = false;
    }
}
