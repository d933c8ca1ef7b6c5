package com.belsaren.health.project.tool.control.lineChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.belsaren.health.project.tool.control.elect.ECGGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Live ECG drawing as MainEcgActivity drives it: newest-first samples handed to drawECG(data, n)
 * become the y of the trace's vertices, right to left; a drag does not scroll the live view.
 * (No GL surface exists under Robolectric, so the GL thread never renders; Robolectric ends it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcgDrawingTest {

    @Test
    public void liveSamplesBecomeTheTraceVertices() {
        ECGGLSurfaceView view = new ECGGLSurfaceView(RuntimeEnvironment.getApplication());
        final int[] ready = {0};
        final int[] stopped = {0};
        view.setCallback(new PlaybackECGGLSurfaceView.CanvasReadyCallback() {
            @Override public void notifyCanvasReady() { ready[0]++; }
            @Override public boolean stopPainting() { return true; }
            @Override public void onPaintingStopped(float time) { stopped[0]++; }
            @Override public void onCaptured(Bitmap bitmap) { }
            @Override public boolean getCapture() { return false; }
        });
        view.setEcgMode(1);
        assertEquals(2000, view.mTotalPointNumber);
        view.setVoltageMode(4);

        float[] data = new float[15750];
        int n = 100;
        for (int i = 0; i < n; i++) {
            data[i] = i == 10 ? 900 : (i == 60 ? 100 : 500);
        }
        view.drawECG(data, n);
        // the vertex state is the playback view's (same package as this test)
        PlaybackECGGLSurfaceView trace = view;

        assertEquals(1, ready[0]);
        assertEquals(1, stopped[0]);
        assertEquals(n, trace.pointNumber);
        // newest sample at the right edge, older ones further left
        assertTrue(trace.vertexArray[0] > trace.vertexArray[3 * 50]);
        float peak = trace.vertexArray[3 * 10 + 1];
        float trough = trace.vertexArray[3 * 60 + 1];
        float base = trace.vertexArray[3 * 30 + 1];
        assertTrue(peak > base && base > trough);
        assertEquals(peak - base, base - trough, 1e-4f);

        // twice the scope, twice the amplitude
        view.setEcgScope(2.0f);
        view.drawECG(data, n);
        assertEquals(2 * (peak - base), trace.vertexArray[3 * 10 + 1] - trace.vertexArray[3 * 30 + 1], 1e-4f);

        // a drag on the live view leaves the trace alone (playback would jump to its queue)
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 10, 0));
        assertEquals(n, trace.pointCount);

        view.reset();
        assertEquals(0, trace.pointNumber);
    }
}
