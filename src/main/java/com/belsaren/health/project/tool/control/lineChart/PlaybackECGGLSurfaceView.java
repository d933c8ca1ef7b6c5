/*
 * Renders a scrolling ECG trace on a grid through the GL10 fixed-function API, both for playback
 * of a stored sample list and for live drawing through drawECG(float[], int). setQueue cleans the
 * samples and fills ECGData, a newest-first window of 800 values. startDrawData then runs a
 * background thread that every 40 ms takes the next 10 samples from queue at startData, shifts
 * them into ECGData and calls drawECG, which centres and scales the values into the y slots of
 * vertexArray and requests a render. DrawScene copies vertexArray into a direct buffer and draws
 * the grid, the line strip and a highlight dot. Dragging moves startData through queue under
 * ecgLock, and listeners hear the position in whole seconds at 250 samples per second.
 */
package com.belsaren.health.project.tool.control.lineChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belsaren.health.project.R;
import com.belsaren.health.project.tool.control.elect.IOpenGLPainter;
import com.belsaren.health.project.tool.control.elect.OpenGLECGGrid;
import com.belsaren.health.project.tool.control.elect.OpenGLRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Handed as the IOpenGLPainter to the OpenGLRenderer made in each constructor; DrawScene is the
 * painter entry that receives the GL10 handle.
 */
public class PlaybackECGGLSurfaceView extends GLSurfaceView implements IOpenGLPainter {

    /**
     * Supplies the x span (START_X_HLINE, END_X_HLINE) and the row count VCellNum used by
     * perECGSize, and draws the background lines.
     */
    private OpenGLECGGrid grid = new OpenGLECGGrid();
    /**
     * Overwritten by computeDeltaX whenever the vertex array is initialised.
     */
    float deltaX = grid.UNIT_SIZE / 10.0f;

    // Max y vertex
    float max_y = 0.8f;

    // Min y vertex
    float min_y = -0.8f;

    // Top y vertex
    float top_y= 1.6f;

    // Bottom y vertex
    float bottom_y= -1.6f;

    // Middle point
    float middle_y = 0.0f;

    // The number of given points
    int pointNumber = 0;

    // 每个数据单位对应的纵向尺寸
    float perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17) * 1.0f / 2.0f;

    // 默认为播放心电模式
    private int mEcgMode = ECG_MODE_3;
    // 实时心电、播放心电默认线条个数
    public int mTotalPointNumber = 1600 / 2; //800
    /**
     * Mode codes run from 1 to 4, so setEcgMode rejects 0; each pairs with a *_TOTAL_POINT count
     * that computeDeltaX uses as the number of samples across the grid width.
     */
    public static final int ECG_MODE_0 = 1; // 实时心电
    public static final int ECG_MODE_1 = 2; // 实时伯乐
    public static final int ECG_MODE_2 = 3; // 浏览心电-分析-回顾
    public static final int ECG_MODE_3 = 4; // 播放心电
    /**
     * More points mean a smaller deltaX and a more compressed trace; the largest, 15000, fits
     * within MAX_POINT.
     */
    public static final int ECG_MODE_0_TOTAL_POINT = 2000; // 实时心电
    public static final int ECG_MODE_1_TOTAL_POINT = 1000; // 实时伯乐
    public static final int ECG_MODE_2_TOTAL_POINT = 15000; // 浏览心电-分析-回顾
    public static final int ECG_MODE_3_TOTAL_POINT = 800;   // 播放心电

    // 基准
    public static final int ECG_VOLTAGE_MODE_0 = 0;
    // 2.5倍
    public static final int ECG_VOLTAGE_MODE_1 = 1;
    // 4倍
    public static final int ECG_VOLTAGE_MODE_2 = 2;
    // 0.1倍
    public static final int ECG_VOLTAGE_MODE_3 = 3;
    // 2倍
    public static final int ECG_VOLTAGE_MODE_4 = 4;


    // 顶点数组可容纳的最大点数
    public static final int MAX_POINT = 15750;
     // Store view vertex coordinates
    float[] vertexArray = new float [3 * MAX_POINT];

    /**
     * Overwritten by computeDeltaX for every valid mode. In playback mode it becomes 400, the middle
     * of 800 points.
     */
    int highlightPointPosition = 169;

    // High light point
    float[] highlightPointVert = new float[3];

    // Max y of line
    float maxY;

    // Min y of line
    float minY;

    // Middle y of line
    float middleY;

    // Indicate if normalized for the data
    boolean normalized = false;

    /**
     * Range of the data when middleY was last set; drawECG recenters only when a new batch's max
     * or min moves past a quarter of this range.
     */
    float prevMaxY;
    float prevMinY;

    /**
     * Running x while initVertexArray lays out the points; it ends MAX_POINT steps below its
     * start.
     */
    float currX;

    /**
     * Packed ARGB trace colour, read in each DrawScene call, so a change shows on the next
     * rendered frame.
     */
    private int waveformColor;
    private int canvasBackgroundColor;

    private boolean isStart;

    // Amplitude factor on top of the voltage mode (setEcgScope)
    private float ecgScope = 1.0f;

    // Drag scrolls through the queue (playback); live views draw without it
    protected boolean touchScroll = true;

    /**
     * setRenderer has to come before setRenderMode, as GLSurfaceView requires; WHEN_DIRTY means a
     * frame is drawn only after requestRender, which drawECG and reset call. initVertexArray then
     * lays out x for the default playback mode 4 with 800 points.
     */
    public PlaybackECGGLSurfaceView(Context context) {
        super(context);
        initColor();
        setRenderer(new OpenGLRenderer(this));
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initVertexArray();
    }

    public PlaybackECGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor();
        setRenderer(new OpenGLRenderer(this));
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initVertexArray();
    }



    /**
     * 初始化颜色
     */
    private void initColor() {
        // Resource colours are resolved once here; setWaveformColor and setCanvasBackgroundColor
        // replace them later.
        waveformColor = getResources().getColor(R.color.theme_color_g);
        canvasBackgroundColor = getResources().getColor(R.color.white);
    }

    /**
     * Optional hooks; with null, drawECG always requests a render and DrawScene never captures.
     */
    CanvasReadyCallback callback = null;

    public void setCallback(CanvasReadyCallback callback) {
        this.callback = callback;
    }

    /**
     * Draw ecg signal
     * @param pointsInGiven the ecg data in given unit
     */
    public void drawECG(float[] pointsInGiven) {
        // nothing to draw
        if(this.pointCount == 0){
            // A pointCount of 0 leaves vertexArray and pointNumber untouched and requests no
            // render.
            return;
        }

        // if not normalized, normalize the data
        if (!normalized && this.pointCount >= 85) {
            // The first batch of at least 85 values fixes the baseline; a smaller first batch
            // draws nothing and leaves normalized false. notifyCanvasReady fires here once, and
            // again only after reset or initVertexArray clears normalized.
            if (callback != null) {
                callback.notifyCanvasReady();
            }
            // get the max, min
            maxY = pointsInGiven[0];
            // Only the first pointCount values are scanned, the part that will be drawn.
            minY = pointsInGiven[0];
            for (int i = 1; i < this.pointCount; i++) {
                if (pointsInGiven[i] > maxY) {
                    maxY = pointsInGiven[i];
                }
                if (pointsInGiven[i] < minY) {
                    minY = pointsInGiven[i];
                }
            }

            prevMaxY = maxY;
            prevMinY = minY;
            // middleY is the midpoint of the range, e.g. min 100 and max 300 give 200; samples are
            // drawn relative to it so the trace sits on middle_y.
            middleY = (maxY - minY) * 0.50f + minY;

            // indicate should be normalized
            normalized = true;
        } else if (normalized) {
            // get the max, min
            maxY = pointsInGiven[0];
            minY = pointsInGiven[0];
            for (int i = 1; i < this.pointCount; i++) {
                if (pointsInGiven[i] > maxY) {
                    maxY = pointsInGiven[i];
                }
                if (pointsInGiven[i] < minY) {
                    minY = pointsInGiven[i];
                }
            }

            // 最大值或最小值变化超过原范围的1/4时，重新计算中线
            if ((maxY - prevMaxY) > (prevMaxY - prevMinY) * 0.25f
                || (prevMinY - minY) > (prevMaxY - prevMinY) * 0.25f
                || (prevMaxY - maxY) > (prevMaxY - prevMinY) * 0.25f
                || (minY - prevMinY) > (prevMaxY - prevMinY) * 0.25f) {
                // Example: a previous range of 100..300 gives a threshold of 50, so a new max of
                // 360 or min of 40 recenters, while 340 or 60 keeps middleY and the trace does not
                // shift for small drift.
                prevMaxY = maxY;
                prevMinY = minY;
                middleY = (maxY - minY) * 0.50f + minY;
            }
        }

        // Skipped while not normalized, i.e. when every batch so far was under 85 values.
        if (normalized) {// Normalized
            float oriDiff = maxY - minY;
            float newDiff = max_y - min_y;

            // A flat batch has zero range; every point goes to min_y plus half of max_y - min_y,
            // which with -0.8 and 0.8 is 0.0.
            if (Float.compare(oriDiff, 0.0f) == 0) {
                for (int i = 0; i < pointCount; i++) {
                    vertexArray[3 * i + 1] = min_y + newDiff * 0.5f;
                }
            } else {
                for (int i = 0; i < pointCount; i++) {
                    // y = middle_y + (sample - middleY) * perECGSize * ecgScope; only the y slot
                    // changes, x comes from initVertexArray. Example: sample 260, middleY 200,
                    // perECGSize 0.01 and ecgScope 1 give y 0.6. Values are not limited to max_y
                    // or min_y.
                    vertexArray[3 * i + 1] = middle_y + (pointsInGiven[i] - middleY)
                        * perECGSize * ecgScope;
                }
            }

            // pointNumber is the vertex count DrawScene passes to glDrawArrays.
            pointNumber = this.pointCount;

            // When the callback asks to stop, the vertices are still updated, but no frame is
            // requested and onPaintingStopped receives 0.0f.
            if (callback != null && callback.stopPainting()) {
                callback.onPaintingStopped(0.0f);
            } else {
                requestRender();
            }
        }
    }

    /**
     * Draws the first pointNumber values of a newest-first array (live ECG).
     */
    public void drawECG(float[] pointsInGiven, int pointNumber) {
        // pointCount keeps this value for later calls, including the playback loop's shift, until
        // setQueue or a touch sets it to 800.
        this.pointCount = pointNumber;
        drawECG(pointsInGiven);
    }

    /**
     * Multiplies the trace amplitude set by setVoltageMode.
     */
    public void setEcgScope(float ecgScope) {
        // Applied at the next drawECG call; the vertices already computed keep the old factor
        // until then.
        this.ecgScope = ecgScope;
    }

    /**
     * The next frame draws no line, and the next batch goes through first-time normalisation
     * again, with its 85-value minimum.
     */
    public void reset() {
        pointNumber = 0;
        normalized = false;
        requestRender();
    }

    /**
     * Direct native-order buffer created once in DrawScene, sized for all MAX_POINT vertices at 3
     * floats of 4 bytes, and refilled from vertexArray on every frame.
     */
    FloatBuffer vertex;
    ByteBuffer vbb;

    /**
     * Sample indices compared with startData in DrawScene; the trace turns red only while
     * startData lies strictly between them, so the default 0 and 0 never triggers it.
     */
    private int abnStartNumber = 0;
    private int abnStopNumber = 0;



    // Draw scene entrance
    @Override
    public void DrawScene(GL10 gl) {


        // 用canvasBackgroundColor填充背景
        int[] rgb = separationRGB(canvasBackgroundColor);
        // 设置屏幕背景色
        gl.glClearColor(Float.valueOf(rgb[0]) / 256, Float.valueOf(rgb[1]) / 256,
            Float.valueOf(rgb[2]) / 256, 1.0f);
        // 用刚才设置的颜色填充背景
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);


        // Allocated on the first frame and reused afterwards.
        if (vbb == null) {
            // 4 - float occupied 4 bytes
            vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            vertex = vbb.asFloatBuffer();
        }

        // The whole array is copied each frame, including slots past pointNumber; position(0)
        // rewinds so glVertexPointer reads from the first vertex.
        vertex.put(vertexArray);
        vertex.position(0);

        gl.glLoadIdentity();
        // Grid and trace share this -4 view distance, with the grid drawn first.
        gl.glTranslatef(0.0f, 0.0f, -4.0f);

        // Enable vertex buffer
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // draw the grid
        grid.drawGrid(gl);

        // 设置线条颜色，异常区间内使用红色
        int[] rgb_line;
        // startData is the queue index just past the visible window, so the colour follows the
        // newest sample shown.
        if (startData > abnStartNumber && startData < abnStopNumber) {
            rgb_line = separationRGB(getResources().getColor(R.color.theme_color_r));
        } else {
            rgb_line = separationRGB(waveformColor);
        }

        // 设置绘制颜色
        gl.glColor4f(
            Float.valueOf(rgb_line[0]) / 256,
            Float.valueOf(rgb_line[1]) / 256,
            Float.valueOf(rgb_line[2]) / 256,
            1.0f);

        // Disable vertex buffer
        gl.glDisable(GL10.GL_VERTEX_ARRAY);
        gl.glFlush();

        // The trace is moved 0.0001 toward the viewer so it does not lie at the grid's exact
        // depth.
        gl.glLoadIdentity();
        gl.glTranslatef(0.0f, 0.0f, -4.0f + 0.0001f);

        // Enable vertex buffer
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // This width and the colour set above apply to the strip; drawHighlightPoint sets its own
        // colour afterwards.
        gl.glLineWidth(6.0f);

        // Set for vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex);

        // Disable texture and texture coordinate array while drawing the line
        gl.glDisable(GL10.GL_TEXTURE_2D);
        // Texturing is off for the untextured line and switched back on after it, the same pattern
        // drawHighlightPoint uses.
        gl.glDisable(GL10.GL_TEXTURE_COORD_ARRAY);

        // Draw line
        gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, pointNumber);

        // Enable texture and texture coordinate array
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_TEXTURE_COORD_ARRAY);

        // Disable vertex buffer
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

        // The dot needs a normalised trace long enough to reach its index, e.g. more than 400
        // points in playback mode.
        if (normalized && pointNumber > highlightPointPosition) {
            drawHighlightPoint(gl);
        }


        // here for capturing
        gl.glFlush();
        // Capture reads the whole view after glFlush, on every frame while getCapture returns
        // true.
        if (callback != null && callback.getCapture()) {
            Bitmap bmp = savePixels(0, 0, this.getWidth(), this.getHeight(), gl);
            callback.onCaptured(bmp);
        }

        vbb.clear();
    }

    /**
     * 截取屏幕
     * @param x
     * @param y
     * @param w
     * @param h
     * @param gl
     * @return
     */
    public static Bitmap savePixels(int x, int y, int w, int h, GL10 gl) {
        // glReadPixels fills one w*h array with RGBA bytes, each pixel packed into one int; the
        // second array receives the converted pixels.
        int glPixels[] = new int[w * h];
        int bitmapPixels[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(glPixels);
        ib.position(0);
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

        /*
         * remember, that OpenGL bitmap is incompatible with Android bitmap and
         * so, some correction need.
         */
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int pix = glPixels[i * w + j];
                // Swaps the first and third colour bytes and keeps alpha and green, e.g.
                // 0xFF112233 becomes 0xFF332211, giving the layout Bitmap.createBitmap expects.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0x00ff0000;
                int swapped = (pix & 0xff00ff00) | pr | pb;
                // GL rows start at the bottom and bitmap rows at the top, so row i is written to
                // row h - i - 1.
                bitmapPixels[(h - i - 1) * w + j] = swapped;
            }
        }

        return Bitmap.createBitmap(bitmapPixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * startData is the queue index of the next unread sample and the exclusive end of the window
     * on screen; the playback thread advances it and a drag moves it.
     */
    private float startX = 0;
    private int startData = 0;
    /**
     * downStartData and lodDrawFlag keep startData and drawFlag from ACTION_DOWN, so a drag is
     * measured from where the touch began and playback resumes if it was running.
     */
    private int downStartData = 0;
    private boolean lodDrawFlag = true;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touchScroll off, touches go to the default GLSurfaceView handling and playback is
        // not paused.
        if (!touchScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float x1 = event.getX();
                isStart = true;
                startX = x1;
                // Clearing drawFlag ends the playback loop after its current step, leaving
                // startData to the drag.
                downStartData = startData;
                lodDrawFlag = drawFlag;
                drawFlag = false;
                break;

            case MotionEvent.ACTION_UP:
                isStart = false;
                try {
                    // Rebuilds the window ending at startData, queue[startData-800 ..
                    // startData-1], stored newest-first. Any exception, such as an index out of
                    // range on a short queue, is swallowed and the screen keeps the last frame.
                    this.pointCount = 800;
                    ECGData.clone();
                    int i = 0;
                    while (i < this.pointCount) {
                        ECGData[this.pointCount - 1 - i] = queue.get(startData
                            - this.pointCount + i);
                        i++;
                    }
                    drawFlag = lodDrawFlag; //用于保证他查阅的时候，不用先暂停,直接查阅
                    drawECG(ECGData);
                    if (drawFlag) {
                        // Restarts the loop from the new startData when it was playing at touch
                        // down.
                        startDrawData();
                    }
                } catch (Exception e) {
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // One pixel of drag equals one sample; dragging right (positive change_x) moves
                // back in time.
                int change_x = (int) (x - startX);
                synchronized (ecgLock) {
                    // Example: downStartData 2000 and change_x 137 give 1863, rounded down to
                    // 1860. Dragging past the end clamps to queue.size() without rounding, and the
                    // floor of pointCount keeps startData - pointCount at or above 0.
                    if (downStartData - change_x > queue.size()) {
                        startData = queue.size();
                    } else {
                        startData = downStartData - change_x;
                        startData = startData / 10 * 10;
                        if (startData < this.pointCount) {
                            startData = this.pointCount;
                        }
                    }
                }
                try {
                    this.pointCount = 800;
                    ECGData.clone();
                    int i = 0;
                    while (i < this.pointCount) {
                        ECGData[this.pointCount - 1 - i] = queue.get(startData
                            - this.pointCount + i);
                        i++;
                    }
                    drawECG(ECGData);
                } catch (Exception e) {
                }
                // Whole seconds at 250 samples per second, e.g. 1860 gives 7; this is reported on
                // every move event, not only when the second changes.
                int time = startData / 250;
                if (this.onTouchEvent != null) {
                    this.onTouchEvent.onTouchEvent(time);
                }
                break;
        }
        // Every event is consumed while touchScroll is on.
        return true;
    }

    /**
     * x decreases by deltaX per index from -START_X_HLINE, so with a mode's count N, index N lands
     * at -END_X_HLINE; drawECG fills the y slots later.
     */
    public void initVertexArray() {
        currX = -grid.START_X_HLINE;

        // computeDeltaX runs first so the spacing and highlight index match the current mode and
        // grid.
        computeDeltaX();

        // All MAX_POINT slots are filled even though a mode draws fewer, so every slot DrawScene
        // copies has a defined x and z.
        for (int i = 0; i < MAX_POINT; i++) {
            vertexArray[3 * i] = currX;
            currX = currX - deltaX; // 从右到左画点
            vertexArray[3 * i + 2] = 0.0f;
        }


        // The highlight keeps this x and z; only its y is read on each frame.
        highlightPointVert[0] = vertexArray[3 * highlightPointPosition];
        highlightPointVert[2] = vertexArray[3 * highlightPointPosition + 2];

        // Nothing is drawn until the next batch, and that batch goes through first-time
        // normalisation.
        pointNumber = 0;
        normalized = false;
    }


    /**
     * draw high light point
     * @param gl
     */
    private void drawHighlightPoint(GL10 gl) {
        // 高亮点的 x 坐标不需要 update; 只需要把 y 坐标 update
        highlightPointVert[1] = vertexArray[3 * highlightPointPosition + 1];
        // initialization
        ByteBuffer byteBuffer = ByteBuffer
            .allocateDirect(highlightPointVert.length * 4);
        // A new 12-byte direct buffer is allocated for the single vertex each time the dot is
        // drawn.
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        // update
        floatBuffer.put(highlightPointVert);
        floatBuffer.position(0);

        // set color
        gl.glColor4f(0.20703125f, 0.20703125f, 0.20703125f, 1.0f);
        // set point size
        gl.glPointSize(9.0f);
        // Disable texture and texture coordinate array
        gl.glDisable(GL10.GL_TEXTURE_2D);
        // The fixed grey colour and 9-pixel size set above apply only to this GL_POINTS draw;
        // texture state is switched off and back on around it.
        gl.glDisable(GL10.GL_TEXTURE_COORD_ARRAY);
        // Enable vertex buffer
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Set for vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, floatBuffer);
        // draw
        gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
        // Enable texture and texture coordinate array
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_TEXTURE_COORD_ARRAY);
        // Disable vertex buffer
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     *  重新渲染，用于截屏
     */
    public void redrawForCapture() {
        // Only schedules a frame; DrawScene captures if callback.getCapture() is true when it
        // runs.
        requestRender();
    }

    /**
     * Spacing is the grid width divided by the mode's point count, and the highlight goes to the
     * middle point, e.g. mode 1 with 2000 points puts it at index 1000. An unknown mode leaves all
     * three values as they were.
     */
    private void computeDeltaX() {
        if (ECG_MODE_0 == mEcgMode) {
            deltaX = (grid.END_X_HLINE - grid.START_X_HLINE)
                / (ECG_MODE_0_TOTAL_POINT);
            mTotalPointNumber = ECG_MODE_0_TOTAL_POINT;
            highlightPointPosition = mTotalPointNumber / 2 ;

        } else if (ECG_MODE_1 == mEcgMode) {
            deltaX = (grid.END_X_HLINE - grid.START_X_HLINE)
                / ECG_MODE_1_TOTAL_POINT;
            mTotalPointNumber = ECG_MODE_1_TOTAL_POINT;
            highlightPointPosition = mTotalPointNumber / 2;

        } else if (ECG_MODE_2 == mEcgMode) {
            deltaX = (grid.END_X_HLINE - grid.START_X_HLINE)
                / ECG_MODE_2_TOTAL_POINT;
            mTotalPointNumber = ECG_MODE_2_TOTAL_POINT;
            highlightPointPosition = mTotalPointNumber / 2;

        } else if (ECG_MODE_3 == mEcgMode) {
            deltaX = (grid.END_X_HLINE - grid.START_X_HLINE)
                / ECG_MODE_3_TOTAL_POINT;

            mTotalPointNumber = ECG_MODE_3_TOTAL_POINT;
            highlightPointPosition = mTotalPointNumber / 2;
        }
    }

    /**
     * 设置心电波形样式 走纸速度
     *
     * @param ecgMode
     *            ECG 模式
     *            ecgMode取值：1：实时心电 2：实时伯乐 3：浏览心电的分析回顾 4：播放心电
     */
    public void setEcgMode(int ecgMode) {
        // Values other than 1 to 4 are ignored; a valid value, even the current one, rebuilds the
        // vertex array and drops normalisation.
        if ((ECG_MODE_0 == ecgMode) || (ECG_MODE_1 == ecgMode)
            || (ECG_MODE_2 == ecgMode) || (ECG_MODE_3 == ecgMode)) {
            mEcgMode = ecgMode;
        } else {
            return;
        }
        initVertexArray();
    }

    /**
     * 设置网格宽度大小
     *
     * @param widthSize
     */
    public void setWidthSize(int widthSize) {
        // Rebuilds the x spacing from the resized grid and also clears normalisation.
        grid.setWidthSize(widthSize);
        initVertexArray();
    }

    /**
     * 设置网格高度大小
     *
     * @param highSize
     */
    public void setHighSize(int highSize) {
        grid.setHighSize(highSize);

        // Resets perECGSize to half the base 3.2 / (VCellNum * 17) and drops any setVoltageMode
        // factor, so setVoltageMode must follow this call for its factor to hold.
        perECGSize = (top_y - bottom_y)
            / (grid.VCellNum * 17) * 1.0f
            / 2.0f;
        initVertexArray();
    }

    /**
     * 设置电压样式
     *
     * @param mode 电压样式
     *
     * mode取值： 0：基准 1：2.5倍 2：4倍 3：0.1倍 4及其他：2倍
     */
    public void setVoltageMode(int mode) {

        // Each mode scales the base 3.2 / (VCellNum * 17); with VCellNum 10 the base is about
        // 0.0188, mode 1 gives about 0.047, mode 3 about 0.00188, and any other value doubles it.
        // Takes effect at the next drawECG, with no render requested here.
        if (mode == ECG_VOLTAGE_MODE_0) {
            perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17);
        } else if (ECG_VOLTAGE_MODE_1 == mode) {
            perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17);
            perECGSize = perECGSize * 2.5f;

        } else if (ECG_VOLTAGE_MODE_2 == mode) {
            perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17);
            perECGSize = perECGSize * 4.0f;
        } else if (ECG_VOLTAGE_MODE_3 == mode) {
            perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17);
            perECGSize = perECGSize / 10.0f;
        } else {
            perECGSize = (top_y - bottom_y) / (grid.VCellNum * 17);
            perECGSize = perECGSize / 0.5f;
        }
        perECGSize = perECGSize / 1.0f;
    }


    /**
     * 每40毫秒从queue中取10个点，更新ECGData，然后调用drawECG方法绘制
     */
    private boolean drawFlag = false;
    /**
     * Guards startData together with the reads from queue shared by the playback thread and
     * ACTION_MOVE.
     */
    public Object ecgLock = new Object();

    /**
     * Synchronised on the view, like the thread's exit block, so at most one loop thread runs; if
     * one exists, only drawFlag is set and that thread continues.
     */
    public synchronized void startDrawData() {
        drawFlag = true;
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int[] data = new int[10];
                    while (drawFlag) {
                        // Stops once fewer than 10 unread samples remain, e.g. with 2005 samples
                        // and startData 2000.
                        if (queue.size() - startData < 10) {
                            drawFlag = false;
                            break;
                        }
                        try {
                            // The sleep paces 10 samples every 40 ms, i.e. 250 samples per second;
                            // an interrupt is only logged and the step goes on.
                            Thread.sleep(10 * 4);  // 每40毫秒取10个点，即250点/秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (ecgLock) {
                            // Checked again under the lock because a drag may have moved startData
                            // during the sleep.
                            if (queue.size() - startData < 10) {
                                drawFlag = false;
                                break;
                            }
                            for (int i = 0; i < 10; i++) {
                                data[i] = queue.get(startData + i);
                            }
                            // Advanced inside the lock so a drag never sees a half-finished step.
                            startData = startData + 10;
                        }
                        float[] points;
                        if ((points = new float[data.length]).length >= 10) {
                            // 填充10个点
                            for (int i = 0; i < 10; i++) {
                                points[i] = data[i] * 1.0f;
                            }
                            // 已有的点依次往后移10位
                            for (int i = pointCount - 10 - 1; i >= 0; i--) {
                                // The copy runs from the high end down, so each value is moved
                                // before it is overwritten; the oldest 10 of the first pointCount
                                // values fall off.
                                ECGData[i + 10] = ECGData[i];
                            }
                            // 将points倒序设置为ECGData的前10个点
                            for (int i = 0; i < 10; i++) {
                                // Reversed so the newest sample lands at index 0: with startData
                                // 800 before the step, sample 809 goes to ECGData[0] and sample
                                // 800 to ECGData[9].
                                ECGData[9 - i] = points[i];
                            }
                            // 然后绘制图形
                            drawECG(ECGData);
                        }
                        // 秒数变化时通知
                        int time = startData / 250;
                        // The listener is told only when the whole second changes, and through
                        // handler rather than directly from this thread.
                        if (PlaybackECGGLSurfaceView.this.time != time) {
                            Message message = new Message();
                            message.what = 0;
                            PlaybackECGGLSurfaceView.this.time = startData / 250;
                            handler.sendMessage(message);
                        }
                    }
                    // If startDrawData set drawFlag again while this loop was ending, it saw a
                    // live thread and started none, so this block starts a new one.
                    synchronized (PlaybackECGGLSurfaceView.this) {
                        thread = null;
                        if (drawFlag) {
                            startDrawData();
                        }
                    }
                }
            });
            thread.start();
        }
    }

    public void setQueue(List<Integer> paramQueue) {
        // Each value of 40000 or more is replaced by the previous cleaned value, or 0 at the
        // start: [45000, 120, 50000, 130] becomes [0, 120, 120, 130].
        queue.clear();
        // 大于等于40000的值视为无效，用前一个值代替

        for (int i = 0; i < paramQueue.size(); i++) {
            if (paramQueue.get(i) >= 40000) {
                if (i == 0) {
                    queue.add(0);
                } else {
                    queue.add(queue.get(i - 1));
                }
            } else {
                queue.add(paramQueue.get(i));
            }
        }
        // The first window is the first 800 cleaned samples, newest at index 0, and playback
        // continues from sample 800. Fewer than 800 inputs make get throw here.
        this.pointCount = 800;
        // A fresh 800-value ECGData replaces the old array.
        this.ECGData = new float[this.pointCount];
        this.startData = this.pointCount;
        int i = 0;
        while (i < this.pointCount) {
            ECGData[this.pointCount - 1 - i] = queue.get(i);
            i++;
        }
        drawECG(ECGData);
        // time becomes 800 / 250 = 3 and is reported at once.
        time = startData / 250;
        if (this.onTouchEvent != null) {
            this.onTouchEvent.onTouchEvent(time);
        }

    }

    /**
     * Number of ECGData values drawECG uses and the playback shift covers; setQueue and touches
     * set it to 800, drawECG(float[], int) to its argument.
     */
    int pointCount = 800;

    float[] ECGData = new float[pointCount];
    /**
     * Cleaned samples in time order, cleared and refilled by setQueue.
     */
    public List<Integer> queue = new ArrayList();
    /**
     * The running playback loop, or null; written only inside blocks synchronised on the view.
     */
    Thread thread;

    /**
     * Setting false ends a running loop after its current step; setting true does not start a
     * thread, which needs startDrawData.
     */
    public void setDrawFlag(boolean stringFlag) {
        this.drawFlag = stringFlag;
    }

    public boolean isDrawFlag() {
        return drawFlag;
    }

    /**
     * 第几秒
     */
    int time = 0;

    /**
     * Built with the no-argument constructor, so it delivers on the Looper of the thread that
     * created the view; message 0 forwards the latest second to the listener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && onTouchEvent != null) {
                onTouchEvent.onTouchEvent(time);
            }
        }
    };

    /**
     * Receives the position in whole seconds (startData / 250) from setQueue, from each drag move
     * and, when the second changes, from the playback thread.
     */
    public interface OnTouchEvent {
        void onTouchEvent(int time);
    }

    public int getWaveformColor() {
        return waveformColor;
    }

    public OnTouchEvent getOnTouchEvent() {
        return onTouchEvent;
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    private OnTouchEvent onTouchEvent;

    /**
     * 设置画笔颜色
     * @param waveformColor
     */
    public void setWaveformColor(int waveformColor) {
        // Takes effect at the next rendered frame; no render is requested here.
        this.waveformColor = waveformColor;
    }

    public int getCanvasBackgroundColor() {
        return canvasBackgroundColor;
    }

    /**
     * 设置背景颜色
     * @param canvasBackgroundColor
     */
    public void setCanvasBackgroundColor(int canvasBackgroundColor) {
        // Read by DrawScene for glClearColor on the next frame; no render is requested here.
        this.canvasBackgroundColor = canvasBackgroundColor;
    }

    public void setGrid(OpenGLECGGrid grid) {
        // Vertex spacing and perECGSize still come from the previous grid until setEcgMode,
        // setWidthSize or setHighSize runs.
        this.grid = grid;
    }

    /**
     * 设置画布 水平线条色彩
     *
     * @param hLinesColor
     */
    public void setHLinesColor(int hLinesColor) {
        // This and the grid setters below write straight into the grid, which applies them at the
        // next DrawScene.
        grid.HLinesColor = hLinesColor;
    }

    /**
     * 设置画布 水平线条宽度
     *
     * @param hLinescWide
     */
    public void setHLinescWide(float hLinescWide) {
        grid.HLinescWide = hLinescWide;
    }

    /**
     * 设置画布 水平主线条色彩
     *
     * @param hKeyLinesColor
     */
    public void setHKeyLinesColor(int hKeyLinesColor) {
        grid.HKeyLinesColor = hKeyLinesColor;
    }

    /**
     * 设置画布 水平主线条宽度
     *
     * @param hKeyLinescWide
     */
    public void setHKeyLinescWide(float hKeyLinescWide) {
        grid.HKeyLinescWide = hKeyLinescWide;
    }

    /**
     * 设置画布 水平主线条之间格数
     *
     * @param hKeyLines
     */
    public void setHKeyLines(int hKeyLines) {
        grid.HKeyLines = hKeyLines;
    }

    /**
     * 设置画布 竖直线条色彩
     *
     * @param vLinesColor
     */
    public void setVLinesColor(int vLinesColor) {
        grid.VLinesColor = vLinesColor;
    }

    /**
     * 设置画布 竖直线条宽度
     *
     * @param vLinescWide
     */
    public void setVLinescWide(float vLinescWide) {
        grid.VLinescWide = vLinescWide;
    }

    /**
     * 设置画布 竖直主线条色彩
     *
     * @param vKeyLinesColor
     */
    public void setVKeyLinesColor(int vKeyLinesColor) {
        grid.VKeyLinesColor = vKeyLinesColor;
    }

    /**
     * 设置画布 竖直主线条宽度
     *
     * @param vKeyLinescWide
     */
    public void setVKeyLinescWide(float vKeyLinescWide) {
        grid.VKeyLinescWide = vKeyLinescWide;
    }

    /**
     * 设置画布 竖直主线条之间格数
     *
     * @param vKeyLines
     */
    public void setVKeyLines(int vKeyLines) {
        grid.VKeyLines = vKeyLines;
    }

    /**
     * 设置画布 线条色彩
     *
     * @param linesColor
     */
    public void setLinesColor(int linesColor) {
        // Sets the horizontal and vertical line colours together.
        grid.HLinesColor = linesColor;
        grid.VLinesColor = linesColor;
    }

    /**
     * 设置画布 主线条色彩
     *
     * @param keyLinesColor
     */
    public void setKeyLinesColor(int keyLinesColor) {
        grid.HKeyLinesColor = keyLinesColor;
        grid.VKeyLinesColor = keyLinesColor;
    }

    public int getAbnStartNumber() {
        return abnStartNumber;
    }

    /**
     * Compared with startData on each frame to pick the red colour.
     */
    public void setAbnStartNumber(int abnStartNumber) {
        this.abnStartNumber = abnStartNumber;
    }

    public int getAbnStopNumber() {
        return abnStopNumber;
    }

    public void setAbnStopNumber(int abnStopNumber) {
        this.abnStopNumber = abnStopNumber;
    }


    /**
     * notifyCanvasReady runs on first normalisation; stopPainting is asked on each normalised
     * drawECG batch, with onPaintingStopped then replacing the render; getCapture is asked each
     * frame, and onCaptured receives the bitmap from DrawScene.
     */
    public interface CanvasReadyCallback {
        void notifyCanvasReady();

        boolean stopPainting();

        void onPaintingStopped(final float time);

        void onCaptured(Bitmap bitmap);

        boolean getCapture();
    }

    /**
     * 分离颜色值
     */
    private int[] separationRGB(int color) {
        // Drops alpha and returns red, green and blue as 0..255, e.g. 0xFF336699 gives 51, 102,
        // 153; DrawScene divides by 256, so 255 maps to about 0.996.
        int[] result = new int[3];

        result[0] = (color & 0x00FF0000) >> 16;
        result[1] = (color & 0x0000FF00) >> 8;
        result[2] = (color & 0x000000FF) >> 0;

        return result;
    }

}
