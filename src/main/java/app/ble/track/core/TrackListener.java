package app.ble.track.core;

/**
 * Told about recorded tracks.
 */
public interface TrackListener {
}
