/*
 * Decodes one raw oximetry recording into an O2File: a fixed header of summary values, then 5-byte
 * samples from byte 40 to the end of buf. Header fields are read in sequence by advancing
 * byteOffset, and each byte or short is masked to an unsigned int. Samples are time-stamped from
 * fileName, parsed with O2FileCache's shared yyyyMMddHHmmss format, not from the header's own date
 * fields, which only fill fileDate. Raw sentinel values for missing readings are stored as -1.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.O2File;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class FileParser {

    /**
     * Maps the header's mode byte to a mode; any value other than 0 or 1 becomes Unknow.
     */
    public enum OperationMode {
        Unknow(-1), SleepMode(0), MonitorMode(1);

        public int mode;

        OperationMode(int mode) {
            this.mode = mode;
        }

        /**
         * Linear search over the constants. This int overload sits beside the String valueOf that
         * every enum has, so valueOf(1) returns MonitorMode and valueOf(7) returns Unknow.
         */
        public static OperationMode valueOf(int mode) {
            for (OperationMode operationMode : OperationMode.values()) {
                if (operationMode.mode == mode) {
                    return operationMode;
                }
            }
            return Unknow;
        }
    }

    private static final String TAG = "FileParser";

    /**
     * buf is the whole downloaded file. Arrays.copyOfRange zero-fills bytes past the end of buf,
     * but it throws ArrayIndexOutOfBoundsException once a read starts beyond buf.length, so a
     * buffer that ends well inside the header fails here.
     */
    public static O2File parseFile(Device mDevice, String fileName, byte[] buf) {
        O2File o2File = new O2File();

        // Falls back to the current time when fileName is empty or does not parse. This date sets
        // only the sample timestamps further down.
        Date date = new Date();
        if (!StringUtils.isEmpty(fileName)) {
            try {
                date = O2FileCache.simpleDateFormat.parse(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Header offsets as read: version 0, mode 1, year 2-3, month through second 4-8, skipped
        // 9-12, total time 13-14, total sleep time 15-16, avg and min SpO2 17-18, drop counts
        // 19-20, lower90Precent 21, lower90Time 22-23, lower90Drops 24, O2 score 25, step count
        // 26-29. Multi-byte fields are little-endian.
        int byteOffset = 0;
        o2File.deviceName = mDevice.getName();
        o2File.fileName = fileName;

        // File Version 1 byte
        int fileVersion = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.fileVersion = fileVersion;

        //Operation Mode
        int mode = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;

        o2File.mode = OperationMode.valueOf(mode);

        // File Time

        int year = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
        byteOffset += 2;
        int month = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        int dayOfMonth = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        int hour = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        int minute = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        int second = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;

        // Starts from the current instant, so the one field not set here, milliseconds, keeps its
        // current value. Formatting to yyyyMMddHHmmss then drops it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so a stored month of 3 becomes index 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // fileDate is the header's time written in the file-name format. It is kept apart from the
        // date parsed out of fileName.
        o2File.fileDate = O2FileCache.simpleDateFormat.format(calendar.getTime());

        // 4 bytes, read and ignored

        ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 4)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byteOffset += 4;
        //Total Time
        int totalTime = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
        byteOffset += 2;
        o2File.totalTime = totalTime;

        //Total Sleep Time
        int totalSleepTime = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
        byteOffset += 2;
        o2File.totalSleepTime = totalSleepTime;

        //Avg SpO2
        int avgSpO2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.avgSpO2 = avgSpO2;

        //Min SpO2
        int minSpO2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.minSpO2 = minSpO2;

        //Drops Below Baseline % = 3%
        int drops_below_baseline_3 = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.drops_below_baseline_3 = drops_below_baseline_3;

        //Drops Below Baseline % = 4%
        int drops_below_baseline_4 = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.drops_below_baseline_4 = drops_below_baseline_4;

        //lower90Precent
        int lower90Time = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.lower90Precent = lower90Time;

        //lower90Time
        lower90Time = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
        byteOffset += 2;
        o2File.lower90Time = lower90Time;

        //Spo2t<90 drops
        int lower90Drops = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        o2File.lower90Drops = lower90Drops;

        //O2 score
        int O2Score = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 1)).get() & 0xff;
        byteOffset += 1;
        // A score of 255 means no score and is stored as -1.
        if (O2Score == 255) {
            O2Score = -1;
        }
        o2File.O2Score = O2Score;

        // Reads offsets 26-29 little-endian and keeps only the low 16 bits through the mask.
        // byteOffset is not advanced because samples start at a fixed offset.
        int totalStep = ByteBuffer.wrap(Arrays.copyOfRange(buf, byteOffset, byteOffset + 4)).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffff; //步数
        o2File.totalStep = totalStep;

        // totalBytes is the full file size, header included.
        o2File.totalBytes = buf.length;

        // samples start at byte 40, 5 bytes each
        int i = 40;
        // Bytes 30 to 39 lie between the last header read and the first sample, and they are not
        // read.
        int length = buf.length;
        int recordTime = 0;

        ArrayList<O2File.Spo2Item> histories = new ArrayList<>();

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        // Base time in whole epoch seconds from the file-name date. The int holds seconds, not
        // milliseconds.
        recordTime = (int) (instance.getTimeInMillis() / 1000);

        while (i < length) {

            // Stops when fewer than five bytes remain, so a trailing partial sample is logged and
            // dropped. With buf.length 52, the samples at 40 and 45 are read and the check fails
            // at 50.
            if (!(i + 1 <= buf.length && i + 2 <= buf.length && i + 3 <= buf.length && i + 4 <= buf.length && i + 5 <= buf.length)) {
                VitalLog.w(TAG, "error length: buf.length = " + buf.length + ", i = " + i + ", fileName = " + fileName + ", deviceName = " + mDevice.getName());
                break;
            }

            O2File.Spo2Item spo2Item = new O2File.Spo2Item();
            spo2Item.flash = true;

            // Samples are 4 seconds apart. The sample at i = 50 is index (50-40)/5 = 2, so its
            // time is recordTime + 8.
            spo2Item.recordTime = recordTime + ((i - 40) / 5 * 4);

            int spo2 = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 1)).get() & 0xff;
            i += 1;
            spo2Item.spo2 = spo2;
            // 0 and 255 mean no SpO2 reading and become -1.
            if (spo2 == 0 || spo2 == 255) {
                spo2Item.spo2 = -1;
            }

            // Pulse rate is an unsigned little-endian short; 0 and 65535 become -1.
            int pr = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xffff;
            i += 2;
            spo2Item.pr = pr;
            if (pr == 0 || pr == 65535) {
                spo2Item.pr = -1;
            }

            int accVectorSum = ByteBuffer.wrap(Arrays.copyOfRange(buf, i, i + 1)).get() & 0xff;
            i += 1;
            spo2Item.accVectorSum = accVectorSum;

            // skip the last byte of the 5-byte sample
            i += 1;

            histories.add(spo2Item);
        }

        o2File.spo2History = histories;

        return o2File;
    }

}
