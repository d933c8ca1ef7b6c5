/*
 * Holds the identity of one upload piece (uid, minute key, data type) and leaves the encoding to
 * subclasses through getBytes.
 */
package com.torvoro.data;

import com.torvoro.utils.Program;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class UploadFile {

	protected String uid;
	protected String minuteData;
	protected String dataType;
	protected byte[] bytesData = null;
	
	public String getUid() {
		return uid;
	}

	public abstract byte[] getBytes();
	
	public String getName() {
		// For data type "T" and minute key "M", the name is "T_M.edx".
		return dataType + "_" + minuteData + ".edx";
	}

	/**
	 * Returns the written path, or "" when getBytes gives null or opening or writing fails. The
	 * minute folder is created first, then the file path is built separately.
	 */
	public String saveToFile() {
		byte[] data = getBytes();
		if (data == null) return "";
		String edxPath = Program.getDataPathByMinute(minuteData, uid);
		File file = new File(edxPath);
		if (!file.exists()) file.mkdirs();
		edxPath = Program.getSDEDXPathByDataType(dataType, minuteData, uid);
		FileOutputStream outputStream = null;
		BufferedOutputStream bos = null;
		try {
			// An existing file at this path is overwritten, not appended to.
			outputStream = new FileOutputStream(edxPath);
			bos = new BufferedOutputStream(outputStream);
			bos.write(data);
			bos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return edxPath;
	}

}
