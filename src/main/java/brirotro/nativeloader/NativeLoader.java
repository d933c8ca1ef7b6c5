/*
 * Loads the native library named brirotro into the JVM.
 */
package brirotro.nativeloader;

public final class NativeLoader {

    public static void load() {
        System.loadLibrary("brirotro");
    }
}
