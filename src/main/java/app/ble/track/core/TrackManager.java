/*
 * One static copy-on-write list holds the listeners for all callers.
 */
package app.ble.track.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the track listeners.
 */
public final class TrackManager {

    private static final List<TrackListener> listeners = new CopyOnWriteArrayList<>();

    private TrackManager() {
    }

    /**
     * There is no duplicate check, so repeat adds store repeat entries.
     */
    public static void addListener(TrackListener listener) {
        listeners.add(listener);
    }
}
