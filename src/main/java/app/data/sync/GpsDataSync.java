package app.data.sync;

/**
 * Sync of the GPS data stored on the watch. The watch sends that data on its own once a sync is
 * running; the tree holds no request frame for it, so this only keeps the sync state.
 */
public final class GpsDataSync {

    private static volatile boolean running;

    private GpsDataSync() {
    }

    public static void prepare() {
        running = false;
    }

    public static void start() {
        running = true;
    }
}
