/*
 * Static wrappers around DeviceCommand. Query methods pass straight through. Each upload converts
 * its model with ModelConverter, encodes the result to bytes with ByteCodec, and passes the bytes
 * to DeviceCommand.sendData with a numeric code that differs for each model type. The class holds
 * no state, and every method returns DeviceCommand's result unchanged.
 */
package app.gps;

import app.codec.ByteCodec;
import app.codec.ModelConverter;
import app.data.gps.GpsConfig;
import app.data.gps.GpsRecord;
import app.data.gps.GpsSample;
import app.data.gps.GpsTrack;
import app.device.command.DeviceCommand;

public class GpsBridge {
	public static int queryGpsState(){ return DeviceCommand.getGpsState(); }

	public static int queryGpsInfo(int index){ return DeviceCommand.getGpsInfo(index); }

	/**
	 * ByteCodec encodes ModelConverter's output, not the GpsConfig itself, so conversion must stay
	 * ahead of encoding.
	 */
	public static int sendConfig(GpsConfig config) {
		return DeviceCommand.sendData(ByteCodec.encode(ModelConverter.convert(config)), 155);
	}

	public static int sendTrack(GpsTrack track) {
		return DeviceCommand.sendData(ByteCodec.encode(ModelConverter.convert(track)), 157);
	}

	public static int sendSample(GpsSample sample){
		return DeviceCommand.sendData(ByteCodec.encode(ModelConverter.convert(sample)), 156);
	}

	public static int sendRecord(GpsRecord record){
		return DeviceCommand.sendData(ByteCodec.encode(ModelConverter.convert(record)), 158);
	}

	public static int parseGpsData(byte[] bytes, int length){
		return DeviceCommand.parseGpsData(bytes, length);
	}

	/**
	 * Start, stop and reset all pass 9472 as the first argument and differ only in the second, so
	 * keep these pairs matched when editing.
	 */
	public static int startDevice(){
		return DeviceCommand.sendCommand(9472,313);
	}

	public static int stopDevice(){
		return DeviceCommand.sendCommand(9472,312);
	}

	public static int resetDevice(){
		return DeviceCommand.sendCommand(9472,314);
	}

	public static boolean isDeviceReady(){
		return DeviceCommand.isDeviceReady();
	}

	public static int getDeviceStatus(){
		return DeviceCommand.getDeviceStatus();
	}

	public static int getDeviceSignal(){
		return DeviceCommand.getDeviceSignal();
	}

	public static int getDeviceCount(){
		return DeviceCommand.getDeviceCount();
	}

	public static int getDeviceMode(){
		return DeviceCommand.getDeviceMode();
	}
}
