/*
 * Timer action scheduled by ChargeCheckCallback. When the timer fires, it runs the charge check
 * once with the wrapped device and caller callback, and ignores the tick number.
 */
package app.patch.sampling;

import com.brirotro.sdk.utils.RxTimer;

/*package*/ class ReexecuteTimerAction implements RxTimer.RxAction {

    private final ChargeCheckCallback chargeCheck;

    /*package*/ReexecuteTimerAction(ChargeCheckCallback chargeCheck) {
        this.chargeCheck = chargeCheck;
    }

    @Override
    public void action(long number) {
        PatchBatteryChecker.checkChargeBeforeSampling(chargeCheck.device, chargeCheck.callback);
    }
}
