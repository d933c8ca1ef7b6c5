/*
 * Holds a point's X and Y coordinates and a radius as public floats.
 */
package com.belsaren.health.project.tool.control.dotLine;

public class DotPoint {
    public float X;
    public float Y;
    public float radius;
}
