/*
 * Decides whether a gap between two sample times counts as loss. Gaps of 2500 ms or more always
 * count. Gaps from 1500 ms up to 2500 ms count only when they come within 31000 ms of the gap
 * recorded in lastDisconnectTime.
 */
package app.ecg.packagelost;

import com.brirotro.sdk.common.utils.log.VitalLog;

public class PackageValidator {

    private Long lastDisconnectTime = null;

    public boolean isConsecutiveLoss(long curTime, long preTime) {

        long delta = curTime - preTime;
        if (delta < 1500) {
            return false;
        }

        if (delta <500) {
            return true;
        }

        if (delta >= 2500) {
            return true;
        }

        if (lastDisconnectTime == null) {
            lastDisconnectTime = preTime;
            return false;
        }

        // For example, a first mid-size gap at preTime 10000 is only recorded. A later one with
        // preTime 30000 and curTime 31600 gives 31600 - 10000 = 21600, which is under 31000, so it
        // returns true, and 30000 becomes the new reference.
        long sinceLastGap = curTime - lastDisconnectTime;
        lastDisconnectTime = preTime;
        if (sinceLastGap < 31000) {
            VitalLog.w("PackageValidator: Two consecutive occurrences within 60s, preTime = " + preTime + ", curTime = " + curTime + ", preDisContiniousTime = " + lastDisconnectTime);
            return true;
        }

        return false;
    }

}
