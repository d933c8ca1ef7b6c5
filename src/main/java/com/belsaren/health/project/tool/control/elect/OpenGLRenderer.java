/*
 * Passes each frame of a GLSurfaceView to an injected painter, while this class sets the fixed
 * OpenGL state itself. Surface creation sets the clear colour, smooth shading and a less-or-equal
 * depth test. Each size change rebuilds a 45-degree perspective projection and resets the
 * model-view matrix. If the painter is null, frames draw nothing.
 */
package com.belsaren.health.project.tool.control.elect;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLRenderer implements GLSurfaceView.Renderer {
    private final IOpenGLPainter openGLPainter;

    public OpenGLRenderer(IOpenGLPainter openGLPainter) {
        this.openGLPainter = openGLPainter;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        //将背景颜色设置为黑色。
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        //设置 OpenGL 的颜色渲染方式。
        //一般用于设置多边形的填充颜色渲染方式，平滑渐变为主要渲染方式
        gl.glShadeModel(GL10.GL_SMOOTH);
        //启用了深度缓冲区，以确保在渲染过程中正确地处理图形的前后关系。
        //设置深度缓存的值。
        gl.glClearDepthf(1.0f);
        //检查当前绘制的点到视点的距离值是否小于或等于原来的[z]值，如果小于或等于，则选择当前绘制的点进行绘制，不断改变视点的 z 方向距离来反复检测。
        //开启深度检测。
        gl.glEnable(GL10.GL_DEPTH_TEST);
        //启用深度缓冲区的深度比较测试，并设置深度缓冲区的比较函数为小于等于
        gl.glDepthFunc(GL10.GL_LEQUAL);
        //最高质量的透视校正
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                GL10.GL_NICEST);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The painter is given at construction and never replaced, so a null painter means every
        // frame skips drawing.
        if (openGLPainter != null) {
            openGLPainter.DrawScene(gl);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        //用于设置渲染目标的大小
        gl.glViewport(0, 0, width, height);
        //设置背景颜色
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        // 通过 `glMatrixMode` 和 `glLoadIdentity` 将矩阵模式设置为投影模式，然后使用 `GLU.gluPerspective` 设置透视投影矩阵
        gl.glMatrixMode(GL10.GL_PROJECTION);
        // Resetting to identity first makes gluPerspective start from a clean projection, so
        // repeated size changes do not stack projections; a 1080x1920 surface gives an aspect of
        // 0.5625.
        gl.glLoadIdentity();
        //设置透视投影矩阵
        //参数：1. 相机的视角角度 2.视口的宽高比  3.近裁剪面的距离 4.远裁剪面的距离
        GLU.gluPerspective(gl, 45.0f, ((float) width / (float) height), 0.1f, 100f);
        //将矩阵模式设置为模式视图
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        //将当前矩阵设置为单位矩阵
        gl.glLoadIdentity();
    }
}
