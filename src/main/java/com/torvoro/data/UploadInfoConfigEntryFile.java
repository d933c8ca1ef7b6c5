/*
 * Encodes device settings for one minute as gzip-compressed key/value pairs after a two-int
 * header. Only present values are included: Ecg and Voltage unless they are -1, and Breathe,
 * DeviceSn and DeviceVersion unless they are null or empty. The serial and version are read from
 * TorvoroSDKUtils during each encode.
 */
package com.torvoro.data;

import com.torvoro.operation.TorvoroSDKUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 设备参数组件类
 */
public class UploadInfoConfigEntryFile extends UploadFile {
	
	/**
	 * Both fields are overwritten from TorvoroSDKUtils each time the bytes are built.
	 */
	public String deviceVersion = "";//存储 ：DeviceVersion
	public String deviceSn = "";//存储 ：DeviceSn
	public InfoConfigEntry infoConfigEntry;

	/**
	 * The entry is kept by reference, not copied, so later changes to it show up in the next
	 * encode.
	 */
	public UploadInfoConfigEntryFile(String uid, String dataType, String minuteData, InfoConfigEntry infoConfigEntry) {
		this.uid = uid;
		this.dataType = dataType;
		this.minuteData = minuteData;
		this.infoConfigEntry = infoConfigEntry;
		
	}

	@Override
	public byte[] getBytes() {
		if (bytesData == null) return convertListToBytes();
		else return bytesData;
	}
	
	private byte[] convertListToBytes() {
		byte[] returnByte;
		ByteArrayOutputStream out = null;
		GZIPOutputStream gzip = null;
		try {
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			BufferedOutputStream bufferedOut = new BufferedOutputStream(gzip);
			DataOutputStream dataOutputStream = new DataOutputStream(bufferedOut);
			dataOutputStream.writeInt(Integer.MAX_VALUE);
			dataOutputStream.writeInt(Integer.MAX_VALUE);
			
			// HashMap gives no fixed key order, so pairs may appear in any order in the output.
			Map< String , Object> map = new HashMap< String , Object>();
			if(infoConfigEntry.getEcg() != -1){
				map.put("Ecg", infoConfigEntry.getEcg());
			}
			if(infoConfigEntry.getVoltage() != -1){
				map.put("Voltage", infoConfigEntry.getVoltage());
			}
			List<Double> breathe = infoConfigEntry.getBreathe();
			if(breathe != null&&breathe.size()!=0){
				map.put("Breathe", breathe);
			}
			deviceSn = TorvoroSDKUtils.getInstance().getDeviceSn();
			if(deviceSn != null&&!deviceSn.equals("")){
				map.put("DeviceSn", deviceSn);
			}
			deviceVersion = TorvoroSDKUtils.getInstance().getDeviceVersion();
			if(deviceVersion != null&&!deviceVersion.equals("")){
				map.put("DeviceVersion", deviceVersion);
			}
			// With no fields present, this returns null rather than a header-only blob.
			if(map.size() ==0)return null;
			
			for (String key: map.keySet()) {
				// Each key and value is written as an int length and then its text. writeBytes
				// emits one low byte per char, so the length matches the bytes written only for
				// ASCII text. For example, Ecg 250 gives 3, "Ecg", 3, "250".
				dataOutputStream.writeInt(key.getBytes().length);
				dataOutputStream.writeBytes(key);

				// Numbers become their decimal text, and Breathe becomes the list's toString form.
				String value = String.valueOf(map.get(key));
				dataOutputStream.writeInt(value.getBytes().length);
				dataOutputStream.writeBytes(value);
			}
			dataOutputStream.flush();
			gzip.finish();
			returnByte = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			returnByte = null;
		} finally {
			if (gzip != null) {
				try {
					gzip.close();
				} catch (IOException e) {
					e.printStackTrace();
					returnByte = null;
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					returnByte = null;
				}
			}
		}
		return returnByte;
	}
}
