package com.brirotro.sdk.vital.ete;

import com.brirotro.sdk.model.SampleData;

/**
 * Stand-in for the exercise heart-rate correction (a native analysis not in the tree; how it
 * corrects is unknown): it checks the parameters and reports each sample's own heart rate
 * ("HR") uncorrected.
 */
public class ETEManager {

    private ETEParameter parameter;
    private ETEDataReceiveListener listener;

    /**
     * @return 0 when accepted, -1 for missing or impossible values
     */
    public int setETEParameters(ETEParameter parameter) {
        if (parameter == null || parameter.age <= 0 || parameter.height <= 0 || parameter.weight <= 0
                || (parameter.gender != 1 && parameter.gender != 2)) {
            return -1;
        }
        this.parameter = parameter;
        return 0;
    }

    public void registerETEDataReceiveListener(ETEDataReceiveListener listener) {
        this.listener = listener;
    }

    public void analyzerData(SampleData data) {
        Object hr = data.getData("HR");
        if (parameter == null || listener == null || !(hr instanceof Number)) return;
        ETEResult result = new ETEResult();
        result.ETEcorrectedHr = ((Number) hr).intValue();
        listener.onETEResultUpdated(result);
    }
}
