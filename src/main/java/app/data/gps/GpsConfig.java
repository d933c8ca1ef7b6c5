package app.data.gps;

import java.io.Serializable;

/**
 * GPS settings sent to the watch (GpsFacade.applyDefaultConfig fills the defaults).
 */
public class GpsConfig implements Serializable {
    public int type;
    public int trackState;
    /** Sampling interval in milliseconds. */
    public int interval;
    public int sampleMode;
}
