/*
 * One acceleration reading whose x, y and z are fixed at construction, plus an optional time and
 * an offset that can be set later.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * One acceleration reading (x, y, z in raw sensor units).
 */
public class Motion implements Serializable {

    private final int x;
    private final int y;
    private final int z;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private long time;
    private int offset;

    public Motion(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Motion(int x, int y, int z, long time) {
        this(x, y, z);
        this.time = time;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /**
     * @return the reading's time offset within its record
     */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Prints only the axes, for example "[12,-3,980]"; time and offset are left out.
        return "[" + x + "," + y + "," + z + "]";
    }
}
