/*
 * Passes accepted samples through an HRCalculator that may correct their RR intervals, replacing
 * the sample's rri with the calculator's output. The calculator is initialised in the constructor
 * and destroyed in stop. Any correction is logged as JSON through a Gson instance whose char array
 * adapter writes characters as numbers. Samples are skipped when FirmwareCheck.matches reports
 * true for the device, or when time or rri is missing.
 */
package app.vital.analysis;

import app.device.command2.FirmwareCheck;
import app.interceptor.SampleInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.hr.HRCalculator;
import com.brirotro.sdk.core.hr.HRResult;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;

import java.lang.reflect.Type;

public class RriHrInterceptor extends SampleInterceptor {

    public static final String TAG = "RRI_Interceptor";

    public HRCalculator hrCalculator;
    public boolean flash;
    public Gson gson;

    public RriHrInterceptor(Device device, DataReceiveListener dataReceiveListener, boolean flash) {
        super(device, dataReceiveListener);

        this.flash = flash;
        hrCalculator = new HRCalculator();
        hrCalculator.init();

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(char[].class, new CharArrayAdapter());
        // The custom adapter makes char arrays in the logged result appear as numbers, not
        // strings.
        gson = builder.create();

    }

    @Override
    public boolean accepts(SampleData sampleData) {

        // Checked first, so these devices are skipped before any field is read.
        if (FirmwareCheck.matches(DeviceInfoUtils.getFwVersion(device), device.getModel())) {
            return false;
        }

        Long time = (Long) sampleData.getData("time");
        int[] rri = (int[]) sampleData.getData("rri");

        if (time == null) {
            VitalLog.d(TAG, "flash:" + flash + ", time is null, ignore HRInterceptor");
            return false;
        }
        // The rri array is wrapped in an outer array for ListUtils.isEmpty. The log treats a true
        // result as an empty rri.
        if (ListUtils.isEmpty(new int[][]{rri})) {
            VitalLog.d(TAG, "flash:" + flash + ", rri is empty, ignore HRInterceptor");
            return false;
        }

        return super.accepts(sampleData);
    }

    @Override
    public SampleData process(SampleData sampleData) {

        // Uses the original rri, which is then overwritten by dest_rri whether or not the
        // calculator modified it.
        HRResult hrResult = hrCalculator.calculate((Long) sampleData.getData("time"), (int[]) sampleData.getData("rri"));
        sampleData.putData("rri", hrResult.dest_rri);

        if (hrResult.is_modified) {
            VitalLog.d(TAG, "flash:" + flash + ", instanceId(" + hrCalculator.getInstanceId() + ")" + (": " + gson.toJson(hrResult)));
        }

        // Delegates to the base processing after the rri has been replaced.
        return super.process(sampleData);
    }

    @Override
    public void stop() {
        super.stop();
        // Destroyed after the base stop, and only here, matching the init call in the constructor.
        hrCalculator.destroy();
    }

    // writes char arrays as arrays of their numeric code points
    public static class CharArrayAdapter implements JsonSerializer<char[]>, JsonDeserializer<char[]> {
        @Override
        public JsonElement serialize(char[] chars, Type type, JsonSerializationContext context) {
            // A null array becomes JSON null instead of an empty array.
            if (chars == null)
                return JsonNull.INSTANCE;

            JsonArray array = new JsonArray();
            for (int i = 0; i < chars.length; i++) {
                // For example, 'A' is written as 65.
                array.add(Integer.valueOf(chars[i]));
            }
            return array;
        }

        @Override
        public char[] deserialize(JsonElement elem, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (elem == null)
                return null;

            JsonArray array = elem.getAsJsonArray();
            char[] retVal = new char[array.size()];
            for (int i = 0; i < array.size(); i++) {
                // Each number is cast back to a char, so [72, 105] becomes "Hi". A value outside
                // the char range wraps through the cast.
                char ch = (char) array.get(i).getAsInt();
                retVal[i] = ch;
            }
            return retVal;
        }
    }
}
