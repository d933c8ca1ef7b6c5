/*
 * An array of sport mode items, each pairing an index with a type. Neither the outer class nor the
 * item class is Serializable.
 */
package app.device.model;

import java.util.Arrays;

/**
 * 运动模式排序
 */
public class SportModeSort {
    /**
     * Starts as null. In that case Arrays.toString prints "null" instead of throwing, and each
     * null slot prints the same way.
     */
    public SportModeSortItem[] items;

    @Override
    public String toString() {
        return "SportModeSort{" +
                "items=" + Arrays.toString(items) +
                '}';
    }

    /**
     * Static nested class, so an item can be created without an outer SportModeSort instance.
     */
    public static class SportModeSortItem {
        public int index;
        public int type;

        @Override
        public String toString() {
            return "SportModeSortItem{" +
                    "index=" + index +
                    ", type=" + type +
                    '}';
        }
    }
}
