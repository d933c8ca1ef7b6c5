/*
 * Static helpers that decode fixed-layout byte packets into samples and counters, build file paths
 * under the external storage root, append text or bytes to files and shift dates by a fixed hour
 * offset. The packet decoders share no state except countInvalidTimes, which several ECG decoders
 * reset to 0. Path building depends on three cached strings: the storage root, the per-id root
 * sdTorvoroPath, and sdTorvoroDataPath beneath it. The last two are first set at class load and
 * are rebuilt only by upDateSDTorvoRoDataPath. Path getters called before that call return paths
 * under the old root.
 */
package com.torvoro.utils;

import android.os.Environment;

import com.torvoro.langlangfilter.TorvoroFilter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Program {

	/**
	 * Cache for the external storage directory; stays null until getSDPath first finds storage
	 * mounted, and is never cleared after that.
	 */
	private static String sdDirString;
	/**
	 * Assigning this alone does not move the cached paths; upDateSDTorvoRoDataPath rebuilds them.
	 */
	public static String TORVORO_PATH = "young";
	public static final String TEMP_PATH = "temp";
	/**
	 * Built once at class load. If storage is not mounted then, the concatenation starts with the
	 * text "null" until upDateSDTorvoRoDataPath runs.
	 */
	private static String sdTorvoroPath = getSDPath() + File.separator
			+ TORVORO_PATH;
	/**
	 * DATA_PATH is a compile-time constant, so using it before its declaration works.
	 * sdTorvoroPath is already set because it is declared above.
	 */
	private static String sdTorvoroDataPath = getSDTorvoRoPath()
			+ File.separator + Program.DATA_PATH;
	public static TimeZone timezone = TimeZone.getDefault();
	/**
	 * Milliseconds between this device's raw zone offset and UTC+8, set once by the static block
	 * below; coverToGTM8 subtracts it.
	 */
	public static long offset = 0;
	public static final String INFO_CONFIG = "InfoConfig";
	/**
	 * Filler written into every slot of a decoded ECG block when the packet's validity check
	 * fails, so callers can tell gaps from samples.
	 */
	public static final int INVALID_ECG_VALUE = 50000;
	public static final int LOST_ECG_VALUE = 40000;

	public static final String MINUTE_FORMAT = "yyyyMMddHHmm";
	public static final String TUMBLE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String SECOND_FORMAT = "yyyyMMddHHmmss";

	public static final String DATA_PATH = ".data";

	public static final String DAT_POSTFIX = ".dat";
	public static final String EDX_POSTFIX = ".edx";
	public static final String DATX_POSTFIX = ".datx";
	public static final String LOG_PATH = "log";
	public static final String IMAGE = "image";

	/**
	 * Reset to 0 by getECGValuesMILocal, getECGValuesMILost and the valid branch of
	 * getECGValuesMI.
	 */
	public static int countInvalidTimes = 0;

	public static final String ECG_DATA = "ECGData";
	public static final String CECG_DATA = "ECGData_C";
	public static final String STEP_CALORIES_DATA = "Step_Cal";
	public static final String ACCELERATION_Y_DATA = "AccelerationY";
	public static final String ACCELERATION_X_DATA = "AccelerationX";
	public static final String ACCELERATION_Z_DATA = "AccelerationZ";
	public static final String ACCE_VECTOR_DATA = "Accel_Vector";

	static {
		// getRawOffset ignores daylight saving, and this runs once, so a later zone change is not
		// reflected. Worked case: a device at UTC+0 gives 0 − 28800000, so coverToGTM8 adds eight
		// hours; a device at UTC+8 gives 0 and leaves dates unchanged.
		offset = timezone.getRawOffset() - 8 * 60 * 60 * 1000;
	}

	public static String getSDPath() {
		if (sdDirString == null) {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			// Unmounted storage returns null without caching, so the next call checks the storage
			// state again.
			if (!sdCardExist) {
				return null;
			}
			sdDirString = Environment.getExternalStorageDirectory().toString();
		}
		return sdDirString;
	}

	/**
	 * Sums every byte except the last, which is the checksum slot itself, keeping the sum in
	 * 0..255. Example: {1, 2, 3, x} gives 6. An empty array skips the loop and gives 0.
	 */
	public static byte getCheckSum(byte[] data) {

		int sum = 0;

		for (int i = 0; i < data.length - 1; i++) {

			sum = (sum & 0xff) + (data[i] & 0xff);
		}
		return (byte) (sum & 0xff);
	}

	/**
	 * Splits data into four bytes, least significant first, using repeated division. For data 300:
	 * zif 0, ci 0, fen 1, miao 44, giving {44, 1, 0, 0}. fbytesToInt reads this layout back.
	 */
	public static byte[] getLength(int data) {
		byte[] byte_array = new byte[4];
		byte zif = (byte) (data / (256 * 256 * 256));
		byte ci = (byte) ((data - zif * 256 * 256 * 256) / (256 * 256));
		byte fen = (byte) ((data - zif * 256 * 256 * 256 - ci * 256 * 256) / (256));
		byte miao = (byte) ((data - zif * 256 * 256 * 256 - ci * 256 * 256 - fen * 256));

		byte_array[0] = miao;
		byte_array[1] = fen;
		byte_array[2] = ci;
		byte_array[3] = zif;

		return byte_array;
	}

	/**
	 * Reads four bytes little-endian, each taken as unsigned, so {44, 1, 0, 0} gives 300. A top
	 * byte of 128 or more wraps the int negative.
	 */
	public static int fbytesToInt(byte[] data) {
		return convertByteToUnsignedInt(data[3]) * 256 * 256 * 256
				+ convertByteToUnsignedInt(data[2]) * 256 * 256
				+ convertByteToUnsignedInt(data[1]) * 256
				+ convertByteToUnsignedInt(data[0]);
	}

	public static int convertByteToUnsignedInt(byte single_byte) {
		return single_byte & 0xFF | 0;
	}

	/**
	 * Appends rather than overwrites, and creates missing parent directories first. An IOException
	 * is printed and swallowed, so callers get no signal of failure. The path must have a parent
	 * component, because getParentFile is dereferenced.
	 */
	public static void writerFile(String file, String content) {
		try {
			File tempFile = new File(file);
			if (!tempFile.getParentFile().exists())
				tempFile.getParentFile().mkdirs();
			FileWriter writer;
			writer = new FileWriter(file, true);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The packet is valid when its last byte equals the low byte of the sum of all earlier bytes;
	 * it needs at least one byte.
	 */
	public static boolean isChecked(byte[] data) {
		return Program.getCheckSum(data) == data[data.length - 1];
	}

	/**
	 * Needs at least 19 bytes: seven big-endian signed pairs starting at byte 5, each divided by
	 * 1.15 and truncated toward zero.
	 */
	public static int[] getECGValues(byte[] data) {
		return new int[] { (int) (bytesToInt(data[5], data[6]) / 1.15),
				(int) (bytesToInt(data[7], data[8]) / 1.15),
				(int) (bytesToInt(data[9], data[10]) / 1.15),
				(int) (bytesToInt(data[11], data[12]) / 1.15),
				(int) (bytesToInt(data[13], data[14]) / 1.15),
				(int) (bytesToInt(data[15], data[16]) / 1.15),
				(int) (bytesToInt(data[17], data[18]) / 1.15) };

	}

	// 获取lapatch心电数据，无效时填充无效值
	public static int[] getECGValuesForLapatch8X(byte[] data, boolean valid) {
		// Six big-endian signed pairs from bytes 0..11, each divided by 1.15. When valid is false
		// the data is not read, and all six slots get INVALID_ECG_VALUE.
		int[] dataInt = new int[6];
		if (valid) {
			dataInt[0] = (int) (bytesToInt(data[0], data[1]) / 1.15);
			dataInt[1] = (int) (bytesToInt(data[2], data[3]) / 1.15);
			dataInt[2] = (int) (bytesToInt(data[4], data[5]) / 1.15);
			dataInt[3] = (int) (bytesToInt(data[6], data[7]) / 1.15);
			dataInt[4] = (int) (bytesToInt(data[8], data[9]) / 1.15);
			dataInt[5] = (int) (bytesToInt(data[10], data[11]) / 1.15);
		} else {
			dataInt[0] = INVALID_ECG_VALUE;
			dataInt[1] = INVALID_ECG_VALUE;
			dataInt[2] = INVALID_ECG_VALUE;
			dataInt[3] = INVALID_ECG_VALUE;
			dataInt[4] = INVALID_ECG_VALUE;
			dataInt[5] = INVALID_ECG_VALUE;
		}
		return dataInt;
	}

	// 获取心电数据
	public static int[] getECGValuesMILocal(byte[] data) {
		// Input is read as 13-byte records, and trailing bytes beyond a multiple of 13 are
		// ignored. Each record packs eight 12-bit samples in bytes 0..11, two samples per three
		// bytes, and byte 12 is a flag.
		int countNum = data.length / 13;
		int[] dataInt = new int[countNum * 8];

		Program.countInvalidTimes = 0;
		for (int i = 0; i < dataInt.length / 8; i++) {
			int data_dest = (i) * 13;

			// A flag byte of 255 marks the whole record invalid, and all eight slots get the
			// filler instead.
			if ((data[data_dest + 12] & 0xFF) != 255) {
				// Even sample: low 8 bits from the first byte and high 4 bits from the low nibble
				// of the next byte. The value is bitwise-inverted and divided by 6.6. Example:
				// bytes 0x34, 0x12 give 0x234 = 564, and ~564 = −565, which gives −85.
				dataInt[i * 8 + 0] = (int) (((~((data[data_dest + 1] << 8 & 0xF00) + (data[data_dest + 0] & 0xFF))) / 6.6));
				// Odd sample: low 4 bits from the high nibble of the shared middle byte, masked
				// with 0xF to drop sign extension, and high 8 bits from the third byte.
				dataInt[i * 8 + 1] = (int) (((~((data[data_dest + 2] << 4 & 0xFF0) + ((data[data_dest + 1] >> 4) & 0xF))) / 6.6));

				dataInt[i * 8 + 2] = (int) (((~((data[data_dest + 4] << 8 & 0xF00) + (data[data_dest + 3] & 0xFF))) / 6.6));
				dataInt[i * 8 + 3] = (int) (((~((data[data_dest + 5] << 4 & 0xFF0) + ((data[data_dest + 4] >> 4) & 0xF))) / 6.6));

				dataInt[i * 8 + 4] = (int) (((~((data[data_dest + 7] << 8 & 0xF00) + (data[data_dest + 6] & 0xFF))) / 6.6));
				dataInt[i * 8 + 5] = (int) (((~((data[data_dest + 8] << 4 & 0xFF0) + ((data[data_dest + 7] >> 4) & 0xF))) / 6.6));

				dataInt[i * 8 + 6] = (int) (((~((data[data_dest + 10] << 8 & 0xF00) + (0xFF & data[data_dest + 9]))) / 6.6));
				dataInt[i * 8 + 7] = (int) (((~((data[data_dest + 11] << 4 & 0xFF0) + ((data[data_dest + 10] >> 4) & 0xF))) / 6.6));
			} else {
				dataInt[i * 8 + 0] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 1] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 2] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 3] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 4] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 5] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 6] = INVALID_ECG_VALUE;
				dataInt[i * 8 + 7] = INVALID_ECG_VALUE;
			}

		}
		return dataInt;
	}

	// 获取心电数据
	public static int[] getECGValuesMI(byte[] data) {
		// Unpacks four 12-bit samples from bytes 0..5 in the same layout as getECGValuesMILocal.
		// Byte 6 must be 0 for the packet to count as valid, and countInvalidTimes is reset only
		// in that case.
		int[] dataInt = new int[4];
		if (isValidEcgMI(data)) {

			Program.countInvalidTimes = 0;
			dataInt[0] = (int) (((~((data[1] << 8 & 0xF00) + (data[0] & 0xFF))) / 6.6));
			dataInt[1] = (int) (((~((data[2] << 4 & 0xFF0) + ((data[1] >> 4) & 0xF))) / 6.6));
			dataInt[2] = (int) (((~((data[4] << 8 & 0xF00)
					+ (data[3] & 0xFF)))) / 6.6);
			dataInt[3] = (int) (((~((data[5] << 4 & 0xFF0) + ((data[4] >> 4) & 0xF))) / 6.6));
		} else {
			dataInt[0] = INVALID_ECG_VALUE;
			dataInt[1] = INVALID_ECG_VALUE;
			dataInt[2] = INVALID_ECG_VALUE;
			dataInt[3] = INVALID_ECG_VALUE;
		}
		return dataInt;
	}

	/**
	 * Twelve samples from bytes 0..17 in the same three-bytes-per-two layout, with no validity
	 * check; it needs at least 18 bytes.
	 */
	public static int[] getECGValuesMILost(byte[] data) {
		int[] dataInt = new int[12];
		countInvalidTimes = 0;
		dataInt[0] = (int) (((~((data[1] << 8 & 0xF00) + (data[0] & 0xFF))) / 6.6));
		dataInt[1] = (int) (((~((data[2] << 4 & 0xFF0) + ((data[1] >> 4) & 0xF))) / 6.6));
		dataInt[2] = (int) (((~((data[4] << 8 & 0xF00)
				+ (data[3] & 0xFF)))) / 6.6);
		dataInt[3] = (int) (((~((data[5] << 4 & 0xFF0) + ((data[4] >> 4) & 0xF))) / 6.6));

		dataInt[4] = (int) (((~((data[7] << 8 & 0xF00) + (data[6] & 0xFF))) / 6.6));
		dataInt[5] = (int) (((~((data[8] << 4 & 0xFF0) + ((data[7] >> 4) & 0xF))) / 6.6));
		dataInt[6] = (int) (((~((data[10] << 8 & 0xF00)
				+ (data[9] & 0xFF)))) / 6.6);
		dataInt[7] = (int) (((~((data[11] << 4 & 0xFF0) + ((data[10] >> 4) & 0xF))) / 6.6));

		dataInt[8] = (int) (((~((data[13] << 8 & 0xF00) + (data[12] & 0xFF))) / 6.6));
		dataInt[9] = (int) (((~((data[14] << 4 & 0xFF0) + ((data[13] >> 4) & 0xF))) / 6.6));
		dataInt[10] = (int) (((~((data[16] << 8 & 0xF00)
				+ (data[15] & 0xFF)))) / 6.6);
		dataInt[11] = (int) (((~((data[17] << 4 & 0xFF0) + ((data[16] >> 4) & 0xF))) / 6.6));
		return dataInt;
	}

	// 获取步数
	public static int getStepMI(byte[] data) {
		// Little-endian 32-bit count from bytes 0..3.
		return (data[3] & 0xFF) * 256 * 256 * 256 + (data[2] & 0xFF) * 256 * 256
				+ (data[1] & 0xFF) * 256 + (data[0] & 0xFF);
	}
	// 获取步数
	public static int getStepLp(byte[] data) {
		// Combines four non-adjacent bytes, with byte 7 the most significant, then bytes 8, 18 and
		// 19; it needs at least 20 bytes.
		return (data[7] & 0xFF) * 256 * 256 * 256 + (data[8] & 0xFF) * 256 * 256
				+ (data[18] & 0xFF) * 256 + (data[19] & 0xFF);
	}

	// 获得加速度Y数据
	public static int[] getAccelerationYDataMI(byte[] data) {
		int[] dataInt = new int[1];
		// The bitwise NOT binds before the multiply. With byte 7 high and byte 6 low, a pair value
		// of 16 gives ~16 = −17, times 4 = −68.
		dataInt[0] = ~bytesToInt(data[7], data[6]) * 4;
		return dataInt;
	}
	// 获得lp加速度Y数据
	public static int[] getAccelerationYDataLp(byte[] data) {
		int[] dataInt = new int[1];
		// Big-endian signed pair at bytes 3..4, inverted but not scaled, unlike the MI variant.
		dataInt[0] = ~bytesToInt(data[3+0], data[3+1]);
		return dataInt;
	}

	// 获得加速度X数据
	public static int[] getAccelerationXDataMI(byte[] data) {
		int[] dataInt = new int[1];
		// Byte 5 is the high byte and byte 4 the low one, the reverse of the order in the packet,
		// and the value is scaled by 4.
		dataInt[0] = bytesToInt(data[5], data[4]) * 4;
		return dataInt;
	}
	// 获得加速度X数据
	public static int[] getAccelerationXDataLp(byte[] data) {
		int[] dataInt = new int[1];
		// Big-endian signed pair at bytes 1..2, with no scaling.
		dataInt[0] = (bytesToInt(data[1], data[2]) );
		return dataInt;
	}
	// 获得lp加速度Z数据
		public static int[] getAccelerationZDataLp(byte[] data) {
			int[] dataInt = new int[1];
			dataInt[0] = bytesToInt(data[5], data[6]) ;
			return dataInt;
		}
	// 获得加速度Z数据
	public static int[] getAccelerationZDataMI(byte[] data) {
		int[] dataInt = new int[1];
		// Byte 9 high and byte 8 low, scaled by 4, following the X and Y layout.
		dataInt[0] = bytesToInt(data[9], data[8]) * 4;
		return dataInt;
	}
	// 获得lp角速度数据
	public static int[] getGronDataLp(byte[] data) {
		// Three consecutive big-endian signed pairs at bytes 9..14, in the order they appear.
		int[] dataInt = new int[3];
		dataInt[0] = bytesToInt(data[9], data[10]) ;
		dataInt[1] = bytesToInt(data[11], data[12]) ;
		dataInt[2] = bytesToInt(data[13], data[14]) ;
		return dataInt;
	}

	// 获取步数
	public static int[] getStepCountData(byte[] data) {
		// A packet starting with 0x5A must carry the header 5A 5A 12, or the count is 0. Its
		// fourth byte 0x64 selects the unsigned pair at 17..18, and any other value selects 9..10.
		// Packets not starting with 0x5A use the pair at 10..11.
		int[] dataInt = new int[1];
		if (data[0] == 0x5A) {
			if (data[0] == 0x5A && data[1] == 0x5A && data[2] == 0x12) {
				if (data[3] == 0x64) {
					dataInt[0] = unsignedBytesToInt(data[17], data[18]);
				} else {
					dataInt[0] = unsignedBytesToInt(data[9], data[10]);
				}
			} else {
				dataInt[0] = 0;
			}
		} else {
			dataInt[0] = unsignedBytesToInt(data[10], data[11]);
		}
		return dataInt;
	}

	public static int bytesToInt(byte b1, byte b2) {
		// Signed 16-bit from b1 high and b2 low: the pair is placed in the top half of an int, and
		// an arithmetic shift sign-extends it. Example: 0xFF, 0xFE gives −2.
		return ((b1<<24 &0xff000000 | b2<<16 &0x00ff0000)>>16 );
	}
	
	public static int bytesToIntUnsigned(byte b1, byte b2) {
		// Same placement, but the unsigned shift fills with zeros, so 0xFF, 0xFE gives 65534.
		return ((b1<<24 &0xff000000 | b2<<16 &0x00ff0000)>>>16 );
	}

	public static int unsignedBytesToInt(byte b1, byte b2) {
		// b1 high and b2 low, both unsigned, giving 0..65535.
		int b = (Program.byteToInt(b1) << 8)
				+ Program.byteToInt(b2);
		return b;
	}

	public static int fan(int b3) {
		// Reinterprets the low 16 bits as two's complement. Example: 0x8001 gives −((0x7FFE) + 1)
		// = −32767, while values below 0x8000 pass through.
		if ((b3 & 0x8000) == 0x8000)
			return -((~b3 & 0xFFFF) + 1);
		return b3;
	}

	public static int byteToInt(byte b) {
		// Equivalent to b & 0xFF: bit 7 adds 128 back to the low seven bits.
		if ((b & 0x80) > 0)
			return (b & 127) + 128;
		else
			return b & 127;
	}

	public static String createSPFileName(int commond) {

		// Only these three codes map to names, and any other code returns null, which callers must
		// handle.
		switch (commond) {
		case 41575:
			return "RKeXECG.INF";
		case 41576:
			return "RKeXECG.DAT";
		case 41577:
			return "RKeXPM.DAT";
		}
		return null;
	}

	public static long getIntervalDays(Date start, Date end) {
		// Integer division truncates toward zero, so 36 hours gives 1 and a negative span gives a
		// negative or zero count.
		return (end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000);
	}

	public static short accelbyteToInt(int x1, int x2) {
		// Expects x1 and x2 in 0..255; the short cast keeps 16 bits, so 0xFF, 0x00 gives −256.
		short shortNum = (short) (x1 << 8 | x2); // 为了看到负数，前边用short
		return shortNum;
	}

	public static String createSPFilePath() {
		return getSDTorvoRoPath() + File.separator + "LocalData"
				+ File.separator
				+ DateUtilSDF.format(new Date(), SECOND_FORMAT);
	}

	/**
	 * Keeps only the low 32 bits of num, least significant byte first; higher bits are dropped.
	 */
	public static byte[] int2bytes(long num) {
		byte[] byteNum = new byte[4];
		for (int ix = 0; ix < 4; ++ix) {
			int offset = 8 * ix;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}

	/**
	 * Most significant bit first: 0x05 gives {0,0,0,0,0,1,0,1}. Each step takes bit 0 before
	 * shifting, so the sign extension from the shift never reaches a slot already filled.
	 */
	public static byte[] getBitArray(byte b) {
		byte[] array = new byte[8];
		for (int i = 7; i >= 0; i--) {
			array[i] = (byte) (b & 1);
			b = (byte) (b >> 1);
		}
		return array;
	}

	public static final String checkMobile = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";

	/**
	 * Requires exactly 11 characters: a three-character prefix from the alternatives, then eight
	 * digits. The pattern is compiled on each call.
	 */
	public static boolean checkMobile(String number) {
		Pattern p = Pattern.compile(checkMobile);
		Matcher m = p.matcher(number);
		return m.matches();
	}

	public static void clearRecorderFile() {
		// Deletes only the direct entries of ScreenRecord. File.delete fails on a non-empty
		// subdirectory, and that failure is ignored.
		File file = new File(getSDTorvoRoPath() + File.separator
				+ "ScreenRecord" + File.separator);
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * Scans the directory and one level of subdirectories, deleting files whose names contain
	 * Filter or HeartRate. Other files and the subdirectories themselves are left.
	 */
	public static void clearFile(String path) {
		File file = new File(path);
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						File[] files2 = files[i].listFiles();
						if (files2 != null) {
							for (int j = 0; j < files2.length; j++) {
								if (files2[j].getName().contains("Filter")
										|| files2[j].getName().contains(
												"HeartRate"))
									files2[j].delete();
							}
						} else {
							// A subdirectory whose listing came back null is deleted as a whole,
							// which succeeds only if it is empty.
							files[i].delete();
						}
					} else {
						if (files[i].getName().contains("Filter")
								|| files[i].getName().contains("HeartRate"))
							files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * Returns the cached root; it is rebuilt only by upDateSDTorvoRoDataPath, and before storage
	 * was mounted it starts with null text.
	 */
	public static String getSDTorvoRoPath() {

		return sdTorvoroPath;
	}

	/**
	 * Derived on each call, so unlike the data path it follows the current root at once.
	 */
	public static String getSDTorvoRoImagePath() {
		return getSDTorvoRoPath() + File.separator + IMAGE;
	}

	public static String getSDTorvoRoDataPath() {

		return sdTorvoroDataPath;
	}

	public static String getSDTorvoRoTempPath() {
		return getSDTorvoRoPath() + File.separator + TEMP_PATH;
	}

	/**
	 * The first eight characters of second_time name a folder, and the full string names the
	 * subfolder and the file. Example: second_time 12345678901234 gives
	 * <data>/12345678/12345678901234/<type>_12345678901234.dat. second_time must be at least eight
	 * characters, or substring throws.
	 */
	public static String getSDDataPathByDataType(String data_type,
			String second_time) {
		String dataPath = getDataPathByMinute(second_time);
		return dataPath + File.separator + data_type + "_" + second_time
				+ DAT_POSTFIX;
	}

	public static String getSDDatXPathByDataType(String data_type,
			String second_time) {
		String dataPath = getDataPathByMinute(second_time);
		return dataPath + File.separator + data_type + "_" + second_time
				+ DATX_POSTFIX;
	}

	/**
	 * Same layout as the two-argument form, but with a uid folder inserted directly under the data
	 * path.
	 */
	public static String getSDDataPathByDataType(String data_type,
			String second_time, String uid) {
		String dataPath = getDataPathByMinute(second_time, uid);
		return dataPath + File.separator + data_type + "_" + second_time
				+ DAT_POSTFIX;
	}

	public static String getSDEDXPathByDataType(String data_type,
			String second_time, String uid) {
		String dataPath = getDataPathByMinute(second_time, uid);
		return dataPath + File.separator + data_type + "_" + second_time
				+ EDX_POSTFIX;
	}
	
	/**
	 * Placed under <root>/<uid> rather than under the data path, with no date folders.
	 */
	public static String getSDEDXPathByBlood(String data_type,String second_time, String uid) {
		String bloodPath = getBloodDataPath(uid);
		return bloodPath + File.separator + data_type + "_" + second_time + EDX_POSTFIX;
	}

	public static void upDateSDTorvoRoDataPath(String uid) {
		TORVORO_PATH = uid;
		// This order matters: the data path is derived from sdTorvoroPath. Paths handed out
		// earlier keep the old root.
		sdTorvoroPath = getSDPath() + File.separator + TORVORO_PATH;
		sdTorvoroDataPath = getSDTorvoRoPath() + File.separator + DATA_PATH;
	}

	public static String getSDDatXPathByDataType(String data_type,
			String second_time, String uid) {
		String dataPath = getDataPathByMinute(second_time, uid);
		return dataPath + File.separator + data_type + "_" + second_time
				+ DATX_POSTFIX;
	}

	/**
	 * mkdirs also creates missing parents; the result is not checked.
	 */
	public static void createSDTorvoRoDir() {
		File file = new File(getSDTorvoRoPath());
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static void createSDTorvoRoImageDir() {
		File file = new File(getSDTorvoRoImagePath());
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static void createSDTorvoRoDataDir() {
		File file = new File(getSDTorvoRoDataPath());
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Date folder first, then the full timestamp folder; see getSDDataPathByDataType for a worked
	 * path.
	 */
	public static String getDataPathByMinute(String second_time) {
		String date_time = second_time.substring(0, 8);
		return getSDTorvoRoDataPath() + File.separator + date_time
				+ File.separator + second_time;
	}

	private static String dateString;
	private static String dataPath;

	/**
	 * Each call overwrites the shared fields dateString and dataPath before returning the same
	 * string, so their value after a call reflects only the latest call.
	 */
	public static String getDataPathByMinute(String second_time, String uid) {
		dateString = second_time.substring(0, 8);
		dataPath = getSDTorvoRoDataPath() + File.separator + uid
				+ File.separator + dateString + File.separator + second_time;
		return dataPath;
	}

	public static String getDataPathByUid(String uid) {
		return getSDTorvoRoDataPath() + File.separator + uid;
	}

	// 存放原字节数据
	public static void logToSDCard(String msg, String name) {
		// Appends msg to a file named name directly under the storage root. It does nothing when
		// either argument is null or storage is not mounted.
		if ((msg != null) && (name != null) && getSDPath() != null) {
			String path = getSDPath() + File.separator + name;
			writerFile(path, msg);
		}
	}

	// INF文件按文本追加写入，其余文件按字节追加写入
	public static void writeFileToAssignLocation(byte[] data, String dir,
			String fileName) {
		// The target directory is created before the storage check, so it can be made even when
		// nothing is then written.
		if (data != null && dir != null && fileName != null) {
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (getSDPath() != null) {
				// Any name containing INF goes through writerFile as text with a trailing newline,
				// decoded with the platform default charset. Every other name gets the raw bytes
				// appended.
				if (fileName.contains("INF")) {
					writerFile(dir + File.separator + fileName, new String(data)
							+ "\n");
				} else {
					FileOutputStream fos = null;
					BufferedOutputStream bos = null;
					try {
						File target = new File(dir + File.separator + fileName);
						if (!target.exists()) {
							target.createNewFile();
						}
						fos = new FileOutputStream(target, true);
						bos = new BufferedOutputStream(fos);
						bos.write(data);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Closing the buffered stream also closes fos; each step has its own try,
						// so a failed flush still lets both closes run.
						if (fos != null && bos != null) {
							try {
								bos.flush();
							} catch (IOException e) {
							}
							try {
								bos.close();
							} catch (IOException e) {
							}
							try {
								fos.close();
							} catch (IOException e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Converts the list to doubles and passes expected and 128 to the filter's resample, then
	 * truncates each result toward zero.
	 */
	public static int[] resample(List<Integer> listsEcg, int expected) {
		double data[] = new double[listsEcg.size()];
		for (int i = 0; i < listsEcg.size(); i++) {
			data[i] = (double) listsEcg.get(i);
		}
		double[] end = TorvoroFilter.getInstance().resample(data, expected,
				128);
		int[] endEcg = new int[expected];
		// Copies only as many values as the filter returned, so if it returns fewer than expected
		// the rest stay 0.
		for (int i = 0; i < end.length; i++) {
			endEcg[i] = (int) end[i];
		}
		return endEcg;
	}

	/**
	 * 合并
	 * 
	 * @param byte1
	 * @param byte2
	 * @return
	 */
	public static short resistanceByte(Byte byte1, Byte byte2) {
		// byte1 keeps its sign as the high byte, while byte2 is masked to unsigned. Example: 0x01,
		// 0xFF gives 511, and 0xFF, 0x00 gives −256. Both must be non-null, as they are unboxed.
		short s1 = byte1.byteValue();
		s1 <<= 8;
		short s2 = (short) (byte2.byteValue() & 0xff);
		return (short) (s1 | s2);
	}

	/**
	 * Unsigned big-endian pair, giving 0..65535.
	 */
	public static int resistanceUnsignedByte(Byte byte1, Byte byte2) {
		return (byte1.byteValue() & 0xff) * 256 + (byte2.byteValue() & 0xff);
	}

	public static int resistanceUnsignedByte(Byte byte1, Byte byte2,
			Byte byte3, Byte byte4) {
		// Big-endian 32-bit; a first byte of 128 or more wraps the result negative.
		return (byte1.byteValue() & 0xff) * 256 * 256 * 256
				+ (byte2.byteValue() & 0xff) * 256 * 256
				+ (byte3.byteValue() & 0xff) * 256 + (byte4.byteValue() & 0xff);
	}

	/**
	 * 按秒格式返回当前时间，参数未使用
	 * 
	 * @param currentDate
	 * @return
	 */
	public static String getSecondDataByDate(Date currentDate) {

		return DateUtilSDF.format(new Date(), SECOND_FORMAT);
	}

	public static String getSDTorvoroLogPath() {
		return getSDTorvoRoPath() + File.separator + LOG_PATH;
	}

	/**
	 * Subtracts offset, so the instant moves by the gap between the device zone at class load and
	 * UTC+8.
	 */
	public static Date coverToGTM8(Date date) {
		return new Date(date.getTime() - offset);
	}

	/**
	 * Adds a fixed eight hours, whatever the device zone.
	 */
	public static Date timeZonecoverToGTM8(Date date) {

		return new Date(date.getTime() + (8 * 60 * 60 * 1000));
	}

	public static boolean isValidEcgMI(byte[] value) {
		return (value[6] == 0);
	}
	public static boolean isValidEcgLapatch(byte[] value) {
		return (value[0+0] != -125);//0x83
	}

	public static boolean isValidEcg(byte[] value) {
		// Packets starting with 0x5A need 20 bytes and bits 0..3 of byte 19 clear; the two masks 3
		// and 12 together test that low nibble.
		if (value[0] == 0x5A) {

			return (value.length == 20) && ((value[19] & 3) == 0)
					&& ((value[19] & 12) == 0);
		} else {
			// The addition binds tighter than the mask, and 192 is 0xC0 with its low nibble zero,
			// so adding it to a value of 0..15 leaves the nibble unchanged. The test reduces to
			// the low nibble of byte 0 being zero.
			return (value.length == 20)
					&& (((value[0] & 0xF) + 192 & 3) == 0)
					&& (((value[0] & 0xF) + 192 & 12) == 0);
		}
	}

	/**
	 * The counter suffix appears only when counter is nonzero. Example: ECGData with seqLength 5
	 * and counter 2 gives ECGData_5_2, while counter 0 gives ECGData_5.
	 */
	public static String getEcgName(String dataPre, int value, int counter,
			int seqLength) {
		if (counter == 0) {
			return dataPre + "_" + seqLength;
		} else {
			return dataPre + "_" + seqLength + "_" + counter;
		}
	}

	/**
	 * Treats null, the empty string, a single space and the literal text null as empty; two spaces
	 * or other whitespace do not count.
	 */
	public static Boolean isEmpty(String string) {
		return (string == null) || "".equals(string)
				|| " ".equals(string) || "null".equals(string);
	}

	public static String getBloodDataPath(String uid) {

		return getSDTorvoRoPath() + File.separator + uid;
	}
	
	public static String getSDEDXPathBySpO2(String date_time, String uid) {
		String path = getBloodDataPath(uid);
		return path + File.separator + "SpO2" + "_" + date_time + EDX_POSTFIX;
	}

	/*****************************************************        Lapatch系列        *********************************************/
	// 更新固件 过程中中途断开 返回特定命令
	public static boolean checkUpdateLost(byte[] value) {
		// Recognised only by its four-byte header 5A 5A 21 20; nothing after byte 3 is checked.
		return value[0+0] == 0x5A
				&& value[1+0] == 0x5A
				&& value[2+0] == 0x21
				&& value[3+0] == 0x20;
	}
	// 获取丢失的帧序号
	public static int getLostSeq(byte[] value) {
		int lostSeq = -1;	
		// Signed big-endian pair at bytes 4..5, so sequence numbers of 0x8000 and above come back
		// negative.
		lostSeq = Program.bytesToInt(value[4], value[5]);
		return lostSeq;
	}
	// 更新固件准备完成
	public static boolean checkUpdateReady(byte[] value) {
		// The ready, preparing and finished replies share the header 5A 5A 01 00 and differ only
		// in bytes 4..5: 01 01, 02 02 or 03 03.
		return value[0+0] == 0x5A
				&& value[1+0] == 0x5A
				&& value[2+0] == 0x01
				&& value[3+0] == 0x00
				&& value[4+0] == 0x01
				&& value[5+0] == 0x01;
	}
	// 批量更新准备中
	public static boolean checkUpdateBattery(byte[] value) {
		return value[0+0] == 0x5A
				&& value[1+0] == 0x5A
				&& value[2+0] == 0x01
				&& value[3+0] == 0x00
				&& value[4+0] == 0x02
				&& value[5+0] == 0x02;
	}
	// 更新固件全部完成
	public static boolean checkUpdateFinish(byte[] value) {
		return value[0+0] == 0x5A
				&& value[1+0] == 0x5A
				&& value[2+0] == 0x01
				&& value[3+0] == 0x00
				&& value[4+0] == 0x03
				&& value[5+0] == 0x03;
	}
	// 获取缓存长度
	public static long getCacheLength(byte[] value) {
		// Four bytes at offset 5, little-endian, computed with long multipliers so the full
		// unsigned range 0..4294967295 survives.
		long length = 0;
		byte[] lengthT = new byte[4];
		System.arraycopy(value, 5+0, lengthT, 0, 4);
		length = (lengthT[3] & 0xFF) * 256l * 256l * 256l + (lengthT[2] & 0xFF) * 256l * 256l
				+ (lengthT[1] & 0xFF) * 256 + (lengthT[0+0] & 0xFF);
		return length;
	}
	// 获取缓存XYZ长度
	public static long getCacheXYZLength(byte[] value) {
		// Same encoding as getCacheLength, at offset 9.
		long length = 0;
		byte[] lengthT = new byte[4];
		System.arraycopy(value, 9+0, lengthT, 0, 4);
		length = (lengthT[3] & 0xFF) * 256l * 256l * 256l + (lengthT[2] & 0xFF) * 256l * 256l
				+ (lengthT[1] & 0xFF) * 256 + (lengthT[0+0] & 0xFF);
		return length;
	}
	// 获取缓存VOL长度
	public static int getCacheVolLength(byte[] value) {
		// Two bytes at offset 13, little-endian unsigned, giving 0..65535.
		int length = 0;
		byte[] lengthT = new byte[2];
		System.arraycopy(value, 13+0, lengthT, 0, 2);
		length = (lengthT[1] & 0xFF) * 256 + (lengthT[0+0] & 0xFF);
		return length;
	}
	/**
	 * 获取lapatch录制时间
	 */
	public static String getRecordTime(byte[] value) {
		// The timestamp is the four bytes ending one before the last byte, little-endian, in the
		// bit layout built by recordOnCommand.
		int recordTime = (value[value.length-2]&0xFF)*256*256*256
				+ (value[value.length-3]&0xFF) * 256*256
				+ (value[value.length-4]&0xFF)*256
				+ (value[value.length-5]&0xFF);
		// Fields from the top: year 6 bits (31..26), month 4 (25..22), day 5 (21..17), hour 5
		// (16..12), minute 6 (11..6), second 6 (5..0). Each shift pair isolates one field.
		int year = recordTime >>> 26 & 0xFF;
		int month = recordTime << 6 >>> 28 & 0xFF;
		int day =recordTime << 10 >>> 27 & 0xFF;
		int hour = recordTime << 15 >>> 27 & 0xFF;
		int minute = recordTime << 20 >>> 26 & 0xFF;
		int second = recordTime << 26 >>> 26 & 0xFF;
		System.out.println("record time : "+recordTime+"  "+year+"年"+month+ "月"+day+"日"+hour+"时"+minute+"分"+second);
		// Each field after the year is padded to two digits, so the output follows SECOND_FORMAT
		// with the century fixed at 20.
		String record_time = "20"+year;
		if (month<10) {
			record_time+="0"+month;
		}else {
			record_time += month;
		}
		if (day<10) {
			record_time+="0"+day;
		}else {
			record_time += day;
		}
		if (hour<10) {
			record_time+="0"+hour;
		}else {
			record_time += hour;
		}
		if (minute<10) {
			record_time+="0"+minute;
		}else {
			record_time += minute;
		}
		if (second<10) {
			record_time+="0"+second;
		}else {
			record_time += second;
		}
		
		return record_time;
	}
	/**
	 * 获取lapatch录制时间
	 */
	public static int getRecordTimeI(byte[] value) {
		// Little-endian 32-bit from bytes 9..12; the last index works out to 9.
		int recordTimeI = (value[12] & 0xFF) * 256 * 256 * 256+ (value[11] & 0xFF) * 256*256
				+ (value[10] & 0xFF) * 256+ (value[10 - 2+1] & 0xFF);

		return recordTimeI;
	}

	public static byte[] recordOnCommand(String date_time) {
		// date_time: yyyyMMddHHmmss
		byte year = 0;
		byte month = 0;
		byte day = 0;
		byte hour = 0;
		byte minute = 0;
		byte second = 0;
		int command = 0;

		// date_time must hold at least 14 digits; only the two-digit year after the century is
		// used.
		year = (byte) Integer.parseInt(date_time.substring(2, 4));
		month = (byte) Integer.parseInt(date_time.substring(4, 6));
		day = (byte) Integer.parseInt(date_time.substring(6, 8));
		hour = (byte) Integer.parseInt(date_time.substring(8, 10));
		minute = (byte) Integer.parseInt(date_time.substring(10, 12));
		second = (byte) Integer.parseInt(date_time.substring(12, 14));
		// Packs the fields in the layout that getRecordTime unpacks. Each must fit its width, year
		// below 64 and month below 16, or its high bits spill into the next field up. Example:
		// month 12 contributes 12 << 22 = 0x03000000.
		command = command | ((0xFF & year) << 26);
		command = command | ((0xFF & month) << 22);
		command = command | ((0xFF & day) << 17);
		command = command | ((0xFF & hour) << 12);
		command = command | ((0xFF & minute) << 6);

		// The second fills bits 0..5, and the int goes out least significant byte first.
		return Program.int2bytes(command | second);
	}

	public static boolean isValidInt(String value) {

		// The star also accepts zero digits, so an empty string passes; signs and separators fail.
		Pattern pattern = Pattern.compile("[0-9]*");

		return pattern.matcher(value).matches();
	}

	public static boolean isValidDouble(String value) {

		// Needs at least two digits, with an optional single dot between them: 12 and 1.5 pass,
		// while 5, .5 and 5. fail.
		Pattern pattern = Pattern.compile("[0-9]+\\.?[0-9]+");

		return pattern.matcher(value).matches();
	}

	public static String bytesToInts(byte b1, byte b2) {

		byte[] buffer = { b1, b2 };
		StringBuilder sb = new StringBuilder(buffer.length);
		for (byte b : buffer) {
			// Byte formatting treats negative values as unsigned, so 0x0A and −1 give 0A FF with a
			// trailing space.
			sb.append(String.format("%02X ", b));
		}
		return sb.toString();

	}

	public static byte restore0x03(byte first, byte second) {
		// Bits 1..0 of first become bits 7..6, bits 7..4 of second become bits 5..2, and bits 1..0
		// stay zero.
		return (byte) ((first & 0x03) << 6 | (second & 0xF0) >> 2);
	}

	public static byte restore0x08(byte one, byte two) {
		byte result = 0;
		// Bit 3 of one is the sign of the second sample. When set, bits 7..5 are filled with ones;
		// bits 2..0 of one go to 4..2, and bits 7..6 of two go to 1..0.
		if ((one & 0x08) << 4 > 0) {
			result = (byte) ((((one & 0x07) << 2) | 0xE0) | (two & 0xC0) >> 6);
		} else {
			result = (byte) (((one & 0x07) << 2) | ((one & 0x08) << 4) | ((two & 0xC0) >> 6));
		}
		return result;
	}

	/**
	 * The low six bits move up to 7..2, leaving 1..0 zero, as the low byte of the second sample.
	 */
	public static byte restore0x3F(byte value) {
		byte result = 0;
		result = (byte) ((value & 0x3F) << 2);
		return result;
	}

	public static byte restore0x80(byte value) {
		byte result = 0;
		// When bit 7 is set, bits 7..5 are filled with ones for sign extension; otherwise value &
		// 0x80 adds nothing, and only bits 6..2 moved to 4..0 remain.
		if (((value & 0x80) > 0)) {
			result = (byte) (((value & 0x7C) >> 2) | 224);
		} else {
			result = (byte) (((value & 0x7C) >> 2) | (value & 0x80));
		}
		return result;
	}

	/**
	 * Unpacks two signed 12-bit samples from three bytes: the first from one and the high nibble
	 * of two, the second from the low nibble of two and three. Each comes back multiplied by 4
	 * because its 12 bits sit above two zero bits.
	 */
	public static int[] restore(byte one, byte two, byte three) {//0X80 0X7C 0X03│0XF0 0X08│0X07 0XC0 0X3F 
		// Extends bit 7 of one, the sign, over bits 7..5 and moves bits 6..2 down to 4..0. two_a
		// then takes bits 1..0 of one and bits 7..4 of two.
		byte one_a = Program.restore0x80(one);
		byte two_a = Program.restore0x03(one, two);
		// three_a and four_a rebuild the second sample the same way. Example: two 0x0F and three
		// 0xFF form the 12-bit value −1, which bytesToInt returns as −4, and one 0x00 with two
		// 0x10 gives 4 for the first sample.
		byte three_a = Program.restore0x08(two, three);
		byte four_a = Program.restore0x3F(three);
		return new int[] { bytesToInt(one_a, two_a), bytesToInt(three_a, four_a) };
	}

}
