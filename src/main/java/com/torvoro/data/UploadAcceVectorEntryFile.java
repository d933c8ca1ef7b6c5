/*
 * Encodes one minute of three-axis samples as a gzip-compressed binary blob, which the base
 * class's saveToFile writes to disk. The constructor copies the sample list. getBytes returns
 * bytesData when it is set, and otherwise encodes afresh on every call. Any failure while encoding
 * or closing makes the result null.
 */
package com.torvoro.data;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 三轴文件组件类
 */
public class UploadAcceVectorEntryFile extends UploadFile {

	protected List<Object> dataList;

	public UploadAcceVectorEntryFile(String uid, String dataType, String minuteData, List<Object> dataList) {
		this.uid = uid;
		this.dataType = dataType;
		this.minuteData = minuteData;
		// A null list becomes an empty one, and later changes to the caller's list do not affect
		// this copy.
		this.dataList = new ArrayList<Object>(dataList == null ? 0 : dataList.size());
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
			// The header is two Integer.MAX_VALUE ints, followed by the minute's start time in
			// epoch milliseconds.
			dataOutputStream.writeInt(Integer.MAX_VALUE);
			dataOutputStream.writeInt(Integer.MAX_VALUE);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// minuteData is read as yyyyMMddHHmm with seconds "00" appended, in the default time
			// zone. Text that does not parse falls into the catch and yields null.
			long timeStamp = simpleDateFormat.parse(minuteData + "00").getTime();
			dataOutputStream.writeLong(timeStamp);
			// Each element must be an int[] of at least three values, written as 12 bytes. For 10
			// samples the payload before compression is 8 + 8 + 120 = 136 bytes.
			for (int[] data: (List<int[]>)(Object)dataList) {
				dataOutputStream.writeInt(data[0]);
				dataOutputStream.writeInt(data[1]);
				dataOutputStream.writeInt(data[2]);
			}
			dataOutputStream.flush();
			// flush pushes the buffered bytes into the gzip stream, and finish then writes the
			// gzip trailer; without both, toByteArray would return a truncated stream.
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
