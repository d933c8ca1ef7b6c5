/*
 * Response bean for the precise report, which RequestGetPreciseReport delivers to the view through
 * onNext. All six fields are plain ints with getters and setters and no derived values, so any
 * field never set reads as 0.
 */
package com.belsaren.health.project.module.business.item.getPreciseReport;

public class BeanGetPreciseReport {
    /**
     * The three comparedLast fields sit beside mentalStress, physicalFatigue and xlavg; this class
     * computes none of them, so their sign and scale are whatever the response holds.
     */
    private int comparedLastFatigue;
    private int comparedLastRateAvg;
    private int comparedLastStress;
    private int mentalStress;
    private int physicalFatigue;
    private int xlavg;

    public int getComparedLastFatigue() {
        return comparedLastFatigue;
    }

    public void setComparedLastFatigue(int comparedLastFatigue) {
        this.comparedLastFatigue = comparedLastFatigue;
    }

    public int getComparedLastRateAvg() {
        return comparedLastRateAvg;
    }

    public void setComparedLastRateAvg(int comparedLastRateAvg) {
        this.comparedLastRateAvg = comparedLastRateAvg;
    }

    public int getComparedLastStress() {
        return comparedLastStress;
    }

    public void setComparedLastStress(int comparedLastStress) {
        this.comparedLastStress = comparedLastStress;
    }

    public int getMentalStress() {
        return mentalStress;
    }

    public void setMentalStress(int mentalStress) {
        this.mentalStress = mentalStress;
    }

    public int getPhysicalFatigue() {
        return physicalFatigue;
    }

    public void setPhysicalFatigue(int physicalFatigue) {
        this.physicalFatigue = physicalFatigue;
    }

    public int getXlavg() {
        return xlavg;
    }

    public void setXlavg(int xlavg) {
        this.xlavg = xlavg;
    }
}
