/*
 * Narrows the generic stage to SampleData. Items that are not SampleData are rejected and
 * forwarded unchanged. Accepted samples go through the typed accepts and process hooks that
 * subclasses override. The key constants name entries stored in a sample. device and listener are
 * optional values held for subclasses.
 */
package app.interceptor;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

/**
 * Observable interceptor that only transforms {@link SampleData} items.
 */
public class SampleInterceptor extends ObservableInterceptor {

    public static final String packageLostKey = "key_package_lost";

    public static final String rawDataKey = "raw_data";
    public static final String alignKey = "align";
    public static final String qrsKey = "key_qrs";
    public static final String baselineKey = "baseline";
    public static final String simpleKey = "simple";
    public static final String activityKey = "activity";
    public static final String dbKey = "db";
    public static final String afibEventKey = "afibEvent";
    public static final String rrKey = "RR";
    public static final String fbKey = "fb";
    public static final String rriKey = "rri";
    public static final String ecgSmoothKey = "ecgSmooth";
    public static final String postKey = "post";

    /**
     * Both are public and may be null, since the no-argument and one-argument constructors leave
     * them unset.
     */
    public DataReceiveListener listener;
    public Device device;

    @Override
    public boolean accepts(Object data) {
        if (!(data instanceof SampleData)) {
            return false;
        }
        // Calls the typed overload only after the type check, so subclasses see only SampleData.
        return accepts((SampleData) data);
    }

    @Override
    public Object transform(Object data) {
        // The cast holds because update calls transform only after accepts has returned true.
        return process((SampleData) data);
    }

    public SampleInterceptor() {
        this(null);
    }

    public SampleInterceptor(Device device) {
        this(device, null);
    }

    public SampleInterceptor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    public boolean accepts(SampleData data) {
        return true;
    }

    public SampleData process(SampleData data) {
        return data;
    }

}
