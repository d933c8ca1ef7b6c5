/*
 * Holds the reply of the mspfRatio request made by RequestMspfRatioNew: a mental stress value and
 * a physical fatigue value, each an int paired with a String ratio. Fields are reached only
 * through plain getters and setters with no checks, so unset ints stay 0 and unset ratios stay
 * null.
 */
package com.belsaren.health.project.module.business.item.mspfRatio;

public class BeanMspfRatio {

    private int mentalStress;
    private String mentalStressRatio;
    private int physicalFatigue;
    private String physicalFatigueRatio;

    public int getMentalStress() {
        return mentalStress;
    }

    public void setMentalStress(int mentalStress) {
        this.mentalStress = mentalStress;
    }

    public String getMentalStressRatio() {
        return mentalStressRatio;
    }

    public void setMentalStressRatio(String mentalStressRatio) {
        this.mentalStressRatio = mentalStressRatio;
    }

    public int getPhysicalFatigue() {
        return physicalFatigue;
    }

    public void setPhysicalFatigue(int physicalFatigue) {
        this.physicalFatigue = physicalFatigue;
    }

    public String getPhysicalFatigueRatio() {
        return physicalFatigueRatio;
    }

    public void setPhysicalFatigueRatio(String physicalFatigueRatio) {
        this.physicalFatigueRatio = physicalFatigueRatio;
    }
}
