/*
 * Holds the byte fields gathered from the frames of one batch and the parsers that decode them.
 * Subclasses cut each frame into named slices with appendFrame, which concatenates onto the bytes
 * already stored under that key. decodeFields later runs the parser registered under each key over
 * the full concatenated bytes. It also derives a single time value from the seconds and millis
 * fields.
 */
package app.device.protocol;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

import app.device.data.parser.Bit1FlagParser;
import app.device.data.parser.Bit2FlagParser;
import app.device.data.parser.Crc16Parser;
import app.device.data.parser.FloatParser;
import app.device.data.parser.Int16Parser;
import app.device.data.parser.Mod1000Parser;
import app.device.data.parser.MotionParser6Byte;
import app.device.data.parser.ParserRegistry;
import app.device.data.parser.RwlParser;
import app.device.data.parser.TimeParser;
import app.device.data.parser.UInt16ArrayParser;
import app.device.data.parser.UInt16Parser;
import app.device.data.parser.UIntParser;

public class FrameCollector {
    /**
     * The key is a field name such as ecg or acc; the value is every byte appended for it since
     * the last clearFrames.
     */
    public Map<String, byte[]> frames = new HashMap<>();
    public ParserRegistry registry;

    public FrameCollector() {
        registry = new ParserRegistry();
        // registerParsers is called from this constructor, so an override runs before the
        // subclass's own fields are initialised and should rely only on the registry argument.
        registerParsers(registry);
    }

    public void registerParsers(ParserRegistry registry) {
        registry.register("millis", new Mod1000Parser());
        registry.register("seconds", new TimeParser());
        registry.register("leadOn", new Bit1FlagParser());
        registry.register("activity", new Bit2FlagParser());
        registry.register("HR", new UIntParser());
        registry.register("rri", new UInt16ArrayParser());
        registry.register("rwl", new RwlParser());
        registry.register("acc", new MotionParser6Byte());
        registry.register("acc_minor", new MotionParser6Byte());
        registry.register("ecg", new Int16Parser());
        registry.register("temperature", new FloatParser());
        registry.register("crc16_fw", new UInt16Parser());
        registry.register("crc16_bytes", new Crc16Parser());
    }

    public void putBytes(String key, byte[] bytes) {
        frames.put(key, bytes);
    }

    public void clearFrames() {
        frames.clear();
    }

    public Long parseTime(Map<String, byte[]> data) {
        // Starts at Long.MIN_VALUE to mean no usable time. The parsed seconds value is multiplied
        // by 1000, and millis is added only when that product is positive. For example, seconds
        // parsed as 1000 and millis parsed as 250 give 1,000,250; with no seconds field the result
        // stays Long.MIN_VALUE.
        Long time = Long.MIN_VALUE;
        byte[] bytesOfSeconds = data.get("seconds");
        if (null != bytesOfSeconds) {
            Object parsedSeconds = registry.parseWith("seconds", bytesOfSeconds);
            if (parsedSeconds instanceof Long) {
                time = ((Long) parsedSeconds) * 1000;
            }
        }

        byte[] bytesOfMillis = data.get("millis");
        if (null != bytesOfMillis && time > 0) {
            Object parsedMillis = registry.parseWith("millis", bytesOfMillis);
            if (parsedMillis instanceof Integer) {
                time += (int) parsedMillis;
            }
        }
        return time;
    }

    public void appendFrame(String key, byte[] bytes, int from, int count) {
        byte[] raw = frames.get(key);
        frames.put(key, appendBytes(raw, bytes, from, count));
    }

    public byte[] getRawField(String key) {
        return frames.get(key);
    }

    public byte[] getField(String key) {
        return frames.get(key);
    }

    public static byte[] appendBytes(byte[] raw, byte[] bytes, int from, int count) {
        // A missing field starts from an empty array. The copy throws IndexOutOfBoundsException
        // when from plus count runs past the end of bytes, and the stored field is then left
        // unchanged.
        byte[] r = null == raw ? new byte[0] : raw;
        byte[] bs = new byte[count];
        System.arraycopy(bytes, from, bs, 0, count);
        return ArrayUtils.addAll(r, bs);
    }

    public <T> T decodeField(String key, byte[] bytes) {
        // Unchecked cast: the caller's target type decides, and a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) registry.parseWith(key, bytes);
    }

    public Map<String, Object> decodeFields(Map<String, byte[]> data) {
        Map<String, Object> out = new HashMap<>();
        // time is stored before the loop, and every non-null key, including crc16_fw and
        // crc16_bytes, is decoded into out as well.
        out.put("time", parseTime(data));
        for (Map.Entry<String, byte[]> entry : data.entrySet()) {
            if (null != entry.getKey()) {
                out.put(entry.getKey(), registry.parseWith(entry.getKey(), entry.getValue()));
            }
        }
        return out;
    }

}
