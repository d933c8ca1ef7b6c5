/*
 * Checks that HRCalculator, after a run of 1000 ms intervals, lets a lasting change to 600 ms
 * intervals through by the last beat of the next call.
 */
package com.brirotro.sdk.core.hr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HRCalculatorTest {

    @Test
    public void aLastingRiseInHeartRateIsFollowedAfterAFewBeats() {
        HRCalculator calculator = new HRCalculator();
        calculator.init();
        calculator.calculate(0L, new int[]{1000, 1000, 1000, 1000});

        // 60 bpm rises to 100 bpm and stays there
        HRResult result = calculator.calculate(1L, new int[]{600, 600, 600, 600, 600, 600});

        assertEquals(600, result.dest_rri[5]);
    }
}
