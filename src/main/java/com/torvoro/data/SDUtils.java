/*
 * Reads, writes, sizes and deletes files named relative to the external storage root, and formats
 * or shifts dates. Each name-based helper first calls getSDPath, which returns null unless storage
 * is mounted, and in that case it does nothing or returns null or 0. logToSDCard joins the root to
 * the name and passes the result to writerFile, which creates any missing parent folders. The
 * one-argument readFile calls the two-argument version with UTF-8. When no formatter is given,
 * date formatting uses a per-thread default.
 */
package com.torvoro.data;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SDUtils {
	/**存储在手机SD卡中的文件名 */
	public static String TimeLogTest = "离线进度.txt";
	
	public static String INFORM_SERVICE = "Android/data/com.android.BodyCode/" + "InformService.txt";
	
	/**
	 * 向SD流水文件中记录日志
	 * @param data 日志内容
	 * @param fileName 文件名字
	 * @param isappend 是否追加
	 */
	public static void logToSDCard(String data, String fileName, boolean isappend){
		// Null data, a null file name or unmounted storage makes this a silent no-op, and nothing
		// is reported to the caller.
		if(data == null || fileName == null) return;
		
		String sdPath = getSDPath();
		if (sdPath == null){ /*无SD卡，直接返回*/
			return;
		}
		sdPath = sdPath + File.separator + fileName;
		writerFile(sdPath, data, isappend);
	}


	/**
	 * 获取手机SD卡的路径
	 * @return 成功返回路径，失败返回null
	 */
	public static String getSDPath(){
	    // Only the MEDIA_MOUNTED state yields a root, and any other state gives null.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    {
	        File sdDir = null;
	        sdDir = Environment.getExternalStorageDirectory();//获取跟目录
	        return sdDir.toString();
	    }
	    return null;
	}
	
	/**
	 * 写入文件
	 */
	public static void writerFile(String uri, String data, boolean isappend){
		FileWriter fileWriter=null;
		try {
			// The parent folder is everything before the last '/', so uri must contain '/'.
			// Without one, substring throws an unchecked exception that the IOException handler
			// does not catch.
			File fileDir = new File(uri.substring(0,uri.lastIndexOf("/")));
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			// With isappend true, text is added to the end of an existing file; with false, the
			// file is truncated first.
			fileWriter = new FileWriter(uri,isappend);
			try {
				fileWriter.write(data);
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String readFile(String name){
		Log.v("SDUtils", "readFile ="+name);
		String str = null;
		try {
			String sdPath = getSDPath();
			if (sdPath != null) {
				 str = readFile(sdPath+ File.separator + name, "utf-8");
			}
		} catch (Exception e) {
		}
		return str;
	}
	
	/**
	 * Java文件操作 读取文本文件
	 *
	 * @param filePath  文件路径
	 * @param fileEncode    文件编码，默认为utf-8
	 * @return 读取到文件内容
	 * @throws java.io.IOException
	 */
	public static String readFile(String filePath, String fileEncode) throws IOException {

		// Lines are rejoined with "\r\n" and nothing follows the last one, so "a\nb\n" comes back
		// as "a\r\nb". An empty file gives "", and a missing path or a directory gives null.
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		if (TextUtils.isEmpty(fileEncode)) {
			fileEncode = "utf-8";
		}
		File readFile = new File(filePath);
		String result = "";
		if (readFile.isFile()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(readFile), fileEncode));
				String textLine = "";
				boolean firstLine = true;
				while (true) {
					textLine = br.readLine();
					if (textLine != null) {
						if (!firstLine) {
							result += "\r\n";
						}
						firstLine = false;
						result += textLine;
					} else {
						break;
					}
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * File.length reports 0 for a path that does not exist, so 0 can mean an empty file or an
	 * absent one.
	 */
	public static long readFileLength(String name){
		Log.v("SDUtils", "readFile ="+name);
		long length = 0L;
		try {
			String sdPath = getSDPath();
			if (sdPath != null) {
				length = new File(sdPath + File.separator + name).length(); 
			}
		} catch (Exception e) {
		}
		return length;
	}
	
	/**
	 * The result of delete is ignored, so a failed delete looks the same as a successful one.
	 */
	public static void deldctFile(String name){
		try {
			String sdPath = getSDPath();
			if (sdPath != null) {
				new File(sdPath + File.separator + name).delete(); 
			}
		} catch (Exception e) {
		}
	}
	
	public static byte[] loadFileFromSDCard(String fileName){
		byte[] img = null;
		
		if (getSDPath() == null) return null;
		
		// A name that already starts with the storage root is used as it is; any other name is
		// prefixed with the root.
		if (!fileName.startsWith(getSDPath())) {
			File head = new File(SDUtils.getSDPath());//SD卡目录	
			if(!head.exists()){
				head.mkdirs();
			}
			fileName = head.getAbsolutePath() + File.separator + fileName;
		}
		
		BufferedInputStream bis = null;
		int len;
		byte[] buf = new byte[1024];
		try {
			bis = new BufferedInputStream(new FileInputStream(fileName));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reads in 1 KB chunks until read returns -1, and the whole file is held in memory.
			while ((len = bis.read(buf)) >= 0)
				bos.write(buf, 0, len);
			bos.flush();
			img = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}finally{
			try {
				if(bis != null)bis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return img;
	}
	
	/**
	 * The leading separator is kept, so "/a/b.png" gives "/b.png". A path without a separator is
	 * returned unchanged.
	 */
	public static String getFileName(String path){
		if(path.lastIndexOf(File.separator) != -1){
			return path.substring(path.lastIndexOf(File.separator), path.length());
		}
		else return path;
	}
	
	/**默认SimpleDateFormat数据存储格式 */
	public static final String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** 每个线程各自持有的默认日期格式 */
	public static final ThreadLocal<SimpleDateFormat> defaultDateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		// Each thread gets its own formatter because SimpleDateFormat is not thread-safe.
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT);
		}
	};
	
	/**
	 * 按本地时区与东八区的差值换算时间
	 */
	public static Date coverToGTM8(Date date){
		// Subtracts the local raw offset minus eight hours and ignores daylight saving. In a UTC
		// zone the difference is -28,800,000 ms, so the result is eight hours later.
		int cuTimeZone = (TimeZone.getDefault().getRawOffset() - 8 * 60 * 60 * 1000);
		return new Date(date.getTime() - cuTimeZone);
	}
	
	/** 
	 * 据date类型和format格式 得到 一个 str的时间格式 

	 */
	public static String dateFormat(Date date, String format) {
		return dateSimpleFormat(date, new SimpleDateFormat(format));
	}
	
	/**
	 * 日期格式化
	 */
	public static String dateSimpleFormat(Date date, SimpleDateFormat f) {
		// A null formatter falls back to the per-thread default, and a null date gives "" rather
		// than an exception.
		if (f == null) f = defaultDateTimeFormat.get();
		return date == null ? "" : f.format(date);
	}


}
