/*
 * A GPS-facing layer over GpsBridge that holds no state. Read methods return the bridge's int
 * results. Upload, start, stop and reset return void, so the bridge's int result is lost to
 * callers. applyDefaultConfig uploads the stored config, or builds and uploads a default when none
 * is stored. syncGpsData prepares GpsDataSync and starts it only when the device status is
 * nonzero.
 */
package app.gps;

import app.data.gps.GpsConfig;
import app.data.gps.GpsRecord;
import app.data.gps.GpsSample;
import app.data.gps.GpsTrack;
import app.data.sync.GpsDataSync;
import app.storage.StorageManager;
import app.util.Logger;

/**
 * Each method forwards to the GpsBridge call of the same meaning.
 */
public class GpsFacade {


	public static int getGpsStatus() {
		return GpsBridge.getDeviceStatus();
	}

	public static int getGpsSignal() {
		return GpsBridge.getDeviceSignal();
	}

	public static int getGpsCount() {
		return GpsBridge.getDeviceCount();
	}

	public static int getGpsState() {
		return GpsBridge.queryGpsState();
	}

	public static int getGpsInfo(int index) {
		return GpsBridge.queryGpsInfo(index);
	}

	public static int decodeGpsData(byte[] bytes, int length){
		return GpsBridge.parseGpsData(bytes, length);
	}

	/**
	 * The int from sendConfig is dropped here, as in the other void methods; call GpsBridge
	 * directly when the send result matters.
	 */
	public static void uploadConfig(GpsConfig gpsConfig) {
		GpsBridge.sendConfig(gpsConfig);
	}

	public static void uploadTrack(GpsTrack gpsTrack) {
		GpsBridge.sendTrack(gpsTrack);
	}

	public static void uploadSample(GpsSample gpsSample) {
		GpsBridge.sendSample(gpsSample);
	}

	public static void uploadRecord(GpsRecord gpsRecord) {
		GpsBridge.sendRecord(gpsRecord);
	}

	public static void startGps(){
		GpsBridge.startDevice();
	}

	public static void stopGps(){
		GpsBridge.stopDevice();
	}

	public static void resetGps(){
		GpsBridge.resetDevice();
	}

	public static boolean isReady(){
		return GpsBridge.isDeviceReady();
	}

	// Uploads the stored GPS config, or a default one when none is stored
	public static void applyDefaultConfig() {
		GpsConfig config = StorageManager.getInstance().getGpsConfig();
		// These defaults apply only when storage returns null. A stored config is uploaded as it
		// is, and none of its fields are overridden.
		if (config == null) {
			config = new GpsConfig();
			config.type = 2;
			config.trackState = 1;
			config.interval = 1000;
			config.sampleMode = 1;
		}
		uploadConfig(config);
	}

	public static void syncGpsData() {
		Logger.d("IDO_GPS", "start sync gps data...");
		GpsDataSync.prepare();
		// prepare runs on every call, even when the status is 0 and start is skipped.
		if(GpsBridge.getDeviceStatus() != 0){
			GpsDataSync.start();
		}
	}
}
