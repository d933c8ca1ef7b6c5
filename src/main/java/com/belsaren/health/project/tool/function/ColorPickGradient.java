/*
 * Interpolates between evenly spaced colour stops. The fraction selects a segment and a position
 * within it, and each ARGB channel is mixed linearly.
 */
package com.belsaren.health.project.tool.function;

import android.graphics.Color;

/**
 * Colour at a point of a gradient through the given colours (fraction 0..1, clamped).
 */
public class ColorPickGradient {

    private final int[] colors;

    public ColorPickGradient(int[] colors) {
        this.colors = colors;
    }

    public int getColor(float fraction) {
        if (colors.length == 1) {
            return colors[0];
        }
        float f = Math.max(0f, Math.min(1f, fraction));
        float pos = f * (colors.length - 1);
        // With 3 colours and f 0.75, pos is 1.5, so i is 1 and t is 0.5. f 1 gives pos 2, which is
        // capped to i 1 with t 1.
        int i = Math.min((int) pos, colors.length - 2);
        float t = pos - i;
        int a = colors[i];
        int b = colors[i + 1];
        return Color.argb(
                mix(Color.alpha(a), Color.alpha(b), t),
                mix(Color.red(a), Color.red(b), t),
                mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }
}
