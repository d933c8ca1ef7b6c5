/*
 * Encodes one minute of step and calorie entries as a gzip-compressed binary blob with no header,
 * which the base class's saveToFile writes to disk. The constructor copies the list, and getBytes
 * encodes afresh whenever bytesData is unset. Any exception while encoding or closing yields null.
 */
package com.torvoro.data;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 计步文件组件类
 */
public class UploadStepCaloriesEntryFile extends UploadFile {

	protected List<StepCaloriesEntry> dataList;

	public UploadStepCaloriesEntryFile(String uid, String dataType, String minuteData, List<StepCaloriesEntry> dataList) {
		this.uid = uid;
		this.dataType = dataType;
		this.minuteData = minuteData;
		this.dataList = new ArrayList<StepCaloriesEntry>(dataList == null ? 0 : dataList.size());
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i ++) {
				this.dataList.add(dataList.get(i));
			}
		}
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
			// Each entry takes 16 bytes: a long timestamp, then int steps and int calories. Sixty
			// entries make 960 bytes before compression. An empty list still yields a valid gzip
			// stream with no payload.
			for (StepCaloriesEntry stepCaloriesEntry: dataList) {
				dataOutputStream.writeLong(stepCaloriesEntry.timestamp);
				dataOutputStream.writeInt(stepCaloriesEntry.stepCount);
				dataOutputStream.writeInt(stepCaloriesEntry.calories);
			}
			dataOutputStream.flush();
			// finish writes the gzip trailer before the bytes are read out; without it the stream
			// would be incomplete.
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
