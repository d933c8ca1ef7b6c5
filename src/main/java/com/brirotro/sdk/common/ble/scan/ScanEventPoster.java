/*
 * Fans each scan event out to every registered listener, posting one Runnable per listener through
 * the handler. Listeners therefore run on the handler's thread, the main thread by default, not on
 * the caller's thread. Because the poster is itself a BleScanListener, it can be handed to a scan
 * source as a single listener. Iteration follows insertion order in the copy-on-write set. A
 * listener unregistered after an event is posted still receives that event, since the Runnable
 * already holds it.
 */
package com.brirotro.sdk.common.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.poster.AbsPoster;

public class ScanEventPoster extends AbsPoster<BleScanListener> implements BleScanListener {

    @Override
    public void onStart() {
        for (final BleScanListener callback : callbackList) {
            // The set accepts null elements, so a registered null is skipped here.
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback)
                            callback.onStart();
                    }
                });

            }
        }
    }

    @Override
    public void onScanResult(final ScanResult scanResult) {
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback)
                            callback.onScanResult(scanResult);
                    }
                });

            }
        }
    }

    @Override
    public void onStop() {
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback)
                            callback.onStop();
                    }
                });

            }
        }
    }

    @Override
    public void onError(final int code, final String message) {
        for (final BleScanListener callback : callbackList) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback)
                            callback.onError(code, message);
                    }
                });

            }
        }
    }
}
