package com.belsaren.health.project.tool.control.animation.zxing;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * zxing CaptureManager that hands a decoded code to its OnAccomplish listener instead of
 * returning it as the activity result and finishing the scanner screen.
 */
public class MeCaptureManager extends CaptureManager {

    private OnAccomplish onAccomplish;

    public MeCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    public void setOnAccomplish(OnAccomplish onAccomplish) {
        this.onAccomplish = onAccomplish;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        if (onAccomplish != null) {
            onAccomplish.accomplish(rawResult.getText());
        } else {
            super.returnResult(rawResult);
        }
    }

    public interface OnAccomplish {
        void accomplish(String result);
    }
}
