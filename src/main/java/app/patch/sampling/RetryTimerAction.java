/*
 * When the retry timer fires, restarts the start-sampling sequence with notify false. A patch that
 * is now sampling with leads on then yields onComplete(null) rather than error 4017.
 */
package app.patch.sampling;

import com.brirotro.sdk.utils.RxTimer;

/*package*/ class RetryTimerAction implements RxTimer.RxAction {

    private final RetryStatusCallback statusCallback;

    /*package*/ RetryTimerAction(RetryStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void action(long number) {
        StartSamplingCallback outer = statusCallback.outer;
        PatchRequestHandler.startSampling(false, outer.device, outer.request, outer.callback);
    }
}
