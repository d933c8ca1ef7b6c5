package app.data.gps;

import java.io.Serializable;

/**
 * GPS data handed to the watch through GpsFacade; ModelConverter turns it into the watch's frame.
 */
public class GpsTrack implements Serializable {
}
