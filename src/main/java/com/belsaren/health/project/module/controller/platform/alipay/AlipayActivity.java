/*
 * Runs an Alipay payment for an order string handed in by the caller and returns the outcome as an
 * activity result. onCreate reads the "orderInfo" extra and calls payV2, which runs the SDK's
 * PayTask on a new thread and posts the result map to mHandler. The handler runs on the main
 * thread and either returns RESULT_OK with the result text or shows a failure toast; it finishes
 * the activity in both cases.
 */
package com.belsaren.health.project.module.controller.platform.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belsaren.health.project.R;

import java.util.Map;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.belsaren.health.project.local.constant.ConstContext;

@RouterUri(path = ConstContext.create_alipay)
public class AlipayActivity extends Activity {
    private String orderId;
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is passed on to PayTask unchanged.
        orderId = getIntent().getStringExtra("orderInfo");
        payV2(orderId);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The map here is always the one the pay thread in payV2 put in msg.obj, since
                    // that is the only sender of SDK_PAY_FLAG.
                    @SuppressWarnings("unchecked")
                    AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        intent.putExtra("data", resultInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On any other status setResult is never called, so the caller sees the
                        // default RESULT_CANCELED with no data.
                        Toast.makeText(AlipayActivity.this, getString(R.string.pay_failed) + result, Toast.LENGTH_SHORT).show();
                        Log.d("AlipayActivity", getString(R.string.pay_failed) + result);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the payment flow ends, so it runs off the main thread and
        // hands its result back through mHandler rather than touching the UI itself.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AlipayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
