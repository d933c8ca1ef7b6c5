package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/*
 * Plain stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), a billing service that
 * is not rebuilt: every payment answers unpaid (resultStatus 6001, cancelled by the user; nothing
 * is charged, no membership is bought). Only a test may make it answer paid, by code among the
 * tests (e.g. a Robolectric shadow of this class).
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers like the SDK: keys resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment is not available (stand-in): unpaid");
        return result;
    }
}
