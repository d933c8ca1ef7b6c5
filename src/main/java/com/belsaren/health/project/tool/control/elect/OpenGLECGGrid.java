/*
 * Builds and draws a square-celled OpenGL ES 1.x background grid of thin lines. init() computes
 * vertex arrays for vertical and horizontal lines from the cell counts and cell size, then copies
 * them into direct float buffers. drawGrid() walks those buffers one line segment at a time,
 * emphasising every fifth line as a key line. The size setters only change counts and extents, so
 * init() must run again before drawing reflects them.
 */
package com.belsaren.health.project.tool.control.elect;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLECGGrid {

    public int HKeyLines;
    public int HKeyLinesColor;
    public float HKeyLinescWide;
    public int HLinesColor;
    public float HLinescWide;
    public int VKeyLines;
    public int VKeyLinesColor;
    public float VKeyLinescWide;
    public int VLinesColor;
    public float VLinescWide;
    /**
     * Two xyz vertices per vertical line, top point first, so line i occupies floats 6i through
     * 6i+5.
     */
    private float[] verticeVLines;
    private float[] verticeHLines;
    private FloatBuffer vertexBuffer_V;
    private FloatBuffer vertexBuffer_H;
    private float unitCellSize;
    private int vNum;
    private int hNum;
    public int HCellNum = 100;
    public int VCellNum = 35;
    /**
     * The fixed 3.2 height is split into VCellNum cells and the same size is used horizontally, so
     * cells are square; with 35 cells, UNIT_SIZE ≈ 0.0914.
     */
    public float UNIT_SIZE = 3.2f / VCellNum;
    public final static float START_Y_VLINE = -1.6f;
    public final static float END_Y_VLINE = 1.6f;
    public float START_X_HLINE;
    public float END_X_HLINE;


    public OpenGLECGGrid() {
        // Integer division drops half a cell for odd counts: 101 cells gives -50 × UNIT_SIZE, not
        // -50.5.
        this.START_X_HLINE = -(this.HCellNum / 2) * UNIT_SIZE;
        this.END_X_HLINE = (this.HCellNum / 2) * UNIT_SIZE;
        init();
    }

    /**
     * Extents are recomputed before initParams so a changed UNIT_SIZE from setHighSize is applied;
     * buffers must come last because they copy the arrays.
     */
    public void init() {
        this.START_X_HLINE = -(this.HCellNum / 2) * UNIT_SIZE;
        this.END_X_HLINE = (this.HCellNum / 2) * UNIT_SIZE;
        this.initColor();
        this.initParams();
        this.initBuffer();
    }

    private void initColor() {
        this.HLinesColor = Color.parseColor("#E7E7E7");
        this.HLinescWide = 1.0f;
        this.HKeyLinesColor = Color.parseColor("#D4D4D4");
        this.HKeyLinescWide = 1.0f;
        this.HKeyLines = 5;
        this.VLinesColor = Color.parseColor("#E7E7E7");
        this.VLinescWide = 1.0f;
        this.VKeyLinesColor = Color.parseColor("#D4D4D4");
        this.VKeyLinescWide = 1.0f;
        this.VKeyLines = 5;
    }

    private void initParams() {
        this.unitCellSize = UNIT_SIZE;
        this.vNum = this.HCellNum;
        this.hNum = this.VCellNum;
        // One more line than cells closes the outer edge: 100 cells need 101 lines, which is 606
        // floats.
        this.verticeVLines = new float[(this.vNum + 1) * 6];
        this.verticeHLines = new float[(this.hNum + 1) * 6];

        float x = this.START_X_HLINE;
        for (int i = 0; i < this.vNum + 1; i++) {
            this.verticeVLines[6 * i + 0] = x;
            this.verticeVLines[6 * i + 1] = END_Y_VLINE;
            this.verticeVLines[6 * i + 2] = 0f;

            this.verticeVLines[6 * i + 3] = x;
            this.verticeVLines[6 * i + 4] = START_Y_VLINE;
            this.verticeVLines[6 * i + 5] = 0f;

            // Accumulating x by repeated addition lets float rounding drift slightly, so the last
            // line can differ from END_X_HLINE by a tiny amount.
            x += this.unitCellSize;
        }

        float y = START_Y_VLINE;
        for (int i = 0; i < this.hNum + 1; i++) {
            this.verticeHLines[6 * i + 0] = this.START_X_HLINE;
            this.verticeHLines[6 * i + 1] = y;
            this.verticeHLines[6 * i + 2] = 0f;

            this.verticeHLines[6 * i + 3] = this.END_X_HLINE;
            this.verticeHLines[6 * i + 4] = y;
            this.verticeHLines[6 * i + 5] = 0f;

            y += this.unitCellSize;
        }

    }


    private void initBuffer() {
        // Four bytes per float; native byte order is set because GL reads the raw memory.
        ByteBuffer vbb_H = ByteBuffer.allocateDirect(this.verticeHLines.length * 4);
        vbb_H.order(ByteOrder.nativeOrder());
        this.vertexBuffer_H = vbb_H.asFloatBuffer();
        this.vertexBuffer_H.put(this.verticeHLines);
        // put() leaves the position at the end, so it is rewound for GL to read from the first
        // vertex.
        this.vertexBuffer_H.position(0);
        ByteBuffer vbb_V = ByteBuffer.allocateDirect(this.verticeVLines.length * 4);
        vbb_V.order(ByteOrder.nativeOrder());
        this.vertexBuffer_V = vbb_V.asFloatBuffer();
        this.vertexBuffer_V.put(this.verticeVLines);
        this.vertexBuffer_V.position(0);
    }

    public void drawGrid(GL10 gl) {
        this.drawHLines(gl);
        this.drawVLines(gl);

    }

    @SuppressWarnings("AlibabaMethodTooLong")
    private void drawHLines(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer_H);
        gl.glLineWidth(1.0f);
        // The indices fit an unsigned byte only while j + 1 ≤ 255, which limits a direction to 128
        // lines before indices wrap.
        byte[] lineIndices = new byte[2];
        for (int i = 0; i < this.hNum + 1; i++) {
            int j = i * 2;
            lineIndices[0] = (byte) j;
            lineIndices[1] = (byte) (j + 1);
            int mValue;
            // Key lines fall on i = 0, 5, 10…, counting from the bottom edge.
            if (i % this.HKeyLines == 0) {
                int[] RgbValue = separationRGB(this.HKeyLinesColor);
                mValue = RgbValue[0];
                // Dividing by 256 rather than 255 maps a full component of 255 to about 0.996, not
                // 1.0.
                float red = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[1];
                float green = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[2];
                float blue = Float.valueOf(mValue) / 256f;
                gl.glColor4f(red, green, blue, 1.0f);
                gl.glLineWidth(this.HKeyLinescWide);
            } else {
                int[] RgbValue = separationRGB(this.HLinesColor);
                mValue = RgbValue[0];
                float red = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[1];
                float green = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[2];
                float blue = Float.valueOf(mValue) / 256f;
                gl.glColor4f(red, green, blue, 1.0f);
                gl.glLineWidth(this.HLinescWide);
            }
            // With two indices the line strip is one segment.
            gl.glDrawElements(GL10.GL_LINE_STRIP, 2, GL10.GL_UNSIGNED_BYTE, ByteBuffer.wrap(lineIndices));
        }
    }

    /**
     * Does not rebuild the vertex buffers; call init() afterwards so drawing uses the new width.
     */
    public void setWidthSize(int size) {
        this.HCellNum = size;
        this.vNum = this.HCellNum;
        this.START_X_HLINE = -(this.HCellNum / 2) * UNIT_SIZE;
        this.END_X_HLINE = (this.HCellNum / 2) * UNIT_SIZE;
    }

    /**
     * Changing the height also resizes every cell through UNIT_SIZE, which alters the horizontal
     * extent as well once init() runs.
     */
    public void setHighSize(int size) {
        this.VCellNum = size;
        this.hNum = this.VCellNum;
        this.UNIT_SIZE = 3.2f / this.hNum;
    }


    @SuppressWarnings("AlibabaMethodTooLong")
    private void drawVLines(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer_V);
        gl.glLineWidth(1.0f);
        byte[] lineIndices = new byte[2];
        for (int i = 0; i < this.vNum + 1; i++) {
            int j = i * 2;
            lineIndices[0] = (byte) j;
            lineIndices[1] = (byte) (j + 1);
            int mValue;
            // Key vertical lines are counted from the left edge, so with a width that is not a
            // multiple of five the right edge is a normal line.
            if (i % this.VKeyLines == 0) {
                int[] RgbValue = separationRGB(this.VKeyLinesColor);
                mValue = RgbValue[0];
                float red = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[1];
                float green = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[2];
                float blue = Float.valueOf(mValue) / 256f;
                gl.glColor4f(red, green, blue, 1.0f);
                gl.glLineWidth(this.VKeyLinescWide);
            } else {
                int[] RgbValue = separationRGB(this.VLinesColor);
                mValue = RgbValue[0];
                float red = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[1];
                float green = Float.valueOf(mValue) / 256f;
                mValue = RgbValue[2];
                float blue = Float.valueOf(mValue) / 256f;
                gl.glColor4f(red, green, blue, 1.0f);
                gl.glLineWidth(this.VLinescWide);
            }
            gl.glDrawElements(GL10.GL_LINE_STRIP, 2, GL10.GL_UNSIGNED_BYTE, ByteBuffer.wrap(lineIndices));
        }
    }

    /**
     * Extracts red, green and blue from a packed 0xAARRGGBB int by masking and shifting, ignoring
     * alpha; for example 0x123456 gives {0x12, 0x34, 0x56}.
     */
    private int[] separationRGB(int color) {
        int[] rgb = new int[3];
        rgb[0] = (0xFF0000 & ((color))) >> 16;
        rgb[1] = (0xFF00 & ((color))) >> 8;
        rgb[2] = (0xFF & ((color)));
        return rgb;
    }
}
