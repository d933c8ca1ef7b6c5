package com.belsaren.health.tool.mathematics;

/**
 * Tilt of the device from its accelerometer reading (x, y, z in any one unit).
 */
public class AcceleratedSpeedUtils {

    /** Largest difference, in degrees, at which an axis still counts as in the expected tilt. */
    private static final float TOLERANCE = 45f;

    /**
     * Angle in degrees, -90..90: dir 0 between the z axis and the vertical, dir 1 of the x axis and
     * dir 2 of the y axis against the horizontal plane.
     */
    public static float MPU6050_Get_Angle(int x, int y, int z, int dir) {
        double angle;
        switch (dir) {
            case 0:
                double r = Math.sqrt((double) x * x + (double) y * y);
                angle = z < 0 ? Math.atan2(-r, -(double) z) : Math.atan2(r, z);
                break;
            case 1:
                angle = Math.atan2(x, Math.sqrt((double) y * y + (double) z * z));
                break;
            default:
                angle = Math.atan2(y, Math.sqrt((double) x * x + (double) z * z));
                break;
        }
        return (float) Math.toDegrees(angle);
    }

    /**
     * true when the x, y and z angles lie within the tolerance of the expected ones; an expected
     * angle of 0 leaves that axis unchecked.
     */
    public static boolean angleOrientation(float x, float y, float a, int ex, int ey, int ea) {
        return near(x, ex) && near(y, ey) && near(a, ea);
    }

    private static boolean near(float value, int expected) {
        return expected == 0 || Math.abs(value - expected) <= TOLERANCE;
    }
}
