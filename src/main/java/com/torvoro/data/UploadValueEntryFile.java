/*
 * Builds a gzip-compressed binary payload from a list of integer samples. The constructor fills
 * uid, dataType and minuteData, which are inherited from UploadFile. getBytes returns a preset
 * bytesData or encodes the list through convertListToBytes. The encoded stream is a placeholder
 * int, a type marker int and a timestamp long, followed by each sample as a big-endian int.
 */
package com.torvoro.data;

import com.torvoro.utils.DateUtilSDF;
import com.torvoro.utils.Program;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class UploadValueEntryFile extends UploadFile {

    public UploadValueEntryFile(String uid, String dataType, String minuteData, List<Integer> dataList) {
        this.uid = uid;
        this.dataType = dataType;
        this.minuteData = minuteData;
        this.dataList = dataList;
    }

    @Override
    public byte[] getBytes() {
        // The encoded bytes are not saved to bytesData, so each call without a preset value
        // compresses the list again; a null return means encoding failed.
        byte[] tmp = null;
        if (bytesData == null) {
            tmp = convertListToBytes();
        } else {
            tmp = bytesData;
        }
        return tmp;
    }

    protected List<Integer> dataList;

    /**
     * Before gzip, three samples take 4 + 4 + 8 + 3 * 4 = 28 bytes. Any exception, such as a null
     * list element failing to unbox, leaves bytes null.
     */
    private byte[] convertListToBytes(){
        byte[] bytes = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(gzipOutputStream);
            DataOutputStream dataOutputStream = new DataOutputStream(bufferedOutputStream);
            dataOutputStream.writeInt(Integer.MAX_VALUE);//提前占位
            // Only the three acceleration types get 101; any other type, including null, gets
            // Integer.MAX_VALUE.
            if("AccelerationX".equals(dataType) || "AccelerationY".equals(dataType) || "AccelerationZ".equals(dataType)){
                dataOutputStream.writeInt(101);
            } else{
                dataOutputStream.writeInt(Integer.MAX_VALUE);
            }
            Date date = DateUtilSDF.parse(minuteData, "yyyyMMddHHmm");
            dataOutputStream.writeLong(date.getTime() + Program.offset);
            System.out.println("date time : " + (date.getTime() + Program.offset));
            for (int elem: dataList) {
                dataOutputStream.writeInt(elem);
            }
            // Flushing moves the buffered bytes into the gzip stream before finish writes its
            // trailer; without it the tail of the data would be lost.
            dataOutputStream.flush();
            gzipOutputStream.finish();
            bytes = byteArrayOutputStream.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzipOutputStream != null)
                    gzipOutputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                bytes = null;
            }
            try {
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                bytes = null;
            }
        }
        return bytes;
    }

}
