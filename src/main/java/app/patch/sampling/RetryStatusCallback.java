/*
 * Receives the reply to the sampling request that StartSamplingCallback sends when the patch is
 * not yet sampling. Completion waits 3000 ms and then restarts the sequence through
 * RetryTimerAction. Errors go to the outer caller's callback, and onStart is dropped.
 */
package app.patch.sampling;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.utils.RxTimer;

import java.util.Map;

/*package*/ class RetryStatusCallback implements Callback {

    final StartSamplingCallback outer;

    /*package*/ RetryStatusCallback(StartSamplingCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        RxTimer timer = new RxTimer();
        timer.timer(3000L, new RetryTimerAction(this));
    }

    @Override
    public void onError(int code, String msg) {
        if (outer.callback != null) {
            outer.callback.onError(code, msg);
        }
    }

}
