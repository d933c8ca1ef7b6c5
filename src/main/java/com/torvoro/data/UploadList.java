/*
 * Groups upload files under one minute key, keeping the caller's list reference unchanged.
 */
package com.torvoro.data;

import java.util.List;

public class UploadList {
	public List<UploadFile> list;
	public String minuteData;

	public UploadList(List<UploadFile> fileList, String minuteData) {
		this.list = fileList;
		this.minuteData = minuteData;
	}

}
