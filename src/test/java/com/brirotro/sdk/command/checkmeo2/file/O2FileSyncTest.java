/*
 * Checks that an oxygen file parsed by FileParser survives a round trip through O2FileCache. The
 * test builds a 50-byte file by hand and parses it. It saves the parsed file and its name, then
 * reads the device's list back. Last, it checks the header fields, both records and the latest
 * synced name.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.O2File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class O2FileSyncTest {

    @Test
    public void parsedFileIsCachedAndListed() {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(), new VitalClient.Builder());
        Device device = new Device("AA:BB:CC:DD:EE:06", "O2 0006", -55);

        // The header fills the start; records begin at offset 40 and take five bytes each, so 50
        // bytes hold exactly two.
        byte[] buf = new byte[50];
        buf[0] = 3;                       // file version
        buf[17] = 95;                     // average SpO2
        // two 5-byte records: SpO2, pulse rate (little endian), movement, spare
        buf[40] = 97; buf[41] = 72; buf[43] = 5;
        // The cast is needed because Java bytes are signed; the parser has to see 255 here to flag
        // the reading as invalid.
        buf[45] = (byte) 255; buf[46] = 70; buf[48] = 9;
        String name = "20240102030405";
        O2File file = FileParser.parseFile(device, name, buf);
        O2FileCache.saveO2File(device.getId(), name, file);
        O2FileCache.saveToFileNameList(device.getId(), name);

        List<O2File> cached = O2FileCache.getFileList(device.getId());
        assertEquals(1, cached.size());
        O2File read = cached.get(0);
        assertEquals(3, read.fileVersion);
        assertEquals(95, read.avgSpO2);
        assertEquals(2, read.spo2History.size());
        assertEquals(97, read.spo2History.get(0).spo2);
        assertEquals(72, read.spo2History.get(0).pr);
        assertEquals(-1, read.spo2History.get(1).spo2);  // 255 marks an invalid reading
        // Consecutive records are expected 4 units of recordTime apart.
        assertEquals(4, read.spo2History.get(1).recordTime - read.spo2History.get(0).recordTime);
        assertEquals(name, O2FileCache.getLatestSyncedFileName(device.getId()));
    }
}
