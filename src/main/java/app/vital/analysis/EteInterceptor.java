/*
 * Feeds every accepted sample to an ETEManager and attaches the latest analysis result to the
 * sample being processed. Results arrive through a listener registered in the constructor and are
 * stored in latestResult. process then takes the stored result under the same lock, so each result
 * is attached to at most one sample. Body parameters start from fixed defaults and are replaced
 * when a profile is set.
 */
package app.vital.analysis;

import app.interceptor.ProfileAware;
import app.interceptor.SampleInterceptor;

import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.vital.ete.ETEDataReceiveListener;
import com.brirotro.sdk.vital.ete.ETEManager;
import com.brirotro.sdk.vital.ete.ETEParameter;
import com.brirotro.sdk.vital.ete.ETEResult;

public class EteInterceptor extends SampleInterceptor implements ProfileAware {

    /**
     * Written by the listener and consumed by process, both while holding this object's lock.
     */
    public volatile ETEResult latestResult;
    public ETEManager eteManager;
    public Profile profile;

    public EteInterceptor(Device device) {
        super(device);

        eteManager = new ETEManager();
        eteManager.registerETEDataReceiveListener(new ETEDataReceiveListener() {
            @Override
            public void onETEResultUpdated(ETEResult result) {
                synchronized (EteInterceptor.this) {
                    latestResult = result;
                }
            }
        });
        // Defaults used until setProfile or updateProfile supplies real values.
        setEteParameters("default", 30, Profile.Gender.M, 180, 74);
    }

    private int setEteParameters(String accountId, int age, Profile.Gender gender, int height, int weight) {

        ETEParameter etParameter = new ETEParameter();
        etParameter.age = age;
        // F is sent as 1, and any other gender, null included, is sent as 2.
        etParameter.gender = gender == Profile.Gender.F ? 1 : 2;
        etParameter.height = height;
        etParameter.weight = weight;
        etParameter.accountId = accountId;

        int code = eteManager.setETEParameters(etParameter);
        // A return code of 1 counts as success. Any other code is only logged and then returned to
        // the caller.
        if (code != 1) {
            VitalLog.e("setETEParameters failed");
        }

        return code;
    }

    public int updateProfile(Profile profile) {
        this.profile = profile;
        if (profile == null) {
            // A null profile is stored but leaves the current parameters in place.
            return 0;
        }
        return setEteParameters(profile.id, profile.age, profile.gender, profile.height, profile.weight);
    }

    @Override
    public SampleData process(SampleData data) {
        try {
            eteManager.analyzerData(data);
            synchronized (this) {
                // Reflects whatever result the listener last delivered, which may come from
                // analysis of an earlier sample.
                if (latestResult != null) {
                    /**
                     * in some case, ete change HR, which is used here
                     */
                    if (data.deviceModel == DeviceModel.VVBP && !"0x43".equalsIgnoreCase((String) data.getData("protocol"))) {
                        data.putData("HR", latestResult.ETEcorrectedHr);
                    }

                    data.putData("eteResult", latestResult);
                    // Cleared so the same result is not attached again to a later sample.
                    latestResult = null;
                }
            }
        } catch (Exception e) {
            // Failures are logged together with the sample dump, and the sample is still returned
            // so the chain continues.
            VitalLog.e(e);
            VitalLog.e(data.toFileString());
        }

        return data;
    }

    @Override
    public boolean accepts(SampleData data) {
        Long time = (Long) data.getData("time");
        Motion[] acc = (Motion[]) data.getData("acc");
        int[] rri = (int[]) data.getData("rri");
        Boolean leadOn = (Boolean) data.getData("leadOn");

        if (time != null && time > 0) {
            if (acc != null && acc.length > 0) {
                if (rri != null && rri.length > 0) {
                    if (leadOn == null) {
                        // A missing leadOn entry is filled with true so the analysis still runs.
                        data.putData("leadOn", true);
                        VitalLog.w("data has no leadOn field, use default false.");
                    }

                    return true;
                } else {
                    VitalLog.w("data has no rri data, skip algo.");
                    return false;
                }
            } else {
                VitalLog.w("data has no acc data, skip algo.");
                return false;
            }
        } else {
            VitalLog.i("data has no time field, skip RR algo.");
            return false;
        }
    }

    @Override
    public void setProfile(Profile profile) {
        this.updateProfile(profile);
    }
}
