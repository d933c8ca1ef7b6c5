/*
 * Contract for objects that issue OpenGL ES 1.x draw calls for a frame through a GL10 context.
 */
package com.belsaren.health.project.tool.control.elect;

import javax.microedition.khronos.opengles.GL10;

public interface IOpenGLPainter {
    void DrawScene(GL10 gl);
}
