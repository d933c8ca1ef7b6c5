/*
 * Holds the home page figures that RequestGetHomePageInfo receives and passes to its view. It is a
 * plain data bean whose setters store values as given; nothing here computes or checks them.
 */
package com.belsaren.health.project.module.business.item.getHomePageInfo;

public class BeanGetHomePageInfo {

    /**
     * Both distances are kept as text and are null until set, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String allDistance;
    private String distance;
    /**
     * The int fields, from meditationTotal down to stress, read as 0 until set, so a 0 cannot be
     * told apart from a missing value.
     */
    private int meditationTotal;
    private int meditationTime;
    private int fatigue;
    /**
     * Nothing here keeps rateMin at or below rateAvg, or rateAvg at or below rateMax.
     */
    private int rateAvg;
    private int rateMax;
    private int rateMin;
    private int stress;

    public String getAllDistance() {
        return allDistance;
    }

    public void setAllDistance(String allDistance) {
        this.allDistance = allDistance;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getMeditationTotal() {
        return meditationTotal;
    }

    public void setMeditationTotal(int meditationTotal) {
        this.meditationTotal = meditationTotal;
    }

    public int getMeditationTime() {
        return meditationTime;
    }

    public void setMeditationTime(int meditationTime) {
        this.meditationTime = meditationTime;
    }

    public int getFatigue() {
        return fatigue;
    }

    public void setFatigue(int fatigue) {
        this.fatigue = fatigue;
    }

    public int getRateAvg() {
        return rateAvg;
    }

    public void setRateAvg(int rateAvg) {
        this.rateAvg = rateAvg;
    }

    public int getRateMax() {
        return rateMax;
    }

    public void setRateMax(int rateMax) {
        this.rateMax = rateMax;
    }

    public int getRateMin() {
        return rateMin;
    }

    public void setRateMin(int rateMin) {
        this.rateMin = rateMin;
    }

    public int getStress() {
        return stress;
    }

    public void setStress(int stress) {
        this.stress = stress;
    }
}
