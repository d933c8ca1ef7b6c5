/*
 * Holds one day's heart-rate summary with the same fields as the hrRecord JSON shown below: a
 * maximum, a minimum, a time value, a sum and the day as text.
 */
package com.belsaren.health.project.tool.cache;

public class BeanHrateDraw {
    /**
     * "hrRecord": [{
     * 		"hrMax": 76,
     * 		"hrTime": 0,
     * 		"hrMin": 0,
     * 		"sum": 289,
     * 		"today": "2019-10-30"
     *   }]
     */

    private int hrMax;
    private int hrTime;
    private int hrMin;
    private int sum;
    private String today;

    /**
     * A new bean returns 0 for every number and an empty string rather than null for today, until
     * a setter changes it.
     */
    public BeanHrateDraw() {
        hrMax = 0;
        hrTime = 0;
        hrMin = 0;
        sum = 0;
        today = "";
    }

    public int getHrMax() {
        return hrMax;
    }

    public void setHrMax(int hrMax) {
        this.hrMax = hrMax;
    }

    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrMin() {
        return hrMin;
    }

    public void setHrMin(int hrMin) {
        this.hrMin = hrMin;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
